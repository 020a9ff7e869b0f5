package com.syratec.cc.interfaces;

/**
 * Thrown by the server when uni com.
 */
public class UniComException extends Exception {

    private static final long serialVersionUID = 1L;

    public UniComException() {
    }

    public UniComException(String message) {
        super(message);
    }

    //@@MANUAL nested UniComExceptionVisitor

    public static class UniComNotFound extends UniComException {

        private static final long serialVersionUID = 1L;

        public UniComNotFound(String message) {
            super(message);
        }
    }

    public static class UniComFieldNotFound extends UniComException {

        private static final long serialVersionUID = 1L;

        public UniComFieldNotFound(String message) {
            super(message);
        }
    }
}
