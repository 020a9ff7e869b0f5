package com.syratec.cc.interfaces;

/**
 * Thrown when an ANI (caller id) is not a valid number for the domain; the type tells which ANI
 * of a campaign profile it is.
 */
public class InvalidANIException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Which ANI of a campaign profile: outbound, transfer, conference, or none in particular. */
    public enum Type {
        /**
         * NA has an empty name. The constructors without a type use it.
         */
        NA(""),
        OUTBOUND("outbound"),
        TRANS("transfer"),
        CONF("conference");

        private final String name;

        Type(String name) {
            this.name = name;
        }

        /** The word put in messages, e.g. "transfer" ANI. */
        public String getName() {
            return name;
        }
    }

    private final String ani;
    private final Type type;

    public InvalidANIException() {
        // Message and ani are null, and the type is NA.
        this(null, null, Type.NA);
    }

    public InvalidANIException(String message) {
        this(message, null, Type.NA);
    }

    public InvalidANIException(String ani, Type type) {
        // Builds the message from the number, e.g. "555" gives "Invalid ANI: 555"; a null ani
        // gives "Invalid ANI: null".
        this("Invalid ANI: " + ani, ani, type);
    }

    public InvalidANIException(String message, String ani, Type type) {
        super(message);
        this.ani = ani;
        this.type = type;
    }

    public String getAni() {
        return ani;
    }

    public Type getType() {
        return type;
    }
}
