/*
 * Selects which intercepted calls the connection AOP listener handles: any method named
 * getConnection on an object that is a javax.sql.DataSource.
 */
package jp.co.quavebex.ffy.database.connection.aop;

import java.lang.reflect.Method;

import javax.sql.DataSource;

import jp.co.quavebex.ffy.core.aop.matcher.AopMatcher;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;

/**
 * <pre>
 * <UL>
 * <LI>CONNECTION取得についてのマッチコントローラを保持します。</LI>
 * </UL>
 * </pre>
 *
 */
public class ConnectionListenerMatcher implements AopMatcher {

    private static final String className = DataSource.class.getName();

    /**
     * {@inheritDoc}
     */
    public boolean isMatch(Object o, Method m) {

        // Only the method name is compared, so both getConnection() and getConnection(user,
        // password) match. The class is looked up by name on every call.
        if (ReflectionUtil.getClassFromName(className).isInstance(o)
                && "getConnection".equals(m.getName())) {
            return true;
        } else {
            return false;
        }
    }

}
