/*
 * Binds single request values into forms through WebUtil.bindPropertyValue, with -1 as the index
 * argument in each call. Dotted names walk into a nested DynamicForm, a plain "event" name sets
 * DynamicEventForm's event, and an indexed name on an AutoExtendArrayList grows the list to reach
 * the index. Converters are set up once for the class before any binding.
 */
package jp.co.quavebex.ffy.web.util;

import static org.junit.Assert.assertEquals;

import java.util.List;

import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.list.AutoExtendArrayList;
import jp.co.quavebex.ffy.web.form.DynamicEventForm;
import jp.co.quavebex.ffy.web.form.DynamicForm;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Binding request parameters to dynamic forms, as ActionWebProcessorImpl.populateParameter does.
 */
public class WebUtilTest {

	public static class ListForm {
		/**
		 * Built with the element class; binding items[2] makes the size 3 with a DynamicForm at
		 * index 2 that holds the bound name.
		 */
		private final List<DynamicForm> items = new AutoExtendArrayList<DynamicForm>(DynamicForm.class);

		public List<DynamicForm> getItems() {
			return items;
		}
	}

	@BeforeClass
	public static void converters() {
		FfyInitializer.externalInitConverters();
	}

	@Test
	public void nestedNameBindsThroughDynamicForm() {
		DynamicForm form = new DynamicForm();
		DynamicForm address = new DynamicForm();
		form.set("address", address);
		WebUtil.bindPropertyValue(form, -1, "address.city", "Kyoto");
		assertEquals("Kyoto", address.get("city"));
	}

	@Test
	public void boundEventIsTheFormsEvent() {
		DynamicEventForm form = new DynamicEventForm();
		WebUtil.bindPropertyValue(form, -1, "event", "confirm");
		assertEquals("confirm", form.getEvent());
	}

	@Test
	public void indexedNameGrowsAnAutoExtendList() {
		ListForm form = new ListForm();
		WebUtil.bindPropertyValue(form, -1, "items[2].name", "pen");
		assertEquals(3, form.getItems().size());
		assertEquals("pen", form.getItems().get(2).get("name"));
	}
}
