/*
 * Converts an int[] into per-element strings, numeric arrays of other widths or a list of Integer
 * objects. Each array method allocates an output of the input's length and converts element by
 * element, so an empty array gives empty results. toIntArray returns the caller's array itself,
 * not a copy.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

public class IntArrayConverter extends AbstractUnConverter {

    @Override
    public String[] toStringArray(Object value) throws UnConvertionException {
        int[] ia = (int[]) value;
        String[] sa = new String[ia.length];
        for (int i = 0; i < ia.length; i++) {
            sa[i] = Integer.toString(ia[i]);
        }
        return sa;
    }

    @Override
    public short[] toShortArray(Object value) throws UnConvertionException {
        int[] ia = (int[]) value;
        short[] sa = new short[ia.length];
        for (int i = 0; i < sa.length; i++) {
            // Keeps the low 16 bits, so 70000 becomes 4464 and 40000 becomes -25536.
            sa[i] = new Integer(ia[i]).shortValue();
        }
        return sa;
    }

    @Override
    public int[] toIntArray(Object value) throws UnConvertionException {
        return (int[]) value;
    }

    @Override
    public long[] toLongArray(Object value) throws UnConvertionException {
        int[] ia = (int[]) value;
        long[] la = new long[ia.length];
        for (int i = 0; i < la.length; i++) {
            // A sign-extending widening, exact for every int.
            la[i] = new Integer(ia[i]).longValue();
        }
        return la;
    }

    @Override
    public float[] toFloatArray(Object value) throws UnConvertionException {
        int[] ia = (int[]) value;
        float[] fa = new float[ia.length];
        for (int i = 0; i < fa.length; i++) {
            // Ints beyond 2^24 in magnitude may round: 16777217 becomes 16777216.0f.
            fa[i] = new Integer(ia[i]).floatValue();
        }
        return fa;
    }

    @Override
    public double[] toDoubleArray(Object value) throws UnConvertionException {
        int[] ia = (int[]) value;
        double[] da = new double[ia.length];
        for (int i = 0; i < da.length; i++) {
            // Every int fits a double exactly, so no rounding happens here.
            da[i] = new Integer(ia[i]).doubleValue();
        }
        return da;
    }

    @Override
    public byte[] toByteArray(Object value) throws UnConvertionException {
        int[] ia = (int[]) value;
        byte[] ba = new byte[ia.length];
        for (int i = 0; i < ba.length; i++) {
            // Keeps the low 8 bits, so 300 becomes 44 and 200 becomes -56.
            ba[i] = new Integer(ia[i]).byteValue();
        }
        return ba;
    }

    @Override
    public List<?> toList(Object value) {
        int[] ia = (int[]) value;
        List<Integer> tList = new ArrayList<Integer>(ia.length);
        for (int i = 0; i < ia.length; i++) {
            tList.add(new Integer(ia[i]));
        }
        return tList;
    }

}
