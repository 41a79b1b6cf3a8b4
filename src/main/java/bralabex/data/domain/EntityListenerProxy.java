/*
 * JPA entity listener class, attached to UuidEntity, that forwards each lifecycle callback to
 * Spring beans implementing EntityListener. When the root context refreshes, it collects those
 * beans, sorts them and stores them in listeners. Each callback walks that array in order and
 * calls the matching hook only on listeners whose supports accepts the entity. Until the array is
 * filled, every callback does nothing.
 */
package bralabex.data.domain;

import java.util.Arrays;
import java.util.Collection;

import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;
import javax.persistence.PrePersist;
import javax.persistence.PreRemove;
import javax.persistence.PreUpdate;

import org.springframework.context.ApplicationContext;

import bralabex.core.context.ContextRefreshEventListener;
import bralabex.core.context.ZSpringApplicationListener;

/**
 * proxy Spring's {@link EntityListener}<br>
 */
public class EntityListenerProxy implements ContextRefreshEventListener {

	protected EntityListener[] listeners;

	public EntityListenerProxy() {
		// Subscribes this instance to postContextRefresh so it can fill listeners once the context
		// is ready.
		ZSpringApplicationListener.addListener(this);
	}

	@Override
	public void postContextRefresh(ApplicationContext context) {
		// Refreshes of child contexts are ignored; only the root context's refresh sets the
		// listeners.
		if (context.getParent() != null) {
			return;
		}
		Collection<EntityListener> col = context.getBeansOfType(EntityListener.class).values();
		// With no matching beans the field keeps its previous value, null on a first refresh, so
		// the callbacks skip dispatch.
		if (col.size() > 0) {
			EntityListener[] array = col.toArray(new EntityListener[col.size()]);
			// Sorted through EntityListener.compareTo, lowest getOrder first: orders 5, 1 and 3
			// become 1, 3, 5. Equal orders keep their collection order because object sorting is
			// stable.
			Arrays.sort(array);
			listeners = array;
		}
	}

	@PrePersist
	public void prePersist(Object entity) {
		if (listeners != null) {
			for (EntityListener listener : listeners) {
				if (listener.supports(entity)) {
					listener.prePersist(entity);
				}
			}
		}
	}

	@PostPersist
	public void postPersist(Object entity) {
		if (listeners != null) {
			for (EntityListener listener : listeners) {
				if (listener.supports(entity)) {
					listener.postPersist(entity);
				}
			}
		}
	}

	@PreUpdate
	public void preUpdate(Object entity) {
		if (listeners != null) {
			for (EntityListener listener : listeners) {
				if (listener.supports(entity)) {
					listener.preUpdate(entity);
				}
			}
		}
	}

	@PostUpdate
	public void postUpdate(Object entity) {
		if (listeners != null) {
			for (EntityListener listener : listeners) {
				if (listener.supports(entity)) {
					listener.postUpdate(entity);
				}
			}
		}
	}

	@PreRemove
	public void preRemove(Object entity) {
		if (listeners != null) {
			for (EntityListener listener : listeners) {
				if (listener.supports(entity)) {
					listener.preRemove(entity);
				}
			}
		}
	}

	@PostRemove
	public void postRemove(Object entity) {
		if (listeners != null) {
			for (EntityListener listener : listeners) {
				if (listener.supports(entity)) {
					listener.postRemove(entity);
				}
			}
		}
	}

}
