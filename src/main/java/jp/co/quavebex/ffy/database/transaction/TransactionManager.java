/*
 * Declares transaction operations on a database connection: savepoints, read-only and auto-commit
 * switches, commit, rollback and close. The two setters return the previous setting so a caller
 * can restore it later.
 */
package jp.co.quavebex.ffy.database.transaction;

import java.sql.Savepoint;

import jp.co.quavebex.ffy.database.exception.DatabaseException;

/**
 * トランザクション管理クラス
 *
 */
public interface TransactionManager {

    Savepoint setSavepoint(String name) throws DatabaseException;

    boolean setReadOnly(boolean readOnly) throws DatabaseException;

    boolean setAutoCommit(boolean autoCommit) throws DatabaseException;

    void rollback() throws DatabaseException;

    void rollbackTo(Savepoint savepoint) throws DatabaseException;

    void releaseSavepoint(Savepoint savepoint) throws DatabaseException;

    void commit() throws DatabaseException;

    void close() throws DatabaseException;

}
