/*
 * Turns Five9 access domain errors into REST validation errors. As a visitor, it gets one callback
 * per concrete error type. Each callback reports the error to the shared ValidationErrorReporter,
 * either under an RFive9AccessProperty or as a generic error, with an error code and its
 * parameters. Times arrive in epoch milliseconds and are reported as epoch seconds, and in the
 * date-range errors also as UTC date-time text. The reporter is the translator's only state, so
 * one instance can be visited by any number of errors that all land in the same reporter.
 */
package com.syratec.ws.admin.rest.api.domainsettings.five9access.model.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.domainsettings.five9access.domain.Five9AccessDomainError;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.exception.ExceptionUtils;

@Tested
public class Five9AccessToApiErrorTranslator
	implements Five9AccessDomainError.Five9AccessSettingsDomainErrorVisitor {

	/**
	 * Sink for every translated error, fixed at construction.
	 */
	private final ValidationErrorReporter errorConsumer;

	@Override
	public void visit(Five9AccessDomainError.BadEmailNotificationAddressException e) {
		this.errorConsumer.reportErrorForProperty(
			RFive9AccessProperty.EMAIL_ADDRESSES,
			RValidationErrorCode.INVALID_EMAIL_ADDRESS_FORMAT
				.rejectedValue(e.getBadEmail())
		);
	}

	@Override
	public void visit(Five9AccessDomainError.EmptyEmailNotificationAddressException e) {
		this.errorConsumer.reportErrorForProperty(
			RFive9AccessProperty.EMAIL_ADDRESSES,
			RValidationErrorCode.MUST_NOT_BE_EMPTY
		);
	}

	@Override
	public void visit(Five9AccessDomainError.LimitedAccessStartTimeIsGreaterThanEndTimeException e) {
		// TimeUnit.convert truncates, so 1500 ms becomes 1 s. The start value is computed once
		// because it serves both as the first parameter and as the rejected value.
		long startTimeEpochSecs = TimeUnit.SECONDS.convert(e.getStartTimeMillis(), TimeUnit.MILLISECONDS);
		this.errorConsumer.reportErrorForProperty(
			RFive9AccessProperty.START_ACCESS_AT,
			RValidationErrorCode.FIVE9_ACCESS_START_ACCESS_TIME_GREATER_THAN_END_ACCESS_TIME_2
				.paramValuesInOrder(
					startTimeEpochSecs,
					TimeUnit.SECONDS.convert(e.getEndTimeMillis(), TimeUnit.MILLISECONDS)
				).rejectedValue(startTimeEpochSecs)
		);
	}

	@Override
	public void visit(Five9AccessDomainError.IncorrectSettingsException e) {
		// Prefers the deepest cause's message. When there is no cause, or that message is null,
		// the Optional is empty and the exception's own message is used.
		String genericMessage = Optional.ofNullable(ExceptionUtils.getRootCause(e))
			.map(Throwable::getMessage)
			.orElse(e.getMessage());
		this.errorConsumer.reportError(
			RValidationError.generic(genericMessage)
		);
	}

	@Override
	public void visit(Five9AccessDomainError.MaxAllowedEmailAddressLengthExceededException e) {
		this.errorConsumer.reportErrorForProperty(
			RFive9AccessProperty.EMAIL_ADDRESSES,
			RValidationErrorCode.FIVE9_ACCESS_TOTAL_LENGTH_OF_EMAIL_ADDRESSES_EXCEEDS_MAX_ALLOWED_2
				.paramValuesInOrder(e.getActualTotalLength(), e.getMaxAllowedLength())
		);
	}

	@Override
	public void visit(Five9AccessDomainError.DateTimeIsTooFarInTheFutureException e) {
		// Keys the error and also becomes the first of five parameters. A type other than
		// START_DATETIME or END_DATETIME yields null here.
		RFive9AccessProperty property = getTimeProperty(e.getDateTimeType());
		this.errorConsumer.reportErrorForProperty(
			property,
			RValidationErrorCode.FIVE9_ACCESS_DATE_TIME_TOO_FAR_IN_THE_FUTURE_5
				.paramValuesInOrder(
					property,
					TimeUnit.SECONDS.convert(e.getActualDateTimeMillis(), TimeUnit.MILLISECONDS),
					LocalDateTime
						.ofInstant(Instant.ofEpochMilli(e.getActualDateTimeMillis()), ZoneId.of("UTC"))
						.toString(),
					TimeUnit.SECONDS.convert(e.getMaxAllowedDateTimeMillis(), TimeUnit.MILLISECONDS),
					LocalDateTime
						.ofInstant(Instant.ofEpochMilli(e.getMaxAllowedDateTimeMillis()), ZoneId.of("UTC"))
						.toString()
				)
		);
	}

	@Override
	public void visit(Five9AccessDomainError.DateTimeIsTooFarInThePastException e) {
		// Same five-parameter layout as the too-far-in-the-future case, but the limit is the
		// minimum allowed time.
		RFive9AccessProperty property = getTimeProperty(e.getDateTimeType());
		this.errorConsumer.reportErrorForProperty(
			property,
			RValidationErrorCode.FIVE9_ACCESS_DATE_TIME_TOO_FAR_IN_THE_PAST_5
				.paramValuesInOrder(
					property,
					TimeUnit.SECONDS.convert(e.getActualDateTimeMillis(), TimeUnit.MILLISECONDS),
					LocalDateTime
						.ofInstant(Instant.ofEpochMilli(e.getActualDateTimeMillis()), ZoneId.of("UTC"))
						.toString(),
					TimeUnit.SECONDS.convert(e.getMinAllowedDateTimeMillis(), TimeUnit.MILLISECONDS),
					LocalDateTime
						.ofInstant(Instant.ofEpochMilli(e.getMinAllowedDateTimeMillis()), ZoneId.of("UTC"))
						.toString()
				)
		);
	}

	/**
	 * Returns null for any other value, including a null type.
	 */
	private static RFive9AccessProperty getTimeProperty(Five9AccessDomainError.DateTimeType dateTimeType) {
		RFive9AccessProperty property = null;
		if (dateTimeType == Five9AccessDomainError.DateTimeType.START_DATETIME) {
			property = RFive9AccessProperty.START_ACCESS_AT;
		} else if (dateTimeType == Five9AccessDomainError.DateTimeType.END_DATETIME) {
			property = RFive9AccessProperty.END_ACCESS_AT;
		}
		return property;
	}

	public Five9AccessToApiErrorTranslator(
		ValidationErrorReporter errorConsumer
	) {
		this.errorConsumer = errorConsumer;
	}
}
