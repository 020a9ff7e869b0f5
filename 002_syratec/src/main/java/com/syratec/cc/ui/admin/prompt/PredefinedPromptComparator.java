/*
 * Orders multi-language prompts by name with the shared StringComparator. There are two shared
 * instances: an ascending one and a descending one that negates the result. getInstance() returns
 * the ascending instance, and the private constructor stops callers from creating others.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.utils.StringComparator;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;

import java.util.Comparator;

public class PredefinedPromptComparator implements Comparator<MultiLanguagesPrompt> {
    private static final PredefinedPromptComparator ascendingInstance = new PredefinedPromptComparator(true);
    private static final PredefinedPromptComparator descendingInstance = new PredefinedPromptComparator(false);

    private final boolean ascending;

    public static PredefinedPromptComparator getInstance() {
        return ascendingInstance;
    }

    public static PredefinedPromptComparator getAscendingInstance() {
        return ascendingInstance;
    }

    public static PredefinedPromptComparator getDescendingInstance() {
        return descendingInstance;
    }

    @Override
    public int compare(MultiLanguagesPrompt o1, MultiLanguagesPrompt o2) {
        int result = StringComparator.comparator().compare(o1.getName(), o2.getName());
        // The descending instance negates the result, so a result of -1 for ("a", "b") becomes 1
        // and "b" sorts first.
        return ascending ? result : -result;
    }

    private PredefinedPromptComparator(boolean ascending) {
        this.ascending = ascending;
    }
}
