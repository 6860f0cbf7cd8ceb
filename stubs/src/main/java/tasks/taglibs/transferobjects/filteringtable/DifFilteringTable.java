package tasks.taglibs.transferobjects.filteringtable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import controller.ResponseValue;

/**
 * Host stand-in (web framework, tag library): a table of rows the user ticks, written as
 * {@code <DifFilteringTable><Header name type/>..<Row id grouped selected disabled><Column name>..}.
 * The page sends the ticks back in one request value, "rowId=1;rowId=0;..." (1 ticked, 0 not),
 * which {@link #readTicks} reads.
 */
public class DifFilteringTable implements ResponseValue {

	/** The kinds of a column's values. */
	public enum DATATYPE {
		number, text
	}

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final List<Object[]> rows = new ArrayList<Object[]>();

	public void addHeader(String name, String type) {
		headers.put(name, type);
	}

	/** A new row: its id, whether it belongs to a group, ticked, hidden, and whether it can be changed. */
	public void startRow(String id, boolean grouped, Boolean selected, boolean hidden, Boolean disabled) {
		rows.add(new Object[] { id, grouped, selected, hidden, disabled, new LinkedHashMap<String, String>() });
	}

	@SuppressWarnings("unchecked")
	public void addColumn(String name, String value) {
		((Map<String, String>) rows.get(rows.size() - 1)[5]).put(name, value);
	}

	@SuppressWarnings("unchecked")
	public Node toXML(Document dom) {
		Element table = dom.createElement("DifFilteringTable");
		for (Map.Entry<String, String> h : headers.entrySet()) {
			Element e = dom.createElement("Header");
			e.setAttribute("name", h.getKey());
			e.setAttribute("type", h.getValue());
			table.appendChild(e);
		}
		for (Object[] r : rows) {
			Element row = dom.createElement("Row");
			row.setAttribute("id", String.valueOf(r[0]));
			row.setAttribute("grouped", String.valueOf(r[1]));
			row.setAttribute("selected", String.valueOf(Boolean.TRUE.equals(r[2])));
			row.setAttribute("hidden", String.valueOf(r[3]));
			row.setAttribute("disabled", String.valueOf(Boolean.TRUE.equals(r[4])));
			for (Map.Entry<String, String> c : ((Map<String, String>) r[5]).entrySet()) {
				Element col = dom.createElement("Column");
				col.setAttribute("name", c.getKey());
				col.setTextContent(c.getValue() == null ? "" : c.getValue());
				row.appendChild(col);
			}
			table.appendChild(row);
		}
		return table;
	}

	/** The ticks a page sent back ("rowId=1;rowId=0"): row id, ticked; empty for none. */
	public static Map<String, Boolean> readTicks(String submitted) {
		Map<String, Boolean> ticks = new LinkedHashMap<String, Boolean>();
		if (submitted != null) {
			for (String entry : submitted.split(";")) {
				int eq = entry.lastIndexOf('=');
				if (eq > 0) {
					ticks.put(entry.substring(0, eq), Boolean.valueOf("1".equals(entry.substring(eq + 1).trim())));
				}
			}
		}
		return ticks;
	}
}
