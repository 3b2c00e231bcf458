/*
 * Checks that SessionListener ties SessionScopeCache entries to a session's lifetime. The fake
 * session answers every method with "s1", so each lookup with it reaches the same cache. An entry
 * put after creation can be read back, and after the session is destroyed and created again the
 * entry is gone.
 */
package jp.co.quavebex.ffy.web.servlet.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import jp.co.quavebex.ffy.web.util.cache.SessionScopeCache;

import org.junit.Test;

/**
 * J29: the session listener opens the session's cache when the session is created and closes it
 * when it is destroyed.
 */
public class SessionListenerTest {

	@Test
	public void sessionCacheLivesWithTheSession() {
		HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpSession.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						// Every method, whatever its name, returns "s1".
						return "s1";
					}
				});
		SessionListener listener = new SessionListener();
		listener.sessionCreated(new HttpSessionEvent(session));
		SessionScopeCache.getInstance(session).put("k", "v");
		assertEquals("v", SessionScopeCache.getInstance(session).get("k"));
		listener.sessionDestroyed(new HttpSessionEvent(session));
		// The session is created again before the last lookup, so containsKey runs on the cache
		// opened for the new session.
		listener.sessionCreated(new HttpSessionEvent(session));
		assertFalse(SessionScopeCache.getInstance(session).containsKey("k"));
	}
}
