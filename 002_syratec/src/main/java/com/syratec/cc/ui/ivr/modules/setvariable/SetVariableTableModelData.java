/*
 * Presents the assignment list as a two-column table, with the target variable on the left and the
 * assigned value on the right. The text of each cell is produced by IVRTranslator from that row's
 * AssignmentPair. The constructor sets up the JTable with the column widths, and
 * createColumnDescription supplies one column per index below COLUMN_COUNT.
 */
package com.syratec.cc.ui.ivr.modules.setvariable;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.common.AssignmentPair;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Log;
import com.syratec.util.ValueTranslator;

import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * Table model for {@link com.syratec.ivr.modules.SetVariable}. Presents current assignment expressions in a table
 */
class SetVariableTableModelData extends BaseListTableModelData<AssignmentPair> {

    private static final Logger LOG = Logger.getLogger(SetVariableTableModelData.class);
    private static final String CLASSNAME = SetVariableTableModelData.class.getSimpleName();
    /**
     * Widths passed to setup, one per column; the array length must stay equal to COLUMN_COUNT.
     */
    private static final int[] COL_WIDTH = new int[]{30, 150};
    private static final int COLUMN_COUNT = 2;

    public SetVariableTableModelData(JTable table) {
        Log.entering(LOG, CLASSNAME, "<init>", table);
        setup(table, COL_WIDTH);
    }

    @Override
    public ColumnDescription<AssignmentPair> createColumnDescription(int col) {
        switch (col) {
            case 0:
                return new VariableColumn();
            case 1:
                return new ValueColumn();
            default:
                // Any index other than 0 or 1 throws with the count and the index in the message,
                // e.g. index 2 gives "cols count: 2 index: 2".
                throw new IndexOutOfBoundsException("cols count: " + COLUMN_COUNT + " index: " + col);
        }
    }

    @Override
    public int getColumnCount() {
        return COLUMN_COUNT;
    }


    public static class VariableColumn extends SimpleColumnDescription<AssignmentPair, String> {

        public VariableColumn() {
            super(Strings.TEXT_VARIABLE, new ValueTranslator<AssignmentPair, String>() {
                @Override
                public String translate(AssignmentPair pair) {
                    // Left operand text of the pair, the variable being assigned.
                    return IVRTranslator.translateAssignmentLeftOperand(pair);
                }
            });
        }

    }

    public static class ValueColumn extends SimpleColumnDescription<AssignmentPair, String> {

        public ValueColumn() {
            super(UIConstants.COLUMN_ASSIGNED_VAR_CONST_OR_FUN, new ValueTranslator<AssignmentPair, String>() {
                @Override
                public String translate(AssignmentPair pair) {
                    // Right operand text of the pair, the value the variable receives.
                    return IVRTranslator.translateAssignmentRightOperand(pair);
                }
            });
        }

    }

}
