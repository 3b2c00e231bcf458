package jp.co.quavebex.ffy.database.connection.driver;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import jp.co.quavebex.ffy.core.aop.AopSupport;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;
import jp.co.quavebex.ffy.database.connection.wrapper.PooledConnectionWrapper;
import jp.co.quavebex.ffy.database.exception.DatabaseRuntimeException;
import jp.co.quavebex.ffy.database.sql.util.SqlUtil;

/**
 * <pre>
 * <UL>
 * <LI>コネクションを取得し、プールします。</LI>
 * </UL>
 * </pre>
 *
 */
@AopSupport(value = true)
public class PoolingDriverConnectionImpl {

    // --------------------------------------
    // Static Fields
    // --------------------------------------

    /** log */
    private static final Log log = LogManager.getLog(PoolingDriverConnectionImpl.class.getName());

    // --------------------------------------
    // Fields
    // --------------------------------------

    /** 自動コミットかどうか */
    private boolean autoCommit = false;

    /** トランザクション分離レベル */
    private int transactionIsolation = -1;

    /** ドライバークラス名 */
    private String driverClassName = null;

    /** プールの最小数 */
    private int minPool = -1;

    /** プールの最大数 */
    private int maxPool = -1;

    /** プールの初期数 */
    private int initialPool = -1;

    /** url */
    private String url = null;

    /** ユーザ名 */
    private String username = null;

    /** パスワード */
    private String password = null;

    /** バリデーション用SQL */
    private String validationSql = null;

    /** バリデーション失敗時のリトライ数 */
    private int validationRetry = 0;

    /** ログインタイムアウト */
    private int loginTimeout = -1;

    /** ログライター */
    private PrintWriter logWriter = null;

    /** 接続用プロパティ */
    private Properties properties = null;

    /** 使用ドライバ */
    private Driver driver = null;

    /** プール用リスト */
    private final List<Connection> poolingList = Collections.synchronizedList(new LinkedList<Connection>());

    /** 使用中リスト */
    private final List<Connection> usingList = Collections.synchronizedList(new LinkedList<Connection>());

    // --------------------------------------
    // Instance Methods
    // --------------------------------------

    /**
     * <pre>
     * プールの準備をします。
     * </pre>
     * @throws SQLException
     */
    public void init() throws SQLException {
        // Each instance keeps its own pool. With initialPool left at -1, nothing is created here.
        log.info("connection initialize pooling...");

        for (int i = 0; i < initialPool; i++) {
            poolingList.add(createConnection());
        }

        log.info(poolingList.size() + " pooled.");
    }

    /**
     * <pre>
     * プールを解放します。
     * </pre>
     * @param c 解放するコネクション
     * @throws DatabaseRuntimeException
     */
    public void freeConnection(Connection c) throws DatabaseRuntimeException {
        log.info("free pool " + c);

        // A connection not currently lent out, such as one freed twice, is rejected. This method
        // is not synchronized itself, while closeConnection is.
        if (!usingList.contains(c)) {
            throw new DatabaseRuntimeException(MessageUtil.getMessage("0024E"));
        }

        usingList.remove(c);
        // Uncommitted work is rolled back so that the next borrower starts a new transaction. The
        // auto-commit setting is not reset before reuse.
        try {
            if (!c.getAutoCommit()) {
                c.rollback();
            }
        } catch (SQLException e) {
            // A connection already closed underneath is pooled as before; validation replaces it.
        }
        poolingList.add(c);
    }

    /**
     * <pre>
     * コネクションを取得します。
     * </pre>
     * @return 取得したコネクション
     * @throws SQLException
     */
    public synchronized Connection getConnection() throws SQLException {
        return getFreeConnection(0);
    }

    /**
     * <pre>
     * コネクションを閉じます。
     * </pre>
     * @param c 閉じるコネクション
     * @throws DatabaseRuntimeException
     */
    public synchronized void closeConnection(Connection c) throws DatabaseRuntimeException {
        freeConnection(c);
    }

    /**
     * <pre>
     * プールからコネクションを取得します。 next pooledが見つかるまで X回。
     * base method.
     * </pre>
     * @param retry リトライ数
     * @return 取得したコネクション
     * @throws SQLException
     */
    protected Connection getFreeConnection(int retry) throws SQLException {
        log.info("get free connection.");

        // The retry limit applies only when validationRetry is above zero. At 0, validation is off
        // and no retry occurs. For example, validationRetry 3 allows calls with retry 0 to 3, four
        // checks in all, and the fifth call throws.
        if (validationRetry > 0) {
            if (retry > validationRetry) {
                throw new DatabaseRuntimeException(MessageUtil.getMessage("0029E"));
            }
        }

        Connection connection = null;

        //  最小プール数から現在利用可能な数が少ない場合を補う。
        for (; poolingList.size() + usingList.size() < minPool;) {
            poolingList.add(createConnection());
            log.info(poolingList.size() + " pooled.");
        }

        if (ValidateUtil.isNotEmpty(poolingList)) {
            log.info("return from pooled.");
            // Idle connections are appended at the tail and taken from the head, so the
            // longest-idle one is reused first.
            connection = poolingList.get(0);
            poolingList.remove(connection);
            usingList.add(connection);
        }

        // connection is null here only when the idle list was empty, so the new connection is the
        // one at index 0 below. With maxPool -1 no connection is ever created here.
        if (connection == null && poolingList.size() + usingList.size() < maxPool) {
            poolingList.add(createConnection());
            log.info(poolingList.size() + " pooled.");

            log.info("return from new pooled.");
            connection = poolingList.get(0);
            poolingList.remove(connection);
            usingList.add(connection);
        }

        if (connection == null) {
            log.warning("no more pooled.");
            throw new DatabaseRuntimeException(MessageUtil.getMessage("0025E"));
        }

        boolean available = available(connection);

        if (!available) {
            log.warning("unavailable connection found.");
            try {
                // Close failures are ignored, and the connection is dropped from both lists either
                // way.
                connection.close();
            } catch (SQLException e) {
                // if already closed, nop                
            }
            poolingList.remove(connection);
            usingList.remove(connection);

            // Removing the bad connection frees a slot, so the next attempt can top up or create a
            // replacement within maxPool.
            return getFreeConnection(++retry);
        }

        return connection;
    }

    /**
     * <pre>
     * validation用.
     * </pre>
     * @param c コネクション
     * @return 有効な場合TRUE, そうでない場合FALSE
     */
    protected boolean available(Connection c) {
        if (c == null) {
            return false;
        }

        // validationRetry 0 disables checks, even when validationSql is set.
        if (validationRetry == 0) {
            return true;
        }

        try {
            if (ValidateUtil.isEmpty(validationSql)) {
                // A timeout of 0 means isValid waits without limit.
                return c.isValid(0);
            } else {
                try {
                    // Any statement that runs without SQLException counts as valid.
                    SqlUtil.executeSql(c, validationSql);
                    // The validation's own transaction is ended before the connection is handed out.
                    if (!c.getAutoCommit()) {
                        c.rollback();
                    }

                    return true;
                } catch (SQLException e) {
                    return false;
                }
            }
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * <pre>
     * Create a JDBC connection.
     * </pre>
     * @return 作成したコネクション
     */
    protected Connection createConnection() throws SQLException {
        // The driver is instantiated once, on the first call. User and password are added to the
        // connection properties only then, into the object given to setProperties.
        if (ValidateUtil.isEmpty(driver)) {
            driver = (Driver) ReflectionUtil.newDefaultInstance(driverClassName);

            if (properties == null) {
                properties = new Properties();
            }
            // Properties rejects null values, so an unset username or password is left out.
            if (username != null) {
                properties.put("user", username);
            }
            if (password != null) {
                properties.put("password", password);
            }
        }

        Connection connection = null;
        try {
            // Driver.connect returns null when it does not accept the url, so url must suit the
            // driver class.
            connection = new PooledConnectionWrapper(driver.connect(url, properties), this);
            // -1 leaves the driver's default isolation.
            if (transactionIsolation != -1) {
                connection.setTransactionIsolation(transactionIsolation);
            }
            connection.setAutoCommit(autoCommit);
        } catch (SQLException e) {
            // Connect failures are rethrown unchecked, with the url and username in the message.
            throw new DatabaseRuntimeException(MessageUtil.getMessage("0043E", url, username), e);
        }
        return connection;
    }

    /**
     * <pre>
     * すべてのコネクションをクローズします。
     * </pre>
     * @throws SQLException
     */
    public synchronized void closeAllConnection() throws SQLException {
        for (Connection c : poolingList) {
            // Rolls back before closing, discarding uncommitted work, including on connections
            // still in use; a connection in auto-commit mode has none. An exception stops the loop
            // before the list is cleared.
            if (!c.getAutoCommit()) {
                c.rollback();
            }
            c.close();
        }
        poolingList.clear();

        for (Connection c : usingList) {
            if (!c.getAutoCommit()) {
                c.rollback();
            }
            c.close();
        }
        usingList.clear();
    }

    /**
     * <pre>
     * 自動コミットかどうかを取得します。
     * </pre>
     * @return 自動コミットかどうか
     */
    public boolean isAutoCommit() {
        return autoCommit;
    }

    /**
     * <pre>
     * 自動コミットかどうかを設定します。
     * </pre>
     */
    public void setAutoCommit(boolean autoCommit) {
        this.autoCommit = autoCommit;
    }

    /**
     * <pre>
     * トランザクション分離レベルを取得します。
     * </pre>
     * @return トランザクション分離レベル
     */
    public int getTransactionIsolation() {
        return transactionIsolation;
    }

    /**
     * <pre>
     * トランザクション分離レベルを設定します。
     * </pre>
     */
    public void setTransactionIsolation(int transactionIsolation) {
        this.transactionIsolation = transactionIsolation;
    }

    /**
     * <pre>
     * getDriverClassNameを取得します。
     * </pre>
     * @return driverClassName
     */
    public String getDriverClassName() {
        return driverClassName;
    }

    /**
     * <pre>
     * driverClassNameを設定します。
     * </pre>
     */
    public void setDriverClassName(String driverClassName) {
        this.driverClassName = driverClassName;
    }

    /**
     * <pre>
     * minPoolを取得します。
     * </pre>
     * @return minPool
     */
    public int getMinPool() {
        return minPool;
    }

    /**
     * <pre>
     * minPoolを設定します。
     * </pre>
     */
    public void setMinPool(int minPool) {
        this.minPool = minPool;
    }

    /**
     * <pre>
     * maxPoolを取得します。
     * </pre>
     * @return maxPool
     */
    public int getMaxPool() {
        return maxPool;
    }

    /**
     * <pre>
     * maxPoolを設定します。
     * </pre>
     */
    public void setMaxPool(int maxPool) {
        this.maxPool = maxPool;
    }

    /**
     * <pre>
     * initialPoolを取得します。
     * </pre>
     * @return initialPool
     */
    public int getInitialPool() {
        return initialPool;
    }

    /**
     * <pre>
     * initialPoolを設定します。
     * </pre>
     */
    public void setInitialPool(int initialPool) {
        this.initialPool = initialPool;
    }

    /**
     * <pre>
     * urlを取得します。
     * </pre>
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * <pre>
     * urlを設定します。
     * </pre>
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * <pre>
     * usernameを取得します。
     * </pre>
     * @return username
     */
    public String getUsername() {
        return username;
    }

    /**
     * <pre>
     * usernameを設定します。
     * </pre>
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * <pre>
     * passwordを取得します。
     * </pre>
     * @return password
     */
    public String getPassword() {
        return password;
    }

    /**
     * <pre>
     * passwordを設定します。
     * </pre>
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * <pre>
     * validationSqlを取得します。
     * </pre>
     * @return validationSql
     */
    public String getValidationSql() {
        return validationSql;
    }

    /**
     * <pre>
     * validationSqlを設定します。
     * </pre>
     */
    public void setValidationSql(String validationSql) {
        this.validationSql = validationSql;
    }

    /**
     * <pre>
     * validationRetryを取得します。
     * </pre>
     * @return validationRetry
     */
    public int getValidationRetry() {
        return validationRetry;
    }

    /**
     * <pre>
     * validationRetryを設定します。
     * </pre>
     */
    public void setValidationRetry(int validationRetry) {
        this.validationRetry = validationRetry;
    }

    /**
     * <pre>
     * getLoginTimeoutを取得します。
     * </pre>
     * @return loginTimeout
     */
    public int getLoginTimeout() {
        return loginTimeout;
    }

    /**
     * <pre>
     * loginTimeoutを設定します。
     * </pre>
     */
    public void setLoginTimeout(int loginTimeout) {
        this.loginTimeout = loginTimeout;
    }

    /**
     * <pre>
     * logWriterを取得します。
     * </pre>
     * @return logWriter
     */
    public PrintWriter getLogWriter() {
        return logWriter;
    }

    /**
     * <pre>
     * logWriterを設定します。
     * </pre>
     */
    public void setLogWriter(PrintWriter logWriter) {
        this.logWriter = logWriter;
    }

    /**
     * <pre>
     * 接続用プロパティを取得します。
     * </pre>
     * @return 接続用プロパティ
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * <pre>
     * 接続用プロパティを設定します。
     * </pre>
     */
    public void setProperties(Properties properties) {
        this.properties = properties;
    }
}
