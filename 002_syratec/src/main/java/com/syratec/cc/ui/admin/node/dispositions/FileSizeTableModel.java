/*
 * Lists uploaded email files by name and readable size, sortable on either column. One comparator
 * reads the mutable sortCol and ascending fields, so sortColumn only records the choice and
 * re-sorts, and setItems re-applies the current order to each newly loaded list.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.SortTableModel;
import com.syratec.ui.tables.SimpleTableModel;
import com.syratec.util.FileUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Table model is used to make special out table implementation
 * to view file name and size
 *
 */
class FileSizeTableModel extends SimpleTableModel<PDEmailUploadedFileValue> implements SortTableModel {
    private static String[] COLS = new String[]{
            Strings.TITLE_FILE_NAME,
            Strings.TITLE_FILE_SIZE
    };
    private final Comparator<PDEmailUploadedFileValue> comparator;
    private int sortCol = 0;
    private boolean ascending = true;


    FileSizeTableModel() {
        super(COLS);
        comparator = new Comparator<PDEmailUploadedFileValue>() {
            @Override
            public int compare(PDEmailUploadedFileValue first, PDEmailUploadedFileValue second) {
                int result;
                if (sortCol == 0) {
                    result = first.getName().compareToIgnoreCase(second.getName());
                } else {
                    // Any column other than 0 sorts by size difference; for example, sizes 300 and
                    // 100 give 200, so the larger file comes later in ascending order.
                    result = first.getSize() - second.getSize();
                }
                // Descending order negates the result instead of using a second comparator.
                return (ascending) ? result : -result;
            }
        };
    }

    @Override
    public String getDisplayValue(PDEmailUploadedFileValue item, int column) {
        return (column == 0) ? item.getName() : FileUtils.printFileSize(item.getSize());
    }

    /**
     * Every column accepts sorting.
     */
    public boolean isSortable(int col) {
        return true;
    }

    public void sortColumn(int col, boolean ascending) {
        sortCol = col;
        this.ascending = ascending;
        sortKeepingSelection();
    }

    public void sort() {
        // Collections.sort reorders, in place, the list returned by getItems.
        Collections.sort(getItems(), comparator);
    }

    @Override
    public void setItems(Collection<PDEmailUploadedFileValue> items) {
        super.setItems(items);
        // A null list skips sorting; otherwise the last chosen column and direction are applied to
        // the new items.
        if (getItems() != null) {
            sortColumn(sortCol, ascending);
        }
    }

}
