/*
 * Callback taking a UuidEntity and a boolean save flag, with no result.
 */
package bralabex.data.domain;

public interface SecondaryPropertiesUpdater {

	public void update(UuidEntity entity, boolean save);
}
