package com.syratec.sat.seam;

/**
 * Adds messages to the current request's {@link FacesMessagesImpl} component, for code that has
 * no injected one.
 */
public final class FacesMessages {

    private FacesMessages() {
    }

    /**
     * Looked up on every call, so each message goes to the component of the request that is
     * current at that moment.
     */
    public static IFacesMessages instance() {
        return SeamUtils.getComponent(FacesMessagesImpl.class);
    }

    /**
     * Arguments make the text a String.format pattern; without them it is used unchanged.
     */
    public static void addError(String message, Object... args) {
        instance().addError(message, args);
    }

    public static void addWarn(String message, Object... args) {
        instance().addWarn(message, args);
    }

    public static void addInfo(String message, Object... args) {
        instance().addInfo(message, args);
    }
}
