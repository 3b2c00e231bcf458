/*
 * Wraps each SQLException passed to filter in a new DatabaseException, without inspecting its
 * error code or SQL state.
 */
package jp.co.quavebex.ffy.database.dao;

import java.sql.SQLException;

import jp.co.quavebex.ffy.database.exception.DatabaseException;

/**
 * SQL例外処理クラスです。
 *
 */
public class SqlExceptionHandlerImpl implements SqlExceptionHandler {

    /* (非 Javadoc)
     * @see jp.co.quavebex.ffy.database.dao.SqlExceptionHandler#filter(java.sql.SQLException)
     */
    public DatabaseException filter(final SQLException sqlException) {
        return new DatabaseException(sqlException);
    }

}
