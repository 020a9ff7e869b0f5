/*
 * Represents an IVR script as listed: id, name, description, icon group and owner, without the XML
 * body that the request model carries. Lombok supplies the accessors, equals and hashCode without
 * the version, toString, a builder and the constructors. Jackson binds each field under the name
 * in its constant.
 */
package com.syratec.ws.admin.rest.scripts.model;

import com.syratec.ws.admin.rest.common.api.model.HasDescription;
import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An IVR script without its XML definition: name, description, icons and owner.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "IvrScriptLightView")
public class RIvrScriptLightView implements REntityRoot, HasName, HasDescription {

    private static final long serialVersionUID = 7197989932648305101L;

    /**
     * Each constant serves as both the schema name and the JSON property name of its field, so
     * both change together.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String ICONS = "icons";
    public static final String OWNER = "owner";

    /**
     * Reports the IVR script kind, the same kind the request model returns.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.IVR_SCRIPT;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * Carries no validation constraints, unlike the name of the request model.
     */
    @Schema(name = NAME, description = "Holds the name of the IVR script.")
    @JsonProperty(NAME)
    private String name;

    @Schema(name = DESCRIPTION, description = "Holds the description of the IVR script.")
    @JsonProperty(DESCRIPTION)
    private String description;

    @Schema(name = ICONS, description = "Holds the icons of the IVR script.")
    @JsonProperty(ICONS)
    private RIconGroup icons;

    @Schema(name = OWNER, description = "Holds the owner of the IVR script.")
    @JsonProperty(OWNER)
    private RScriptOwner owner;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
