/*
 * Holds how many items one action ignored and how many it processed.
 */
package com.syratec.sat.freedom;

@lombok.Data
class ActionResult {
    private final int ignoredItemsCount;
    private final int processedItemsCount;

    public ActionResult(int ignoredItemsCount, int processedItemsCount) {
        this.ignoredItemsCount = ignoredItemsCount;
        this.processedItemsCount = processedItemsCount;
    }
}
