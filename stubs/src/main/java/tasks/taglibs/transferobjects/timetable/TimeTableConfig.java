package tasks.taglibs.transferobjects.timetable;

import java.util.List;

/**
 * Host stand-in (web framework): what a timetable grid is made of, given by the page's own
 * configuration: its days and hours as {id, description}, and the date of a day (weekly grids).
 */
public interface TimeTableConfig<T> {

	List<String[]> getDays();

	List<String[]> getHours();

	/** The date (dd-MM-yyyy) of the day, or null when the grid is not of one week. */
	String getDate(String day);
}
