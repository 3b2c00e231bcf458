/*
 * Turns the rows of a JDBC ResultSet into a list of objects of a requested class. mapping()
 * compares the requested class name against a fixed set of scalar and JDBC types; for those it
 * requires exactly one selected column and reads every row with the matching typed getter. Any
 * other class is instantiated once to pick a per-row path: Map entries keyed by column label,
 * DynamicBean properties, or bean setters found by column label, where the setter's parameter type
 * picks the getter. Any SQLException raised inside mapping() is passed to the injected
 * SqlExceptionHandler, which checkProperties() insists is set.
 */
package jp.co.quavebex.ffy.database.dao;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Struct;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.annotation.AfterSetProperties;
import jp.co.quavebex.ffy.core.bean.DynamicBean;
import jp.co.quavebex.ffy.core.exception.PropertySetException;
import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.database.exception.DatabaseException;
import jp.co.quavebex.ffy.database.exception.DatabaseRuntimeException;

/**
 * Apart from the injected handler, it keeps no state between calls; each call builds and returns
 * its own new list and leaves the cursor after the last row.
 */
public class ResultSetHandlerImpl implements ResultSetHandler {

	/**
	 * Stays null until the setter runs; mapping() dereferences it only when an SQLException
	 * occurs, so an unset handler shows up as a NullPointerException at that point unless
	 * checkProperties() has been run first.
	 */
	private SqlExceptionHandler sqlExceptionHandler = null;

	/**
	 * SqlExceptionHandlerを設定します。
	 * 
	 * @param sqlExceptionHandler
	 *            設定する SqlExceptionHandler
	 */
	public void setSqlExceptionHandler(SqlExceptionHandler sqlExceptionHandler) {
		// No null check here; the requirement is enforced separately by checkProperties().
		this.sqlExceptionHandler = sqlExceptionHandler;
	}

	/**
	 * Throws PropertySetException naming the missing property when no handler was set, so the
	 * error names the property instead of surfacing later as a NullPointerException inside
	 * mapping()'s catch block.
	 */
	@AfterSetProperties
	public void checkProperties() {
		if (this.sqlExceptionHandler == null) {
			throw new PropertySetException(this.getClass(), "sqlExceptionHandler");
		}
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public <E> List<E> mapping(ResultSet resultSet, Class<E> cls) throws DatabaseException {
		try {
			// The branch is chosen by comparing class names, not Class objects, so only the exact
			// wrapper or JDBC type matches; a primitive such as int.class has the name "int",
			// matches none of them and falls through to the final else.
			if (String.class.getName().equals(cls.getName())) {
				// プリミティブ型であるStringの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				// The label is read before the count check, so for a zero-column result
				// getColumnLabel(1) is called before the count is tested.
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					// Example: "SELECT id, name" with String.class gives columnCount 2 and throws
					// here before any row is read; every single-value branch below uses the same
					// guard.
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				// Reading starts from the current cursor position and stops when next() returns
				// false, so the result set is consumed; a second call on the same ResultSet
				// returns an empty list.
				while (resultSet.next()) {
					String s = null;
					// SQLFeatureNotSupportedException extends SQLException, so it must be caught
					// first; any SQLException from getNString leads to a retry with getString, and
					// only a failure of that retry reaches the outer catch.
					try {
						s = resultSet.getNString(columnName);
					} catch (SQLFeatureNotSupportedException e) {
						s = resultSet.getString(columnName);
					} catch (SQLException e) {
						s = resultSet.getString(columnName);
					} catch (java.lang.AbstractMethodError e) {
						// JDBC3環境においてgetNStringを呼び出した場合
						s = resultSet.getString(columnName);
					}
					// The cast is unchecked because of erasure, but E is String in this branch, so
					// the list really holds Strings; a null column yields a null element.
					result.add((E) s);
				}
				// An empty result set gives an empty list, never null; every branch below ends the
				// same way.
				return result;
			} else if (BigDecimal.class.getName().equals(cls.getName())) {
				// プリミティブ型であるBigDecimalの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					// Columns are read by label; when several selected columns share a label, JDBC
					// returns the first matching column.
					result.add((E) resultSet.getBigDecimal(columnName));
				}
				return result;
			} else if (BigInteger.class.getName().equals(cls.getName())) {
				// プリミティブ型であるBigIntegerの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					BigDecimal decimal = resultSet.getBigDecimal(columnName);
					// toBigInteger drops the fraction toward zero: 12.9 becomes 12 and -12.9
					// becomes -12, while SQL NULL stays null.
					result.add((E) (decimal == null ? null : decimal.toBigInteger()));
				}
				return result;
			} else if (Boolean.class.getName().equals(cls.getName())) {
				// プリミティブ型であるBooleanの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					// getBoolean returns false for SQL NULL, so a null column yields
					// Boolean.FALSE, not null. The Double, Float, Integer, Long, Byte and Short
					// branches behave the same way and yield 0.
					result.add((E) Boolean.valueOf(resultSet.getBoolean(columnName)));
				}
				return result;
			} else if (Character.class.getName().equals(cls.getName())) {
				// プリミティブ型であるCharacterの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					// Unlike the String branch, this reads with getString only, and the char
					// produced by ConvertionUtil is boxed, so the element itself is never null.
					result.add((E) Character.valueOf(ConvertionUtil.toChar(resultSet.getString(columnName))));
				}
				return result;
			} else if (Date.class.getName().equals(cls.getName())) {
				// プリミティブ型であるjava.sql.Dateの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) resultSet.getDate(columnName));
				}
				return result;
			} else if (Time.class.getName().equals(cls.getName())) {
				// プリミティブ型であるjava.sql.Timeの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) resultSet.getTime(columnName));
				}
				return result;
			} else if (Timestamp.class.getName().equals(cls.getName())) {
				// プリミティブ型であるjava.sql.Timestampの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) resultSet.getTimestamp(columnName));
				}
				return result;
			} else if (java.util.Date.class.getName().equals(cls.getName())) {
				// プリミティブ型であるjava.util.Dateの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					Timestamp timestamp = resultSet.getTimestamp(columnName);
					// Only whole milliseconds survive: a timestamp ending in .123456789 seconds
					// becomes a Date ending in .123, and SQL NULL stays null rather than failing
					// on getTime().
					result.add((E) (timestamp == null ? null : new java.util.Date(timestamp.getTime())));
				}
				return result;
			} else if (Double.class.getName().equals(cls.getName())) {
				// プリミティブ型であるDoubleの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) Double.valueOf(resultSet.getDouble(columnName)));
				}
				return result;
			} else if (Float.class.getName().equals(cls.getName())) {
				// プリミティブ型であるFloatの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					// The value is read as double and narrowed: 0.1 becomes the nearest float, and
					// a value such as 1e40 beyond the float range becomes Float.POSITIVE_INFINITY.
					result.add((E) Float.valueOf((float) resultSet.getDouble(columnName)));
				}
				return result;
			} else if (Integer.class.getName().equals(cls.getName())) {
				// プリミティブ型であるIntegerの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) Integer.valueOf(resultSet.getInt(columnName)));
				}
				return result;
			} else if (Long.class.getName().equals(cls.getName())) {
				// プリミティブ型であるLongの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) Long.valueOf(resultSet.getLong(columnName)));
				}
				return result;
			} else if (Byte.class.getName().equals(cls.getName())) {
				// プリミティブ型であるByteの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) Byte.valueOf(resultSet.getByte(columnName)));
				}
				return result;
			} else if (Byte[].class.getName().equals(cls.getName())) {
				// プリミティブ型であるByte[]の場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					// getBytes gives primitive bytes; toByteObjects boxes them element by element
					// and keeps SQL NULL as a null element.
					result.add((E) toByteObjects(resultSet.getBytes(columnName)));
				}
				return result;
			} else if (Short.class.getName().equals(cls.getName())) {
				// プリミティブ型であるShortの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) Short.valueOf(resultSet.getShort(columnName)));
				}
				return result;
			} else if (Ref.class.getName().equals(cls.getName())) {
				// 非プリミティブ型であるRefの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) resultSet.getRef(columnName));
				}
				return result;
			} else if (Array.class.getName().equals(cls.getName())) {
				// 非プリミティブ型であるArrayの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) resultSet.getArray(columnName));
				}
				return result;
			} else if (Blob.class.getName().equals(cls.getName())) {
				// 非プリミティブ型であるBlobの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) resultSet.getBlob(columnName));
				}
				return result;
			} else if (Clob.class.getName().equals(cls.getName())) {
				// 非プリミティブ型であるClobの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) resultSet.getClob(columnName));
				}
				return result;
			} else if (Struct.class.getName().equals(cls.getName())) {
				// 非プリミティブ型であるStructの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					// Struct is read with getObject, and the cast to E is unchecked, so an element
					// of another runtime type is only detected where the caller uses it as a
					// Struct.
					result.add((E) resultSet.getObject(columnName));
				}
				return result;
			} else if (URL.class.getName().equals(cls.getName())) {
				// 非プリミティブ型であるURLの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) resultSet.getURL(columnName));
				}
				return result;
			} else if (SQLXML.class.getName().equals(cls.getName())) {
				// JDBC4の非プリミティブ型であるSQLXMLの場合
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				String columnName = metaData.getColumnLabel(1);
				// 1カラムだけ取得
				if (columnCount != 1) {
					throw new DatabaseRuntimeException("プリミティブ型へのマッピングはSELECTカラム数が1で無ければなりません。：" + columnCount);
				}
				// マッピング
				List<E> result = new ArrayList<>();
				while (resultSet.next()) {
					result.add((E) resultSet.getSQLXML(columnName));
				}
				return result;
			} else {
				// cls needs a constructor that ReflectionUtil can use. This instance only decides
				// which mapping path runs: every path creates a fresh instance of cls per row.
				E instance = ReflectionUtil.newDefaultInstance(cls);
				// Map is tested before DynamicBean, so a class that is both is filled as a Map;
				// anything else, including a plain class with no setters, goes to the bean path.
				if (Map.class.isInstance(instance)) {
					// （カスタムクラスの）Mapへのマッピングの場合
					return this.mappingForMap(resultSet, instance);
				} else if (DynamicBean.class.isInstance(instance)) {
					// （カスタムクラスの）DynamicBeanへのマッピングの場合
					return this.mappingForDynamicBean(resultSet, cls);
				} else {
					// （カスタムクラスの）JavaBeansへのマッピングの場合
					return this.mappingForBean(resultSet, cls);
				}
			}
		} catch (SQLException e) {
			// The handler's return value is thrown, so callers see whatever filter() builds from
			// the SQLException; DatabaseRuntimeException thrown by the branches passes through
			// without going to the handler.
			throw this.sqlExceptionHandler.filter(e);
		}

	}

	/**
	 * JavaBeansのResultSetへのマッピング
	 * 
	 * @param <E>
	 *            マッピング後のクラス。
	 * @param resultSet
	 *            結果セット
	 * @param cls
	 *            マッピング後のクラス。
	 * @return マッピング後のリスト。
	 * @throws SQLException
	 *             SQL例外
	 * @throws DatabaseException
	 *             データベース例外
	 */
	protected <E> List<E> mappingForBean(ResultSet resultSet, Class<E> cls) throws SQLException, DatabaseException {

		// Metadata is fetched once before the loop and its labels are reused for every row.
		ResultSetMetaData metaData = resultSet.getMetaData();
		int columnCount = metaData.getColumnCount();

		// マッピング
		List<E> result = new ArrayList<>();
		// One new instance per row keeps rows independent; with no rows the loop never runs and
		// the list is empty.
		while (resultSet.next()) {
			// 1件のデータについて
			E instance = ReflectionUtil.newDefaultInstance(cls);

			// Every selected column must have a matching setter, because mappingToProperty throws
			// as soon as one label has none, so the SELECT list must fit the bean exactly or be
			// narrower than its setters.
			for (int i = 1; i <= columnCount; i++) {
				// カラムについて
				String columnName = metaData.getColumnLabel(i);

				// プロパティへのマッピング
				this.mappingToProperty(resultSet, columnName, instance);
			}

			result.add(instance);
		}
		return result;
	}

	/**
	 * カスタムクラス（DynamicBean）へのマッピング
	 * 
	 * @param <E>
	 *            マッピング後のクラス。
	 * @param resultSet
	 *            結果セット
	 * @param cls
	 *            マッピング後のクラス。
	 * @return マッピング後のリスト。
	 * @throws SQLException
	 *             SQL例外
	 * @throws DatabaseException
	 *             データベース例外
	 */
	protected <E> List<E> mappingForDynamicBean(ResultSet resultSet, Class<E> cls) throws SQLException, DatabaseException {

		ResultSetMetaData metaData = resultSet.getMetaData();
		int columnCount = metaData.getColumnCount();

		// マッピング
		List<E> result = new ArrayList<>();
		while (resultSet.next()) {
			// 1件のデータについて
			E instance = ReflectionUtil.newDefaultInstance(cls);
			// The cast relies on mapping() having already checked that cls creates DynamicBean
			// instances; a subclass calling this directly with another class gets a
			// ClassCastException on the first row.
			DynamicBean bean = (DynamicBean) instance;

			for (int i = 1; i <= columnCount; i++) {
				// カラムについて
				String columnName = metaData.getColumnLabel(i);
				// Values go in exactly as the driver's getObject returns them, with none of the
				// per-type conversions used by the bean path.
				Object value = resultSet.getObject(columnName);

				// プロパティへのマッピング
				bean.set(columnName, value);
			}

			result.add(instance);
		}
		return result;
	}

	/**
	 * JavaBeansのプロパティへのマッピング
	 * 
	 * @param resultSet
	 *            結果セット
	 * @param columnName
	 *            カラム名
	 * @param instance
	 *            インスタンス
	 * @throws SQLException
	 *             SQL例外
	 */
	protected void mappingToProperty(ResultSet resultSet, String columnName, Object instance) throws SQLException {
		// Which setter matches a label is decided entirely by ReflectionUtil.findSetterByName,
		// which is given the bean's runtime class.
		Method setter = ReflectionUtil.findSetterByName(instance.getClass(), columnName);
		if (setter == null) {
			// setterが存在しない場合はエラー
			// setterが存在しないプロパティに対するマッピングは認めない
			throw new DatabaseRuntimeException(MessageUtil.getMessage("0018E", instance.getClass().getName(), columnName));
		}

		Class<?>[] parameterTypes = setter.getParameterTypes();
		// A method with zero or several parameters is rejected below instead of being invoked.
		if (parameterTypes != null && parameterTypes.length == 1) {
			Class<?> type = parameterTypes[0];

			Object value = null;
			// The getter is chosen from the setter's declared parameter type, not from the
			// column's SQL type, so the same column can arrive as String for one bean and
			// BigDecimal for another.
			if (String.class.getName().equals(type.getName())) {
				// プリミティブ型であるStringの場合
				try {
					value = resultSet.getNString(columnName);
				} catch (SQLFeatureNotSupportedException e) {
					value = resultSet.getString(columnName);
				} catch (SQLException e) {
					value = resultSet.getString(columnName);
				} catch (java.lang.AbstractMethodError e) {
					// JDBC3環境においてgetNStringを呼び出した場合
					value = resultSet.getString(columnName);
				}
			} else if (BigDecimal.class.getName().equals(type.getName())) {
				// プリミティブ型であるBigDecimalの場合
				value = resultSet.getBigDecimal(columnName);
			} else if (BigInteger.class.getName().equals(type.getName())) {
				// プリミティブ型であるBigIntegerの場合
				BigDecimal decimal = resultSet.getBigDecimal(columnName);
				value = decimal == null ? null : decimal.toBigInteger();
			} else if (Boolean.class.getName().equals(type.getName())) {
				// プリミティブ型であるBooleanの場合
				value = resultSet.getBoolean(columnName);
			} else if (Character.class.getName().equals(type.getName())) {
				// プリミティブ型であるCharacterの場合
				value = ConvertionUtil.toChar(resultSet.getString(columnName));
			} else if (Date.class.getName().equals(type.getName())) {
				// プリミティブ型であるjava.sql.Dateの場合
				value = resultSet.getDate(columnName);
			} else if (Time.class.getName().equals(type.getName())) {
				// プリミティブ型であるjava.sql.Timeの場合
				value = resultSet.getTime(columnName);
			} else if (Timestamp.class.getName().equals(type.getName())) {
				// プリミティブ型であるjava.sql.Timestampの場合
				value = resultSet.getTimestamp(columnName);
			} else if (java.util.Date.class.getName().equals(type.getName())) {
				// プリミティブ型であるjava.util.Dateの場合
				Timestamp timestamp = resultSet.getTimestamp(columnName);
				value = timestamp == null ? null : new java.util.Date(timestamp.getTime());
			} else if (Double.class.getName().equals(type.getName())) {
				// プリミティブ型であるDoubleの場合
				value = resultSet.getDouble(columnName);
			} else if (Float.class.getName().equals(type.getName())) {
				// プリミティブ型であるFloatの場合
				value = (float) resultSet.getDouble(columnName);
			} else if (Integer.class.getName().equals(type.getName())) {
				// プリミティブ型であるIntegerの場合
				value = resultSet.getInt(columnName);
			} else if (Long.class.getName().equals(type.getName())) {
				// プリミティブ型であるLongの場合
				value = resultSet.getLong(columnName);
			} else if (Byte.class.getName().equals(type.getName())) {
				// プリミティブ型であるByteの場合
				value = resultSet.getByte(columnName);
			} else if (Byte[].class.getName().equals(type.getName())) {
				// プリミティブ型であるByte[]の場合
				value = toByteObjects(resultSet.getBytes(columnName));
			} else if (Short.class.getName().equals(type.getName())) {
				// プリミティブ型であるShortの場合
				value = resultSet.getShort(columnName);
			} else if (Ref.class.getName().equals(type.getName())) {
				// 非プリミティブ型であるRefの場合
				value = resultSet.getRef(columnName);
			} else if (Array.class.getName().equals(type.getName())) {
				// 非プリミティブ型であるArrayの場合
				value = resultSet.getArray(columnName);
			} else if (Blob.class.getName().equals(type.getName())) {
				// 非プリミティブ型であるBlobの場合
				value = resultSet.getBlob(columnName);
			} else if (Clob.class.getName().equals(type.getName())) {
				// 非プリミティブ型であるClobの場合
				value = resultSet.getClob(columnName);
			} else if (Struct.class.getName().equals(type.getName())) {
				// 非プリミティブ型であるStructの場合
				value = resultSet.getObject(columnName);
			} else if (URL.class.getName().equals(type.getName())) {
				// 非プリミティブ型であるURLの場合
				value = resultSet.getURL(columnName);
			} else if (SQLXML.class.getName().equals(type.getName())) {
				// JDBC4 非プリミティブ型であるSQLXMLの場合
				value = resultSet.getSQLXML(columnName);
			} else {
				// Reached for every type not listed above, including setters whose parameter is a
				// primitive such as int or boolean, whose type names are "int" or "boolean"; the
				// driver's object is then passed to the setter unchanged.
				value = resultSet.getObject(columnName);
			}

			// Anything thrown while invoking the setter, including a mismatch between the driver's
			// object and the parameter type, is wrapped into DatabaseRuntimeException and stops
			// the whole mapping.
			try {
				// プロパティへのマッピング実行
				ReflectionUtil.invokeMethod(instance, setter, new Object[] { value });
			} catch (Throwable e) {
				throw new DatabaseRuntimeException(e);
			}
		} else {
			// 引数が1つでない場合はsetterとして扱わない
			throw new DatabaseRuntimeException("setterとして正しくありません。");
		}
	}

	/**
	 * MapへのResultSetへのマッピング。
	 * 
	 * @param <E>
	 *            マッピング後のクラス。
	 * @param resultSet
	 *            結果セット
	 * @param instance
	 *            マッピング後のクラスのインスタンス。
	 * @return マッピング後のリスト。
	 * @throws SQLException
	 *             SQL例外
	 * @throws DatabaseException
	 *             データベース例外
	 */
	@SuppressWarnings("unchecked")
	protected <E> List<E> mappingForMap(ResultSet resultSet, E instance) throws SQLException, DatabaseException {

		ResultSetMetaData metaData = resultSet.getMetaData();
		int columnCount = metaData.getColumnCount();

		// マッピング
		List<E> result = new ArrayList<>();
		while (resultSet.next()) {
			// 1件のデータについて
			Map<String, Object> map = (Map<String, Object>) ReflectionUtil.newDefaultInstance(instance.getClass());

			for (int i = 1; i <= columnCount; i++) {
				// カラムについて
				String columnName = metaData.getColumnLabel(i);
				Object value = resultSet.getObject(columnName);
				// Keys are column labels; two columns with the same label both resolve to the
				// first one in getObject and collapse into a single entry.
				map.put(columnName, value);
			}

			// The unchecked cast holds because the map was created from the runtime class of an E
			// instance.
			result.add((E) map);
		}
		return result;

	}

	/**
	 * byte配列をByte配列に変換します。SQL NULL は null のままです。
	 * 
	 * @param bytes
	 *            byte配列
	 * @return Byte配列
	 */
	private static Byte[] toByteObjects(byte[] bytes) {
		// SQL NULL from getBytes stays null so callers can tell it apart from an empty value,
		// which becomes a Byte array of length 0.
		if (bytes == null) {
			return null;
		}
		Byte[] result = new Byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			// Each primitive byte is autoboxed; the array has the same length and order as the
			// input.
			result[i] = bytes[i];
		}
		return result;
	}

}
