package com.syratec.ui.mvc;

/**
 * A view part that knows how to show the failures of its own fields.
 */
public interface ExceptionHandlerProvider {

    /**
     * The array is read in order, and the first handler that matches wins.
     */
    ExceptionHandler[] getHandlers();
}
