package com.syratec.ws.admin.rest.common.api.model.error;

/**
 * HTTP status codes that the REST API's errors carry.
 */
public enum RHttpStatusCode {

    BAD_REQUEST(400),
    INVALID_CREDENTIALS(401),
    NO_PERMISSION(403),
    NOT_FOUND(404),
    METHOD_NOT_ALLOWED(405),
    NOT_ACCEPTABLE(406),
    CONFLICT(409),
    UNSUPPORTED_MEDIA_TYPE(415),
    INTERNAL_SERVER_ERROR(500),
    SERVICE_UNAVAILABLE(503);

    private final int code;

    RHttpStatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or not listed.
     */
    public static RHttpStatusCode resolve(Integer code) {
        // Checked first because comparing against a null Integer would throw on unboxing.
        if (code == null) {
            return null;
        }
        for (RHttpStatusCode status : values()) {
            // Compares by value: the Integer is unboxed to int.
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }
}
