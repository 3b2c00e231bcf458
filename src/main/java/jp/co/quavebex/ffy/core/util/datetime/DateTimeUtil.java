package jp.co.quavebex.ffy.core.util.datetime;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.co.quavebex.ffy.core.exception.BaseRuntimeException;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;

/**
 * 日付操作を支援するユーティリティクラスです。
 * 
 */
public final class DateTimeUtil {

	/** 日本語曜日 */
	public class DayOfWeekJp {

		public static final String SUNDAY = "日";

		public static final String MONDAY = "月";

		public static final String TUESDAY = "火";

		public static final String WEDNESDAY = "水";

		public static final String THURSDAY = "木";

		public static final String FRIDAY = "金";

		public static final String SATURDAY = "土";
	}

	/**
	 * <code>Calendar.DAY_OF_WEEK</code>が入ってくるので対応する日本語曜日を返却します。
	 * 
	 * @param fields
	 *            <code>Calendar.DAY_OF_WEEK</code>
	 * @return 日本語曜日
	 */
	public static String getJapanDayOfWeekFromCalenar(int fields) {
		String d = "";
		// Expects Calendar.DAY_OF_WEEK values 1 (SUNDAY) to 7 (SATURDAY). Any other value returns
		// an empty string rather than an error.
		switch (fields) {
		case Calendar.SUNDAY:
			d = DayOfWeekJp.SUNDAY;
			break;
		case Calendar.MONDAY:
			d = DayOfWeekJp.MONDAY;
			break;
		case Calendar.TUESDAY:
			d = DayOfWeekJp.TUESDAY;
			break;
		case Calendar.WEDNESDAY:
			d = DayOfWeekJp.WEDNESDAY;
			break;
		case Calendar.THURSDAY:
			d = DayOfWeekJp.THURSDAY;
			break;
		case Calendar.FRIDAY:
			d = DayOfWeekJp.FRIDAY;
			break;
		case Calendar.SATURDAY:
			d = DayOfWeekJp.SATURDAY;
			break;
		default:
			break;
		}
		return d;
	}

	/**
	 * 年を取得します。
	 * 
	 * @param date 日付
	 * @return 年
	 */
	public static int getYear(Date date) {
		// All getters below go through getCalendarFromMillis, so their fields reflect the JVM
		// default time zone. A null argument throws NullPointerException.
		return getYearFromMillis(date.getTime());
	}

	/**
	 * 月を取得します。
	 * 
	 * @param date 日付
	 * @return 月
	 */
	public static int getMonth(Date date) {
		return getMonthFromMillis(date.getTime());
	}

	/**
	 * 日を取得します。
	 * 
	 * @param date 日付
	 * @return 日
	 */
	public static int getDay(Date date) {
		return getDayFromMillis(date.getTime());
	}

	/**
	 * 時を取得します。
	 * 
	 * @param date 日付
	 * @return 時
	 */
	public static int getHour(Date date) {
		return getHourFromMillis(date.getTime());
	}

	/**
	 * 分を取得します。
	 * 
	 * @param date 日付
	 * @return 分
	 */
	public static int getMinute(Date date) {
		return getMinuteFromMillis(date.getTime());
	}

	/**
	 * 秒を取得します。
	 * 
	 * @param date 日付
	 * @return 秒
	 */
	public static int getSecond(Date date) {
		return getSecondFromMillis(date.getTime());
	}

	/**
	 * ミリ秒を取得します。
	 * 
	 * @param date 日付
	 * @return ミリ秒
	 */
	public static int getMilliSecond(Date date) {
		return getMilliSecondFromMillis(date.getTime());
	}

	/**
	 * 年を取得します。
	 * 
	 * @param date 日付
	 * @return 年
	 */
	public static int getYear(Calendar date) {
		return getYearFromMillis(date.getTimeInMillis());
	}

	/**
	 * 月を取得します。
	 * 
	 * @param date 日付
	 * @return 月
	 */
	public static int getMonth(Calendar date) {
		return getMonthFromMillis(date.getTimeInMillis());
	}

	/**
	 * 日を取得します。
	 * 
	 * @param date 日付
	 * @return 日
	 */
	public static int getDay(Calendar date) {
		return getDayFromMillis(date.getTimeInMillis());
	}

	/**
	 * 時を取得します。
	 * 
	 * @param date 日付
	 * @return 時
	 */
	public static int getHour(Calendar date) {
		return getHourFromMillis(date.getTimeInMillis());
	}

	/**
	 * 分を取得します。
	 * 
	 * @param date 日付
	 * @return 分
	 */
	public static int getMinute(Calendar date) {
		return getMinuteFromMillis(date.getTimeInMillis());
	}

	/**
	 * 秒を取得します。
	 * 
	 * @param date 日付
	 * @return 秒
	 */
	public static int getSecond(Calendar date) {
		return getSecondFromMillis(date.getTimeInMillis());
	}

	/**
	 * ミリ秒を取得します。
	 * 
	 * @param date 日付
	 * @return ミリ秒
	 */
	public static int getMilliSecond(Calendar date) {
		return getMilliSecondFromMillis(date.getTimeInMillis());
	}

	/**
	 * ミリ秒から年を取得します。
	 * 
	 * @param milli ミリ秒
	 * @return 年
	 */
	public static int getYearFromMillis(long milli) {
		Calendar calendar = getCalendarFromMillis(milli);
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * ミリ秒から月を取得します。
	 * 
	 * @param milli ミリ秒
	 * @return 月
	 */
	public static int getMonthFromMillis(long milli) {
		Calendar calendar = getCalendarFromMillis(milli);
		// Calendar.MONTH is zero-based; adding 1 gives 1 to 12.
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * ミリ秒から日を取得します。
	 * 
	 * @param milli ミリ秒
	 * @return 日
	 */
	public static int getDayFromMillis(long milli) {
		Calendar calendar = getCalendarFromMillis(milli);
		return calendar.get(Calendar.DATE);
	}

	/**
	 * ミリ秒から時を取得します。
	 * 
	 * @param milli ミリ秒
	 * @return 時
	 */
	public static int getHourFromMillis(long milli) {
		Calendar calendar = getCalendarFromMillis(milli);
		// HOUR_OF_DAY gives 0 to 23.
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * ミリ秒から分を取得します。
	 * 
	 * @param milli ミリ秒
	 * @return 分
	 */
	public static int getMinuteFromMillis(long milli) {
		Calendar calendar = getCalendarFromMillis(milli);
		return calendar.get(Calendar.MINUTE);
	}

	/**
	 * ミリ秒から秒を取得します。
	 * 
	 * @param milli ミリ秒
	 * @return 秒
	 */
	public static int getSecondFromMillis(long milli) {
		Calendar calendar = getCalendarFromMillis(milli);
		return calendar.get(Calendar.SECOND);
	}

	/**
	 * ミリ秒からミリ秒を取得します。
	 * 
	 * @param milli ミリ秒
	 * @return ミリ秒
	 */
	public static int getMilliSecondFromMillis(long milli) {
		Calendar calendar = getCalendarFromMillis(milli);
		return calendar.get(Calendar.MILLISECOND);
	}

	/**
	 * ミリ秒から{@link Calendar}を生成します。
	 * 
	 * @param milli ミリ秒
	 * @return {@link Calendar}
	 */
	public static Calendar getCalendarFromMillis(long milli) {
		// This uses the default time zone and locale, so the same millisecond value can give a
		// different day or hour on a host in another zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milli);
		return calendar;
	}

	/**
	 * 時分秒のCalendarインスタンスを取得する
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @param day
	 *            日
	 * @param hour
	 *            時
	 * @param minute
	 *            分
	 * @param second
	 *            秒
	 * @param msecond
	 *            ミリ秒
	 * @return 指定日のCalendarインスタンス
	 */
	public static Calendar getCalendarInstance(int year, int month, int day, int hour, int minute,
			int second, int msecond) {

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// month is 1-based here. Calendar is lenient by default, so out-of-range values roll over:
		// month 13 becomes January of the next year, and day 0 becomes the last day of the
		// previous month.
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);
		cal.set(Calendar.MILLISECOND, msecond);
		return cal;
	}

	/**
	 * 文字列を指定したフォーマットで{@link Date}に変換します。
	 * 
	 * @param dateStr
	 *            対象文字列
	 * @param format
	 *            文字列フォーマット
	 * @return 変換した日付
	 * @throws BaseRuntimeException
	 *             指定したフォーマットでパースできなかった場合
	 */
	public static Date stringToDate(String dateStr, String format)
			throws BaseRuntimeException {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Strict parsing rejects values such as month 13 or February 30. parse(String) can still
		// stop early, so trailing text is ignored.
		sdf.setLenient(false);
		Date date = null;
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			// The message carries the format, not the rejected input; the ParseException is kept
			// as the cause.
			throw new BaseRuntimeException(MessageUtil.getMessage("0004E", format), e);
		}
		return date;
	}

	/**
	 * {@link Date}を指定したフォーマットの{@link String}で返却します。
	 * 
	 * @param d
	 *            対象日時
	 * @param format
	 *            文字列フォーマット
	 * @return {@link String}
	 */
	public static String dateToString(Date d, String format) {
		// SimpleDateFormat is not thread-safe, so one is built per call.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(d);
	}

	/**
	 * 現在日時を{@link Timestamp}として取得します。
	 * 
	 * @return Timestampとして取得した現在日時
	 */
	public static Timestamp getNowTimestamp() {
		return (new Timestamp(System.currentTimeMillis()));

	}

	/**
	 * 体験年度の取得を取得します。
	 * 
	 * @return 体験年度
	 */
	public static int getNendo() {
		Timestamp ts = getNowTimestamp();

		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTime(ts);

		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		// MONTH is zero-based, so 0..2 means January to March, and those months count toward the
		// previous year. For example, March of year N returns N-1, while April returns N.
		if (month <= Calendar.MARCH) {
			return year - 1;
		} else {
			return year;
		}
	}

	/**
	 * 1ミリ秒待って適切な現在日時を返す
	 * 
	 * @return 現在日時
	 */
	public static synchronized long currentMillis() {
		// The class lock is held while sleeping, so concurrent callers are serialised and each
		// normally returns at least 1 ms after the previous one. An interruption ends the wait,
		// and the interrupt flag is set again for the caller.
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return System.currentTimeMillis();
	}

	/**
	 * {@link Calendar#get(int)}で<code>fields</code>フィールドの比較をします。
	 * <p>
	 * <code>fields</code>に１つもフィールドが指定されていなかった場合は<code>true</code>を返します。
	 * </p>
	 * 
	 * <pre>
	 * DateTimeUtil
	 * 	.equalsCalendarByFields(cal1, cal2, Calendar.YEAR, Calendar.MONTH);
	 * </pre>
	 * 
	 * のようにすれば、｛｛cal1の<code>YEAR</code>値 == cal2の<code>YEAR</code>値｝ AND ｛cal1の<code>MONTH</code>値 == cal2の<code>MONTH</code>値｝
	 * という結果を返すようにできます。
	 * 
	 * @param c1 比較元
	 * @param c2 比較先
	 * @param fields 指定したいフィールド
	 * @return <code>boolean</code>
	 */
	public static boolean equalsCalendarByFields(Calendar c1, Calendar c2, int... fields) {
		// An empty fields list returns true. Values are compared as each Calendar reports them, so
		// calendars in different time zones can differ for the same instant.
		for (int i : fields) {
			if (c1.get(i) != c2.get(i)) {
				return false;
			}
		}
		return true;
	}

}
