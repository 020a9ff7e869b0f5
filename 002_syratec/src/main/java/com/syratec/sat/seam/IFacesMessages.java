package com.syratec.sat.seam;

/**
 * The messages that a page shows to the user after a request. Texts with arguments are
 * {@link String#format} patterns.
 */
public interface IFacesMessages {

    /** Shows the message of the exception (its class name when it has none). */
    void addError(Exception e);

    /**
     * The three adders differ only in the severity the page shows with the message.
     */
    void addError(String message, Object... args);

    void addWarn(String message, Object... args);

    void addInfo(String message, Object... args);
}
