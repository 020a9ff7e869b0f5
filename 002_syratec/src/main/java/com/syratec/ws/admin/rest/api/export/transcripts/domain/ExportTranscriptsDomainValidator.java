/*
 * Validates a candidate transcript export configuration: its transcript file name pattern and its
 * transcript transfer credentials. Violations are added to the result builder held by the context,
 * and the built result is returned, so all problems are collected rather than stopping at the
 * first. The original value is never consulted. Each pattern part is routed by type to a constant
 * or a variable check, and parts of any other type are skipped.
 */
package com.syratec.ws.admin.rest.api.export.transcripts.domain;

import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.TranscriptFileNameItem;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.common.domain.ExportFileTransferDomainValidator;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainValidator;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

@Tested
public class ExportTranscriptsDomainValidator implements ExportFileTransferDomainValidator {

	@NonNull
	private final VccNameValidator vccNameValidator;

	@NonNull
	private final FTCredentialsDomainValidator ftCredentialsValidator;

	@Inject
	@Builder
	public ExportTranscriptsDomainValidator(
			@NonNull VccNameValidator vccNameValidator,
			@NonNull FTCredentialsDomainValidator ftCredentialsValidator) {

		this.vccNameValidator = vccNameValidator;
		this.ftCredentialsValidator = ftCredentialsValidator;
	}

	@Override
	public DomainValidationResult validateForUpdate(
			DomainFtpValue original,
			DomainFtpValue candidate,
			VccContext context) {

		// Any violations already on the context's builder end up in the returned result too.
		DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

		// A null pattern is treated as an empty list, so it yields the empty-parts violation
		// instead of a NullPointerException.
		List<TranscriptFileNameItem> fileNameParts = MoreObjects.firstNonNull(candidate.getTranscriptPattern(), ImmutableList.of());
		if (fileNameParts.isEmpty()) {
			validationResult.addViolation(ExportTranscriptsDomainError.emptyFileNameParts());
		}
		else {

			// The zero-based index goes into each segment error; for the pattern [Constant
			// "calls", Variable with blank value], the error is variableSegmentWithEmptyValue(1).
			for (int i = 0; i < fileNameParts.size(); ++i) {

				TranscriptFileNameItem part = fileNameParts.get(i);
				if (part.getType() == TranscriptFileNameItem.Type.Constant) {
					validateConstantSegmentAtIndex(i, part, validationResult);
				}
				else if (part.getType() == TranscriptFileNameItem.Type.Variable) {
					validateVariableSegmentAtIndex(i, part, candidate.getTranscriptPatternAvailable(), validationResult);
				}
			}
		}

		// Runs whether or not the pattern passed, and each credentials error is wrapped as its own
		// violation.
		ftCredentialsValidator
				.validate(candidate.getFtTranscriptsCredentials())
				.forEach(error -> validationResult.addViolation(ExportTranscriptsDomainError.badFTCredentials(error)));

		return validationResult.build();
	}

	private void validateConstantSegmentAtIndex(
			int i,
			TranscriptFileNameItem part,
			DomainValidationResult.DomainValidationResultBuilder validationResult) {

		// Precondition: throws IllegalArgumentException if called with a non-Constant part.
		Validate.isTrue(part.getType() == TranscriptFileNameItem.Type.Constant, "part.getType() == TranscriptFileNameItem.Type.Constant");
		String constantValue = part.getValue();
		// isBlank treats null, empty and whitespace-only values alike; a non-blank value goes to
		// the name validator, which adds its own violations.
		if (StringUtils.isBlank(constantValue)) {
			validationResult.addViolation(ExportTranscriptsDomainError.constantSegmentWithEmptyValue(i));
		}
		else {
			vccNameValidator.validateName(constantValue, validationResult);
		}
	}

	private static void validateVariableSegmentAtIndex(
			int i,
			TranscriptFileNameItem part,
			List<TranscriptFileNameItem> availableParts,
			DomainValidationResult.DomainValidationResultBuilder validationResult) {

		Validate.isTrue(part.getType() == TranscriptFileNameItem.Type.Variable, "part.getType() == TranscriptFileNameItem.Type.Variable");
		// Both value and display must be non-blank before the part is looked up among the
		// available ones.
		if (StringUtils.isBlank(part.getValue()) || StringUtils.isBlank(part.getDisplay())) {
			validationResult.addViolation(ExportTranscriptsDomainError.variableSegmentWithEmptyValue(i));
		}
		else {

			// A match needs an available part of Variable type with equal value and equal display;
			// for example, matching value but different display still fails.
			boolean isVariablePartPresentInAvailable = NullSafe.findFirst(availableParts, availablePart -> availablePart.getType() == TranscriptFileNameItem.Type.Variable
					&& Objects.equals(availablePart.getValue(), part.getValue())
					&& Objects.equals(availablePart.getDisplay(), part.getDisplay()))
					.isPresent();

			if (!isVariablePartPresentInAvailable) {

				// Only the variable-type entries are attached to the error, leaving out any
				// constant parts in the available list.
				List<TranscriptFileNameItem> availableVariables = availableParts
						.stream()
						.filter(v -> v.getType() == TranscriptFileNameItem.Type.Variable)
						.collect(Collectors.toList());

				validationResult.addViolation(ExportTranscriptsDomainError.variableIsNotAvailable(i, part, availableVariables));
			}
		}
	}
}
