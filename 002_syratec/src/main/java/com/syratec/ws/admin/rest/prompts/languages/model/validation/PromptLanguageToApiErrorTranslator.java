/*
 * Converts each kind of prompt language domain error into a report through the shared
 * ValidationErrorReporter, with one visit method per error type. Most errors are attached to a
 * property from RPromptLanguageProperty so the client can locate the offending field. The
 * non-overridden system prompt case is reported as a general API error instead.
 */
package com.syratec.ws.admin.rest.prompts.languages.model.validation;

import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.prompts.languages.domain.PromptLanguageDomainError;

/**
 * Translates prompt language domain errors to REST API errors.
 * Each domain error carries all the info needed to map it to the REST API.
 */
public class PromptLanguageToApiErrorTranslator implements PromptLanguageDomainError.PromptLanguageDomainErrorVisitor {

	private final ValidationErrorReporter errorReporter;

	@Override
	public void visit(PromptLanguageDomainError.LanguageAlreadyExistsException error) {

		// The duplicate language name fills the message's single parameter and is also echoed back
		// as the rejected value.
		errorReporter.reportErrorForProperty(
				RPromptLanguageProperty.LANGUAGE,
				RValidationErrorCode.PROMPT_LANGUAGE_ALREADY_EXISTS_1
						.paramValuesInOrder(error.getLanguage()).rejectedValue(error.getLanguage()));
	}

	@Override
	public void visit(PromptLanguageDomainError.EmptyLanguageNameException error) {
		errorReporter.reportErrorForProperty(
				RPromptLanguageProperty.LANGUAGE,
				RValidationErrorCode.MUST_NOT_BE_EMPTY);
	}

	@Override
	public void visit(PromptLanguageDomainError.UnsupportedTtsPromptAudioFileFormat unsupportedTtsPromptAudioFileFormat) {
		// The TTS audio error points at ttsPrompt.wavDataBase64, the same field name used under
		// wavPrompt, so each format reports against its own nested path.
		errorReporter.reportErrorForProperty(
				RPromptLanguageProperty.TTS_PROMPT_DATA_BASE_64,
				RValidationErrorCode.PROMPT_UNSUPPORTED_AUDIO_FORMAT);
	}

	@Override
	public void visit(PromptLanguageDomainError.UnsupportedWavPromptAudioFileFormat unsupportedWavPromptAudioFileFormat) {
		errorReporter.reportErrorForProperty(
				RPromptLanguageProperty.WAV_PROMPT_DATA_BASE_64,
				RValidationErrorCode.PROMPT_UNSUPPORTED_AUDIO_FORMAT);
	}

	@Override
	public void visit(PromptLanguageDomainError.CannotAddLanguageToTheSystemNonOverriddenPrompt cannotAddLanguageToTheSystemNonOverriddenPrompt) {
		// This error concerns the parent prompt rather than any field of the request, so no
		// property is named.
		errorReporter.reportAsApiError(
				RApiErrorCode.PROMPT_NON_OVERRIDDEN_SYSTEM_PROMPT_CANNOT_BE_UPDATED
		);
	}

	public PromptLanguageToApiErrorTranslator(ValidationErrorReporter errorReporter) {
		this.errorReporter = errorReporter;
	}

}
