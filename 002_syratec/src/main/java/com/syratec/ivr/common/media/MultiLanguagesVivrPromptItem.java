/*
 * Deprecated counterpart of MultiLanguagesPromptItem that references a MultiLanguagesPrompt by XML
 * ID and collects its variables the same way. Its accept does nothing and PromptItemVisitor has no
 * method for it, so visitors skip it entirely.
 */
package com.syratec.ivr.common.media;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
@Deprecated
public class MultiLanguagesVivrPromptItem extends PromptItem {

    @XmlIDREF
    private MultiLanguagesPrompt prompt;

    public MultiLanguagesVivrPromptItem() {
    }

    public MultiLanguagesVivrPromptItem(MultiLanguagesPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public Object clone() {
        MultiLanguagesVivrPromptItem clone = new MultiLanguagesVivrPromptItem();
        // Copies the referenced prompt through getCopy, which keeps its promptId.
        clone.prompt = prompt.getCopy();
        return clone;
    }

    @Override
    public void accept(PromptItemVisitor visitor) {
        /*do nothing*/
    }

    @Override
    public Collection<String> getVariablesUsedInPrompt() {
        // Gathers variables from every language's items, keeping duplicates and skipping null
        // items.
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

    public void setPromptData(MultiLanguagesPrompt prompt) {
        this.prompt = prompt;
    }

    public MultiLanguagesPrompt getPromptData() {
        return prompt;
    }
}
