/*
 * Names the properties of a classic web connector that validation errors can point to. The
 * constructor splits each constant's segments through IRestProperty.parseFrom into a stored path
 * and property name. toString returns the display name, so a constant passed as a message
 * parameter reads as that name rather than the enum name.
 */
package com.syratec.ws.admin.rest.connectors.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.connectors.model.classic.RClassicWebConnector;

@AssertRestProperty(RClassicWebConnector.class)
public enum RClassicConnectorProperty implements IRestProperty {

    TYPE("type"),
    START_PAGE_TEXT("startPageText"),
    METHOD("method"),
    BODY("body"),
    TRIGGER_EVENT("triggerEvent"),
    /**
     * The only nested constant here: built from body and addWorksheet, it points to a field within
     * the body rather than to the body itself.
     */
    ADD_WORKSHEET("body", "addWorksheet");

    private final String path;
    private final String propertyName;

    RClassicConnectorProperty(String firstPathSegment, String... restPathSegments) {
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
