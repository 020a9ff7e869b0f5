package com.syratec.ivr.debug;

/**
 * The interaction server has no IVR debug session with the given id.
 */
public class DebugSessionNotFound extends Exception {

    /**
     * Fixed version, as this exception travels over RMI in serialized form.
     */
    private static final long serialVersionUID = 1L;

    public DebugSessionNotFound() {
    }

    public DebugSessionNotFound(String message) {
        super(message);
    }
}
