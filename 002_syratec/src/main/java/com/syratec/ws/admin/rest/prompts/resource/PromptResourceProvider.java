/*
 * Builds the prompt REST endpoint once by wiring a RestToVccEntityCrud for RPrompt over the
 * injected prompt domain CRUD. The lock decorator, the PromptMapper functions, a Long key mapper
 * and a shared TTS voice lookup are all set in the builder. The merge and read mappers get the
 * voices through suppliers bound to each request's admin session and VCC context.
 */
package com.syratec.ws.admin.rest.prompts.resource;

import com.syratec.ws.admin.rest.prompts.model.RPromptCollectionView;
import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.prompts.domain.PromptVccEntityCrud;
import com.syratec.ws.admin.rest.prompts.model.ExtendedPromptValue;
import com.syratec.ws.admin.rest.prompts.model.PromptMapper;
import com.syratec.ws.admin.rest.prompts.model.RPrompt;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PromptResourceProvider {

    /**
     * Used for both the entity type string and the lock domain type, so both follow the PROMPT
     * kind.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.PROMPT;

    private final PromptResource resource;

    @Inject
    PromptResourceProvider(
            PromptVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
    ) {
        // Runs once, since this provider is a Singleton, so all requests share one CRUD and one
        // resource.
        RestEntityCrud<RPrompt> restEntityCrud = getRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps);
        this.resource = new PromptResource(restEntityCrud);
    }

    private static RestEntityCrud<RPrompt> getRestCrud(
            PromptVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps
    ) {
        // Made once and shared by the merger and the read mapper, so both use the same lookup.
        final SerializableBiFunction<CCAdminSession, VccContext, Collection<TtsVoiceValue>> ttsVoicesFunc = getTtsVoicesFunc();

        // The type arguments give, in order, the REST types RPrompt, RPrompt and
        // RPromptCollectionView, the domain type ExtendedPromptValue and Long keys. Operations go
        // through a lock keyed by id for the PROMPT domain type.
        return RestToVccEntityCrud.<RPrompt, RPrompt, RPromptCollectionView, ExtendedPromptValue, Long>advancedBuilder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockById(OBJECT_TYPE.getDomainType()))
                .withDefaultDomainItemFactory(PromptMapper::prepareDefaultDomainItem)
                .withMerger(getMerger(ttsVoicesFunc))
                .withReadItemMapper(getToRestMapper(ttsVoicesFunc))
                .withReadCollectionItemMapper(PromptMapper::toRestCollectionItem)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    private static RestToVccEntityCrud.MergerFunc<RPrompt, ExtendedPromptValue, Long> getMerger(SerializableBiFunction<CCAdminSession, VccContext, Collection<TtsVoiceValue>> ttsVoicesFunc) {
        // For each request's deps, builds a merge that receives a supplier, not a voice list. The
        // lookup runs only if and when PromptMapper calls the supplier.
        return deps -> (restPrompt, domainPrompt) -> PromptMapper.merge(restPrompt, domainPrompt, () -> ttsVoicesFunc.apply(deps.getAdminSession(), deps.getVccContext()));
    }

    private static RestToVccEntityCrud.MapperFunc<RPrompt, ExtendedPromptValue, Long> getToRestMapper(SerializableBiFunction<CCAdminSession, VccContext, Collection<TtsVoiceValue>> ttsVoicesFunc) {
        // Same deferred lookup as the merger, plus the deps' URI service for building the REST
        // view.
        return deps -> PromptMapper.toRest(() -> ttsVoicesFunc.apply(deps.getAdminSession(), deps.getVccContext()), deps.getUriService());
    }

    public static SerializableBiFunction<CCAdminSession, VccContext, Collection<TtsVoiceValue>> getTtsVoicesFunc() {
        // Public so other code can reuse the default-domain TTS voice lookup. It takes the session
        // and context of the call.
        return (session, context) -> VccHelperFunc.getDefaultDomainTtsVoices(session, context);
    }

    public PromptResource getResource() {
        return resource;
    }

}
