/*
 * Static JDBC helpers. One runs a single SQL string on a caller's connection and always closes the
 * statement afterwards. The other rewrites a query in place so it returns only a numbered window
 * of rows.
 */
package jp.co.quavebex.ffy.database.sql.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * SQLに関するUtil
 */
public class SqlUtil {

    private SqlUtil() {
    }

    /**
     * SQL実行
     * @param c
     * @param sql
     * @return
     * @throws SQLException
     */
    public static boolean executeSql(
        Connection c,
        String sql) throws SQLException {
        Statement st = null;
        try {
            st = c.createStatement();
            return st.execute(sql);
        } catch (SQLException e) {
            throw e;
        } finally {
            if (st != null) {
                st.close();
            }
        }
    }

    public static void buildSql(StringBuffer sql) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ( ");
        sb.append("SELECT LIST_VIEW.*, ROWNUM RNUM FROM ( ");
        sb.append(sql);
        sb.append(") LIST_VIEW ");
        // The two placeholders are the first and last ROWNUM values, both inclusive: binding 11
        // and 20 returns rows 11 to 20 of the inner query.
        sb.append(") WHERE RNUM BETWEEN ? AND ?");
        sql.replace(0, sql.length(), sb.toString());
    }

}
