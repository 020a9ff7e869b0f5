/*
 * Groups prompt content of one type and language, with an optional image and thumbnail and a list
 * of child PromptValue nodes. Every field is exposed for JSON, and only the thumbnail can change
 * after construction.
 */
package com.syratec.ws.ivr.resources.data;

import com.google.gson.annotations.Expose;

import java.util.List;

public class PromptContainer {
    @Expose
    private final String promptType;
    @Expose
    private final String lang;
    @Expose
    private final String image;
    @Expose
    private String thumbnail;
    @Expose
    private final List<PromptValue> children;

    public PromptContainer(String promptType, String lang, String image, List<PromptValue> children) {
        // This constructor leaves the thumbnail null.
        this(promptType, lang, image, null, children);
    }

    public PromptContainer(String promptType, String lang, String image, String thumbnail, List<PromptValue> children) {
        this.promptType = promptType;
        this.lang = lang;
        this.image = image;
        this.children = children;
        this.thumbnail = thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
