/*
 * Keeps a static list of ContextRefreshEventListener objects and passes the refreshed context to
 * each one, in the order they were added, whenever Spring delivers a ContextRefreshedEvent to this
 * bean. Because the list is static, a listener can be added before this bean exists.
 */
package bralabex.core.context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * Hands every refreshed Spring context to the listeners added here, for objects that Spring does
 * not manage, such as JPA entity listeners. A component, so a caller's scan of bralabex registers
 * it.
 */
@Component
public class ZSpringApplicationListener implements ApplicationListener<ContextRefreshedEvent> {

	private static final List<ContextRefreshEventListener> LISTENERS = new CopyOnWriteArrayList<>();

	public static void addListener(ContextRefreshEventListener listener) {
		LISTENERS.add(listener);
	}

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		// The copy-on-write list is iterated as a snapshot, so a listener added during this loop
		// is first called on the next refresh. A listener that throws stops the ones after it.
		for (ContextRefreshEventListener listener : LISTENERS) {
			listener.postContextRefresh(event.getApplicationContext());
		}
	}
}
