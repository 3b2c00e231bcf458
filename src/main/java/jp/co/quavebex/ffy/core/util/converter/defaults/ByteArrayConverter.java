package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

/**
 * Accepts only byte[] values. The numeric arrays widen each byte with its sign, so a byte of -1
 * stays -1, never 255.
 */
public class ByteArrayConverter extends AbstractUnConverter {

    @Override
    public String toString(Object value) throws UnConvertionException {
        byte[] la = (byte[]) value;
        // Decodes the bytes as text in the platform default charset, so the result can differ
        // between machines.
        return new String(la);
    }

    @Override
    public String[] toStringArray(Object value) throws UnConvertionException {
        byte[] ba = (byte[]) value;
        String[] sa = new String[ba.length];
        for (int i = 0; i < ba.length; i++) {
            // Gives one decimal string per byte, not decoded text: {65, -1} gives {"65", "-1"}.
            sa[i] = Byte.toString(ba[i]);
        }
        return sa;
    }

    @Override
    public short[] toShortArray(Object value) throws UnConvertionException {
        byte[] la = (byte[]) value;
        short[] sa = new short[la.length];
        for (int i = 0; i < sa.length; i++) {
            sa[i] = new Byte(la[i]).shortValue();
        }
        return sa;
    }

    @Override
    public int[] toIntArray(Object value) throws UnConvertionException {
        byte[] la = (byte[]) value;
        int[] ia = new int[la.length];
        for (int i = 0; i < ia.length; i++) {
            ia[i] = new Byte(la[i]).intValue();
        }
        return ia;
    }

    @Override
    public long[] toLongArray(Object value) throws UnConvertionException {
        byte[] fa = (byte[]) value;
        long[] la = new long[fa.length];
        for (int i = 0; i < la.length; i++) {
            la[i] = new Byte(fa[i]).longValue();
        }
        return la;
    }

    @Override
    public float[] toFloatArray(Object value) throws UnConvertionException {
        byte[] da = (byte[]) value;
        float[] fa = new float[da.length];
        for (int i = 0; i < fa.length; i++) {
            fa[i] = new Byte(da[i]).floatValue();
        }
        return fa;
    }

    @Override
    public double[] toDoubleArray(Object value) throws UnConvertionException {
        byte[] ba = (byte[]) value;
        double[] da = new double[ba.length];
        for (int i = 0; i < da.length; i++) {
            da[i] = new Byte(ba[i]).doubleValue();
        }
        return da;
    }

    @Override
    public byte[] toByteArray(Object value) throws UnConvertionException {
        // Returns the caller's array itself, so writes through either reference are shared.
        return (byte[]) value;
    }

    @Override
    public List<Byte> toList(Object value) {
        byte[] la = (byte[]) value;
        // An empty array gives an empty list.
        List<Byte> tList = new ArrayList<Byte>(la.length);
        for (int i = 0; i < la.length; i++) {
            tList.add(new Byte(la[i]));
        }
        return tList;
    }
}
