/*
 * Table for editing business hours per day. It adds an Open checkbox column to the base
 * hours-and-days columns and lazily creates one BusinessHoursAndDays model that load and save both
 * use. Saving is refused when any open day ends no later than it starts.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.util.BusinessHoursAndDays;
import com.syratec.util.HoursAndDaysBase;
import com.syratec.util.SetterGetter;
import com.syratec.util.XMLConfig;

import java.text.MessageFormat;
import java.util.List;

public class BHDTable extends HoursAndDaysTable<BusinessHoursAndDays.BusinessDay> {
    private static final int[] COL_WIDTH = {80, 30, 60, 60};
    private BusinessHoursAndDays businessHoursAndDays;

    @Override
    public int[] getColWidths() {
        return COL_WIDTH;
    }

    @Override
    protected List<ColumnDescription<BusinessHoursAndDays.BusinessDay>> createColumnDescriptions() {
        List<ColumnDescription<BusinessHoursAndDays.BusinessDay>> columnDescriptions = super.createColumnDescriptions();
        // Index 1 places the Open column second, directly after the first column supplied by the
        // superclass.
        columnDescriptions.add(1, new OpenDescription());
        return columnDescriptions;
    }

    @Override
    public HoursAndDaysBase createDays() {
        // The model is created once and then reused, so every call returns the same instance that
        // load and save later work on.
        if (businessHoursAndDays == null) {
            businessHoursAndDays = new BusinessHoursAndDays();
        }
        return businessHoursAndDays;
    }

    @Override
    public void load(XMLConfig config) throws XMLConfig.XMLConfigException {
        // This relies on createDays having run first, because the field is only set there.
        // updateVals then refreshes the table from the newly loaded values.
        businessHoursAndDays.load(config);
        getModelData().updateVals();
    }

    @Override
    public void save(XMLConfig config) throws XMLConfig.XMLConfigException {
        for (BusinessHoursAndDays.BusinessDay day : businessHoursAndDays.getBusinessDays()) {
            // Closed days are not checked. An open day with start 540 and end 540, or start 600
            // and end 540, triggers the error for that day's display name. The method then returns
            // without writing anything to config, so nothing is saved, including the valid days.
            if (day.isOpen() && day.getStart() >= day.getEnd()) {
                UIUtils.showErrorMessage(
                    BHDTable.this,
                    MessageFormat.format(Messages.ERR_END_TIME_LESS_THAN_START_TIME,
                        day.getLocalDisplayName()));
                return;
            }
        }
        businessHoursAndDays.save(config);
    }

    /**
     * Binds the checkbox to the day's open flag: get reads isOpen, and set writes the edited
     * Boolean back through setOpen.
     */
    private class OpenDescription extends BooleanColumnDescription<BusinessHoursAndDays.BusinessDay> {
        public OpenDescription() {
            super(Strings.TEXT_OPEN, new SetterGetter<BusinessHoursAndDays.BusinessDay, Boolean>() {
                @Override
                public Boolean get(BusinessHoursAndDays.BusinessDay businessDay) {
                    return businessDay.isOpen();
                }

                @Override
                public void set(BusinessHoursAndDays.BusinessDay businessDay, Boolean aBoolean) {
                    businessDay.setOpen(aBoolean);
                }
            });
        }
    }
}
