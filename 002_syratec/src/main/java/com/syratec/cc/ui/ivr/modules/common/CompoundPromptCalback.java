/*
 * Interface between a prompt item table and the compound prompt it edits. It covers the
 * interruption and exit-on-exception flags, the item list, and indexed insert, remove and move
 * operations; Runnable listeners can be registered on it.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.ivr.common.media.PromptItem;
import com.syratec.util.Listenable;

import java.util.List;

public interface CompoundPromptCalback extends Listenable<Runnable> {

    public void setPromptInterruptible(boolean interruptible);

    public boolean isPromptInterruptible();

    public boolean isPromptTTSEnumed();

    public boolean isExitOnPromptException();

    public void setExitOnPromptException(boolean exitOnException);

    public List<PromptItem> getPromptItems();

    public PromptItem getPromptItem(int index);

    public void insertPromptItem(int index, PromptItem item);

    public void removePromptItems(int[] rows);

    public void downPromptItem(int index);

    public void upPromptItem(int index);


}
