package jp.co.quavebex.ffy.core.util.converter;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.util.message.MessageUtil;

/**
 * データ型の変換を提供するクラス。
 *
 *
 */
public final class ConvertionUtil
{
    /**
     * Both lists hold upper-case words only, because isBoolean upper-cases its input before the
     * lookup. A word added in lower case could never match.
     */
    private static final List<String> BOOLEAN_TRUE_WORDS = new ArrayList<String>();
    private static final List<String> BOOLEAN_FALSE_WORDS = new ArrayList<String>();

    static {
        final String YES = "YES";
        final String TRUE = "TRUE";
        final String ON = "ON";
        final String ONE = "1";

        final String NO = "NO";
        final String FALSE = "FALSE";
        final String OFF = "OFF";
        final String ZERO = "0";

        // The true list is checked first, so a word placed in both lists would always read as
        // true.
        BOOLEAN_TRUE_WORDS.add(YES);
        BOOLEAN_TRUE_WORDS.add(TRUE);
        BOOLEAN_TRUE_WORDS.add(ON);
        BOOLEAN_TRUE_WORDS.add(ONE);

        BOOLEAN_FALSE_WORDS.add(NO);
        BOOLEAN_FALSE_WORDS.add(FALSE);
        BOOLEAN_FALSE_WORDS.add(OFF);
        BOOLEAN_FALSE_WORDS.add(ZERO);
    }

    /**
     * コンストラクタ。
     */
    private ConvertionUtil() {
    }

    /**
     * 与えられた文字列が真偽値として何を意味するかを判断します。
     *
     * @param value 判別対象文字列
     * @return 真を意味する場合はtrue、偽を意味する場合またはnullの場合はfalse
     * @throws UnConvertionException 真偽値として解釈できない場合に発生します
     */
    public static final boolean isBoolean(String value) throws UnConvertionException {
        // A null input reads as false rather than failing, so a caller cannot tell a missing value
        // from an explicit "NO". Input is not trimmed, so " yes" and the empty string both fall
        // through to the exception.
        if (value == null) {
            return false;
        } else if (BOOLEAN_TRUE_WORDS.contains(value.toUpperCase())) {
            return true;
        } else if (BOOLEAN_FALSE_WORDS.contains(value.toUpperCase())) {
            return false;
        }
        // Unlike the converters, this message receives the rejected string itself, not its class
        // name.
        throw new UnConvertionException(MessageUtil.getMessage("0002E", value, boolean.class.getName()));
    }

    /**
	 * 未定義の値を<code>String</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>String</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final String toString(Object value) throws UnConvertionException {
		// Each to* method below only delegates to the register. The register chooses the converter
		// for the value, and it decides what happens on null.
		return ConverterRegister.getRegister().toString(value);
	}

	/**
	 * 未定義の値を<code>String</code>型の配列に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>String</code>型の配列の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final String[] toStringArray(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toStringArray(value);
	}

	/**
	 * 未定義の値を<code>boolean</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>boolean</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final boolean toBoolean(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toBoolean(value);
	}

	/**
	 * 未定義の値を<code>boolean</code>型の配列に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>boolean</code>型の配列の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final boolean[] toBooleanArray(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toBooleanArray(value);
	}

	/**
	 * 未定義の値を<code>short</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>short</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final short toShort(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toShort(value);
	}

	/**
	 * 未定義の値を<code>short</code>型の配列に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>short</code>型の配列の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final short[] toShortArray(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toShortArray(value);
	}

	/**
	 * 未定義の値を<code>int</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>int</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final int toInt(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toInt(value);
	}

	/**
	 * 未定義の値を<code>int</code>型の配列に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>int</code>型の配列の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final int[] toIntArray(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toIntArray(value);
	}

	/**
	 * 未定義の値を<code>long</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>long</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final long toLong(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toLong(value);
	}

	/**
	 * 未定義の値を<code>long</code>型の配列に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>long</code>型の配列の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final long[] toLongArray(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toLongArray(value);
	}

	/**
	 * 未定義の値を<code>float</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>float</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final float toFloat(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toFloat(value);
	}

	/**
	 * 未定義の値を<code>float</code>型の配列に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>float</code>型の配列の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final float[] toFloatArray(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toFloatArray(value);
	}

	/**
	 * 未定義の値を<code>double</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>double</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final double toDouble(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toDouble(value);
	}

	/**
	 * 未定義の値を<code>double</code>型の配列に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>double</code>型の配列の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final double[] toDoubleArray(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toDoubleArray(value);
	}

	/**
	 * 未定義の値を<code>byte</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>byte</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final byte toByte(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toByte(value);
	}

	/**
	 * 未定義の値を<code>byte</code>型の配列に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>byte</code>型の配列の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final byte[] toByteArray(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toByteArray(value);
	}

	/**
	 * 未定義の値を<code>char</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>char</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final char toChar(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toChar(value);
	}

	/**
	 * 未定義の値を<code>char</code>型の配列に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>char</code>型の配列の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final char[] toCharArray(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toCharArray(value);
	}

	/**
	 * 未定義の値を<code>Date</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>Date</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final Date toDate(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toDate(value);
	}

	/**
	 * 未定義の値を<code>List</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>List</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final List<?> toList(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toList(value);
	}

	/**
	 * 未定義の値を<code>Map</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>Map</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final Map<?, ?> toMap(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toMap(value);
	}

	/**
	 * 未定義の値を<code>java.sql.Date</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>java.sql.Date</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final java.sql.Date toSqlDate(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toSqlDate(value);
	}

	/**
	 * 未定義の値を<code>java.sql.Time</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>java.sql.Time</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final Time toSqlTime(Object value) throws UnConvertionException  {
		return ConverterRegister.getRegister().toSqlTime(value);
	}

	/**
	 * 未定義の値を<code>java.sql.Timestamp</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>java.sql.Timestamp</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final Timestamp toSqlTimestamp(Object value) throws UnConvertionException  {
		return ConverterRegister.getRegister().toSqlTimestamp(value);
	}

	/**
	 * 未定義の値を<code>BigInteger</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>BigInteger</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final BigInteger toBigInteger(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toBigInteger(value);
	}

	/**
	 * 未定義の値を<code>BigDecimal</code>型に変換します。
	 * @param value 変換元の値
	 * @return 変換された<code>BigDecimal</code>型の値
	 * @throws UnConvertionException 該当する型への変換がない場合に発生します
	 */
	public static final BigDecimal toBigDecimal(Object value) throws UnConvertionException {
		return ConverterRegister.getRegister().toBigDecimal(value);
	}

    /**
     * 与えられたインスタンスを指定されたクラスとして変換する。
     *
     * @param <T> 変換後のクラス型
     * @param value 変換対象
     * @param as 変換後の型
     * @return 変換後のデータ
     * @throws UnConvertionException 変換に失敗した場合に発生します
     */
    @SuppressWarnings("unchecked")
    public static <T> T toConvertAs(Object value, Class<T> as) throws UnConvertionException {
        // Only an exact class match is returned as is. A subclass, an interface implementation, or
        // a primitive target such as int.class (whose value is always a wrapper) still goes to the
        // register. Names are compared, not Class objects, so a same-named class from another
        // class loader also passes through here.
        if (value != null && value.getClass().getName().equals(as.getName())) {
            return (T)value;
        }
        // A null value always reaches the register here, together with the requested class.
        return ConverterRegister.getRegister().toConvertAs(value, as);
    }

    /**
     * 変換クラスのタイプに従って値を変換します。
     *
     * @param paramClass 変換先クラス
     * @param value 変換対象の値
     * @return 変換された値。ただし、変換できない場合は元の値を、引数がnullの場合はnullを返します。
     * @throws UnConvertionException 変換に失敗した場合に発生します
     */
    public static Object convertTo(Class<?> paramClass, Object value) {
        // Null in gives null out, even for a primitive target such as int. A caller filling
        // primitive parameters must handle that.
        if (paramClass == null || value == null) {
            return null;
        }
        // Dispatch is by class name. Array targets use JVM descriptor names, for example "[I" for
        // int[] and "[Ljava.lang.String;" for String[]. Each wrapper and its primitive share one
        // branch, so Integer and int both reach toInt, and the result is returned boxed.
        String className = paramClass.getName();
        // A failure in any branch of this chain propagates as UnConvertionException. Only targets
        // not listed here fall back to the original value further below.
        if (className.equals(String.class.getName())) {
            return ConvertionUtil.toString(value);
        } else if (className.equals("[Ljava.lang.String;")) {
            // Only the exact names List and Map match these branches. Targets such as ArrayList or
            // HashMap fall through to the register's generic toConvertAs.
            return ConvertionUtil.toStringArray(value);
        } else if (className.equals(List.class.getName())) {
            // Listはインターフェイスであるところが曲者。
            return ConvertionUtil.toList(value);
        } else if (className.equals(Map.class.getName())) {
            // Mapはインターフェイスであるところが曲者。
            return ConvertionUtil.toMap(value);
        } else if (className.equals("java.util.Date")) {
            return ConvertionUtil.toDate(value);
        } else if (className.equals("java.math.BigInteger")) {
            return ConvertionUtil.toBigInteger(value);
        } else if (className.equals("java.math.BigDecimal")) {
            return ConvertionUtil.toBigDecimal(value);
        } else if (className.equals("java.lang.Boolean") ||
                   className.equals("boolean")) {
            // The primitive result is autoboxed to Boolean because the method returns Object. Each
            // numeric branch below is autoboxed the same way.
            return ConvertionUtil.toBoolean(value);
        } else if (className.equals("[Z")) {
            return ConvertionUtil.toBooleanArray(value);
        } else if (className.equals("java.lang.Byte") ||
                   className.equals("byte")) {
            return ConvertionUtil.toByte(value);
        } else if (className.equals("[B")) {
            return ConvertionUtil.toByteArray(value);
        } else if (className.equals("java.lang.Character") ||
                   className.equals("char")) {
            return ConvertionUtil.toChar(value);
        } else if (className.equals("[C")) {
            return ConvertionUtil.toCharArray(value);
        } else if (className.equals("java.lang.Double") ||
                   className.equals("double")) {
            return ConvertionUtil.toDouble(value);
        } else if (className.equals("[D")) {
            return ConvertionUtil.toDoubleArray(value);
        } else if (className.equals("java.lang.Float") ||
                   className.equals("float")) {
            return ConvertionUtil.toFloat(value);
        } else if (className.equals("[F")) {
            return ConvertionUtil.toFloatArray(value);
        } else if (className.equals("java.lang.Integer") ||
                   className.equals("int")) {
            return ConvertionUtil.toInt(value);
        } else if (className.equals("[I")) {
            return ConvertionUtil.toIntArray(value);
        } else if (className.equals("java.lang.Long") ||
                   className.equals("long")) {
            return ConvertionUtil.toLong(value);
        } else if (className.equals("[J")) {
            return ConvertionUtil.toLongArray(value);
        } else if (className.equals("java.lang.Short") ||
                   className.equals("short")) {
            return ConvertionUtil.toShort(value);
        } else if (className.equals("[S")) {
            return ConvertionUtil.toShortArray(value);
        } else if (className.equals("java.sql.Date")) {
            return ConvertionUtil.toSqlDate(value);
        } else if (className.equals("java.sql.Time")) {
            return ConvertionUtil.toSqlTime(value);
        } else if (className.equals("java.sql.Timestamp")) {
            return ConvertionUtil.toSqlTimestamp(value);
        }
        // プロキシの場合は変換を行わない。
        if (value instanceof Proxy) {
            // Dynamic proxies are returned unchanged only for targets not named above. A listed
            // target such as String still converts a proxy.
            return value;
        }
        Object result;
        // Only UnConvertionException is caught, and the original value is returned in its place.
        // The result may therefore not be an instance of paramClass. Any other runtime exception
        // propagates.
        try {
            result = ConverterRegister.getRegister().toConvertAs(value, paramClass);
        } catch (UnConvertionException e) {
            // 変換できない場合は元の値を返す。
            result = value;
        }
        return result;
    }
}
