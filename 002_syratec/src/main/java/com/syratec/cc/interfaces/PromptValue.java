/*
 * Holds a domain prompt as one default recording plus a map from language to recording, along with
 * id, name, flag bits, description and an attribute table. Getters that take a language read
 * through getPromptForLanguage, which falls back to the default recording; setters that take a
 * language write through promptToChange, which creates that language's recording on first use, so
 * such a setter turns the prompt multi-language. The copy constructor and isIdentical walk the
 * recordings field by field.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

/**
 * A domain prompt: its default recording (a file or a TTS script) and, for a multi-language
 * prompt, one recording per language. The methods that take a language work on that language's
 * recording, and on the default one when the language is null.
 */
public class PromptValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    /** Flag bit of the prompts that the system provides; they cannot be removed. */
    public static final long FLAG_SYSTEM = 0x1L;

    /** How a prompt is played. */
    public enum Type {
        FILE,
        TTS
    }

    private Long id;
    private String name;
    private long flags;
    private String description;
    /**
     * Never replaced, so the constructors and default setters all write into this object; it
     * starts with duration 0 and its other fields null.
     */
    private final PlainPromptValue defaultPrompt = new PlainPromptValue();
    private HashMap<String, LanguagePromptValue> languagePrompts = new HashMap<>();
    /**
     * A Hashtable rejects null names and values, so setAttribute with either throws
     * NullPointerException.
     */
    private Hashtable<String, Object> attributes = new Hashtable<>();

    public PromptValue() {
    }

    public PromptValue(Long id, String name, long flags, String description, String filename, String ttsXml,
                       Long duration, Long fileSize, HashMap<String, LanguagePromptValue> languagePrompts) {
        this.id = id;
        this.name = name;
        this.flags = flags;
        this.description = description;
        defaultPrompt.setFilename(filename);
        defaultPrompt.setTtsXml(ttsXml);
        defaultPrompt.setDuration(duration);
        defaultPrompt.setFileSize(fileSize);
        if (languagePrompts != null) {
            // The caller's map is kept, not copied, so later changes to it show in this prompt.
            this.languagePrompts = languagePrompts;
        }
    }

    /** Copies the other prompt; each language recording is copied, and they and the attributes go into new maps. */
    public PromptValue(PromptValue other) {
        this(other.id, other.name, other.flags, other.description, other.getFilename(), other.getTtsXml(),
             other.getDuration(), other.getFileSize(), copyLanguagePrompts(other.languagePrompts));
        // Only the table is new; the attribute values themselves are shared with the other prompt.
        this.attributes = new Hashtable<>(other.attributes);
    }

    /**
     * Builds a new LanguagePromptValue for each entry, so edits to the copy's recordings leave the
     * source's recordings untouched.
     */
    private static HashMap<String, LanguagePromptValue> copyLanguagePrompts(HashMap<String, LanguagePromptValue> prompts) {
        HashMap<String, LanguagePromptValue> copy = new HashMap<>();
        for (Map.Entry<String, LanguagePromptValue> e : prompts.entrySet()) {
            LanguagePromptValue source = e.getValue();
            copy.put(e.getKey(), new LanguagePromptValue(source.getId(), source.getLanguage(), source.getFilename(),
                    source.getTtsXml(), source.getDuration(), source.getFileSize()));
        }
        return copy;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Example: flags 0x3 include bit 0x1, so this is true; flags 0x2 give false.
     */
    public boolean isSystem() {
        return (flags & FLAG_SYSTEM) != 0;
    }

    public boolean isOverridden() {
        return false;
    }

    /**
     * True once any language entry exists, even an empty one that a language setter has just
     * created.
     */
    public boolean isMultilanguage() {
        return !languagePrompts.isEmpty();
    }

    public HashMap<String, LanguagePromptValue> getLanguagePrompts() {
        return languagePrompts;
    }

    public void setLanguagePrompts(HashMap<String, LanguagePromptValue> languagePrompts) {
        // Null becomes a fresh empty map, so lookups and isMultilanguage never meet a null map.
        this.languagePrompts = languagePrompts == null ? new HashMap<String, LanguagePromptValue>() : languagePrompts;
    }

    /** The recording for the language, or the default recording when the prompt has none for it. */
    public PlainPromptValue getPromptForLanguage(String language) {
        // Example: with only "en" stored, "fr" and null both give the default recording, and "en"
        // gives its own.
        PlainPromptValue prompt = language == null ? null : languagePrompts.get(language);
        return prompt != null ? prompt : defaultPrompt;
    }

    /**
     * Never falls back: an unknown language gets a new empty LanguagePromptValue stored under that
     * key, so the change lands on that language and not on the default.
     */
    private PlainPromptValue promptToChange(String language) {
        if (language == null) {
            return defaultPrompt;
        }
        LanguagePromptValue prompt = languagePrompts.get(language);
        if (prompt == null) {
            prompt = new LanguagePromptValue();
            prompt.setLanguage(language);
            languagePrompts.put(language, prompt);
        }
        return prompt;
    }

    public Type getType() {
        return defaultPrompt.getType();
    }

    /**
     * An unknown language reports the default recording's type because of the fallback in
     * getPromptForLanguage.
     */
    public Type getType(String language) {
        return getPromptForLanguage(language).getType();
    }

    public String getFilename() {
        return defaultPrompt.getFilename();
    }

    public String getFilename(String language) {
        return getPromptForLanguage(language).getFilename();
    }

    public void setFilename(String filename) {
        defaultPrompt.setFilename(filename);
    }

    /**
     * Example: setFilename("a.wav", "de") on a prompt without German adds a German recording
     * holding only that file name and leaves the default unchanged.
     */
    public void setFilename(String filename, String language) {
        promptToChange(language).setFilename(filename);
    }

    public String getTtsXml() {
        return defaultPrompt.getTtsXml();
    }

    public String getTtsXml(String language) {
        return getPromptForLanguage(language).getTtsXml();
    }

    public void setTtsXml(String ttsXml) {
        defaultPrompt.setTtsXml(ttsXml);
    }

    public void setTtsXml(String ttsXml, String language) {
        promptToChange(language).setTtsXml(ttsXml);
    }

    public Long getDuration() {
        return defaultPrompt.getDuration();
    }

    public Long getDuration(String language) {
        return getPromptForLanguage(language).getDuration();
    }

    public void setDuration(Long duration) {
        defaultPrompt.setDuration(duration);
    }

    public void setDuration(Long duration, String language) {
        promptToChange(language).setDuration(duration);
    }

    public Long getFileSize() {
        return defaultPrompt.getFileSize();
    }

    public Long getFileSize(String language) {
        return getPromptForLanguage(language).getFileSize();
    }

    public void setFileSize(Long fileSize) {
        defaultPrompt.setFileSize(fileSize);
    }

    public void setFileSize(Long fileSize, String language) {
        promptToChange(language).setFileSize(fileSize);
    }

    public Hashtable<String, Object> getAttributes() {
        return attributes;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public Object setAttribute(String name, Object value) {
        return attributes.put(name, value);
    }

    public Object removeAttribute(String name) {
        return attributes.remove(name);
    }

    /**
     * Only id and name survive, so prompts with different recordings can give equal light values.
     */
    public PromptLightValue toLightValue() {
        return new PromptLightValue(id, name);
    }

    /** Compares everything but the id. */
    public boolean isIdentical(Object other) {
        if (!(other instanceof PromptValue)) {
            return false;
        }
        PromptValue that = (PromptValue) other;
        // Attributes are not compared either; the language key sets must match exactly, so a
        // language present on one side only fails here.
        if (!Objects.equals(name, that.name) || flags != that.flags || !Objects.equals(description, that.description)
                || !defaultPrompt.isIdenticalRecording(that.defaultPrompt)
                || !languagePrompts.keySet().equals(that.languagePrompts.keySet())) {
            return false;
        }
        for (Map.Entry<String, LanguagePromptValue> e : languagePrompts.entrySet()) {
            // The key sets are equal at this point, so each recording meets the other prompt's
            // recording for the same language.
            if (!e.getValue().isIdenticalRecording(that.languagePrompts.get(e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "PromptValue{id=" + id + ", name=" + name + ", type=" + getType() + "}";
    }
}
