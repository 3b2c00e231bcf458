/*
 * Handles every conversion of a null input. Each primitive target (boolean, short, int, long,
 * float, double, byte, char) throws UnConvertionException, and every string, array, list, map,
 * date, big-number or toConvertAs target returns null. The argument is never read, so the result
 * depends only on which method is called. Unlike the other converters, this class implements
 * IConverter directly and inherits nothing from AbstractUnConverter.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.util.converter.IConverter;
import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;

/**
 * null を他の型に変換する IConverter 実装クラスです。
 */
public class NullConverter implements IConverter {

    public String toString(final Object _object) throws UnConvertionException {
        // A String target yields null, not an empty string or the text "null".
        return null;
    }

    public String[] toStringArray(final Object _object) throws UnConvertionException {
        return null;
    }

    public boolean toBoolean(final Object _object) throws UnConvertionException {
        // A primitive boolean has no null value, so an error is raised; message 0002E is filled
        // with the text null as the source and boolean, from Boolean.TYPE, as the target.
        throw new UnConvertionException(MessageUtil.getMessage("0002E", "null",
                    Boolean.TYPE.getName()));
    }

    public boolean[] toBooleanArray(final Object _object) throws UnConvertionException {
        // Array targets return null rather than an empty array, so callers must check for null
        // before reading length.
        return null;
    }

    public short toShort(final Object _object) throws UnConvertionException {
        // Same rule as toBoolean, naming short as the target; callers that may receive null must
        // catch this or request an array target, which returns null instead.
        throw new UnConvertionException(MessageUtil.getMessage("0002E", "null",
                    Short.TYPE.getName()));
    }

    public short[] toShortArray(final Object _object) throws UnConvertionException {
        return null;
    }

    public int toInt(final Object _object) throws UnConvertionException {
        // Raised with target name int; the primitive methods below for long, float, double, byte
        // and char follow the same pattern.
        throw new UnConvertionException(MessageUtil.getMessage("0002E", "null",
                    Integer.TYPE.getName()));
    }

    public int[] toIntArray(final Object _object) throws UnConvertionException {
        return null;
    }

    public long toLong(final Object _object) throws UnConvertionException {
        throw new UnConvertionException(MessageUtil.getMessage("0002E", "null",
                    Long.TYPE.getName()));
    }

    public long[] toLongArray(final Object _object) throws UnConvertionException {
        return null;
    }

    public float toFloat(final Object _object) throws UnConvertionException {
        throw new UnConvertionException(MessageUtil.getMessage("0002E", "null",
                    Float.TYPE.getName()));
    }

    public float[] toFloatArray(final Object _object) throws UnConvertionException {
        return null;
    }

    public double toDouble(final Object _object) throws UnConvertionException {
        throw new UnConvertionException(MessageUtil.getMessage("0002E", "null",
                    Double.TYPE.getName()));
    }

    public double[] toDoubleArray(final Object _object) throws UnConvertionException {
        return null;
    }

    public byte toByte(final Object _object) throws UnConvertionException {
        throw new UnConvertionException(MessageUtil.getMessage("0002E", "null",
                    Byte.TYPE.getName()));
    }

    public byte[] toByteArray(final Object _object) throws UnConvertionException {
        return null;
    }

    public char toChar(final Object _object) throws UnConvertionException {
        throw new UnConvertionException(MessageUtil.getMessage("0002E", "null",
                    Character.TYPE.getName()));
    }

    public char[] toCharArray(final Object _object) throws UnConvertionException {
        return null;
    }

    public Date toDate(final Object _object) throws UnConvertionException {
        // Date, SQL time and big-number targets all give null, so the absence of a value is kept.
        return null;
    }

    public List<?> toList(final Object _object) {
        // No empty list is created, so callers that iterate the result must handle null.
        return null;
    }

    public java.sql.Date toSqlDate(final Object _object) throws UnConvertionException {
        return null;
    }

    public java.sql.Time toSqlTime(Object _object) throws UnConvertionException {
        return null;
    }

    public java.sql.Timestamp toSqlTimestamp(Object _object) throws UnConvertionException {
        return null;
    }

    public BigInteger toBigInteger(Object _object) throws UnConvertionException {
        return null;
    }

    public BigDecimal toBigDecimal(Object _object) throws UnConvertionException {
        return null;
    }

    public Map<?, ?> toMap(Object _object) {
        return null;
    }

    public <T> T toConvertAs(Object _object, Class<T> _class) {
        // Returns null for any requested class, even when _class is null, without reading either
        // argument.
        return null;
    }
}
