package com.syratec.scc.request;

import java.lang.reflect.Type;

/**
 * A message to the browser console: its name and its value, sent as JSON {"name": ..., "value": ...}.
 */
public abstract class SccRequest<T> {
    private String name;
    private T value;

    /**
     * Leaves name and value null, so toString then shows "name=null, value=null".
     */
    protected SccRequest() {
    }

    protected SccRequest(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    /** The type to serialize this request as: its own class, which fixes T. */
    public Type getType() {
        return getClass();
    }

    @Override
    public String toString() {
        // Uses the runtime subclass's simple name, not SccRequest.
        return getClass().getSimpleName() + " [name=" + name + ", value=" + value + "]";
    }
}
