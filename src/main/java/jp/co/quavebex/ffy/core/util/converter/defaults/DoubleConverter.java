/*
 * Converts a single Double into a string, each primitive numeric type, one-element arrays, a
 * one-element list, java.sql time values, or a BigInteger or BigDecimal. Each method casts the
 * input to Double, so a wrong type throws ClassCastException. A null input throws
 * NullPointerException, except in toList, which stores the null.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

public class DoubleConverter extends AbstractUnConverter {

    @Override
    public String toString(Object value) throws UnConvertionException {
        return ((Double) value).toString();
    }

    @Override
    public String[] toStringArray(Object value) throws UnConvertionException {
        return new String[] {
            ((Double) value).toString()
        };
    }

    @Override
    public short toShort(Object value) throws UnConvertionException {
        // Narrowed as in a Java cast: the value is truncated toward zero, clamped to the int
        // range, then cut to 16 bits. So 70000.7 gives 4464, and NaN gives 0.
        return ((Double) value).shortValue();
    }

    @Override
    public short[] toShortArray(Object value) throws UnConvertionException {
        return new short[] {
            ((Double) value).shortValue()
        };
    }

    @Override
    public int toInt(Object value) throws UnConvertionException {
        return ((Double) value).intValue();
    }

    @Override
    public int[] toIntArray(Object value) throws UnConvertionException {
        return new int[] {
            ((Double) value).intValue()
        };
    }

    @Override
    public long toLong(Object value) throws UnConvertionException {
        // Saturates at the long range, so 1e30 gives Long.MAX_VALUE.
        return ((Double) value).longValue();
    }

    @Override
    public long[] toLongArray(Object value) throws UnConvertionException {
        return new long[] {
            ((Double) value).longValue()
        };
    }

    @Override
    public float toFloat(Object value) throws UnConvertionException {
        return ((Double) value).floatValue();
    }

    @Override
    public float[] toFloatArray(Object value) throws UnConvertionException {
        return new float[] {
            ((Double) value).floatValue()
        };
    }

    @Override
    public double toDouble(Object value) throws UnConvertionException {
        return ((Double) value).doubleValue();
    }

    @Override
    public double[] toDoubleArray(Object value) throws UnConvertionException {
        return new double[] {
            ((Double) value).doubleValue()
        };
    }

    @Override
    public byte toByte(Object value) throws UnConvertionException {
        // Keeps the low 8 bits of the truncated int, so 300.9 gives 44.
        return ((Double) value).byteValue();
    }

    @Override
    public byte[] toByteArray(Object value) throws UnConvertionException {
        return new byte[] {
            ((Double) value).byteValue()
        };
    }

    @Override
    public List<?> toList(Object value) {
        List<Double> tList = new ArrayList<Double>();
        tList.add((Double) value);
        return tList;
    }

    @Override
    public java.sql.Date toSqlDate(Object value) throws UnConvertionException {
        // The double is read as epoch milliseconds and truncated, so 1.5e12 and 1.5e12 + 0.9 both
        // give 1500000000000 ms. The Time and Timestamp methods below read it the same way.
        return new java.sql.Date(((Double) value).longValue());
    }

    @Override
    public java.sql.Time toSqlTime(Object value) throws UnConvertionException {
        return new java.sql.Time(((Double) value).longValue());
    }

    @Override
    public java.sql.Timestamp toSqlTimestamp(Object value) throws UnConvertionException {
        return new java.sql.Timestamp(((Double) value).longValue());
    }

    /**
     * Truncates toward zero, so -2.7 gives -2. NaN or an infinity has no decimal form, so the
     * BigDecimal constructor throws NumberFormatException.
     */
    @Override
    public BigInteger toBigInteger(Object value) throws UnConvertionException {


        // the decimal string always has a fraction part, so parse it as BigDecimal first
        return new BigDecimal(((Double) value).toString()).toBigInteger();
    }

    @Override
    public BigDecimal toBigDecimal(Object value) throws UnConvertionException {

        // Built from the shortest decimal string, not the exact binary value, so 0.1 gives
        // BigDecimal 0.1 rather than the long binary expansion. A value such as 1e10 prints as
        // "1.0E10", which the constructor also accepts.
        return new BigDecimal(((Double) value).toString());
    }
}
