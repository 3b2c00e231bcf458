/*
 * Checks that SqlUtil.buildSql rewrites the buffer in place into a ROWNUM paging query, whose two
 * markers take the first and last row numbers.
 */
package jp.co.quavebex.ffy.database.sql.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SqlUtilTest {

	@Test
	public void buildSqlPagesTheCallersQuery() {
		StringBuffer sql = new StringBuffer("SELECT id FROM item");
		SqlUtil.buildSql(sql);
		assertEquals("SELECT * FROM ( SELECT LIST_VIEW.*, ROWNUM RNUM FROM ( SELECT id FROM item) LIST_VIEW ) WHERE RNUM BETWEEN ? AND ?",
				sql.toString());
	}
}
