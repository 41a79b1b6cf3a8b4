/*
 * Abstract mapped superclass for a file attached to an owning entity, adding file metadata to the
 * audit fields it inherits. The plain properties are persisted. The @Transient getters compute a
 * storage key, a display file name, an uploaded flag and a formatted size from those properties on
 * each call, and are kept out of the table and XML. Subclasses bind the owner type and implement
 * getOwner and setOwner.
 */
package bralabex.attachment.domain;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import bralabex.core.util.ZFileUtils;
import bralabex.core.util.ZNumberUtils;
import bralabex.core.util.ZStringUtils;
import bralabex.data.domain.UuidEntity;
import bralabex.sysmgt.domain.AbstractAuditableEntity;

/**
 * All entities require an attachment should extend this abstract class
 *
 */
@MappedSuperclass
public abstract class Attachment<Owner extends UuidEntity> extends AbstractAuditableEntity {
	private String name;
	private Boolean fileUploaded;

	private Boolean paperSubmitted;
	/**
	 * In JSON the date is written as year, month and day, with month and day not zero-padded and
	 * no time part.
	 */
	@JsonFormat(pattern = "yyyy-M-d")
	private Date uploadedTime;
	private String uploadedFileName;
	private Long fileSize;
	// !! file path of real content storage, could relative path
	private String storedFilePath;
	private String thumbnailFilePath;
	private String category;

	/**
	 * getFileStorageKey only checks whether this is empty; the key it builds uses the class name
	 * and id, not this value.
	 */
	private String externalStorageRef;

    /**
     * Returns the entity which owns this attachment
     */
    @Transient
    @XmlTransient
    public abstract Owner getOwner();
    public abstract void setOwner(Owner owner);

	/**
	 * Returns a string to reference the attachment file
	 */
	@Transient
    @XmlTransient
	public String getFileStorageKey() {
		// Non-empty externalStorageRef gives a key of class name and id, e.g.
		// "bralabex.x.FooAttachment,<id>"; otherwise the key is the stored file path, which may be
		// null.
		return ZStringUtils.notEmpty(externalStorageRef) ? String.format("%s,%s", getClass().getName(), getId()) : getStoredFilePath();
	}

	@Transient
    @XmlTransient
	public String getReadableFileName() {
		// With a non-empty name the result is the name, a dot, and whatever
		// ZFileUtils.getExtension returns for the stored path. With a null or empty name it is the
		// original upload file name, which may itself be null.
		return ZStringUtils.notEmpty(getName())
						? new StringBuilder(getName()).append(".").append(ZFileUtils.getExtension(getStoredFilePath())).toString()
						: getUploadedFileName();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Transient
    @XmlTransient
	public Boolean getFileUploaded() {
		// Computed on each call: true exactly when storedFilePath is non-empty, false when it is
		// null or empty.
		return ZStringUtils.notEmpty(getStoredFilePath());
	}

	public Boolean getPaperSubmitted() {
		return paperSubmitted;
	}

	public void setPaperSubmitted(Boolean paperSubmitted) {
		this.paperSubmitted = paperSubmitted;
	}

	public Date getUploadedTime() {
		return uploadedTime;
	}

	public void setUploadedTime(Date uploadedTime) {
		this.uploadedTime = uploadedTime;
	}

	public String getUploadedFileName() {
		return uploadedFileName;
	}

	public void setUploadedFileName(String uploadedFileName) {
		this.uploadedFileName = uploadedFileName;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	@Transient
    @XmlTransient
	public String getReadableFileSize() {
		// A null size yields an empty string; otherwise ZNumberUtils.formatSize renders the byte
		// count.
		return fileSize != null ? ZNumberUtils.formatSize(fileSize.longValue()) : "";
	}

	public String getStoredFilePath() {
		return storedFilePath;
	}

	public void setStoredFilePath(String storedFilePath) {
		this.storedFilePath = storedFilePath;
	}

	public String getThumbnailFilePath() {
		return thumbnailFilePath;
	}

	public void setThumbnailFilePath(String thumbnailFilePath) {
		this.thumbnailFilePath = thumbnailFilePath;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getExternalStorageRef() {
		return externalStorageRef;
	}

	public void setExternalStorageRef(String externalStorageRef) {
		this.externalStorageRef = externalStorageRef;
	}

}
