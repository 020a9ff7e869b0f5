/*
 * Lists the time-restriction properties of a dialing rule that validation errors can point at.
 * Each constant passes its path segments to IRestProperty.parseFrom and keeps the resulting path
 * and property name, which the getters return.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.time.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty
public enum RDialingRuleTimeRestrictionProperty implements IRestProperty {
    TYPE("type"),
    TIME_RANGE("timeRange");

    private final String path;
    private final String propertyName;

    /**
     * Segments run from the outermost field inward; TYPE and TIME_RANGE each give only one
     * segment.
     */
    RDialingRuleTimeRestrictionProperty(String firstPathSegment, String... restPathSegments) {
        PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        path = attributes.getPath();
        propertyName = attributes.getPropertyName();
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
