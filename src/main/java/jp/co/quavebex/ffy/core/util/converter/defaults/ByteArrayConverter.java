/*
 * Converts a byte[] into a string, per-byte strings, widened numeric arrays or a list of Byte
 * objects. Each array method casts the input, allocates an output of the same length and copies
 * element by element, so an empty array yields empty results. Only toByteArray hands back the
 * input array itself.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

public class ByteArrayConverter extends AbstractUnConverter {

    @Override
    public String toString(Object value) throws UnConvertionException {
        // The bytes are decoded with the platform default charset. The text therefore differs from
        // toStringArray, which prints each byte as a decimal number.
        byte[] ba = (byte[]) value;
        return new String(ba);
    }

    @Override
    public String[] toStringArray(Object value) throws UnConvertionException {
        byte[] ba = (byte[]) value;
        String[] sa = new String[ba.length];
        for (int i = 0; i < ba.length; i++) {
            // Bytes are signed, so (byte)0xFF becomes "-1", not "255".
            sa[i] = Byte.toString(ba[i]);
        }
        return sa;
    }

    @Override
    public short[] toShortArray(Object value) throws UnConvertionException {
        byte[] ba = (byte[]) value;
        short[] sa = new short[ba.length];
        for (int i = 0; i < sa.length; i++) {
            // Widening keeps the sign: a byte of -128 becomes -128 in every numeric array here,
            // never 128.
            sa[i] = new Byte(ba[i]).shortValue();
        }
        return sa;
    }

    @Override
    public int[] toIntArray(Object value) throws UnConvertionException {
        byte[] ba = (byte[]) value;
        int[] ia = new int[ba.length];
        for (int i = 0; i < ia.length; i++) {
            ia[i] = new Byte(ba[i]).intValue();
        }
        return ia;
    }

    @Override
    public long[] toLongArray(Object value) throws UnConvertionException {
        byte[] ba = (byte[]) value;
        long[] la = new long[ba.length];
        for (int i = 0; i < la.length; i++) {
            la[i] = new Byte(ba[i]).longValue();
        }
        return la;
    }

    @Override
    public float[] toFloatArray(Object value) throws UnConvertionException {
        byte[] ba = (byte[]) value;
        float[] fa = new float[ba.length];
        for (int i = 0; i < fa.length; i++) {
            fa[i] = new Byte(ba[i]).floatValue();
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
        // Returns the caller's array itself, not a copy, so writes through either reference are
        // seen by both.
        return (byte[]) value;
    }

    @Override
    public List<Byte> toList(Object value) {
        byte[] ba = (byte[]) value;
        List<Byte> tList = new ArrayList<Byte>(ba.length);
        for (int i = 0; i < ba.length; i++) {
            tList.add(new Byte(ba[i]));
        }
        return tList;
    }
}
