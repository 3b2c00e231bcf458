/*
 * Checks DateTimeUtil in both directions. A millisecond timestamp is parsed, formatted again and
 * split into fields, then rebuilt from those fields through getCalendarInstance and compared. A
 * date that cannot exist must fail the parse with a message-coded exception.
 */
package jp.co.quavebex.ffy.core.util.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.Date;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;

import org.junit.Test;

public class DateTimeUtilTest {

	@Test
	public void parsesFormatsAndSplitsFields() {
		Date d = DateTimeUtil.stringToDate("2024/02/29 23:59:58.123", "yyyy/MM/dd HH:mm:ss.SSS");
		// The pattern has no milliseconds, so the .123 parsed above does not show here.
		assertEquals("20240229235958", DateTimeUtil.dateToString(d, "yyyyMMddHHmmss"));
		assertEquals(2024, DateTimeUtil.getYear(d));
		// Months come back 1-based: February gives 2, where Calendar.MONTH would hold 1.
		assertEquals(2, DateTimeUtil.getMonth(d));
		assertEquals(29, DateTimeUtil.getDay(d));
		assertEquals(23, DateTimeUtil.getHour(d));
		assertEquals(123, DateTimeUtil.getMilliSecond(d));
		// The month is taken 1-based here too, so equality with d shows that both directions
		// agree.
		Calendar cal = DateTimeUtil.getCalendarInstance(2024, 2, 29, 23, 59, 58, 123);
		assertEquals(d, cal.getTime());
		// 2024-02-29 fell on a Thursday, and the Japanese short name for that day is expected.
		assertEquals("木", DateTimeUtil.getJapanDayOfWeekFromCalenar(cal.get(Calendar.DAY_OF_WEEK)));
		// month 13 rolls into January of the next year
		assertEquals(2025, DateTimeUtil.getYear(DateTimeUtil.getCalendarInstance(2024, 13, 1, 0, 0, 0, 0)));
		// Only year and month are compared, so day 29 against day 1 still matches.
		assertTrue(DateTimeUtil.equalsCalendarByFields(cal, DateTimeUtil.getCalendarInstance(2024, 2, 1, 0, 0, 0, 0),
				Calendar.YEAR, Calendar.MONTH));
	}

	@Test
	public void strictParseRejectsImpossibleDate() {
		try {
			// 2023 is not a leap year, so a lenient parse would roll this date to March 1; the
			// failure shows the parse is strict.
			DateTimeUtil.stringToDate("2023/02/29", "yyyy/MM/dd");
			fail();
		} catch (BaseRuntimeException e) {
			assertEquals("0004E:日付を書式yyyy/MM/ddで解析できません。", e.getMessageInfo().toString());
		}
	}
}
