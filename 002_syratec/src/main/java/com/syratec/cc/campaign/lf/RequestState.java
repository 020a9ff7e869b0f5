package com.syratec.cc.campaign.lf;

import lombok.Value;

import java.io.Serializable;

/**
 * The state of a list-filtering request, as the server announces it.
 */
@Value
public class RequestState implements Serializable {

    /** Where a request is. */
    public enum Status {
        /**
         * Spelled CANCELED here but CANCELLED in RequestOperationException.Reason; match the two
         * by meaning, not by name.
         */
        IN_PROGRESS, READY, CANCELED, ERROR
    }

    private String requestId;
    private Status status;
}
