/*
 * Checks that RequestScopeCache nests transactions per request: a second startTransaction on the
 * same request, as for a forwarded action, keeps the entries of the first, and only the matching
 * outer endTransaction clears them.
 */
package jp.co.quavebex.ffy.web.util.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class RequestScopeCacheTest {

	@Test
	public void forwardToAnotherActionKeepsTheOuterCache() {
		// only a key for the cache: equal to itself alone
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						// hashCode is fixed at 1 and equals holds only for the same proxy, so the
						// request works as a key equal only to itself.
						return "hashCode".equals(m.getName()) ? (Object) 1 : (Object) (proxy == args[0]);
					}
				});
		// as ActionWebProcessorImpl.doProcess does, the inner start/end by the forwarded action
		RequestScopeCache.getInstance(request).startTransaction();
		RequestScopeCache.getInstance(request).put("k", "v");
		RequestScopeCache.getInstance(request).startTransaction();
		assertEquals("v", RequestScopeCache.getInstance(request).get("k"));
		RequestScopeCache.getInstance(request).endTransaction();
		assertEquals("v", RequestScopeCache.getInstance(request).get("k"));
		RequestScopeCache.getInstance(request).endTransaction();
		// Two starts need two ends: only after the outer end is the entry gone.
		assertFalse(RequestScopeCache.getInstance(request).containsKey("k"));
	}
}
