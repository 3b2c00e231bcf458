package jp.co.quavebex.ffy.core.util.converter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * データ型の変換を行うインターフェース。
 *
 *
 */
public interface IConverter
{
	/**
	 * <code>String</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>String</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	String toString(Object value) throws UnConvertionException;

	/**
	 * <code>String[]</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>String[]</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	String[] toStringArray(Object value) throws UnConvertionException;

	/**
	 * <code>boolean</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>boolean</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	boolean toBoolean(Object value) throws UnConvertionException;

	/**
	 * <code>boolean[]</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>boolean[]</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	boolean[] toBooleanArray(Object value) throws UnConvertionException;

	/**
	 * <code>short</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>short</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	short toShort(Object value) throws UnConvertionException;

	/**
	 * <code>short[]</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>short[]</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	short[] toShortArray(Object value) throws UnConvertionException;

	/**
	 * <code>int</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>int</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	int toInt(Object value) throws UnConvertionException;

	/**
	 * <code>int[]</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>int[]</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	int[] toIntArray(Object value) throws UnConvertionException;

	/**
	 * <code>long</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>long</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	long toLong(Object value) throws UnConvertionException;

	/**
	 * <code>long[]</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>long[]</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	long[] toLongArray(Object value) throws UnConvertionException;

	/**
	 * <code>float</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>float</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	float toFloat(Object value) throws UnConvertionException;

	/**
	 * <code>float[]</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>float[]</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	float[] toFloatArray(Object value) throws UnConvertionException;

	/**
	 * <code>double</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>double</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	double toDouble(Object value) throws UnConvertionException;

	/**
	 * <code>double[]</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>double[]</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	double[] toDoubleArray(Object value) throws UnConvertionException;

	/**
	 * <code>byte</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>byte</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	byte toByte(Object value) throws UnConvertionException;

	/**
	 * <code>byte[]</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>byte[]</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	byte[] toByteArray(Object value) throws UnConvertionException;

	/**
	 * <code>char</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>char</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	char toChar(Object value) throws UnConvertionException;

	/**
	 * <code>char[]</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>char[]</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	char[] toCharArray(Object value) throws UnConvertionException;

	/**
	 * <code>Date</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>Date</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	Date toDate(Object value) throws UnConvertionException;

	/**
	 * <code>List</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>List</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	List<?> toList(Object value) throws UnConvertionException;

	/**
	 * <code>Map</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>Map</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	Map<?, ?> toMap(Object value) throws UnConvertionException;

	/**
	 * <code>java.sql.Date</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>java.sql.Date</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	java.sql.Date toSqlDate(Object value) throws UnConvertionException;

	/**
	 * <code>java.sql.Time</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>java.sql.Time</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	Time toSqlTime(Object value) throws UnConvertionException;

	/**
	 * <code>java.sql.Timestamp</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>java.sql.Timestamp</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	Timestamp toSqlTimestamp(Object value) throws UnConvertionException;

	/**
	 * <code>BigInteger</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>BigInteger</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	BigInteger toBigInteger(Object value) throws UnConvertionException;

	/**
	 * <code>BigDecimal</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>BigDecimal</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	BigDecimal toBigDecimal(Object value) throws UnConvertionException;

    /**
     * 指定されたクラスに変換します。
     *
     * @param value 変換対象
     * @param <T> 変換後のクラス型
     * @param as 変換後のクラス
     * @return 変換後のオブジェクト
     * @throws UnConvertionException 変換に失敗した場合に発生する例外
     */
    <T> T toConvertAs(Object value, Class<T> as) throws UnConvertionException;

}
