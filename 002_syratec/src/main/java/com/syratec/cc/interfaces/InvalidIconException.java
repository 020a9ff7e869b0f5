package com.syratec.cc.interfaces;

/**
 * Reported by the server: invalid icon.
 */
public class InvalidIconException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidIconException() {
    }

    public InvalidIconException(String message) {
        super(message);
    }

    public static class InvalidPngSizeException extends InvalidIconException {

        private static final long serialVersionUID = 1L;

        public InvalidPngSizeException(String message) {
            super(message);
        }
    }
}
