package com.syratec.ui.mvc;

/**
 * Claims an exception that no single component is to blame for; the dialog's own message is all
 * the user sees.
 */
public class EmptyExceptionHandler extends AbstractExceptionHandler {

    public EmptyExceptionHandler(Class<? extends Exception> exceptionClass) {
        super(exceptionClass);
    }

    /**
     * Empty: claiming the exception keeps the handlers after this one from receiving it.
     */
    @Override
    public void handle(Exception e) {
    }
}
