package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

public class DoubleArrayConverter extends AbstractUnConverter {

    @Override
    public String[] toStringArray(Object value) throws UnConvertionException {
        double[] da = (double[]) value;
        String[] sa = new String[da.length];
        for (int i = 0; i < da.length; i++) {
            sa[i] = Double.toString(da[i]);
        }
        return sa;
    }

    @Override
    public short[] toShortArray(Object value) throws UnConvertionException {
        double[] da = (double[]) value;
        short[] sa = new short[da.length];
        for (int i = 0; i < sa.length; i++) {
            // Narrowing follows the Java cast rules. The double is truncated toward zero and
            // clamped to the int range, then only the low 16 bits are kept, so 70000.7 becomes
            // 70000 and then 4464.
            sa[i] = new Double(da[i]).shortValue();
        }
        return sa;
    }

    @Override
    public int[] toIntArray(Object value) throws UnConvertionException {
        double[] da = (double[]) value;
        int[] ia = new int[da.length];
        for (int i = 0; i < ia.length; i++) {
            // Truncates toward zero and saturates at the int range, so -2.9 becomes -2, NaN
            // becomes 0 and 1e20 becomes Integer.MAX_VALUE.
            ia[i] = new Double(da[i]).intValue();
        }
        return ia;
    }

    @Override
    public long[] toLongArray(Object value) throws UnConvertionException {
        double[] da = (double[]) value;
        long[] la = new long[da.length];
        for (int i = 0; i < la.length; i++) {
            la[i] = new Double(da[i]).longValue();
        }
        return la;
    }

    @Override
    public float[] toFloatArray(Object value) throws UnConvertionException {
        double[] da = (double[]) value;
        float[] fa = new float[da.length];
        for (int i = 0; i < fa.length; i++) {
            // Magnitudes beyond the float range become infinity; all other values are rounded to
            // the nearest float.
            fa[i] = new Double(da[i]).floatValue();
        }
        return fa;
    }

    @Override
    public double[] toDoubleArray(Object value) throws UnConvertionException {
        return (double[]) value;
    }

    @Override
    public byte[] toByteArray(Object value) throws UnConvertionException {
        double[] da = (double[]) value;
        byte[] ba = new byte[da.length];
        for (int i = 0; i < ba.length; i++) {
            // Works like the short case but keeps only 8 bits, so 300.9 becomes 300 and then 44.
            ba[i] = new Double(da[i]).byteValue();
        }
        return ba;
    }

    @Override
    public List<?> toList(Object value) {
        double[] da = (double[]) value;
        List<Double> tList = new ArrayList<Double>(da.length);
        for (int i = 0; i < da.length; i++) {
            tList.add(new Double(da[i]));
        }
        return tList;
    }
}
