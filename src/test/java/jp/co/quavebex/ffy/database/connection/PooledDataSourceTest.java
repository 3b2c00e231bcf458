package jp.co.quavebex.ffy.database.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.sql.DataSource;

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
		Reference ref = new Reference("javax.sql.DataSource");
		String[][] props = { { "driverClassName", "org.h2.Driver" }, { "url", "jdbc:h2:mem:jndi" },
				{ "username", "sa" }, { "password", "sa" }, { "maxPool", "2" }, { "validationRetry", "1" } };
		for (String[] p : props) {
			ref.add(new StringRefAddr(p[0], p[1]));
		}
		jndi = (GeneralDataSourceImpl) new GeneralDataSourceFactory().getObjectInstance(ref, null, null, null);
	}

	@After
	public void closeAll() throws Exception {
		// the pool lists are shared by every data source; each closes only its own connections
		jndi.closeAllConnection();
	}

	@Test
	public void dataSourceFromObjectsXmlKeepsOneConnectionPerThread() throws Exception {
		DataSource ds = (DataSource) ObjectUtil.createObject("dataSource");
		Connection c = ds.getConnection();
		assertSame(c, ds.getConnection());
		c.close();
		assertFalse(c.isClosed());
		assertSame(c, ds.getConnection());
		ds.unwrap(GeneralDataSourceImpl.class).closeAllConnection();
		assertTrue(c.isClosed());
	}

	@Test
	public void maxPoolReachedFailsAndAClosedConnectionIsHandedOutAgain() throws Exception {
		jndi.getConnection();
		Connection b = jndi.getConnection();
		try {
			jndi.getConnection();
			fail();
		} catch (DatabaseRuntimeException e) {
			assertEquals("0025E", e.getMessageInfo().getMessageId());
		}
		b.close();
		assertSame(b, jndi.getConnection());
	}

	@Test
	public void anInvalidPooledConnectionIsReplaced() throws Exception {
		Connection a = jndi.getConnection();
		a.unwrap(Connection.class).close();
		a.close();
		Connection b = jndi.getConnection();
		assertNotSame(a, b);
		assertTrue(b.isValid(0));
	}
}
