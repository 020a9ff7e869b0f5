package com.syratec.helper;

/**
 * Base for visitors that produce one result.
 */
public class VisitorResult<T> {

    private T result;

    public T getResult() {
        // Null until a visitor calls setResult.
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
