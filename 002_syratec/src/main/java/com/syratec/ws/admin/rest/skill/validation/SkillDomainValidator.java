/*
 * Checks skill data before the admin session is asked to create or save it. Every violation is
 * added to a DomainValidationResult builder, so one call reports all problems at once, and callers
 * decide whether to throw. Creation has only a name, so it checks the name's format and that no
 * object of the skill type already has it. Update checks the name with the candidate's own id
 * excluded, the optional description length, and that each referenced user and prompt id exists in
 * the session.
 */
package com.syratec.ws.admin.rest.skill.validation;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupPromptValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.SkillsInjector;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValueNames;
import com.syratec.ws.validators.exceptions.ValidationException;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

import org.apache.commons.lang.StringUtils;

public class SkillDomainValidator {
    private final VccNameValidator vccNameValidator;
    private final ObjectType objectType;

    @Inject
    @Builder
    public SkillDomainValidator(@NonNull VccNameValidator vccNameValidator,
                                @NonNull @SkillsInjector ObjectType objectType) {
        this.vccNameValidator = vccNameValidator;
        this.objectType = objectType;
    }

    /**
     * The name is wrapped in a NamedIdValue with a null id only because the result builder needs
     * an entity. The duplicate check here matches any existing object with that name, with no id
     * excluded.
     */
    public DomainValidationResult validateForCreate(final String skillName,
                                                    final CCExtendedAdminSession adminSession) {
        NamedIdObject<Object> entity = new NamedIdValue(null, skillName);

        DomainValidationResultBuilder validationResult = DomainValidationResult.customBuilder(objectType, entity);
        vccNameValidator.validateName(entity.getName(), validationResult);
        vccNameValidator.validateDuplicateName(
                (nameToValidate) -> VccHelperFunc.checkObjectNameExists(objectType, nameToValidate, adminSession),
                entity.getName(), validationResult);
        return validationResult.build();
    }

    /**
     * The duplicate predicate ignores an object whose id equals the candidate's, so saving a skill
     * under its unchanged name is not flagged.
     */
    private void validateName(final NamedIdObject<Long> candidate,
                              final CCExtendedAdminSession adminSession,
                              final DomainValidationResultBuilder validationResult) {
        final Predicate<String> isDuplicateName = name ->
                VccHelperFunc.checkObjectNameExistsWithDifferentId(objectType, name, candidate.getId(), adminSession);

        vccNameValidator.validateName(candidate.getName(), validationResult);
        vccNameValidator.validateDuplicateName(isDuplicateName, candidate.getName(), validationResult);
    }

    /**
     * A null, empty or whitespace-only description is skipped. Otherwise the limit is 250
     * characters: a 251-character description adds one descriptionTooLong violation carrying 251
     * and 250.
     */
    private static void validateDescription(final UserGroupFullValue entity, DomainValidationResultBuilder result) {
        final String description = entity.getDescription();

        if (!StringUtils.isBlank(description)) {
            try {
                CommonValidators.checkMaxLength(description, ValueNames.PROMPT_DESCRIPTION, 250);
            } catch (ValidationException e) {
                result.addViolation(DomainError.descriptionTooLong(e, description.length(), 250));
            }
        }
    }

    public DomainValidationResult validateForUpdate(final UserGroupFullValue original,
                                                    final UserGroupFullValue candidate,
                                                    final CCExtendedAdminSession adminSession) {
        // The builder is bound to the candidate, so every violation below refers to it. Each
        // missing user or prompt id adds its own violation. For example, users 1, 2 and 5 where
        // only 5 is unknown yield one USERS violation for id 5.
        DomainValidationResultBuilder validationResult = DomainValidationResult.customBuilder(objectType, candidate);

        // Two skills can't be named the same. If another skill with a different id already has the
        // candidate's name, the rename is not valid
        validateName(candidate, adminSession, validationResult);
        // Description is optional.
        validateDescription(candidate, validationResult);

        // Ensure assigned users exist.
        VccHelperFunc.getMissingObjectIds(ObjectType.USER, ImmutableList.copyOf(candidate.getUsers()), adminSession)
                .forEach((missingId) -> validationResult.addViolation(
                        DomainError.objectNotFoundById(RSkillProperty.USERS, ObjectType.USER, missingId)));

        // Ensure prompts selected for skill exist.
        VccHelperFunc.getMissingObjectIds(
                        ObjectType.PROMPT,
                        Arrays.stream(candidate.getPrompts())
                                .map(UserGroupPromptValue::getPromptId)
                                .collect(Collectors.toList()),
                        adminSession)
                .forEach((missingId) -> validationResult.addViolation(
                        DomainError.objectNotFoundById(RSkillProperty.PROMPTS, ObjectType.PROMPT, missingId)));

        return validationResult.build();
    }

}
