/*
 * Turns each reason-code domain error into a REST error by double dispatch: the domain error calls
 * the visit overload for its own class, and that overload reports through the
 * ValidationErrorReporter given to the constructor. Most cases attach the error to an
 * RReasonCodeProperty, so the client can see which field failed. The count-limit error is attached
 * to IRestProperty.NA instead, and an attempt to change a system code is reported as an API error
 * rather than against a property.
 */
package com.syratec.ws.admin.rest.api.reasoncodes.model.validation;

import com.syratec.cc.interfaces.ReasonCodeCountLimitException;
import com.syratec.cc.interfaces.ReasonCodeShortcutUniquenessException;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.reasoncodes.domain.ReasonCodeDomainError;
import com.syratec.ws.admin.rest.api.reasoncodes.model.RReasonCodeType;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;

import java.util.Collection;
import java.util.stream.Collectors;

@Tested
public class ReasonCodeToApiErrorTranslator implements ReasonCodeDomainError.ReasonCodeDomainErrorVisitor {

    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(ReasonCodeDomainError.TypeCannotBeChangedException e) {
        errorReporter.reportErrorForProperty(RReasonCodeProperty.TYPE,
                RValidationErrorCode.PROPERTY_CANNOT_BE_UPDATED_ONCE_CREATED);
    }

    @Override
    public void visit(ReasonCodeDomainError.TooManyReasonCodesException e) {
        // The limit and the domain type come from the wrapped exception. The type is converted to
        // its REST constant, or null if no REST constant exists for it.
        ReasonCodeCountLimitException cause = e.getCause();
        errorReporter.reportErrorForProperty(IRestProperty.NA,
                RValidationErrorCode.REASON_CODES_TOO_MANY_REASON_CODES_2
                        .paramValuesInOrder(cause.getLimit(),
                                RReasonCodeType.fromDomain(cause.getReasonCodeType()).orElse(null)));
    }

    @Override
    public void visit(ReasonCodeDomainError.CannotBeDisabledWhileUsedByCampaignsException e) {
        // The campaigns are reduced to their ids, and the list is passed as the error's single
        // parameter.
        Collection<Long> campaignIds =
                NullSafe.stream(e.getCampaigns())
                        .map(IdObject::getId)
                        .collect(Collectors.toList());
        errorReporter.reportErrorForProperty(RReasonCodeProperty.ENABLED,
                RValidationErrorCode.REASON_CODES_CANNOT_BE_DISABLED_WHEN_IT_IS_USED_BY_CAMPAIGNS_1
                        .paramValuesInOrder(campaignIds));
    }

    @Override
    public void visit(ReasonCodeDomainError.CannotModifySystemCodeException e) {
        errorReporter.reportAsApiError(RApiErrorCode.SVC_SYSTEM_OBJECT_CANNOT_BE_UPDATED_1
                .paramValuesInOrder(RObjectKind.REASON_CODE));
    }

    @Override
    public void visit(ReasonCodeDomainError.ShortcutAlreadyExistsException e) {
        // The parameters are the rejected shortcut, taken from the cause, followed by the id of
        // the reason code that already uses it.
        Long existingReasonCodeId = e.getExistingReasonCodeId();
        ReasonCodeShortcutUniquenessException cause = e.getCause();
        errorReporter.reportErrorForProperty(RReasonCodeProperty.NOT_READY_CODE_SHORTCUT,
                RValidationErrorCode.REASON_CODES_SHORTCUT_ALREADY_EXISTS_2
                        .paramValuesInOrder(cause.getShortcut(), existingReasonCodeId));
    }

    @Override
    public void visit(ReasonCodeDomainError.NonAlphaNumericShortcutException e) {
        // The offending shortcut is reported as the rejected value instead of being passed as a
        // parameter.
        errorReporter.reportErrorForProperty(RReasonCodeProperty.NOT_READY_CODE_SHORTCUT,
                RValidationErrorCode.REASON_CODES_SHORTCUT_MUST_BE_A_DIGIT_OR_ENGLISH_CHARACTER
                        .rejectedValue(e.getBadShortcut()));
    }

    public ReasonCodeToApiErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }
}
