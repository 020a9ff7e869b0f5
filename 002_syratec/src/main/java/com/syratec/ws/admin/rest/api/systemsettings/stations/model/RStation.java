/*
 * REST model of a single station: enabled and softphone flags, hardware identifiers, a reference
 * to its station group, an id and a version. Lombok generates accessors, a builder with toBuilder
 * and both constructors, and Jackson maps each field to the name in its constant. The station
 * points to its group by URI reference, the counterpart of the group's list of station references.
 * Nothing in this class keeps the two sides in step.
 */
package com.syratec.ws.admin.rest.api.systemsettings.stations.model;

import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A station (phone line) of a station group.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "Station")
public class RStation implements REntityRoot {

    private static final long serialVersionUID = 6953085430797879355L;

    /**
     * Each constant sets both the wire name and the documented name of one property.
     */
    public static final String ID = "id";
    public static final String ENABLED = "enabled";
    public static final String MAC_ADDRESS = "macAddress";
    public static final String SERIAL_NUMBER = "serialNumber";
    public static final String SOFTPHONE_ALLOWED = "softphoneAllowed";
    public static final String STATION_GROUP = "stationGroup";

    /**
     * Constant per class, so every instance reports STATION as its kind.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.STATION;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * The field holds only the station's own flag; nothing in this class reads the group's enabled
     * state to work out the effective value.
     */
    @Schema(name = ENABLED, description = "Whether the station is enabled; a station of a disabled group is disabled.")
    @JsonProperty(ENABLED)
    private Boolean enabled;

    @Schema(name = MAC_ADDRESS, description = "Holds the MAC address of the station group.")
    @JsonProperty(MAC_ADDRESS)
    private String macAddress;

    @Schema(name = SERIAL_NUMBER, description = "Holds the serial number of the station group.")
    @JsonProperty(SERIAL_NUMBER)
    private String serialNumber;

    /**
     * A Boolean wrapper, so an absent property stays null rather than becoming false.
     */
    @Schema(name = SOFTPHONE_ALLOWED, description = "Whether the station may be used as a softphone.")
    @JsonProperty(SOFTPHONE_ALLOWED)
    private Boolean softphoneAllowed;

    /**
     * A single reference, so a station belongs to at most one group in this model.
     */
    @Schema(name = STATION_GROUP, description = "Holds the reference to the station group.")
    @JsonProperty(STATION_GROUP)
    private UriReference stationGroup;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
