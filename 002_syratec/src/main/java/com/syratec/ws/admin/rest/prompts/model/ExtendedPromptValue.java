/*
 * Pairs a PromptValue with PromptAttributes in one REST-side object and forwards nearly every
 * accessor to one of the two. Identity, name, flags, files, TTS text, durations and language
 * entries go to the PromptValue, while WAV bytes, SSML and language go to the PromptAttributes.
 * Instances come from the Builder, which supplies default attributes when none were given.
 * toBuilder produces a copy whose prompt value is independent of the source. The getters return
 * the held objects and the setters write into them, so edits made through this wrapper change the
 * wrapped PromptValue and PromptAttributes in place.
 */
package com.syratec.ws.admin.rest.prompts.model;

import com.syratec.cc.interfaces.LanguagePromptValue;
import com.syratec.cc.interfaces.PlainPromptValue;
import com.syratec.cc.interfaces.PromptLightValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.prompts.domain.PromptAttributes;

import java.util.HashMap;
import java.util.Hashtable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang.SerializationUtils;

@Data
public class ExtendedPromptValue implements IdObject<Long> {

    private PromptValue         promptValue;
    private PromptAttributes    promptAttributes;

    /**
     * The package-private constructor means code outside this package must start from
     * ExtendedPromptValue.builder() or toBuilder().
     */
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    public static class Builder {

        private PromptValue promptValue;

        /**
         * Records whether promptAttributes(...) was called, so an explicit null survives build()
         * while an untouched builder gets default attributes.
         */
        private boolean             promptAttributesSet;
        private PromptAttributes    promptAttributes;

        public Builder promptValue(PromptValue promptValue) {
            this.promptValue = promptValue;
            return this;
        }

        public Builder promptAttributes(PromptAttributes promptAttributes) {
            this.promptAttributes = promptAttributes;
            promptAttributesSet = true;
            return this;
        }

        /**
         * Example: builder().promptValue(v).build() gets attributes from
         * PromptAttributes.builder().build().
         * builder().promptValue(v).promptAttributes(null).build() keeps null attributes, and any
         * WAV or SSML accessor on that instance then throws NullPointerException.
         */
        public ExtendedPromptValue build() {
            PromptAttributes promptAttributes = this.promptAttributes;
            if(!promptAttributesSet) {
                promptAttributes = defaultPromptAttributes();
            }

            return new ExtendedPromptValue(promptValue, promptAttributes);
        }

        @Override
        public String toString() {
            return "ExtendedPromptValue.Builder(promptValue=" + promptValue + ", promptAttributes=" + promptAttributes
                    + ")";
        }
    }

    private interface ToBuilder {
        Builder toBuilder();
    }

    /**
     * Deep-copies the prompt value through Java serialization, so the PromptValue and everything
     * it holds must be serializable. The attributes are rebuilt through their own builder, and a
     * null promptAttributes makes this throw NullPointerException. The returned builder already
     * has promptAttributesSet true, so build() keeps the copied attributes rather than defaults.
     */
    public Builder toBuilder() {
        return new Builder().promptValue((PromptValue) CastUtils.cast(SerializationUtils.clone(promptValue)))
                .promptAttributes(promptAttributes.toBuilder().build());
    }

    // used by the builder when no prompt attributes were set
    private static PromptAttributes defaultPromptAttributes() {
        return PromptAttributes.builder().build();
    }



    /**
     * Package-private so outside code goes through the builder; stores both references exactly as
     * given, nulls included.
     */
    ExtendedPromptValue(PromptValue promptValue, PromptAttributes promptAttributes) {
        this.promptValue = promptValue;
        this.promptAttributes = promptAttributes;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PromptValue getPromptValue() {
        return promptValue;
    }

    public PromptAttributes getPromptAttributes() {
        return promptAttributes;
    }

    public void setPromptValue(PromptValue promptValue) {
        this.promptValue = promptValue;
    }

    public void setPromptAttributes(PromptAttributes promptAttributes) {
        this.promptAttributes = promptAttributes;
    }

    /**
     * The IdObject id is the wrapped PromptValue's id, and this and the other PromptValue
     * delegates below throw NullPointerException when promptValue is null.
     */
    public Long getId() {
        return getPromptValue().getId();
    }

    public void setId(Long id) {
        getPromptValue().setId(id);
    }

    public String getName() {
        return getPromptValue().getName();
    }

    public void setName(String name) {
        getPromptValue().setName(name);
    }

    public long getFlags() {
        return getPromptValue().getFlags();
    }

    public void setFlags(long flags) {
        getPromptValue().setFlags(flags);
    }

    public String getDescription() {
        return getPromptValue().getDescription();
    }

    public void setDescription(String description) {
        getPromptValue().setDescription(description);
    }

    public String getFilename() {
        return getPromptValue().getFilename();
    }

    /**
     * The language overloads pass the language straight through, so how a language without its own
     * entry is resolved is decided by PromptValue, not here.
     */
    public String getFilename(final String language) {
        return getPromptValue().getFilename(language);
    }

    public void setFilename(String filename) {
        getPromptValue().setFilename(filename);
    }

    public void setFilename(String filename, String language) {
        getPromptValue().setFilename(filename, language);
    }

    public String getTtsXml() {
        return getPromptValue().getTtsXml();
    }

    public String getTtsXml(String language) {
        return getPromptValue().getTtsXml(language);
    }

    public void setTtsXml(String ttsXml) {
        getPromptValue().setTtsXml(ttsXml);
    }

    public void setTtsXml(String ttsXml, String language) {
        getPromptValue().setTtsXml(ttsXml, language);
    }

    public Long getDuration() {
        return getPromptValue().getDuration();
    }

    public Long getDuration(String language) {
        return getPromptValue().getDuration(language);
    }

    public void setDuration(Long duration) {
        getPromptValue().setDuration(duration);
    }

    public void setDuration(Long duration, String language) {
        getPromptValue().setDuration(duration, language);
    }

    public Long getFileSize() {
        return getPromptValue().getFileSize();
    }

    public Long getFileSize(String language) {
        return getPromptValue().getFileSize(language);
    }

    public void setFileSize(Long fileSize) {
        getPromptValue().setFileSize(fileSize);
    }

    public void setFileSize(Long fileSize, String language) {
        getPromptValue().setFileSize(fileSize, language);
    }

    public boolean isSystem() {
        return getPromptValue().isSystem();
    }

    public PromptValue.Type getType() {
        return getPromptValue().getType();
    }

    public PromptValue.Type getType(String language) {
        return getPromptValue().getType(language);
    }

    public HashMap<String,LanguagePromptValue> getLanguagePrompts() {
        return getPromptValue().getLanguagePrompts();
    }

    public void setLanguagePrompts(HashMap<String,LanguagePromptValue> languagePrompts) {
        getPromptValue().setLanguagePrompts(languagePrompts);
    }

    public boolean isMultilanguage() {
        return getPromptValue().isMultilanguage();
    }

    public boolean isIdentical(Object other) {
        return getPromptValue().isIdentical(other);
    }

    public PlainPromptValue getPromptForLanguage(String language) {
        return getPromptValue().getPromptForLanguage(language);
    }

    public boolean isOverridden() {
        return getPromptValue().isOverridden();
    }

    public PromptLightValue toLightValue() {
        return getPromptValue().toLightValue();
    }

    public Object setAttribute(String name, Object value) {
        return getPromptValue().setAttribute(name, value);
    }

    public Object getAttribute(String name) {
        return getPromptValue().getAttribute(name);
    }

    public Object removeAttribute(String name) {
        return getPromptValue().removeAttribute(name);
    }

    public Hashtable getAttributes() {
        return getPromptValue().getAttributes();
    }

    // delegated methods of PromptAttributes
    public byte[] getWavFileContents() {
        // These delegates read and write the PromptAttributes instance, so they throw
        // NullPointerException on an object whose attributes were explicitly built as null.
        return getPromptAttributes().getWavFileContents();
    }

    public String getWavFileContentsAsString() {
        return getPromptAttributes().getWavFileContentsAsString();
    }

    public void setWavFileContents(byte[] wavFileContents) {
        getPromptAttributes().setWavFileContents(wavFileContents);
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
}
