/*
 * Applies an incoming REST prompt language onto an existing domain prompt language during an
 * update. mergeForUpdate first carries over the language. Then, when the merge mode yields a type,
 * it dispatches on that type to a fresh instance of this visitor, which copies the matching TTS
 * builder XML or WAV payload. Each field is read through the merge mode, and the value it yields
 * is handed to a setter lambda, so the merge mode governs what reaches the domain item.
 */
package com.syratec.ws.admin.rest.prompts.languages.model;

import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.prompts.domain.PromptVccEntityCrud;
import com.syratec.ws.admin.rest.prompts.languages.domain.ExtPromptLangValue;
import com.syratec.ws.admin.rest.prompts.model.RPromptType;
import com.syratec.ws.admin.rest.prompts.model.ToDomainPromptMergeVisitor;
import com.google.common.base.Strings;

import java.util.Collection;
import java.util.function.Supplier;

/**
 * Merges a {@link RPromptType prompt type} of a {@link RPromptLanguage REST prompt}
 * to a {@link ExtPromptLangValue corresponding domain prompt} with respect to the desired {@link MergeMode merge mode}.
 */
public class ToDomainPromptLanguageMerger implements RPromptType.Visitor {

	private final MergeMode mergeMode;
	private final RPromptLanguage restItem;
	private final ExtPromptLangValue domainItem;
	private final Supplier<Collection<TtsVoiceValue>> ttsVoicesSupplier;

	public static void mergeForUpdate(
			MergeMode mergeMode,
			RPromptLanguage restItem,
			ExtPromptLangValue domainItem,
			Supplier<Collection<TtsVoiceValue>> ttsVoicesSupplier) {
		// The language is merged before and apart from the type, so it is already applied even if
		// the type branch below throws for an UNKNOWN type.
		mergeMode.getFrom(restItem::getLanguage)
				.set(restLang -> domainItem.getLangPromptValue().setLanguage(restLang));
		mergeMode.getFrom(restItem::getType)
				.set(restType -> restType.accept(
						new ToDomainPromptLanguageMerger(mergeMode, restItem, domainItem, ttsVoicesSupplier)));
	}

	/**
	 * Resets all three audio representations, so switching a prompt between TTS and WAV leaves no
	 * data from the previous type behind.
	 */
	private static void clearAudioAttributes(ExtPromptLangValue languageValue) {
		languageValue.getLangPromptValue().setTtsXml(null);
		languageValue.setSsml(null);
		languageValue.setWavFileContents(null);
	}

	@Override
	public void visitTts(RPromptType restType) {
		mergeMode.getFrom(restItem::getTtsPrompt).set(restTtsPrompt ->
				mergeMode.getFrom(restTtsPrompt::getBuilderXml).set(restBuilderXml -> {
					clearAudioAttributes(domainItem);
					String domainCompressedBuilderXml = ToDomainPromptMergeVisitor.toDomainBuilderXml(restBuilderXml);
					// nullToEmpty keeps the TTS XML non-null: if the conversion yields null, an
					// empty string is stored.
					domainItem.getLangPromptValue().setTtsXml(Strings.nullToEmpty(domainCompressedBuilderXml));

					// The SSML is derived from the domain form of the XML rather than the REST
					// one. This is the only place the voice supplier is invoked, so voices are
					// fetched only when TTS builder XML is actually merged.
					String ssml = PromptVccEntityCrud.getSsmlFromBuilderXml(domainCompressedBuilderXml, ttsVoicesSupplier.get());
					domainItem.setSsml(ssml);
				}));
	}

	@Override
	public void visitWavPcmu8KMono(RPromptType restType) {
		mergeMode.getFrom(restItem::getWavPrompt).set(wavPrompt ->
				mergeMode.getFrom(wavPrompt::getWavDataBase64).set(restWavBase64 -> {
					clearAudioAttributes(domainItem);
					domainItem.setWavFileContents(RMapperUtils.base64ToBytes(restWavBase64));
				}));
	}

	@Override
	public void visitUnknown(RPromptType restType) {
		throw new UnsupportedOperationException("Unexpected [UNKNOWN] prompt type in request");
	}

	private ToDomainPromptLanguageMerger(
			MergeMode mergeMode,
			RPromptLanguage restItem,
			ExtPromptLangValue domainItem,
			Supplier<Collection<TtsVoiceValue>> ttsVoicesSupplier) {
		this.mergeMode = mergeMode;
		this.restItem = restItem;
		this.domainItem = domainItem;
		this.ttsVoicesSupplier = ttsVoicesSupplier;
	}
}
