/*
 * Extends PlainPromptValue with an id and a language.
 */
package com.syratec.cc.interfaces;

/**
 * The recording of a multi-language prompt for one language.
 */
public class LanguagePromptValue extends PlainPromptValue {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String language;

    public LanguagePromptValue() {
    }

    /**
     * Filename, ttsXml, duration and fileSize go to the parent constructor; id and language come
     * first in the argument list but are set here after it.
     */
    public LanguagePromptValue(Long id, String language, String filename, String ttsXml, Long duration, Long fileSize) {
        super(filename, ttsXml, duration, fileSize);
        this.id = id;
        this.language = language;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
