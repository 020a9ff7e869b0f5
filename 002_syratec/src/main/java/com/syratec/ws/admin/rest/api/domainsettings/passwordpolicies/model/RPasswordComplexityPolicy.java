/*
 * Carries the password-complexity part of the REST password policy: four minimum-count rules held
 * as RPasswordPolicyEntry values, plus a read-only set of allowed special characters. Lombok
 * generates the accessors, equality, constructors and builder. The hand-written builder overloads
 * let callers pass a plain int, which becomes an entry tagged with the matching PwdPolicyEntry
 * kind. Validation runs the class-level RPasswordComplexityPolicyValid check and cascades into
 * each entry through @Valid.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model;

import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation.RPasswordComplexityPolicyValid;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import static lombok.AccessLevel.PRIVATE;

/**
 * Defines the password requirements.
 */
@Data
@Builder(toBuilder = true)
@FieldDefaults(level = PRIVATE)
@NoArgsConstructor
@RPasswordComplexityPolicyValid
@AllArgsConstructor
@Schema(
        name = "PasswordComplexityPolicy",
        description = "Defines the password requirements."
)
public class RPasswordComplexityPolicy implements RestModel {

    public static final RPasswordComplexityPolicy RESET_REQUEST = RPasswordComplexityPolicy.builder().build();

    private static final long serialVersionUID = 4199169637918278316L;

    public static final String MIN_PASSWORD_LENGTH = "minPasswordLength";
    public static final String MIN_NUMBER_OF_CAPITAL_CHARACTERS = "minNumberOfCapitalCharacters";
    public static final String MIN_NUMBER_OF_DIGITS = "minNumberOfDigits";
    public static final String MIN_NUMBER_OF_SPECIAL_CHARACTERS = "minNumberOfSpecialCharacters";
    public static final String ALLOWED_SPECIAL_CHARACTERS = "allowedSpecialCharacters";

    @Schema(
            name = MIN_PASSWORD_LENGTH,
            description = "Shortest possible password. For stronger passwords, increase this number."
    )
    @Valid
    RPasswordPolicyEntry minPasswordLength;

    @Schema(
            name = MIN_NUMBER_OF_CAPITAL_CHARACTERS,
            description = "Minimum number of uppercase letters."
    )
    @Valid
    RPasswordPolicyEntry minNumberOfCapitalCharacters;

    @Schema(
            name = MIN_NUMBER_OF_DIGITS,
            description = "Minimum number of digits."
    )
    @Valid
    RPasswordPolicyEntry minNumberOfDigits;

    @Schema(
            name = MIN_NUMBER_OF_SPECIAL_CHARACTERS,
            description = "Special characters, such as punctuation marks, $, %, etc."
    )
    @Valid
    RPasswordPolicyEntry minNumberOfSpecialCharacters;

    /**
     * Read-only in the API schema. Unlike the four counts it has no int shortcut in the builder
     * class below, so only the Lombok-generated builder method sets it.
     */
    @Schema(
            name = ALLOWED_SPECIAL_CHARACTERS,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "<p>Set of special characters to allow for your users:</p>" +
                    " <ul>" +
                    " <li>13 characters: ~ ! @ # $ % ^ &amp; * ( ) _ +</li>" +
                    " <li>32 characters (default): ! \" # $ % &amp; ' ( ) * + , - . / : ; &lt; = &gt; ? @ [ \\ ] ^ _ ` { | } ~</li>" +
                    " </ul>"
    )
    String allowedSpecialCharacters;

    /**
     * Adds int shortcuts that wrap the value into a policy entry of the matching kind.
     */
    public static class RPasswordComplexityPolicyBuilder {

        /**
         * Entry form of the setter, and the int overload below ends here too, so the last call for
         * a field wins whichever overload was used.
         */
        public RPasswordComplexityPolicyBuilder minPasswordLength(RPasswordPolicyEntry value) {
            minPasswordLength = value;
            return this;
        }

        /**
         * Example: minPasswordLength(8) builds an entry from 8 tagged PwdPolicyEntry.MIN_LENGTH,
         * then stores it through the entry overload above.
         */
        public RPasswordComplexityPolicyBuilder minPasswordLength(int value) {
            return minPasswordLength(RPasswordPolicyEntry.from(value, PwdPolicyEntry.MIN_LENGTH));
        }

        public RPasswordComplexityPolicyBuilder minNumberOfCapitalCharacters(RPasswordPolicyEntry value) {
            minNumberOfCapitalCharacters = value;
            return this;
        }

        /**
         * Same pattern as minPasswordLength, with the CAPITAL_SMBL kind.
         */
        public RPasswordComplexityPolicyBuilder minNumberOfCapitalCharacters(int value) {
            return minNumberOfCapitalCharacters(RPasswordPolicyEntry.from(value, PwdPolicyEntry.CAPITAL_SMBL));
        }

        public RPasswordComplexityPolicyBuilder minNumberOfDigits(RPasswordPolicyEntry value) {
            minNumberOfDigits = value;
            return this;
        }

        /**
         * Same pattern, with the DIGIT kind.
         */
        public RPasswordComplexityPolicyBuilder minNumberOfDigits(int value) {
            return minNumberOfDigits(RPasswordPolicyEntry.from(value, PwdPolicyEntry.DIGIT));
        }

        public RPasswordComplexityPolicyBuilder minNumberOfSpecialCharacters(RPasswordPolicyEntry value) {
            minNumberOfSpecialCharacters = value;
            return this;
        }

        /**
         * Same pattern, with the SPECIAL_SMBL kind.
         */
        public RPasswordComplexityPolicyBuilder minNumberOfSpecialCharacters(int value) {
            return minNumberOfSpecialCharacters(RPasswordPolicyEntry.from(value, PwdPolicyEntry.SPECIAL_SMBL));
        }
    }
}
