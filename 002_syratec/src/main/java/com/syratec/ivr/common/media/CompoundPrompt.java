/*
 * Holds an ordered list of prompt items used as one prompt, plus playback flags, and reports which
 * stored prompts and variables those items depend on. addItem requires every TTS item to share the
 * prompt's ttsEnumed setting. The query methods walk the list and inspect FilePrompt and
 * multi-language items by type. getDeepCopy clones each item and copies the flags.
 */
package com.syratec.ivr.common.media;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.ivr.common.ExternalObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class CompoundPrompt {

    /**
     * The element reference lets JAXB restore each concrete item type from its root element.
     */
    @XmlElementRef
    private ArrayList<PromptItem> prompt = new ArrayList<PromptItem>();

    private boolean interruptible = false;

    /**
     * Fixed at construction; when false, setInterruptible has no effect.
     */
    private boolean canChangeInterruptableOption = true;

    /**
     * TTS items must match this value when added; changing it later does not re-check items
     * already in the list.
     */
    private boolean ttsEnumed = false;

    private boolean exitModuleOnException = false;;

    public CompoundPrompt() {
    }

    public CompoundPrompt(boolean canChangeInterruptableOption, boolean interruptible) {
        this.interruptible = interruptible;
        this.canChangeInterruptableOption = canChangeInterruptableOption;
    }

    /**
     * Example: with ttsEnumed false, adding a TTS item whose isPromptTTSEnumed is true throws;
     * non-TTS items are never checked.
     */
    public boolean addItem(PromptItem item) {
        if (item instanceof TTSPrompt) {
            TTSPrompt ttsPrompt = (TTSPrompt) item;
            if (ttsPrompt.isPromptTTSEnumed() != ttsEnumed) {
                throw new RuntimeException("Compound prompt can not contain this item. Values of \"ttsEnumed\" are different.");
            }
        }
        return this.prompt.add(item);
    }

    /**
     * Returns the live list, so changes made through it skip the addItem check.
     */
    public List<PromptItem> getItems() {
        return prompt;
    }

    public int getPromptSize() {
        return prompt == null ? 0 : prompt.size();
    }

    public void clear() {
        prompt.clear();
    }

    /**
     * Checks whether object is used in prompt
     * @param object
     * @return true if object is used in prompt
     */
    public boolean checkIsObjectInUse(NamedObject object) {
        // Only top-level FilePrompts are compared; files inside multi-language items are not
        // searched here.
        if (object instanceof PromptValue) {
            for (PromptItem p : prompt) {
                if (p instanceof FilePrompt && ((FilePrompt) p).checkIsObjectInUse((PromptValue) object)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Return the list of prompt's ids used in current prompt
     * @return the list of prompt's ids
     */
    public Collection<Long> getPromptIdsReferenced() {
        Collection<Long> result = new ArrayList<Long>();
        // Duplicates are kept, one id for each referencing FilePrompt.
        for (PromptItem p : prompt) {
            if (p instanceof FilePrompt) {
                FilePrompt fp = (FilePrompt) p;
                if (fp.getPromptId() != null) {
                    result.add(fp.getPromptId());
                }
            }
        }
        return result;
    }

    /**
     * Return true if this prompt uses a given variable as a data source
     * @param variableName
     * @return true if variable is used
     */
    public boolean isVariableInUse(String variableName) {
        return getVariablesInUse().contains(variableName);
    }

    /**
     * Return the list of variables used in current prompt.
     * @return the list of variables in use
     */
    public Collection<String> getVariablesInUse() {
        // The empty case returns the shared immutable empty list; otherwise a set removes
        // variables named by several items.
        if (prompt.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        Set<String> result = new HashSet<String>();
        for (PromptItem p : prompt) {
            result.addAll(p.getVariablesUsedInPrompt());
        }
        return result;
    }

    /**
     * Return the selected prompts referenced by file prompts and multi-language prompt items
     * @return the list of objects referenced in this prompt
     */
    public Collection<ExternalObject> getExternalPrompts() {
        Collection<ExternalObject> result = new ArrayList<ExternalObject>();
        for (PromptItem p : prompt) {
            if (p instanceof FilePrompt) {
                // Unlike the id queries, this also descends into multi-language items; only
                // selected prompts are added.
                final FilePromptData data = ((FilePrompt) p).getPromptData();
                if (data.isPromptSelected()) {
                    result.add(data.getPrompt());
                }
            } else if (p instanceof MultiLanguagesPromptItem) {
                MultiLanguagesPromptItem mlp = (MultiLanguagesPromptItem) p;
                for (FilePrompt fp : mlp.getExternalPrompts()) {
                    FilePromptData data = fp.getPromptData();
                    if (data.isPromptSelected()) {
                        result.add(data.getPrompt());
                    }
                }
            }

        }
        return result;
    }

    public void setInterruptible(boolean interruptible) {
        if (canChangeInterruptableOption) {
            this.interruptible = interruptible;
        }
    }

    public boolean isInterruptible() {
        return interruptible;
    }

    public boolean canChangeInterruptableOption() {
        return canChangeInterruptableOption;
    }

    public boolean isTtsEnumed() {
        return ttsEnumed;
    }

    public void setTtsEnumed(boolean ttsEnumed) {
        this.ttsEnumed = ttsEnumed;
    }

    /**
     * Only stored and copied here; nothing in this class acts on it.
     */
    public void setExitModuleOnException(boolean flag) {
        exitModuleOnException = flag;
    }

    public boolean getExitModuleOnException() {
        return exitModuleOnException;
    }

    public CompoundPrompt getDeepCopy() {
        CompoundPrompt res = new CompoundPrompt();
        // Flags are copied directly, so the copy keeps interruptible even when
        // canChangeInterruptableOption is false.
        res.prompt = new ArrayList<PromptItem>(prompt.size());
        for (PromptItem p : prompt) {
            res.prompt.add((PromptItem) p.clone());
        }
        res.interruptible = this.interruptible;
        res.canChangeInterruptableOption = this.canChangeInterruptableOption;
        res.ttsEnumed = this.ttsEnumed;
        res.exitModuleOnException = this.exitModuleOnException;
        return res;
    }

    /**
     * True as soon as one top-level item is a TTSPrompt.
     */
    public boolean hasTtsPrompts() {
        for (PromptItem pi : prompt) {
            if (pi instanceof TTSPrompt) {
                return true;
            }
        }
        return false;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder().append('{');
        sb.append(getPromptSize()).append(" items: " + prompt);
        sb.append(", interruptible=").append(interruptible);
        sb.append(", canChangeInterruptableOption=").append(canChangeInterruptableOption);
        sb.append(", ttsEnumed=").append(ttsEnumed);
        sb.append(", exitModuleOnException=").append(exitModuleOnException);
        return sb.append('}').toString();
    }
}
