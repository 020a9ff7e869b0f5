/*
 * Swing table of the dialing lists assigned to a campaign, ordered by priority. The table keeps
 * its own copy of the list states; setValues replaces that copy and must be called before add,
 * remove or getHighestPriority, which read it. Each edit goes through valuesChanged, which
 * renumbers priorities through a shared helper, pushes the list into the model data and restores
 * the selection. A double click runs the action given to the constructor, and the model data
 * decides whether the ratio column is shown.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.campaign.lf.LFStatisticResponse;
import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseTable;
import com.google.common.annotations.VisibleForTesting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

public class CampaignListsTable extends BaseTable<PDListStateValue> {
    /**
     * Orders list states by ascending getPriority(); setValues sorts its copy with it.
     */
    public static final Comparator<PDListStateValue> PRIORITY_COMPARATOR = (o1, o2) -> o1.getPriority() - o2.getPriority();
    private List<PDListStateValue> values;
    @VisibleForTesting
    private final CampaignListsTableModelData modelData;

    public CampaignListsTable(ObjectStorage<PDListValue> listStorage, Function<Long, LFStatisticResponse> listStatisticFunc, Runnable doubleClickAction) {
        this(new CampaignListsTableModelData(listStorage, listStatisticFunc), doubleClickAction);
    }

    @VisibleForTesting
    CampaignListsTable(CampaignListsTableModelData modelData, Runnable doubleClickAction) {
        this.modelData = modelData;
        this.modelData.setup(this);
        // Rows are made taller by four small look-and-feel-dependent gaps.
        setRowHeight(getRowHeight() + 4 * UIUtils.LAF_DEPENDENT_HEIGHT_GAP_SMALL);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // No row or selection is checked, so every double click on the table runs the
                // action.
                if (e.getClickCount() == 2) {
                    doubleClickAction.run();
                }
            }
        });
    }

    public void add(PDListStateValue value) {
        // A new list joins the current highest priority level with a ratio of 1; for example, with
        // lists at priorities 1, 2 and 2 it gets priority 2.
        value.setDialingPriority(getHighestPriority());
        value.setDialingRatio(1);
        values.add(value);
        valuesChanged();
    }

    public void remove(PDListStateValue value) {
        values.remove(value);
        valuesChanged();
    }

    public void setValues(List<PDListStateValue> values) {
        this.values = new ArrayList<>(values);
        Collections.sort(this.values, PRIORITY_COMPARATOR);
        modelData.updateValues(this.values);
    }

    public void valuesChanged() {
        // The selection is read before the model is refreshed. Afterwards each selected value is
        // looked up again and its new row is reselected, and values no longer in the model (index
        // -1) are skipped.
        final PDListStateValue[] selection = getSelectedValues();
        CCUtilsLight.updateListPriorities(values);
        modelData.updateValues(values);
        Arrays.stream(selection)
                .map(modelData::indexOf)
                .filter(idx -> idx >= 0)
                .forEach(idx -> addRowSelectionInterval(idx, idx));
    }

    public Collection<PDListStateValue> getValues() {
        return values;
    }

    public PDListStateValue[] getSelectedValues() {
        final int[] selected = getSelectedRows();
        final PDListStateValue[] stateValues = new PDListStateValue[selected.length];
        int i = 0;
        for (int idx : selected) {
            stateValues[i] = (PDListStateValue) getModel().getValueAt(idx, 0);
            ++i;
        }
        return stateValues;
    }

    public PDListStateValue getSelectedValue() {
        final int selected = getSelectedRow();
        return selected >= 0 ? (PDListStateValue) getValueAt(selected, 0) : null;
    }

    public void setListDialingRatiosEnabled(boolean listDialingRatiosEnabled) {
        if (modelData.updateListDialingRatiosEnabled(listDialingRatiosEnabled)) {
            getTableModel().fireTableStructureChanged();
        }
    }

    public List<PDListStateValue> getListsWithPriority(int priority) {
        final List<PDListStateValue> result = new ArrayList<>();
        // A priority of zero or below, or a list that has not been set, gives an empty result.
        if (priority > 0 && values != null) {
            for (PDListStateValue lsv : values) {
                if (lsv.getDialingPriority() == priority) {
                    result.add(lsv);
                }
            }
        }

        return result;
    }

    public int getCountOfListsWithPriopity(int priority) {
        return getListsWithPriority(priority).size();
    }

    /**
     * Starts at 1, so an empty list yields 1; otherwise this returns the largest dialing priority,
     * for example 3 for priorities 1, 3 and 2.
     */
    public int getHighestPriority() {
        int result = 1;
        for (PDListStateValue lsv : values) {
            final int priority = lsv.getDialingPriority();
            if (priority > result) {
                result = priority;
            }
        }

        return result;
    }

    CampaignListsTableModelData getModelData() {
        return modelData;
    }
}
