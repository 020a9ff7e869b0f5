/*
 * Checks reason code data against domain rules before create, update and delete, and turns backend
 * limit and uniqueness exceptions into failed validation results. The create and update checks add
 * violations to the builder taken from the VccContext and return the built result, so callers must
 * call throwIfErrorsDetected themselves. The delete check returns nothing and throws at once.
 * Campaign usage comes in as a Supplier, so the caller's campaign query runs only when a rule
 * actually needs it.
 */
package com.syratec.ws.admin.rest.api.reasoncodes.domain;

import com.syratec.cc.interfaces.ReasonCodeCountLimitException;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.ReasonCodeNameUniquenessException;
import com.syratec.cc.interfaces.ReasonCodeShortcutUniquenessException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.ReasonCodes;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Collection;
import java.util.Objects;
import java.util.OptionalLong;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.inject.Inject;

import lombok.NonNull;

@Tested
public class ReasonCodeDomainValidator {

    /**
     * Passed to the shared name validator as the longest name it accepts for a reason code.
     */
    private static final int REASON_CODE_NAME_MAX_LENGTH = 32;

    /**
     * The pattern is anchored and has one character class, so it matches exactly one letter or
     * digit: "A" or "7" passes, while "-", "AB" or an empty string fails.
     */
    private static final Pattern PATTERN_ALPHA_NUM = Pattern.compile("^\\p{Alnum}$");

    @NonNull
    private final VccNameValidator vccNameValidator;

    @Inject
    public ReasonCodeDomainValidator(VccNameValidator vccNameValidator) {
        this.vccNameValidator = vccNameValidator;
    }

    public DomainValidationResult validateForCreate(ReasonCodeLightValue candidate,
                                                    VccContext context) {
        // Violations from the name validator and the shortcut check gather in this one builder, so
        // a single result can report several problems.
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

        // validate characters in the name and shortcut
        vccNameValidator.validateName(
                candidate.getName(),
                REASON_CODE_NAME_MAX_LENGTH,
                validationResult
        );

        // A null shortcut skips this check, so a reason code without a shortcut is valid here;
        // only the string form of a present shortcut is tested.
        if (candidate.getShortcut() != null
                && !PATTERN_ALPHA_NUM.matcher(String.valueOf(candidate.getShortcut())).matches()) {

            validationResult.addViolation(
                    ReasonCodeDomainError.nonAlphaNumericShortcut(
                            candidate.getShortcut()
                    )
            );

        }

        // Only builds the result; raising errors is left to the caller.
        return validationResult.build();
    }

    public DomainValidationResult validateForUpdate(ReasonCodeLightValue original,
                                                    ReasonCodeLightValue candidate,
                                                    Supplier<Collection<NamedIdObject<Long>>> campaignsThatUseOriginalReasonCode,
                                                    VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        // A non-editable original gets a single cannotModifySystemCode violation, and none of the
        // candidate checks below run for it.
        if (ReasonCodes.isEditable(original)) {
            // verify the candidate data
            validationResult.addValidationResult(
                    validateForCreate(candidate, context)
            );

            // Objects.equals also covers a null type on either side, so null to null counts as
            // unchanged.
            if (!Objects.equals(candidate.getType(), original.getType())) {
                validationResult.addViolation(
                        ReasonCodeDomainError.typeCannotBeChanged(
                                original.getType(),
                                candidate.getType()
                        )
                );
            }

            // Only a change from enabled to disabled calls the supplier, so the campaign query is
            // skipped for every other update.
            if (original.getEnabled() && !candidate.getEnabled()) {
                Collection<NamedIdObject<Long>> campaigns = campaignsThatUseOriginalReasonCode.get();
                if (!campaigns.isEmpty()) {
                    validationResult.addViolation(
                            ReasonCodeDomainError.cannotBeDisabledWhileUsedByCampaigns(
                                    original,
                                    campaigns
                            )
                    );

                }
            }

        } else {
            validationResult.addViolation(
                    ReasonCodeDomainError.cannotModifySystemCode(original)
            );
        }

        return validationResult.build();
    }

    public DomainValidationResult toDomainError(ReasonCodeCountLimitException e,
                                                VccContext context) {
        return context.validationError(
                ReasonCodeDomainError.tooManyReasonCodes(
                        e
                )
        );
    }

    public DomainValidationResult toDomainError(ReasonCodeShortcutUniquenessException e,
                                                Function<String, OptionalLong> reasonCodeNameToIdFunc,
                                                VccContext context) {

        // The error names the reason code that already holds the shortcut, and the given function
        // resolves that name to an id, which may be empty.
        return context.validationError(
                ReasonCodeDomainError.shortcutAlreadyExists(
                        e,
                        reasonCodeNameToIdFunc.apply(
                                e.getUsedByReasonCode()
                        )
                )
        );
    }

    public DomainValidationResult toDomainError(ReasonCodeNameUniquenessException e,
                                                VccContext context) {

        return context.validationError(
                DomainError.nameAlreadyExists(
                        e.getReasonCodeName(),
                        e
                )
        );
    }

    /**
     * Unlike the other checks, this one throws on failure instead of returning a result. A
     * non-editable id always fails, and the campaign lookup runs only for editable ids.
     */
    public void validateForDelete(Long reasonCodeId,
                                  Supplier<Collection<NamedIdObject<Long>>> campaignsThatUseReasonCode,
                                  VccContext context) {
        if (ReasonCodes.isEditable(reasonCodeId)) {
            checkObjectIsNotInUse(
                    campaignsThatUseReasonCode,
                    context
            );

        } else {
            throw context.validationError(
                    DomainError.cannotDeleteSystemObject(
                            ObjectType.REASONCODE
                    )
            );

        }

    }

    /**
     * Checks if object not used in campaigns
     */
    private static void checkObjectIsNotInUse(Supplier<Collection<NamedIdObject<Long>>> campaignsThatUseOriginalReasonCode,
                                              VccContext context) {
        // The supplier is called once here, and any campaign it returns blocks the delete with an
        // in-use error that lists those campaigns' ids.
        Collection<NamedIdObject<Long>> campaigns = campaignsThatUseOriginalReasonCode.get();
        if (!campaigns.isEmpty()) {
            throw context.objectInUse(
                    new RemovingObjectIsInUseException(
                            ObjectType.CAMPAIGN,
                            NullSafe.stream(campaigns)
                                    .map(IdObject::getId)
                                    .collect(Collectors.toList()),
                            null
                    )
            );

        }
    }
}
