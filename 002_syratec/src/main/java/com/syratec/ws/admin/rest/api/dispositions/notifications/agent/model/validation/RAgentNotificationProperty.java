/*
 * Names the single validatable property of the REST agent notification, agent, and exposes its
 * path and property name for violation messages.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.agent.model.validation;

import com.syratec.ws.admin.rest.api.dispositions.notifications.agent.model.RAgentNotification;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty(RAgentNotification.class)
public enum RAgentNotificationProperty implements IRestProperty {
    AGENT("agent");

    private final String path;
    private final String propertyName;

    RAgentNotificationProperty(String firstPathSegment, String... restPathSegments) {
        // Path and property name are computed once here from the segments; with only "agent"
        // given, the rest array is empty.
        IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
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
