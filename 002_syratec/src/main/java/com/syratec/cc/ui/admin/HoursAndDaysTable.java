/*
 * An abstract editable table of per-day hours: each row is a HoursAndDaysBase.Day showing its
 * display name, start time and end time, and the times can be edited only on enabled days.
 * Subclasses supply the column widths and the HoursAndDaysBase holding the days; TableModelData
 * wraps it, and load and save move it to and from an XMLConfig, with rows refreshed after a load.
 * Times are kept as whole seconds and shown through a formatter fixed to GMT, so a count of
 * seconds reads as a time of day. save rejects the edit, with an error message, when an enabled
 * day ends at or before its start.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.ui.tables.SpinnerColumnDescription;
import com.syratec.util.HoursAndDaysBase;
import com.syratec.util.SetterGetter;
import com.syratec.util.ValueTranslator;
import com.syratec.util.XMLConfig;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

abstract public class HoursAndDaysTable<T extends HoursAndDaysBase.Day> extends BaseTable<T> {
    private static final long serialVersionUID = 1L;

    protected List<ColumnDescription<T>> columnDescriptions = new
            ArrayList<ColumnDescription<T>>();
    private final DateFormat format = DateFormat
            .getTimeInstance( DateFormat.SHORT );
    /**
     * Field initializers run in order, so format exists before TableModelData sets its zone;
     * createDays is called while this base class is still being constructed.
     */
    private final TableModelData modelData = new TableModelData();

    public HoursAndDaysTable() {
        this.createColumnDescriptions();
        // Setup comes after the columns are added because the model's column count reads that
        // list.
        modelData.setup( this, getColWidths() );
    }

    public abstract int[] getColWidths();

    public abstract HoursAndDaysBase createDays();

    protected TableModelData getModelData() {
        return modelData;
    }

    public void load( XMLConfig config ) throws XMLConfig.XMLConfigException {
        modelData.days.load( config );
        // Rows are rebuilt from the loaded days so the table shows the new values.
        modelData.updateVals();
    }

    public void save( XMLConfig config ) throws XMLConfig.XMLConfigException {
        for ( HoursAndDaysBase.Day day : modelData.days.getDays() ) {
            // Equal times are rejected too: start 32400 and end 32400 both mean 09:00 and fail;
            // disabled days are not checked.
            if ( day.isEnabled() && ( day.getStart() >= day.getEnd() ) ) {
                UIUtils
                        .showErrorMessage(
                                this,
                                MessageFormat
                                        .format(
                                                Messages.ERR_END_TIME_LESS_THAN_START_TIME,
                                                day.getLocalDisplayName() ) );
                // Nothing is written to the config when any day fails, and the caller receives no
                // exception.
                return;
            }
        }
        modelData.days.save( config );
    }

    @Override
    protected List<ColumnDescription<T>> createColumnDescriptions() {
        columnDescriptions.add( new DayOfWeekDescription() );
        columnDescriptions.add( new StartTimeDescription() );
        columnDescriptions.add( new EndTimeDescription() );
        return columnDescriptions;
    }

    @Override
    protected Collection<ColumnDescription<T>> getColumnDescriptions() {
        return columnDescriptions;
    }

    protected class TableModelData extends BaseListTableModelData<T> {
        private final HoursAndDaysBase days;

        public TableModelData() {
            days = createDays();
            // The shared formatter is set to GMT so that, for example, 32400 seconds displays as
            // 9:00 instead of being shifted by the local zone.
            HoursAndDaysTable.this.format.setTimeZone( TimeZone
                    .getTimeZone( "GMT" ) );
            updateVals();
        }

        public void updateVals() {
            // The rows are replaced with the current contents of the days array.
            this.updateValues( Arrays.asList( days.getDays() ) );
        }

        @Override
        public ColumnDescription<T> createColumnDescription( int i ) {
            return columnDescriptions.get( i );
        }

        @Override
        public int getColumnCount() {
            return getColumnDescriptions().size();
        }

        public HoursAndDaysBase getDays() {
            return days;
        }
    }

    protected class DayOfWeekDescription extends SimpleColumnDescription<T, String> {
        public DayOfWeekDescription() {
            super( com.syratec.cc.ui.i18n.admin.Strings.TEXT_DAY_OF_WEEK,
                    new ValueTranslator<T, String>() {
                        public String translate( T day ) {
                            return day.getLocalDisplayName();
                        }
                    } );
        }
    }

    protected class StartTimeDescription extends SpinnerColumnDescription<T, Date> {
        public StartTimeDescription() {
            super( com.syratec.cc.ui.i18n.common.Strings.TEXT_START_AT,
                    UIUtils.createTimeSpinnerLocal( DateFormat.SHORT ),
                    new SetterGetter<T, Date>() {
                        public Date get( T day ) {
                            // Seconds become milliseconds; a start of 32400 gives a Date of 09:00
                            // GMT on the epoch day.
                            return new Date( day.getStart() * 1000L );
                        }

                        public void set( T day, Date value ) {
                            // Milliseconds are divided back to whole seconds; any fraction is
                            // dropped.
                            day.setStart( (int) ( value.getTime() / 1000 ) );
                        }
                    }, format );
        }

        @Override
        public boolean isEditable( T day ) {
            return day.isEnabled();
        }
    }

    protected class EndTimeDescription extends SpinnerColumnDescription<T, Date> {
        public EndTimeDescription() {
            super( com.syratec.cc.ui.i18n.common.Strings.TEXT_STOP_AFTER,
                    UIUtils.createTimeSpinnerLocal( DateFormat.SHORT ),
                    new SetterGetter<T, Date>() {
                        public Date get( T day ) {
                            // Same conversion as the start column: stored seconds times 1000 give
                            // the Date shown.
                            return new Date( day.getEnd() * 1000L );
                        }

                        public void set( T day, Date value ) {
                            day.setEnd( (int) ( value.getTime() / 1000 ) );
                        }
                    }, format );
        }

        @Override
        public boolean isEditable( T day ) {
            return day.isEnabled();
        }
    }
}
