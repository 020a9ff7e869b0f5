/*
 * One node in a prompt tree, holding its type, text, nested child prompts and attributes. Nothing
 * changes after construction, and the lists are kept as given.
 */
package com.syratec.ws.ivr.resources.data;

import com.google.gson.annotations.Expose;

import java.util.List;

public class PromptValue {
    @Expose
    private final String promptType;
    @Expose
    private final String text;
    @Expose
    private final List<PromptValue> children;
    @Expose
    private final List<Attribute> attributes;

    public PromptValue(String promptType, String text, List<PromptValue> children, List<Attribute> attributes) {
        this.promptType = promptType;
        this.text = text;
        this.children = children;
        this.attributes = attributes;
    }
}
