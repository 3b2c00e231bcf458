/*
 * Converts a boxed Short into strings, numeric scalars, single-element arrays, a one-element list
 * and big numbers. Every method casts the argument to Short, so other types, an Integer included,
 * fail with ClassCastException, and null fails with NullPointerException. Each array or list
 * result holds exactly that one value.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

/**
 * short 型を他の型に変換する IConverter 実装クラスです。
 */
public class ShortConverter extends AbstractUnConverter {

    public String toString(final Object _object) throws UnConvertionException {
        // Gives plain decimal text with no grouping or padding, e.g. -5 becomes "-5".
        return ((Short) _object).toString();
    }

    public String[] toStringArray(final Object _object) throws UnConvertionException {
        return new String[] { ((Short) _object).toString() };
    }

    public short toShort(final Object _object) throws UnConvertionException {
        return ((Short) _object).shortValue();
    }

    public short[] toShortArray(final Object _object) throws UnConvertionException {
        return new short[] { ((Short) _object).shortValue() };
    }

    public int toInt(final Object _object) throws UnConvertionException {
        // Widening to int, long, float and double is exact for every short value.
        return ((Short) _object).intValue();
    }

    public int[] toIntArray(final Object _object) throws UnConvertionException {
        return new int[] { ((Short) _object).intValue() };
    }

    public long toLong(final Object _object) throws UnConvertionException {
        return ((Short) _object).longValue();
    }

    public long[] toLongArray(final Object _object) throws UnConvertionException {
        return new long[] { ((Short) _object).longValue() };
    }

    public float toFloat(final Object _object) throws UnConvertionException {
        return ((Short) _object).floatValue();
    }

    public float[] toFloatArray(final Object _object) throws UnConvertionException {
        return new float[] { ((Short) _object).floatValue() };
    }

    public double toDouble(final Object _object) throws UnConvertionException {
        return ((Short) _object).doubleValue();
    }

    public double[] toDoubleArray(final Object _object) throws UnConvertionException {
        return new double[] { ((Short) _object).doubleValue() };
    }

    public byte toByte(final Object _object) throws UnConvertionException {
        // The only narrowing in this class: the low 8 bits are kept, so 200 becomes -56.
        return ((Short) _object).byteValue();
    }

    public byte[] toByteArray(final Object _object) throws UnConvertionException {
        return new byte[] { ((Short) _object).byteValue() };
    }

    public List<?> toList(final Object _object) {
        List<Short> list = new ArrayList<Short>();
        // A new mutable list holding the same Short object.
        list.add((Short) _object);
        return list;
    }

    public BigInteger toBigInteger(final Object _object) throws UnConvertionException {
        // Built from the decimal text, so both big-number results carry the same value and the
        // BigDecimal has scale 0.
        return new BigInteger(((Short) _object).toString());
    }

    public BigDecimal toBigDecimal(final Object _object) throws UnConvertionException {
        return new BigDecimal(((Short) _object).toString());
    }
}
