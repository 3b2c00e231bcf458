/*
 * Runs SQL through JDBC prepared statements built on connections from an injected DataSource.
 * Parameters are bound by BindParameterHandler, query rows are mapped by ResultSetHandler, and
 * SQLExceptions are turned into DatabaseExceptions by SqlExceptionHandler. Outside batch mode each
 * call prepares, binds and runs its own statement and closes it in finally. After startBatch,
 * insert, update and delete instead queue rows on one shared statement, which executeBatch runs
 * and closes before leaving batch mode; execute, select and selectList are refused while batching.
 * The statement field and the batch flag are instance state shared by all calls, so the order of
 * calls on one instance matters.
 */
package jp.co.quavebex.ffy.database.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import jp.co.quavebex.ffy.core.annotation.AfterSetProperties;
import jp.co.quavebex.ffy.core.exception.PropertySetException;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.string.StringUtil;
import jp.co.quavebex.ffy.database.exception.DatabaseException;

/**
 * SQL実行処理を行うクラスです。
 *
 */
public class SqlExecutorImpl implements SqlExecutor {

    private static final Log log = LogManager.getLog(SqlExecutorImpl.class.getName());

    /**
     * Holds the statement of the call in progress or, between calls, the single batch statement;
     * it is null whenever no batch statement is open.
     */
    private PreparedStatement preparedStatement = null;

    /**
     * Set by startBatch and cleared only in the finally of executeBatch; it selects the queueing
     * path and blocks execute, select and selectList.
     */
    private boolean batch = false;

    /** In Batchを表します。 */
    public static final int RETURN_IN_BATCH = -1;

    /**
     * Source of a new connection for each prepared statement; checkProperties requires it together
     * with the three handlers below.
     */
    private DataSource dataSource = null;

    private ResultSetHandler resultSetHandler = null;

    private BindParameterHandler bindParameterHandler = null;

    private SqlExceptionHandler sqlExceptionHandler = null;

    /**
     * @param dataSource
     *            dataSource セットする dataSource
     */
    public void setDataSource(final DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * プロパティの初期化チェックを行います。
     */
    @AfterSetProperties
    public void checkProperties() {
        // Checks run in this order and the first missing collaborator throws a
        // PropertySetException naming it, so only one gap is reported at a time.
        if (dataSource == null) {
            throw new PropertySetException(getClass(), "dataSource");
        }
        if (resultSetHandler == null) {
            throw new PropertySetException(getClass(), "resultSetHandler");
        }
        if (bindParameterHandler == null) {
            throw new PropertySetException(getClass(), "bindParameterHandler");
        }
        if (sqlExceptionHandler == null) {
            throw new PropertySetException(getClass(), "sqlExceptionHandler");
        }
    }

    /**
     * @param resultSetHandler
     *            resultSetHandler セットする resultSetHandler
     */
    public void setResultSetHandler(final ResultSetHandler resultSetHandler) {
        this.resultSetHandler = resultSetHandler;
    }

    /**
     * @param bindParameterHandler
     *            bindParameterHandler セットする bindParameterHandler
     */
    public void setBindParameterHandler(final BindParameterHandler bindParameterHandler) {
        this.bindParameterHandler = bindParameterHandler;
    }

    /**
     * @param sqlExceptionHandler
     *            sqlExceptionHandler セットする sqlExceptionHandler
     */
    public void setSqlExceptionHandler(final SqlExceptionHandler sqlExceptionHandler) {
        this.sqlExceptionHandler = sqlExceptionHandler;
    }

    /* (非 Javadoc)
     * @see jp.co.quavebex.ffy.database.dao.SqlExecutor#insert(java.lang.String, java.lang.Object)
     */
    public int insert(final String sql, final Object parameters) throws DatabaseException {
        try {
            try {
                // In batch mode only the first call prepares a statement, from its own sql; later
                // calls reuse that statement, so their sql argument is only logged.
                if (batch) {
                    if (preparedStatement == null) {
                        Connection connection = dataSource.getConnection();
                        preparedStatement = connection.prepareStatement(sql);
                    }
                    // Clears the previous row's values before binding, so no stale value carries
                    // into the row about to be queued.
                    preparedStatement.clearParameters();
                    log.info("batch insert sql:" + toLog(sql));
                    bindParameterHandler.bind(preparedStatement, parameters);
                    preparedStatement.addBatch();
                    // RETURN_IN_BATCH (-1) means the row was queued, not executed; the real counts
                    // come from executeBatch.
                    return RETURN_IN_BATCH;
                } else {
                    Connection connection = dataSource.getConnection();
                    preparedStatement = connection.prepareStatement(sql);
                    log.info("insert sql:" + toLog(sql));
                    bindParameterHandler.bind(preparedStatement, parameters);
                    return preparedStatement.executeUpdate();
                }
            } finally {
                // A batch statement stays open for executeBatch; otherwise the statement is closed
                // and the field reset even when bind or execution throws.
                if (!batch) {
                    if (preparedStatement != null) {
                        preparedStatement.close();
                        preparedStatement = null;
                    }
                }
            }
        } catch (SQLException e) {
            throw sqlExceptionHandler.filter(e);
        }
    }

    /* (非 Javadoc)
     * @see jp.co.quavebex.ffy.database.dao.SqlExecutor#update(java.lang.String, java.lang.Object)
     */
    public int update(final String sql, final Object parameters) throws DatabaseException {
        try {
            try {
                // Same batch and cleanup flow as insert; only the log text differs.
                if (batch) {
                    if (preparedStatement == null) {
                        Connection connection = dataSource.getConnection();
                        preparedStatement = connection.prepareStatement(sql);
                    }
                    preparedStatement.clearParameters();
                    log.info("batch update sql:" + toLog(sql));
                    bindParameterHandler.bind(preparedStatement, parameters);
                    preparedStatement.addBatch();
                    return RETURN_IN_BATCH;
                } else {
                    Connection connection = dataSource.getConnection();
                    preparedStatement = connection.prepareStatement(sql);
                    log.info("update sql:" + toLog(sql));
                    bindParameterHandler.bind(preparedStatement, parameters);
                    return preparedStatement.executeUpdate();
                }
            } finally {
                if (!batch) {
                    if (preparedStatement != null) {
                        preparedStatement.close();
                        preparedStatement = null;
                    }
                }
            }
        } catch (SQLException e) {
            throw sqlExceptionHandler.filter(e);
        }
    }

    /* (非 Javadoc)
     * @see jp.co.quavebex.ffy.database.dao.SqlExecutor#delete(java.lang.String, java.lang.Object)
     */
    public int delete(final String sql, final Object parameters) throws DatabaseException {
        try {
            try {
                // Same batch and cleanup flow as insert; only the log text differs.
                if (batch) {
                    if (preparedStatement == null) {
                        Connection connection = dataSource.getConnection();
                        preparedStatement = connection.prepareStatement(sql);
                    }
                    preparedStatement.clearParameters();
                    log.info("batch delete sql:" + toLog(sql));
                    bindParameterHandler.bind(preparedStatement, parameters);
                    preparedStatement.addBatch();
                    return RETURN_IN_BATCH;
                } else {
                    Connection connection = dataSource.getConnection();
                    preparedStatement = connection.prepareStatement(sql);
                    log.info("delete sql:" + toLog(sql));
                    bindParameterHandler.bind(preparedStatement, parameters);
                    return preparedStatement.executeUpdate();
                }
            } finally {
                if (!batch) {
                    if (preparedStatement != null) {
                        preparedStatement.close();
                        preparedStatement = null;
                    }
                }
            }
        } catch (SQLException e) {
            throw sqlExceptionHandler.filter(e);
        }
    }

    /* (非 Javadoc)
     * @see jp.co.quavebex.ffy.database.dao.SqlExecutor#execute(java.lang.String, java.lang.Object)
     */
    public boolean execute(final String sql, final Object parameters) throws DatabaseException {
        try {
            Connection connection = dataSource.getConnection();
            try {
                if (batch) {
                    // Refused while batching because preparing here would overwrite the shared
                    // statement field that holds the queued batch.
                    throw new DatabaseException(MessageUtil.getMessage("0041E"));

                } else {
                    preparedStatement = connection.prepareStatement(sql);
                    log.info("execute sql:" + toLog(sql));
                    bindParameterHandler.bind(preparedStatement, parameters);
                    return preparedStatement.execute();
                }
            } finally {
                // A rejected call in batch mode leaves the batch statement and its queued rows.
                if (!batch && preparedStatement != null) {
                    preparedStatement.close();
                    preparedStatement = null;
                }
            }
        } catch (SQLException e) {
            throw sqlExceptionHandler.filter(e);
        }
    }

    /* (非 Javadoc)
     * @see jp.co.quavebex.ffy.database.dao.SqlExecutor#select(java.lang.String, java.lang.Object, java.lang.Class)
     */
    public <A> A select(final String sql, final Object parameters, final Class<A> clazz) throws DatabaseException {
        try {
            Connection connection = dataSource.getConnection();
            ResultSet resultSet = null;
            try {
                if (batch) {
                    // Refused in batch mode for the same reason as execute.
                    throw new DatabaseException(MessageUtil.getMessage("0041E"));

                } else {
                    preparedStatement = connection.prepareStatement(sql);
                    log.info("select sql:" + toLog(sql));
                    bindParameterHandler.bind(preparedStatement, parameters);
                    resultSet = preparedStatement.executeQuery();

                    // Exactly one mapped row is required: a null list returns null, while an empty
                    // list or several rows throw a DatabaseException carrying the count, for
                    // example 0 or 3.
                    List<A> resultList = resultSetHandler.mapping(resultSet, clazz);
                    if (resultList == null) {
                        return null;
                    } else if (resultList.size() != 1) {
                        throw new DatabaseException(MessageUtil.getMessage("0042E", Integer.toString(resultList.size())));
                    }
                    return resultList.get(0);
                }
            } finally {
                // The result set is closed before its statement, including when mapping or the
                // row-count check throws.
                if (resultSet != null) {
                    resultSet.close();
                    resultSet = null;
                }
                if (!batch && preparedStatement != null) {
                    preparedStatement.close();
                    preparedStatement = null;
                }
            }
        } catch (SQLException e) {
            throw sqlExceptionHandler.filter(e);
        }
    }

    /* (非 Javadoc)
     * @see jp.co.quavebex.ffy.database.dao.SqlExecutor#selectList(java.lang.String, java.lang.Object, java.lang.Class)
     */
    public <E> List<E> selectList(final String sql, final Object parameters, final Class<E> clazz) throws DatabaseException {
        try {
            Connection connection = dataSource.getConnection();
            ResultSet resultSet = null;
            try {
                if (batch) {
                    throw new DatabaseException(MessageUtil.getMessage("0041E"));

                } else {
                    preparedStatement = connection.prepareStatement(sql);
                    log.info("select list sql:" + toLog(sql));
                    bindParameterHandler.bind(preparedStatement, parameters);
                    resultSet = preparedStatement.executeQuery();

                    // The list is returned exactly as the mapper built it, null included.
                    List<E> resultList = resultSetHandler.mapping(resultSet, clazz);

                    if (resultList == null) {
                        return null;
                    } else {
                        return resultList;
                    }
                }
            } finally {
                if (resultSet != null) {
                    resultSet.close();
                    resultSet = null;
                }
                if (!batch && preparedStatement != null) {
                    preparedStatement.close();
                    preparedStatement = null;
                }
            }
        } catch (SQLException e) {
            throw sqlExceptionHandler.filter(e);
        }
    }

    /* (非 Javadoc)
     * @see jp.co.quavebex.ffy.database.dao.SqlExecutor#startBatch()
     */
    public void startBatch() {
        // Only sets the flag; the statement is prepared lazily by the first insert, update or
        // delete that follows, and calling this again has no further effect.
        batch = true;
    }

    /* (非 Javadoc)
     * @see jp.co.quavebex.ffy.database.dao.SqlExecutor#executeBatch()
     */
    public int[] executeBatch() throws DatabaseException {
        try {
            try {
                // Without a prior startBatch this throws, and the finally still resets the flag.
                if (batch) {
                    // Returns one update count per queued row, in the order the rows were added; with
                    // no row queued there is no statement and no count.
                    return preparedStatement == null ? new int[0] : preparedStatement.executeBatch();
                } else {
                    throw new DatabaseException(MessageUtil.getMessage("0041E"));
                }
            } finally {
                // The batch statement is closed after the run or after a failure, and the flag is
                // cleared either way, so the next call works in normal mode.
                if (batch) {
                    if (preparedStatement != null) {
                        preparedStatement.close();
                        preparedStatement = null;
                    }
                }
                batch = false;
            }
        } catch (SQLException e) {
            throw sqlExceptionHandler.filter(e);
        }
    }

    private String toLog(final String s) {
        // Flattens line breaks to spaces for single-line logging; CRLF is replaced first so that
        // it becomes one space: "a\r\nb" gives "a b", not "a  b".
        String v = StringUtil.replaceAll(s, "\r\n", " ");
        v = StringUtil.replaceAll(v, "\r", " ");
        v = StringUtil.replaceAll(v, "\n", " ");
        return v;
    }
}
