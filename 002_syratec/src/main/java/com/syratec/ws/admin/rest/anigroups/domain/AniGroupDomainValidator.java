/*
 * Validates ANI group candidates before they are created or updated, and turns backend exceptions
 * into domain errors reported through the VccContext. validateForCreate writes name-format and
 * duplicate-name findings into the context's validation result builder and then builds the result.
 * The propagateErrorFor overloads each map one backend exception type to the matching
 * AniGroupDomainError factory. Java picks the overload from the static exception type at the call
 * site.
 */
package com.syratec.ws.admin.rest.anigroups.domain;

import com.syratec.cc.interfaces.ANIGroupExistException;
import com.syratec.cc.interfaces.ANIGroupLimits;
import com.syratec.cc.interfaces.ANIGroupValue;
import com.syratec.cc.interfaces.CantCreateANIGroupException;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.cc.interfaces.InvalidANIGroupException;
import com.syratec.cc.interfaces.InvalidAreaCodeException;
import com.syratec.cc.interfaces.TooManyAniGroupsException;
import com.syratec.cc.interfaces.TooManyAnisInAGroupException;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.function.Predicate;

import javax.inject.Inject;

import lombok.val;

@Tested
public class AniGroupDomainValidator {
    /**
     * This validator holds the shared name rules. Both checks write into the builder taken from
     * the context instead of returning their own results.
     */
    private final VccNameValidator nameValidator;

    @Inject
    public AniGroupDomainValidator(VccNameValidator nameValidator) {
        this.nameValidator = nameValidator;
    }

    /**
     * Format is checked first and duplicates second, both against the same builder, so the built
     * result holds every finding from the two checks.
     */
    public DomainValidationResult validateForCreate(
            ANIGroupValue candidate,
            Predicate<ANIGroupValue> duplicateNameChecker,
            VccContext context) {
        val validationResult = context.getValidationResult();
        val candidateName = candidate.getName();
        nameValidator.validateName(candidateName, validationResult);
        // The lambda passes the whole candidate to the caller's predicate rather than the name it
        // receives, so the predicate decides what counts as a duplicate.
        nameValidator.validateDuplicateName(
                name -> duplicateNameChecker.test(candidate),
                candidateName,
                validationResult);
        return validationResult.build();
    }

    /**
     * Update applies exactly the same checks as create. The predicate passed in is the only thing
     * that can make the two differ.
     */
    public DomainValidationResult validateForUpdate(
            ANIGroupValue candidate,
            Predicate<ANIGroupValue> duplicateNameChecker,
            VccContext context) {
        return validateForCreate(candidate, duplicateNameChecker, context);
    }

    /**
     * This overload and the ones below share a name and signature shape. A catch block can
     * therefore call propagateErrorFor with whatever exception it caught.
     */
    public DomainValidationResult propagateErrorFor(ANIGroupValue aniGroupValue,
                                                    ANIGroupExistException e, VccContext context) {
        return context.validationError(AniGroupDomainError.aniGroupAlreadyExists(e));

    }

    public DomainValidationResult propagateErrorFor(ANIGroupValue aniGroupValue,
                                                    CantCreateANIGroupException e, VccContext context) {
        return context.validationError(AniGroupDomainError.cannotCreateAniGroup(e));
    }

    public DomainValidationResult propagateErrorFor(ANIGroupValue aniGroupValue,
                                                    InvalidANIException e, VccContext context) {
        return context.validationError(AniGroupDomainError.invalidAni(e));
    }

    public DomainValidationResult propagateErrorFor(ANIGroupValue aniGroupValue,
                                                    InvalidANIGroupException e, VccContext context) {
        // Among these overloads, only this one forwards the candidate into the error it builds.
        return context.validationError(AniGroupDomainError.invalidAniGroup(aniGroupValue, e));
    }

    public DomainValidationResult propagateErrorFor(ANIGroupValue aniGroupValue,
                                                    TooManyAniGroupsException e, VccContext context) {
        // The current count comes from the exception. The maximum comes from the shared
        // ANIGroupLimits constant, not from the exception.
        return context.validationError(AniGroupDomainError.tooManyAniGroups(e.getNum(), ANIGroupLimits.LIMIT_GROUPS_BY_DOMAIN));
    }

    public DomainValidationResult propagateErrorFor(ANIGroupValue aniGroupValue,
                                                    TooManyAnisInAGroupException e, VccContext context) {
        return context.validationError(AniGroupDomainError.tooManyAnisInGroup(e.getNum(), ANIGroupLimits.LIMIT_AREA_CODES_BY_GROUP));
    }

    public DomainValidationResult propagateErrorFor(ANIGroupValue aniGroupValue,
                                                    InvalidAreaCodeException e, VccContext context) {
        // Only the rejected code taken from the exception is carried into the domain error.
        return context.validationError(AniGroupDomainError.invalidAreaCode(e.getCode()));
    }

}
