/*
 * A JPA mapped superclass that gives each subclass six audit properties: who created and who last
 * updated the record, and when. Each of the two users is held twice, as a lazily fetched User
 * association and as a separate string column. The mapping annotations sit on the getters.
 * clearAuditProperties resets all six properties to null, and User.clone calls it.
 */
package bralabex.sysmgt.domain;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.xml.bind.annotation.XmlTransient;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import org.springframework.format.annotation.DateTimeFormat;

import bralabex.data.domain.AuditableEntity;
import bralabex.data.domain.UuidEntity;

@MappedSuperclass
public abstract class AbstractAuditableEntity extends UuidEntity implements AuditableEntity<User> {	
	private User createdUser;
	/**
	 * Stored in its own column. Like the other created* columns it is insert-only, because the
	 * getter is mapped with updatable = false.
	 */
	private String createdUserRn;
	/**
	 * Both JSON and Spring form binding use year-month-day with no zero padding. The third day of
	 * the ninth month is written with a single-digit "9" and "3", and any time of day is dropped
	 * from this text form.
	 */
	@JsonFormat(pattern="yyyy-M-d")
	@DateTimeFormat(pattern="yyyy-M-d")
	private Date createdTime;
	private User lastUpdatedUser;
	private String lastUpdatedUserRn;
	@JsonFormat(pattern="yyyy-M-d")
	@DateTimeFormat(pattern="yyyy-M-d")
	private Date lastUpdatedTime;
	
	/**
	 * Nulls every audit field, both the User references and the string and date columns.
	 * User.clone calls it so that a copy does not keep the original's creator and update stamps.
	 */
	protected void clearAuditProperties() {
		setCreatedTime(null);
		setCreatedUserRn(null);
		setCreatedUser(null);
		
		setLastUpdatedTime(null);
		setLastUpdatedUserRn(null);
		setLastUpdatedUser(null);
	}
	

	/**
	 * Maps to createdUserId with no database foreign-key constraint. Because it is not updatable,
	 * the creator is written only on insert. NotFoundAction.EXCEPTION makes loading fail when the
	 * id names a missing user instead of yielding null, and XmlTransient keeps the value out of
	 * XML.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT), name = "createdUserId", updatable = false)
	@NotFound(action = NotFoundAction.EXCEPTION)
	@JsonManagedReference("createdUser")
	@XmlTransient
	@Override
	public User getCreatedUser() {
		return createdUser;
	}
	@Override
	public void setCreatedUser(User createdUser) {
		this.createdUser = createdUser;
	}
	
	/**
	 * updatable = false means later updates never overwrite the value first saved.
	 */
	@Column(updatable = false)
	@XmlTransient
	@Override
	public String getCreatedUserRn() {
		return createdUserRn;
	}
	@Override
	public void setCreatedUserRn(String createdUserRn) {
		this.createdUserRn = createdUserRn;
	}

	@Column(updatable = false)
	@XmlTransient
	@Override
	public Date getCreatedTime() {
		return createdTime;
	}
	@Override
	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * Unlike createdUser, lastUpdatedUserId is updatable, so each update can rewrite it. It
	 * likewise has no database constraint and raises an error on a dangling id.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT), name = "lastUpdatedUserId")
	@NotFound(action = NotFoundAction.EXCEPTION)
	@JsonManagedReference("lastUpdatedUser")
	@XmlTransient
	@Override
	public User getLastUpdatedUser() {
		return lastUpdatedUser;
	}
	@Override
	public void setLastUpdatedUser(User lastUpdatedUser) {
		this.lastUpdatedUser = lastUpdatedUser;
	}
	
	@XmlTransient
	@Override
	public String getLastUpdatedUserRn() {
		return lastUpdatedUserRn;
	}
	@Override
	public void setLastUpdatedUserRn(String lastUpdatedUserRn) {
		this.lastUpdatedUserRn = lastUpdatedUserRn;
	}

	@XmlTransient
	@Override
	public Date getLastUpdatedTime() {
		return lastUpdatedTime;
	}
	@Override
	public void setLastUpdatedTime(Date lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}
}
