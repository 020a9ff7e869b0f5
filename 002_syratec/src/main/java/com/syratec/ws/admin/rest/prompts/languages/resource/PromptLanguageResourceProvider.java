/*
 * Assembles the prompt language REST resource once, as a singleton. The injected constructor first
 * builds a factory of domain-level CRUDs for one parent prompt. The second constructor wraps that
 * in a factory of REST CRUDs that add key mapping, a lock tied to the parent prompt, merging and
 * mapping, and hands it to a single PromptLanguageResource. Both factories are lambdas, so
 * per-prompt CRUDs are built only when a request supplies a prompt id.
 */
package com.syratec.ws.admin.rest.prompts.languages.resource;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.VccFileService;
import com.syratec.ws.admin.rest.prompts.languages.domain.ExtPromptLangValue;
import com.syratec.ws.admin.rest.prompts.languages.domain.PromptLanguageDomainValidator;
import com.syratec.ws.admin.rest.prompts.languages.domain.PromptLanguageVccEntityCrud;
import com.syratec.ws.admin.rest.prompts.languages.model.PromptLanguageMapper;
import com.syratec.ws.admin.rest.prompts.languages.model.RPromptLanguage;
import com.syratec.ws.admin.rest.prompts.model.SpeechCreateSettings;
import com.syratec.ws.admin.rest.prompts.resource.ParentPromptVccCrudProvider;
import com.syratec.ws.admin.rest.prompts.resource.PromptResourceProvider;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides an instance of the {@link PromptLanguageResource}.
 */
@Singleton
public class PromptLanguageResourceProvider {
	private static final RObjectKind OBJECT_TYPE = RObjectKind.PROMPT_LANGUAGE;

	private final PromptLanguageResource resource;

	@Inject
	PromptLanguageResourceProvider(
			ParentPromptVccCrudProvider promptVccCrudProvider,
			PromptLanguageDomainValidator domainValidator,
			VccLockDecorator vccLockDecorator,
			RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps,
			VccFileService vccFileService,
			SpeechCreateSettings speechCreateSettings) {
		this(
				createVccCrudFactory(promptVccCrudProvider, domainValidator, vccFileService, speechCreateSettings),
				vccLockDecorator,
				autoWiredDeps);
	}

	/**
	 * Accepts the domain CRUD factory directly so tests can substitute it, bypassing the
	 * dependencies the injected constructor needs to build one.
	 */
	@VisibleForTesting
	PromptLanguageResourceProvider(
			VccEntityCrudFactory<ExtPromptLangValue, Long> vccCrudFactory,
			VccLockDecorator vccLockDecorator,
			RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
		RestEntityCrudFactory<RPromptLanguage> restDataCrudFactory = createRestCrudFactory(
				vccCrudFactory, vccLockDecorator, autoWiredDeps);
		this.resource = new PromptLanguageResource(restDataCrudFactory);
	}

	private static VccEntityCrudFactory<ExtPromptLangValue, Long> createVccCrudFactory(
			ParentPromptVccCrudProvider promptVccCrudProvider,
			PromptLanguageDomainValidator domainValidator,
			VccFileService vccFileService,
			SpeechCreateSettings speechCreateSettings) {

		return restPromptId -> {
			// The REST prompt id is converted to the numeric key of a PROMPT object before the
			// domain CRUD is built for it.
			Long vccPromptId = KeyMapper.longKeyMapper().toVccKey(restPromptId, RObjectKind.PROMPT);
			// The parent prompt's own CRUD is looked up with the original REST id, while the
			// language CRUD receives the converted numeric id.
			return PromptLanguageVccEntityCrud.builder()
					.promptId(vccPromptId)
					.domainValidator(domainValidator)
					.promptVccCrud(promptVccCrudProvider.getForRestId(restPromptId))
					.vccFileService(vccFileService)
					.speechCreateSettings(speechCreateSettings)
					.build();
		};
	}

	private RestEntityCrudFactory<RPromptLanguage> createRestCrudFactory(
			VccEntityCrudFactory<ExtPromptLangValue, Long> vccCrudFactory,
			VccLockDecorator vccLockDecorator,
			RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
		return restPromptId -> {
			// The conversion is repeated here because the lock below is keyed by the numeric
			// parent id, not the REST string.
			Long parentPromptId = KeyMapper.longKeyMapper().toVccKey(restPromptId, RObjectKind.PROMPT);
			VccEntityCrud<ExtPromptLangValue, Long> languageVccCrud =
					vccCrudFactory.createChildCrudForParentId(restPromptId);

			// The voice lookup function is taken once per REST CRUD and shared by the merger and
			// both mappers.
			SerializableBiFunction<CCAdminSession, VccContext, Collection<TtsVoiceValue>> ttsVoicesFunc =
					PromptResourceProvider.getTtsVoicesFunc();

			// The domain CRUD is paired with a lock obtained for the parent prompt's domain type
			// and numeric id. The same mapper serves single reads and collection reads, so both
			// return items of the same shape.
			return RestToVccEntityCrud.<RPromptLanguage, ExtPromptLangValue, Long>builder()
					.withEntityType(OBJECT_TYPE.toString())
					.withVccCrud(
							languageVccCrud,
							vccLockDecorator.lockByParentId(
									OBJECT_TYPE.getDomainTypeOfParent(), parentPromptId))
					.withDefaultDomainItemFactory(PromptLanguageMapper::createDefaultPromptLanguageItem)
					.withMerger(getMerger(ttsVoicesFunc))
					.withReadItemMapper(getToRestMapper(ttsVoicesFunc))
					.withReadCollectionItemMapper(getToRestMapper(ttsVoicesFunc))
					.withKeyMapper(KeyMapper.longKeyMapper())
					.withAutoWiredDeps(autoWiredEntityCrudDeps)
					.build();
		};
	}

	private static RestToVccEntityCrud.MergerFunc<RPromptLanguage, ExtPromptLangValue, Long> getMerger(
			SerializableBiFunction<CCAdminSession, VccContext, Collection<TtsVoiceValue>> ttsVoicesFunc) {
		// The merger is curried over deps: the session and VCC context are read from deps only
		// when the voice supplier is called, so voices are looked up only if the merge actually
		// calls it.
		return deps -> (restItem, domainItem) -> PromptLanguageMapper
				.merge(restItem, domainItem, () -> ttsVoicesFunc.apply(deps.getAdminSession(), deps.getVccContext()));
	}

	private static RestToVccEntityCrud.MapperFunc<RPromptLanguage, ExtPromptLangValue, Long> getToRestMapper(
			SerializableBiFunction<CCAdminSession, VccContext, Collection<TtsVoiceValue>> ttsVoicesFunc) {
		// Same deferred voice lookup as the merger, bound to the deps of the read operation.
		return deps -> domainItem -> PromptLanguageMapper
				.toRest(domainItem, () -> ttsVoicesFunc.apply(deps.getAdminSession(), deps.getVccContext()));
	}

	public PromptLanguageResource getResource() {
		return resource;
	}
}
