/*
 * Lists the prompt properties that validation errors can point at. Each constant builds a delegate
 * IRestProperty from one or more path segments, and every interface method forwards to that
 * delegate.
 */
package com.syratec.ws.admin.rest.prompts.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.prompts.model.RPrompt;

@AssertRestProperty(RPrompt.class)
public enum RPromptProperty implements IRestProperty {

    DESCRIPTION("description"),
    TYPE("type"),
    NAME("name"),
    IS_SYSTEM_PROMPT("isSystem"),
    IS_OVERRIDDEN("isOverridden"),
    LANGUAGE_PROMPTS("languagePrompts"),
    /**
     * Several segments give a nested path, here wavDataBase64 under wavPrompt. The two TTS
     * constants below share the ttsPrompt parent and differ only in the leaf.
     */
    WAV_PROMPT_DATA_BASE_64("wavPrompt", "wavDataBase64"),
    TTS_PROMPT_BUILDER_XML("ttsPrompt", "builderXml"),
    TTS_PROMPT_DATA_BASE_64("ttsPrompt", "wavDataBase64")
    ;

    /**
     * Built once per constant in the constructor from IRestProperty.simple, and never replaced.
     */
    private final IRestProperty delegate;

    RPromptProperty(String firstPathSegment, String... restPathSegments) {
        this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
    }

    @Override
    public String getPath() {
        return delegate.getPath();
    }

    @Override
    public String getPropertyName() {
        return delegate.getPropertyName();
    }

    @Override
    public String getDisplayName() {
        return delegate.getDisplayName();
    }

    /**
     * Returns whatever the delegate builds, so the result is a plain IRestProperty, not an
     * RPromptProperty constant. The append methods below work the same way.
     */
    @Override
    public IRestProperty atIndex(int index, IRestProperty elementProperty) {
        return delegate.atIndex(index, elementProperty);
    }

    @Override
    public IRestProperty atIndex(int index, String elementProperty) {
        return delegate.atIndex(index, elementProperty);
    }

    @Override
    public IRestProperty atIndex(int index) {
        return delegate.atIndex(index);
    }

    @Override
    public IRestProperty append(IRestProperty property) {
        return delegate.append(property);
    }

    @Override
    public IRestProperty append(String elementProperty) {
        return delegate.append(elementProperty);
    }

}
