package com.syratec.cc.campaign.lf;

/**
 * The server did not take or cannot answer a list-filtering request.
 */
public class RequestOperationException extends Exception {
    private static final long serialVersionUID = 1L;

    /** Why the request failed. */
    public enum Reason {
        /** The server runs as many requests as it may; try again later. */
        TOO_MANY_REQUESTS,
        /** The request is not known (any more). */
        REQUEST_NOT_FOUND,
        /** The results are not ready yet. */
        TASK_IN_PROGRESS,
        /** The request ended with an error or was cancelled; it gives no results. */
        TASK_COMPLETED_WITH_ERROR_OR_CANCELLED
    }

    private final Reason reason;

    public RequestOperationException(Reason reason) {
        // The message is the reason's name, such as "TASK_IN_PROGRESS", or "null" when the reason
        // is null.
        super(String.valueOf(reason));
        this.reason = reason;
    }

    /**
     * Here the message is free text, so branch on getReason() rather than on the message.
     */
    public RequestOperationException(Reason reason, String message) {
        super(message);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
