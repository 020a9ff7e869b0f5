package com.syratec.ui.mvc;

/**
 * Shows a model failure at the part of the view it belongs to.
 */
public interface ExceptionHandler {

    boolean doesHandle(Exception e);

    void handle(Exception e);

    /**
     * Passes the exception to the first of the handlers that takes it; false when none does.
     */
    static boolean dispatch(ExceptionHandler[] handlers, Exception e) {
        // A null array and null entries are skipped, so a view without handlers just gets false.
        if (handlers != null) {
            for (ExceptionHandler handler : handlers) {
                if (handler != null && handler.doesHandle(e)) {
                    handler.handle(e);
                    // Stops at the first handler that takes the exception, so order in the array
                    // is priority.
                    return true;
                }
            }
        }
        return false;
    }
}
