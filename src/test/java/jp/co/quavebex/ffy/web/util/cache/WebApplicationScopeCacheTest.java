/*
 * Checks that WebApplicationScopeCache counts nested transactions: after two starts, one end
 * leaves the entry in place, and the final end balances the two starts opened here.
 */
package jp.co.quavebex.ffy.web.util.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WebApplicationScopeCacheTest {

	@Test
	public void oneServletsDestroyLeavesTheCacheOfAnotherInPlace() {
		// as WebFacade.init and destroy do, for two servlets of one application
		WebApplicationScopeCache.getInstance().startTransaction();
		WebApplicationScopeCache.getInstance().put("k", "v");
		WebApplicationScopeCache.getInstance().startTransaction();
		assertEquals("v", WebApplicationScopeCache.getInstance().get("k"));
		WebApplicationScopeCache.getInstance().endTransaction();
		assertEquals("v", WebApplicationScopeCache.getInstance().get("k"));
		WebApplicationScopeCache.getInstance().endTransaction();
	}
}
