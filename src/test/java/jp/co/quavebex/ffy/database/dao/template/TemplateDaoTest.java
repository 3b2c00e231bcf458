/*
 * Checks TemplateDao, which renders a SQL template found by directory and file name and binds the
 * given values as parameters. Values come either from a Map or from a bean's getters. Values used
 * inside an included template are bound as well. The item table is created and filled with four
 * rows once for both tests.
 */
package jp.co.quavebex.ffy.database.dao.template;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.object.ObjectUtil;
import jp.co.quavebex.ffy.database.dao.GenericDao;

import org.junit.BeforeClass;
import org.junit.Test;

public class TemplateDaoTest {

	public static class Filter {
		public List<Integer> getIds() { return Arrays.asList(1, 2, 3); }
		public int getMin() { return 0; }
		public String getName() { return "pear"; }
	}

	private static TemplateDao dao;

	@BeforeClass
	public static void initialize() throws Exception {
		FfyInitializer.initialize(".");
		GenericDao generic = (GenericDao) ObjectUtil.createObject("genericDao");
		generic.execute("CREATE TABLE item (id INT PRIMARY KEY, name VARCHAR(20))", null);
		generic.execute("INSERT INTO item VALUES (1, 'apple'), (2, 'pear'), (3, 'fig'), (4, 'kiwi')", null);
		dao = (TemplateDao) ObjectUtil.createObject("templateDao");
	}

	@Test
	public void templateValuesAreBound() throws Exception {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("ids", Arrays.asList(1, 2, 3));
		values.put("min", 2);
		// The expected pear and fig are ids 2 and 3 of the four rows, in that order.
		assertEquals(Arrays.asList("pear", "fig"), dao.selectList("sql", "find.sql", values, String.class));
	}

	@Test
	public void valuesOfAnIncludedTemplateAreBound() throws Exception {
		// count.sql includes find.sql
		assertEquals(Long.valueOf(2), dao.select("sql", "count.sql", new Filter(), Long.class));
	}
}
