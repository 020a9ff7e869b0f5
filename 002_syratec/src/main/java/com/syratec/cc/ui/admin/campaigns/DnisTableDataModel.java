/*
 * Defines the table model for the campaign DNIS table: a name column and, when multiColumn is on,
 * Voice and SMS flag columns. Column descriptions, widths and value translators are kept in three
 * parallel static lists indexed by column model index, so all three must keep the same order. Rows
 * come from a TableDataSource. Every column sorts by DNIS name, and the SMS cells read the master
 * DNIS's SMS flag.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.ui.admin.DNISUtils;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.ui.tables.BaseColumnDescription;
import com.syratec.ui.tables.BooleanTableCellRenderer;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TranslatedValueRenderer;
import com.syratec.util.Getter;
import com.syratec.util.ValueTranslator;
import com.google.common.annotations.VisibleForTesting;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JTable;

public class DnisTableDataModel extends DataSourcedTableModelData<MasterBackupDNISValue> {

    private static final List<BaseColumnDescription<MasterBackupDNISValue>> COLUMN_DESCRIPTIONS =
            Arrays.asList(new NameColumn(), new VoiceColumn(), new SmsColumn());

    /**
     * Widths in column order: name, Voice, SMS. With multiColumn off, only the first width (300)
     * is passed to setup.
     */
    private static final int[] COLUMN_WIDTHS = {300, 50, 50};

    /**
     * Translators at index 1 and 2 produce YesNo values. Voice is always YES, and SMS mirrors the
     * master DNIS flag, so a number without SMS reads NO.
     */
    private static final List<ValueTranslator<MasterBackupDNISValue, ?>> COLUMN_VALUE_TRANSLATORS = Arrays.asList(
            DNISUtils.DnisValueTranslator.INSTANCE,
            new ValueTranslator<MasterBackupDNISValue, YesNo>() {
                @Override
                public YesNo translate(MasterBackupDNISValue value) {
                    return YesNo.YES;
                }
            },
            new ValueTranslator<MasterBackupDNISValue, YesNo>() {
                @Override
                public YesNo translate(MasterBackupDNISValue value) {
                    return YesNo.valueOf(value.getMasterDNIS().isSMSEnabled());
                }
            });

    private boolean multiColumn;

    public DnisTableDataModel(TableDataSource<MasterBackupDNISValue> dataSource) {
        this(dataSource, true);
    }

    public DnisTableDataModel(TableDataSource<MasterBackupDNISValue> dataSource, boolean multiColumn) {
        super(dataSource);
        this.multiColumn = multiColumn;
    }

    public void setup(JTable table) {
        super.setup(table, multiColumn ? COLUMN_WIDTHS : new int[]{COLUMN_WIDTHS[0]});
    }

    /**
     * The unchecked cast widens each translator's result type to Object so that one signature
     * serves columns of different value types. The index must be in the range 0 to 2.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ValueTranslator<MasterBackupDNISValue, Object> getValueTranslator(int columnModelIndex) {
        return (ValueTranslator<MasterBackupDNISValue, Object>)COLUMN_VALUE_TRANSLATORS.get(columnModelIndex);
    }

    @Override
    public int getColumnCount() {
        // Returns 3 in multi-column mode and 1 otherwise, which hides the Voice and SMS columns.
        return multiColumn ? COLUMN_WIDTHS.length : 1;
    }

    @Override
    public ColumnDescription<MasterBackupDNISValue> createColumnDescription(int i) {
        return COLUMN_DESCRIPTIONS.get(i);
    }

    @VisibleForTesting
    static class NameColumn extends BaseColumnDescription<MasterBackupDNISValue> {

        public NameColumn() {
            super(UIConstants.TITLE_DNIS, new TranslatedValueRenderer(DNISUtils.DnisValueTranslator.INSTANCE));
        }

        @Override
        public int compare(MasterBackupDNISValue o1, MasterBackupDNISValue o2) {
            return DNISUtils.MASTER_BACKUP_DNIS_BY_NAME_COMPARATOR.compare(o1, o2);
        }
    }

    private static class VoiceColumn extends BaseColumnDescription<MasterBackupDNISValue> {

        public VoiceColumn() {
            // The voice checkbox is rendered as checked for every row.
            super(Strings.TEXT_VOICE, new BooleanTableCellRenderer(new Getter<MasterBackupDNISValue, Boolean>() {
                @Override
                public Boolean get(MasterBackupDNISValue value) {
                    return Boolean.TRUE;
                }
            }));
        }

        @Override
        public int compare(MasterBackupDNISValue o1, MasterBackupDNISValue o2) {
            return DNISUtils.MASTER_BACKUP_DNIS_BY_NAME_COMPARATOR.compare(o1, o2);
        }
    }

    private static class SmsColumn extends BaseColumnDescription<MasterBackupDNISValue> {

        public SmsColumn() {
            super("SMS", new BooleanTableCellRenderer(new Getter<MasterBackupDNISValue, Boolean>() {
                @Override
                public Boolean get(MasterBackupDNISValue value) {
                    return value.getMasterDNIS().isSMSEnabled();
                }
            }));
        }

        @Override
        public int compare(MasterBackupDNISValue o1, MasterBackupDNISValue o2) {
            return DNISUtils.MASTER_BACKUP_DNIS_BY_NAME_COMPARATOR.compare(o1, o2);
        }
    }

    @VisibleForTesting
    enum YesNo {
        YES(true),
        NO(false);
        private final boolean yes;

        YesNo(boolean yes) {
            this.yes = yes;
        }

        @Override
        public String toString() {
            // Prints the localised yes or no text in upper case, using the JVM's default locale.
            return (this.yes ? Strings.TEXT_YES : Strings.TEXT_NO).toUpperCase(Locale.getDefault());
        }

        /**
         * Overloads the enum's valueOf(String). A null Boolean maps to NO, the same as false.
         */
        public static YesNo valueOf(Boolean b) {
            return Boolean.TRUE.equals(b) ? YES : NO;
        }
    }
}
