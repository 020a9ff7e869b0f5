/*
 * Holds one immutable snapshot of a paged list view: the page index, the key values of the first
 * and last records on that page, and a per-direction flag saying whether more records exist beyond
 * it. Only those flags can change after construction.
 */
package com.syratec.cc.ui.admin.node.list;

import com.syratec.cc.ui.admin.node.list.ListDialog.Direction;

import java.util.EnumMap;
import java.util.Map;

public class ListDialogCursor {

    private final int currentPage;
    private final String[] firstRecord;
    private final String[] lastRecord;
    private final Map<Direction, Boolean> hasMoreRecordsMap;

    ListDialogCursor(final int currentPage,
            final String[] firstRecord,
            final String[] lastRecord,
            final boolean hasBackwardRecords,
            final boolean hasForwardRecords) {
        this.currentPage = currentPage;
        this.firstRecord = firstRecord;
        this.lastRecord = lastRecord;

        // Every direction is first set to false so that hasMoreRecords never unboxes a null for a
        // direction other than BACKWARD or FORWARD; the two given flags then override their
        // entries.
        hasMoreRecordsMap = new EnumMap<Direction, Boolean>(Direction.class);
        for (Direction direction : Direction.values()) {
            hasMoreRecordsMap.put(direction, false);
        }

        hasMoreRecordsMap.put(Direction.BACKWARD, hasBackwardRecords);
        hasMoreRecordsMap.put(Direction.FORWARD, hasForwardRecords);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns a clone so callers cannot alter the stored key values; a cursor built with a null
     * record throws here.
     */
    public String[] getFirstRecord() {
        return firstRecord.clone();
    }

    public String[] getLastRecord() {
        return lastRecord.clone();
    }

    public boolean hasMoreRecords(final Direction direction) {
        return hasMoreRecordsMap.get(direction);
    }

    /**
     * This is the only mutator, and it lets a caller revise a direction flag without building a
     * new cursor.
     */
    public void setHasMoreRecords(final Direction direction, final boolean hasMoreRecords) {
        hasMoreRecordsMap.put(direction, hasMoreRecords);
    }
}
