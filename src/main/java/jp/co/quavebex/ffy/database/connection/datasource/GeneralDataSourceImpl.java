/*
 * Exposes the inherited connection pool as a javax.sql DataSource: init prepares the pool once
 * properties are injected, connections come only with the configured credentials, and unwrapping
 * succeeds only for types this object is an instance of.
 */
package jp.co.quavebex.ffy.database.connection.datasource;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

import jp.co.quavebex.ffy.core.annotation.AfterSetProperties;
import jp.co.quavebex.ffy.core.aop.AopSupport;
import jp.co.quavebex.ffy.database.connection.driver.PoolingDriverConnectionImpl;

/**
 * <pre>
 * <UL>
 * <LI>コネクションをプールするデータソースです。</LI>
 * <LI>AOP対象のため、ConnectionListenerによりスレッドごとに1つのコネクションを使用できます。</LI>
 * </UL>
 * </pre>
 *
 */
@AopSupport(value = true)
public class GeneralDataSourceImpl extends PoolingDriverConnectionImpl implements DataSource {

    /**
     * <pre>
     * プロパティ設定後にプールの準備をします。
     * </pre>
     * @throws SQLException
     */
    @AfterSetProperties
    public void afterSetProperties() throws SQLException {
        init();
    }

    /**
     * <pre>
     * プールは設定されたユーザで接続するため、ユーザ指定の取得はサポートしません。
     * </pre>
     */
    public Connection getConnection(String username, String password) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        // For example, unwrap(DataSource.class) returns this object, while an unrelated interface
        // throws an SQLException whose message is that interface's name.
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw new SQLException(iface.getName());
    }

    public boolean isWrapperFor(Class<?> iface) {
        // Uses the same test as unwrap, so true here means unwrap will succeed.
        return iface.isInstance(this);
    }
}
