package util.dateutils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Host stand-in (web framework): dates to and from text in a given pattern.
 */
public final class DateConverter {

	private DateConverter() {
	}

	public static String dateToString(Date date, String pattern) {
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	public static Date stringToDate(String text, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		return format.parse(text);
	}

	public static Timestamp stringToTimestamp(String text, String pattern) throws ParseException {
		return new Timestamp(stringToDate(text, pattern).getTime());
	}

	/** The date of the text, read in one pattern, written in another. */
	public static String changesStringFormat(String text, String fromPattern, String toPattern) throws ParseException {
		return dateToString(stringToDate(text, fromPattern), toPattern);
	}

	public static String timestampToString(Timestamp timestamp, String pattern) {
		return dateToString(timestamp, pattern);
	}

	/** The date moved by the given number of days (negative: back). */
	public static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, days);
		return calendar.getTime();
	}

	/** The day of the month, 1 to 31. */
	public static int getDay(Date date) {
		return field(date, Calendar.DAY_OF_MONTH);
	}

	/** The month, 1 to 12. */
	public static int getMonth(Date date) {
		return field(date, Calendar.MONTH) + 1;
	}

	public static int getYear(Date date) {
		return field(date, Calendar.YEAR);
	}

	private static int field(Date date, int field) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(field);
	}

	/** The Monday of the date's week (weeks start on Monday), at the date's time. */
	public static Date getMonday(Date date) {
		int fromMonday = (field(date, Calendar.DAY_OF_WEEK) + 5) % 7;
		return addDays(date, -fromMonday);
	}
}
