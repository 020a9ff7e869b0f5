package com.syratec.cc.interaction;

import java.io.Serializable;

/**
 * What the interaction server tells of an interaction: why, and the data of its current state.
 *
 * @param <T> the type of the data
 */
public class InteractionEvent<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final InteractionEventCause cause;
    /**
     * Serialized with the event, so sending an event whose data is not serializable fails with
     * NotSerializableException. Neither field is checked for null.
     */
    private final T data;

    public InteractionEvent(InteractionEventCause cause, T data) {
        this.cause = cause;
        this.data = data;
    }

    public InteractionEventCause getCause() {
        return cause;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "InteractionEvent[" + cause + ", " + data + "]";
    }
}
