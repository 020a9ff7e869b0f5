/*
 * Sorted list model of prompts that orders its elements with the shared PromptComparator instance,
 * starting either empty or from a given collection.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.ui.SortedListModel;

import java.util.Collection;

public class PromptListModel extends SortedListModel<PromptValue> {
        public PromptListModel() {
            super(PromptComparator.getInstance());
        }

        public PromptListModel(Collection<PromptValue> elements) {
            super(elements, PromptComparator.getInstance());
        }
    }
