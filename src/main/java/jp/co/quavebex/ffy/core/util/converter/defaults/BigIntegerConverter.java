/*
 * Converts a BigInteger source to string, primitive numeric, list, BigInteger and BigDecimal
 * targets, leaving the rest to the throwing base class. Each method casts value to BigInteger
 * without a check, and each array form wraps its one scalar result in a one-element array.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

/**
 * {@link BigInteger}からの変換。
 *
 */
public class BigIntegerConverter extends AbstractUnConverter
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString(Object value) throws UnConvertionException {
		// Prints plain decimal digits with a leading minus for negatives, never exponent notation.
		return ((BigInteger)value).toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] toStringArray(Object value) throws UnConvertionException {
		return new String[] {((BigInteger)value).toString()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public short toShort(Object value) throws UnConvertionException {
		// shortValue keeps the low 16 bits, so 70000 gives 4464 and no overflow is reported.
		return ((BigInteger)value).shortValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public short[] toShortArray(Object value) throws UnConvertionException {
		return new short[] {((BigInteger)value).shortValue()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int toInt(Object value) throws UnConvertionException {
		// intValue keeps the low 32 bits: 4294967301 (2^32 + 5) yields 5.
		return ((BigInteger)value).intValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int[] toIntArray(Object value) throws UnConvertionException {
		return new int[] {((BigInteger)value).intValue()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long toLong(Object value) throws UnConvertionException {
		return ((BigInteger)value).longValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long[] toLongArray(Object value) throws UnConvertionException {
		return new long[] {((BigInteger)value).longValue()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public float toFloat(Object value) throws UnConvertionException {
		// A magnitude beyond float range converts to positive or negative infinity rather than
		// failing.
		return ((BigInteger)value).floatValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public float[] toFloatArray(Object value) throws UnConvertionException {
		return new float[] {((BigInteger)value).floatValue()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double toDouble(Object value) throws UnConvertionException {
		return ((BigInteger)value).doubleValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double[] toDoubleArray(Object value) throws UnConvertionException {
		return new double[] {((BigInteger)value).doubleValue()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte toByte(Object value) throws UnConvertionException {
		// byteValue keeps the low 8 bits as a signed byte: 300 gives 44 and 200 gives -56.
		return ((BigInteger)value).byteValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] toByteArray(Object value) throws UnConvertionException {
		return new byte[] {((BigInteger)value).byteValue()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<BigInteger> toList(Object value) {
	    // A new mutable single-element list holding the same BigInteger instance.
	    List<BigInteger> list = new ArrayList<BigInteger>();
        list.add((BigInteger)value);
        return list;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    public BigInteger toBigInteger(Object value) throws UnConvertionException {
        return (BigInteger)value;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
    public BigDecimal toBigDecimal(Object value) throws UnConvertionException {
        // The result has scale 0, so 42 becomes a BigDecimal of 42 with no fractional digits and
        // no value is lost.
        return new BigDecimal((BigInteger)value);
    }
}
