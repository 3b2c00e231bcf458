/*
 * Checks the dotted property paths of ReflectionUtil. bindPropertyValue walks the getters to the
 * last bean and calls its setter, converting the string to the setter's type. findPropertyValue
 * walks the same path and returns the boxed value. Item and Order are plain beans for this, and
 * Order.missing stays null to test a null midway. Failures carry message ids, and the
 * four-argument bind swallows them.
 */
package jp.co.quavebex.ffy.core.util.reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import jp.co.quavebex.ffy.core.bean.DynamicBean;
import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.system.FfyInitializer;

import org.junit.BeforeClass;
import org.junit.Test;

public class ReflectionUtilTest {

	/**
	 * Holds one int and one boolean, so both numeric and boolean conversion from strings are
	 * covered.
	 */
	public static class Item {
		private int count;
		private boolean active;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public boolean isActive() {
			return active;
		}

		public void setActive(boolean active) {
			this.active = active;
		}
	}

	public static class Order {
		private final Item item = new Item();
		/**
		 * Never assigned, so any path through it meets null.
		 */
		private Item missing;

		public Item getItem() {
			return item;
		}

		public Item getMissing() {
			return missing;
		}
	}

	@BeforeClass
	public static void start() {
		// bound values are converted to the setter's type through the converters
		FfyInitializer.initialize(".");
	}

	@Test
	public void bindsAndFindsNestedPropertiesWithConversion() {
		Order order = new Order();
		ReflectionUtil.bindPropertyValue(order, "item.count", "12");
		// The assertion below expects TRUE, so "on" must convert to true.
		ReflectionUtil.bindPropertyValue(order, "item.active", "on");
		assertEquals(12, order.getItem().getCount());
		assertEquals(Integer.valueOf(12), ReflectionUtil.findPropertyValue(order, "item.count"));
		assertEquals(Boolean.TRUE, ReflectionUtil.findPropertyValue(order, "item.active"));
		// a null on the way drops the value and finds null
		ReflectionUtil.bindPropertyValue(order, "missing.count", "1");
		assertNull(ReflectionUtil.findPropertyValue(order, "missing.count"));
		// a DynamicBean on the way is asked for the first part only
		DynamicBean bean = new DynamicBean();
		bean.set("order", order);
		assertEquals(Integer.valueOf(12), ReflectionUtil.findPropertyValue(bean, "order.item.count"));
	}

	@Test
	public void missingPropertyOrBadValueFails() {
		Order order = new Order();
		try {
			// Item has no price property. Unlike a null midway, the lookup fails with 0019E and
			// does not return null.
			ReflectionUtil.findPropertyValue(order, "item.price");
			fail();
		} catch (BaseRuntimeException e) {
			assertEquals("0019E", e.getMessageInfo().getMessageId());
		}
		try {
			ReflectionUtil.bindPropertyValue(order, "item.count", "many");
			fail();
		} catch (BaseRuntimeException e) {
			// The failed conversion leaves the field at its default 0, so nothing was set.
			assertEquals(0, order.getItem().getCount());
		}
		// errorIgnore swallows the failure
		ReflectionUtil.bindPropertyValue(order, "item.price", "1", true);
	}
}
