/*
 * Contract for code that needs the application context after every Spring refresh;
 * ZSpringApplicationListener calls it once per refresh for each registered listener.
 */
package bralabex.core.context;

import org.springframework.context.ApplicationContext;

/**
 * Receives each refreshed Spring context once it is registered with
 * {@link ZSpringApplicationListener#addListener(ContextRefreshEventListener)}.
 */
public interface ContextRefreshEventListener {

	public void postContextRefresh(ApplicationContext context);
}
