/*
 * Represents a unified communication integration of a domain: id, display name, internal name,
 * whether it is enabled, and references to its fields. Lombok supplies the accessors, equality
 * without the version, a builder and the constructors, and Jackson binds each field under its
 * constant.
 */
package com.syratec.ws.admin.rest.unicom.model;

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
 * A unified communication integration of the domain with references to its fields.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "UnifiedCommunication")
public class RUniCom implements REntityRoot {

    private static final long serialVersionUID = 1573078897081909806L;

    /**
     * Each constant serves as both the schema name and the JSON property name of its field, so
     * both change together.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String META_NAME = "metaName";
    public static final String ENABLED = "enabled";
    public static final String FIELDS = "fields";

    /**
     * Tells the shared REST code that this model is a unified communication.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.UNIFIED_COMMUNICATION;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    @Schema(name = NAME, description = "Holds the display name of the unified communication.")
    @JsonProperty(NAME)
    private String name;

    @Schema(name = META_NAME, description = "Holds the internal name of the unified communication.")
    @JsonProperty(META_NAME)
    private String metaName;

    /**
     * Boxed, so it can be null rather than false when not set.
     */
    @Schema(name = ENABLED, description = "Whether the unified communication is enabled for the domain.")
    @JsonProperty(ENABLED)
    private Boolean enabled;

    /**
     * A List, so the field references keep their given order and any duplicates.
     */
    @Schema(name = FIELDS, description = "Holds the references to the fields of the unified communication.")
    @JsonProperty(FIELDS)
    private List<UriReference> fields;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
