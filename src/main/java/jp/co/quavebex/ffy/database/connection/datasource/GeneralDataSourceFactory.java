/*
 * Acts as a JNDI ObjectFactory that turns a Reference for javax.sql.DataSource into a configured
 * GeneralDataSourceImpl. getObjectInstance copies the known RefAddr entries into a Properties
 * object, and createDataSource applies them to the implementation. Optional numeric and boolean
 * settings are converted with ConvertionUtil, and transaction isolation names are mapped to JDBC
 * constants. afterSetProperties is called last, once every setter has run.
 */
package jp.co.quavebex.ffy.database.connection.datasource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;
import javax.sql.DataSource;

import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

/**
 * <pre>
 * <UL>
 * <LI>データソースの工場クラスです。</LI>
 * </UL>
 * </pre>
 *
 */
public class GeneralDataSourceFactory implements ObjectFactory {

    private static final String PROP_AUTOCOMMIT = "autoCommit";

    private static final String PROP_TRANSACTIONISOLATION = "transactionIsolation";

    private static final String PROP_DRIVERCLASSNAME = "driverClassName";

    private static final String PROP_MAXPOOL = "maxPool";

    private static final String PROP_MINPOOL = "minPool";

    private static final String PROP_INITPOOL = "initialPool";

    private static final String PROP_PASSWORD = "password";

    private static final String PROP_URL = "url";

    private static final String PROP_USERNAME = "username";

    private static final String PROP_VALIDATION_SQL = "validationSql";

    private static final String PROP_VALIDATION_RETRY = "validationRetry";

    /**
     * The only RefAddr names read from the Reference; these same names are removed before any
     * leftover properties are passed on.
     */
    private static final String[] ALL_PROPERTIES = { PROP_AUTOCOMMIT, PROP_TRANSACTIONISOLATION,
        PROP_DRIVERCLASSNAME, PROP_MAXPOOL, PROP_MINPOOL, PROP_INITPOOL, PROP_PASSWORD, PROP_URL, PROP_USERNAME,
        PROP_VALIDATION_SQL, PROP_VALIDATION_RETRY };

    /**
     * <pre>
     * インスタンスを生成します。
     * </pre>
     */
    public GeneralDataSourceFactory() {
        super();
    }

    /**
     * <pre>
     * DataSourceクラスを生成して、設定したオプションを返却します。
     * </pre>
     * @param obj
     * @param name
     * @param nameCtx
     * @param environment
     * @return DataSourceクラスを生成して、設定したオプション
     * @throws Exception
     */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment)
    throws Exception {
        // the Reference object representing this DataSource.

        if ((obj == null) || !(obj instanceof Reference)) {
            // By the ObjectFactory contract, returning null tells JNDI this factory cannot build
            // the object, so other factories may be tried.
            return null;
        }

        Reference ref = (Reference) obj;

        // ref class name
        if (!"javax.sql.DataSource".equals(ref.getClassName())) {
            // The class name must match exactly; a Reference naming an implementation class or a
            // subinterface is declined.
            return null;
        }

        // initialize properties
        Properties properties = new Properties();
        for (String propertyName : ALL_PROPERTIES) {
            RefAddr ra = ref.get(propertyName);
            if (ra != null) {
                // Every value is stored as the string form of the RefAddr content.
                String propertyValue = ra.getContent().toString();

                properties.setProperty(propertyName, propertyValue);
            }
        }

        // Runs before createDataSource, ahead of the ConvertionUtil calls made there.
        FfyInitializer.externalInitConverters();

        // create DataSource
        return createDataSource(properties);
    }

    /**
     * Creates our DataSource instance. Override this method if you want to
     * instantiate a different pooling DataSource implementation.
     */
    protected DataSource createDataSource(Properties properties) throws SQLException {
        // Required settings are copied unchecked; a missing one is passed as null.
        GeneralDataSourceImpl dataSourceImpl = new GeneralDataSourceImpl();
        dataSourceImpl.setDriverClassName(properties.getProperty(PROP_DRIVERCLASSNAME));
        dataSourceImpl.setUrl(properties.getProperty(PROP_URL));
        dataSourceImpl.setValidationSql(properties.getProperty(PROP_VALIDATION_SQL));
        dataSourceImpl.setUsername(properties.getProperty(PROP_USERNAME));
        dataSourceImpl.setPassword(properties.getProperty(PROP_PASSWORD));

        // set optionals properties
        try {
            // If conversion throws UnConvertionException, the setter is skipped and the
            // implementation keeps its own default. The same applies to each optional setting
            // below.
            dataSourceImpl.setAutoCommit(ConvertionUtil.toBoolean(properties.getProperty(PROP_AUTOCOMMIT)));
        } catch (UnConvertionException e) {
        }
        try {
            dataSourceImpl.setValidationRetry(ConvertionUtil.toInt(properties.getProperty(PROP_VALIDATION_RETRY)));
        } catch (UnConvertionException e) {
        }
        try {
            dataSourceImpl.setInitialPool(ConvertionUtil.toInt(properties.getProperty(PROP_INITPOOL)));
        } catch (UnConvertionException e) {
        }
        try {
            dataSourceImpl.setMinPool(ConvertionUtil.toInt(properties.getProperty(PROP_MINPOOL)));
        } catch (UnConvertionException e) {
        }
        try {
            dataSourceImpl.setMaxPool(ConvertionUtil.toInt(properties.getProperty(PROP_MAXPOOL)));
        } catch (UnConvertionException e) {
        }

        // Names are compared ignoring case, so "read_committed" maps to
        // Connection.TRANSACTION_READ_COMMITTED.
        String isolationString = properties.getProperty(PROP_TRANSACTIONISOLATION);
        // Stays -1 when the value is empty or is not one of the five names listed.
        int isolation = -1;
        if (ValidateUtil.isNotEmpty(isolationString)) {
            if (isolationString.equalsIgnoreCase("NONE")) {
                isolation = Connection.TRANSACTION_NONE;
            } else if (isolationString.equalsIgnoreCase("READ_COMMITTED")) {
                isolation = Connection.TRANSACTION_READ_COMMITTED;
            } else if (isolationString.equalsIgnoreCase("READ_UNCOMMITTED")) {
                isolation = Connection.TRANSACTION_READ_UNCOMMITTED;
            } else if (isolationString.equalsIgnoreCase("REPEATABLE_READ")) {
                isolation = Connection.TRANSACTION_REPEATABLE_READ;
            } else if (isolationString.equalsIgnoreCase("SERIALIZABLE")) {
                isolation = Connection.TRANSACTION_SERIALIZABLE;
            }
        }
        dataSourceImpl.setTransactionIsolation(isolation);

        // set other properties
        for (String propertyName : ALL_PROPERTIES) {
            // Removes every key handled above, so only entries outside the known names reach
            // setProperties. A call from getObjectInstance copies no other keys, so in that case
            // the set passed on is empty.
            properties.remove(propertyName);
        }

        dataSourceImpl.setProperties(properties);

        // initialize
        dataSourceImpl.afterSetProperties();

        // The object is returned only after afterSetProperties has completed without throwing.
        return dataSourceImpl;
    }
}
