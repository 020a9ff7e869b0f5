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

    /** The PNG image is not of the expected size; getExpectedHeight gives the height wanted. */
    public static class InvalidPngSizeException extends InvalidIconException {

        private static final long serialVersionUID = 1L;

        /**
         * Stays 0 when built with the message only.
         */
        private int expectedHeight;

        public InvalidPngSizeException(String message) {
            super(message);
        }

        /**
         * Extends InvalidIconException, so handlers of InvalidIconException receive it too.
         */
        public InvalidPngSizeException(String message, int expectedHeight) {
            super(message);
            this.expectedHeight = expectedHeight;
        }

        public int getExpectedHeight() {
            return expectedHeight;
        }
    }
}
