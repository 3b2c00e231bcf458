package jp.co.quavebex.ffy.database.connection.aop;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.IdentityHashMap;
import java.util.Map;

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
     * Static, so every listener instance shares one cached connection per thread and data source.
     */
    private static final ThreadLocal<Map<Object, Connection>> connections = ThreadLocal.withInitial(IdentityHashMap::new);

    /**
     * {@inheritDoc}
     */
    public Object invokeBefore(Object proxy, Method method, Object[] args) throws Throwable {
        if (connections.get().get(proxy) != null) {
            Connection c = connections.get().get(proxy);
            // A closed connection is dropped and null is returned, so a closed connection is never
            // handed back.
            if (c.isClosed()) {
                connections.get().remove(proxy);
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
        // entry for this data source.
        connections.get().put(proxy, c);

        return result;
    }

    /**
     * <pre>
     * 現在スレッドのコネクションを削除します。
     * </pre>
     * @param c 削除するコネクション
     */
    public void clearCurrent(Connection c) {
        connections.get().values().remove(c);
    }
}
