/*
 * REST model for a tagged union: type says which region restriction applies, and at most one
 * matching payload field is expected to be set. The static factories build instances whose type
 * and payload agree. setupDiscriminators tells the shared discriminator machinery that type
 * defaults to ANY, and that custom or standard becomes required on create when type is CUSTOM or
 * STANDARD. @Valid cascades validation into whichever payload is present.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.region;

import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Represents the region(s) for which dialing is restricted.
 */
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "DialingRuleRegionRestriction", description = "Represents the region(s) for which dialing is restricted.")
public class RDialingRuleRegionRestriction implements RestModel, HasDiscriminatedTypes {
    private static final long serialVersionUID = 3917195182149312806L;

    public static final String SCHEMA_NAME = "DialingRuleRegionRestriction";

    /**
     * ANY has no payload field; CUSTOM and STANDARD double as payload property names in
     * setupDiscriminators.
     */
    public static final String ANY = "any";
    public static final String CUSTOM = "custom";
    public static final String STANDARD = "standard";

    public static final String TYPE = "type";

    @Schema(name = TYPE, description = "Holds the region restriction type.")
    private RDialingRuleRegionRestrictionType type;

    @Valid
    @Schema(name = CUSTOM)
    private RCustomDialingRuleRegionRestriction custom;

    @Valid
    @Schema(name = STANDARD)
    private RStandardDialingRuleRegionRestriction standard;

    /**
     * Leaves both custom and standard null, because ANY carries no payload.
     */
    public static RDialingRuleRegionRestriction any() {
        return RDialingRuleRegionRestriction.builder().type(RDialingRuleRegionRestrictionType.ANY).build();
    }

    public static RDialingRuleRegionRestriction custom(RCustomDialingRuleRegionRestriction item) {
        return RDialingRuleRegionRestriction.builder().type(RDialingRuleRegionRestrictionType.CUSTOM).custom(item).build();
    }

    public static RDialingRuleRegionRestriction standard(RStandardDialingRuleRegionRestriction item) {
        return RDialingRuleRegionRestriction.builder().type(RDialingRuleRegionRestrictionType.STANDARD).standard(item).build();
    }

    @Override
    public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
        // A missing type is treated as ANY. For example, type STANDARD with no standard object
        // fails the create requirement, while under REQUIRED_FOR_CREATE an update may leave the
        // payload out.
        return config.addDiscriminatorPropertyWithDefault(TYPE, RDialingRuleRegionRestrictionType.ANY)
            .whenDiscriminatorIs(RDialingRuleRegionRestrictionType.CUSTOM, CUSTOM, RequirementType.REQUIRED_FOR_CREATE)
            .whenDiscriminatorIs(RDialingRuleRegionRestrictionType.STANDARD, STANDARD, RequirementType.REQUIRED_FOR_CREATE)
            .build();
    }
}
