/*
 * Binds a parameter object to every placeholder of a prepared statement, choosing each setter from
 * the SQL type that the driver's parameter metadata reports for that position. bind first flattens
 * the input through convertToList, which handles null, a List, a DynamicBean, a Map keyed by
 * position, an object array or a single value. It then requires the list length to equal the
 * placeholder count and walks positions 1..n, converting each value with ConvertionUtil.
 * SQLExceptions raised by the driver are handed to the injected SqlExceptionHandler, and
 * checkProperties rejects a handler that was never set.
 */
package jp.co.quavebex.ffy.database.dao;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Struct;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.annotation.AfterSetProperties;
import jp.co.quavebex.ffy.core.bean.DynamicBean;
import jp.co.quavebex.ffy.core.exception.PropertySetException;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.log.Log;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.database.exception.DatabaseException;
import jp.co.quavebex.ffy.database.exception.DatabaseRuntimeException;

/**
 * バインド処理用のクラスです。
 *
 */
public class BindParameterHandlerImpl implements BindParameterHandler {

    private static final Log log = LogManager.getLog(BindParameterHandlerImpl.class.getName());

    /**
     * Turns driver SQLExceptions into the DatabaseException that bind throws; it must be set
     * before bind runs.
     */
    private SqlExceptionHandler sqlExceptionHandler = null;

    /**
     * @param sqlExceptionHandler
     *            sqlExceptionHandler セットする sqlExceptionHandler
     */
    public void setSqlExceptionHandler(final SqlExceptionHandler sqlExceptionHandler) {
        this.sqlExceptionHandler = sqlExceptionHandler;
    }

    /**
     * プロパティの初期化チェックを行います。
     */
    @AfterSetProperties
    public void checkProperties() {
        // Fails fast with a PropertySetException naming the property, since bind would otherwise
        // hit a NullPointerException on its first SQLException.
        if (sqlExceptionHandler == null) {
            throw new PropertySetException(getClass(), "sqlExceptionHandler");
        }
    }

    /* (非 Javadoc)
     * @see jp.co.quavebex.ffy.database.dao.BindParameterHandler#bind(java.sql.PreparedStatement, java.lang.Object)
     */
    public void bind(final PreparedStatement preparedStatement, final Object parameters) throws DatabaseException {

        try {

            // Types and count come from the driver, so the same value can be bound differently
            // depending on how the driver describes each placeholder.
            ParameterMetaData parameterMetaData = preparedStatement.getParameterMetaData();
            int parameterCount = parameterMetaData.getParameterCount();

            List<?> parameterList = convertToList(parameters);

            // A count mismatch throws the unchecked DatabaseRuntimeException, which does not pass
            // through sqlExceptionHandler; for example, two placeholders with a three-element list
            // fail here before anything is bound.
            if (parameterList.size() != parameterCount) {
                throw new DatabaseRuntimeException("パラメータ数：" + parameterList.size() + "とバインド数：" + parameterCount + "が一致しません。");
            }

            // JDBC positions are 1-based while the list is 0-based, hence get(i - 1): position 1
            // takes element 0.
            for (int i = 1; i <= parameterCount; i++) {

                int parameterType = parameterMetaData.getParameterType(i);
                Object parameterValue = parameterList.get(i - 1);

                // Null values skip conversion and go to setNull with the reported type, except
                // that OTHER is replaced by NULL as the type passed to setNull.
                if (parameterValue == null) {
                    if (parameterType == Types.OTHER) {
                        parameterType = Types.NULL;
                    }
                    preparedStatement.setNull(i, parameterType);
                    log.debug("bind:[" + i + "]" + "[" + parameterValue + "]");
                    continue;
                }

                // Each case converts the value to the Java type its setter takes, so a value of
                // another Java type is converted first rather than handed to the driver unchanged.
                switch (parameterType) {
                // TODO CHAR は文字列変換
                case Types.CHAR:
                    preparedStatement.setString(i, ConvertionUtil.toString(parameterValue));
                    break;

                // TODO VARCHAR は文字列変換
                case Types.VARCHAR:
                    preparedStatement.setString(i, ConvertionUtil.toString(parameterValue));
                    break;

                // TODO LONGVARCHAR は文字列変換
                case Types.LONGVARCHAR:
                    preparedStatement.setString(i, ConvertionUtil.toString(parameterValue));
                    break;

                // setNString 非対応のドライバでは setString で代替
                case Types.NCHAR:
                    // setNString is JDBC 4 API; a driver that rejects it throws SQLException, and
                    // one built without it raises AbstractMethodError, and in either case the
                    // value is bound again as a plain string.
                    try {
                        preparedStatement.setNString(i, ConvertionUtil.toString(parameterValue));
                    } catch (SQLException e) {
                        preparedStatement.setString(i, ConvertionUtil.toString(parameterValue));
                    } catch (AbstractMethodError e) {
                        preparedStatement.setString(i, ConvertionUtil.toString(parameterValue));
                    }
                    break;

                // Same setNString fallback as NCHAR.
                case Types.NVARCHAR:
                    try {
                        preparedStatement.setNString(i, ConvertionUtil.toString(parameterValue));
                    } catch (SQLException e) {
                        preparedStatement.setString(i, ConvertionUtil.toString(parameterValue));
                    } catch (AbstractMethodError e) {
                        preparedStatement.setString(i, ConvertionUtil.toString(parameterValue));
                    }
                    break;

                case Types.NUMERIC:
                    preparedStatement.setBigDecimal(i, ConvertionUtil.toBigDecimal(parameterValue));
                    break;

                case Types.DECIMAL:
                    preparedStatement.setBigDecimal(i, ConvertionUtil.toBigDecimal(parameterValue));
                    break;

                case Types.BIT:
                    preparedStatement.setBoolean(i, ConvertionUtil.toBoolean(parameterValue));
                    break;

                case Types.TINYINT:
                    preparedStatement.setByte(i, ConvertionUtil.toByte(parameterValue));
                    break;

                case Types.SMALLINT:
                    preparedStatement.setShort(i, ConvertionUtil.toShort(parameterValue));
                    break;

                case Types.INTEGER:
                    preparedStatement.setInt(i, ConvertionUtil.toInt(parameterValue));
                    break;

                // BIGINT goes through setBigDecimal like NUMERIC and DECIMAL, not through setLong.
                case Types.BIGINT:
                    preparedStatement.setBigDecimal(i, ConvertionUtil.toBigDecimal(parameterValue));
                    break;

                case Types.REAL:
                    preparedStatement.setFloat(i, ConvertionUtil.toFloat(parameterValue));
                    break;

                // FLOAT is bound with setDouble; only REAL uses setFloat.
                case Types.FLOAT:
                    preparedStatement.setDouble(i, ConvertionUtil.toDouble(parameterValue));
                    break;

                case Types.DOUBLE:
                    preparedStatement.setDouble(i, ConvertionUtil.toDouble(parameterValue));
                    break;

                case Types.BINARY:
                    preparedStatement.setBytes(i, ConvertionUtil.toByteArray(parameterValue));
                    break;

                case Types.VARBINARY:
                    preparedStatement.setBytes(i, ConvertionUtil.toByteArray(parameterValue));
                    break;

                case Types.LONGVARBINARY:
                    preparedStatement.setBytes(i, ConvertionUtil.toByteArray(parameterValue));
                    break;

                case Types.DATE:
                    preparedStatement.setDate(i, ConvertionUtil.toSqlDate(parameterValue));
                    break;

                case Types.TIME:
                    preparedStatement.setTime(i, ConvertionUtil.toSqlTime(parameterValue));
                    break;

                case Types.TIMESTAMP:
                    preparedStatement.setTimestamp(i, ConvertionUtil.toSqlTimestamp(parameterValue));
                    break;

                case Types.BOOLEAN:
                    preparedStatement.setBoolean(i, ConvertionUtil.toBoolean(parameterValue));
                    break;

                // TODO DATALINK は URL
                case Types.DATALINK:
                    // A URL instance is bound as is; anything else is turned into a string and
                    // parsed, and a MalformedURLException becomes a DatabaseException without
                    // passing through sqlExceptionHandler.
                    if (parameterValue instanceof URL) {
                        preparedStatement.setURL(i, (URL) parameterValue);
                    } else {
                        try {
                            preparedStatement.setURL(i, new URL(ConvertionUtil.toString(parameterValue)));
                        } catch (MalformedURLException e) {
                            throw new DatabaseException(e);
                        }
                    }
                    break;

                // OTHER, JAVA_OBJECT and DISTINCT pass the raw value to setObject, leaving the
                // mapping to the driver.
                case Types.OTHER:
                    preparedStatement.setObject(i, parameterValue);
                    break;

                case Types.JAVA_OBJECT:
                    preparedStatement.setObject(i, parameterValue);
                    break;

                case Types.DISTINCT:
                    preparedStatement.setObject(i, parameterValue);
                    break;

                case Types.STRUCT:
                    // Struct is bound with setObject because PreparedStatement has no
                    // Struct-specific setter.
                    preparedStatement.setObject(i, ConvertionUtil.toConvertAs(parameterValue, Struct.class));
                    break;

                case Types.ARRAY:
                    preparedStatement.setArray(i, ConvertionUtil.toConvertAs(parameterValue, Array.class));
                    break;

                case Types.BLOB:
                    preparedStatement.setBlob(i, ConvertionUtil.toConvertAs(parameterValue, Blob.class));
                    break;

                case Types.CLOB:
                    preparedStatement.setClob(i, ConvertionUtil.toConvertAs(parameterValue, Clob.class));
                    break;

                case Types.REF:
                    preparedStatement.setRef(i, ConvertionUtil.toConvertAs(parameterValue, Ref.class));
                    break;

                case Types.SQLXML:
                    // SQLXML is cast rather than converted, so the value must already be an SQLXML
                    // instance or a ClassCastException escapes bind.
                    preparedStatement.setSQLXML(i, (SQLXML) parameterValue);
                    break;

                // setNClob 非対応のドライバでは setClob で代替
                case Types.NCLOB:
                    // Retries with setClob when setNClob is rejected or missing; the NClob
                    // conversion still works for setClob because NClob extends Clob.
                    try {
                        preparedStatement.setNClob(i, ConvertionUtil.toConvertAs(parameterValue, NClob.class));
                    } catch (SQLException e) {
                        preparedStatement.setClob(i, ConvertionUtil.toConvertAs(parameterValue, NClob.class));
                    } catch (AbstractMethodError e) {
                        preparedStatement.setClob(i, ConvertionUtil.toConvertAs(parameterValue, NClob.class));
                    }
                    break;

                // Reached only for a non-null value whose reported type is NULL; the value is
                // ignored and SQL NULL is bound.
                case Types.NULL:
                    preparedStatement.setNull(i, parameterType);
                    break;

                // Types with no case of their own, such as LONGNVARCHAR and ROWID, fall back to
                // setObject with the raw value.
                default:
                    preparedStatement.setObject(i, parameterValue);
                    break;
                }
                // Logged at debug level after a successful set, with the raw, unconverted value.
                log.debug("bind:[" + i + "]" + "[" + parameterValue + "]");
            }
        } catch (SQLException e) {
            throw sqlExceptionHandler.filter(e);
        }
    }

    /**
     * ListにConvertします。
     * 
     * @param parameters parameters
     * @return List
     */
    protected List<?> convertToList(final Object parameters) {
        // A null input gives an empty list, which passes the count check only for a statement with
        // no placeholders.
        if (parameters == null) {
            return new ArrayList<Object>();
        }

        // A List is returned as is, not copied, so its element order is the bind order.
        if (parameters instanceof List) {
            return (List<?>) parameters;

        } else if (parameters instanceof DynamicBean) {
            // Values follow the order of getAllIDs, so the bean's ID order decides which
            // placeholder each value fills.
            DynamicBean bean = (DynamicBean) parameters;
            String[] ids = bean.getAllIDs();
            List<Object> list = new ArrayList<Object>();
            for (String id: ids) {
                list.add(bean.get(id));
            }
            return list;

        } else if (parameters instanceof Map) {
            // Keys are zero-based bind positions converted with toInt, and the list is pre-filled
            // so that set can place entries in any iteration order. For {1: "b", 0: "a"} the
            // result is ["a", "b"]; a key outside 0..size-1 makes list.set throw
            // IndexOutOfBoundsException.
            Map<?, ?> map = (Map<?, ?>) parameters;
            int size = map.size();
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < size; i++) {
                list.add(new Object());
            }
            // キーをバインド位置として値を配置
            for (Map.Entry<?, ?> entry: map.entrySet()) {
                int index = ConvertionUtil.toInt(entry.getKey());
                list.set(index, entry.getValue());
            }
            return list;

        } else if (parameters.getClass().isArray()) {
            // An object array is wrapped by Arrays.asList as a fixed-size view in element order.
            return Arrays.asList((Object[]) parameters);

        } else {
            // Any other object counts as a single parameter, so a String or a number binds to a
            // statement with one placeholder.
            List<Object> list = new ArrayList<Object>();
            list.add(parameters);
            return list;
        }
    }
}
