/*
 * Translates email-notification domain validation errors into API validation errors by
 * implementing the domain error visitor, so each error type picks its own reporting. Each visit
 * method here makes exactly one call on the reporter passed in at construction: most attach the
 * error to a notification property from REmailNotificationProperty, and the size error goes out as
 * a generic message. "Not set" and "empty" cases report MUST_NOT_BE_EMPTY with no value. Format
 * cases attach the rejected value, and limit and reference cases pass parameters in a fixed order.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.validation;

import static com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.validation.REmailNotificationProperty.FROM_ADDRESS_PREFIX;
import static com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.validation.REmailNotificationProperty.REPLY_TO_ADDRESS;
import static com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.validation.REmailNotificationProperty.SEND_TO_ADDRESS;
import static com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.validation.REmailNotificationProperty.SEND_TO_ADDRESS_FROM_CRM_FIELD;
import static com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.validation.REmailNotificationProperty.SUBJECT;
import static com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.validation.REmailNotificationProperty.TEMPLATE;
import static com.syratec.ws.admin.rest.common.api.model.RObjectKind.CONTACT_FIELD;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.INVALID_EMAIL_ADDRESS_FORMAT;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.LENGTH_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.MUST_NOT_BE_EMPTY;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainError;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainError.CustomSubjectNotSpecifiedException;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainError.CustomTemplateNotSpecifiedException;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainError.EmailIsTooLargeException;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainError.FromAddressPrefixIsTooLongException;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainError.FromAddressPrefixNotValidException;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainError.ReplyToAddressIsEmptyException;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainError.ReplyToAddressNotValidException;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainError.SendToAddressFromCrmFieldNotFound;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainError.SendToAddressNotSetException;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainError.SendToAddressNotValidException;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;

import lombok.RequiredArgsConstructor;

@Tested
@RequiredArgsConstructor
public class EmailNotificationToApiErrorTranslator implements EmailNotificationDomainError.ErrorVisitor {
    /**
     * Sink for all translated errors; it is final and set once through the Lombok-generated
     * constructor.
     */
    private final ValidationErrorReporter errorConsumer;

    @Override
    public void visit(SendToAddressNotSetException e) {
        errorConsumer.reportErrorForProperty(SEND_TO_ADDRESS, MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(SendToAddressNotValidException e) {
        // The offending address goes in as the rejected value, so the response can echo what was
        // sent; the not-set case above has no value to attach.
        errorConsumer.reportErrorForProperty(SEND_TO_ADDRESS, INVALID_EMAIL_ADDRESS_FORMAT.rejectedValue(e.getBadSendToAddress()));
    }

    @Override
    public void visit(ReplyToAddressNotValidException e) {
        // Same shape as the send-to format error, but aimed at the reply-to property, so clients
        // can tell which field failed.
        errorConsumer.reportErrorForProperty(REPLY_TO_ADDRESS, INVALID_EMAIL_ADDRESS_FORMAT.rejectedValue(e.getBadReplyToAddress()));
    }

    @Override
    public void visit(ReplyToAddressIsEmptyException e) {
        errorConsumer.reportErrorForProperty(REPLY_TO_ADDRESS, MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(FromAddressPrefixNotValidException e) {
        // A bad prefix is reported as an email format error on the prefix property, carrying the
        // full address the exception built from it.
        errorConsumer.reportErrorForProperty(FROM_ADDRESS_PREFIX, INVALID_EMAIL_ADDRESS_FORMAT.rejectedValue(e.getBadFromEmailAddress()));
    }

    @Override
    public void visit(FromAddressPrefixIsTooLongException e) {
        // Both parameters are positional: the lower bound is fixed at 0 and the upper bound is the
        // exception's limit. With a limit of 64 the error gets parameters (0, 64).
        errorConsumer.reportErrorForProperty(FROM_ADDRESS_PREFIX, LENGTH_2.paramValuesInOrder(0, e.getMaxAllowedPrefixLength()));
    }

    @Override
    public void visit(EmailIsTooLargeException e) {
        // This error belongs to the whole email, not one field, so it goes out as a generic
        // message. Total size fills the first %d and the allowed maximum the second.
        errorConsumer.reportGenericErrorMessage("Email size [%d] bytes exceeds the maximum allowed value of [%d] bytes",
                                                e.getTotalSize(), e.getMaxAllowedSize());
    }
    
    @Override
    public void visit(CustomTemplateNotSpecifiedException e) {
    	// A missing custom template is charged to the "emailTemplate" path, which is the TEMPLATE
    	// constant, not a separate custom-template property.
    	errorConsumer.reportErrorForProperty(TEMPLATE, MUST_NOT_BE_EMPTY);
    }
    
    @Override
    public void visit(CustomSubjectNotSpecifiedException e) {
    	errorConsumer.reportErrorForProperty(SUBJECT, MUST_NOT_BE_EMPTY);
    }
    
    @Override
    public void visit(SendToAddressFromCrmFieldNotFound sendToAddressFromCrmFieldNotFound) {
    	// The first parameter names the kind of object looked up (a contact field) and the second
    	// is the id that was not found, in that order.
    	errorConsumer.reportErrorForProperty(SEND_TO_ADDRESS_FROM_CRM_FIELD, PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(CONTACT_FIELD, sendToAddressFromCrmFieldNotFound.getObjectId()));
    }
}
