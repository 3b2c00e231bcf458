package jp.co.quavebex.ffy.web.filter.request;

import static org.junit.Assert.assertNull;

import jp.co.quavebex.ffy.web.attribute.session.SessionAttribute;

import org.junit.Test;

/**
 * An action without a form (the example's actions all have one; its test covers no session).
 */
public class SessionCleanFilterTest {

	@Test
	public void noFormIsNothingToClean() throws Exception {
		assertNull(new SessionCleanFilter().filter(null, null, null, new SessionAttribute(null)));
	}
}
