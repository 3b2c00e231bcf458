/*
 * Checks GenericDao and SqlExecutor, both taken from object definitions by name, against the
 * framework's H2 database. Values for the ? markers come from a List, an array, a Map keyed by
 * position from 0, a DynamicBean or a single value. Rows map to a bean through its setters, to a
 * Map class, to a boxed array or to a single scalar. Batch mode queues writes until executeBatch
 * and rejects other calls without losing the queue. Each test deletes its rows, so the shared item
 * table starts empty for the next test.
 */
package jp.co.quavebex.ffy.database.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.bean.DynamicBean;
import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.object.ObjectUtil;
import jp.co.quavebex.ffy.database.exception.DatabaseException;

import org.junit.BeforeClass;
import org.junit.Test;

public class GenericDaoTest {

	/**
	 * Has only setters, which the select fills from the column labels; toString makes the result
	 * list easy to compare.
	 */
	public static class Item {
		private Long id;
		private String name;

		public void setId(Long id) { this.id = id; }
		public void setName(String name) { this.name = name; }
		public String toString() { return id + ":" + name; }
	}

	public static class Data {
		/**
		 * A boxed Byte array field, showing that a binary column converts to Byte[].
		 */
		private Byte[] data;

		public void setData(Byte[] data) { this.data = data; }
	}

	private static final String INSERT = "INSERT INTO item VALUES (?, ?)";

	@BeforeClass
	public static void initialize() throws Exception {
		FfyInitializer.initialize(".");
		((GenericDao) ObjectUtil.createObject("genericDao")).execute("CREATE TABLE item (id INT PRIMARY KEY, name VARCHAR(20))", null);
	}

	@Test
	public void plainSqlBindsValuesAndMapsRows() throws Exception {
		GenericDao dao = (GenericDao) ObjectUtil.createObject("genericDao");
		SqlExecutor executor = (SqlExecutor) ObjectUtil.createObject("sqlExecutor");
		assertEquals(1, dao.insert(INSERT, Arrays.<Object>asList(1, "apple")));
		dao.startBatch();
		// In batch mode a write only queues the row and returns the RETURN_IN_BATCH marker instead
		// of a row count.
		assertEquals(SqlExecutorImpl.RETURN_IN_BATCH, dao.insert(INSERT, Arrays.<Object>asList(2, "pear")));
		dao.insert(INSERT, Arrays.<Object>asList(3, "fig"));
		// One count comes back for each queued insert, in queue order.
		assertArrayEquals(new int[] { 1, 1 }, dao.executeBatch());
		assertEquals(1, dao.update("UPDATE item SET name = ? WHERE id = ?", Arrays.<Object>asList("plum", 1)));
		assertEquals(1, dao.delete("DELETE FROM item WHERE id = ?", Arrays.<Object>asList(3)));

		assertEquals("[1:plum, 2:pear]", dao.select("SELECT id, name FROM item ORDER BY id", null, Item.class).toString());
		// A lone value binds to the single marker, and each row becomes a HashMap keyed by column
		// label.
		assertEquals("[{name=pear}]", executor.selectList("SELECT name FROM item WHERE id > ?", 1, HashMap.class).toString());
		// A one-column result maps straight to Long; two rows are left after the delete of id 3.
		assertEquals(Long.valueOf(2), executor.select("SELECT COUNT(*) AS n FROM item", null, Long.class));
		dao.delete("DELETE FROM item", null);
	}

	@Test
	public void valuesComeFromAnArrayAMapOrADynamicBean() throws Exception {
		SqlExecutor executor = (SqlExecutor) ObjectUtil.createObject("sqlExecutor");
		Map<Integer, Object> map = new HashMap<Integer, Object>();
		map.put(1, "kiwi");
		// Map keys are marker positions from 0, so the order of put does not matter: 5 goes to id
		// and kiwi to name.
		map.put(0, 5);
		DynamicBean bean = new DynamicBean();
		bean.set("id", 6);
		bean.set("name", "lime");
		executor.insert(INSERT, new Object[] { 4, "date" });
		executor.insert(INSERT, map);
		executor.insert(INSERT, bean);
		assertEquals(Arrays.asList("date", "kiwi", "lime"),
				executor.selectList("SELECT name FROM item WHERE id >= ? ORDER BY id", 4, String.class));
		executor.delete("DELETE FROM item", null);
	}

	@Test
	public void aRejectedCallInBatchModeKeepsTheQueuedRows() throws Exception {
		SqlExecutor executor = (SqlExecutor) ObjectUtil.createObject("sqlExecutor");
		executor.startBatch();
		// An empty batch runs to an empty count array, not an error.
		assertArrayEquals(new int[0], executor.executeBatch());
		executor.startBatch();
		executor.insert(INSERT, Arrays.<Object>asList(7, "yuzu"));
		try {
			// execute and selectList throw DatabaseException while a batch is open, and the queued
			// insert of 7 stays and runs below.
			executor.execute("DELETE FROM item", null);
			fail();
		} catch (DatabaseException e) {
		}
		try {
			executor.selectList("SELECT name FROM item", null, String.class);
			fail();
		} catch (DatabaseException e) {
		}
		assertArrayEquals(new int[] { 1 }, executor.executeBatch());
		executor.delete("DELETE FROM item", null);
	}

	@Test
	public void rowsMapToTheRequestedMapClassAndBoxedBytes() throws Exception {
		SqlExecutor executor = (SqlExecutor) ObjectUtil.createObject("sqlExecutor");
		List<LinkedHashMap> maps = executor.selectList("SELECT 1 AS z, 2 AS a", null, LinkedHashMap.class);
		assertEquals(LinkedHashMap.class, maps.get(0).getClass());
		// The keys keep the column order z, a, as a LinkedHashMap holds; uppercasing hides how H2
		// cases the labels.
		assertEquals("[Z, A]", maps.get(0).keySet().toString().toUpperCase());
		Byte[] bytes = executor.selectList("SELECT X'0102' AS data", null, Byte[].class).get(0);
		assertArrayEquals(new Byte[] { 1, 2 }, bytes);
		// Data is filled through setData from the column labelled data.
		assertArrayEquals(new Byte[] { 1, 2 }, executor.select("SELECT X'0102' AS data", null, Data.class).data);
	}

	@Test
	public void aDoubleBoundToAFloatColumnKeepsItsDigits() throws Exception {
		SqlExecutor executor = (SqlExecutor) ObjectUtil.createObject("sqlExecutor");
		executor.execute("CREATE TABLE measure (v FLOAT)", null);
		// A float round trip would read back a widened 0.1f, so equality with 0.1d shows that full
		// double precision was kept.
		executor.insert("INSERT INTO measure VALUES (?)", 0.1d);
		assertEquals(Double.valueOf(0.1d), executor.select("SELECT v FROM measure", null, Double.class));
		executor.execute("DROP TABLE measure", null);
	}
}
