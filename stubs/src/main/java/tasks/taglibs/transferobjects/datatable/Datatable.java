package tasks.taglibs.transferobjects.datatable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import controller.ResponseValue;

/**
 * Host stand-in (web framework, tag library): a data table (headers, rows with attributes and
 * cells, separators, notes, page count), written by the host as
 * {@code <Datatable totalPages><Headers><Header/></Headers><Rows><Row id><Attribute name value/>
 * <Column id link>text</Column></Row></Rows><Notes><Note/></Notes></Datatable>}. Labels are message
 * keys or message numbers that the page translates.
 */
public class Datatable implements ResponseValue {

	private final Document scratch;
	private final Element headers;
	private final Element rows;
	private final Element notes;
	private Element row;
	private int totalPages = 1;

	public Datatable() {
		try {
			scratch = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		headers = scratch.createElement("Headers");
		rows = scratch.createElement("Rows");
		notes = scratch.createElement("Notes");
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	private Element header(String id, String label, String title, boolean sortable, DataTableStyle style) {
		Element h = scratch.createElement("Header");
		h.setAttribute("id", id);
		if (label != null) {
			h.setAttribute("label", label);
		}
		if (title != null) {
			h.setAttribute("title", title);
		}
		h.setAttribute("sortable", String.valueOf(sortable));
		if (style != null) {
			style.applyTo(h);
		}
		headers.appendChild(h);
		return h;
	}

	public void addHeader(String id, boolean sortable) {
		header(id, null, null, sortable, null);
	}

	public void addHeader(String id, String label, boolean sortable) {
		header(id, label, null, sortable, null);
	}

	public void addHeader(String id, String label, boolean sortable, DataTableStyle style) {
		header(id, label, null, sortable, style);
	}

	public void addHeader(String id, String label, String title, boolean sortable, DataTableStyle style) {
		header(id, label, title, sortable, style);
	}

	/** The label is the number of a stage message; null leaves the header without a label. */
	public void addHeader(String id, Integer messageId, boolean sortable) {
		addHeader(id, messageId, sortable, null);
	}

	public void addHeader(String id, Integer messageId, boolean sortable, DataTableStyle style) {
		Element h = header(id, null, null, sortable, style);
		if (messageId != null) {
			h.setAttribute("messageId", messageId.toString());
		}
	}

	/** Starts a new row; the attributes and cells added next belong to it. */
	public void startRow(String id) {
		row = scratch.createElement("Row");
		row.setAttribute("id", text(id));
		rows.appendChild(row);
	}

	private Element currentRow() {
		if (row == null) {
			throw new IllegalStateException("startRow must come before the row's cells");
		}
		return row;
	}

	public void addAttributeToRow(String name, Object value) {
		Element a = scratch.createElement("Attribute");
		a.setAttribute("name", name);
		a.setAttribute("value", text(value));
		currentRow().appendChild(a);
	}

	public void addColumn(String id, boolean link, Object value, String noteId) {
		addColumn(id, link, value, noteId, null);
	}

	public void addColumn(String id, boolean link, Object value, String noteId, DataTableStyle style) {
		Element c = scratch.createElement("Column");
		c.setAttribute("id", id);
		c.setAttribute("link", String.valueOf(link));
		if (noteId != null) {
			c.setAttribute("note", noteId);
		}
		if (style != null) {
			style.applyTo(c);
		}
		c.setTextContent(text(value));
		currentRow().appendChild(c);
	}

	/** As above; enabled says whether the cell's action (its choice) is open to the user. */
	public void addColumn(String id, boolean link, Object value, String noteId, DataTableStyle style, boolean enabled) {
		addColumn(id, link, value, noteId, style);
		((Element) currentRow().getLastChild()).setAttribute("enabled", String.valueOf(enabled));
	}

	/** A cell of the current row holding the row's delete action. */
	public void addDeleteColumn(String id) {
		Element c = scratch.createElement("Column");
		c.setAttribute("id", id);
		c.setAttribute("delete", "true");
		currentRow().appendChild(c);
	}

	/** A full-width line that heads the rows after it. */
	public void addSeparator2(String id, String text) {
		Element s = scratch.createElement("Separator");
		s.setAttribute("id", text(id));
		s.setTextContent(text(text));
		rows.appendChild(s);
		row = null;
	}

	/** A line under the rows whose text stands in the given column. */
	public void addBottomSeparator(String id, String columnId, String text) {
		addBottomSeparator(id, columnId, text, null);
	}

	public void addBottomSeparator(String id, String columnId, String text, DataTableStyle style) {
		Element s = scratch.createElement("BottomSeparator");
		s.setAttribute("id", text(id));
		s.setAttribute("column", columnId);
		if (style != null) {
			style.applyTo(s);
		}
		s.setTextContent(text(text));
		rows.appendChild(s);
		row = null;
	}

	/** A note that cells refer to by id; the same note added again is kept once. */
	public void addNote(String id, String text) {
		addNote(id, text, false);
	}

	/** As above; footer puts the note under the table whether or not a cell refers to it. */
	public void addNote(String id, String text, boolean footer) {
		for (Node n = notes.getFirstChild(); n != null; n = n.getNextSibling()) {
			Element e = (Element) n;
			if (e.getAttribute("id").equals(text(id)) && e.getTextContent().equals(text(text))) {
				return;
			}
		}
		Element note = scratch.createElement("Note");
		note.setAttribute("id", text(id));
		note.setAttribute("footer", String.valueOf(footer));
		note.setTextContent(text(text));
		notes.appendChild(note);
	}

	public Node toXML(Document dom) {
		Element table = dom.createElement("Datatable");
		table.setAttribute("totalPages", String.valueOf(totalPages));
		table.appendChild(dom.importNode(headers, true));
		table.appendChild(dom.importNode(rows, true));
		table.appendChild(dom.importNode(notes, true));
		return table;
	}
}
