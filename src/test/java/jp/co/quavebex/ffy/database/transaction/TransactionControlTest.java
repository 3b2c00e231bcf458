/*
 * Checks that the TransactionControl annotations on ItemService are carried out when the service
 * comes from the object definition itemService. The dao and table are set up once, and clear
 * empties the table and commits before each test. rows reads through the dao on this thread's
 * connection, so it also sees uncommitted work. The commit test opens a separate connection so
 * that it sees only committed rows.
 */
package jp.co.quavebex.ffy.database.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;

import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.object.ObjectUtil;
import jp.co.quavebex.ffy.database.dao.GenericDao;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TransactionControlTest {

	private static GenericDao dao;

	private ItemService service;

	@BeforeClass
	public static void initialize() throws Exception {
		FfyInitializer.initialize(".");
		dao = (GenericDao) ObjectUtil.createObject("genericDao");
		dao.execute("CREATE TABLE item (id INT PRIMARY KEY)", null);
	}

	@Before
	public void clear() throws Exception {
		dao.delete("DELETE FROM item", null);
		((TransactionManager) ObjectUtil.createObject("transactionManager")).commit();
		service = (ItemService) ObjectUtil.createObject("itemService");
	}

	/** rows the dao sees on this thread's connection */
	private static String rows() throws Exception {
		return dao.select("SELECT id FROM item ORDER BY id", null, Integer.class).toString();
	}

	@Test
	public void commitsOnSuccessAndRollsBackOnException() throws Exception {
		service.add(1, false);
		// A second connection to the same in-memory database sees only committed rows, so a count
		// of 1 proves the commit.
		Connection other = DriverManager.getConnection("jdbc:h2:mem:ffy;DATABASE_TO_LOWER=TRUE", "sa", "sa");
		try {
			ResultSet rs = other.createStatement().executeQuery("SELECT COUNT(*) FROM item");
			rs.next();
			assertEquals(1, rs.getInt(1));
		} finally {
			other.close();
		}
		try {
			service.add(2, true);
			fail();
		} catch (IllegalStateException e) {
			// Row 2 was rolled back, and row 1 from the committed call remains.
			assertEquals("[1]", rows());
		}
	}

	@Test
	public void savepointRollsBackOnlyTheWorkInside() throws Exception {
		// Row 1 is inserted before the savepoint and must survive the rollback to it.
		dao.insert("INSERT INTO item VALUES (?)", Arrays.<Object>asList(1));
		try {
			service.addInSavepoint(2, true);
			fail();
		} catch (IllegalStateException e) {
			assertEquals("[1]", rows());
		}
	}

	@Test
	public void closeRollsBackTheWorkInside() throws Exception {
		service.addAndClose(1, false);
		// close undid even a successful call, so nothing is left.
		assertEquals("[]", rows());
	}

	@Test
	public void closeRollsBackBeforeAutoCommitIsTurnedBackOn() throws Exception {
		TransactionManager manager = (TransactionManager) ObjectUtil.createObject("transactionManager");
		// With auto-commit on, the insert would commit at once unless the start action turned it
		// off. An empty table shows that the rollback ran before auto-commit was switched back on.
		manager.setAutoCommit(true);
		try {
			service.addWithoutAutoCommitAndClose(1, true);
			fail();
		} catch (IllegalStateException e) {
			assertEquals("[]", rows());
		} finally {
			// Restores the setting that the other tests expect.
			manager.setAutoCommit(false);
		}
	}
}
