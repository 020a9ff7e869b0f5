/*
 * Gives a prompt-table view an editable window onto one language's item list inside a shared
 * multi-language prompt. Each edit method reads the list for its language from the prompt on every
 * call and changes that list in place. It then calls notifyListeners so that registered views can
 * refresh. The interruptible and exit-on-exception flags always read false, and their setters only
 * log, so a predefined prompt never carries these settings.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.cc.ui.ivr.modules.common.CompoundPromptCalback;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PredefinedPromptCallback implements CompoundPromptCalback {

    private static final Logger LOG = new Logger(PredefinedPromptCallback.class);

    /**
     * Receives the Runnable listeners added through addListener; notifyListeners triggers them
     * through proxy().
     */
    private final ListenersProxy<Runnable> listeners =
            ListenersProxy.createSwingWeakProxy(Runnable.class, LOG.getImpl());

    /**
     * Shared with the dialog model and with any other callbacks built on the same prompt, so edits
     * here show in every tab that uses this language.
     */
    protected final MultiLanguagesPrompt prompt;
    protected final LanguageIvrData lang;

    public PredefinedPromptCallback(MultiLanguagesPrompt prompt, LanguageIvrData lang) {
        this.prompt = prompt;
        this.lang = lang;
    }

    @Override
    public void addListener(Runnable listener) {
        this.listeners.addListener(listener);
    }

    @Override
    public void removeListener(Runnable listener) {
        this.listeners.removeListener(listener);
    }

    protected void notifyListeners() {
        this.listeners.proxy().run();
    }

    @Override
    public boolean isPromptInterruptible() {
        return false;
    }

    @Override
    public boolean isPromptTTSEnumed() {
        return false;
    }

    /**
     * Read-only view: changes must go through the insert, remove and move methods, which also
     * notify listeners.
     */
    @Override
    public List<PromptItem> getPromptItems() {
        return Collections.unmodifiableList(prompt.getPrompts(lang.getLang()));
    }

    @Override
    public PromptItem getPromptItem(int index) {
        return prompt.getPrompts(lang.getLang()).get(index);
    }

    @Override
    public void setPromptInterruptible(boolean interruptible) {
        LOG.entering("setPromptInterruptible do nothing", interruptible);
    }

    @Override
    public boolean isExitOnPromptException() {
        return false;
    }

    @Override
    public void setExitOnPromptException(boolean set) {
        LOG.entering("setExitOnPromptException do nothing");
    }

    @Override
    public void insertPromptItem(int index, PromptItem item) {
        LOG.entering("insertPromptItem", index, item);
        prompt.getPrompts(lang.getLang()).add(index, item);
        notifyListeners();
    }

    /**
     * Each selected item is looked up first and all of them are removed in one pass, so earlier
     * removals do not shift later indexes. Because removeAll matches by equals, an item equal to a
     * selected one is also removed.
     */
    @Override
    public void removePromptItems(int[] rows) {
        LOG.entering("removePromptItems", rows);
        List<PromptItem> items = prompt.getPrompts(lang.getLang());
        List<PromptItem> toDelete = new ArrayList<>(rows.length);
        for (int i : rows) {
            toDelete.add(items.get(i));
        }
        items.removeAll(toDelete);
        notifyListeners();
    }

    /**
     * Swaps the item with its successor, for example [A,B,C] with index 0 becomes [B,A,C]; index
     * must be below size minus one, or get(index + 1) throws.
     */
    @Override
    public void downPromptItem(int index) {
        LOG.entering("downPromptItem", index);
        PromptItem pi = prompt.getPrompts(lang.getLang()).get(index + 1);
        prompt.getPrompts(lang.getLang()).set(index + 1,prompt.getPrompts(lang.getLang()).get(index));
        prompt.getPrompts(lang.getLang()).set(index,pi);
        notifyListeners();
    }

    /**
     * Mirror of downPromptItem: [A,B,C] with index 2 becomes [A,C,B]; index must be at least 1.
     */
    @Override
    public void upPromptItem(int index) {
        LOG.entering("upPromptItem", index);
        PromptItem pi = prompt.getPrompts(lang.getLang()).get(index - 1);
        prompt.getPrompts(lang.getLang()).set(index - 1,prompt.getPrompts(lang.getLang()).get(index));
        prompt.getPrompts(lang.getLang()).set(index,pi);
        notifyListeners();
    }

    public LanguageIvrData getLanguage() {
        return lang;
    }
}
