package com.syratec.logging;

/**
 * The application in which a logged change was made.
 */
public enum Application {
    /**
     * The only application a logged change can be attributed to.
     */
    SAT
}
