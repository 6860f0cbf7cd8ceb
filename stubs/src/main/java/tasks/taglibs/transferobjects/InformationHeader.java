package tasks.taglibs.transferobjects;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import controller.ResponseValue;

/**
 * Host stand-in (web framework, tag library): a page's information header, its lines in the order
 * added, written by the host as
 * {@code <InformationHeader><Information id=".." code="..">text</Information></InformationHeader>}.
 */
public class InformationHeader implements ResponseValue {

	private final List<String[]> lines = new ArrayList<String[]>();

	public void addInformation(String id, String text) {
		addInformation(id, text, null);
	}

	/** A line with the code of what it shows. */
	public void addInformation(String id, String text, String code) {
		lines.add(new String[] { id, text, code });
	}

	public Node toXML(Document dom) {
		Element header = dom.createElement("InformationHeader");
		for (String[] line : lines) {
			Element e = dom.createElement("Information");
			e.setAttribute("id", line[0]);
			if (line[2] != null) {
				e.setAttribute("code", line[2]);
			}
			e.setTextContent(line[1] == null ? "" : line[1]);
			header.appendChild(e);
		}
		return header;
	}
}
