/*
 * Converts a single Float into a string, each primitive numeric type, one-element arrays, a
 * one-element list, or a BigInteger or BigDecimal. Each method casts the input to Float and reads
 * one value from it, so a wrong type throws ClassCastException. A null input throws
 * NullPointerException, except in toList, which stores the null as its element.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

public class FloatConverter extends AbstractUnConverter {

    @Override
    public String toString(Object value) throws UnConvertionException {
        return ((Float) value).toString();
    }

    @Override
    public String[] toStringArray(Object value) throws UnConvertionException {
        return new String[] {
            ((Float) value).toString()
        };
    }

    @Override
    public short toShort(Object value) throws UnConvertionException {
        // Narrowed as in a Java cast: the value is truncated toward zero, clamped to the int
        // range, then cut to 16 bits. So 70000.5f gives 4464, and NaN gives 0.
        return ((Float) value).shortValue();
    }

    @Override
    public short[] toShortArray(Object value) throws UnConvertionException {
        return new short[] {
            ((Float) value).shortValue()
        };
    }

    @Override
    public int toInt(Object value) throws UnConvertionException {
        return ((Float) value).intValue();
    }

    @Override
    public int[] toIntArray(Object value) throws UnConvertionException {
        return new int[] {
            ((Float) value).intValue()
        };
    }

    @Override
    public long toLong(Object value) throws UnConvertionException {
        return ((Float) value).longValue();
    }

    @Override
    public long[] toLongArray(Object value) throws UnConvertionException {
        return new long[] {
            ((Float) value).longValue()
        };
    }

    @Override
    public float toFloat(Object value) throws UnConvertionException {
        return ((Float) value).floatValue();
    }

    @Override
    public float[] toFloatArray(Object value) throws UnConvertionException {
        return new float[] {
            ((Float) value).floatValue()
        };
    }

    @Override
    public double toDouble(Object value) throws UnConvertionException {
        // An exact widening of the binary value: 0.1f gives 0.10000000149011612. toBigDecimal, by
        // contrast, keeps the short decimal text 0.1.
        return ((Float) value).doubleValue();
    }

    @Override
    public double[] toDoubleArray(Object value) throws UnConvertionException {
        return new double[] {
            ((Float) value).doubleValue()
        };
    }

    @Override
    public byte toByte(Object value) throws UnConvertionException {
        // Keeps the low 8 bits, so 300.5f gives 44.
        return ((Float) value).byteValue();
    }

    @Override
    public byte[] toByteArray(Object value) throws UnConvertionException {
        return new byte[] {
            ((Float) value).byteValue()
        };
    }

    @Override
    public List<?> toList(Object value) {
        List<Float> tList = new ArrayList<Float>();
        tList.add((Float) value);
        return tList;
    }

    /**
     * Truncates toward zero, so -2.7f gives -2. NaN and infinities make the BigDecimal constructor
     * throw NumberFormatException.
     */
    @Override
    public BigInteger toBigInteger(Object value) throws UnConvertionException {


        // the decimal string always has a fraction part, so parse it as BigDecimal first
        return new BigDecimal(((Float) value).toString()).toBigInteger();
    }

    @Override
    public BigDecimal toBigDecimal(Object value) throws UnConvertionException {

        // Parses Float.toString, so 1.1f becomes BigDecimal 1.1, not the float's exact binary
        // value.
        return new BigDecimal(((Float) value).toString());
    }
}
