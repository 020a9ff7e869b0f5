/*
 * Builds the REST representation of a domain prompt language by dispatching on its type.
 * toRestResponse maps the domain type to an RPromptType, falling back to UNKNOWN when no mapping
 * exists. It then lets this visitor build the type-specific body and stamps the id and language
 * onto whatever result was produced. The voice supplier is consulted only for TTS prompts.
 */
package com.syratec.ws.admin.rest.prompts.languages.model;

import com.syratec.helper.VisitorResult;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.prompts.languages.domain.ExtPromptLangValue;
import com.syratec.ws.admin.rest.prompts.model.RPromptType;
import com.syratec.ws.admin.rest.prompts.model.ToRestPromptMapperVisitor;
import com.syratec.ws.admin.rest.resources.crud.domain.version.ETagComputeUtils;

import java.util.Collection;
import java.util.function.Supplier;

/**
 * Maps a {@link ExtPromptLangValue domain prompt} to a {@link RPromptLanguage corresponding REST prompt}.
 */
public class ToRestPromptLanguageMapper
		extends VisitorResult<RPromptLanguage>
		implements RPromptType.Visitor {

	private final ExtPromptLangValue domainPromptLang;
	private final Supplier<Collection<TtsVoiceValue>> domainTtsVoices;

	@Override
	public void visitTts(RPromptType restType) {
		// TTS prompts also expose the stored WAV bytes; the base64 payload and its MD5 digest are
		// both computed from this same array, so they describe identical content.
		byte[] wavFileContents = domainPromptLang.getWavFileContents();
		// The SSML in the response is computed from the stored TTS XML together with the voice
		// list obtained from the supplier at this moment.
		setResult(RPromptLanguage.ttsPrompt(RTtsPromptLanguage.builder()
				.wavDataBase64(RMapperUtils.bytesToBase64(wavFileContents))
				.wavDataMd5(ETagComputeUtils.getMd5Digest(wavFileContents))
				.builderXml(ToRestPromptMapperVisitor.toRestBuilderXml(domainPromptLang.getLangPromptValue().getTtsXml()))
				.ssml(ToRestPromptMapperVisitor.getSsml(domainPromptLang.getLangPromptValue().getTtsXml(), domainTtsVoices.get()))
				.build()));
	}

	@Override
	public void visitWavPcmu8KMono(RPromptType restType) {
		byte[] wavFileContents = domainPromptLang.getWavFileContents();
		setResult(RPromptLanguage.wavPrompt(RWavPcmu8KMonoPromptLanguage.builder()
				.wavDataBase64(RMapperUtils.bytesToBase64(wavFileContents))
				.wavDataMd5(ETagComputeUtils.getMd5Digest(wavFileContents))
				.build()));
	}

	@Override
	public void visitUnknown(RPromptType restType) {
		setResult(RPromptLanguage.unknown());
	}

	public static RPromptLanguage toRestResponse(ExtPromptLangValue domainPromptLang, Supplier<Collection<TtsVoiceValue>> domainTtsVoices) {
		// Example: a domain type with no REST counterpart becomes UNKNOWN, so visitUnknown yields
		// RPromptLanguage.unknown(), which still receives the id and language below.
		RPromptType restType = RPromptType.fromDomain(domainPromptLang.getType()).orElse(RPromptType.UNKNOWN);
		ToRestPromptLanguageMapper toRestMapper = new ToRestPromptLanguageMapper(domainPromptLang, domainTtsVoices);
		restType.accept(toRestMapper);
		RPromptLanguage restPromptLanguage = toRestMapper.getResult();
		restPromptLanguage.setId(String.valueOf(domainPromptLang.getId()));
		restPromptLanguage.setLanguage(domainPromptLang.getLangPromptValue().getLanguage());
		return restPromptLanguage;
	}

	private ToRestPromptLanguageMapper(ExtPromptLangValue domainPromptLang, Supplier<Collection<TtsVoiceValue>> domainTtsVoices) {
		this.domainPromptLang = domainPromptLang;
		this.domainTtsVoices = domainTtsVoices;
	}
}
