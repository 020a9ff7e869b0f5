package com.syratec.sat;

import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.sat.ejb.LocalHomes;

/**
 * Limits how many items an action may take at once. The limit of an action is read from the VCC
 * config property PROPERTY_ROOT.ACTION.maxSelectedItems, with a default given by the caller.
 */
public class SelectedItemsLimitChecker {

    static final String MSG_TOO_MANY_ITEMS = "Too many items selected: %s. No more than %s items can be processed at once.";

    private final String propertyRoot;

    public SelectedItemsLimitChecker(String propertyRoot) {
        this.propertyRoot = propertyRoot;
    }

    public void checkLimit(String action, int selectedCount, int defaultLimit) throws TooManyItemsException {
        VccConfigLocalHome config = LocalHomes.getVccConfigHome(true);
        // E.g. root "a.b" and action "delete" read "a.b.delete.maxSelectedItems"; the property is
        // looked up on every check.
        int limit = config.getIntValue(propertyRoot + '.' + action + ".maxSelectedItems", defaultLimit);
        // A count equal to the limit passes.
        if (selectedCount > limit) {
            throw new TooManyItemsException(String.format(MSG_TOO_MANY_ITEMS, selectedCount, limit));
        }
    }
}
