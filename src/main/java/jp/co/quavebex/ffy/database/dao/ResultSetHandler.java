package jp.co.quavebex.ffy.database.dao;

import java.sql.ResultSet;
import java.util.List;

import jp.co.quavebex.ffy.database.exception.DatabaseException;

/**
 * ResultSet → JavaBeans のマッピング処理用のインターフェースです。
 *
 */
public interface ResultSetHandler {

    /**
     * ResultSet → JavaBeans のマッピング処理用のメソッドです。
     * 
     * @param <E> <E>
     * @param resultSet resultSet
     * @param clazz clazz
     * @return 結果List
     * @throws DatabaseException データベース例外
     */
    <E> List<E> mapping(final ResultSet resultSet, Class<E> clazz) throws DatabaseException;
}
