/*
 * Checks speed-dial candidates before they reach the admin session and records violations in the
 * validation builder taken from the VccContext. Create checks only the phone number format. Update
 * re-checks the number only when it changed and rejects any change of code. The two
 * on...AlreadyExists methods turn duplicate conflicts reported later into ready single-error
 * results that callers throw.
 */
package com.syratec.ws.admin.rest.speeddials.domain;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.SpeedDialAdapter;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Provider;

@Tested
public class SpeedDialDomainValidator {
    /**
     * A Provider, so the number format is fetched on every check instead of being fixed at
     * construction.
     */
    private final Provider<PhoneUtils.NumberFormat> numberFormatProvider;

    @Inject
    public SpeedDialDomainValidator(Provider<PhoneUtils.NumberFormat> numberFormatProvider) {
        this.numberFormatProvider = numberFormatProvider;
    }

    public DomainValidationResult validateForCreate(SpeedDialAdapter candidate, VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        validatePhoneNumber(candidate, validationResult);
        return validationResult.build();
    }

    private void validatePhoneNumber(SpeedDialAdapter candidate, DomainValidationResult.DomainValidationResultBuilder validationResult) {
        PhoneUtils.NumberFormat numberFormat = numberFormatProvider.get();
        String phoneNumber = candidate.getNumber();
        // Validity is judged against the current number format; a failure adds a violation rather
        // than stopping, so the remaining checks still run.
        if (!PhoneUtils.Dnis.isValid(phoneNumber, numberFormat)) {
            validationResult.addViolation(SpeedDialDomainError.invalidPhoneNumberFormat(phoneNumber));
        }
    }

    public DomainValidationResult validateForUpdate(SpeedDialAdapter original, SpeedDialAdapter candidate, VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

        // Objects.equals is null-safe; an unchanged number skips the format check, so a stored
        // number that fails the current format does not block edits to other fields.
        if (!Objects.equals(original.getNumber(), candidate.getNumber())) {
            validatePhoneNumber(candidate, validationResult);
        }

        if (!Objects.equals(original.getCode(), candidate.getCode())) {
            // Any difference, including null to a value, is a violation; both codes are kept on
            // the error.
            validationResult.addViolation(SpeedDialDomainError.speedDialCodeCannotBeChanged(original.getCode(), candidate.getCode()));
        }

        return validationResult.build();
    }

    public DomainValidationResult onNumberAlreadyExists(SpeedDialAdapter newItem, VccContext context) {
        // Returns rather than throws; the crud layer throws this result when the session reports
        // the duplicate.
        return context.validationError(SpeedDialDomainError.speedDialNumberAlreadyExists(newItem.getNumber()));
    }

    public DomainValidationResult onCodeShortcutAlreadyExists(SpeedDialAdapter newItem, VccContext context) {
        return context.validationError(SpeedDialDomainError.speedDialCodeAlreadyExists(newItem.getCode()));
    }

}
