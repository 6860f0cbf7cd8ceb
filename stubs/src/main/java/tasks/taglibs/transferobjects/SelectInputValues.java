package tasks.taglibs.transferobjects;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import controller.ResponseValue;

/**
 * Host stand-in (web framework, tag library): the options of a select box, in the order added,
 * written by the host as {@code <SelectInputValues><Option value="..">label</Option></SelectInputValues>}.
 */
public class SelectInputValues implements ResponseValue {

	private final List<String[]> options = new ArrayList<String[]>();

	public void add(String value, String label) {
		options.add(new String[] { value, label });
	}

	public Node toXML(Document dom) {
		Element select = dom.createElement("SelectInputValues");
		for (String[] option : options) {
			Element o = dom.createElement("Option");
			o.setAttribute("value", option[0] == null ? "" : option[0]);
			o.setTextContent(option[1] == null ? "" : option[1]);
			select.appendChild(o);
		}
		return select;
	}
}
