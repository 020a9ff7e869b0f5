/*
 * Holds one menu choice as up to three channel-specific prompts (a TTS voice prompt, a visual VIVR
 * prompt and a plain text prompt), plus an optional thumbnail choice. It answers which media types
 * the choice can serve and which variables it reads. The copying constructor and clone pass each
 * non-null part through that part's own clone or copy. Variable queries gather names from every
 * present part and the thumbnail, then split them on the colon delimiter. Plain names come back
 * from getVariablesUsedInPrompt, while module-qualified names feed the module-variable and
 * module-name lookups.
 */
package com.syratec.ivr.common.media;

import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.syratec.util.StrUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
/**
 * Menu Choice prompts respectively for Voice, Visual and Text types
 */
public class MultiLanguagesMenuChoiceItem extends PromptItem {

    //For voice choice
    private TTSPrompt voicePrompt;
    /**
     * Visual choice; setting it to null through setVivrValue also drops the thumbnail.
     */
    private VivrPrompt vivrPrompt;
    /**
     * Text choice used for every text-based channel listed in hasChoiceForMediaType.
     */
    private SimpleTextPromptItem textPrompt;

    /**
     * Separates a module name from a variable name, as in "Db:balance"; names containing it are
     * treated as module variables rather than plain prompt variables.
     */
    private static final String MODULE_NAME_DELIMITER = ":";
    /**
     * Optional image choice for the visual menu; only a VARIABLE-typed thumbnail adds its varName
     * to the variable queries.
     */
    private MenuModuleData.Choice thumbnail;

    public MultiLanguagesMenuChoiceItem() {

    }

    /**
     * Null arguments leave the matching field null; non-null ones are stored as the result of
     * their clone or copy call.
     */
    public MultiLanguagesMenuChoiceItem(TTSPrompt voicePrompt,
                                        VivrPrompt vivrPrompt, SimpleTextPromptItem textPrompt,
                                        MenuModuleData.Choice thumbnail) {
        if (voicePrompt != null) {
            this.voicePrompt = (TTSPrompt) voicePrompt.clone();
        }

        if (vivrPrompt != null) {
            this.vivrPrompt = (VivrPrompt) vivrPrompt.clone();
        }

        if (textPrompt != null) {
            this.textPrompt = (SimpleTextPromptItem) textPrompt.clone();
        }

        if (thumbnail != null) {
            this.thumbnail = thumbnail.copy();
        }
    }

    @Override
    public Object clone() {
        // Reuses the copying constructor, so a clone gets the same per-part copying as a newly
        // built item.
        return new MultiLanguagesMenuChoiceItem(voicePrompt, vivrPrompt, textPrompt, thumbnail);
    }

    @Override
    public void accept(PromptItemVisitor visitor) {
        visitor.visitMultiLanguageMenuItem(this);
    }

    @Override
    public Collection<String> getVariablesUsedInPrompt() {
        Set<String> set = new HashSet<String>();
        // The voice prompt is asked for variables only when it has XML; hasVoiceChoice
        // additionally requires that XML to be non-empty.
        if (voicePrompt != null && voicePrompt.getXml() != null) {
            set.addAll(voicePrompt.getVariablesUsedInPrompt());
        }
        if (vivrPrompt != null) {
            set.addAll(vivrPrompt.getVariablesUsedInPrompt());
        }
        if (textPrompt != null) {
            set.addAll(textPrompt.getVariablesUsedInPrompt());
        }
        if (thumbnail != null && thumbnail.type.equals(MenuModuleData.ChoiceType.VARIABLE)) {
            set.add(thumbnail.varName);
        }
        // Module-qualified names are removed in a second pass because removing from the set while
        // iterating it would throw ConcurrentModificationException; for {"name", "Db:balance"} the
        // result is {"name"}.
        Collection<String> namesToRemove = new HashSet<String>();
        for (String varName : set) {
            if (varName.contains(MODULE_NAME_DELIMITER)) {
                namesToRemove.add(varName);
            }
        }
        set.removeAll(namesToRemove);

        return set;
    }

    public TTSPrompt getVoiceValue() {
        return voicePrompt;
    }

    public void setVoiceValue(TTSPrompt value) {
        this.voicePrompt = value;
    }

    public VivrPrompt getVivrValue() {
        return vivrPrompt;
    }

    public void setVivrValue(VivrPrompt value) {
        this.vivrPrompt = value;
        // A menu choice without a visual prompt keeps no thumbnail, so clearing the VIVR part also
        // clears it.
        if (vivrPrompt == null) {
            thumbnail = null;
        }
    }

    public SimpleTextPromptItem getTextPrompt() {
        return textPrompt;
    }

    public boolean hasVoiceChoice() {
        return voicePrompt != null && !StrUtils.isEmpty(voicePrompt.getXml());
    }

    public boolean hasVivrChoice() {
        // Counts a visual choice only when its root holds at least one item.
        return vivrPrompt != null && vivrPrompt.getRoot().getItems().size() != 0;
    }

    public boolean hasTextChoice() {
        return textPrompt != null && !textPrompt.getRoot().isEmpty();
    }

    /**
     * Voice goes to the TTS prompt and visual to the VIVR prompt. All chat, email, SMS,
     * third-party and case channels go to the text prompt. Any other media type has no choice.
     */
    public boolean hasChoiceForMediaType(MediaType mediaType) {
        switch (mediaType) {
            case VOICE:
                return hasVoiceChoice();
            case VISUAL:
                return hasVivrChoice();
            case CHAT:
            case EMAIL:
            case SMS:
            case CHAT_ONLINE_THIRD_PARTY:
            case EMAIL_OFFLINE_THIRD_PARTY:
            case CASE:
                return hasTextChoice();
            default:
                return false;
        }
    }

    public Set<ModuleVariable> getModuleVariablesUsedInVivrPrompt(String moduleName) {
        Set<ModuleVariable> moduleVariables = new HashSet<ModuleVariable>();
        // The prefix includes the delimiter, so for moduleName "Db" the thumbnail variable
        // "Db:balance" yields ModuleVariable("Db", "balance"), while "Db2:x" is skipped.
        if (thumbnail != null && thumbnail.type.equals(MenuModuleData.ChoiceType.VARIABLE) && thumbnail.varName.startsWith(moduleName
        + MODULE_NAME_DELIMITER)) {
            moduleVariables.add(new ModuleVariable(moduleName, thumbnail.varName.substring((moduleName
            + MODULE_NAME_DELIMITER).length())));
        }
        moduleVariables.addAll(getModuleVariablesUsedInPrompt(moduleName, vivrPrompt));
        return moduleVariables;
    }

    public Set<ModuleVariable> getModuleVariablesUsedInVoicePrompt(String moduleName) {
        return getModuleVariablesUsedInPrompt(moduleName, voicePrompt);
    }

    public Set<ModuleVariable> getModuleVariablesUsedInTextPrompt(String moduleName) {
        return getModuleVariablesUsedInPrompt(moduleName, textPrompt);
    }

    /**
     * Shared by the three per-channel lookups. A null prompt or a null variable collection gives
     * an empty set. Each matching name is split the same way as the thumbnail variable.
     */
    private Set<ModuleVariable> getModuleVariablesUsedInPrompt(String moduleName, PromptItem item) {
        Set<ModuleVariable> moduleVariables = new HashSet<ModuleVariable>();
        if (item != null) {
            Collection<String> usedVars = item.getVariablesUsedInPrompt();
            if (usedVars != null) {
                for (String var : usedVars) {
                    if (var.startsWith(moduleName + MODULE_NAME_DELIMITER)) {
                        moduleVariables.add(new ModuleVariable(moduleName, var.substring((moduleName
                        + MODULE_NAME_DELIMITER).length())));
                    }
                }
            }
        }
        return moduleVariables;
    }

    /**
     * Gathers variables from the same parts as getVariablesUsedInPrompt but keeps the text before
     * the first colon of each qualified name; "Db:balance" and "Db:limit" both give "Db", and
     * plain names give nothing.
     */
    public Set<String> getUsedModulesNames() {
        Collection<String> usedVars = new HashSet<String>();
        if (voicePrompt != null && voicePrompt.getXml() != null) {
            usedVars.addAll(voicePrompt.getVariablesUsedInPrompt());
        }
        if (vivrPrompt != null) {
            usedVars.addAll(vivrPrompt.getVariablesUsedInPrompt());
        }
        if (textPrompt != null) {
            usedVars.addAll(textPrompt.getVariablesUsedInPrompt());
        }
        if (thumbnail != null && thumbnail.type.equals(MenuModuleData.ChoiceType.VARIABLE)) {
            usedVars.add(thumbnail.varName);
        }
        Set<String> moduleNames = new HashSet<String>();
        for (String name : usedVars) {
            int ind = name.indexOf(":");
            if (ind > -1) {
                moduleNames.add(name.substring(0, ind));
            }
        }
        return moduleNames;
    }

    public MenuModuleData.Choice getThumbnail() {
        return thumbnail;
    }

    /**
     * Unlike the constructor, stores the given choice itself rather than a copy.
     */
    public void setThumbnail(MenuModuleData.Choice thumbnail) {
        this.thumbnail = thumbnail;
    }
}
