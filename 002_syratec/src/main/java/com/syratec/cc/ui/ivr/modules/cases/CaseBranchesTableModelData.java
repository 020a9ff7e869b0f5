/*
 * Describes the three columns of the case branch table and how each CaseBranch becomes the text of
 * a cell. The panel controller feeds it rows through updateValues with the model's compatible
 * branches. Comparison type and value cells are blank for the "No Match" row and for any branch
 * whose condition is null, which is how the model marks a condition that does not fit the current
 * variable. The branch name column is shown for every row.
 */
package com.syratec.cc.ui.ivr.modules.cases;

import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.common.Condition;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Log;
import com.syratec.util.StrUtils;
import com.syratec.util.ValueTranslator;

import javax.swing.JTable;

import org.apache.log4j.Logger;

class CaseBranchesTableModelData extends BaseListTableModelData<CaseBranch> {
    private static final Logger LOG = Logger.getLogger(CaseBranchesTableModelData.class);
    private static final String CLASSNAME = CaseBranchesTableModelData.class.getSimpleName();

    private static final int COL_COMPARISON = 0;
    private static final int COL_VALUE_OR_VARIABLE = 1;
    private static final int COL_BRANCH_NAME = 2;

    /**
     * Its length alone sets the column count; the array is also passed to setup for the given
     * table.
     */
    private static final int[] COL_WIDTH = new int[] { 0, 0, 0 };

    public CaseBranchesTableModelData(JTable table) {
        Log.entering(LOG, CLASSNAME, "<init>", new Object[] { table });

        setup(table, COL_WIDTH);
    }

    public int getColumnCount() {
        return COL_WIDTH.length;
    }

    /**
     * Maps a column index to its description; any index other than 0, 1 or 2 throws, with the
     * column count in the message.
     */
    public ColumnDescription<CaseBranch> createColumnDescription(int i) {
        switch (i) {
        case COL_COMPARISON:
            return new ComparisonColumn();

        case COL_VALUE_OR_VARIABLE:
            return new ValueColumn();

        case COL_BRANCH_NAME:
            return new BranchNameColumn();

        default:
            throw new IndexOutOfBoundsException("cols count: " + COL_WIDTH.length + " index: " + i);
        }
    }

    public static class ComparisonColumn extends SimpleColumnDescription<CaseBranch, String> {
        public ComparisonColumn() {
            super(UIConstants.COLUMN_COMPARISON_TYPE, new ValueTranslator<CaseBranch, String>() {
                @Override
                public String translate(CaseBranch caseBranch) {
                    // "No Match" has no condition of its own, so its comparison cell stays empty.
                    if (StrUtils.equals(caseBranch.getName(), "No Match")) {
                        return null;
                    }
                    Condition condition = caseBranch.getCondition();
                    // A null condition here means the model found the stored condition
                    // incompatible with the current variable, so the cell is left blank.
                    return condition == null ? null : IVRTranslator.translateComparisonType(condition.comparisonType);
                }
            });
        }
    }

    public static class ValueColumn extends SimpleColumnDescription<CaseBranch, String> {
        public ValueColumn() {
            super(UIConstants.COLUMN_VALUE_OR_VARIABLE, new ValueTranslator<CaseBranch, String>() {
                @Override
                public String translate(CaseBranch caseBranch) {
                    // As in the comparison column, the catch-all row shows no value.
                    if (StrUtils.equals(caseBranch.getName(), "No Match")) {
                        return null;
                    }
                    Condition condition = caseBranch.getCondition();
                    // Renders the right-hand operand, which can be either a constant or a
                    // variable.
                    return condition == null ? null : IVRTranslator.translateConditionRightOperand(condition);
                }
            });
        }
    }

    public static class BranchNameColumn extends SimpleColumnDescription<CaseBranch, String> {
        public BranchNameColumn() {
            super(UIConstants.COLUMN_BRANCH_NAME, new ValueTranslator<CaseBranch, String>() {
                @Override
                public String translate(CaseBranch caseBranch) {
                    // Unlike the other columns, this one has no "No Match" special case: every
                    // name goes through the translator.
                    return IVRTranslator.translateBranchName(caseBranch.getName());
                }
            });
        }
    }
}
