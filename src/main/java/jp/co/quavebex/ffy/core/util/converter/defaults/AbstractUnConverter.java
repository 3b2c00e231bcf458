/*
 * Supplies the fallback for every IConverter method: each one raises an UnConvertionException
 * whose message is built from key "0002E", the runtime class name of the value and the name of the
 * requested type. The converters in this package extend it and override only the conversions their
 * source type supports, so any target they leave alone fails here. The exception extends
 * BaseRuntimeException, so callers are not forced to catch it; ConvertionUtil.convertTo catches it
 * only on its toConvertAs path and returns the original value instead.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.util.converter.IConverter;
import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;

/**
 * すべての変換で例外を発生させる既定のコンバータ。
 *
 *
 */
public abstract class AbstractUnConverter implements IConverter
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString(Object value) throws UnConvertionException {
		// The value must not be null: value.getClass() runs before the message is built, so a null
		// argument ends in a NullPointerException rather than UnConvertionException.
		// ConvertionUtil.convertTo returns null early for a null value, so that route never passes
		// null in.
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        String.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] toStringArray(Object value) throws UnConvertionException {
		// The target is named by Class.getName, so an array type appears in its binary form:
		// String[] is reported as "[Ljava.lang.String;", the same string ConvertionUtil.convertTo
		// compares against.
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        String[].class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean toBoolean(Object value) throws UnConvertionException {
		// Primitive targets report their keyword name. For example, BigDecimalConverter does not
		// override this method, so a BigDecimal value produces a message from
		// "java.math.BigDecimal" and "boolean".
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        boolean.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean[] toBooleanArray(Object value) throws UnConvertionException {
		// boolean[] is reported as "[Z", the same name convertTo maps to toBooleanArray.
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        boolean[].class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public short toShort(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        short.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public short[] toShortArray(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        short[].class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int toInt(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        int.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int[] toIntArray(Object value) throws UnConvertionException {
		// int[] appears as "[I" in the message.
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        int[].class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long toLong(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        long.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long[] toLongArray(Object value) throws UnConvertionException {
		// long[] is reported as "[J", because J is the JVM code for long.
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        long[].class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public float toFloat(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        float.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public float[] toFloatArray(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        float[].class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double toDouble(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        double.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double[] toDoubleArray(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        double[].class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte toByte(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        byte.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] toByteArray(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        byte[].class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public char toChar(Object value) throws UnConvertionException {
		// BigDecimalConverter, BigIntegerConverter and BooleanArrayConverter all leave this method
		// to the base, so each of their values fails here with target "char".
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        char.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public char[] toCharArray(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        char[].class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date toDate(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        Date.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<?> toList(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        List.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<?, ?> toMap(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        Map.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public java.sql.Date toSqlDate(Object value) throws UnConvertionException {
		// java.sql.Date shares its simple name with java.util.Date, so the fully qualified class
		// is used in both the signature and the message, giving "java.sql.Date" here against
		// "java.util.Date" in toDate.
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        java.sql.Date.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Time toSqlTime(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        Time.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp toSqlTimestamp(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        Timestamp.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    public BigInteger toBigInteger(Object value) throws UnConvertionException {
		throw new UnConvertionException(MessageUtil.getMessage(
		        "0002E",
		        value.getClass().getName(),
		        BigInteger.class.getName()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
    public BigDecimal toBigDecimal(Object value) throws UnConvertionException {
        throw new UnConvertionException(MessageUtil.getMessage(
                "0002E",
                value.getClass().getName(),
                BigDecimal.class.getName()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T> T toConvertAs(Object value, Class<T> as) throws UnConvertionException  {
        // The target name is read with as.getName(), so as must be non-null as well as value.
        // ConvertionUtil.toConvertAs calls the register only after its exact-class-name shortcut
        // misses, and if this exception reaches ConvertionUtil.convertTo it is caught there and
        // the original value is returned.
        throw new UnConvertionException(MessageUtil.getMessage(
                "0002E",
                value.getClass().getName(),
                as.getName()));
    }
}
