/*
 * Converts a boxed Long into numeric scalars, single-element arrays, a one-element list, big
 * numbers and time values. Every method casts the argument to Long, so other types fail with
 * ClassCastException and null fails with NullPointerException. The java.util.Date and the three
 * java.sql types all take the long as milliseconds since the epoch. The same number therefore
 * yields the same instant in each of them.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

/**
 * long 型を他の型に変換する IConverter 実装クラスです。
 */
public class LongConverter extends AbstractUnConverter {

    public String toString(final Object _object) throws UnConvertionException {
        return ((Long) _object).toString();
    }

    public String[] toStringArray(final Object _object) throws UnConvertionException {
        return new String[] { ((Long) _object).toString() };
    }

    public short toShort(final Object _object) throws UnConvertionException {
        // Narrows to the low 16 bits without any range check: 40000L becomes -25536.
        return ((Long) _object).shortValue();
    }

    public short[] toShortArray(final Object _object) throws UnConvertionException {
        return new short[] { ((Long) _object).shortValue() };
    }

    public int toInt(final Object _object) throws UnConvertionException {
        // Keeps the low 32 bits: 2147483648L becomes -2147483648.
        return ((Long) _object).intValue();
    }

    public int[] toIntArray(final Object _object) throws UnConvertionException {
        return new int[] { ((Long) _object).intValue() };
    }

    public long toLong(final Object _object) throws UnConvertionException {
        return ((Long) _object).longValue();
    }

    public long[] toLongArray(final Object _object) throws UnConvertionException {
        return new long[] { ((Long) _object).longValue() };
    }

    public float toFloat(final Object _object) throws UnConvertionException {
        // Rounds to the nearest float, so exactness ends above 2^24: 16777217L gives 16777216.0f.
        return ((Long) _object).floatValue();
    }

    public float[] toFloatArray(final Object _object) throws UnConvertionException {
        return new float[] { ((Long) _object).floatValue() };
    }

    public double toDouble(final Object _object) throws UnConvertionException {
        // Exact only up to 2^53 in magnitude; beyond that the double is rounded.
        return ((Long) _object).doubleValue();
    }

    public double[] toDoubleArray(final Object _object) throws UnConvertionException {
        return new double[] { ((Long) _object).doubleValue() };
    }

    public byte toByte(final Object _object) throws UnConvertionException {
        // Keeps the low 8 bits: 129L becomes -127.
        return ((Long) _object).byteValue();
    }

    public byte[] toByteArray(final Object _object) throws UnConvertionException {
        return new byte[] { ((Long) _object).byteValue() };
    }

    /**
     * The long is read as epoch milliseconds. This converter alone among the numeric ones
     * accepts java.util.Date as a target.
     */
    public Date toDate(final Object _object) throws UnConvertionException {
        return new Date(((Long) _object).longValue());
    }

    public List<?> toList(final Object _object) {
        List<Long> list = new ArrayList<Long>();
        // A new mutable list holding the same Long object.
        list.add(((Long) _object));
        return list;
    }

    public java.sql.Date toSqlDate(final Object _object) throws UnConvertionException {
        // The java.sql.Date keeps the full millisecond value, time of day included; only its
        // printed form shows the date alone.
        return new java.sql.Date(((Long) _object).longValue());
    }

    public java.sql.Time toSqlTime(final Object _object) throws UnConvertionException {
        // The Time likewise keeps the whole instant, although its toString shows only hh:mm:ss.
        return new java.sql.Time(((Long) _object).longValue());
    }

    public java.sql.Timestamp toSqlTimestamp(final Object _object) throws UnConvertionException {
        // The Timestamp takes the millisecond remainder as its nanos, e.g. 1500L gives whole
        // seconds of 1000 ms plus nanos 500000000.
        return new java.sql.Timestamp(((Long) _object).longValue());
    }

    public BigInteger toBigInteger(final Object _object) throws UnConvertionException {
        // Built from the decimal text, so -7L becomes BigInteger -7, and the BigDecimal below has
        // scale 0.
        return new BigInteger(((Long) _object).toString());
    }

    public BigDecimal toBigDecimal(final Object _object) throws UnConvertionException {
        return new BigDecimal(((Long) _object).toString());
    }
}
