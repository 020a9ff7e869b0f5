/*
 * Shows a strategy's schedule periods in a single-selection Swing table with three columns: the
 * day a period starts, the day it stops, and its redial interval. The table keeps its own copy of
 * the periods in values, re-sorts it by start time after every change, and pushes that list into
 * the inner model. setValues, insertValue, remove and updateSelectedValue all end in
 * valuesChanged. valuesChanged re-sorts, refreshes the model, restores the previously selected row
 * index when it still exists, and reports the selection to the listener.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.CampaignStrategy;
import com.syratec.cc.interfaces.CampaignStrategyPeriod;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.DefaultColumnDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CampaignStrategySchedulesTable extends BaseTable<CampaignStrategy> {

    private static final long serialVersionUID = 1;

    private final TableModelData modelData;

    /**
     * Preferred widths passed to the model setup, one per column in the same order as the column
     * descriptions.
     */
    private static final int[] COL_WIDTH = new int[]
            {
                    100, 180, 100
            };

    private List<CampaignStrategyPeriod> values;

    /**
     * Callback that receives the selected period (null when none), its row (-1 when none) and the
     * number of periods.
     */
    public interface ChangeSelectionListener {
        void selectionChanged(CampaignStrategyPeriod newValue, int selectedRow, int valueCount);
    }

    final private ChangeSelectionListener listener;

    /**
     * The listener field is still null while the model and the selection listener are set up, so a
     * selection event fired before the last line reaches no callback.
     */
    public CampaignStrategySchedulesTable(ChangeSelectionListener listener) {
        modelData = new CampaignStrategySchedulesTable.TableModelData();
        modelData.setup(this, COL_WIDTH);

        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                notifySelectionChanged();
            }
        });
        // Rows are made taller by four small look-and-feel gaps.
        setRowHeight(getRowHeight() + 4 * UIUtils.LAF_DEPENDENT_HEIGHT_GAP_SMALL);
        this.listener = listener;
    }

    public void setValues(Collection<CampaignStrategyPeriod> values) {
        // Copies the collection, so later edits change only the table's list and not the caller's.
        this.values = new ArrayList<CampaignStrategyPeriod>(values);
        modelData.updateValues(this.values);
        valuesChanged();
    }

    public void valuesChanged() {
        // The row index is restored after sorting, not the period, so after an insert the same row
        // number may hold a different period.
        int row = getSelectedRow();
        // keep the periods ordered by their start time
        Collections.sort(values, new Comparator<CampaignStrategyPeriod>() {
            @Override
            public int compare(CampaignStrategyPeriod o1, CampaignStrategyPeriod o2) {
                return Long.signum(o1.getStartTime() - o2.getStartTime());
            }
        });
        modelData.updateValues(values);
        if (row >= 0 && row < values.size()) {
            addRowSelectionInterval(row, row);
        }
        notifySelectionChanged();

    }

    public List<CampaignStrategyPeriod> getValues() {
        return values;
    }

    /**
     * Returns null when no row is selected; otherwise returns the value in column 0 of that row,
     * cast to a period.
     */
    public CampaignStrategyPeriod getSelectedValue() {
        int selected = getSelectedRow();
        return selected >= 0 ? (CampaignStrategyPeriod) getValueAt(selected, 0) : null;
    }

    public void remove(CampaignStrategyPeriod value) {
        values.remove(value);
        valuesChanged();
    }

    public void insertValue(CampaignStrategyPeriod newValue) {
        values.add(newValue);
        valuesChanged();
    }

    /**
     * Needs a selected row. The period at that index is dropped, the new one is appended, and the
     * re-sort in valuesChanged moves it into place. With no selection, remove(-1) throws.
     */
    public void updateSelectedValue(CampaignStrategyPeriod newValue) {
        values.remove(getSelectedRow());
        values.add(newValue);
        valuesChanged();
    }

    /**
     * Rejects a period whose start time equals that of any period already listed, so no two rows
     * share a start day.
     */
    public boolean isValueAcceptable(CampaignStrategyPeriod value) {
        for (CampaignStrategyPeriod listValue : values) {
            if (listValue.getStartTime() == value.getStartTime())
                return false;
        }
        return true;
    }

    /**
     * Does nothing before setValues has run, because values is still null.
     */
    void notifySelectionChanged() {
        if (listener != null && values != null)
            listener.selectionChanged(getSelectedValue(), getSelectedRow(), values.size());
    }

    private class TableModelData extends BaseListTableModelData<CampaignStrategyPeriod> {

        private final ColumnDescription[] descriptions = new ColumnDescription[]
                {
                        new StartFromDay(Strings.TEXT_START_FROM_DAY),
                        new StartAfterDay(Strings.COLUMN_STOP_AFTER_DAY),
                        new RedialEvery(Strings.TEXT_REDIAL_EVERY)
                };

        public int getColumnCount() {
            return 3;
        }

        public ColumnDescription<CampaignStrategyPeriod> createColumnDescription(int i) {
            return i >= 0 && i < descriptions.length ? descriptions[i] : null;
        }

        private class StartFromDay extends DefaultColumnDescription<CampaignStrategyPeriod, String> {

            private static final long serialVersionUID = 1;

            public StartFromDay(String title) {
                super(title);
            }

            @Override
            public String translate(CampaignStrategyPeriod value) {
                // Divides the start time in milliseconds by a day's milliseconds and counts from
                // 1: a start of 0 shows "1", and a start of 2 days (172,800,000 ms) shows "3".
                long longDay = 1 + value.getStartTime() / (24 * 60 * 60 * 1000);
                return String.format("%d", longDay);
            }
        }

        private class StartAfterDay extends DefaultColumnDescription<CampaignStrategyPeriod, String> {

            private static final long serialVersionUID = 1;

            public StartAfterDay(String title) {
                super(title);
            }

            @Override
            public String translate(CampaignStrategyPeriod value) {
                // Relies on the start-time sort, so the entry at index + 1 is the next period. Its
                // start day counted from 0 equals this period's last day counted from 1. For
                // example, a period starting at 0 with the next one at 3 days shows days 1 to 3.
                int index = values.indexOf(value);
                // the last period has no following one to stop at
                if (index < 0 || index > values.size()-2)
                    return "-";

                CampaignStrategyPeriod nextValue = values.get(index + 1);

                return String.format("%d", (int) (nextValue.getStartTime() / (24 * 60 * 60 * 1000)));
            }
        }

        private class RedialEvery extends DefaultColumnDescription<CampaignStrategyPeriod, String> {

            private static final long serialVersionUID = 1;

            public RedialEvery(String title) {
                super(title);
            }

            @Override
            public String translate(CampaignStrategyPeriod value) {
                // Splits the timeout into whole days, hours within the day and minutes within the
                // hour, and drops seconds. For example, 90,000,000 ms (25 hours) shows "01:01:00".
                long millis = value.getTimeout();
                long minute = (millis / (60 * 1000)) % 60;
                long hour = (millis / (60 * 60 * 1000)) % 24;
                long day = (millis / (24 * 60 * 60 * 1000));
                return String.format("%02d:%02d:%02d", day, hour, minute);

            }
        }
    }
}
