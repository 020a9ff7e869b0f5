/*
 * REST model of a local password restriction: a match type and a value that passwords are checked
 * against, plus an id and a version. Lombok generates the accessors, a builder with toBuilder, and
 * both constructors. Jackson reads and writes each field under the name held in its string
 * constant. Bean Validation checks the fields per group, so a create must carry both matchType and
 * value, while a patch may leave value out but may not send it blank.
 */
package com.syratec.ws.admin.rest.api.passwordrestrictions.local.model;

import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * A password restriction of the domain: a pattern that passwords must not match.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "LocalPasswordRestriction")
public class RLocalPasswordRestriction implements REntityRoot {

    private static final long serialVersionUID = 6445476082185757424L;

    public static final String ID = "id";
    public static final String MATCH_TYPE = "matchType";
    public static final String VALUE = "value";

    /**
     * Returns a constant rather than a field, so every instance reports the same kind whatever its
     * other fields hold.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.LOCAL_PASSWORD_RESTRICTION;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * Required only in the create group; a patch checked with ForPatch may omit it.
     */
    @Schema(name = MATCH_TYPE, required = true, description = "Holds how the value is matched against passwords.")
    @JsonProperty(MATCH_TYPE)
    @NotNull(groups = Groups.ForCreate.class)
    private RPasswordRestrictionMatchType matchType;

    /**
     * Under ForCreate it must be present and non-blank; under ForPatch null passes but blank
     * fails, so an absent value is accepted while "  " is rejected.
     */
    @Schema(name = VALUE, required = true, description = "Holds the value or pattern that passwords must not match.")
    @JsonProperty(VALUE)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String value;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
