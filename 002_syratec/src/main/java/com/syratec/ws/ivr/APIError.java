package com.syratec.ws.ivr;

import com.google.gson.annotations.Expose;

/**
 * The error part of a visual IVR API answer: an HTTP-like status code and a message.
 */
public class APIError {

    /**
     * One instance is shared by every caller; nothing can change it, since both fields are final.
     */
    public static final APIError INTERNAL_ERROR = new APIError(500, "Internal server error");

    /**
     * Marked with Expose so that a Gson built to skip unmarked fields still writes code and
     * message.
     */
    @Expose
    private final int code;
    @Expose
    private final String message;

    public APIError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
