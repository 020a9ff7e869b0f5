/*
 * Orders PromptValue objects by name with the shared StringComparator. It has an ascending shared
 * instance, which getInstance() also returns, and a descending one that negates the result; the
 * private constructor allows only these two.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.utils.StringComparator;

import java.util.Comparator;

public class PromptComparator implements Comparator<PromptValue> {
    private static final PromptComparator ascendingInstance = new PromptComparator(true);
    private static final PromptComparator descendingInstance = new PromptComparator(false);

    private final boolean ascending;

    public static PromptComparator getInstance() {
        return ascendingInstance;
    }

    public static PromptComparator getAscendingInstance() {
        return ascendingInstance;
    }

    public static PromptComparator getDescendingInstance() {
        return descendingInstance;
    }

    @Override
    public int compare(PromptValue o1, PromptValue o2) {
        int result = StringComparator.comparator().compare(o1.getName(), o2.getName());
        // Descending order flips the sign, so a positive result for ("b", "a") becomes negative
        // and "b" sorts first.
        return ascending ? result : -result;
    }

    private PromptComparator(boolean ascending) {
        this.ascending = ascending;
    }
}
