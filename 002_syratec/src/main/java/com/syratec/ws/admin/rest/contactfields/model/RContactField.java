/*
 * Carries one contact field over the REST API as a Lombok bean with a builder, and Jackson uses
 * the public string constants as its JSON keys. Bean Validation groups split the name rules
 * between create and patch. The nested custom and mapped settings are validated in cascade through
 * @Valid. getKind fixes the object kind reported through REntityRoot.
 */
package com.syratec.ws.admin.rest.contactfields.model;

import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * A contact field of the domain: a system, custom or mapped field of the contact records.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "ContactField")
public class RContactField implements REntityRoot, HasName {

    private static final long serialVersionUID = 5784216736461377233L;

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String DATA_TYPE = "dataType";
    public static final String DISPLAY_MODE = "displayMode";
    public static final String CUSTOM_CONTACT_FIELD = "customContactField";
    public static final String MAPPED_CONTACT_FIELD = "mappedContactField";

    @Override
    public RObjectKind getKind() {
        // The kind is returned as a constant rather than stored in a field, so it takes no part in
        // the Lombok equals and hashCode.
        return RObjectKind.CONTACT_FIELD;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * Create requires a non-blank name. Patch accepts null but rejects an empty or whitespace-only
     * value. Which rule runs depends on the group the caller validates with.
     */
    @Schema(name = NAME, required = true, description = "Holds the name of the contact field.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    @Schema(name = TYPE, description = "Holds the type of the contact field.")
    @JsonProperty(TYPE)
    private RContactFieldType type;

    @Schema(name = DATA_TYPE, description = "Holds the data type of the field values.")
    @JsonProperty(DATA_TYPE)
    private RContactFieldDataType dataType;

    @Schema(name = DISPLAY_MODE, description = "Holds how the field is displayed to agents.")
    @JsonProperty(DISPLAY_MODE)
    private RContactFieldDisplayMode displayMode;

    @Schema(name = CUSTOM_CONTACT_FIELD, description = "Holds the settings of a custom contact field.")
    @JsonProperty(CUSTOM_CONTACT_FIELD)
    @Valid
    private RCustomContactField customContactField;

    @Schema(name = MAPPED_CONTACT_FIELD, description = "Holds the settings of a mapped contact field.")
    @JsonProperty(MAPPED_CONTACT_FIELD)
    @Valid
    private RMappedContactField mappedContactField;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
