/*
 * Mapped superclass holding an attachment's raw bytes with their extension and size, linked to the
 * attachment by its id string rather than by a mapped relation. Extension, size and content are
 * marked non-updatable, so they are written on insert and left out of later updates.
 */
package bralabex.attachment.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import bralabex.data.domain.UuidEntity;

@MappedSuperclass
public abstract class AttachmentContent extends UuidEntity {
	private String attachmentId;
	private String fileExtension;
	private Long fileSize;
	private byte[] content;

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	@Column(updatable = false)
	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	@Column(updatable = false)
	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Kept out of JSON so serialising the entity never emits the byte array.
	 */
	@JsonIgnore
	@Column(updatable = false)
	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

}
