/*
 * Keeps the settings of a step that picks the language for the rest of the call. In SET_TO mode a
 * single value, constant or variable, gives the language. In ON_CHOICE mode the caller picks from
 * the LangItem list by key or by voice, under the recognition prompts, events and timeouts.
 * validate branches on the mode first, so SET_TO ignores the list and ON_CHOICE ignores
 * setToValue. Language codes are checked against the owner script's languages only when an owner
 * is given, and the copy constructor rebuilds each item, prompt and event so copies share no list
 * entries.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.modules.RecognitionUtils;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.ValueHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Language module settings: either set the language of the rest of the call to a value
 * (SET_TO), or let the caller choose one of the listed languages (ON_CHOICE) by key or voice.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class LanguageModuleData extends ModuleData implements Interactive {

    /**
     * Starting values of maxAttempts, maxTimeToEnter and noInputTimeout below.
     */
    public static final int DEF_maxTimeToEnter = 15;
    public static final int DEF_noInputTimeout = 5;
    public static final int DEF_maxAttempts = 3;

    public enum SelectionMode {
        SET_TO, ON_CHOICE
    }

    /**
     * One language the caller can choose: its code, key, and how it shows in visual mode.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlRootElement(name = "langItem")
    public static class LangItem {
        /** Language code, e.g. "en-US". */
        public String choice;
        /**
         * Starts as DTMF_AUTO; every item's key, this value included, goes into getFreeDTMFs.
         */
        public DTMF dtmf = DTMF.DTMF_AUTO;
        public boolean visualMode;
        /**
         * Starts as a VALUE choice with empty text, so a newly built item never has a null
         * thumbnail.
         */
        public MenuModuleData.Choice thumbnail = new MenuModuleData.Choice("");

        public LangItem() {
        }

        public LangItem(LangItem other) {
            this.choice = other.choice;
            this.dtmf = other.dtmf;
            this.visualMode = other.visualMode;
            // A null thumbnail in the source becomes an empty VALUE choice, so copies always have
            // one; Choice.copy shares the module and multi-language item the thumbnail refers to.
            this.thumbnail = other.thumbnail == null ? new MenuModuleData.Choice("") : other.thumbnail.copy();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LangItem)) {
                return false;
            }
            LangItem other = (LangItem) o;
            // Equality covers all four fields, so updateItem and removeItems find items by
            // content, not by identity.
            return (choice == null ? other.choice == null : choice.equals(other.choice)) && dtmf == other.dtmf
                    && visualMode == other.visualMode
                    && (thumbnail == null ? other.thumbnail == null : thumbnail.equals(other.thumbnail));
        }

        @Override
        public int hashCode() {
            // Hashing only the code stays consistent with equals, since equal items always share
            // the same code.
            return choice == null ? 0 : choice.hashCode();
        }

        @Override
        public String toString() {
            return choice + ":" + dtmf;
        }
    }

    public static class LessThanTwoChoicesAddedException extends ModuleDataException {
    }

    /**
     * Languages the module uses that the script does not define.
     */
    public static class LanguageNotExistException extends ModuleDataException {
        /**
         * lang may hold several codes joined by ", "; singleLanguage tells whether exactly one
         * code is unknown.
         */
        private final String lang;
        private final boolean singleLanguage;

        public LanguageNotExistException(String lang, boolean singleLanguage) {
            this.lang = lang;
            this.singleLanguage = singleLanguage;
        }

        public String getLang() {
            return lang;
        }

        public boolean isSingleLanguage() {
            return singleLanguage;
        }
    }

    private SelectionMode selectionMode = SelectionMode.ON_CHOICE;
    /**
     * Defaults to the constant empty string, which in SET_TO mode is checked against the script
     * languages like any other constant.
     */
    private ValueHolder setToValue = new ValueHolder(new StringValue(false, ""));

    @XmlElementWrapper(name = "items")
    @XmlElement(name = "item")
    private List<LangItem> items = new ArrayList<LangItem>();

    /**
     * Public and mutable; the copy constructor rebuilds each entry through its own copy
     * constructor.
     */
    public List<RecognitionPrompt> prompts = new ArrayList<RecognitionPrompt>();
    public List<RecognitionEvent> events = new ArrayList<RecognitionEvent>();
    public int maxAttempts = DEF_maxAttempts;
    public int maxTimeToEnter = DEF_maxTimeToEnter;
    public int noInputTimeout = DEF_noInputTimeout;

    public LanguageModuleData() {
    }

    public LanguageModuleData(LanguageModuleData other) {
        super(other);
        selectionMode = other.selectionMode;
        // A null holder stays null; validate and getVariablesInUse both allow for that.
        setToValue = other.setToValue == null ? null : new ValueHolder(other.setToValue);
        for (LangItem item : other.items) {
            items.add(new LangItem(item));
        }
        for (RecognitionPrompt rp : other.prompts) {
            prompts.add(new RecognitionPrompt(rp));
        }
        for (RecognitionEvent ev : other.events) {
            events.add(new RecognitionEvent(ev));
        }
        maxAttempts = other.maxAttempts;
        maxTimeToEnter = other.maxTimeToEnter;
        noInputTimeout = other.noInputTimeout;
    }

    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    public ValueHolder getSetToValue() {
        return setToValue;
    }

    public void setSetToValue(ValueHolder setToValue) {
        this.setToValue = setToValue;
    }

    public Collection<LangItem> getItems() {
        return items;
    }

    public void addItem(LangItem item) {
        items.add(item);
    }

    public void updateItem(LangItem item, LangItem newValue) {
        // indexOf uses LangItem.equals, so the first item equal in content to the given one is
        // replaced; with no match the list is left unchanged and the call throws.
        int index = items.indexOf(item);
        if (index < 0) {
            throw new IllegalArgumentException("Language item not found: " + item);
        }
        items.set(index, newValue);
    }

    public void removeItems(Collection<LangItem> toRemove) {
        // removeAll also uses equals, so every item matching any given one is removed, duplicates
        // included.
        items.removeAll(toRemove);
    }

    /**
     * The keypad keys no language uses yet.
     */
    public Collection<DTMF> getFreeDTMFs() {
        // Every item's key, DTMF_AUTO and repeats included, is collected before DTMF.getFreeValues
        // gets the list.
        Collection<DTMF> used = new ArrayList<DTMF>();
        for (LangItem item : items) {
            used.add(item.dtmf);
        }
        return DTMF.getFreeValues(used);
    }

    @Override
    public void validate(IVRScript owner) throws ModuleDataException {
        // SET_TO checks only setToValue and returns; items, prompts and events are not validated
        // in that mode, even with fewer than two items.
        if (selectionMode == SelectionMode.SET_TO) {
            if (setToValue != null && setToValue.isVariableSelected()) {
                if (owner != null && !owner.hasVariable(setToValue.getVariableName())) {
                    throw new VariableDoesNotExistException(setToValue.getVariableName());
                }
            } else if (setToValue != null && owner != null) {
                String lang = setToValue.getConstantValue().convertToString();
                if (!isScriptLanguage(owner, lang)) {
                    throw new LanguageNotExistException(lang, true);
                }
            }
            return;
        }
        // The two-item minimum holds even without an owner script.
        if (items.size() < 2) {
            throw new LessThanTwoChoicesAddedException();
        }
        if (owner != null) {
            // All unknown codes are gathered before throwing: with "de-DE" and "it-IT" both
            // missing, the exception gets "de-DE, it-IT" and singleLanguage false.
            List<String> missing = new ArrayList<String>();
            for (LangItem item : items) {
                if (!isScriptLanguage(owner, item.choice)) {
                    missing.add(item.choice);
                }
            }
            if (!missing.isEmpty()) {
                throw new LanguageNotExistException(join(missing), missing.size() == 1);
            }
        }
        // Prompts, events and prompt variables are checked only after the language list passes.
        RecognitionUtils.validatePrompts(prompts, owner);
        RecognitionUtils.validateEvents(events, owner);
        checkPromptVariables(owner);
    }

    private static boolean isScriptLanguage(IVRScript owner, String lang) {
        for (LanguageIvrData data : owner.getLanguages()) {
            // equals is called on the script's language, so a null code never matches and an item
            // with no choice is reported as missing.
            if (data.getLang().equals(lang)) {
                return true;
            }
        }
        return false;
    }

    private static String join(List<String> values) {
        // No separator goes before the first value; an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(value);
        }
        return sb.toString();
    }

    @Override
    public Collection<CompoundPrompt> getPromptsUsedInModule() {
        // This module has no confirmation dialog, so an empty list takes the place of its prompts.
        return RecognitionPrompts.allPrompts(this, prompts, events, Collections.<CompoundPrompt>emptyList());
    }

    @Override
    protected List<CompoundPrompt> getVoicePrompts() {
        return RecognitionPrompts.voicePrompts(prompts);
    }

    @Override
    public Collection<String> getVariablesInUse() {
        // A set drops duplicates; for example, a variable used both in a prompt and as a thumbnail
        // is listed once.
        Set<String> result = new HashSet<String>(getVariablesInPrompts());
        // The setTo variable counts only in SET_TO mode, while thumbnail variables count in either
        // mode.
        if (selectionMode == SelectionMode.SET_TO && setToValue != null && setToValue.isVariableSelected()) {
            result.add(setToValue.getVariableName());
        }
        for (LangItem item : items) {
            if (item.thumbnail != null && item.thumbnail.type == MenuModuleData.ChoiceType.VARIABLE && item.thumbnail.varName != null) {
                result.add(item.thumbnail.varName);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Prompts, events and the two timeouts are left out of this text.
        return "{selectionMode=" + selectionMode + ", setToValue=" + setToValue + ", items=" + items
                + ", maxAttempts=" + maxAttempts + '}';
    }
}
