/*
 * Checks a new language entry against its parent prompt before creation. Violations are collected
 * into the result builder held by the context, and the built result is returned.
 */
package com.syratec.ws.admin.rest.prompts.languages.domain;

import com.syratec.cc.interfaces.LanguagePromptValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.prompts.domain.PromptDomainError;
import com.syratec.ws.admin.rest.prompts.model.ExtendedPromptValue;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

@Tested
public class PromptLanguageDomainValidator {

    public DomainValidationResult validateForCreate(ExtPromptLangValue entity, ExtendedPromptValue parentPrompt, VccContext context) {

        DomainValidationResult.DomainValidationResultBuilder result = context.getValidationResult();

        // A system prompt accepts new languages only once it is overridden; otherwise the language
        // checks are skipped, so this method adds at most one violation.
        if (parentPrompt.isSystem() && !parentPrompt.isOverridden()) {
            result.addViolation(PromptDomainError.cannotModifySystemPromptWithoutOverride());
        } else {

            String language = entity.getLangPromptValue().getLanguage();

            if (StringUtils.isBlank(language)) {
                result.addViolation(PromptLanguageDomainError.emptyLanguageName());
            } else {
                checkUniqueLanguage(language, parentPrompt.getLanguagePrompts(), result);
            }
        }

        return result.build();
    }

    private static void checkUniqueLanguage(String language, Map<String, LanguagePromptValue> languageToLangPrompt, DomainValidationResult.DomainValidationResultBuilder result) {

        LanguagePromptValue existingLangPrompt = languageToLangPrompt.get(language);
        // An entry under the same language key with a null id does not count, so only a stored
        // language is reported as a duplicate.
        if (existingLangPrompt != null && existingLangPrompt.getId() != null) {
            result.addViolation(PromptLanguageDomainError.languageAlreadyExists(language));
        }
    }

}
