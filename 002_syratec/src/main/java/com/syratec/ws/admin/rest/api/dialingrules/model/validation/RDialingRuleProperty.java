/*
 * Lists the dialing-rule fields that validation errors can name. Each constant is built from its
 * nested path segments through IRestProperty.parseFrom, and the resulting path and property name
 * are kept for the getters. DialingRuleToApiErrorTranslator passes these constants to the error
 * reporter.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty
public enum RDialingRuleProperty implements IRestProperty {
    TIME_ZONE("timeZone"),
    /**
     * Multi-segment entries describe nested JSON fields, outermost first, so here
     * regionRestriction contains type.
     */
    REGION_TYPE("regionRestriction", "type"),
    /**
     * Custom and standard regions each have their own additionalContactRegions field, so a length
     * error can be tied to whichever region type the rule uses.
     */
    REGION_CUSTOM_ADDITIONAL_CONTACT_REGIONS("regionRestriction", "custom", "additionalContactRegions"),
    REGION_STANDARD_ADDITIONAL_CONTACT_REGIONS("regionRestriction", "standard", "additionalContactRegions"),
    DATE_RESTRICTION_DAYS_OF_WEEK_DAYS("dateRestriction", "daysOfWeek", "days"),
    DATE_RESTRICTION_DATE_RANGE_START_DAY("dateRestriction", "dateRange", "startDay"),
    DATE_RESTRICTION_DATE_RANGE_END_DAY("dateRestriction", "dateRange", "endDay");

    private final String path;
    private final String propertyName;

    /**
     * The varargs form forces at least one segment, since the first is a separate parameter.
     */
    RDialingRuleProperty(String firstPathSegment, String... restPathSegments) {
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
