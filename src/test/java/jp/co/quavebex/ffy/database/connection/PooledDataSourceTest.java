/*
 * Checks GeneralDataSourceImpl as a pool of JDBC connections to in-memory H2 databases. A data
 * source comes from one of three places. create builds it through GeneralDataSourceFactory from a
 * Reference of string properties. proxied builds it through AopHandler, so that each thread keeps
 * one connection. The framework's object definition named dataSource gives the third. The tests
 * cover the pool limit and its 0025E error, reuse of a closed connection, replacement of an
 * invalid one, one database per data source, rollback of unfinished work on return, and connecting
 * without credentials.
 */
package jp.co.quavebex.ffy.database.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.sql.DataSource;

import jp.co.quavebex.ffy.core.aop.AopHandler;
import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.object.ObjectUtil;
import jp.co.quavebex.ffy.database.connection.datasource.GeneralDataSourceFactory;
import jp.co.quavebex.ffy.database.connection.datasource.GeneralDataSourceImpl;
import jp.co.quavebex.ffy.database.exception.DatabaseRuntimeException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PooledDataSourceTest {

	private GeneralDataSourceImpl jndi;

	@BeforeClass
	public static void initialize() {
		FfyInitializer.initialize(".");
	}

	@Before
	public void jndiDataSource() throws Exception {
		// A new source for each test keeps pooled connections from carrying over between tests.
		jndi = create("jdbc:h2:mem:jndi", "sa");
	}

	private static GeneralDataSourceImpl create(String url, String user) throws Exception {
		Reference ref = new Reference("javax.sql.DataSource");
		// maxPool 2 lets the limit test reach the cap on the third request.
		String[][] props = { { "driverClassName", "org.h2.Driver" }, { "url", url },
				{ "username", user }, { "password", user }, { "maxPool", "2" }, { "validationRetry", "1" } };
		for (String[] p : props) {
			// A null user leaves username and password out of the Reference altogether, which the
			// no-credentials test relies on.
			if (p[1] != null) {
				ref.add(new StringRefAddr(p[0], p[1]));
			}
		}
		return (GeneralDataSourceImpl) new GeneralDataSourceFactory().getObjectInstance(ref, null, null, null);
	}

	/** a data source through the AOP proxy, so that ConnectionListener keeps its connection per thread */
	private static DataSource proxied(String url) throws Exception {
		// The proxy implements DataSource, and unwrap reaches the implementation behind it so that
		// its properties can be set.
		DataSource ds = AopHandler.newInstance(GeneralDataSourceImpl.class);
		GeneralDataSourceImpl impl = ds.unwrap(GeneralDataSourceImpl.class);
		impl.setDriverClassName("org.h2.Driver");
		impl.setUrl(url);
		impl.setUsername("sa");
		impl.setPassword("sa");
		impl.setMaxPool(2);
		return ds;
	}

	@After
	public void closeAll() throws Exception {
		// each data source closes only its own connections
		jndi.closeAllConnection();
	}

	@Test
	public void dataSourceFromObjectsXmlKeepsOneConnectionPerThread() throws Exception {
		DataSource ds = (DataSource) ObjectUtil.createObject("dataSource");
		Connection c = ds.getConnection();
		// The same object comes back while the thread holds it, because one connection is kept per
		// thread.
		assertSame(c, ds.getConnection());
		c.close();
		// close on a connection handed out by the pool returns it to the pool and leaves the
		// physical connection open.
		assertFalse(c.isClosed());
		assertSame(c, ds.getConnection());
		ds.unwrap(GeneralDataSourceImpl.class).closeAllConnection();
		// Only closeAllConnection really closes it.
		assertTrue(c.isClosed());
	}

	@Test
	public void maxPoolReachedFailsAndAClosedConnectionIsHandedOutAgain() throws Exception {
		jndi.getConnection();
		Connection b = jndi.getConnection();
		try {
			// The third request exceeds maxPool 2 while the first two are still out.
			jndi.getConnection();
			fail();
		} catch (DatabaseRuntimeException e) {
			assertEquals("0025E", e.getMessageInfo().getMessageId());
		}
		b.close();
		// The returned connection is handed out again as the same object.
		assertSame(b, jndi.getConnection());
	}

	@Test
	public void anInvalidPooledConnectionIsReplaced() throws Exception {
		Connection a = jndi.getConnection();
		// unwrap reaches the physical connection. Closing it makes the pooled connection invalid,
		// so the pool must hand out a different one.
		a.unwrap(Connection.class).close();
		a.close();
		Connection b = jndi.getConnection();
		assertNotSame(a, b);
		// A timeout of 0 means isValid waits without limit.
		assertTrue(b.isValid(0));
	}

	@Test
	public void eachDataSourceHandsOutConnectionsToItsOwnDatabase() throws Exception {
		DataSource a = proxied("jdbc:h2:mem:a");
		DataSource b = proxied("jdbc:h2:mem:b");
		Connection ca = a.getConnection();
		Connection cb = b.getConnection();
		assertEquals("jdbc:h2:mem:a", ca.getMetaData().getURL());
		assertEquals("jdbc:h2:mem:b", cb.getMetaData().getURL());
		assertSame(ca, a.getConnection());
		ca.close();
		cb.close();
		// After both are closed, b still hands out a connection to its own database, so returned
		// connections stay with the pool they came from.
		assertEquals("jdbc:h2:mem:b", b.getConnection().getMetaData().getURL());
		a.unwrap(GeneralDataSourceImpl.class).closeAllConnection();
		b.unwrap(GeneralDataSourceImpl.class).closeAllConnection();
	}

	@Test
	public void aReturnedConnectionCarriesNoUncommittedWork() throws Exception {
		Connection a = jndi.getConnection();
		a.createStatement().execute("CREATE TABLE t (id INT)");
		a.createStatement().execute("INSERT INTO t VALUES (1)");
		a.close();
		// The table is still there while the inserted row is gone, so returning a to the pool
		// rolled back its open work.
		ResultSet rs = jndi.getConnection().createStatement().executeQuery("SELECT COUNT(*) FROM t");
		rs.next();
		assertEquals(0, rs.getInt(1));
	}

	@Test
	public void aDataSourceWithoutCredentialsConnects() throws Exception {
		GeneralDataSourceImpl ds = create("jdbc:h2:mem:nouser", null);
		assertTrue(ds.getConnection().isValid(0));
		ds.closeAllConnection();
	}
}
