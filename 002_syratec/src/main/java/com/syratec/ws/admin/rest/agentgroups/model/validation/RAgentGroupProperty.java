/*
 * Lists the agent-group REST properties that validation errors can point at. Each constant parses
 * its path segments once, in the constructor, through IRestProperty.parseFrom, and keeps the
 * resulting path and property name.
 */
package com.syratec.ws.admin.rest.agentgroups.model.validation;

import com.syratec.ws.admin.rest.agentgroups.model.RAgentGroup;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty(RAgentGroup.class)
public enum RAgentGroupProperty implements IRestProperty {

    /**
     * Built from the single segment "agents", with no further segments.
     */
    AGENTS("agents");

    private final String path;
    private final String propertyName;

    RAgentGroupProperty(final String firstPathSegment, final String... restPathSegments) {

        final IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        this.path = attributes.getPath();
        this.propertyName = attributes.getPropertyName();
    }

    /**
     * Printing a constant yields getDisplayName() rather than the enum constant's name, so
     * reported errors show the display form.
     */
    @Override
    public String toString() {

        return getDisplayName();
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
