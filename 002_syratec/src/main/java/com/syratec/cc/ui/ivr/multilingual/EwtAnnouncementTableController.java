/*
 * Controls an editable table of EWT announcement items and works directly on the list the caller
 * passes in. Add and edit open an EwtAnnouncementItemDialog. The result replaces or joins the
 * list, which is then sorted by interval in descending order and pushed to the table model, and
 * the method returns the item's new row. Rows are mapped back to list items by interval, which the
 * dialog model keeps unique, so interval acts as the key for update, remove and reselection.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.ivr.common.media.EwtAnnouncementItem;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.Five9Table;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class EwtAnnouncementTableController extends EditableTablePanelController {

    private static final Logger LOG = new Logger(EwtAnnouncementTableController.class);

    private static final EwtAnnouncementItemComparator COMPARATOR = new EwtAnnouncementItemComparator();

    private final EwtAnnouncementTableModelData tableModelData;
    private final IVRScriptModel scriptModel;
    // The reference to the actual items being edited.
    private final List<EwtAnnouncementItem> items;

    public EwtAnnouncementTableController(final IVRScriptModel scriptModel, final List<EwtAnnouncementItem> items) {
        super(new Five9Table());

        this.scriptModel = scriptModel;
        this.items = items;
        
        scriptModel.getMultiLanguagesPrompts(MultiLanguagesPromptType.EWT_ANNOUNCEMENT);

        // The table model is bound to the controller's table, then filled from the shared list.
        tableModelData = new EwtAnnouncementTableModelData(getTable());
        tableModelData.updateValues(items);

    }

    protected int edit(final int row) {
        LOG.entering("edit " + row);

        // On cancel the same row is kept. Otherwise the old entry is found by the item's old
        // interval, since the edit may have changed it.
        final EwtAnnouncementItem item = tableModelData.getValueAt(row, 0);

        final EwtAnnouncementItem newValue = editItem(item, false);
        if (newValue == null) {
            return row;
        }
        return updateItem(newValue, item.getInterval());
    }

    protected int add(final int row) {
        LOG.entering("add " + row);
        // A new item starts blank, and a cancelled add returns -1, meaning no row.
        final EwtAnnouncementItem newValue = editItem(new EwtAnnouncementItem(), true);
        if (newValue == null) {
            return -1;
        }
        return addItem(newValue);
    }

    private EwtAnnouncementItem editItem(final EwtAnnouncementItem item, boolean newItem) {
        LOG.entering("editItem", item);
        
        // Get a list of the currently chosen times.
        ArrayList<Integer> intervals = new ArrayList<Integer>();
        for (EwtAnnouncementItem value : items) {
            // For a new item every interval counts as taken. When editing, the item's own interval
            // is left out so that saving it unchanged passes. Example: items 20 and 5, editing 5,
            // gives [20].
            if (newItem || !value.getInterval().equals(item.getInterval())) {
                intervals.add(value.getInterval());
            }
        }
        
        final EwtAnnouncementItemDialogModel dialogModel =
                new EwtAnnouncementItemDialogModel(item, scriptModel.getObjectsCache().getPrompts().getValues(), 
                        intervals);

        // The panel must sit inside a Dialog, or this cast throws ClassCastException.
        final Dialog parent = (Dialog) UIUtils.getWindowForComponent(getPanel());
        final EwtAnnouncementItemDialog dialog = new EwtAnnouncementItemDialog(parent, dialogModel);
        // The add and edit methods treat a null result as a cancelled dialog.
        return dialog.createNewValue();
    }

    protected void remove(final int[] rows) {
        LOG.entering("remove", rows);
        if (rows.length == 0) {
            return;
        }

        // Each row is resolved through the table model, which is refreshed only after the loop, so
        // row numbers still refer to the list as it was before removal. The first item with the
        // same interval is then removed.
        for (int row : rows) {

            // Find the item that wants to be deleted.
            EwtAnnouncementItem itemToRemove = tableModelData.getValueAt(row, 0);

            // Brute force delete it.
            Iterator<EwtAnnouncementItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                EwtAnnouncementItem value = iterator.next();
                if (value.getInterval().equals(itemToRemove.getInterval())) {
                    iterator.remove();
                    break;
                }
            }
        }
        tableModelData.updateValues(items);
    }

    private int addItem(final EwtAnnouncementItem value) {
        items.add(value);
        // Example: the list holds 20 and 5 and 10 is added. The sort gives 20, 10, 5 and the
        // method returns index 1.
        Collections.sort(items, COMPARATOR);
        tableModelData.updateValues(items);
        return getIndexForInterval(value.getInterval());
    }

    private int updateItem(final EwtAnnouncementItem value, final Integer oldInterval) {
        // get iterator
        final Iterator<EwtAnnouncementItem> iterator = items.iterator();
        // find elements
        for (int i = 0; i < items.size(); i++) {
            // The iterator advances together with i and stops at the first match. If nothing
            // matches, nothing is removed and the value is simply added.
            if (oldInterval.equals(iterator.next().getInterval())) {
                // remove old value
                iterator.remove();
                break;
            }
        }
        return addItem(value);
    }

    private int getIndexForInterval(final Integer value) {

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getInterval().equals(value)) {
                return i;
            }
        }
        // -1 means that no item has this interval.
        return -1;
    }

    private static class EwtAnnouncementItemComparator implements Comparator<EwtAnnouncementItem> {

        /*
         * Compare interval between values, use reversed order.
         */
        public int compare(final EwtAnnouncementItem o1, final EwtAnnouncementItem o2) {
            // Swapping the arguments gives descending order: for o1=5 and o2=20 the result is
            // positive, so 20 sorts first.
            return o2.getInterval().compareTo(o1.getInterval());
        }
    }

}
