package com.syratec.ws.admin.rest.api.domainsettings.five9access.domain;

import com.syratec.cc.interfaces.Five9AccessIncorrectSettingsException;
import com.syratec.cc.interfaces.Five9AccessSettings;
import com.syratec.junit.connect.Tested;
import com.syratec.util.NetUtils;
import com.syratec.ws.admin.rest.api.domainsettings.five9access.domain.Five9AccessDomainError.DateTimeType;
import com.syratec.ws.admin.rest.api.domainsettings.five9access.model.ExtFive9Access;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import lombok.NonNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

import static com.syratec.ws.admin.rest.api.domainsettings.five9access.domain.Five9AccessDomainError.badEmailNotificationAddress;
import static com.syratec.ws.admin.rest.api.domainsettings.five9access.domain.Five9AccessDomainError.dateTimeIsTooFarInTheFuture;
import static com.syratec.ws.admin.rest.api.domainsettings.five9access.domain.Five9AccessDomainError.dateTimeIsTooFarInThePast;
import static com.syratec.ws.admin.rest.api.domainsettings.five9access.domain.Five9AccessDomainError.emptyEmailNotificationAddress;
import static com.syratec.ws.admin.rest.api.domainsettings.five9access.domain.Five9AccessDomainError.incorrectSettings;
import static com.syratec.ws.admin.rest.api.domainsettings.five9access.domain.Five9AccessDomainError.limitedAccessStartTimeIsGreaterThanEndTime;
import static com.syratec.ws.admin.rest.api.domainsettings.five9access.domain.Five9AccessDomainError.maxAllowedEmailAddressLengthExceeded;

@Tested
public class Five9AccessDomainValidator {
    /**
     * A time value of 0 means the bound is not set, and it skips the range check.
     */
    private static final long UNSET_TIME = 0;
    /**
     * Limit on the length of the whole raw email string, not on each address.
     */
    private static final int MAX_ALLOWED_EMAILS_STRING = 250;

    // Fixed min/max bounds for limited access date/time values
    private static final long MIN_ALLOWED_DATE_TIME_MILLIS = LocalDateTime.of(1999, 1, 1, 0, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
    /**
     * Worked out once, when the class loads, so the upper bound stays at load time plus 1000 years
     * for as long as the class is loaded.
     */
    private static final long MAX_ALLOWED_DATE_TIME_MILLIS = LocalDateTime.now().plusYears(1000).toInstant(ZoneOffset.UTC).toEpochMilli();

    public DomainValidationResult validateForUpdate(
            final ExtFive9Access original,
            final ExtFive9Access candidate,
            final VccContext context
    ) {
        DomainValidationResultBuilder validationResult = context.getValidationResult();
        @NonNull Five9AccessSettings candidateSettings = candidate.getAccessSettings();

        // email fields
        int totalEmailAddressesLength = StringUtils.length(candidateSettings.getEmail());
        // When the string is too long, the per-address checks are skipped and the field gets a
        // single violation, for example (300, 250).
        if (totalEmailAddressesLength > MAX_ALLOWED_EMAILS_STRING) {
            validationResult.addViolation(maxAllowedEmailAddressLengthExceeded(totalEmailAddressesLength, MAX_ALLOWED_EMAILS_STRING));
        } else {
            // Each address that NetUtils rejects adds its own violation, in list order.
            NullSafe.stream(candidate.getEmails())
                    .filter(e -> !NetUtils.isEMailValid(e))
                    .forEach(badEmail -> validationResult.addViolation(badEmailNotificationAddress(badEmail)));
        }

        // notifyByEmail
        if (candidateSettings.isNotifyByEmail() && CollectionUtils.isEmpty(candidate.getEmails())) {
            validationResult.addViolation(emptyEmailNotificationAddress());
        }

        // Limited Access datetime - min/max available range
        validateDateTime(DateTimeType.START_DATETIME, candidateSettings.getFromMillis(), validationResult);
        validateDateTime(DateTimeType.END_DATETIME, candidateSettings.getToMillis(), validationResult);

        // Limited Access datetime - from must not be after to
        if (candidateSettings.getFromMillis() > candidateSettings.getToMillis()) {
            onLimitedAccessStartEndTimeViolation(validationResult, candidateSettings);
        }

        return validationResult.build();
    }

    /**
     * MIN is below MAX, so at most one of the two range checks can add a violation for a given
     * value.
     */
    private static void validateDateTime(DateTimeType dateTimeType, long millis, DomainValidationResultBuilder validationResult) {
        if (millis == UNSET_TIME) {
            return ;
        }
        if (millis < MIN_ALLOWED_DATE_TIME_MILLIS) {
            validationResult.addViolation(
                    dateTimeIsTooFarInThePast(dateTimeType, millis, MIN_ALLOWED_DATE_TIME_MILLIS)
            );
        }
        if (millis > MAX_ALLOWED_DATE_TIME_MILLIS) {
            validationResult.addViolation(
                    dateTimeIsTooFarInTheFuture(dateTimeType, millis, MAX_ALLOWED_DATE_TIME_MILLIS)
            );
        }
    }

    /**
     * A DATETIME_FROM_BEFORE_TO cause is reported with the same violation that the local order
     * check uses, taking the times from the item's settings. Any other cause is wrapped as
     * incorrectSettings and keeps the exception as its cause.
     */
    public DomainValidationResult toDomainError(
            final ExtFive9Access domainItem,
            final Five9AccessIncorrectSettingsException e,
            final VccContext context
    ) {
        DomainValidationResultBuilder validationResult = context.getValidationResult();
        if (e.getCode() == Five9AccessIncorrectSettingsException.Cause.DATETIME_FROM_BEFORE_TO) {
            onLimitedAccessStartEndTimeViolation(validationResult, domainItem.getAccessSettings());
        } else {
            validationResult.addViolation(incorrectSettings(e));
        }
        return validationResult.build();
    }

    private static void onLimitedAccessStartEndTimeViolation(
            DomainValidationResultBuilder validationResult,
            Five9AccessSettings accessSettings
    ) {
        validationResult.addViolation(limitedAccessStartTimeIsGreaterThanEndTime(
                accessSettings.getFromMillis(), accessSettings.getToMillis()
        ));
    }
}
