package bralabex.data.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * base interface for all entities.
 */
public interface IEntity {
	public static final String ID = "id";

	public String getId();

	/**
	 * An entity counts as new while it has no id.
	 */
	default boolean isNew() {
		if (getId() == null) {
			return true;
		}
		return false;
	}

	/**
	 * This is a readable product for log or other textual purpose. This function provide neutral and basic interface of them as
	 * default implementation might be too simple or complex to fit the need. This function uniquely identified this record, using part
	 * or all siganature values of this instance.
	 *
	 * @return null if no implementation or just not right.
	 */
	default String getRecordName() {
		return null;
	}

	Map<String, Object> getExtData();

	void setExtData(Map<String, Object> extData);

	default <T> T getExtData(String key) {
		// Unchecked cast: the caller's target type decides T, and a mismatch fails with
		// ClassCastException at the caller. Returns null when no map exists.
		return getExtData() != null ? (T) getExtData().get(key) : null;
	}

	default void putExtData(String key, Object value) {
		Map<String, Object> map = getExtData();
		// The map is created lazily on the first put, so getExtData may be null before that.
		if (map == null) {
			map = new HashMap<>(4);
			setExtData(map);
		}
		map.put(key, value);
	}
}
