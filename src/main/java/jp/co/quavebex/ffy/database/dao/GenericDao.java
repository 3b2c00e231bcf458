package jp.co.quavebex.ffy.database.dao;

import java.util.List;

import jp.co.quavebex.ffy.core.annotation.AfterSetProperties;
import jp.co.quavebex.ffy.core.exception.PropertySetException;
import jp.co.quavebex.ffy.database.exception.DatabaseException;

/**
 * DB接続を行うクラスです。
 *
 */
public class GenericDao {

    /**
     * Every method delegates to this executor, so batch state and statement lifetime belong to it,
     * not to this class.
     */
    private SqlExecutor sqlExecutor = null;

    /**
     * @param sqlExecutor
     *            sqlExecutor セットする sqlExecutor
     */
    public void setSqlExecutor(final SqlExecutor sqlExecutor) {
        this.sqlExecutor = sqlExecutor;
    }

    /**
     * プロパティの初期化チェックを行います。
     */
    @AfterSetProperties
    public void checkProperties() {
        // Fails at setup time so no method reaches a null executor.
        if (sqlExecutor == null) {
            throw new PropertySetException(getClass(), "sqlExecutor");
        }
    }

    /**
     * バッチ処理を開始します。
     */
    public void startBatch() {
        // With SqlExecutorImpl, insert, update and delete after this only queue rows and return
        // RETURN_IN_BATCH until executeBatch runs.
        sqlExecutor.startBatch();
    }

    /**
     * バッチ処理を実行します。
     * 
     * @return 処理した件数
     * @throws DatabaseException データベース例外
     */
    public int[] executeBatch() throws DatabaseException {
        return sqlExecutor.executeBatch();
    }

    /**
     * Insert文を実行します。
     * 
     * @param sql sql
     * @param params params
     * @return 処理した件数
     * @throws DatabaseException データベース例外
     */
    public int insert(final String sql, final List<Object> params) throws DatabaseException {
        // params is bound in list order, one element per placeholder.
        return sqlExecutor.insert(sql, params);
    }

    /**
     * Update文を実行します。
     * 
     * @param sql sql
     * @param params params
     * @return 処理した件数
     * @throws DatabaseException データベース例外
     */
    public int update(final String sql, final List<Object> params) throws DatabaseException {
        return sqlExecutor.update(sql, params);
    }

    /**
     * Delete文を実行します。
     * 
     * @param sql sql
     * @param params params
     * @return 処理した件数
     * @throws DatabaseException データベース例外
     */
    public int delete(final String sql, final List<Object> params) throws DatabaseException {
        return sqlExecutor.delete(sql, params);
    }

    /**
     * SQLを実行します。
     * 
     * @param sql sql
     * @param params params
     * @return 結果がResultSetの場合true
     * @throws DatabaseException データベース例外
     */
    public boolean execute(final String sql, final List<Object> params) throws DatabaseException {
        return sqlExecutor.execute(sql, params);
    }

    /**
     * Select文を実行します。
     * 
     * @param <A>
     *            A
     * @param sql sql
     * @param params params
     * @param clazz clazz
     * @return <A> <A>
     * @throws DatabaseException データベース例外
     */
    public <A> List<A> select(final String sql, final List<Object> params, final Class<A> clazz) throws DatabaseException {
        // With SqlExecutorImpl this may return null, since selectList passes a null mapping result
        // through.
        return sqlExecutor.selectList(sql, params, clazz);
    }
}
