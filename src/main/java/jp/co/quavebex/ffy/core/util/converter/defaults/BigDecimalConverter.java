/*
 * Converts a BigDecimal source to string, primitive numeric, list, BigInteger and BigDecimal
 * targets, leaving boolean, char, date, map and java.sql targets to the throwing base class. Every
 * method casts value to BigDecimal without a check, so it expects only BigDecimal instances, and
 * each array form wraps the single scalar result in a one-element array.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;

/**
 * {@link BigDecimal}からの変換。
 *
 *
 */
public class BigDecimalConverter extends AbstractUnConverter
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString(Object value) throws UnConvertionException {
		// BigDecimal.toString may use exponent notation: a value with unscaled 1 and scale -3
		// prints "1E+3", not "1000".
		return ((BigDecimal)value).toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] toStringArray(Object value) throws UnConvertionException {
		return new String[] {((BigDecimal)value).toString()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public short toShort(Object value) throws UnConvertionException {
		// Narrowing drops the fraction and keeps only the low-order bits, so 3.99 becomes 3 and
		// 70000 becomes 4464 (70000 − 65536) with no exception.
		return ((BigDecimal)value).shortValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public short[] toShortArray(Object value) throws UnConvertionException {
		return new short[] {((BigDecimal)value).shortValue()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int toInt(Object value) throws UnConvertionException {
		return ((BigDecimal)value).intValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int[] toIntArray(Object value) throws UnConvertionException {
		return new int[] {((BigDecimal)value).intValue()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long toLong(Object value) throws UnConvertionException {
		return ((BigDecimal)value).longValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long[] toLongArray(Object value) throws UnConvertionException {
		return new long[] {((BigDecimal)value).longValue()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public float toFloat(Object value) throws UnConvertionException {
		// floatValue and doubleValue round to the nearest representable value, so digits beyond
		// float or double precision are lost.
		return ((BigDecimal)value).floatValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public float[] toFloatArray(Object value) throws UnConvertionException {
		return new float[] {((BigDecimal)value).floatValue()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double toDouble(Object value) throws UnConvertionException {
		return ((BigDecimal)value).doubleValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double[] toDoubleArray(Object value) throws UnConvertionException {
		return new double[] {((BigDecimal)value).doubleValue()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte toByte(Object value) throws UnConvertionException {
		return ((BigDecimal)value).byteValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] toByteArray(Object value) throws UnConvertionException {
		return new byte[] {((BigDecimal)value).byteValue()};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<BigDecimal> toList(Object value) {
	    // Returns a new mutable list holding the same BigDecimal instance, not a copy.
	    List<BigDecimal> list = new ArrayList<BigDecimal>();
        list.add((BigDecimal)value);
        return list;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    public BigInteger toBigInteger(Object value) throws UnConvertionException {
        // toBigInteger discards the fraction: 3.99 gives 3 and -3.99 gives -3.
        return ((BigDecimal)value).toBigInteger();
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
    public BigDecimal toBigDecimal(Object value) throws UnConvertionException {
        // The argument itself is returned, with its scale unchanged.
        return (BigDecimal)value;
    }
}
