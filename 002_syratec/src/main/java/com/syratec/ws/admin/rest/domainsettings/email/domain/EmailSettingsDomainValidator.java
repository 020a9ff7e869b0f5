/*
 * Checks a candidate ExtEmailSettings before an update and records every problem found instead of
 * stopping at the first. The voicemail attachment size is range-checked, and each notification
 * address is run through checkEmailValidity. Each failure becomes the matching
 * EmailSettingsDomainError, added to the validation builder held by the context, and the caller
 * decides what to do with the built result.
 */
package com.syratec.ws.admin.rest.domainsettings.email.domain;

import com.syratec.junit.connect.Tested;
import com.syratec.util.InvalidEmailException;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Collection;
import java.util.function.Consumer;

import static com.syratec.util.EmailUtils.checkEmailValidity;
import static com.syratec.ws.admin.rest.domainsettings.email.domain.EmailSettingsDomainError.badLogIntoPstnNotificationAddress;
import static com.syratec.ws.admin.rest.domainsettings.email.domain.EmailSettingsDomainError.badMaintenanceNotificationAddress;
import static com.syratec.ws.admin.rest.domainsettings.email.domain.EmailSettingsDomainError.badPasswordChangeNotificationAddress;
import static com.syratec.ws.admin.rest.domainsettings.email.domain.EmailSettingsDomainError.badVoicemailAttachmentSize;
import static com.syratec.ws.admin.rest.domainsettings.email.domain.EmailSettingsDomainError.badVoicemailNotificationAddress;
import static java.lang.Math.toIntExact;
import static java.util.Collections.singleton;

@Tested
public class EmailSettingsDomainValidator {

    /**
     * The int product 1024 * 1024 = 1048576 is widened to long, giving bounds below of 1048576 and
     * 20971520.
     */
    public static final long MEGABYTE = 1024 * 1024;
    /**
     * toIntExact throws ArithmeticException if a bound does not fit in an int; both values here
     * fit.
     */
    private static final int MIN_VOICEMAIL_ATTACHMENT_SIZE = toIntExact(MEGABYTE);
    private static final int MAX_VOICEMAIL_ATTACHMENT_SIZE = toIntExact(20L * MEGABYTE);

    public DomainValidationResult validateForUpdate(ExtEmailSettings candidate, VccContext context) {
        DomainValidationResultBuilder validationResult = context.getValidationResult();
        // Both bounds are inclusive: 1048576 and 20971520 pass, while 1048575 or 20971521 adds one
        // violation carrying the requested value and both bounds.
        if (candidate.getVm2EmailValue().getMaxVMSize() > MAX_VOICEMAIL_ATTACHMENT_SIZE ||
            candidate.getVm2EmailValue().getMaxVMSize() < MIN_VOICEMAIL_ATTACHMENT_SIZE) {
            validationResult.addViolation(badVoicemailAttachmentSize(candidate.getVm2EmailValue().getMaxVMSize(),
                                                                     MIN_VOICEMAIL_ATTACHMENT_SIZE,
                                                                     MAX_VOICEMAIL_ATTACHMENT_SIZE));
        }
        validateEmail(candidate.getVm2EmailValue().getReplyTo(),
            e -> validationResult.addViolation(badVoicemailNotificationAddress(e, 250)));
        validateEmails(candidate.getMaintenanceEmails(),
            e -> validationResult.addViolation(badMaintenanceNotificationAddress(e, 250)));
        validateEmails(candidate.getPasswordChangeEmails(),
            e -> validationResult.addViolation(badPasswordChangeNotificationAddress(e, 250)));
        validateEmails(candidate.getPstnLoginEmails(),
            e -> validationResult.addViolation(badLogIntoPstnNotificationAddress(e, 250)));
        // The builder comes from the context, so build() returns every violation it holds,
        // including any added before this call; nothing is thrown here.
        return validationResult.build();
    }

    private static void validateEmails(Collection<String> emails, Consumer<InvalidEmailException> errorConsumer) {
        NullSafe.stream(emails).forEach(email -> {
            try {
                checkEmailValidity(email);
            } catch (InvalidEmailException e) {
                // Each invalid address produces its own violation, so a list with two bad entries
                // yields two errors; valid entries add nothing.
                errorConsumer.accept(e);
            }
        });
    }

    private static void validateEmail(String emailAddress, Consumer<InvalidEmailException> errorConsumer) {
        // Wrapping in singleton reuses the list logic for the single reply-to address; a null
        // address becomes a one-element collection holding null, which is then passed to
        // checkEmailValidity.
        validateEmails(singleton(emailAddress), errorConsumer);
    }
}
