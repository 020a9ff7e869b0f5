package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * This type of authorization profile is returned to the user when a server cannot restore a profile object from JSON string. This may happen, for example, after
 * rollback to an earlier version of VCC while some of the new profiles were created with the new version. A user cannot create or modify such profiles himself,
 * but is able to delete them.
 */
@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
@Schema(
        name = "UnknownAuthProfile",
        accessMode = Schema.AccessMode.READ_ONLY,
        description = "This type of authorization profile is returned to the user when a server cannot restore a profile object from JSON string. This may happen, " +
                "for example, after rollback to an earlier version of VCC while some of the new profiles were created with the new version. A user cannot create " +
                "or modify such profiles himself, but is able to delete them."
)
public class RUnknownAuthProfile extends RAuthProfile implements HasKind {

    /**
     * Changing this breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 7779516429515829090L;

    private static final String REASON = "reason";

    /**
     * The constructor does not check reason, so it may be null.
     */
    @Schema(
            name = REASON,
            description = "Specifies the reason why this profile is of unknown type."
    )
    private RUnknownAuthProfileReason reason;

    /**
     * The type is fixed to UNKNOWN for every instance, including empty ones.
     */
    public RUnknownAuthProfile() {
        this(null, null, null, null);
    }

    @lombok.Builder(toBuilder = true)
    public RUnknownAuthProfile(String id, String name, String description, RUnknownAuthProfileReason reason) {
        super(id, name, description, RAuthProfileType.UNKNOWN);
        this.reason = reason;
    }

    @Override
    public void accept(RAuthProfileConfigVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public RObjectKind getKind() {
        return RObjectKind.AUTH_PROFILE;
    }
}
