/*
 * REST model of a station group: name, enabled flag, hardware identifiers, references to its
 * stations, an id and a version. Lombok generates accessors, a builder with toBuilder and both
 * constructors, and Jackson maps each field to the name in its constant. The group points to
 * stations through URI references rather than embedding them. Each RStation points back through
 * its own stationGroup reference.
 */
package com.syratec.ws.admin.rest.api.systemsettings.stationgroups.model;

import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A station group and its stations.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "StationGroup")
public class RStationGroup implements REntityRoot {

    private static final long serialVersionUID = 6982641024720890127L;

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String ENABLED = "enabled";
    public static final String MAC_ADDRESS = "macAddress";
    public static final String SERIAL_NUMBER = "serialNumber";
    public static final String STATIONS = "stations";

    /**
     * Returns a constant rather than a field, so every instance reports STATION_GROUP.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.STATION_GROUP;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    @Schema(name = NAME, description = "Holds the name of the station group.")
    @JsonProperty(NAME)
    private String name;

    /**
     * A Boolean wrapper, so an absent property stays null rather than becoming false.
     */
    @Schema(name = ENABLED, description = "Whether the station group is enabled.")
    @JsonProperty(ENABLED)
    private Boolean enabled;

    @Schema(name = MAC_ADDRESS, description = "Holds the MAC address of the station group.")
    @JsonProperty(MAC_ADDRESS)
    private String macAddress;

    @Schema(name = SERIAL_NUMBER, description = "Holds the serial number of the station group.")
    @JsonProperty(SERIAL_NUMBER)
    private String serialNumber;

    /**
     * The list holds references, not station objects. Null and an empty list stay distinct values,
     * and Lombok's setter stores whatever list it is given.
     */
    @Schema(name = STATIONS, description = "Holds the references to the stations of the group.")
    @JsonProperty(STATIONS)
    private List<UriReference> stations;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
