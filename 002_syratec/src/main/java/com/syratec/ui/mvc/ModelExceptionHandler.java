package com.syratec.ui.mvc;

import java.awt.Component;

/**
 * Handles an exception class only when it was raised by the given model, so several panels over
 * different models can share one exception class.
 */
public class ModelExceptionHandler extends SimpleExceptionHandler {

    private final Model model;

    public ModelExceptionHandler(Class<? extends Exception> exceptionClass, Model model, Component component) {
        super(exceptionClass, component);
        this.model = model;
    }

    @Override
    public boolean doesHandle(Exception e) {
        // Compared by identity, so only exceptions carrying this exact model instance are taken; a
        // null model matches exceptions that carry none.
        return super.doesHandle(e) && ((ModelException) e).getModel() == model;
    }
}
