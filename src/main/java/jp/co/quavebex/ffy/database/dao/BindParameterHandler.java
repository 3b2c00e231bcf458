package jp.co.quavebex.ffy.database.dao;

import java.sql.PreparedStatement;

import jp.co.quavebex.ffy.database.exception.DatabaseException;

/**
 * バインド処理用のインターフェースです。
 *
 */
public interface BindParameterHandler {

    /**
     * バインド処理用のメソッドです。
     * 
     * @param preparedStatement preparedStatement
     * @param parameters parameters
     * @throws DatabaseException データベース例外
     */
    void bind(PreparedStatement preparedStatement, final Object parameters) throws DatabaseException;
}
