/*
 * Converts a short[] element by element into int, long, float, double and byte arrays or a list of
 * boxed Shorts, and returns the input itself for the short[] target. Each method casts the
 * argument to short[] and allocates a result of equal length. An empty array therefore gives an
 * empty result, and null fails with NullPointerException.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

/**
 * short[] を他の型に変換する IConverter 実装クラスです。
 */
public class ShortArrayConverter extends AbstractUnConverter {

    public short[] toShortArray(final Object _object) throws UnConvertionException {
        // The same array comes back, so writes through the result change the caller's data.
        return (short[]) _object;
    }

    public int[] toIntArray(final Object _object) throws UnConvertionException {
        short[] sa = (short[]) _object;
        int[] ia = new int[sa.length];
        for (int i = 0; i < ia.length; i++) {
            // Widening from short is exact for int, long, float and double, since every short lies
            // within -32768..32767.
            ia[i] = (new Short(sa[i])).intValue();
        }
        return ia;
    }

    public long[] toLongArray(final Object _object) throws UnConvertionException {
        short[] sa = (short[]) _object;
        long[] la = new long[sa.length];
        for (int i = 0; i < la.length; i++) {
            la[i] = (new Short(sa[i])).longValue();
        }
        return la;
    }

    public float[] toFloatArray(final Object _object) throws UnConvertionException {
        short[] sa = (short[]) _object;
        float[] fa = new float[sa.length];
        for (int i = 0; i < fa.length; i++) {
            // Every short fits the 24-bit float mantissa, so no rounding happens here.
            fa[i] = (new Short(sa[i])).floatValue();
        }
        return fa;
    }

    public double[] toDoubleArray(final Object _object) throws UnConvertionException {
        short[] sa = (short[]) _object;
        double[] da = new double[sa.length];
        for (int i = 0; i < da.length; i++) {
            da[i] = (new Short(sa[i])).doubleValue();
        }
        return da;
    }

    public byte[] toByteArray(final Object _object) throws UnConvertionException {
        short[] sa = (short[]) _object;
        byte[] ba = new byte[sa.length];
        for (int i = 0; i < ba.length; i++) {
            // Narrows to the low 8 bits: 300 becomes 44 and -129 becomes 127.
            ba[i] = (new Short(sa[i])).byteValue();
        }
        return ba;
    }

    public List<?> toList(final Object _object) {
        short[] sa = (short[]) _object;
        List<Short> list = new ArrayList<Short>(sa.length);
        for (int i = 0; i < sa.length; i++) {
            // The list is presized to the array length and holds new Short objects, so later array
            // writes do not reach the list.
            list.add(new Short(sa[i]));
        }
        return list;
    }

}
