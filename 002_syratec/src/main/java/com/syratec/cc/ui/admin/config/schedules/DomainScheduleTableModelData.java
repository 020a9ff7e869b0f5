/*
 * Builds a four-column sortable table model for domain schedules, showing name, description, the
 * joined dates and times of the schedule's events, and the name of the linked IVR script. Rows
 * come from a TableDataSource, and a translator handed to the superclass maps each schedule to its
 * name. The column widths given to setup and the column count both come from COL_WIDTH. Adding a
 * column therefore means extending that array and the switch in createColumnDescription together.
 */
package com.syratec.cc.ui.admin.config.schedules;

import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ivr.scheduler.domain.EventValue;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.ValueTranslator;

import java.util.List;

import javax.swing.JTable;

public class DomainScheduleTableModelData extends DataSourcedTableModelData<DomainScheduleValue> {

    /**
     * Widths for the name, description, dates-and-days and IVR columns; its length is the column
     * count.
     */
    private static final int[] COL_WIDTH = {40, 30, 100, 20};
    private final ColumnedTableSorter tableSorter;

    /**
     * Script storage taken from the shared admin objects cache when the model is constructed; the
     * IVR column looks up script names in it by id.
     */
    private final ReadOnlyObjectStorage<IvrScriptValueHolder> ivrScriptStorage =
        AdminObjectUtils.getObjectsCache().getAllIvrScripts();

    protected DomainScheduleTableModelData(JTable table, TableDataSource<DomainScheduleValue> dataSource) {
        // Maps each schedule to its name; it is passed to the superclass along with the data
        // source.
        super(dataSource, new ValueTranslator<DomainScheduleValue, Object>() {
            public Object translate(DomainScheduleValue value) {
                return value.getName();
            }
        });

        // The sorter is created and bound to this table first, then passed to setup together with
        // the widths.
        tableSorter = ColumnedTableSorter.create();
        tableSorter.setTable(table);
        setup(table, COL_WIDTH, tableSorter);
    }

    @Override
    public ColumnDescription<DomainScheduleValue> createColumnDescription(int columnIndex) {
        ColumnDescription<DomainScheduleValue> result = null;

        switch (columnIndex) {
            case 0:
                result = new SimpleColumnDescription(UIConstants.COLUMN_NAME, new ValueTranslator<DomainScheduleValue, String>() {

                    public String translate(DomainScheduleValue value) {
                        return value.getName();
                    }

                });
                break;

            case 1:
                result = new SimpleColumnDescription(UIConstants.COLUMN_DESCRIPTION, new ValueTranslator<DomainScheduleValue, String>() {

                    public String translate(DomainScheduleValue value) {
                        return value.getDescription();
                    }

                });
                break;

            case 2:
                result = new SimpleColumnDescription(Strings.TEXT_DATES_AND_DAYS, new ValueTranslator<DomainScheduleValue, String>() {

                    public String translate(DomainScheduleValue value) {
                        return composeDateAndDays(value.getEvents());
                    }
                });
                break;

            case 3:
                result = new SimpleColumnDescription(Strings.TEXT_IVR, new ValueTranslator<DomainScheduleValue, String>() {

                    public String translate(DomainScheduleValue value) {
                        // A schedule without a script id shows an empty cell and no storage lookup
                        // is made.
                        return value.getScriptId() != null ? ivrScriptStorage.getName(value.getScriptId()) : "";
                    }
                });
                break;
            default:
        }

        return result;
    }

    /**
     * Joins each event's day-and-time text with "; ", adding the separator only once the builder
     * already holds text. Two events give "A; B", one event gives just "A", and an empty list
     * gives "".
     */
    private String composeDateAndDays(List<EventValue> events) {
        StringBuilder builder = new StringBuilder();

        for (EventValue value : events) {
            if (builder.length() > 0) {
                builder.append("; ");
            }

            builder.append(DomainScheduleTranslator.toDayAndTime(value.getInterval()));
        }

        return builder.toString();
    }

    @Override
    public int getColumnCount() {
        return COL_WIDTH.length;
    }
}
