/*
 * REST model of a reason code: a type, a name, three optional flags, nested not-ready settings, an
 * id and a version. Lombok generates accessors, a builder with toBuilder and both constructors,
 * and Jackson maps each field to the name in its constant. Validation is split by group: a create
 * needs type and a non-blank name, and a patch may omit the name but not send it blank. Validating
 * this object also validates the nested not-ready settings.
 */
package com.syratec.ws.admin.rest.api.reasoncodes.model;

import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * A reason code that agents give for not being ready or for logging out.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "ReasonCode")
public class RReasonCode implements REntityRoot, HasName {

    private static final long serialVersionUID = 7607486273265671499L;

    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String IS_SYSTEM = "isSystem";
    public static final String ENABLED = "enabled";
    public static final String COUNT_AS_PAID_TIME = "countAsPaidTime";
    public static final String NOT_READY_CODE = "notReadyCode";

    /**
     * Constant per class, so every reason code reports the same kind regardless of its field
     * values.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.REASON_CODE;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * Only the create group requires a type; a patch may leave it null.
     */
    @Schema(name = TYPE, required = true, description = "Holds the type of the reason code.")
    @JsonProperty(TYPE)
    @NotNull(groups = Groups.ForCreate.class)
    private RReasonCodeType type;

    /**
     * ForCreate rejects null and blank, while ForPatch lets null through and rejects only blank
     * text such as "  ".
     */
    @Schema(name = NAME, required = true, description = "Holds the name of the reason code.")
    @JsonProperty(NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String name;

    /**
     * The flags are Boolean wrappers rather than booleans, so an absent property stays null
     * instead of reading as false.
     */
    @Schema(name = IS_SYSTEM, description = "Whether this is a system reason code, which cannot be changed.")
    @JsonProperty(IS_SYSTEM)
    private Boolean isSystem;

    @Schema(name = ENABLED, description = "Whether the reason code is enabled.")
    @JsonProperty(ENABLED)
    private Boolean enabled;

    @Schema(name = COUNT_AS_PAID_TIME, description = "Whether the time spent in this state counts as paid time.")
    @JsonProperty(COUNT_AS_PAID_TIME)
    private Boolean countAsPaidTime;

    @Schema(name = NOT_READY_CODE, description = "Holds the settings of a not-ready reason code.")
    @JsonProperty(NOT_READY_CODE)
    @Valid
    private RNotReadyCode notReadyCode;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
