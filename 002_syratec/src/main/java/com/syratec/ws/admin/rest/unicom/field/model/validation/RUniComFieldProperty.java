/*
 * Names the REST properties of a unified communication field that validation errors can point at;
 * VALUE is the only one. The constructor computes each constant's path and property name once,
 * using IRestProperty.parseFrom on its path segments. toString returns the display name from the
 * interface.
 */
package com.syratec.ws.admin.rest.unicom.field.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.unicom.field.model.RUniComField;

@AssertRestProperty(RUniComField.class)
public enum RUniComFieldProperty implements IRestProperty {
    VALUE("value");

    private final String path;
    private final String propertyName;

    RUniComFieldProperty(String firstPathSegment, String... restPathSegments) {
        IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        this.path = attributes.getPath();
        this.propertyName = attributes.getPropertyName();
    }

    public String toString() {
        return this.getDisplayName();
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public String getPropertyName() {
        return this.propertyName;
    }
}
