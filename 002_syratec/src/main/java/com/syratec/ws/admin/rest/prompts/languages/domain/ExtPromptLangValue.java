/*
 * Pairs one language variant of a prompt with its prompt attributes (WAV bytes, SSML, language,
 * update flag) and exposes the pair as an object whose id is the language prompt's id. The WAV,
 * SSML and language accessors forward to the attributes object, so reads and writes land there
 * rather than on the language prompt. The prompt type, by contrast, is derived from the language
 * prompt's TTS XML.
 */
package com.syratec.ws.admin.rest.prompts.languages.domain;

import com.syratec.cc.interfaces.LanguagePromptValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.prompts.domain.PromptAttributes;
import com.syratec.ws.admin.rest.prompts.model.ExtendedPromptValue;

import lombok.Builder;
import lombok.Data;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;

@Data
@Builder(builderClassName = "Builder")
public class ExtPromptLangValue implements IdObject<Long> {

    private LanguagePromptValue langPromptValue;
    /**
     * Defaults to an empty attributes object, so the forwarding accessors below have a target when
     * the builder is not given one.
     */
    @lombok.Builder.Default
    private PromptAttributes promptAttributes = PromptAttributes.builder().build();

    public PromptValue.Type getType() {
        // A null, empty or whitespace-only TTS XML gives FILE; any other text, for example
        // "<speak/>", gives TTS.
        return StringUtils.isBlank(langPromptValue.getTtsXml()) ? PromptValue.Type.FILE : PromptValue.Type.TTS;
    }

    @Override
    public Long getId() {
        // Requires langPromptValue to be set, because the builder leaves it null unless it is
        // given one.
        return langPromptValue.getId();
    }

    // Deep copy: the language prompt is cloned via serialization, the attributes via their own builder
    public Builder toBuilder() {
        return new Builder()
                .langPromptValue((LanguagePromptValue) CastUtils.cast(SerializationUtils.clone(this.langPromptValue)))
                .promptAttributes(promptAttributes.toBuilder().build());
    }

    public byte[] getWavFileContents() {
        return getPromptAttributes().getWavFileContents();
    }

    public String getWavFileContentsAsString() {
        return getPromptAttributes().getWavFileContentsAsString();
    }

    public void setWavFileContents(byte[] bytes) {
        getPromptAttributes().setWavFileContents(bytes);
    }

    public boolean isWavContentsUpdated() {
        return getPromptAttributes().isWavContentsUpdated();
    }

    public String getSsml() {
        return getPromptAttributes().getSsml();
    }

    public String getLanguage() {
        return getPromptAttributes().getLanguage();
    }

    public void setWavContentsUpdated(boolean wavContentsUpdated) {
        getPromptAttributes().setWavContentsUpdated(wavContentsUpdated);
    }

    public void setSsml(String ssml) {
        getPromptAttributes().setSsml(ssml);
    }

    public void setLanguage(String language) {
        getPromptAttributes().setLanguage(language);
    }

    private interface ToBuilder {
        ExtendedPromptValue.Builder toBuilder();

    }
}
