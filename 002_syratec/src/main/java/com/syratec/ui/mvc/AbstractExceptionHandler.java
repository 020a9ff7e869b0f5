package com.syratec.ui.mvc;

/**
 * Handles the exceptions of one class and its subclasses; subclasses say how.
 */
public abstract class AbstractExceptionHandler implements ExceptionHandler {

    private final Class<? extends Exception> exceptionClass;

    public AbstractExceptionHandler(Class<? extends Exception> exceptionClass) {
        this.exceptionClass = exceptionClass;
    }

    @Override
    public boolean doesHandle(Exception e) {
        // isInstance accepts subclasses of the class and returns false for null, so a null
        // exception is never claimed.
        return exceptionClass.isInstance(e);
    }

    public Class<? extends Exception> getExceptionClass() {
        return exceptionClass;
    }
}
