/*
 * Supplies prompt CRUD operations bound to one REST id. It wraps the single injected
 * PromptVccEntityCrud with the PROMPT object kind and the given id through VccCrudUtils.
 */
package com.syratec.ws.admin.rest.prompts.resource;

import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.prompts.domain.PromptVccEntityCrud;
import com.syratec.ws.admin.rest.prompts.model.ExtendedPromptValue;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrudUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.NonNull;

@Singleton
public class ParentPromptVccCrudProvider {

    private final PromptVccEntityCrud promptVccEntityCrud;

    @Inject
    public ParentPromptVccCrudProvider(@NonNull PromptVccEntityCrud promptVccEntityCrud) {
        this.promptVccEntityCrud = promptVccEntityCrud;
    }

    /**
     * Makes a fresh contextual wrapper on each call, with Long domain keys and ExtendedPromptValue
     * items. The id goes in as the same string the client sent.
     */
    public ContextualVccEntityCrud<ExtendedPromptValue, Long> getForRestId(String restId) {
        return VccCrudUtils.addContext(promptVccEntityCrud, RObjectKind.PROMPT, restId);
    }

}
