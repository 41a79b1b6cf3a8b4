/*
 * Optional deleted flag; UuidEntity.prePersist sets it to false when it is still null at insert.
 */
package bralabex.data.domain;

public interface SoftDeletable {

	public static final String DELETED = "deleted";

	public Boolean getDeleted();

	public void setDeleted(Boolean deleted);
}
