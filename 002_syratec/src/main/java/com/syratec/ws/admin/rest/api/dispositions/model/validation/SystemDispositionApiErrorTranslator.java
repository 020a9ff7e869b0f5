/*
 * Turns system-disposition domain errors into per-property REST validation errors, each one handed
 * to the injected ValidationErrorReporter. It is a visitor: each domain error's dispatch lands in
 * one visit overload, which picks the REST property to blame and an error code with its parameters
 * in placeholder order. Prohibited conditional flags get their property from a nested second
 * visitor, which maps each flag kind to its REST property. Each visit call sends exactly one
 * report, and the reporter is the only state the instance holds.
 */
package com.syratec.ws.admin.rest.api.dispositions.model.validation;

import com.syratec.helper.VisitorResult;
import com.syratec.ws.admin.rest.api.dispositions.domain.SystemDispositionError.CannotBeEditedException;
import com.syratec.ws.admin.rest.api.dispositions.domain.SystemDispositionError.CannotChangeIsOpenStatusOfSystemDispositionException;
import com.syratec.ws.admin.rest.api.dispositions.domain.SystemDispositionError.ConditionalFlag;
import com.syratec.ws.admin.rest.api.dispositions.domain.SystemDispositionError.ConditionalFlagsVisitor;
import com.syratec.ws.admin.rest.api.dispositions.domain.SystemDispositionError.DescriptionCannotBeChangedException;
import com.syratec.ws.admin.rest.api.dispositions.domain.SystemDispositionError.DispositionTypeIsNotAllowedException;
import com.syratec.ws.admin.rest.api.dispositions.domain.SystemDispositionError.FlagsProhibitedByAttributeMaskException;
import com.syratec.ws.admin.rest.api.dispositions.domain.SystemDispositionError.NameCannotBeChangedException;
import com.syratec.ws.admin.rest.api.dispositions.domain.SystemDispositionError.OnlyAllowedForTransfersCannotBeEnabledBecauseItCannotBeSetByAgentException;
import com.syratec.ws.admin.rest.api.dispositions.domain.SystemDispositionError.RecordingsUploadNotAllowedException;
import com.syratec.ws.admin.rest.api.dispositions.domain.SystemDispositionError.SystemDispositionErrorVisitor;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class SystemDispositionApiErrorTranslator implements SystemDispositionErrorVisitor {

	/**
	 * Receives every translated error; it is set through the Lombok-generated constructor and
	 * shared by all visit calls on this instance.
	 */
	private final ValidationErrorReporter errorConsumer;

	@Override
	public void visit(NameCannotBeChangedException error) {
		// The generic system-object code takes two parameters, the property and the object kind,
		// in that order; no rejected value is attached because the request value is not at hand.
		errorConsumer.reportErrorForProperty(
			RDispositionProperty.NAME,
			RValidationErrorCode.CANNOT_UPDATE_SPECIFIC_PROPERTY_OF_SYSTEM_OBJECT_2.paramValuesInOrder(
				RDispositionProperty.NAME,
				RObjectKind.DISPOSITION)
		);
	}

	@Override
	public void visit(DescriptionCannotBeChangedException error) {
		errorConsumer.reportErrorForProperty(
			RDispositionProperty.DESCRIPTION,
			RValidationErrorCode.CANNOT_UPDATE_SPECIFIC_PROPERTY_OF_SYSTEM_OBJECT_2.paramValuesInOrder(
				RDispositionProperty.DESCRIPTION,
				RObjectKind.DISPOSITION)
		);
	}

	@Override
	public void visit(DispositionTypeIsNotAllowedException error) {
		// The four parameters fill the code's placeholders in order: target type, disposition
		// name, id, allowed types. The target type also becomes the rejected value, so the client
		// sees which value was refused.
		errorConsumer.reportErrorForProperty(
			RDispositionProperty.TYPE,
			RValidationErrorCode.DISPO_SYS_TYPE_CHANGED_TO_NOT_ALLOWED_VALUE_4.paramValuesInOrder(
				error.getChangedToType(),
				error.getName(),
				error.getId(),
				error.getAllowedTypes()
			).rejectedValue(error.getChangedToType())
		);
	}

	@Override
	public void visit(OnlyAllowedForTransfersCannotBeEnabledBecauseItCannotBeSetByAgentException error) {
		// The rejected value is always reported as true, matching the enable attempt that this
		// error code names.
		errorConsumer.reportErrorForProperty(
			RDispositionProperty.ONLY_ALLOW_FOR_TRANSFERS_OR_CONFERENCES,
			RValidationErrorCode.DISPO_SYS_ONLY_ALLOW_FOR_TRANSFERS_OR_CONFERENCES_CANNOT_BE_ENABLED_1.paramValuesInOrder(
				RDispositionProperty.ONLY_ALLOW_FOR_TRANSFERS_OR_CONFERENCES
			).rejectedValue(true)
		);
	}

	@Override
	public void visit(RecordingsUploadNotAllowedException error) {
		// A refused recordings upload is reported with the same generic system-object code as a
		// name change, only against the UPLOAD_RECORDINGS property.
		errorConsumer.reportErrorForProperty(
			RDispositionProperty.UPLOAD_RECORDINGS,
			RValidationErrorCode.CANNOT_UPDATE_SPECIFIC_PROPERTY_OF_SYSTEM_OBJECT_2.paramValuesInOrder(
				RDispositionProperty.UPLOAD_RECORDINGS,
				RObjectKind.DISPOSITION)
		);
	}

	@Override
	public void visit(FlagsProhibitedByAttributeMaskException error) {
		// Double dispatch: the flag's accept calls the one collector method for its kind, which
		// stores the matching property; getResult then reads it back, so accept must run before
		// getResult.
		ProhibitedFlagPathCollector propertyPathCollector = new ProhibitedFlagPathCollector();
		error.getProhibitedFlag().accept(propertyPathCollector);
		IRestProperty property = propertyPathCollector.getResult();

		errorConsumer.reportErrorForProperty(
			property,
			RValidationErrorCode.CANNOT_UPDATE_SPECIFIC_PROPERTY_OF_SYSTEM_OBJECT_2.paramValuesInOrder(
				property,
				RObjectKind.DISPOSITION)
		);
	}

	@Override
	public void visit(CannotBeEditedException error) {
		// Reported against TYPE even though the whole disposition is locked; the two parameters
		// are the disposition's name and id.
		errorConsumer.reportErrorForProperty(
			RDispositionProperty.TYPE,
			RValidationErrorCode.DISPO_SYS_CANNOT_BE_MODIFIED_2.paramValuesInOrder(error.getDisposition().getName(),
				error.getDisposition().getId()
			));
	}

	@Override
	public void visit(CannotChangeIsOpenStatusOfSystemDispositionException e) {
		// Changing the open status of a system disposition is reported with the generic
		// system-object code against IS_OPEN_DISPOSITION.
		errorConsumer.reportErrorForProperty(
			RDispositionProperty.IS_OPEN_DISPOSITION,
			RValidationErrorCode.CANNOT_UPDATE_SPECIFIC_PROPERTY_OF_SYSTEM_OBJECT_2.paramValuesInOrder(
				RDispositionProperty.IS_OPEN_DISPOSITION,
				RObjectKind.DISPOSITION
			)
		);
	}

	// Maps a prohibited conditional flag to the REST property it is exposed as
	private static class ProhibitedFlagPathCollector extends VisitorResult<IRestProperty>
		implements ConditionalFlagsVisitor {

		/**
		 * Each method ignores the flag argument; only which method the flag dispatched to decides
		 * the property stored.
		 */
		@Override
		public void visitAgentMustConfirm(ConditionalFlag flag) {
			setResult(RDispositionProperty.AGENT_MUST_CONFIRM);
		}

		@Override
		public void visitResetRedialAttempts(ConditionalFlag flag) {
			setResult(RDispositionProperty.RESET_ATTEMPTS_COUNTER);
		}

		@Override
		public void visitFirstCallResolution(ConditionalFlag flag) {
			// REST property names differ from the flag names here, so first-call resolution maps
			// to TRACK_AS_FIRST_CALL_RESOLUTION and worksheet-required to
			// AGENT_MUST_COMPLETE_WORKSHEET.
			setResult(RDispositionProperty.TRACK_AS_FIRST_CALL_RESOLUTION);
		}

		@Override
		public void visitWorksheetRequired(ConditionalFlag flag) {
			setResult(RDispositionProperty.AGENT_MUST_COMPLETE_WORKSHEET);
		}

		@Override
		public void visitSendInstantMessage(ConditionalFlag flag) {
			setResult(RDispositionProperty.SEND_INSTANT_MESSAGE_NOTIFICATION);
		}

		@Override
		public void visitSendEmail(ConditionalFlag flag) {
			setResult(RDispositionProperty.SEND_EMAIL_NOTIFICATION);
		}
	}
}
