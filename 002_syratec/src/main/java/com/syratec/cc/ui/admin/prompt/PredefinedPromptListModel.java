package com.syratec.cc.ui.admin.prompt;

import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ui.SortedListModel;

import java.util.Collection;

public class PredefinedPromptListModel extends SortedListModel<MultiLanguagesPrompt> {
    /**
     * Create the list model from given set of elements.
     *
     * @param elements A collection of elements to be shown by the list.
     */
    public PredefinedPromptListModel(Collection<MultiLanguagesPrompt> elements) {
        // Elements are kept sorted by name in ascending order.
        super(elements, PredefinedPromptComparator.getInstance());
    }
}
