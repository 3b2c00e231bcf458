package jp.co.quavebex.ffy.database.dao;

import java.util.List;

import jp.co.quavebex.ffy.database.exception.DatabaseException;

/**
 * SQLの実行処理用のインターフェースです。
 *
 */
public interface SqlExecutor {

    /**
     * Insert文を実行します。
     * 
     * @param sql sql
     * @param parameters parameters
     * @return 処理した件数
     * @throws DatabaseException データベース例外
     */
    int insert(String sql, final Object parameters) throws DatabaseException;

    /**
     * Update文を実行します。
     * 
     * @param sql sql
     * @param parameters parameters
     * @return 処理した件数
     * @throws DatabaseException データベース例外
     */
    int update(String sql, final Object parameters) throws DatabaseException;

    /**
     * Delete文を実行します。
     * 
     * @param sql sql
     * @param parameters parameters
     * @return 処理した件数
     * @throws DatabaseException データベース例外
     */
    int delete(String sql, final Object parameters) throws DatabaseException;

    /**
     * Select文を実行します。
     * 
     * @param <A>
     *            A
     * @param sql sql
     * @param parameters parameters
     * @param clazz clazz
     * @return <A> <A>
     * @throws DatabaseException データベース例外
     */
    <A> A select(String sql, final Object parameters, final Class<A> clazz) throws DatabaseException;

    /**
     * Select文を実行します。
     * 
     * @param <E>
     *            E
     * @param sql sql
     * @param parameters parameters
     * @param clazz clazz
     * @return <E> <E>
     * @throws DatabaseException データベース例外
     */
    <E> List<E> selectList(String sql, final Object parameters, final Class<E> clazz) throws DatabaseException;

    /**
     * SQLを実行します。
     * 
     * @param sql sql
     * @param parameters parameters
     * @return 結果がResultSetの場合true
     * @throws DatabaseException データベース例外
     */
    boolean execute(String sql, final Object parameters) throws DatabaseException;

    /**
     * バッチ処理を開始します。
     */
    void startBatch();

    /**
     * バッチ処理を実行します。
     * 
     * @return 処理した件数
     * @throws DatabaseException データベース例外
     */
    int[] executeBatch() throws DatabaseException;
}
