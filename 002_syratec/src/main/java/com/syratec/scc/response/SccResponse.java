package com.syratec.scc.response;

import com.syratec.scc.SccResponseHandler;

/**
 * A message from the browser console, read from JSON {"name": ..., "value": ...} by
 * SccResponseFactory, and handed to the handler's method for its kind.
 */
public abstract class SccResponse<T> {
    private final String name;
    private final T value;

    /**
     * Name and value are final, fixed at construction.
     */
    protected SccResponse(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    /**
     * Each subclass picks the handler method for its own kind, so callers need no type checks.
     */
    public abstract void dispatch(SccResponseHandler handler);

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [name=" + name + ", value=" + value + "]";
    }
}
