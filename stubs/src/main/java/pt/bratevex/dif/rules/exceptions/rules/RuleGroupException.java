package pt.bratevex.dif.rules.exceptions.rules;

/** Stand-in for the maker's RuleGroupException. */
public class RuleGroupException extends Exception {

	private static final long serialVersionUID = 1L;

	public RuleGroupException(String message, Throwable cause) {
		super(message, cause);
	}
}
