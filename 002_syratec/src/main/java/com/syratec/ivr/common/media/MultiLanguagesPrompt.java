/*
 * Stores one named prompt as lists of prompt items keyed by language tag, with a prompt type and a
 * default language to fall back on. Items are added per language with addPromptItem or through the
 * list returned by getPrompts. They are read back with getForLanguageOrDefault, which prefers the
 * requested language and otherwise the default. validate checks that the default language has at
 * least one item. getCopy builds a copy with cloned items and the same promptId, which also serves
 * as the XML ID that prompt items reference.
 */
package com.syratec.ivr.common.media;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.util.GUIDGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class MultiLanguagesPrompt implements NamedObject {


    /**
     * XML ID referenced by MultiLanguagesPromptItem and MultiLanguagesVivrPromptItem; only the
     * named constructors generate one, and the no-argument constructor leaves it null.
     */
    @XmlID
    protected String promptId;
    protected String name;
    protected String description;
    protected MultiLanguagesPromptType type;
    @XmlJavaTypeAdapter(PromptMapXMLAdapter.class)
    protected Map<String, ArrayList<PromptItem>> prompts;
    protected String defaultLanguage;
    protected boolean isPersistent;


    public MultiLanguagesPrompt() {
        // Defaults are the audio type, no languages, and "en-US" as the default language.
        type = MultiLanguagesPromptType.AUDIO;
        prompts = new TreeMap<String, ArrayList<PromptItem>>();
        defaultLanguage = "en-US";
    }

    public MultiLanguagesPrompt(String name) {
        this(name, false);
    }

    public MultiLanguagesPrompt(String name, boolean isPersistent) {
        this();
        // Each named prompt gets a new GUID as its promptId.
        this.promptId = GUIDGenerator.getSingleton().createGUID();
        this.name = name;
        this.isPersistent = isPersistent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MultiLanguagesPromptType getType() {
        return type;
    }

    public void setType(MultiLanguagesPromptType type) {
        this.type = type;
    }

    public void setDefaultLanguage(String language) {
        this.defaultLanguage = language;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public Collection<String> getAllLanguages() {
        // Returns the map's live key view, so it reflects later additions, including those made by
        // getPrompts.
        return prompts.keySet();
    }

    public boolean isPersistent() {
        return isPersistent;
    }

    public void setPersistent(boolean isPersistent) {
        this.isPersistent = isPersistent;
    }

    public void addPromptItem(String language, PromptItem item) {
        if (!prompts.containsKey(language)) {
            prompts.put(language, new ArrayList<PromptItem>());
        }
        prompts.get(language).add(item);
    }

    /**
     * Never returns null: an unknown language gets a new empty list that is stored in the map, so
     * the caller can add items to it directly. Once stored, that language passes containsKey, so
     * getForLanguageOrDefault returns that empty list instead of the default's items.
     */
    public List<PromptItem> getPrompts(String language) {
        List<PromptItem> list = prompts.get(language);
        if (list == null) {
            list = new ArrayList<PromptItem>();
            prompts.put(language, (ArrayList) list);
        }
        return list;
    }

    public boolean hasLanguage(String language) {
        // A language whose list is missing or empty counts as absent here, whereas
        // getForLanguageOrDefault checks only the key.
        return prompts.get(language) != null && prompts.get(language).isEmpty() == false;
    }

    /**
     * For "fr-FR", with only "en-US" present and en-US as default, returns the en-US list; with
     * neither present it throws IllegalStateException. The stored list itself is returned.
     */
    public List<PromptItem> getForLanguageOrDefault(String language) {
        if (prompts.containsKey(language)) {
            return prompts.get(language);
        } else if (prompts.containsKey(defaultLanguage)) { //check the default language.
            return prompts.get(defaultLanguage);
        } else {
            throw new IllegalStateException("Prompt must have default language items at least");
        }
    }

    /**
     * Fails in two separate ways: the default language key is missing, or it maps to null or an
     * empty list.
     */
    public void validate() throws MultiLanguagesException {
        if (!prompts.containsKey(defaultLanguage)) {
            throw new MultiLanguagesException("Default language is invalid");
        }
        if (prompts.get(defaultLanguage) == null || prompts.get(defaultLanguage).isEmpty()) {
            throw new MultiLanguagesException("Prompt doesn't have items for default language");
        }
    }

    public MultiLanguagesPrompt getCopy() {
        // The name constructor makes a fresh GUID, but copyFields then overwrites it with this
        // promptId; isPersistent is not copied, so the copy keeps the false set by that
        // constructor.
        MultiLanguagesPrompt clone = new MultiLanguagesPrompt(name);
        copyFields(clone);
        return clone;
    }

    /**
     * Gives each language a new list of item clones, turning a null list into an empty one, and
     * returns the given target.
     */
    protected MultiLanguagesPrompt copyFields(MultiLanguagesPrompt clone) {
        clone.defaultLanguage = defaultLanguage;
        clone.type = type;
        clone.promptId = promptId;
        clone.description = description;
        for (Map.Entry<String, ArrayList<PromptItem>> entry : prompts.entrySet()) {
            ArrayList<PromptItem> items = new ArrayList<PromptItem>();
            if (entry.getValue() != null) {
                for (PromptItem item : entry.getValue()) {
                    items.add((PromptItem) item.clone());
                }
            }
            clone.prompts.put(entry.getKey(), items);
        }
        return clone;
    }

    public String getPromptId() {
        return promptId;
    }

    @Override
    public String toString() {
        return "MultiLanguagesPrompt(promptId=" + this.getPromptId() + ", name=" + this.getName() + ", description=" + this.getDescription() + ", type=" + this.getType() + ", defaultLanguage=" + this.getDefaultLanguage() + ", isPersistent=" + this.isPersistent() + ")";
    }
}
