package com.syratec.ws.management.limits;

/**
 * Kinds of web-service operations that are counted and limited per domain; each API method is
 * marked with its kind. The versioned API shows them as com.syratec.ws.service.v1.OperationType.
 */
public enum OperationType {
    /** All non-modifying operations, e.g. WS GET-operations */
    QUERY("query"),
    /** All modifying operations, e.g. Create/Update/Delete */
    MODIFY("modify"),
    UPLOAD("upload"),
    UPLOAD_SINGLE("single upload"),
    REPORT("report request"),
    RETRIEVE_REPORT("retrieve report"),
    ASYNC_UPLOAD("async upload"),
    QUERY_STAT("query statistics"),
    QUERY_CHANGED_STAT("query statistics changes"),
    W2C_UPLOAD("web2campaign upload operations"),
    VIVR_CREATE_SESSION("visual IVR session creation");

    /**
     * Readable label for messages.
     */
    public final String humanName;

    OperationType(String humanName) {
        this.humanName = humanName;
    }

    /**
     * Matches the constant name, ignoring case and surrounding whitespace.
     */
    public static OperationType getValueOf(String type) {
        // Null and blank input fail differently: null throws NullPointerException, while blank or
        // unknown input throws IllegalArgumentException.
        if (type == null) {
            throw new NullPointerException("type is null");
        }
        type = type.trim();
        if (type.isEmpty()) {
            throw new IllegalArgumentException("type string is empty");
        }
        for (OperationType operationType : OperationType.values()) {
            // Only the constant name matches, in any case. "upload_single" works, but its label
            // "single upload" does not.
            if (type.equalsIgnoreCase(operationType.name())) {
                return operationType;
            }
        }
        throw new IllegalArgumentException("Unknown operation type: " + type);
    }
}
