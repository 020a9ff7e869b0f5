/*
 * Turns email-settings domain validation errors into REST validation errors. As a visitor over
 * EmailSettingsDomainError, each visit overload picks the REmailSettingsProperty that the error
 * belongs to and reports it to the ValidationErrorReporter given at construction. The four
 * notification-address errors share reportInvalidEmailForProperty, which chooses between a length
 * error and a format error from the InvalidEmailException reason code. The attachment-size error
 * reports a range error directly.
 */
package com.syratec.ws.admin.rest.domainsettings.email.model.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.util.InvalidEmailException;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.domainsettings.email.domain.EmailSettingsDomainError;

@Tested
public class EmailSettingsApiErrorTranslator implements EmailSettingsDomainError.ErrorVisitor {

    /**
     * Receives every translated error; the class keeps no other state.
     */
    private final ValidationErrorReporter errorConsumer;

    public EmailSettingsApiErrorTranslator(ValidationErrorReporter errorConsumer) {
        this.errorConsumer = errorConsumer;
    }

    @Override
    public void visit(EmailSettingsDomainError.BadVoicemailNotificationAddressException e) {
        reportInvalidEmailForProperty(
                REmailSettingsProperty.VOICEMAIL_NOTIFICATION_ADDRESS,
                e.getError(),
                e.getMaxEmailAddressLength()
        );
    }

    @Override
    public void visit(EmailSettingsDomainError.BadLogIntoPstnNotificationAddressException e) {
        reportInvalidEmailForProperty(
                REmailSettingsProperty.LOG_INTO_PSTN_MODE_NOTIFICATION_ADDRESSES,
                e.getError(),
                e.getMaxEmailAddressLength()
        );
    }

    @Override
    public void visit(EmailSettingsDomainError.BadMaintenanceNotificationAddressException e) {
        reportInvalidEmailForProperty(
                REmailSettingsProperty.MAINTENANCE_NOTIFICATION_ADDRESSES,
                e.getError(),
                e.getMaxEmailAddressLength()
        );
    }


    @Override
    public void visit(EmailSettingsDomainError.BadPasswordChangeNotificationAddressException e) {
        reportInvalidEmailForProperty(
                REmailSettingsProperty.PASSWORD_CHANGE_NOTIFICATION_ADDRESSES,
                e.getError(),
                e.getMaxEmailAddressLength()
        );
    }

    @Override
    public void visit(EmailSettingsDomainError.BadVoicemailAttachmentSizeException e) {
        // Passes the allowed minimum and maximum as the two range parameters, in that order, with
        // the requested size as the rejected value; e.g. min 1, max 10 and requested 25 gives a
        // range error on the attachment-size property that rejects 25.
        errorConsumer.reportErrorForProperty(
                REmailSettingsProperty.MAX_SIZE_OF_ATTACHED_VOICEMAIL_MBYTES,
                RValidationErrorCode.MUST_BE_IN_RANGE_2.paramValuesInOrder(
                        e.getMinAllowedSize(),
                        e.getMaxAllowedSize()
                ).rejectedValue(e.getRequestedSize())
        );
    }

    private void reportInvalidEmailForProperty(REmailSettingsProperty property,
            InvalidEmailException error,
            int maxAllowedLength) {

        // Only EMAIL_TOO_LONG maps to a length error; every other reason code falls through to the
        // generic format error.
        if (error.getCode() == InvalidEmailException.ReasonCode.EMAIL_TOO_LONG) {
            // The length range always starts at 0, so a maximum of 254 yields a length 0..254
            // error, with the offending address as the rejected value.
            errorConsumer.reportErrorForProperty(
                    property,
                    RValidationErrorCode.LENGTH_2.paramValuesInOrder(0, maxAllowedLength)
                            .rejectedValue(error.getEmail())
            );
        } else {
            errorConsumer.reportErrorForProperty(
                    property,
                    RValidationErrorCode.INVALID_EMAIL_ADDRESS_FORMAT
                            .rejectedValue(error.getEmail())
            );
        }
    }
}
