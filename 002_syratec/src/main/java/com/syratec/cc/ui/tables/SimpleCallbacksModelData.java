package com.syratec.cc.ui.tables;

import javax.swing.JTable;

import com.syratec.cc.interfaces.CallbackValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;

/**
 * The table of a user's callbacks: number, time, campaign, skill, owner and comments, with the
 * names looked up in the stores when shown.
 */
public class SimpleCallbacksModelData extends DataSourcedTableModelData<CallbackValue> {

    /**
     * One width per column, in the order of createColumnDescription. The length is the column
     * count, so adding a column means adding a width here.
     */
    private static final int[] COLUMN_WIDTHS = {120, 140, 140, 120, 120, 250};

    private final ReadOnlyObjectStorage<?> users;
    private final ReadOnlyObjectStorage<?> skills;
    private final ReadOnlyObjectStorage<?> campaigns;
    private final PhoneUtils.NumberFormat numberFormat;

    public SimpleCallbacksModelData(TableDataSource<CallbackValue> dataSource, ReadOnlyObjectStorage<?> users,
            ReadOnlyObjectStorage<?> skills, ReadOnlyObjectStorage<?> campaigns, JTable table,
            PhoneUtils.NumberFormat numberFormat) {
        super(dataSource);
        this.users = users;
        this.skills = skills;
        this.campaigns = campaigns;
        this.numberFormat = numberFormat;
        // Runs after the fields are set, unlike the first read of the values in the super
        // constructor.
        setup(table, COLUMN_WIDTHS);
    }

    public PhoneUtils.NumberFormat getNumberFormat() {
        return numberFormat;
    }

    @Override
    public int getColumnCount() {
        return COLUMN_WIDTHS.length;
    }

    @Override
    public ColumnDescription<CallbackValue> createColumnDescription(int column) {
        switch (column) {
        case 0:
            // String.valueOf gives "null" for a missing number, while the name columns show empty
            // text.
            return new TextColumnDescription<CallbackValue>(Strings.TEXT_NUMBER, value -> String.valueOf(value.getNumber()));
        case 1:
            return new TextColumnDescription<CallbackValue>(Strings.TEXT_TIME,
                    value -> String.valueOf(value.getCallbackTime()));
        case 2:
            return new TextColumnDescription<CallbackValue>(Strings.TEXT_CAMPAIGN_NAME,
                    value -> name(campaigns, value.getCampaignId()));
        case 3:
            return new TextColumnDescription<CallbackValue>(Strings.TEXT_SKILL, value -> name(skills, value.getSkillId()));
        case 4:
            return new TextColumnDescription<CallbackValue>(Strings.TEXT_USER, value -> name(users, value.getUserId()));
        // Every index past 4 falls here, so the comment is the last column.
        default:
            return new TextColumnDescription<CallbackValue>(Strings.TEXT_COMMENT,
                    value -> value.getComments() == null ? "" : String.valueOf(value.getComments()));
        }
    }

    private static String name(ReadOnlyObjectStorage<?> storage, Long id) {
        // A missing id or an unknown name shows as empty text.
        String name = id == null ? null : storage.getName(id);
        return name == null ? "" : name;
    }
}
