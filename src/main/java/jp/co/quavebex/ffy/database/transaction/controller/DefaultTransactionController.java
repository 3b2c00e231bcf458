/*
 * Applies the transaction actions named in a method's TransactionControl annotation around the
 * call, acting as an AOP listener. invokeBefore runs the start actions through the
 * TransactionManager. invokeAfter runs the end actions, then restores the changed settings and
 * closes the connection if asked. The previous read-only and auto-commit values and the savepoint
 * are kept in instance fields between the two calls. A before must therefore be followed by its
 * own after on the same instance before another before runs, or the saved values are overwritten.
 * Methods without the annotation pass through untouched.
 */
package jp.co.quavebex.ffy.database.transaction.controller;

import java.lang.reflect.Method;
import java.sql.Savepoint;

import jp.co.quavebex.ffy.core.annotation.AfterSetProperties;
import jp.co.quavebex.ffy.core.aop.listener.AopHandleListener;
import jp.co.quavebex.ffy.core.exception.PropertySetException;
import jp.co.quavebex.ffy.database.transaction.TransactionControl;
import jp.co.quavebex.ffy.database.transaction.TransactionEndIndicate;
import jp.co.quavebex.ffy.database.transaction.TransactionManager;
import jp.co.quavebex.ffy.database.transaction.TransactionStartIndicate;

public class DefaultTransactionController implements AopHandleListener {

    /**
     * Value returned by setReadOnly in invokeBefore and written back in invokeAfter; only
     * meaningful when a read-only start action ran.
     */
    private boolean oldReadOnly = false;

    /**
     * Auto-commit mode from before invokeBefore changed it; invokeAfter passes it back to
     * setAutoCommit.
     */
    private boolean oldAutoCommit = false;

    /**
     * Savepoint named "ffy" set by CTL_SET_SAVEPOINT; the two savepoint end actions do nothing
     * while it is null.
     */
    private Savepoint savepoint = null;

    private TransactionManager transactionManager = null;

    public void setTransactionManager(TransactionManager transactionManager) {
        this.transactionManager = transactionManager;
    }

    /**
     * プロパティチェック
     */
    @AfterSetProperties
    public void checkProperties() {
        // Both interceptor methods call transactionManager whenever the annotation is present, so
        // its absence is reported at configuration time.
        if (transactionManager == null) {
            throw new PropertySetException(
                getClass(),
                "transactionManager");
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.quavebex.ffy.core.aop.listener.AopHandleListener#invokeBefore(java
     * .lang.Object, java.lang.reflect.Method, java.lang.Object[])
     */
    public Object invokeBefore(
        Object proxy,
        Method method,
        Object[] args) throws Throwable {
        TransactionControl control =
            method.getAnnotation(TransactionControl.class);
        if (control != null) {
            TransactionStartIndicate[] start = control.start();
            // A savepoint from an earlier call is not carried over.
            savepoint = null;
            // Start actions run in the order listed, and each setter's return value overwrites the
            // matching field; an empty start array changes nothing.
            for (TransactionStartIndicate indicate : start) {
                if (indicate.equals(TransactionStartIndicate.CTL_NONE)) {
                    continue;
                } else if (indicate
                    .equals(TransactionStartIndicate.CTL_SET_REAONLY_TRUE)) {
                    oldReadOnly = transactionManager.setReadOnly(true);
                } else if (indicate
                    .equals(TransactionStartIndicate.CTL_SET_REAONLY_FALSE)) {
                    oldReadOnly = transactionManager.setReadOnly(false);
                } else if (indicate
                    .equals(
                        TransactionStartIndicate.CTL_SET_AUTOCOMMIT_TRUE)) {
                    oldAutoCommit =
                        transactionManager.setAutoCommit(true);
                } else if (indicate
                    .equals(
                        TransactionStartIndicate.CTL_SET_AUTOCOMMIT_FALSE)) {
                    oldAutoCommit =
                        transactionManager.setAutoCommit(false);
                } else if (indicate
                    .equals(
                        TransactionStartIndicate.CTL_SET_SAVEPOINT)) {
                    // Only one savepoint is kept: listing CTL_SET_SAVEPOINT twice sets two, and
                    // only the second can be rolled back to or released by this controller.
                    savepoint = transactionManager.setSavepoint("ffy");
                }
            }
        }
        return null;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.quavebex.ffy.core.aop.listener.AopHandleListener#invokeAfter(java.lang
     * .Object, java.lang.reflect.Method, java.lang.Object[],
     * java.lang.Object, java.lang.Throwable)
     */
    public Object invokeAfter(
        Object proxy,
        Method method,
        Object[] args,
        Object result,
        Throwable t) throws Throwable {
        // closeMark stays false unless CTL_CLOSE is listed and CTL_NOTHING is not, so an
        // annotation containing CTL_NOTHING never closes the connection.
        boolean closeMark = false;
        TransactionControl control =
            method.getAnnotation(TransactionControl.class);
        if (control != null) {
            TransactionEndIndicate[] values = control.end();
            try {
                // 無処理判定（開始時設定の復元は行う）
                boolean nothingIndicate = false;
                for (TransactionEndIndicate value : values) {
                    if (value
                        .equals(TransactionEndIndicate.CTL_NOTHING)) {
                        nothingIndicate = true;
                        break;
                    }
                }
                if (!nothingIndicate) {
                    for (TransactionEndIndicate value : values) {
                        // コネクションの明示的なクローズが必要か判定
                        if (value
                            .equals(TransactionEndIndicate.CTL_CLOSE)) {
                            closeMark = true;
                            break;
                        }
                    }
                    // 常にコミット（指定時は他の終了時指示を行わない）
                    boolean allwaysCommit = false;
                    // For example, end {CTL_ALLWAYS_COMMIT, CTL_EXCEPTION_ROLLBACK} with t
                    // non-null commits and does not roll back, because the loop below is skipped.
                    for (TransactionEndIndicate value : values) {
                        if (value
                            .equals(TransactionEndIndicate.CTL_ALLWAYS_COMMIT)) {
                            transactionManager.commit();
                            allwaysCommit = true;
                            break;
                        }
                    }
                    if (!allwaysCommit) {
                        // Remaining actions run in array order, and each checks t itself: a
                        // non-null t selects the rollbacks, a null t selects commit and release.
                        // The savepoint actions also need invokeBefore to have set one. For
                        // {CTL_EXCEPTION_ROLLBACK, CTL_NO_EXCEPTION_COMMIT}, a call that threw is
                        // rolled back and one that returned is committed.
                        for (TransactionEndIndicate value : values) {
                            // 例外発生時ロールバック
                            if (value
                                .equals(
                                    TransactionEndIndicate.CTL_EXCEPTION_ROLLBACK)) {
                                if (t != null) {
                                    // A full rollback discards the whole transaction, including
                                    // any work done before a savepoint.
                                    transactionManager.rollback();
                                }
                            } else if (value
                                .equals(
                                    TransactionEndIndicate.CTL_EXCEPTION_ROLLBACK_SAVEPOINT)) {
                                if (t != null && savepoint != null) {
                                    transactionManager.rollbackTo(savepoint);
                                }
                            } else if (value
                                .equals(
                                    TransactionEndIndicate.CTL_NO_EXCEPTION_COMMIT)) {
                                if (t == null) {
                                    transactionManager.commit();
                                }
                            } else if (value
                                .equals(
                                    TransactionEndIndicate.CTL_NO_EXCEPTION_SAVEPOINT_RELEASE)) {
                                if (t == null && savepoint != null) {
                                    transactionManager
                                        .releaseSavepoint(savepoint);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // An exception from an end action is rethrown, but only after the finally block
                // below has restored settings and, if marked, closed the connection.
                throw e;
            } finally {
                try {
                    // Restoring is keyed to the start actions, not the end ones, so it also runs
                    // for CTL_NOTHING and after a failed end action. Settings the start actions
                    // did not change are left alone.
                    TransactionStartIndicate[] start =
                        control.start();
                    for (TransactionStartIndicate indicate : start) {
                        if (indicate
                            .equals(
                                TransactionStartIndicate.CTL_SET_REAONLY_TRUE)) {
                            // Both read-only actions restore the same saved value, the one read
                            // before invokeBefore changed it.
                            transactionManager.setReadOnly(oldReadOnly);
                        } else if (indicate
                            .equals(
                                TransactionStartIndicate.CTL_SET_REAONLY_FALSE)) {
                            transactionManager.setReadOnly(oldReadOnly);
                        } else if (indicate
                            .equals(
                                TransactionStartIndicate.CTL_SET_AUTOCOMMIT_TRUE)) {
                            transactionManager
                                .setAutoCommit(oldAutoCommit);
                        } else if (indicate
                            .equals(
                                TransactionStartIndicate.CTL_SET_AUTOCOMMIT_FALSE)) {
                            // The close action's rollback runs while auto-commit is still off,
                            // since turning it back on would commit the work first.
                            if (closeMark) {
                                transactionManager.rollback();
                            }
                            transactionManager
                                .setAutoCommit(oldAutoCommit);
                        }
                    }
                } catch (Throwable e) {
                    throw e;
                } finally {
                    // Closing runs last, even when restoring failed. close rolls back any work not
                    // yet committed before the connection is closed.
                    if (closeMark) {
                        transactionManager.close();
                    }
                }
            }
            // The call's result is returned unchanged, whether or not the annotation was present.
            return result;
        } else {
            return result;
        }
    }

}
