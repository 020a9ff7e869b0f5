/*
 * Keeps the table's association list in step with the callback. The initial rows come from the
 * callback, and each add, replacement or removal changes the local list and then reports the
 * change to the callback.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.ui.SortedEditableTablePanelController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

class LocalANIsModel extends SortedEditableTablePanelController.Model<ANIAssociation> {
    private final LocalANIsCallback callback;
    private final PhoneUtils.NumberFormat nf;

    public LocalANIsModel(LocalANIsCallback callback, PhoneUtils.NumberFormat nf) {
        // A static helper is used here because no instance field can be read before super() runs.
        super(getAssociations(callback));
        this.callback = callback;
        this.nf = nf;
    }

    protected void add(ANIAssociation ani) {
        this.callback.createANIAssociation(ani);
        super.add(ani);
    }

    protected void set(int index, ANIAssociation value) {
        // First element is the replaced value, second the new one
        List<ANIAssociation> valuesToSet = new ArrayList();
        // List.set returns the element it replaced, so index 0 holds the old association.
        valuesToSet.add(this.values.set(index, value));
        this.notifyListeners();
        valuesToSet.add(value);
        this.callback.setANIAssociation(valuesToSet.get(0), valuesToSet.get(1));
    }

    protected void remove(int[] ids) {
        // Sorts the caller's array in place; for ids {3,1}, removal runs 3 then 1, so the callback
        // receives the values in descending index order.
        Arrays.sort(ids);
        List<ANIAssociation> valuesToRemove = new ArrayList();

        // Remove from the highest index down so earlier indexes stay valid
        for(int i = ids.length - 1; i >= 0; --i) {
            valuesToRemove.add(this.values.remove(ids[i]));
        }

        this.notifyListeners();
        this.callback.removeANIAssociation(valuesToRemove);
    }

    private static Collection<ANIAssociation> getAssociations(LocalANIsCallback callback) {
        return callback.getAssociations();
    }

    public PhoneUtils.NumberFormat getNumberFormat() {
        return this.nf;
    }
}
