/*
 * Groups the domain's password settings exchanged through the admin REST API: complexity, user
 * lockout and other policies, each validated recursively, plus a version string. Instances
 * identify themselves as the PASSWORD_POLICY kind through RDataRoot.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import static lombok.AccessLevel.PRIVATE;

/**
 * Defines the password policies for your domain and enable
 * the permissions that apply to passwords.
 */
@Data
@Builder(toBuilder = true)
@FieldDefaults(level = PRIVATE)
@NoArgsConstructor
@AllArgsConstructor
@Schema(
        name = "PasswordPolicy",
        description = "Defines the password policies for your domain and enable the permissions that apply to passwords."
)
public class RPasswordPolicy implements RDataRoot {

    private static final long serialVersionUID = 4199169637918278316L;

    public static final String PASSWORD_COMPLEXITY = "passwordComplexity";
    public static final String USER_LOCKOUT = "userLockout";
    public static final String OTHER = "other";

    /**
     * Excluded from equals and hashCode, so two policies with the same settings but different
     * versions compare equal.
     */
    @EqualsAndHashCode.Exclude
    String version;

    @Schema(
            name = PASSWORD_COMPLEXITY,
            description = "Defines password complexity settings. To restore default settings, use an empty object in the update request."
    )
    @Valid
    RPasswordComplexityPolicy passwordComplexity;

    @Schema(
            name = USER_LOCKOUT,
            description = "Defines user lockout settings. To restore default settings, use an empty object in the update request."
    )
    @Valid
    RUserLockoutPolicy userLockout;

    @Schema(
            name = OTHER,
            description = "Defines other password settings. To restore default settings, use an empty object in the update request."
    )
    @Valid
    ROtherPasswordPolicies other;

    /**
     * Returns the same kind for every instance, whatever the field values.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.PASSWORD_POLICY;
    }
}
