/*
 * Converts a boxed Integer into strings, numeric scalars, single-element arrays, a one-element
 * list and big numbers. Every method casts the argument to Integer, so any other type fails with
 * ClassCastException and null fails with NullPointerException. Each array or list result holds
 * exactly that one value. Targets not overridden here are inherited from AbstractUnConverter.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

/**
 * int 型を他の型に変換する IConverter 実装クラスです。
 */
public class IntConverter extends AbstractUnConverter {

    public String toString(final Object _object) throws UnConvertionException {
        return ((Integer) _object).toString();
    }

    public String[] toStringArray(final Object _object) throws UnConvertionException {
        return new String[] { ((Integer) _object).toString() };
    }

    public short toShort(final Object _object) throws UnConvertionException {
        // Narrows by keeping the low 16 bits, as a cast would, with no range check or
        // UnConvertionException: 70000 becomes 70000 - 65536 = 4464.
        return ((Integer) _object).shortValue();
    }

    public short[] toShortArray(final Object _object) throws UnConvertionException {
        return new short[] { ((Integer) _object).shortValue() };
    }

    public int toInt(final Object _object) throws UnConvertionException {
        return ((Integer) _object).intValue();
    }

    public int[] toIntArray(final Object _object) throws UnConvertionException {
        return new int[] { ((Integer) _object).intValue() };
    }

    public long toLong(final Object _object) throws UnConvertionException {
        return ((Integer) _object).longValue();
    }

    public long[] toLongArray(final Object _object) throws UnConvertionException {
        return new long[] { ((Integer) _object).longValue() };
    }

    public float toFloat(final Object _object) throws UnConvertionException {
        // A float has a 24-bit mantissa, so large values round: 16777217 becomes 16777216.0f.
        return ((Integer) _object).floatValue();
    }

    public float[] toFloatArray(final Object _object) throws UnConvertionException {
        return new float[] { ((Integer) _object).floatValue() };
    }

    public double toDouble(final Object _object) throws UnConvertionException {
        return ((Integer) _object).doubleValue();
    }

    public double[] toDoubleArray(final Object _object) throws UnConvertionException {
        return new double[] { ((Integer) _object).doubleValue() };
    }

    public byte toByte(final Object _object) throws UnConvertionException {
        // Keeps the low 8 bits: 300 becomes 44 and 200 becomes -56.
        return ((Integer) _object).byteValue();
    }

    public byte[] toByteArray(final Object _object) throws UnConvertionException {
        return new byte[] { ((Integer) _object).byteValue() };
    }

    public List<?> toList(final Object _object) {
        List<Integer> list = new ArrayList<Integer>();
        // A new mutable ArrayList holding the same Integer object.
        list.add(((Integer) _object));
        return list;
    }

    public BigInteger toBigInteger(final Object _object) throws UnConvertionException {
        // Built from the decimal text, so -42 becomes the BigInteger -42.
        return new BigInteger(((Integer) _object).toString());
    }

    public BigDecimal toBigDecimal(final Object _object) throws UnConvertionException {
        // Built from the decimal text, so the result has scale 0: 42 becomes 42, not 42.0.
        return new BigDecimal(((Integer) _object).toString());
    }
}
