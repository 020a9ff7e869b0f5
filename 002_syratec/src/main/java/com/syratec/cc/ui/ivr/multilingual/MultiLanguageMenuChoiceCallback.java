/*
 * Holds the one menu-choice item stored for a single language of a multi-language prompt.
 * Inserting an item clears that language's list and adds the given item, removing items clears the
 * list, and both then notify listeners. The controller reads the item through getItem and uses the
 * script model for variable lookups. The up and down calls only log, because insertion leaves just
 * one item in the list.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.MultiLanguageMenuPrompt;
import com.syratec.ivr.common.media.MultiLanguagesMenuChoiceItem;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.util.Logger;

import java.util.List;

public class MultiLanguageMenuChoiceCallback extends PredefinedPromptCallback
{
    private static final Logger LOG = new Logger(MultiLanguageMenuChoiceCallback.class);

    /**
     * Script model handed to the editing controller, which uses it for visibility flags and
     * variable lookups.
     */
    private IVRScriptModel scriptModel;

    public MultiLanguageMenuChoiceCallback(MultiLanguagesPrompt prompt, LanguageIvrData lang, IVRScriptModel scriptModel)
    {
        super(prompt, lang);
        this.scriptModel = scriptModel;
    }

    /**
     * The position is ignored. The list returned for the callback's language is cleared and then
     * given this item, so each insert replaces rather than adds. Any item that is not a
     * menu-choice item raises a RuntimeException.
     */
    public void insertPromptItem(int pos, PromptItem item)
    {
        LOG.entering("insertPromptItem", pos, item);
        if(item instanceof MultiLanguagesMenuChoiceItem)
        {
            List<PromptItem> prompts = prompt.getPrompts(lang.getLang());
            prompts.clear();
            prompts.add(item);
            notifyListeners();
        }
        else
        {
            throw new RuntimeException("unsupported type  PromptItem " + item.getClass());
        }
    }

    /**
     * The selected rows are ignored, and the whole list for this language is emptied.
     */
    public void removePromptItems(int[] selectedRows)
    {
        LOG.entering("removePromptItems", selectedRows);
        prompt.getPrompts(lang.getLang()).clear();
        notifyListeners();
    }

    /**
     * Only logs; no reordering is done.
     */
    public void downPromptItem(int row)
    {
        LOG.entering("downPromptItem", row);
    }

    public void upPromptItem(int row)
    {
        LOG.entering("upPromptItem", row);
    }

    /**
     * Returns the first entry of this language's list cast to a menu-choice item, or null when the
     * list is empty.
     */
    public MultiLanguagesMenuChoiceItem getItem()
    {
        LOG.entering("getItem");
        if(prompt.getPrompts(lang.getLang()).size() > 0)
        {
            return (MultiLanguagesMenuChoiceItem) prompt.getPrompts(lang.getLang()).get(0);
        }

        return null;
    }

    public IVRScriptModel getScriptModel()
    {
        return scriptModel;
    }

    /**
     * The cast requires that the constructor was given a MultiLanguageMenuPrompt; any other prompt
     * type fails here with ClassCastException.
     */
    public MultiLanguageMenuPrompt getPrompt()
    {
        return (MultiLanguageMenuPrompt) prompt;
    }
}
