package pt.bratevex.dif.controller.interfaces;

/** Host stand-in (web framework): the framework's own session of a user, with its attributes. */
public interface IDIFSession {

	Object getAttribute(String name);

	void addAttribute(String name, Object value);
}
