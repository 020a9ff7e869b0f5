/*
 * Names the properties of an advanced web connector that validation errors can point to. Each
 * constant's path segments are parsed once by IRestProperty.parseFrom into a path and a property
 * name, which the getters return. toString gives the display name, which is what shows when the
 * translators pass a constant as a message parameter.
 */
package com.syratec.ws.admin.rest.connectors.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.connectors.model.advanced.RAdvancedWebConnector;

@AssertRestProperty(RAdvancedWebConnector.class)
public enum RAdvancedConnectorProperty implements IRestProperty {

    TYPE("type"),
    FETCH_TIMEOUT_SEC("fetchTimeoutSec"),
    METHOD("method"),
    AUTH_PROFILE_REF("authProfileRef"),
    HEADERS("headers"),
    DESCRIPTION("description"),
    BODY("body"),
    TRIGGER_EVENT("triggerEvent");
    private final String path;
    private final String propertyName;

    RAdvancedConnectorProperty(String firstPathSegment, String... restPathSegments) {
        // Every constant here has one segment, so restPathSegments is empty and only
        // firstPathSegment shapes the path.
        IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        this.path = attributes.getPath();
        this.propertyName = attributes.getPropertyName();
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }
}
