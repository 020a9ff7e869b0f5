package com.syratec.cc.interfaces;

import java.util.HashMap;
import java.util.Map;

/**
 * Thrown by the server when connector configuration.
 */
public class ConnectorConfigurationException extends Exception {

    private static final long serialVersionUID = 1L;

    private boolean warning;
    private Type type;
    private final Map<String, Object> attributes = new HashMap<>();

    public ConnectorConfigurationException() {
    }

    public ConnectorConfigurationException(String message) {
        super(message);
    }

    public ConnectorConfigurationException(String message, boolean warning) {
        super(message);
        this.warning = warning;
    }

    public ConnectorConfigurationException(Type type, String message) {
        super(message);
        this.type = type;
    }

    public boolean isWarning() {
        return warning;
    }

    public Type getType() {
        return type;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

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
}
