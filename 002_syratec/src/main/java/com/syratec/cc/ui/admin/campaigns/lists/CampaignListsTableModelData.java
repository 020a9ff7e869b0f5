/*
 * Holds the column set of the campaign lists table: seven columns in a fixed order, with dialing
 * ratio last so it can be hidden by shrinking the column count. The name and size columns read the
 * list storage, the three statistic columns read the statistic function, and the priority and
 * ratio columns read the list state itself. When the ratio flag changes, the table must fire a
 * structure change for the new count to take effect.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.campaign.lf.LFStatisticResponse;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JTable;

class CampaignListsTableModelData extends BaseListTableModelData<PDListStateValue> implements Serializable {
    /**
     * One width per description, in the same order.
     */
    private static final int[] COL_WIDTH = {100, 100, 100, 100, 100, 100, 100};

    private final ColumnDescription<PDListStateValue>[] descriptions;
    private boolean listDialingRatiosEnabled = true;


    CampaignListsTableModelData(ObjectStorage<PDListValue> listStorage, Function<Long, LFStatisticResponse> listStatisticFunc) {
        List<ColumnDescription<PDListStateValue>> columnDescriptions = new ArrayList<>();
        columnDescriptions.add(new NameDescription(listStorage));
        columnDescriptions.add(new SizeDescription(listStorage));
        columnDescriptions.add(new AvailableToDialDescription(listStatisticFunc));
        columnDescriptions.add(new NewInProcessToDialDescription(listStatisticFunc));
        columnDescriptions.add(new LastUpdatedDescription(listStatisticFunc));
        columnDescriptions.add(new PriorityDescription());
        columnDescriptions.add(new RatioDescription());
        // The order of this list is the index order used by createColumnDescription and by
        // COL_WIDTH.
        descriptions = columnDescriptions.toArray(new ColumnDescription[0]);
    }

    public void setup(JTable table) {
        setup(table, COL_WIDTH);
    }

    public ColumnDescription<PDListStateValue> createColumnDescription(int i) {
        // Indexes outside the visible range give null, so index 6 returns the ratio column only
        // while ratios are enabled.
        return i < 0 || i >= getColumnCount() ? null : descriptions[i];
    }

    // The ratio column is last, so it is hidden by reporting one column less
    public int getColumnCount() {
        return listDialingRatiosEnabled ? descriptions.length : descriptions.length - 1;
    }

    /**
     * Returns true only when the flag actually changes, which lets the caller skip a
     * structure-change event when nothing changed.
     */
    public boolean updateListDialingRatiosEnabled(boolean listDialingRatiosEnabled) {
        if (this.listDialingRatiosEnabled == listDialingRatiosEnabled) {
            return false;
        }
        this.listDialingRatiosEnabled = listDialingRatiosEnabled;
        return true;
    }

}
