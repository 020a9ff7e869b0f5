/*
 * Supplies a three-column Swing table model over EventValue rows from a TableDataSource, showing
 * day, time and tag. Day and time text comes from DomainScheduleTranslator applied to each event's
 * interval, and the tag column shows the raw tag. The constructor registers the column widths with
 * the table through setup. The width array's length also sets the column count, so the switch in
 * createColumnDescription has to cover the same indexes.
 */
package com.syratec.cc.ui.admin.config.schedules;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.ivr.scheduler.domain.EventValue;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.ValueTranslator;

import javax.swing.JTable;

public class DomainScheduleEventTableModelData extends DataSourcedTableModelData<EventValue> {

    /**
     * Preferred widths for the day, time and tag columns, in that order; its length is the value
     * getColumnCount reports.
     */
    private static final int[] COL_WIDTH = {40, 30, 100};

    protected DomainScheduleEventTableModelData(JTable table, TableDataSource<EventValue> dataSource) {
        super(dataSource);
        setup(table, COL_WIDTH);
    }

    @Override
    public ColumnDescription<EventValue> createColumnDescription(int columnIndex) {
        // Indexes outside 0..2 reach the empty default branch and return null.
        ColumnDescription<EventValue> result = null;

        switch (columnIndex) {
            case 0:
                result = new SimpleColumnDescription(Strings.TEXT_DAY, new ValueTranslator<EventValue, String>() {

                    public String translate(EventValue value) {
                        return DomainScheduleTranslator.toDay(value.getInterval());
                    }

                });
                break;

            case 1:
                result = new SimpleColumnDescription(Strings.TEXT_TIME, new ValueTranslator<EventValue, String>() {

                    public String translate(EventValue value) {
                        return DomainScheduleTranslator.toTime(value.getInterval());
                    }

                });
                break;

            case 2:
                result = new SimpleColumnDescription(com.syratec.cc.ui.i18n.admin.Strings.TEXT_TAG, new ValueTranslator<EventValue, String>() {

                    public String translate(EventValue value) {
                        return value.getTag();
                    }

                });
                break;
            default:
        }

        return result;
    }

    @Override
    public int getColumnCount() {
        return COL_WIDTH.length;
    }
}
