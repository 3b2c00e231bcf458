/*
 * Ties a session-scoped cache to the HTTP session lifecycle. When a session is created, it fetches
 * that session's cache through SessionScopeCache.getInstance and starts its transaction; when the
 * session is destroyed, it fetches the cache again and ends that transaction.
 */
package jp.co.quavebex.ffy.web.servlet.listener;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import jp.co.quavebex.ffy.core.util.cache.ICache;
import jp.co.quavebex.ffy.web.util.cache.SessionScopeCache;

/**
 * セッションのリスナ.
 *
 */
public class SessionListener implements HttpSessionListener {

    /**
     * {@inheritDoc}
     */
    public void sessionCreated(HttpSessionEvent event) {

        // スコープ開始
        ICache scope = SessionScopeCache.getInstance(event.getSession());
        scope.startTransaction();
    }

    /**
     * {@inheritDoc}
     */
    public void sessionDestroyed(HttpSessionEvent event) {

        // スコープ終了
        ICache scope = SessionScopeCache.getInstance(event.getSession());
        scope.endTransaction();
    }
}
