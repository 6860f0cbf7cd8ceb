package tasks.taglibs.transferobjects.timetable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Host stand-in (web framework): builds a timetable grid as XML:
 * {@code <root showPrev showNext><Links><Link name url/></Links><Days><Day id desc [date]/></Days>
 * <Hours><Hour id desc/></Hours><Cells><Cell day hour cells ...attributes><Detail id [link url]>text</Detail>}.
 * A detail's link url is the link's template with each ${name} replaced by the cell's attribute.
 */
public class TimeTableBuilder<T> {

	private final Document dom;
	private final TimeTableConfig<T> config;
	private final String rootName;
	private final Map<String, String> links = new LinkedHashMap<String, String>();
	private final List<Cell> cells = new ArrayList<Cell>();
	private boolean showPrev;
	private boolean showNext;

	public TimeTableBuilder(Document dom, TimeTableConfig<T> config, String rootName) {
		this.dom = dom;
		this.config = config;
		this.rootName = rootName;
	}

	public void addLink(String name, String template) {
		links.put(name, template);
	}

	public void setShowPrev(boolean showPrev) {
		this.showPrev = showPrev;
	}

	public void setShowNext(boolean showNext) {
		this.showNext = showNext;
	}

	/** A new cell on the day at the hour, spanning the given number of hours. */
	public TimeTableCellInterface addCell(String day, String hour, int span) {
		Cell cell = new Cell();
		cell.element = dom.createElement("Cell");
		cell.element.setAttribute("day", day);
		cell.element.setAttribute("hour", hour);
		cell.element.setAttribute("cells", String.valueOf(span));
		cells.add(cell);
		return cell;
	}

	public Node generateXML() {
		Element root = dom.createElement(rootName);
		root.setAttribute("showPrev", String.valueOf(showPrev));
		root.setAttribute("showNext", String.valueOf(showNext));
		Element list = child(root, "Links");
		for (Map.Entry<String, String> link : links.entrySet()) {
			child(list, "Link", "name", link.getKey(), "url", link.getValue());
		}
		list = child(root, "Days");
		for (String[] day : config.getDays()) {
			Element e = child(list, "Day", "id", day[0], "desc", day[1]);
			if (config.getDate(day[0]) != null) {
				e.setAttribute("date", config.getDate(day[0]));
			}
		}
		list = child(root, "Hours");
		for (String[] hour : config.getHours()) {
			child(list, "Hour", "id", hour[0], "desc", hour[1]);
		}
		list = child(root, "Cells");
		for (Cell cell : cells) {
			for (Element detail : cell.details) {
				String template = links.get(detail.getAttribute("link"));
				if (template != null) {
					for (Map.Entry<String, String> a : cell.attributes.entrySet()) {
						template = template.replace("${" + a.getKey() + "}", a.getValue() == null ? "" : a.getValue());
					}
					detail.setAttribute("url", template);
				}
				cell.element.appendChild(detail);
			}
			list.appendChild(cell.element);
		}
		return root;
	}

	private Element child(Element parent, String name, String... attributes) {
		Element e = dom.createElement(name);
		for (int i = 0; i < attributes.length; i += 2) {
			e.setAttribute(attributes[i], attributes[i + 1] == null ? "" : attributes[i + 1]);
		}
		parent.appendChild(e);
		return e;
	}

	private final class Cell implements TimeTableCellInterface {

		private Element element;
		private final Map<String, String> attributes = new LinkedHashMap<String, String>();
		private final List<Element> details = new ArrayList<Element>();

		public void addAttribute(String name, String value) {
			attributes.put(name, value);
			element.setAttribute(name, value == null ? "" : value);
		}

		public void addNewDetail(String id, String value) {
			addNewDetail(id, value, null);
		}

		public void addNewDetail(String id, String value, String link) {
			Element detail = dom.createElement("Detail");
			detail.setAttribute("id", id);
			if (link != null) {
				detail.setAttribute("link", link);
			}
			detail.setTextContent(value);
			details.add(detail);
		}

		public void addNewDetailLink(String id, String link) {
			addNewDetail(id, "", link);
		}
	}
}
