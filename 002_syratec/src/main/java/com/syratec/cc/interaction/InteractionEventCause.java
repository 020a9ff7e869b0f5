package com.syratec.cc.interaction;

/**
 * Why the interaction server sends an event.
 */
public enum InteractionEventCause {
    /** The interaction started. */
    START,
    /** The interaction moved on, e.g. to another module. */
    UPDATE,
    /** The interaction ended. */
    END
}
