/*
 * Lists the parts of RContactField that contact-field errors point at. Each one's path and
 * property name come from IRestProperty.parseFrom applied to its segments, and toString returns
 * the display name from IRestProperty.
 */
package com.syratec.ws.admin.rest.contactfields.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.contactfields.model.RContactField;

@AssertRestProperty(RContactField.class)
public enum RContactFieldProperty implements IRestProperty {
    TYPE("type"),
    NAME("name"),
    CUSTOM_CONTACT_FIELD_RESTRICTIONS("customContactField", "restrictions"),
    MAPPED_TYPE("mappedContactField", "mappedContentType"),
    DATA_TYPE("dataType"),
    CUSTOM_CONTACT_FIELD("customContactField"),
    MAPPED_CONTACT_FIELD("mappedContactField");

    private final String path;
    private final String propertyName;

    /**
     * Several segments, as in ("mappedContactField", "mappedContentType"), address a property
     * nested inside a sub-object; parseFrom works out both stored values once per constant.
     */
    RContactFieldProperty(String firstPathSegment, String... restPathSegments) {
        PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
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
