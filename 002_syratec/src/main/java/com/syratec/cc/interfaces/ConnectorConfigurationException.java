package com.syratec.cc.interfaces;

/**
 * A connector's settings are not valid. The type tells what is wrong; a warning still allows
 * saving; the attribute carries details (such as the position of a format error in the body).
 */
public class ConnectorConfigurationException extends Exception {

    private static final long serialVersionUID = 1L;

    /** What is wrong with the connector. */
    public enum Type {
        ADVANCED_CONNECTOR_CANNOT_BE_USED_BY_IVR,
        AUTH_PROFILE_NOT_FOUND,
        BAD_ENTITY_FORMAT,
        BODY_DOESNT_CORRESPOND_TO_METHOD,
        CONTENT_TYPE_IS_NOT_SPECIFIED,
        FETCH_TO_IS_NOT_IN_RANGE,
        INVALID_DESCRIPTION,
        INVALID_PROTOCOL,
        MAX_REQUEST_SIZE_EXCEEDED,
        NAME_ALREADY_EXISTS,
        PROHIBITED_ENTITY_ITEMS,
        SECURE_CAVS_IS_PROHIBITED_HERE,
        URL_IS_NOT_SPECIFIED,
        CONVERTION_CANNOT_BE_MADE,
        INVALID_PARAM_NAME,
        INVALID_PARAM_VALUE,
        WORKSHEET_IS_NOT_ALLOWED_WITH_SUCH_EVENT
    }

    /**
     * All three fields are final and set only through the four-argument constructor.
     */
    private final Type type;
    private final boolean warning;
    private final Object attribute;

    /**
     * Shorthand for an error: warning is false and attribute is null.
     */
    public ConnectorConfigurationException(Type type, String message) {
        this(type, message, false, null);
    }

    /**
     * attribute is an Object, so its class is whatever the thrower passed. It is null from the
     * two-argument constructor.
     */
    public ConnectorConfigurationException(Type type, String message, boolean warning, Object attribute) {
        super(message);
        this.type = type;
        this.warning = warning;
        this.attribute = attribute;
    }

    public Type getType() {
        return type;
    }

    public boolean isWarning() {
        return warning;
    }

    public Object getAttribute() {
        return attribute;
    }
}
