/*
 * Lists the top-level properties of RDialingRuleRegionRestriction, using its name constants so
 * property paths stay in step with the model's fields. The constructor hands the path segments to
 * IRestProperty.parseFrom and keeps the resulting path and property name. @AssertRestProperty ties
 * the enum to that model class.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.region;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

/**
 * Maps dialing rule region restriction properties to paths.
 */
@AssertRestProperty(RDialingRuleRegionRestriction.class)
public enum RDialingRuleRegionRestrictionProperty implements IRestProperty {

    TYPE(RDialingRuleRegionRestriction.TYPE),
    CUSTOM(RDialingRuleRegionRestriction.CUSTOM),
    STANDARD(RDialingRuleRegionRestriction.STANDARD);

    private final String path;
    private final String propertyName;

    /**
     * Each constant passes one segment, so restPathSegments is empty and path and propertyName
     * come from that single name.
     */
    private RDialingRuleRegionRestrictionProperty(String firstPathSegment, String... restPathSegments) {
        final PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        this.path = attributes.getPath();
        this.propertyName = attributes.getPropertyName();
    }

    @Override
    public String toString() {
        // Delegates to getDisplayName from IRestProperty instead of the enum constant name.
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
