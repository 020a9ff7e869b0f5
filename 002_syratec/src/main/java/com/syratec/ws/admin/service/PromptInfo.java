/*
 * Holds a prompt's name, description, type and language list as plain fields, with nothing checked
 * or derived.
 */
package com.syratec.ws.admin.service;

import java.util.Collection;

/**
 * A prompt: name, description, type and the languages it has.
 */
public class PromptInfo {

    private String name;
    private String description;
    private PromptType type;
    private Collection<String> languages;

    public PromptInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PromptType getType() {
        return type;
    }

    public void setType(PromptType type) {
        this.type = type;
    }

    public Collection<String> getLanguages() {
        return languages;
    }

    /**
     * Stores the collection reference without copying it, so later changes by the caller show
     * through getLanguages, and a null stays null.
     */
    public void setLanguages(Collection<String> languages) {
        this.languages = languages;
    }
}
