/*
 * Checks ConvertionUtil after FfyInitializer loads the converters once for the class. It covers
 * numbers, booleans and chars, dates and SQL time types, lookup by nearest registered supertype,
 * and arrays, lists and maps. It also checks the message info carried by UnConvertionException.
 * Several checks use assertSame, where a value that already has the target type must come back as
 * the same instance. The registrations made in the supertype test are not undone here.
 */
package jp.co.quavebex.ffy.core.util.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.converter.defaults.AbstractUnConverter;
import jp.co.quavebex.ffy.core.util.datetime.DateTimeUtil;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The converters come from ffy_converters.xml, named in ffy_settings.
 */
public class ConvertionUtilTest {

	@BeforeClass
	public static void start() {
		FfyInitializer.initialize(".");
	}

	@Test
	public void stringToAndFromNumbers() {
		assertEquals(42, ConvertionUtil.toInt("42"));
		assertEquals(-7L, ConvertionUtil.toLong("-7"));
		assertEquals(1.5d, ConvertionUtil.toDouble("1.5"), 0d);
		// BigDecimal.equals also compares scale, so "1.50" must keep scale 2 and not become 1.5.
		assertEquals(new BigDecimal("1.50"), ConvertionUtil.toBigDecimal("1.50"));
		assertEquals("42", ConvertionUtil.toString(Integer.valueOf(42)));
		// A primitive target gives its wrapper, because convertTo returns an object.
		assertEquals(Integer.valueOf(12), ConvertionUtil.convertTo(int.class, "12"));
		assertEquals(Long.valueOf(12), ConvertionUtil.convertTo(Long.class, Integer.valueOf(12)));
	}

	@Test
	public void booleansAndChars() {
		assertTrue(ConvertionUtil.toBoolean("yes"));
		assertTrue(ConvertionUtil.toBoolean("1"));
		assertFalse(ConvertionUtil.toBoolean("Off"));
		assertEquals("true", ConvertionUtil.toString(Boolean.TRUE));
		assertArrayEquals(new char[] {'a', 'b'}, ConvertionUtil.toCharArray("ab"));
	}

	@Test
	public void dates() {
		Date d = ConvertionUtil.toDate("2024/02/29");
		assertEquals(DateTimeUtil.getCalendarInstance(2024, 2, 29, 0, 0, 0, 0).getTime(), d);
		assertEquals(d, ConvertionUtil.toDate("2024-02-29"));
		assertEquals(java.sql.Date.valueOf("2024-02-29"), ConvertionUtil.toSqlDate("2024-02-29"));
		Timestamp ts = ConvertionUtil.toSqlTimestamp(d);
		assertEquals(d.getTime(), ts.getTime());
		assertEquals(d.getTime(), ConvertionUtil.toLong(d));
		assertNull(ConvertionUtil.toDate(null));
		// hour 12 is noon, not midnight
		long noon = DateTimeUtil.getCalendarInstance(2024, 2, 29, 12, 30, 0, 0).getTimeInMillis();
		assertEquals(noon, ConvertionUtil.toSqlTime("2024/02/29 12:30:00").getTime());
		assertEquals(noon, ConvertionUtil.toSqlTimestamp("2024-02-29 12:30:00.000").getTime());
	}

	static class General {
	}

	static class Specific extends General {
	}

	@Test
	public void unregisteredClassTakesTheConverterOfItsNearestRegisteredSupertype() {
		// Specific is registered before General, so the expected result cannot come from the later
		// registration winning. The anonymous subclass below has no converter of its own and must
		// resolve to Specific, the nearer supertype.
		for (final Class<?> c : new Class<?>[] {Specific.class, General.class}) {
			ConverterRegister.getRegister().regist(c.getName(), new AbstractUnConverter() {
				@Override
				public String toString(Object value) {
					return c.getSimpleName();
				}
			});
		}
		assertEquals("Specific", ConvertionUtil.toString(new Specific() {
		}));
	}

	@Test
	public void arraysListsAndMaps() {
		assertArrayEquals(new int[] {7}, ConvertionUtil.toIntArray("7"));
		assertArrayEquals(new String[] {"1", "2"}, ConvertionUtil.toStringArray(new int[] {1, 2}));
		assertArrayEquals(new long[] {1L, 2L}, ConvertionUtil.toLongArray(new int[] {1, 2}));
		assertEquals(Arrays.asList("a", "b"), ConvertionUtil.toList(new String[] {"a", "b"}));
		// A one-element array converts to its element's string.
		assertEquals("x", ConvertionUtil.toString(new String[] {"x"}));
		List<String> list = Arrays.asList("p", "q");
		assertSame(list, ConvertionUtil.convertTo(List.class, list));
		assertArrayEquals(new String[] {"p", "q"}, ConvertionUtil.toStringArray(list));
		Map<String, String> map = Collections.singletonMap("k", "v");
		assertSame(map, ConvertionUtil.toMap(map));
		// A null input gives null here, not an empty array.
		assertNull(ConvertionUtil.toIntArray(null));
	}

	@Test
	public void failedConversionGivesItsMessage() {
		try {
			// "1.0" is not taken as an int, so it fails instead of truncating. The message is id
			// 0002E, the value and the target type.
			ConvertionUtil.toInt("1.0");
			fail();
		} catch (UnConvertionException e) {
			assertEquals("0002E:1.0をintに変換できません。", e.getMessageInfo().toString());
		}
		try {
			ConvertionUtil.toInt(null);
			fail();
		} catch (UnConvertionException e) {
			assertEquals("0002E", e.getMessageInfo().getMessageId());
		}
		try {
			// A String has no Map conversion; here the message names the source class and the
			// target interface.
			ConvertionUtil.toMap("k=v");
			fail();
		} catch (UnConvertionException e) {
			assertEquals("0002E:java.lang.Stringをjava.util.Mapに変換できません。", e.getMessageInfo().toString());
		}
		try {
			// 0003E is raised when no converter exists for the type at all, unlike 0002E, which is
			// raised when a conversion fails.
			ConvertionUtil.toString(new Object());
			fail();
		} catch (UnConvertionException e) {
			assertEquals("0003E:java.lang.Objectに対応するコンバータが見つかりません。", e.getMessageInfo().toString());
		}
		// convertTo keeps the value when no converter fits the target
		Object o = new Object();
		assertSame(o, ConvertionUtil.convertTo(StringBuilder.class, o));
	}
}
