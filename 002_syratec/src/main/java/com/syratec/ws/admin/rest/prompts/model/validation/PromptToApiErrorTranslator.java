/*
 * Turns prompt domain errors into reports on a ValidationErrorReporter through the
 * PromptDomainErrorVisitor interface, which has one visit overload per error type. Each overload
 * picks one of three kinds of report: an API error code with parameters, a validation code tied to
 * an RPromptProperty path, or an unexpected-error report that passes on the exception object
 * itself. The reporter given to the constructor is the only state, and no visit method returns a
 * value.
 */
package com.syratec.ws.admin.rest.prompts.model.validation;

import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.junit.connect.Tested;
import com.syratec.util.Compression;
import com.syratec.util.CompressionException;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.prompts.domain.PromptDomainError;

import java.nio.charset.StandardCharsets;

@Tested
public class PromptToApiErrorTranslator implements PromptDomainError.PromptDomainErrorVisitor {

    /**
     * Gathers every report made by this translator. Callers read the outcome from the reporter,
     * not from the visit methods.
     */
    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(PromptDomainError.CannotChangeSystemFlagException cannotChangeSystemFlagException) {
        // Unlike the other overloads, this case maps to no API or property code. The whole
        // exception goes to the reporter's unexpected-error path.
        errorReporter.unexpectedError(cannotChangeSystemFlagException);
    }

    @Override
    public void visit(PromptDomainError.SystemPromptDescriptionCannotBeChangedException systemPromptDescriptionCannotBeChangedException) {
        // Parameterised with the PROMPT object kind, so the message names prompts. The same code
        // is used below for non-overridden language changes.
        errorReporter.reportAsApiError(RApiErrorCode.SVC_SYSTEM_OBJECT_CANNOT_BE_UPDATED_1.paramValuesInOrder(RObjectKind.PROMPT));
    }

    @Override
    public void visit(PromptDomainError.CannotDeleteSystemPromptException cannotDeleteSystemPromptException) {
        errorReporter.reportAsApiError(
                RApiErrorCode.SVC_SYSTEM_OBJECT_CANNOT_BE_DELETED_1.paramValuesInOrder(RObjectKind.PROMPT)
        );
    }

    @Override
    public void visit(PromptDomainError.CannotModifySystemNonOverriddenPromptLanguagesException cannotModifySystemPromptWithoutOverrideException) {
        errorReporter.reportAsApiError(
                RApiErrorCode.SVC_SYSTEM_OBJECT_CANNOT_BE_UPDATED_1.paramValuesInOrder(RObjectKind.PROMPT)
        );
    }

    @Override
    public void visit(PromptDomainError.PromptNameCannotBeChangedException promptNameCannotBeChangedException) {
        // Tied to the name property path so the error points at the field the client sent, not at
        // the prompt as a whole.
        errorReporter.reportErrorForProperty(RPromptProperty.NAME, RValidationErrorCode.PROPERTY_CANNOT_BE_UPDATED_ONCE_CREATED);
    }

    @Override
    public void visit(PromptDomainError.CannotModifySystemPromptWithoutOverrideException cannotModifySystemPromptWithoutOverrideException) {
        errorReporter.reportAsApiError(RApiErrorCode.PROMPT_NON_OVERRIDDEN_SYSTEM_PROMPT_CANNOT_BE_UPDATED);
    }

    @Override
    public void visit(PromptDomainError.ObjectInUseByCampaignDispositionException objectInUseByCampaignDispositionException) {
        // The wrapped error supplies the disposition id and then the campaign id. They fill the
        // two-parameter code in that order, and swapping them would swap their places in the
        // message.
        RemovingObjectIsInUseByCampaignDispositionException error = objectInUseByCampaignDispositionException.getError();
        errorReporter.reportAsApiError(
                RApiErrorCode.PROMPT_IS_USED_BY_DISPOSITION_OF_CAMPAIGN_2.paramValuesInOrder(
                        error.getDispositionId(), error.getCampaignId())
        );
    }

    @Override
    public void visit(PromptDomainError.TypeCannotBeChangedException typeCannotBeChangedException) {
        errorReporter.reportErrorForProperty(RPromptProperty.TYPE, RValidationErrorCode.PROPERTY_CANNOT_BE_UPDATED_ONCE_CREATED);
    }

    @Override
    public void visit(PromptDomainError.InvalidTtsBuilderXmlException invalidTtsBuilderXmlException) {
        final String builderXml = invalidTtsBuilderXmlException.getBuilderXml();
        // Starts as the raw value so the report still has a rejected value when decompression
        // fails.
        String decompressedBuilderXml = builderXml;
        // Base64-decodes and decompresses the builder XML, then reads the bytes as UTF-8 so the
        // client sees readable XML. A CompressionException leaves the raw string in place and is
        // swallowed, so this report itself never fails.
        try {
            decompressedBuilderXml = new String(Compression.decompressBase64(builderXml), StandardCharsets.UTF_8);
        } catch (CompressionException e) {
            //ignore
        }
        errorReporter.reportErrorForProperty(
                RPromptProperty.TTS_PROMPT_BUILDER_XML,
                RValidationErrorCode.PROMPT_INVALID_PROMPT_TTS_BUILDER_XML.rejectedValue(decompressedBuilderXml));
    }

    @Override
    public void visit(PromptDomainError.UnsupportedTtsPromptAudioFileFormat unsupportedTtsPromptAudioFileFormat) {
        errorReporter.reportErrorForProperty(RPromptProperty.TTS_PROMPT_DATA_BASE_64, RValidationErrorCode.PROMPT_UNSUPPORTED_AUDIO_FORMAT);
    }

    @Override
    public void visit(PromptDomainError.UnsupportedWavPromptAudioFileFormat unsupportedWavPromptAudioFileFormat) {
        errorReporter.reportErrorForProperty(RPromptProperty.WAV_PROMPT_DATA_BASE_64, RValidationErrorCode.PROMPT_UNSUPPORTED_AUDIO_FORMAT);
    }

    public PromptToApiErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

}
