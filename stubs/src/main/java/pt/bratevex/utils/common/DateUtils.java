package pt.bratevex.utils.common;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the maker's date helpers.
 */
public final class DateUtils {

	private DateUtils() {
	}

	/** Whole days from the first date to the second (negative when the second is earlier). */
	public static Long getDateDiffInDays(Date from, Date to) {
		return Long.valueOf(Math.round((to.getTime() - from.getTime()) / (double) TimeUnit.DAYS.toMillis(1)));
	}

	/** The date moved forward by the given number of hours, counting only Monday to Friday. */
	public static Date addBusinessHours(Date date, Integer hours) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		for (int left = hours == null ? 0 : hours.intValue(); left > 0;) {
			calendar.add(Calendar.HOUR_OF_DAY, 1);
			int day = calendar.get(Calendar.DAY_OF_WEEK);
			if (day != Calendar.SATURDAY && day != Calendar.SUNDAY) {
				left--;
			}
		}
		return calendar.getTime();
	}

	/** The date and time as dd-MM-yyyy HH:mm:ss. */
	public static String simpleDateTimeToString(Date date) {
		return new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date);
	}
}
