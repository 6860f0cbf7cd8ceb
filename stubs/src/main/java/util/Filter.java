package util;

/**
 * Host stand-in (web framework): a test that an object passes or not.
 */
public interface Filter<T> {

	public boolean accept(T objToCheck);
}
