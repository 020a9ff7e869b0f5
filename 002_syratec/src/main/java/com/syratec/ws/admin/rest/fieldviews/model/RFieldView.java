/*
 * Describes a field view as a REST object, with Lombok generating accessors, equals, hashCode, a
 * builder and both constructors. The string constants name each JSON property and Swagger schema
 * entry, so the wire name of a field is set in one place. The name is checked by validation group:
 * it must be non-blank when creating, while a patch allows null but not a blank string.
 */
package com.syratec.ws.admin.rest.fieldviews.model;

import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;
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
 * A column of a contact or call variable field shown to agents, in a campaign profile or user profile layout.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "FieldView")
public class RFieldView implements REntityRoot, HasName {

    private static final long serialVersionUID = 2806137792574142186L;

    /**
     * These values are the JSON property names; changing one changes what clients send and
     * receive.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String RELATED_FIELD = "relatedField";
    public static final String WIDTH = "width";
    public static final String ORDER = "order";
    public static final String EDITABLE = "editable";

    /**
     * Always FIELD_VIEW, whatever the field values.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.FIELD_VIEW;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    @Schema(name = NAME, required = true, description = "Holds the display name of the field view.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    /**
     * Carries no constraint annotation, unlike name.
     */
    @Schema(name = TYPE, description = "Holds the type of the field shown: a contact field or a call variable.")
    @JsonProperty(TYPE)
    private RRelatedFieldType type;

    @Schema(name = RELATED_FIELD, description = "Holds the reference to the field shown.")
    @JsonProperty(RELATED_FIELD)
    @AssertLongUriReferenceIdValid
    private UriReference relatedField;

    /**
     * Boxed like order and editable, so a value absent from the JSON stays null instead of
     * becoming 0 or false.
     */
    @Schema(name = WIDTH, description = "Holds the width of the column.")
    @JsonProperty(WIDTH)
    private Integer width;

    @Schema(name = ORDER, description = "Holds the position of the column; columns are numbered from 0.")
    @JsonProperty(ORDER)
    private Integer order;

    @Schema(name = EDITABLE, description = "Whether agents may edit the field.")
    @JsonProperty(EDITABLE)
    private Boolean editable;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
