/*
 * Entity carrying a second id string; UuidEntity.prePersist fills realityId with a new id when it
 * is null.
 */
package bralabex.data.domain;

public interface RealityIdAware extends IEntity {

	public static final String REALITY_ID = "realityId";

	public String getRealityId();
	public void setRealityId(String realityId);
}
