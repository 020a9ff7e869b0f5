/*
 * Provides the IRestProperty constant for the userSkillLevels path. Its segments are parsed once
 * at construction, keeping only the path and property name; getDisplayName comes from the
 * interface.
 */
package com.syratec.ws.admin.rest.users.validation;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public enum RUserProperty implements IRestProperty {

    USER_SKILL_LEVELS("userSkillLevels");

    private final String path;
    private final String propertyName;

    RUserProperty(String firstPathSegment, String... restPathSegments) {
        PathAttributes pathAttributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        this.path = pathAttributes.getPath();
        this.propertyName = pathAttributes.getPropertyName();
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
