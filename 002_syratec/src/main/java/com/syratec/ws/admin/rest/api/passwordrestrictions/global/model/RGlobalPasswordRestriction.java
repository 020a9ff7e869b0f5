/*
 * REST entity for a password restriction that applies to all domains. It holds a match type,
 * reused from the local restriction package, and the value matched against passwords. Lombok
 * generates the accessors, builder and constructors, and equals and hashCode ignore version. No
 * field carries a validation constraint.
 */
package com.syratec.ws.admin.rest.api.passwordrestrictions.global.model;

import com.syratec.ws.admin.rest.api.passwordrestrictions.local.model.RPasswordRestrictionMatchType;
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
 * A password restriction set for all domains.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "GlobalPasswordRestriction")
public class RGlobalPasswordRestriction implements REntityRoot {

    private static final long serialVersionUID = 164636985659420176L;

    /**
     * Each constant is used as both the JSON property name and the Schema name, so renaming one
     * changes the wire format.
     */
    public static final String ID = "id";
    public static final String MATCH_TYPE = "matchType";
    public static final String VALUE = "value";

    @Override
    public RObjectKind getKind() {
        return RObjectKind.GLOBAL_PASSWORD_RESTRICTION;
    }

    @Schema(name = ID, description = "Holds the unique identifier for this object.")
    @JsonProperty(ID)
    private String id;

    /**
     * Neither matchType nor value is constrained, so either one may be null when this model is
     * validated.
     */
    @Schema(name = MATCH_TYPE, description = "Holds how the value is matched against passwords.")
    @JsonProperty(MATCH_TYPE)
    private RPasswordRestrictionMatchType matchType;

    @Schema(name = VALUE, description = "Holds the value or pattern that passwords must not match.")
    @JsonProperty(VALUE)
    private String value;

    /**
     * Left out of equals and hashCode, so two items that differ only in version compare as equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
}
