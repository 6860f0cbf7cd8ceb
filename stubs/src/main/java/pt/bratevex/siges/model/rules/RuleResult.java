package pt.bratevex.siges.model.rules;

/**
 * Stand-in for the maker's result of a rule: the value it gives.
 */
public class RuleResult<T> {

	private final T result;

	public RuleResult(T result) {
		this.result = result;
	}

	public T getResult() {
		return result;
	}
}
