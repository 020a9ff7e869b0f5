/*
 * Implements the prompt callback by reading and changing a single CompoundPrompt and running every
 * registered Runnable after each change. The flag setters notify only when the value actually
 * changes, while the item operations always notify.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base implementation of callback for work with a compound prompt
 *
 */
public class CompoundPromptCalbackBase implements CompoundPromptCalback {

    private static final Logger LOG = new Logger(CompoundPromptCalbackBase.class);

    /**
     * Listeners are kept in a ListenersProxy; notifyListeners calls run on its proxy.
     */
    private final ListenersProxy<Runnable> listeners = ListenersProxy.createSwingWeakProxy(Runnable.class, LOG.getImpl());
    private final CompoundPrompt prompt;

    public CompoundPromptCalbackBase(CompoundPrompt prompt) {
        this.prompt = prompt;
    }

    public void addListener(Runnable listener) {
        listeners.addListener(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.removeListener(listener);
    }

    protected void notifyListeners() {
        listeners.proxy().run();
    }

    public boolean isPromptInterruptible() {
        return prompt.isInterruptible();
    }

    public boolean isPromptTTSEnumed() {
        return prompt.isTtsEnumed();
    }

    public List<PromptItem> getPromptItems() {
        // A read-only view: callers cannot change it, but they still see later changes made
        // through this class.
        return Collections.unmodifiableList(prompt.getItems());
    }

    public PromptItem getPromptItem(int index) {
        return prompt.getItems().get(index);
    }

    public void setPromptInterruptible(boolean interruptible) {
        LOG.entering("setPromptInterruptible", interruptible);

        if (isPromptInterruptible() != interruptible) {
            prompt.setInterruptible(interruptible);
            notifyListeners();
        }
    }

    public boolean isExitOnPromptException() {
        return prompt.getExitModuleOnException();
    }

    public void setExitOnPromptException(boolean set) {
        LOG.entering("setExitOnPromptException", set);

        if (isExitOnPromptException() != set) {
            prompt.setExitModuleOnException(set);
            notifyListeners();
        }
    }

    public void insertPromptItem(int index, PromptItem item) {
        LOG.entering("insertPromptItem", index, item);
        prompt.getItems().add(index, item);
        notifyListeners();
    }

    /**
     * Items are collected first and then removed together, because removing by index one at a time
     * would shift the later indices. For rows {1, 3} of [a, b, c, d], b and d are removed, leaving
     * [a, c].
     */
    public void removePromptItems(int[] rows) {
        LOG.entering("removePromptItems", (Object) rows);
        List<PromptItem> items = prompt.getItems();
        List<PromptItem> toDelete = new ArrayList<PromptItem>(rows.length);

        for (int i : rows) {
            toDelete.add(items.get(i));
        }

        items.removeAll(toDelete);
        notifyListeners();
    }

    public void downPromptItem(int index) {
        LOG.entering("downPromptItem", index);
        PromptItem pi;

        // Swaps the item at index with the one below it; index + 1 must be within the list, or get
        // throws IndexOutOfBoundsException. For [a, b, c] and index 0, the result is [b, a, c].
        pi = prompt.getItems().get(index + 1);
        prompt.getItems().set(index + 1, prompt.getItems().get(index));
        prompt.getItems().set(index, pi);

        notifyListeners();
    }

    public void upPromptItem(int index) {
        LOG.entering("upPromptItem", index);
        PromptItem pi;

        // Mirror of downPromptItem, so index must be at least 1. For [a, b, c] and index 2, the
        // result is [a, c, b].
        pi = prompt.getItems().get(index - 1);
        prompt.getItems().set(index - 1, prompt.getItems().get(index));
        prompt.getItems().set(index, pi);

        notifyListeners();
    }
}
