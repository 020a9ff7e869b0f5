/*
 * Lists a campaign's strategies in a single-selection table with enabled, name, description and
 * start-after columns, in an order the user sets with valueUp and valueDown. The last list entry
 * is treated as the default strategy: its enabled box cannot be edited, valueDown never moves
 * anything into the last slot, and insertValue with nothing selected places new entries just above
 * it. Edits go to the table's own copy in values. valuesChanged pushes that copy to the model,
 * restores the selected row index and reports to the listener, and nothing is sorted.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.CampaignStrategy;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.DefaultColumnDescription;
import com.syratec.util.SetterGetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CampaignStrategyTable extends BaseTable<CampaignStrategy> {

    private static final long serialVersionUID = 1;

    private final TableModelData modelData;

    private static final int[] COL_WIDTH = new int[]
            {
                    70, 100, 150, 100
            };

    private List<CampaignStrategy> values;

    public interface ChangeSelectionListener {
        void selectionChanged(CampaignStrategy newValue, int selectedRow, int valueCount);
    }

    private final ChangeSelectionListener listener;

    /**
     * The listener is assigned before the selection listener is attached, so selection events
     * raised by the later setup reach it once values exists.
     */
    public CampaignStrategyTable(ChangeSelectionListener listener) {
        modelData = new CampaignStrategyTable.TableModelData();
        this.listener = listener;

        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                notifySelectionChanged();
            }
        });
        modelData.setup(this, COL_WIDTH);
        setRowHeight(getRowHeight() + 4 * UIUtils.LAF_DEPENDENT_HEIGHT_GAP_SMALL);
    }

    public void remove(CampaignStrategy value) {
        values.remove(value);
        valuesChanged();
    }

    /**
     * Copies the list, so reordering and removals affect only this table's copy.
     */
    public void setValues(List<CampaignStrategy> values) {
        this.values = new ArrayList<CampaignStrategy>(values);
        modelData.updateValues(this.values);
        valuesChanged();
    }

    public void valuesChanged() {
        // Restores the previous row index, not the strategy, after the model refresh; the order of
        // values is left as it is.
        int row = getSelectedRow();
        modelData.updateValues(values);
        if (row >= 0 && row < values.size()) {
            addRowSelectionInterval(row, row);
        }
        notifySelectionChanged();
    }

    /**
     * Swaps the value with the entry above and reselects it at its new row. The first entry, or a
     * value not in the list, is left unchanged.
     */
    public void valueUp(CampaignStrategy value) {
        int itemIndex = values.indexOf(value);
        if (itemIndex > 0) {
            Collections.swap(values, itemIndex, itemIndex - 1);
            valuesChanged();
            setRowSelectionInterval(itemIndex - 1, itemIndex - 1);
        }
    }

    /**
     * Swaps the value with the entry below and moves the selection with it. With 5 entries only
     * indexes 0 to 2 move, so index 3 never swaps with the entry at index 4.
     */
    public void valueDown(CampaignStrategy value) {
        int itemIndex = values.indexOf(value);
        // the last entry is the default strategy and stays at the bottom
        if ((itemIndex != -1) && (itemIndex < values.size() - 2)) {
            Collections.swap(values, itemIndex, itemIndex + 1);
            valuesChanged();
            setRowSelectionInterval(itemIndex + 1, itemIndex + 1);
        }
    }

    /**
     * Returns the field itself, so a caller's changes to the list show in the table after
     * valuesChanged.
     */
    public List<CampaignStrategy> getValues() {
        return values;
    }

    public CampaignStrategy getSelectedValue() {
        int selected = getSelectedRow();
        return selected >= 0 ? (CampaignStrategy) getValueAt(selected, 0) : null;
    }

    void notifySelectionChanged() {
        if (listener != null && values != null)
            listener.selectionChanged(getSelectedValue(), getSelectedRow(), values.size());
    }

    private class TableModelData extends BaseListTableModelData<CampaignStrategy> {

        /**
         * The order here sets the column order and must stay in step with COL_WIDTH and the count
         * returned by getColumnCount.
         */
        private final ColumnDescription[] descriptions = new ColumnDescription[]
                {
                        new EnabledDescription(),
                        new NameDescription(UIConstants.COLUMN_NAME),
                        new DescriptionDescription(UIConstants.COLUMN_DESCRIPTION),
                        new StartAfterDescription(Strings.TEXT_START_AFTER)
                };

        public int getColumnCount() {
            return 4;
        }

        public ColumnDescription<CampaignStrategy> createColumnDescription(int i) {
            return i >= 0 && i < descriptions.length ? descriptions[i] : null;
        }

        private class EnabledDescription extends BooleanColumnDescription<CampaignStrategy> {

            private static final long serialVersionUID = 1;

            public EnabledDescription() {
                // The getter and setter read and write the strategy's own enabled flag, so ticking
                // the box changes the object held in the list.
                super(Strings.COLUMN_ENABLED, new SetterGetter<CampaignStrategy, Boolean>() {
                    @Override
                    public Boolean get(CampaignStrategy obj) {
                        return obj.isEnabled();
                    }

                    @Override
                    public void set(CampaignStrategy value, Boolean enabled) throws RuntimeException {
                        value.setEnabled(enabled);
                    }
                });
            }

            /**
             * Not editable for the last (default) strategy, or when the column yields no value.
             */
            @Override
            public boolean isEditable(CampaignStrategy value) {
                return translate(value) != null && !isDefaultStrategy(value);
            }
        }

        private class NameDescription extends DefaultColumnDescription<CampaignStrategy, String> {

            private static final long serialVersionUID = 1;

            public NameDescription(String title) {
                super(title);
            }

            @Override
            public String translate(CampaignStrategy value) {
                return value.getName();
            }
        }

        private class DescriptionDescription extends DefaultColumnDescription<CampaignStrategy, String> {

            private static final long serialVersionUID = 1;

            public DescriptionDescription(String title) {
                super(title);
            }

            @Override
            public String translate(CampaignStrategy value) {
                return value.getDescription();
            }

        }

        private class StartAfterDescription extends DefaultColumnDescription<CampaignStrategy, String> {

            private static final long serialVersionUID = 1;

            public StartAfterDescription(String title) {
                super(title);
            }

            @Override
            public String translate(CampaignStrategy value) {
                // Shows the start-after time in milliseconds as hours and minutes. Hours do not
                // wrap at 24: 5,400,000 ms shows "01:30" and 100 hours shows "100:00".
                long longHours = value.getStartAfterTime() / (60 * 60 * 1000);
                long longMinutes = (value.getStartAfterTime() % (60 * 60 * 1000)) / (60 * 1000);

                return String.format("%02d:%02d", longHours, longMinutes);

            }
        }

    }

    /**
     * Inserts above the selected row and selects the new entry. With no selection it goes to index
     * size-1, just above the default: with 3 entries it lands at index 2 and the default moves to
     * 3. An empty list with no selection gives index -1, which add rejects with an exception.
     * Unlike the other edits, this refreshes the model itself and skips valuesChanged.
     */
    public void insertValue(CampaignStrategy newValue) {
        int selected = getSelectedRow();
        if (selected < 0)
            selected = values.size() - 1;
        values.add(selected, newValue);
        modelData.updateValues(values);
        setRowSelectionInterval(selected, selected);

    }

    /**
     * Rejects a strategy whose name equals, case-sensitively, that of any strategy already listed.
     */
    public boolean isValueAcceptable(CampaignStrategy value) {
        for (CampaignStrategy listValue : values) {
            if (listValue.getName().equals(value.getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only for the entry at the last index.
     */
    public boolean isDefaultStrategy(CampaignStrategy value) {
        int itemIndex = values.indexOf(value);
        return itemIndex == values.size() - 1;
    }
}
