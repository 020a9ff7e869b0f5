/*
 * Defines a reason code with a name, an optional one-character shortcut, a type, and enabled and
 * paid-time flags, and validates it. validate checks the name's length and format, requires a type
 * and restricts the shortcut. The two flags are not checked.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class ReasonCode implements Validatable {
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them without using the accessors.
     */
    String name;
    Character shortcut;
    ReasonCodeType type;
    Boolean enabled;
    Boolean paidTime;


    public ReasonCode() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Character getShortcut() {
        return shortcut;
    }

    public void setShortcut(Character shortcut) {
        this.shortcut = shortcut;
    }

    public ReasonCodeType getType() {
        return type;
    }

    public void setType(ReasonCodeType type) {
        this.type = type;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean isPaidTime() {
        return paidTime;
    }

    public void setPaidTime(Boolean paidTime) {
        this.paidTime = paidTime;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // The length limit is checked before the name format, so an overlong name reports the
        // length error first.
        CommonValidators.checkMaxLength(getName(), "ReasonCode.name", ObjectValidator.MAX_REASON_CODE_NAME_LENGHT);
        CommonValidators.checkNameString(getName(), "ReasonCode.name", flags);
        CommonValidators.checkNotNull(getType(), "ReasonCode.type");
        // A null shortcut is allowed. A Character's string is exactly one character, so the
        // pattern accepts one ASCII letter or digit: 'K' and '7' pass, while '#' or a space
        // throws.
        if (getShortcut() != null && !getShortcut().toString().matches("[a-zA-Z0-9]+")) {
            throw new ValidationException.CustomValidatorException("Reason code shortcut must be digit or letter");
        }
    }
}
