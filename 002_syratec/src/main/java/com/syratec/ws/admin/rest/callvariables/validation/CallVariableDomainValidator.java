/*
 * Checks a call variable against domain rules and gathers every failure into a
 * DomainValidationResult instead of stopping at the first one. validate holds the rules shared by
 * create and update: the object validator with the session's number format, existence of every
 * referenced disposition, the field restriction checks, and then the default value against those
 * restrictions. validateForCreate runs only these. validateForUpdate also compares the candidate
 * with the original and records one violation for each change of name, type, group, field
 * restrictions or sensitive flag. The admin session and object validator come from providers at
 * each call.
 */
package com.syratec.ws.admin.rest.callvariables.validation;

import static com.syratec.ws.admin.rest.callvariables.validation.CavError.commonCavValidationException;
import static com.syratec.ws.admin.rest.callvariables.validation.CavError.dispositionNotFoundException;
import static com.syratec.ws.admin.rest.callvariables.validation.CavError.invalidDefaultValueException;

import com.syratec.cc.datatype.common.validator.ValidatorFactory;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.ObjectsNotFoundException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.Validator;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.ContactFieldInjector;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError;
import com.syratec.ws.admin.rest.contactfields.domain.CrmFieldRestrictionError;
import com.syratec.ws.admin.rest.contactfields.domain.CrmFieldRestrictionsDomainValidator;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;
import com.syratec.ws.validators.exceptions.ValidationFailedException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.collections.CollectionUtils;

/**
 * CAV domain validator
 * <p>
 * CAV validation rules:
 * General
 * + Object should comply ObjectValidator rules
 * + Disposition List should exist
 * Update:
 * + Restricted name change
 * + Restricted type change
 * + Restricted group change
 * + Restricted Field Restrictions change
 * + Restricted Sensitive Data change
 */
public class CallVariableDomainValidator {

    private final Provider<ObjectValidator> objectValidatorProvider;
    /**
     * Resolved on each validation call, so the session used is whatever the injection scope
     * supplies at that moment.
     */
    private final Provider<CCExtendedAdminSession> adminSessionProvider;
    private final CrmFieldRestrictionsDomainValidator fieldRestrictionValidator;

    @Inject
    public CallVariableDomainValidator(Provider<ObjectValidator> objectValidatorProvider,
                                       Provider<CCExtendedAdminSession> adminSessionProvider,
                                       @ContactFieldInjector CrmFieldRestrictionsDomainValidator fieldRestrictionValidator) {
        this.objectValidatorProvider = objectValidatorProvider;
        this.adminSessionProvider = adminSessionProvider;
        this.fieldRestrictionValidator = fieldRestrictionValidator;
    }

    public DomainValidationResult validateForCreate(CAVFullValue cavFullValue) {
        DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();
        validate(validationBuilder, cavFullValue);
        return validationBuilder.build();
    }

    /**
     * Violations are added, not thrown, so a request that both fails general validation and
     * renames the variable reports both problems.
     */
    public DomainValidationResult validateForUpdate(CAVFullValue original, CAVFullValue candidate) {
        DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();
        validate(validationBuilder, candidate);

        // Domain Rules: Restrict name, type, group, sensitive data, field restrictions change
        if (!candidate.getName().equals(original.getName())) {
            // equals is called on the candidate's name, so a null candidate name throws
            // NullPointerException instead of recording a violation.
            validationBuilder.addViolation(commonCavValidationException(CavError.NAME_CHANGED_MES));
        }

        if (!candidate.getType().equals(original.getType())) {
            validationBuilder.addViolation(commonCavValidationException(CavError.TYPE_CHANGED_MES));
        }

        // Groups are compared by id only, so another group object with the same id passes.
        if (!candidate.getCavGroup().getId().equals(original.getCavGroup().getId())) {
            validationBuilder.addViolation(commonCavValidationException(CavError.GROUP_CHANGED_MES));
        }

        // The restriction object is compared with equals and also by its added, removed and
        // updated collections. isEqualCollection ignores order but counts how often each element
        // occurs, so any pending add, removal or edit counts as a change even when equals holds.
        if (!candidate.getFieldRestrictions().equals(original.getFieldRestrictions())
                || !CollectionUtils.isEqualCollection(candidate.getFieldRestrictions().getAdded(),
                original.getFieldRestrictions().getAdded())
                || !CollectionUtils.isEqualCollection(candidate.getFieldRestrictions().getRemoved(),
                original.getFieldRestrictions().getRemoved())
                || !CollectionUtils.isEqualCollection(candidate.getFieldRestrictions().getUpdated(),
                original.getFieldRestrictions().getUpdated())) {
            validationBuilder.addViolation(commonCavValidationException(CavError.RESTRICTION_CHANGED_MES));
        }

        if (candidate.isSecure() != original.isSecure()) {
            validationBuilder.addViolation(commonCavValidationException(CavError.SENSITIVE_DATA_CHANGED_MES));
        }

        return validationBuilder.build();
    }

    public void validate(DomainValidationResultBuilder validationBuilder, CAVFullValue candidate) {
        // The one number format fetched here is used both by the object validator and by the
        // default-value validator built below.
        PhoneUtils.NumberFormat numberFormat = VccHelperFunc.getNumberFormat(adminSessionProvider.get());

        // Domain Rules: general validation
        try {
            objectValidatorProvider.get().validateCAVFullValue(candidate, numberFormat);
        } catch (ValidationException | ValidationFailedException e) {
            // Only the exception message is kept, and processing continues so the later rules
            // still run.
            validationBuilder.addViolation(commonCavValidationException(e.getMessage()));
        }

        // Domain Rules: disposition exists
        validateDispositionsExist(validationBuilder, candidate);

        // Restrictions are checked against the candidate's type, and all of their errors are
        // wrapped in a single violation.
        Collection<CrmFieldRestrictionError> fieldRestrictionErrors =
                fieldRestrictionValidator.validate(candidate.getType(), candidate.getFieldRestrictions());

        // The default value is checked only when the restrictions pass, because ValidatorFactory
        // builds its validator from those restrictions and the type.
        if (!fieldRestrictionErrors.isEmpty()) {
            validationBuilder.addViolation(new ContactFieldDomainError.CrmFieldRestrictionError(fieldRestrictionErrors));
        } else {
            // Domain Rules: validate constant value
            Validator<String, ValidateException> constValueValidator =
                    ValidatorFactory.create(candidate.getType(), candidate.getFieldRestrictions(), numberFormat);

            try {
                constValueValidator.validate(candidate.getDefaultValue());
            } catch (ValidateException e) {
                // The message gets the prefix "Invalid default value: " from
                // invalidDefaultValueException.
                validationBuilder.addViolation(invalidDefaultValueException(e.getMessage()));
            }
        }
    }

    private void validateDispositionsExist(DomainValidationResultBuilder validationBuilder, CAVFullValue candidate) {
        // Ids are gathered from the current values and from the added, removed and updated change
        // sets. The set drops duplicates, so an id listed in several of them is checked once.
        Set<Long> dispositions = new HashSet<>();

        dispositions.addAll(candidate.getDispositionCCFs().getValues().stream()
                .map(DispositionCCFFullValue::getDispositionId).collect(Collectors.toSet()));
        dispositions.addAll(candidate.getDispositionCCFs().getAdded().stream()
                .map(value -> value.getDispositionId()).collect(Collectors.toSet()));
        dispositions.addAll(candidate.getDispositionCCFs().getRemoved().stream()
                .map(value -> value.getDispositionId()).collect(Collectors.toSet()));
        dispositions.addAll(candidate.getDispositionCCFs().getUpdated().stream()
                .map(value -> value.getDispositionId()).collect(Collectors.toSet()));

        try {
            // All collected ids go to the session in one existence check.
            adminSessionProvider.get().checkObjectExists(ObjectType.DISPOSITION, dispositions);
        } catch (RemoteException e) {
            // A remote failure is thrown rather than recorded, so it aborts the whole validation
            // instead of appearing as a violation.
            throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.READ,
                    ObjectType.DISPOSITION);
        } catch (ObjectsNotFoundException e) {
            // All missing ids reported by the session become a single violation.
            validationBuilder.addViolation(dispositionNotFoundException(e));
        }
    }
}
