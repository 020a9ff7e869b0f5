/*
 * Setters a REST prompt model exposes for the system flag, overridden flag and language prompt
 * references.
 */
package com.syratec.ws.admin.rest.prompts.model;

import com.syratec.ws.admin.rest.common.api.model.UriReference;

import java.util.Set;

public interface PromptCommonDataSetter {

    void setIsSystem(Boolean isSystem);

    void setIsOverridden(Boolean isOverridden);

    void setLanguagePrompts(Set<UriReference> languagePrompts);
}
