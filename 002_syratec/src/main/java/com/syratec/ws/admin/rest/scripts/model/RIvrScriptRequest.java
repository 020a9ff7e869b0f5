/*
 * Carries the REST body for creating or patching an IVR script: id, name, description and the XML
 * definition as Base64 text. Validation groups decide which checks apply: the name is required
 * when validated for create, while the XML check belongs to no named group. Lombok supplies the
 * accessors, equality without the version, a builder and the constructors.
 */
package com.syratec.ws.admin.rest.scripts.model;

import com.syratec.ws.admin.rest.common.api.model.HasDescription;
import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertBase64Value;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * Body of a request that creates or changes an IVR script.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "IvrScriptRequest")
public class RIvrScriptRequest implements REntityRoot, HasName, HasDescription {

    private static final long serialVersionUID = 5027914458862168978L;

    /**
     * Each constant is both the schema name and the JSON property name of its field.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String XML_DEFINITION = "xmlDefinition";

    @Override
    public RObjectKind getKind() {
        return RObjectKind.IVR_SCRIPT;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * NotBlank runs only in the ForCreate group and NullOrNotBlank only in the ForPatch group, so
     * which check applies depends on the group the caller validates with.
     */
    @Schema(name = NAME, required = true, description = "Holds the name of the IVR script.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    @Schema(name = DESCRIPTION, description = "Holds the description of the IVR script.")
    @JsonProperty(DESCRIPTION)
    private String description;

    /**
     * AssertBase64Value names no groups, so under Bean Validation rules it belongs to the Default
     * group and runs only when that group is validated.
     */
    @Schema(name = XML_DEFINITION, description = "Holds the Base64-encoded XML definition of the IVR script.")
    @JsonProperty(XML_DEFINITION)
    @AssertBase64Value
    private String xmlDefinition;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
