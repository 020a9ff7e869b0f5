/*
 * Wraps a supplier so its value is computed on the first get and then reused; create rejects null
 * and returns an already-memoizing supplier unchanged.
 */
package com.syratec.helper;

public final class MemoizingSupplier<T> implements Supplier<T> {
	private final Supplier<T> delegate;
	private T value;

	// should we worry about multithread environments?
	private MemoizingSupplier(Supplier<T> delegate) {
		this.delegate = delegate;
	}

	public static <T> Supplier<T> create(Supplier<T> delegate) {
		if (delegate == null) {
			throw new NullPointerException("delegate should be non-null");
		} else {
			return (delegate instanceof MemoizingSupplier) ? delegate : new MemoizingSupplier<T>(delegate);
		}
	}

	public T get() {
		// A null result is not cached, so the delegate runs again on each get until it returns
		// non-null.
		if (value == null) {
			value = delegate.get();
		}
		return value;
	}

	@Override
	public String toString() {
		return "MemoizingSupplier [delegate=" + delegate + "]";
	}
}
