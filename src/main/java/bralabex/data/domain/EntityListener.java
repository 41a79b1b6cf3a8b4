/*
 * Ordered callback contract for entity lifecycle events, with every hook a no-op by default.
 * getOrder defaults to 1 and compareTo compares getOrder values, so sorting yields ascending
 * order. supports returns false by default, so a listener receives no events until it overrides
 * it.
 */
package bralabex.data.domain;

import org.springframework.core.Ordered;

/**
 * good for logging<br>
 * usually don't set transaction on the implementation
 */
public interface EntityListener<T> extends Comparable<EntityListener>, Ordered {

	@Override
	default int getOrder() {
		return 1;
	}

	@Override
	default int compareTo(EntityListener x) {
		return Integer.compare(getOrder(), x.getOrder());
	}

	default boolean supports(Object entity) {
		return false;
	}

	default void prePersist(T entity) {
	}

	default void postPersist(T entity) {
	}

	default void preUpdate(T entity) {
	}

	default void postUpdate(T entity) {
	}

	default void preRemove(T entity) {
	}

	default void postRemove(T entity) {
	}
}
