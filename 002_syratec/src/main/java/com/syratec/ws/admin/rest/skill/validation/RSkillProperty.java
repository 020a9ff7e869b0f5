/*
 * Lists the skill properties that validation errors can point at. Each constant's path segments
 * are parsed once by IRestProperty.parseFrom into a path and a property name.
 */
package com.syratec.ws.admin.rest.skill.validation;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public enum RSkillProperty implements IRestProperty {
    USERS("skillUserLevels"),
    PROMPTS("prompts");

    // Path of the prop relative to the domain object
    private final String path;
    // Name of the prop relative to the domain object
    private final String propertyName;

    @SuppressWarnings("ConstantConditions")
    RSkillProperty(final String firstPathSegment, final String... restPathSegments) {
        final PathAttributes pathAttributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);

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
