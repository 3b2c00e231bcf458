/*
 * Checks EvalUtil.eval, which compares two values under an operator given as a string. The cases
 * cover numbers of mixed boxed type and scale, dates and timestamps, and strings compared as text.
 * They also cover booleans under || and &&, and the word "null" standing for null. Finally they
 * check the 0031E error for an unknown operator or one that does not suit the operands.
 */
package jp.co.quavebex.ffy.core.util.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import jp.co.quavebex.ffy.core.exception.BaseIllegalArgumentException;
import jp.co.quavebex.ffy.core.system.FfyInitializer;

import org.junit.BeforeClass;
import org.junit.Test;

public class EvalUtilTest {

	@BeforeClass
	public static void start() {
		// mixed pairs convert the right side through the converters
		FfyInitializer.initialize(".");
	}

	/**
	 * A thin wrapper, so each assertion reads as operand, operand, operator.
	 */
	private static boolean eval(Object v1, Object v2, String op) {
		return EvalUtil.eval(v1, v2, op);
	}

	@Test
	public void numbers() {
		assertTrue(eval(3, 3, "=="));
		assertTrue(eval(2, 10, "<"));
		assertTrue(eval(2.5d, 2.5d, ">="));
		assertTrue(eval(new BigDecimal("1.5"), new BigDecimal("2"), "<="));
		// the left operand's type decides: "12" becomes an int
		assertTrue(eval(12, "12", "=="));
		// "9" becomes a long 9, so 12 > 9 holds.
		assertTrue(eval(12L, "9", ">"));
	}

	@Test
	public void equalityAgreesWithOrdering() {
		// scale and boxed type do not count, as for "<=" and ">="
		assertTrue(eval(new BigDecimal("1.0"), new BigDecimal("1.00"), "=="));
		assertFalse(eval(new BigDecimal("1.0"), new BigDecimal("1.00"), "!="));
		// An Integer and a Long of equal value count as equal, although Integer.equals(Long) is
		// false.
		assertTrue(eval(1, 1L, "=="));
		assertFalse(eval(1L, 1, "!="));
		assertTrue(eval(1, 2L, "!="));
	}

	@Test
	public void datesStringsAndBooleans() {
		Date early = new Date(1000L);
		Date late = new Date(2000L);
		assertTrue(eval(early, late, "<"));
		assertTrue(eval(late, new Date(2000L), "<="));
		assertFalse(eval(early, late, ">="));
		assertTrue(eval(new Timestamp(5L), new Timestamp(5L), "=="));
		assertTrue(eval("abc", "abd", "!="));
		// The comparison is textual, so "10" sorts before "9" by its first character.
		assertTrue(eval("10", "9", "<"));
		assertTrue(eval(true, false, "||"));
		// "false" is read as a boolean, so true && false gives false.
		assertFalse(eval(true, "false", "&&"));
	}

	@Test
	public void nullAndTheWordNull() {
		// "null" is how a template writes a bare null
		assertTrue(eval(null, "null", "=="));
		assertFalse(eval(null, "null", "!="));
		// The word also works on the left side: "null" != null is false.
		assertFalse(eval("null", null, "!="));
		assertTrue(eval("x", "null", "!="));
		// A null left side against a non-null value gives false for ==, not an error.
		assertFalse(eval(null, 1, "=="));
		assertFalse(eval(new BigDecimal("1"), null, "!="));
		assertTrue(eval(null, null, "=="));
	}

	@Test
	public void unknownOrUnfitOperatorGives0031E() {
		try {
			eval(1, 2, "=<");
			fail();
		} catch (BaseIllegalArgumentException e) {
			assertEquals("0031E:不正な値が指定されました。(=<)", e.getMessageInfo().toString());
		}
		try {
			// Ordering operators do not suit booleans, so "<" fails with the same id as an unknown
			// operator.
			eval(true, false, "<");
			fail();
		} catch (BaseIllegalArgumentException e) {
			assertEquals("0031E", e.getMessageInfo().getMessageId());
		}
	}
}
