/*
 * Places a MultiLanguagesPrompt into a prompt sequence as one item and forwards name, id, variable
 * and file-prompt queries to it. In XML the prompt is written only as a reference to its promptId
 * through XmlIDREF. The referenced prompt must therefore be serialized elsewhere in the same
 * document.
 */
package com.syratec.ivr.common.media;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class MultiLanguagesPromptItem extends PromptItem {

    @XmlIDREF
    private MultiLanguagesPrompt prompt;

    public MultiLanguagesPromptItem() {
    }

    public MultiLanguagesPromptItem(MultiLanguagesPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public Object clone() {
        MultiLanguagesPromptItem clone = new MultiLanguagesPromptItem();
        // The clone holds a getCopy of the prompt, with the same promptId but separate item lists
        // of cloned items.
        clone.prompt = prompt.getCopy();
        return clone;
    }

    @Override
    public void accept(PromptItemVisitor visitor) {
        visitor.visitMultiLanguagePrompt(this);
    }

    @Override
    public Collection<String> getVariablesUsedInPrompt() {
        // Uses a list, not a set, so a variable used in several languages or items appears once
        // per use; null items are skipped.
        ArrayList<String> variables = new ArrayList<String>();
        for (String langs : prompt.getAllLanguages()) {
            for (PromptItem item : prompt.getPrompts(langs)) {
                if (item != null) {
                    variables.addAll(item.getVariablesUsedInPrompt());
                }
            }
        }
        return variables;
    }

    public String getPromptId() {
        return prompt.getPromptId();
    }

    public String getName() {
        return prompt.getName();
    }

    /**
     * Collects file-based items from every language; items of other types, including nested
     * multi-language items, are not searched.
     */
    public Set<FilePrompt> getExternalPrompts() {
        Set<FilePrompt> filePrompts = new HashSet<FilePrompt>();
        for (String lang : prompt.getAllLanguages()) {
            for (PromptItem item : prompt.getPrompts(lang)) {
                if (item instanceof FilePrompt) {
                    filePrompts.add((FilePrompt) item);
                }
            }
        }
        return filePrompts;
    }

    public void setPromptData(MultiLanguagesPrompt prompt) {
        this.prompt = prompt;
    }

    public MultiLanguagesPrompt getPromptData() {
        return prompt;
    }
}
