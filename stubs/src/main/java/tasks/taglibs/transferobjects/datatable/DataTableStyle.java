package tasks.taglibs.transferobjects.datatable;

import org.w3c.dom.Element;

/**
 * Host stand-in (web framework, tag library): the CSS class and column span of a data-table cell
 * or header, written as attributes of its element.
 */
public class DataTableStyle {

	private String cssClass;
	private int colspan;

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public void setColspan(int colspan) {
		this.colspan = colspan;
	}

	void applyTo(Element element) {
		if (cssClass != null) {
			element.setAttribute("cssClass", cssClass);
		}
		if (colspan > 0) {
			element.setAttribute("colspan", String.valueOf(colspan));
		}
	}
}
