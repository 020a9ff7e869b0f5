/*
 * Checks prompt create, update and delete requests against domain rules, adding each broken rule
 * as a violation to the result builder taken from the VccContext and returning the built result.
 * Creation checks the name format, the description length and that no prompt with the same name
 * exists in the admin session. Updates forbid changing the type, the system flag or the name, and
 * limit what may change on system prompts according to their override state. Deletion is refused
 * for system prompts, and a removal exception caused by a campaign disposition using the prompt is
 * turned into a violation in the same way.
 */
package com.syratec.ws.admin.rest.prompts.domain;

import static com.syratec.ws.validators.CommonValidators.checkMaxLength;
import static org.apache.commons.lang.StringUtils.isBlank;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.admin.rest.prompts.model.ExtendedPromptValue;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.validators.ValueNames;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Objects;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.val;

@AllArgsConstructor(onConstructor = @__(@Inject))
@Tested
public class PromptDomainValidator {

	@NonNull
	private final VccNameValidator vccNameValidator;

	public DomainValidationResult validateForCreate(ExtendedPromptValue entity, CCExtendedAdminSession adminSession, VccContext context) {
		val validationResult = context.getValidationResult();
		validateName(entity, validationResult);
		validateDescription(entity, validationResult);
		checkUniqueName(entity.getName(), adminSession, validationResult);
		return validationResult.build();
	}

	private void validateName(ExtendedPromptValue entity, DomainValidationResult.DomainValidationResultBuilder result) {
		vccNameValidator.validateName(entity.getName(), result);
	}

	private static void validateDescription(ExtendedPromptValue entity, DomainValidationResult.DomainValidationResultBuilder result) {
		val description = entity.getDescription();
		if(isBlank(description)) return;

		try {
			// A description longer than 250 characters fails, and the violation carries the actual
			// length, for example 300 against the limit of 250.
			checkMaxLength(description, ValueNames.PROMPT_DESCRIPTION, 250);
		} catch (ValidationException e) {
			result.addViolation(DomainError.descriptionTooLong(e, description.length(), 250));
		}
	}

	public DomainValidationResult validateForUpdate(ExtendedPromptValue original, ExtendedPromptValue candidate, VccContext context) {
		val validationResult = context.getValidationResult();

		checkType(original, candidate, validationResult);

		// A change to the system flag ends validation early, so the result then holds only this
		// violation and any type violation added above.
		if (checkSystemFlag(original, candidate, validationResult)) {
			return validationResult.build();
		}

		// System prompts skip the length check and go through the override rules instead, while
		// other prompts only get the description check.
		if (original.isSystem()) {
			validateSystemPromptUpdate(original, candidate, validationResult);
		} else {
			validateDescription(candidate, validationResult);
		}

		// Names cannot change, so the format is only checked when the name is unchanged.
		if (isSamePromptNameRequested(original, candidate)) {
			validateName(candidate, validationResult);
		} else {
			validationResult.addViolation(PromptDomainError.promptNameCannotBeChanged());
		}

		return validationResult.build();
	}

	private static void checkType(ExtendedPromptValue original, ExtendedPromptValue candidate, DomainValidationResult.DomainValidationResultBuilder result) {
		if (Objects.equals(original.getType(), candidate.getType()))
			return;
		result.addViolation(PromptDomainError.typeCannotBeChanged());
	}

	private boolean checkSystemFlag(ExtendedPromptValue original, ExtendedPromptValue candidate, DomainValidationResult.DomainValidationResultBuilder result) {
		if (Objects.equals(original.isSystem(), candidate.isSystem()))
			return false;

		result.addViolation(PromptDomainError.cannotChangeSystemFlag());
		return true;
	}

	private void validateSystemPromptUpdate(ExtendedPromptValue original, ExtendedPromptValue candidate, DomainValidationResult.DomainValidationResultBuilder result) {

		// When neither side is overridden, a system prompt is being edited without an override,
		// and that is refused.
		if (!original.isOverridden() && !candidate.isOverridden()) {
			result.addViolation(PromptDomainError.cannotModifySystemPromptWithoutOverride());
			return;
		}

		// Dropping an existing override is allowed with no further checks.
		if (original.isOverridden() && !candidate.isOverridden()) {
			return;
		}

		// When the candidate is overridden, a null description counts as unchanged, and any other
		// value must equal the original.
		if (candidate.getDescription() != null && !Objects.equals(original.getDescription(), candidate.getDescription())) {
			result.addViolation(PromptDomainError.systemPromptDescriptionCannotBeChanged());
		}

		// While an override is being turned on, the language prompts must still match the
		// original.
		if (!original.isOverridden() && !Objects.equals(original.getLanguagePrompts(), candidate.getLanguagePrompts())) {
			result.addViolation(PromptDomainError.cannotModifySystemNonOverriddenPromptLanguages());
		}
	}

	private static void checkUniqueName(String promptName, CCExtendedAdminSession adminSession, DomainValidationResult.DomainValidationResultBuilder result) {
		if (VccHelperFunc.checkObjectNameExists(ObjectType.PROMPT, promptName, adminSession)) {
			result.addViolation(DomainError.nameAlreadyExists(promptName));
		}
	}

	public DomainValidationResult validateForDelete(ExtendedPromptValue promptToDelete, VccContext context) {
		val validationResult = context.getValidationResult();

		if (promptToDelete.isSystem()) {
			validationResult.addViolation(PromptDomainError.cannotDeleteSystemPrompt());
		}

		return validationResult.build();
	}

	private static boolean isSamePromptNameRequested(ExtendedPromptValue originalValue, ExtendedPromptValue value) {
		return Objects.equals(originalValue.getName(), value.getName());
	}

	/**
	 * Wraps the exception in a violation on the context's result builder and builds the result at
	 * once.
	 */
	public DomainValidationResult toDomainError(RemovingObjectIsInUseByCampaignDispositionException error, VccContext context) {
		return context.getValidationResult()
				.addViolation(PromptDomainError.objectInUseByCampaignDisposition(error))
				.build();
	}
}
