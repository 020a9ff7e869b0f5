/*
 * Applies a REST prompt request onto an existing domain prompt, with the request's prompt type
 * choosing the branch. mergeWithDomain reads that type through the merge mode and, in its
 * callback, builds a visitor over the same request, domain object and voice supplier, then
 * dispatches on the type. visitTts or visitWavPcmu8KMono then reads its nested fields through the
 * same merge mode. Each branch first clears all audio fields, so the domain prompt ends up holding
 * only TTS data or only WAV bytes. The domain object is changed in place and also returned.
 */
package com.syratec.ws.admin.rest.prompts.model;

import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.util.Compression;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.prompts.domain.PromptVccEntityCrud;
import com.google.common.base.Charsets;
import com.google.common.base.Strings;

import java.util.Collection;
import java.util.function.Supplier;

import org.apache.commons.lang.StringUtils;

public class ToDomainPromptMergeVisitor implements RPromptType.Visitor {

    private final MergeMode mergeMode;
    private final RPrompt restItem;
    private final ExtendedPromptValue domainItem;
    private final Supplier<Collection<TtsVoiceValue>> ttsVoicesSupplier;

    /**
     * Returns the same domainItem it was given. The voice supplier is called only inside the TTS
     * builder-XML callback, so voices are looked up only when TTS XML is actually set.
     */
    public static ExtendedPromptValue mergeWithDomain(MergeMode mergeMode, RPrompt restItem, ExtendedPromptValue domainItem,
                                                      Supplier<Collection<TtsVoiceValue>> domainTtsVoicesSupplier) {
        mergeMode
                .getFrom(restItem::getType)
                .set(r -> {
                    r.accept(new ToDomainPromptMergeVisitor(mergeMode, restItem, domainItem, domainTtsVoicesSupplier));
                });
        return domainItem;
    }

    @Override
    public void visitTts(RPromptType restType) {
        mergeMode
                .getFrom(restItem::getTtsPrompt)
                .set(r ->
                        mergeMode
                                .getFrom(r::getBuilderXml)
                                .set(restBuilderXml -> {
                                    clearAudioAttributes(domainItem);
                                    // The XML is stored UTF-8 encoded, compressed and Base64
                                    // wrapped. A blank value becomes null here, so ttsXml is
                                    // stored as an empty string while the SSML helper receives
                                    // null.
                                    String domainCompressedBuilderXml = toDomainBuilderXml(restBuilderXml);
                                    domainItem.setTtsXml(Strings.nullToEmpty(domainCompressedBuilderXml));
                                    String ssml = PromptVccEntityCrud.getSsmlFromBuilderXml(domainCompressedBuilderXml, ttsVoicesSupplier.get());
                                    domainItem.setSsml(ssml);
                                })
                );
    }

    @Override
    public void visitWavPcmu8KMono(RPromptType restType) {
        mergeMode
                .getFrom(restItem::getWavPrompt)
                .set(r ->
                        mergeMode
                                .getFrom(r::getWavDataBase64)
                                .set(wavBase64 -> {
                                    clearAudioAttributes(domainItem);
                                    // The decoded raw bytes go into the domain prompt. TTS XML and
                                    // SSML were cleared just above, so a prompt switched from TTS
                                    // to WAV keeps no stale TTS data.
                                    domainItem.setWavFileContents(RMapperUtils.base64ToBytes(wavBase64));
                                })
                );
    }

    @Override
    public void visitUnknown(RPromptType restType) {
        // An UNKNOWN type in a request is rejected with an exception instead of being merged.
        throw new UnsupportedOperationException("Unexpected [UNKNOWN] prompt type in request");
    }

    private static void clearAudioAttributes(ExtendedPromptValue promptValue) {
        promptValue.setTtsXml(null);
        promptValue.setSsml(null);
        promptValue.setWavFileContents(null);
    }

    /**
     * Example: "  " returns null. Any other text is turned into UTF-8 bytes, compressed and Base64
     * encoded, which is the form that ToRestPromptMapperVisitor.toRestBuilderXml reverses.
     */
    public static String toDomainBuilderXml(String restBuilderXml) {
        if (StringUtils.isBlank(restBuilderXml)) {
            return null;
        } else {
            return Compression.compressBase64(restBuilderXml.getBytes(Charsets.UTF_8));
        }
    }

    private ToDomainPromptMergeVisitor(MergeMode mergeMode, RPrompt restItem,
                                       ExtendedPromptValue domainItem, Supplier<Collection<TtsVoiceValue>> ttsVoicesSupplier) {
        this.mergeMode = mergeMode;
        this.restItem = restItem;
        this.domainItem = domainItem;
        this.ttsVoicesSupplier = ttsVoicesSupplier;
    }
}
