package jp.co.quavebex.ffy.database.dao;

import java.sql.SQLException;

import jp.co.quavebex.ffy.database.exception.DatabaseException;

/**
 * SQL例外処理インターフェースです。
 *
 */
public interface SqlExceptionHandler {

    /**
     * SQL例外処理を行います。
     * 
     * @param sqlException sqlException
     * @return データベース例外
     */
    DatabaseException filter(final SQLException sqlException);
}
