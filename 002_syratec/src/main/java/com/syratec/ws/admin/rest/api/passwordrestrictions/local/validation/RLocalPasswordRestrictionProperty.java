/*
 * Lists the properties of `RLocalPasswordRestriction` that validation errors can point at. Each
 * constant parses its path segments once, through `IRestProperty.parseFrom`, into the stored path
 * and property name that the getters return.
 */
package com.syratec.ws.admin.rest.api.passwordrestrictions.local.validation;

import com.syratec.ws.admin.rest.api.passwordrestrictions.local.model.RLocalPasswordRestriction;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty(RLocalPasswordRestriction.class)
public enum RLocalPasswordRestrictionProperty implements IRestProperty {

    ID("id"),
    VALUE("value"),
    MATCH_TYPE("matchType"),
    ;

    private final String path;
    private final String propertyName;

    /**
     * The varargs allow a nested path of several segments. Every constant here passes a single
     * segment.
     */
    RLocalPasswordRestrictionProperty(String firstPathSegment, String... restPathSegments) {
        PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        this.path = attributes.getPath();
        this.propertyName = attributes.getPropertyName();
    }

    @Override
    public String toString() {
        // Delegates to the interface's `getDisplayName`. Any string concatenation or logging of a
        // constant therefore shows that name rather than the enum constant name.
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
