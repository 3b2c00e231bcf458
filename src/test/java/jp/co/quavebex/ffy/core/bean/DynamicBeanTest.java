/*
 * Checks that a type restriction on a DynamicBean key refuses a String where Integer is required.
 * The refused call must keep the earlier value 5 and the label, and copyTo must carry the
 * restriction to the other bean.
 */
package jp.co.quavebex.ffy.core.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;

import org.junit.Test;

public class DynamicBeanTest {

	@Test
	public void restrictionRefusesAValueOfTheWrongType() {
		DynamicBean bean = new DynamicBean();
		bean.addRestriction("age", Integer.class);
		bean.setLabel("age", "Age");
		bean.setInt("age", 5);
		DynamicBean copy = new DynamicBean();
		bean.copyTo(copy);
		for (DynamicBean b : new DynamicBean[] { bean, copy }) {
			try {
				b.setString("age", "five");
				fail();
			} catch (BaseRuntimeException e) {
				// the restriction travels with copyTo
			}
			assertEquals(5, b.get("age"));
			assertEquals("Age", b.getLabel("age"));
		}
	}
}
