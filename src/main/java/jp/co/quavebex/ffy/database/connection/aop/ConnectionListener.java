package jp.co.quavebex.ffy.database.connection.aop;

import java.lang.reflect.Method;
import java.sql.Connection;

import jp.co.quavebex.ffy.core.aop.listener.AopHandleListener;
import jp.co.quavebex.ffy.database.connection.wrapper.PooledConnectionWrapper;

/**
 * <pre>
 * <UL>
 * <LI>CONNECTION取得のリスナです。</LI>
 * </UL>
 * </pre>
 *
 */
public class ConnectionListener implements AopHandleListener {

    /**
     * Static, so every listener instance shares one cached connection per thread.
     */
    private static final ThreadLocal<Connection> connection = new ThreadLocal<Connection>();

    /**
     * {@inheritDoc}
     */
    public Object invokeBefore(Object proxy, Method method, Object[] args) throws Throwable {
        if (connection.get() != null) {
            Connection c = connection.get();
            // A closed connection is dropped and null is returned, so a closed connection is never
            // handed back.
            if (c.isClosed()) {
                connection.remove();
                return null;
            }
            return c;
        } else {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    public Object invokeAfter(Object proxy, Method method, Object[] args, Object result, Throwable t) throws Throwable {
        Connection c = (Connection) result;

        if (c instanceof PooledConnectionWrapper) {
            ((PooledConnectionWrapper) c).setConnectionListener(this);
        }

        // Stores whatever the call returned, including null, replacing the thread's previous
        // entry.
        connection.set(c);

        return result;
    }

    /**
     * <pre>
     * 現在スレッドのコネクションを削除します。
     * </pre>
     */
    public void clearCurrent() {
        if (connection.get() != null) {
            connection.remove();
        }
    }
}
