package pt.bratevex.utils.common;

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
}
