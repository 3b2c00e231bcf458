/*
 * Converts a long[] element by element into arrays of strings, shorts, ints, floats, doubles and
 * bytes, or into a list of boxed Longs. Each method casts the argument to long[] and allocates a
 * result of the same length. An empty array therefore gives an empty result, and null fails with
 * NullPointerException. The long[] target returns the input array itself rather than a copy.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

/**
 * long[] を他の型に変換する IConverter 実装クラスです。
 */
public class LongArrayConverter extends AbstractUnConverter {

    public String[] toStringArray(final Object _object) throws UnConvertionException {
        long[] la = (long[]) _object;
        String[] sa = new String[la.length];
        for (int i = 0; i < la.length; i++) {
            // Plain decimal text per element, e.g. -3L becomes "-3".
            sa[i] = Long.toString(la[i]);
        }
        return sa;
    }

    public short[] toShortArray(final Object _object) throws UnConvertionException {
        long[] la = (long[]) _object;
        short[] sa = new short[la.length];
        for (int i = 0; i < sa.length; i++) {
            // Boxing then shortValue narrows like a cast, keeping the low 16 bits: 65537L becomes
            // 1.
            sa[i] = (new Long(la[i])).shortValue();
        }
        return sa;
    }

    public int[] toIntArray(final Object _object) throws UnConvertionException {
        long[] la = (long[]) _object;
        int[] ia = new int[la.length];
        for (int i = 0; i < ia.length; i++) {
            // Keeps the low 32 bits: 4294967297L (2^32 + 1) becomes 1.
            ia[i] = (new Long(la[i])).intValue();
        }
        return ia;
    }

    public long[] toLongArray(final Object _object) throws UnConvertionException {
        return (long[]) _object;
    }

    public float[] toFloatArray(final Object _object) throws UnConvertionException {
        long[] la = (long[]) _object;
        float[] fa = new float[la.length];
        for (int i = 0; i < fa.length; i++) {
            // Rounds to the nearest float, so exactness ends above 2^24: 16777217L gives
            // 16777216.0f.
            fa[i] = (new Long(la[i])).floatValue();
        }
        return fa;
    }

    public double[] toDoubleArray(final Object _object) throws UnConvertionException {
        long[] la = (long[]) _object;
        double[] da = new double[la.length];
        for (int i = 0; i < da.length; i++) {
            // A double has a 53-bit mantissa, so 9007199254740993L (2^53 + 1) rounds to
            // 9007199254740992.0.
            da[i] = (new Long(la[i])).doubleValue();
        }
        return da;
    }

    public byte[] toByteArray(final Object _object) throws UnConvertionException {
        long[] la = (long[]) _object;
        byte[] ba = new byte[la.length];
        for (int i = 0; i < ba.length; i++) {
            // Keeps the low 8 bits: 256L becomes 0 and 255L becomes -1.
            ba[i] = (new Long(la[i])).byteValue();
        }
        return ba;
    }

    public List<?> toList(final Object _object) {
        long[] la = (long[]) _object;
        List<Long> list = new ArrayList<Long>(la.length);
        for (int i = 0; i < la.length; i++) {
            // The list is presized to the array length and holds new Long objects, so later writes
            // to the array do not show in the list.
            list.add(new Long(la[i]));
        }
        return list;
    }

}
