/*
 * Names the schedule REST properties that validation errors can point to. Each constant parses its
 * path segments once, when the enum is initialised, through IRestProperty.parseFrom, and keeps the
 * resulting path and property name.
 */
package com.syratec.ws.admin.rest.domainsettings.schedule.validator;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public enum RScheduleProperty implements IRestProperty {

    /**
     * Used by the error translator to attach script-not-found errors to the defaultScript
     * property.
     */
    DEFAULT_SCRIPT("defaultScript");


    private final String path;

    private final String propertyName;

    private RScheduleProperty(String firstPathSegment, String... restPathSegments) {

        final PathAttributes pathAttributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        this.path = pathAttributes.getPath();
        this.propertyName = pathAttributes.getPropertyName();
    }

    /**
     * Returns the display name from IRestProperty rather than the constant name.
     */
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
