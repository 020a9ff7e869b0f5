/*
 * Names the two RSpeedDial JSON properties that validation errors can point at, code and
 * phoneNumber, with path and property name derived once per constant.
 */
package com.syratec.ws.admin.rest.speeddials.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.speeddials.model.RSpeedDial;

@AssertRestProperty(RSpeedDial.class)
public enum RSpeedDialProperty implements IRestProperty {

    CODE("code"),
    PHONE_NUMBER("phoneNumber")
    ;


    /* ~~~~~~~~~~~ Members ~~~~~~~~~~~ */

    private final String path;

    private final String propertyName;


    /* ~~~~~~~~~~~ Constructor ~~~~~~~~~~~ */

    RSpeedDialProperty(final String firstPathSegment, final String ... restPathSegments) {
        // Each constant passes one segment, so restPathSegments is empty and parseFrom derives
        // both values from that single name.
        final IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        path = attributes.getPath();
        propertyName = attributes.getPropertyName();
    }


    /* ~~~~~~~~~~~ Methods ~~~~~~~~~~~ */
    @Override
    public String toString() {
        // Display text comes from the interface's getDisplayName, not the constant name.
        return getDisplayName();
    }

    /* ~~~~~~~~~~~ Getters ~~~~~~~~~~~ */

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

}
