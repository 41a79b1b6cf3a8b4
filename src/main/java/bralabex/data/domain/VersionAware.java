/*
 * Optional integer version; UuidEntity.prePersist sets it to 0 when it is null at insert.
 */
package bralabex.data.domain;

public interface VersionAware {

	public static final String VERSION = "version";

	public Integer getVersion();

	public void setVersion(Integer version);
}
