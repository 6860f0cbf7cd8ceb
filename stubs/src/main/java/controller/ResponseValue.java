package controller;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Host stand-in (web framework): a putResponse value that the host writes as XML (data tables,
 * select lists).
 */
public interface ResponseValue {
	Node toXML(Document dom);
}
