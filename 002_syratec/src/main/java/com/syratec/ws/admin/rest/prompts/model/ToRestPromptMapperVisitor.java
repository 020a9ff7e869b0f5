/*
 * Builds REST prompt responses from domain prompts. toRestResponse maps the domain type to a REST
 * type, falling back to UNKNOWN, runs this visitor on it to pick the TTS, WAV or unknown payload,
 * and then copies the shared attributes. toRestResponseCollectionView skips the payload and sets
 * only the type and those shared attributes. Builder XML is kept compressed and Base64 encoded in
 * the domain and is turned back into text here, and audio bytes are sent as Base64 together with
 * an MD5 digest.
 */
package com.syratec.ws.admin.rest.prompts.model;

import com.syratec.cc.interfaces.LanguagePromptValue;
import com.syratec.helper.VisitorResult;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.tts.elements.TtsVoices;
import com.syratec.tts.elements.Utils;
import com.syratec.util.Compression;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.HasDescription;
import com.syratec.ws.admin.rest.common.api.model.HasId;
import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.version.ETagComputeUtils;
import com.google.common.base.Charsets;

import java.util.Collection;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBException;

import lombok.SneakyThrows;

import org.apache.commons.lang.StringUtils;

public class ToRestPromptMapperVisitor extends VisitorResult<RPrompt> implements RPromptType.Visitor {

    private final ExtendedPromptValue domainItem;
    private final Supplier<Collection<TtsVoiceValue>> domainTtsVoices;

    /**
     * The result is read only after accept has run, so every visit branch must set it; each of the
     * three visit methods does.
     */
    public static RPrompt toRestResponse(ExtendedPromptValue domainPrompt, Supplier<Collection<TtsVoiceValue>> domainTtsVoices,
                                         UriService uriService) {
        RPromptType restType = RPromptType.fromDomain(domainPrompt.getType()).orElse(RPromptType.UNKNOWN);
        ToRestPromptMapperVisitor toRestMapper = new ToRestPromptMapperVisitor(domainPrompt, domainTtsVoices);
        restType.accept(toRestMapper);
        RPrompt restPrompt = toRestMapper.getResult();
        setCommonAttributes(domainPrompt, restPrompt, uriService);
        return restPrompt;
    }

    public static RPromptCollectionView toRestResponseCollectionView(ExtendedPromptValue domainPrompt, UriService uriService) {
        RPromptCollectionView view = new RPromptCollectionView();
        RPromptType restType = RPromptType.fromDomain(domainPrompt.getType()).orElse(RPromptType.UNKNOWN);
        view.setType(restType);
        setCommonAttributes(domainPrompt, view, uriService);
        return view;
    }

    /**
     * Generic over the full prompt and the collection view, so both get the same id, name,
     * description, flags and language links. The id is the numeric domain id written as a string.
     */
    public static <T extends HasId & HasName & HasDescription & PromptCommonDataSetter> void setCommonAttributes(
            ExtendedPromptValue domainPrompt, T restPrompt, UriService uriService) {
        restPrompt.setId(String.valueOf(domainPrompt.getId()));
        restPrompt.setIsSystem(domainPrompt.isSystem());
        restPrompt.setName(domainPrompt.getName());
        // Each language prompt entry becomes a URI reference built from the language prompt's id,
        // its language and the parent prompt id. The map keys are not used.
        restPrompt.setLanguagePrompts(domainPrompt.getLanguagePrompts().entrySet().stream()
                .map(entry -> toUriReference(entry, domainPrompt.getId(), uriService))
                .collect(Collectors.toSet()));
        restPrompt.setIsOverridden(domainPrompt.isOverridden());
        restPrompt.setIsSystem(domainPrompt.isSystem());
        restPrompt.setDescription(domainPrompt.getDescription());
    }

    private static UriReference toUriReference(Map.Entry<String, LanguagePromptValue> domainLangPromptEntry,
                                               Long promptId, UriService uriService) {
        LanguagePromptValue domainLangPrompt = domainLangPromptEntry.getValue();
        return uriService.getRefTo(ResourceId.PROMPT_LANGUAGE, domainLangPrompt.getId(), domainLangPrompt.getLanguage(), promptId);
    }

    @Override
    public void visitTts(RPromptType restType) {
        // TTS prompts also return their stored audio bytes, with the same Base64 and MD5 handling
        // as WAV prompts, alongside the decoded builder XML and the generated SSML.
        byte[] wavFileContents = domainItem.getWavFileContents();
        setResult(
                RPrompt.ttsPrompt(
                        RTtsPrompt.builder()
                                .wavDataBase64(RMapperUtils.bytesToBase64(wavFileContents))
                                .wavDataMd5(ETagComputeUtils.getMd5Digest(wavFileContents))
                                .builderXml(toRestBuilderXml(domainItem.getTtsXml()))
                                .ssml(getSsml(domainItem.getTtsXml(), domainTtsVoices.get()))
                                .build()
                )
        );
    }

    @Override
    public void visitWavPcmu8KMono(RPromptType restType) {
        byte[] wavFileContents = domainItem.getWavFileContents();
        setResult(
                RPrompt.wavPrompt(
                        RWavPcmu8KMonoPrompt.builder()
                                .wavDataBase64(RMapperUtils.bytesToBase64(wavFileContents))
                                .wavDataMd5(ETagComputeUtils.getMd5Digest(wavFileContents))
                                .build()
                )
        );
    }

    @Override
    public void visitUnknown(RPromptType restType) {
        setResult(RPrompt.unknown());
    }

    @SneakyThrows
    public static String toRestBuilderXml(String domainBuilderXml) {
        if (StringUtils.isBlank(domainBuilderXml)) {
            return null;
        } else {
            return new String(Compression.decompressBase64(domainBuilderXml), Charsets.UTF_8);
        }
    }

    /**
     * The voice collection is wrapped so its default voices are supplied when rendering. An XML
     * binding failure is caught and returns null, so the response carries no SSML instead of
     * failing.
     */
    public static String getSsml(String domainBuilderXml, Collection<TtsVoiceValue> ttsVoiceValues) {
        TtsVoices ttsVoices = new TtsVoices(ttsVoiceValues);
        try {
            return SecureValue.extract(Utils.elementToXml(
                    TTSSerializer.getInstance().unmarshall(domainBuilderXml), ttsVoices.getDefaultVoices()));
        } catch (JAXBException e) {
            return null;
        }
    }

    private ToRestPromptMapperVisitor(ExtendedPromptValue domainItem, Supplier<Collection<TtsVoiceValue>> domainTtsVoices) {
        this.domainItem = domainItem;
        this.domainTtsVoices = domainTtsVoices;
    }
}
