/*
 * REST model of a basic authentication profile holding a user name and a password. Both
 * constructors pass BASIC as the type, so neither the no-arg path used for deserialization nor the
 * builder can produce another type. accept dispatches to the visitor overload for this class, and
 * getKind reports the kind shared by all authentication profiles.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.constraints.NotEmpty;

/**
 * REST model of a basic authentication profile: a user name and a password.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Schema(name = "BasicAuthProfile",
        description = "Basic authentication sends the user name and password with each request.")
public class RBasicAuthProfile extends RAuthProfile implements HasKind {

    private static final long serialVersionUID = 2815437950321186647L;

    @Schema(name = "userName", required = true, description = "The user name.", example = "user123")
    @NotEmpty(groups = Groups.ForCreate.class)
    private String userName;

    @Schema(name = "password", required = true, description = "The password.", example = "secret123")
    @NotEmpty(groups = Groups.ForCreate.class)
    private String password;

    /**
     * Delegates with all nulls so that an instance made by deserialization still has its type set
     * to BASIC.
     */
    public RBasicAuthProfile() {
        this(null, null, null, null, null);
    }

    /**
     * The builder is placed on this constructor rather than on the class, so it exposes only these
     * five fields and cannot change the type.
     */
    @Builder(toBuilder = true)
    public RBasicAuthProfile(String id, String name, String description, String userName, String password) {
        super(id, name, description, RAuthProfileType.BASIC);
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void accept(RAuthProfileConfigVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Returns the same kind as the other profile classes, so the kind does not tell profile types
     * apart; the type field does that.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.AUTH_PROFILE;
    }
}
