/*
 * Converts a single Byte into a string, every primitive numeric type, one-element arrays, a
 * one-element list, or a BigInteger or BigDecimal. Each method casts the input to Byte and reads
 * one value from it. A non-Byte input throws ClassCastException, and a null input throws
 * NullPointerException, except in toList, which stores the null.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

public class ByteConverter extends AbstractUnConverter {

    @Override
    public String toString(Object value) throws UnConvertionException {
        return ((Byte) value).toString();
    }

    @Override
    public String[] toStringArray(Object value) throws UnConvertionException {
        return new String[] {
            ((Byte) value).toString()
        };
    }

    @Override
    public short toShort(Object value) throws UnConvertionException {
        // A byte fits every wider numeric type, so these widening reads never lose information: -5
        // stays -5 as a short, int, long, float and double.
        return ((Byte) value).shortValue();
    }

    @Override
    public short[] toShortArray(Object value) throws UnConvertionException {
        return new short[] {
            ((Byte) value).shortValue()
        };
    }

    @Override
    public int toInt(Object value) throws UnConvertionException {
        return ((Byte) value).intValue();
    }

    @Override
    public int[] toIntArray(Object value) throws UnConvertionException {
        return new int[] {
            ((Byte) value).intValue()
        };
    }

    @Override
    public long toLong(Object value) throws UnConvertionException {
        return ((Byte) value).longValue();
    }

    @Override
    public long[] toLongArray(Object value) throws UnConvertionException {
        return new long[] {
            ((Byte) value).longValue()
        };
    }

    @Override
    public float toFloat(Object value) throws UnConvertionException {
        return ((Byte) value).floatValue();
    }

    @Override
    public float[] toFloatArray(Object value) throws UnConvertionException {
        return new float[] {
            ((Byte) value).floatValue()
        };
    }

    @Override
    public double toDouble(Object value) throws UnConvertionException {
        return ((Byte) value).doubleValue();
    }

    @Override
    public double[] toDoubleArray(Object value) throws UnConvertionException {
        return new double[] {
            ((Byte) value).doubleValue()
        };
    }

    @Override
    public byte toByte(Object value) throws UnConvertionException {
        return ((Byte) value).byteValue();
    }

    @Override
    public byte[] toByteArray(Object value) throws UnConvertionException {
        return new byte[] {
            ((Byte) value).byteValue()
        };
    }

    @Override
    public List<Byte> toList(Object value) {
        List<Byte> tList = new ArrayList<Byte>();
        tList.add((Byte) value);
        return tList;
    }

    @Override
    public BigInteger toBigInteger(Object value) throws UnConvertionException {

        // Goes through the decimal string, so a Byte of -5 becomes the text "-5" and then
        // BigInteger -5. Every byte string parses, since it holds only an optional minus sign and
        // digits.
        return new BigInteger(((Byte) value).toString());
    }

    @Override
    public BigDecimal toBigDecimal(Object value) throws UnConvertionException {

        // The text has no fraction part, so the scale is zero: a Byte of 12 gives BigDecimal 12,
        // not 12.0.
        return new BigDecimal(((Byte) value).toString());
    }

}
