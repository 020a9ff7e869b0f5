/*
 * Turns local-ANI domain errors into validation errors on the ani or areaCode property through the
 * visitor pattern, with each visit reporting straight to the shared ValidationErrorReporter.
 * Errors that wrap an ANI-group domain error are unwrapped and sent to a nested visitor. That
 * visitor handles invalid ANI and invalid area code errors itself and forwards the other group
 * error kinds to the injected group translator. Both visitors use the same reporter instance, so
 * every error from one translation lands in the same report.
 */
package com.syratec.ws.admin.rest.anigroups.localanis.model.validation;

import static com.syratec.ws.admin.rest.anigroups.localanis.model.validation.RLocalAniProperty.ANI;
import static com.syratec.ws.admin.rest.anigroups.localanis.model.validation.RLocalAniProperty.AREA_CODE;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.INVALID_AREA_CODE_FORMAT;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.INVALID_PHONE_NUMBER_FORMAT;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.LOCAL_ANI_ALREADY_ASSOCIATED_WITH_SAME_AREA_CODE_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.LOCAL_ANI_AREA_CODE_CANNOT_BE_ASSOCIATED_WITH_MULTIPLE_ANIS_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.MUST_NOT_BE_EMPTY;
import static org.apache.commons.lang.StringUtils.isBlank;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.anigroups.domain.AniGroupDomainError;
import com.syratec.ws.admin.rest.anigroups.localanis.domain.LocalAniDomainError;
import com.syratec.ws.admin.rest.anigroups.model.validation.AniGroupToApiErrorTranslator;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;

@Tested
public class LocalAniToApiErrorTranslator implements LocalAniDomainError.LocalAniDomainErrorVisitor {

	private final ValidationErrorReporter errorReporter;
	private final AniGroupToApiErrorTranslator aniGroupToApiErrorTranslator;

	@Override
	public void visit(LocalAniDomainError.MultipleAnisAssociatedWithSameAreaCodeException e) {
		// The message takes the area code and then the ANI list, in that order, and the area code
		// is also the rejected value.
		errorReporter.reportErrorForProperty(AREA_CODE,
				LOCAL_ANI_AREA_CODE_CANNOT_BE_ASSOCIATED_WITH_MULTIPLE_ANIS_2
						.paramValuesInOrder(e.getAreaCode(), e.getAnis()).rejectedValue(e.getAreaCode()));
	}

	@Override
	public void visit(LocalAniDomainError.AniAlreadyAssociatedToTheSameAreaCodeException e) {
		// The parameter order here is ANI then area code, the reverse of the multiple-ANIs case,
		// and the ANI is the rejected value.
		errorReporter.reportErrorForProperty(ANI,
				LOCAL_ANI_ALREADY_ASSOCIATED_WITH_SAME_AREA_CODE_2.paramValuesInOrder(e.getAni(), e.getAreaCode())
						.rejectedValue(e.getAni()));
	}

	@Override
	public void visit(LocalAniDomainError.AreaCodeCannotBeEmptyException e) {
		// No rejected value is attached, since there is no meaningful value to echo back.
		errorReporter.reportErrorForProperty(AREA_CODE, MUST_NOT_BE_EMPTY);
	}

	@Override
	public void visit(LocalAniDomainError.LocalAniCannotBeEmptyException e) {
		errorReporter.reportErrorForProperty(ANI, MUST_NOT_BE_EMPTY);
	}

	@Override
	public void visit(LocalAniDomainError.AniGroupGenericException e) {
		// A new nested visitor is built on each call, and it gets this translator's reporter and
		// group translator, so the group error reports into the same place.
		e.getAniGroupDomainError()
		 .accept(new AniGroupToLocalAniErrorTranslator(errorReporter, aniGroupToApiErrorTranslator));
	}

	public LocalAniToApiErrorTranslator(ValidationErrorReporter errorReporter,
			AniGroupToApiErrorTranslator aniGroupToApiErrorTranslator) {
		this.errorReporter = errorReporter;
		this.aniGroupToApiErrorTranslator = aniGroupToApiErrorTranslator;
	}

	/**
	 * Maps ANI-group errors onto local-ANI properties, so an invalid ANI or area code is reported
	 * as ani or areaCode instead of being handled at group level.
	 */
	private static class AniGroupToLocalAniErrorTranslator implements AniGroupDomainError.AniGroupDomainErrorVisitor {

		private final ValidationErrorReporter errorReporter;
		private final AniGroupToApiErrorTranslator aniGroupToApiErrorTranslator;

		@Override
		public void visit(AniGroupDomainError.InvalidAniVisitableException e) {
			String badAni = e.getInvalidANIException()
							 .getAni();

			// isBlank is true for null, empty and whitespace-only values. For example, "  " gives
			// MUST_NOT_BE_EMPTY with no rejected value, while "12ab" gives
			// INVALID_PHONE_NUMBER_FORMAT with rejected value "12ab".
			if (isBlank(badAni)) {
				errorReporter.reportErrorForProperty(ANI, MUST_NOT_BE_EMPTY);
			}
			else {
				errorReporter.reportErrorForProperty(ANI, INVALID_PHONE_NUMBER_FORMAT.rejectedValue(badAni));
			}
		}

		@Override
		public void visit(AniGroupDomainError.InvalidAreaCodeVisitableException e) {
			String badAreaCode = e.getBadAreaCode();

			// This follows the same blank-versus-format rule as the ANI case, but reports against
			// AREA_CODE with INVALID_AREA_CODE_FORMAT.
			if (isBlank(badAreaCode)) {
				errorReporter.reportErrorForProperty(AREA_CODE, MUST_NOT_BE_EMPTY);
			}
			else {
				errorReporter.reportErrorForProperty(AREA_CODE,
						INVALID_AREA_CODE_FORMAT.rejectedValue(badAreaCode));
			}
		}

		public AniGroupToLocalAniErrorTranslator(ValidationErrorReporter errorReporter,
				AniGroupToApiErrorTranslator aniGroupToApiErrorTranslator) {
			this.errorReporter = errorReporter;
			this.aniGroupToApiErrorTranslator = aniGroupToApiErrorTranslator;
		}

		@Override
		public void visit(AniGroupDomainError.ANIGroupExistVisitableException e) {
			// Group-level errors that have no local-ANI property are forwarded unchanged to the
			// group translator.
			aniGroupToApiErrorTranslator.visit(e);
		}

		@Override
		public void visit(AniGroupDomainError.CannotCreateAniGroupVisitableException e) {
			aniGroupToApiErrorTranslator.visit(e);
		}

		@Override
		public void visit(AniGroupDomainError.InvalidAniGroupVisitableException e) {
			aniGroupToApiErrorTranslator.visit(e);
		}

		@Override
		public void visit(AniGroupDomainError.TooManyAniGroupsVisitableException e) {
			aniGroupToApiErrorTranslator.visit(e);
		}

		@Override
		public void visit(AniGroupDomainError.TooManyAnisInGroupVisitableException e) {
			aniGroupToApiErrorTranslator.visit(e);
		}

		interface LocalAniErrors {
			void visit(AniGroupDomainError.InvalidAniVisitableException e);

			void visit(AniGroupDomainError.InvalidAreaCodeVisitableException e);
		}
	}
}
