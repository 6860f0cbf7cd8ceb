package tasks.taglibs.transferobjects.timetable;

/**
 * Host stand-in (web framework): a cell of a timetable grid: attributes (also the values of its
 * links' ${name} parts) and details, each with its id, text and an optional link by name.
 */
public interface TimeTableCellInterface {

	void addAttribute(String name, String value);

	void addNewDetail(String id, String value);

	void addNewDetail(String id, String value, String link);

	/** A detail that is only a link. */
	void addNewDetailLink(String id, String link);
}
