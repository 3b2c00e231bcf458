/*
 * Converts a String into primitive values, one-element arrays, dates, big numbers and a one-item
 * list. Each method first casts its argument to String, so any other argument type fails with
 * ClassCastException. The numeric parsers turn NumberFormatException into UnConvertionException,
 * built from message key 0002E with the input and the target type name. Each numeric or boolean
 * array method calls its scalar method and wraps the one result in a one-element array. The date,
 * time and timestamp methods try formats in a fixed order and end by reading the text as epoch
 * milliseconds through toLong; they and the big-number methods return null for empty input.
 */
package jp.co.quavebex.ffy.core.util.converter.defaults;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.quavebex.ffy.core.util.converter.ConvertionUtil;
import jp.co.quavebex.ffy.core.util.converter.UnConvertionException;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.validate.ValidateUtil;

/**
 * データコンバーター(逆変換)です。
 *
 */
public class StringConverter extends AbstractUnConverter {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString(Object obj) throws UnConvertionException {
		// A null argument comes back as null; nothing is parsed or trimmed.
		return (String) obj;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] toStringArray(Object obj) throws UnConvertionException {
		// The whole string becomes the single element; it is not split.
		String[] array = new String[1];
		array[0] = (String) obj;
		return array;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean toBoolean(Object obj) throws UnConvertionException {
		// The result is whatever ConvertionUtil.isBoolean reports for the string; this method adds
		// no parsing of its own.
		return ConvertionUtil.isBoolean((String) obj);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean[] toBooleanArray(Object obj) throws UnConvertionException {
		// boolean配列にも対応しとく
		boolean b = false;
		try {
			b = toBoolean(obj);
		} catch (UnConvertionException e) {
			// Rethrown so the message names boolean[] instead of boolean; the caught exception is
			// not attached as a cause.
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, boolean[].class.getName()));
		}
		boolean[] booleans = new boolean[1];
		booleans[0] = b;
		return booleans;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public short toShort(Object obj) throws UnConvertionException {
		short value = 0;
		try {
			// Short.parseShort rejects values outside -32768..32767, so "40000" ends in the 0002E
			// message for short.
			value = Short.parseShort((String) obj);
		} catch (NumberFormatException e) {
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, short.class.getName()));
		}
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public short[] toShortArray(Object obj) throws UnConvertionException {
		// short配列にも対応しとく
		short s = 0;
		try {
			s = toShort(obj);
		} catch (UnConvertionException e) {
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, short[].class.getName()));
		}
		short[] shorts = new short[1];
		shorts[0] = s;
		return shorts;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int toInt(Object obj) throws UnConvertionException {
		int value = 0;
		try {
			value = Integer.parseInt((String) obj);
		} catch (NumberFormatException e) {
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, int.class.getName()));
		}
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int[] toIntArray(Object obj) throws UnConvertionException {
		// int配列にも対応しとく
		int i = 0;
		try {
			i = toInt(obj);
		} catch (UnConvertionException e) {
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, int[].class.getName()));
		}
		int[] ints = new int[1];
		ints[0] = i;
		return ints;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long toLong(Object obj) throws UnConvertionException {
		long value = 0;
		try {
			value = Long.parseLong((String) obj);
		} catch (NumberFormatException e) {
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, long.class.getName()));
		}
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long[] toLongArray(Object obj) throws UnConvertionException {
		// long配列にも対応しとく
		long l = 0;
		try {
			l = toLong(obj);
		} catch (UnConvertionException e) {
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, long[].class.getName()));
		}
		long[] longs = new long[1];
		longs[0] = l;
		return longs;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public float toFloat(Object obj) throws UnConvertionException {
		float value = 0;
		try {
			// Float.parseFloat trims surrounding whitespace and accepts exponents, so " 1e3 "
			// yields 1000.0, whereas the integer parsers reject spaces.
			value = Float.parseFloat((String) obj);
		} catch (NumberFormatException e) {
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, float.class.getName()));
		}
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public float[] toFloatArray(Object obj) throws UnConvertionException {
		// float配列にも対応しとく
		float f = 0;
		try {
			f = toFloat(obj);
		} catch (UnConvertionException e) {
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, float[].class.getName()));
		}
		float[] floats = new float[1];
		floats[0] = f;
		return floats;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double toDouble(Object obj) throws UnConvertionException {
		double value = 0;
		try {
			value = Double.parseDouble((String) obj);
		} catch (NumberFormatException e) {
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, double.class.getName()));
		}
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double[] toDoubleArray(Object obj) throws UnConvertionException {
		// double配列にも対応しとく
		double d = 0;
		try {
			d = toDouble(obj);
		} catch (UnConvertionException e) {
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, double[].class.getName()));
		}
		double[] doubles = new double[1];
		doubles[0] = d;
		return doubles;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte toByte(Object obj) throws UnConvertionException {
		byte value = 0;
		try {
			// The byte range is -128..127, so "200" fails here.
			value = Byte.parseByte((String) obj);
		} catch (NumberFormatException e) {
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, byte.class.getName()));
		}
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] toByteArray(Object obj) throws UnConvertionException {
		// Unlike the other array methods, this returns the encoded bytes of the whole string in
		// the platform default charset, so "200" gives three bytes, not the number 200.
		return ((String) obj).getBytes();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public char[] toCharArray(Object obj) throws UnConvertionException {
		String value = (String) obj;
		// Gives one char per UTF-16 unit, so the length equals value.length(), and an empty string
		// gives an empty array.
		char[] chars = new char[value.length()];
		for (int i = 0; i < value.length(); i++) {
			chars[i] = value.charAt(i);
		}
		return chars;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date toDate(Object obj) throws UnConvertionException {
		try {
			// Empty input, as judged by ValidateUtil.isEmpty, yields null instead of an exception.
			if (ValidateUtil.isEmpty(obj)) {
				return null;
			}

			// The first attempt uses the default locale's short date-time format from
			// DateFormat.getInstance().
			return DateFormat.getInstance().parse((String) obj);
		} catch (ParseException pe1) {
			try {
				// The second and third attempts use slash- and hyphen-separated year-month-day
				// patterns; SimpleDateFormat is lenient by default, so out-of-range fields roll
				// over instead of failing.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
				return sdf.parse((String) obj);
			} catch (ParseException pe2) {
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					return sdf.parse((String) obj);
				} catch (ParseException pe3) {
					try {
						// As a last resort, the text is read as epoch milliseconds: "1000" fails
						// both patterns at the missing separator and becomes a Date one second
						// after the epoch.
						return new Date(toLong(obj));
					} catch (UnConvertionException e) {
						throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, Date.class.getName()));
					}
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<?> toList(Object obj) {
		List<String> list = new ArrayList<String>();
		list.add((String) obj);
		return list;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public java.sql.Date toSqlDate(Object obj) throws UnConvertionException {
		try {
			if (ValidateUtil.isEmpty(obj)) {
				return null;
			}

			// java.sql.Date.valueOf accepts only hyphenated year-month-day and throws
			// IllegalArgumentException otherwise, which the broad catch sends into the toDate
			// chain.
			return java.sql.Date.valueOf((String) obj);
		} catch (Exception ee) {
			try {
				// This reuses toDate's full chain, including slash dates and epoch milliseconds,
				// and keeps its millisecond value.
				return new java.sql.Date(this.toDate(obj).getTime());
			} catch (UnConvertionException e) {
				throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, java.sql.Date.class.getName()));
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Time toSqlTime(Object obj) throws UnConvertionException {
		try {
			if (ValidateUtil.isEmpty(obj)) {
				return null;
			}
			// The Time keeps the full millisecond value of the parsed text, date part included,
			// not just the time of day.
			return new Time(DateFormat.getInstance().parse((String) obj).getTime());
		} catch (ParseException pe1) {
			try {
				// Both fallback patterns need hours, minutes and seconds, so a bare slash date
				// fails every step and ends in UnConvertionException naming Time.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				return new Time(sdf.parse((String) obj).getTime());
			} catch (ParseException pe2) {
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					return new Time(sdf.parse((String) obj).getTime());
				} catch (ParseException pe3) {
					try {
						return new Time(toLong(obj));
					} catch (UnConvertionException e) {
						throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, Time.class.getName()));
					}
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp toSqlTimestamp(Object obj) throws UnConvertionException {
		try {
			if (ValidateUtil.isEmpty(obj)) {
				return null;
			}
			return new Timestamp(DateFormat.getInstance().parse((String) obj).getTime());
		} catch (ParseException pe1) {
			try {
				// Both fallback patterns need the .SSS part; text without it falls through to the
				// epoch-milliseconds step.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
				return new Timestamp(sdf.parse((String) obj).getTime());
			} catch (ParseException pe2) {
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
					return new Timestamp(sdf.parse((String) obj).getTime());
				} catch (ParseException pe3) {
					try {
						return new Timestamp(toLong(obj));
					} catch (UnConvertionException e) {
						throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, Timestamp.class.getName()));
					}
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BigInteger toBigInteger(Object obj) throws UnConvertionException {
		try {
			if (ValidateUtil.isEmpty(obj)) {
				return null;
			}
			// BigInteger accepts only an optional sign and digits, so "1.5" is reported with the
			// BigInteger type name.
			return new BigInteger((String) obj);
		} catch (NumberFormatException e) {
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, BigInteger.class.getName()));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BigDecimal toBigDecimal(Object obj) throws UnConvertionException {
		try {
			if (ValidateUtil.isEmpty(obj)) {
				return null;
			}
			// BigDecimal keeps the written scale, so "1.50" and "1.5" give values that differ
			// under equals.
			return new BigDecimal((String) obj);
		} catch (NumberFormatException e) {
			throw new UnConvertionException(MessageUtil.getMessage("0002E", (String) obj, BigDecimal.class.getName()));
		}
	}

}
