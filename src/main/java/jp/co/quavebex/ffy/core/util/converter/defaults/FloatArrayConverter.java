/*
 * Converts a float[] into per-element strings, narrowed or widened numeric arrays, or a list of
 * Float objects. Each array method allocates an output of the input's length and converts element
 * by element, so an empty input gives empty output. Only toFloatArray returns the input array
 * itself rather than a copy.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

public class FloatArrayConverter extends AbstractUnConverter {

    @Override
    public String[] toStringArray(Object value) throws UnConvertionException {
        float[] fa = (float[]) value;
        String[] sa = new String[fa.length];
        for (int i = 0; i < fa.length; i++) {
            sa[i] = Float.toString(fa[i]);
        }
        return sa;
    }

    @Override
    public short[] toShortArray(Object value) throws UnConvertionException {
        float[] fa = (float[]) value;
        short[] sa = new short[fa.length];
        for (int i = 0; i < sa.length; i++) {
            // Narrowed as in a Java cast: the value is truncated toward zero, clamped to the int
            // range, then cut to 16 bits, so 70000.5f becomes 4464.
            sa[i] = new Float(fa[i]).shortValue();
        }
        return sa;
    }

    @Override
    public int[] toIntArray(Object value) throws UnConvertionException {
        float[] fa = (float[]) value;
        int[] ia = new int[fa.length];
        for (int i = 0; i < ia.length; i++) {
            // -2.9f becomes -2 and NaN becomes 0; values past the int range saturate at its
            // bounds.
            ia[i] = new Float(fa[i]).intValue();
        }
        return ia;
    }

    @Override
    public long[] toLongArray(Object value) throws UnConvertionException {
        float[] fa = (float[]) value;
        long[] la = new long[fa.length];
        for (int i = 0; i < la.length; i++) {
            la[i] = new Float(fa[i]).longValue();
        }
        return la;
    }

    @Override
    public float[] toFloatArray(Object value) throws UnConvertionException {
        return (float[]) value;
    }

    @Override
    public double[] toDoubleArray(Object value) throws UnConvertionException {
        float[] fa = (float[]) value;
        double[] da = new double[fa.length];
        for (int i = 0; i < da.length; i++) {
            // The widening is exact, but it exposes the float's binary value: 0.1f becomes
            // 0.10000000149011612 as a double.
            da[i] = new Float(fa[i]).doubleValue();
        }
        return da;
    }

    @Override
    public byte[] toByteArray(Object value) throws UnConvertionException {
        float[] fa = (float[]) value;
        byte[] ba = new byte[fa.length];
        for (int i = 0; i < ba.length; i++) {
            // Keeps the low 8 bits of the truncated int, so 300.5f becomes 44.
            ba[i] = new Float(fa[i]).byteValue();
        }
        return ba;
    }

    @Override
    public List<?> toList(Object value) {
        float[] fa = (float[]) value;
        List<Float> tList = new ArrayList<Float>(fa.length);
        for (int i = 0; i < fa.length; i++) {
            tList.add(new Float(fa[i]));
        }
        return tList;
    }
}
