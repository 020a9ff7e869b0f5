/*
 * Lists the ROutboundSettings properties that validation errors can point at, each given as a path
 * of segments inside the REST model. The constructor passes the segments to
 * IRestProperty.parseFrom and keeps the path and property name it yields, and the getters return
 * those stored values.
 */
package com.syratec.ws.admin.rest.domainsettings.outbound.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.domainsettings.outbound.model.ROutboundSettings;

@AssertRestProperty(ROutboundSettings.class)
public enum ROutboundSettingsProperty implements IRestProperty {
    OUTBOUND_LINE_UTILIZATION("outboundLineUtilization"),
    /**
     * This constant and the two after it sit under the "outboundLineUtilization" segment, which
     * OUTBOUND_LINE_UTILIZATION names on its own.
     */
    AUTO_CALLS_LINE_UTILIZATION_PERCENTAGE("outboundLineUtilization", "autoCallsLineUtilizationPercentage"),
    CAN_CHANGE_AUTO_CALLS_LINE_UTILIZATION("outboundLineUtilization", "canChangeAutoCallsLineUtilization"),
    TOTAL_NUMBER_OF_OUTBOUND_LINES("outboundLineUtilization", "totalNumberOfOutboundLines"),
    ;

    private final String path;

    private final String propertyName;

    ROutboundSettingsProperty(String firstPathSegment, String... restPathSegments) {
        // The path and name are computed once, when the enum constants are created, and never
        // change afterwards.
        PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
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
