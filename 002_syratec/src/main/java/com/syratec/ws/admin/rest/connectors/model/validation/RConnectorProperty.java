/*
 * Names the properties shared by classic and advanced web connectors, such as name, url and
 * trigger disposition references, for use as error targets. The annotation lists both connector
 * classes, unlike the two type-specific enums. Path and property name come from
 * IRestProperty.parseFrom when each constant is built, and toString returns the display name,
 * matching the other property enums.
 */
package com.syratec.ws.admin.rest.connectors.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.connectors.model.advanced.RAdvancedWebConnector;
import com.syratec.ws.admin.rest.connectors.model.classic.RClassicWebConnector;

@AssertRestProperty({RClassicWebConnector.class, RAdvancedWebConnector.class})
public enum RConnectorProperty implements IRestProperty {

    TYPE("type"),
    NAME("name"),
    URL("url"),
    URL_PATH_PARAMS("url", "pathParams"),
    URL_QUERY_PARAMS("url", "queryParams"),
    TRIGGER_DISPOSITION_REFS("triggerDispositionRefs");

    private final String path;
    private final String propertyName;

    RConnectorProperty(String firstPathSegment, String... restPathSegments) {
        IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        this.path = attributes.getPath();
        this.propertyName = attributes.getPropertyName();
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
