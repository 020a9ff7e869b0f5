/*
 * Holds one case branch as the dialogs edit it: its name, its single condition, and the Branch it
 * was loaded from, so that an edited branch can keep that Branch's descendant connection.
 */
package com.syratec.cc.ui.ivr.modules.cases;

import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.Condition;

class CaseBranch {
    private final String name;
    private final Condition condition;
    private final Branch originalBranch;

    public CaseBranch(String name, Condition condition, Branch originalBranch) {
        this.name = name;
        this.condition = condition;
        this.originalBranch = originalBranch;
    }

    public String getName() {
        return name;
    }

    public Condition getCondition() {
        return condition;
    }

    public Branch getOriginalBranch() {
        return originalBranch;
    }
}
