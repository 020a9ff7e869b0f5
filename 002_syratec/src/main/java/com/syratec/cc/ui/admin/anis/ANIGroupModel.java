/*
 * Backs the sortable, editable ANI group table. The list starts as the callback's groups in their
 * natural sorted order, and each add, edit or delete is sent to the callback first and applied to
 * the local list only when it returns true. It also holds the group-to-campaign-profile map for
 * the table's profile column.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.SortedEditableTablePanelController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections15.MultiMap;

class ANIGroupModel extends SortedEditableTablePanelController.Model<ANIGroup> {

    private final ANIGroupCallback callback;
    private final MultiMap<Long, NamedIdObject<Long>> aniGroupToProfilesMap; 

    public ANIGroupModel(ANIGroupCallback callback, MultiMap<Long, NamedIdObject<Long>> aniGroupToProfilesMap) {
        super(getANIGroups(callback));
        this.callback = callback;
        this.aniGroupToProfilesMap = aniGroupToProfilesMap;
    }

    protected void add(ANIGroup aniGroup) {
        // A rejected create leaves the table unchanged.
        if (callback.createAniGroup(aniGroup)) {
            super.add(aniGroup);
        }
    }

    protected void set(int index, ANIGroup value) {
        if (callback.setAniGroup(value)) {

            values.set(index, value);
            notifyListeners();
        }
    }

    protected void remove(int[] indexes) {
        // Sorts the caller's array in place, then removes from the highest index down so earlier
        // removals do not shift the rows still to come; e.g. {4,1} becomes {1,4}, row 4 goes first
        // and row 1 still names the same group.
        Arrays.sort(indexes);

        for (int i = indexes.length - 1; i >= 0; i--) {
            if (callback.removeAniGroup(values.get(indexes[i]))) {
                values.remove(indexes[i]);
                notifyListeners();
            }
        }
    }

    private static Collection<ANIGroup> getANIGroups(
        ANIGroupCallback callback)
    {
        List<ANIGroup> aniGroupList = new ArrayList<ANIGroup>(callback.getAniGroups());
        Collections.sort(aniGroupList);
        return aniGroupList;
    }
    
    public void notifyTable() {
        notifyListeners();
    }
    
    public MultiMap<Long, NamedIdObject<Long>> getMap() {
        return aniGroupToProfilesMap;
    }
}
