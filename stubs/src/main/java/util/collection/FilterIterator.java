package util.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

import util.Filter;

/**
 * Host stand-in (web framework): walks the elements of an iterator that the filter accepts.
 */
public class FilterIterator<T> implements Iterator<T> {

	private final Iterator<T> source;
	private final Filter<? super T> filter;
	private T next;
	private boolean hasNext;

	public FilterIterator(Iterator<T> source, Filter<? super T> filter) {
		this.source = source;
		this.filter = filter;
		advance();
	}

	private void advance() {
		hasNext = false;
		while (!hasNext && source.hasNext()) {
			next = source.next();
			hasNext = filter.accept(next);
		}
	}

	public boolean hasNext() {
		return hasNext;
	}

	public T next() {
		if (!hasNext) {
			throw new NoSuchElementException();
		}
		T current = next;
		advance();
		return current;
	}
}
