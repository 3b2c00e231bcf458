/*
 * Carries out each transaction operation by fetching a connection from the configured data source
 * and making the matching JDBC call on it. Any SQLException is passed to the exception handler,
 * and what the handler returns is what gets thrown. No connection is held between calls, so
 * read-only, auto-commit, savepoints and uncommitted work only carry from one call to the next if
 * the data source returns the same connection each time. Both collaborators are injected through
 * setters and must be present when checkProperties runs.
 */
package jp.co.quavebex.ffy.database.transaction;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;

import javax.sql.DataSource;

import jp.co.quavebex.ffy.core.annotation.AfterSetProperties;
import jp.co.quavebex.ffy.core.exception.PropertySetException;
import jp.co.quavebex.ffy.database.dao.SqlExceptionHandler;
import jp.co.quavebex.ffy.database.exception.DatabaseException;

public class TransactionManagerImpl implements TransactionManager {

    private DataSource dataSource = null;

    private SqlExceptionHandler sqlExceptionHandler = null;

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * @param sqlExceptionHandler セットする sqlExceptionHandler
     */
    public void setSqlExceptionHandler(
        SqlExceptionHandler sqlExceptionHandler) {
        this.sqlExceptionHandler = sqlExceptionHandler;
    }

    /**
     * JDBC実装共通プロパティチェック
     */
    @AfterSetProperties
    public void checkProperties() {
        // Every other method dereferences both fields, so a missing one is reported here as a
        // PropertySetException naming the property, instead of a later NullPointerException.
        if (this.dataSource == null) {
            throw new PropertySetException(getClass(), "dataSource");
        }
        if (this.sqlExceptionHandler == null) {
            throw new PropertySetException(
                getClass(),
                "sqlExceptionHandler");
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.quavebex.ffy.database.transaction.TransactionManager#close()
     */
    public void close() throws DatabaseException {
        // Uncommitted work is rolled back before the connection is closed; in auto-commit there is
        // none.
        try {
            // getAutoCommit is read first because JDBC does not allow rollback on a connection in
            // auto-commit mode.
            Connection con = this.dataSource.getConnection();
            if (!con.getAutoCommit()) {
                con.rollback();
            }
            con.close();
        } catch (SQLException e) {
            throw this.sqlExceptionHandler.filter(e);
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.quavebex.ffy.database.transaction.TransactionManager#commit()
     */
    public void commit() throws DatabaseException {
        try {
            Connection con = this.dataSource.getConnection();
            con.commit();
        } catch (SQLException e) {
            throw this.sqlExceptionHandler.filter(e);
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.quavebex.ffy.database.transaction.TransactionManager#rollback()
     */
    public void rollback() throws DatabaseException {
        try {
            Connection con = this.dataSource.getConnection();
            con.rollback();
        } catch (SQLException e) {
            throw this.sqlExceptionHandler.filter(e);
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.quavebex.ffy.database.transaction.TransactionManager#rollbackTo(java
     * .sql.Savepoint)
     */
    public void rollbackTo(Savepoint savepoint) throws DatabaseException {
        try {
            Connection con = this.dataSource.getConnection();
            // rollback to a savepoint undoes only the work done after it and leaves the
            // transaction open, so a commit or full rollback must still follow.
            con.rollback(savepoint);
        } catch (SQLException e) {
            throw this.sqlExceptionHandler.filter(e);
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.quavebex.ffy.database.transaction.TransactionManager#setAutoCommit(
     * boolean)
     */
    public boolean setAutoCommit(boolean autoCommit)
            throws DatabaseException {
        // The initial false is never returned: either getAutoCommit succeeds and overwrites it, or
        // the catch throws.
        boolean old = false;
        try {
            Connection con = this.dataSource.getConnection();
            // The previous mode is read before the change so the caller can restore it;
            // DefaultTransactionController stores it and passes it back after the call.
            old = con.getAutoCommit();
            con.setAutoCommit(autoCommit);
        } catch (SQLException e) {
            throw this.sqlExceptionHandler.filter(e);
        }
        return old;
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.quavebex.ffy.database.transaction.TransactionManager#setReadOnly
     * (boolean)
     */
    public boolean setReadOnly(boolean readOnly) throws DatabaseException {
        boolean old = false;
        try {
            Connection con = this.dataSource.getConnection();
            // Same pattern as setAutoCommit: the prior read-only flag is captured first and
            // returned. For example, true followed by setReadOnly(false) returns true.
            old = con.isReadOnly();
            con.setReadOnly(readOnly);
        } catch (SQLException e) {
            throw this.sqlExceptionHandler.filter(e);
        }
        return old;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.quavebex.ffy.database.transaction.TransactionManager#setSavepoint(
     * java.lang.String)
     */
    public Savepoint setSavepoint(String name) throws DatabaseException {
        try {
            Connection con = this.dataSource.getConnection();
            // The returned Savepoint is later handed to rollbackTo or releaseSavepoint, so those
            // calls must reach the connection the data source returned here.
            return con.setSavepoint(name);
        } catch (SQLException e) {
            throw this.sqlExceptionHandler.filter(e);
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.quavebex.ffy.database.transaction.TransactionManager#releaseSavepoint
     * (java.sql.Savepoint)
     */
    public void releaseSavepoint(Savepoint savepoint)
            throws DatabaseException {
        try {
            Connection con = this.dataSource.getConnection();
            con.releaseSavepoint(savepoint);
        } catch (SQLException e) {
            throw this.sqlExceptionHandler.filter(e);
        }
    }

}
