/*
 * Table model for returned assignments, with the called-script variable name in column 0 and the
 * receiving current-script variable in column 1. setup() is given the width array and a
 * ColumnedTableSorter, and the table starts sorted on column 0. Column descriptions are created by
 * index.
 */
package com.syratec.cc.ui.ivr.modules.foreignscript.parameters;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.operation.Assignment;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Log;
import com.syratec.util.ValueTranslator;

import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * The called script returned variables table model.
 *
 */
class ReturnedVariablesTableModelData extends BaseListTableModelData<Assignment<String>> {
    private static final Logger LOG = Logger.getLogger(ReturnedVariablesTableModelData.class);
    private static final String CLASSNAME = ReturnedVariablesTableModelData.class.getSimpleName();

    /**
     * The array length fixes the column count, so it must match the cases in
     * createColumnDescription.
     */
    private static final int[] COL_WIDTH = new int[] {
            // name | current script variable
            0, 0 };

    /**
     * Initializes a new instance of {@code ReturnedVariablesTableModelData} class.
     *
     * @param table
     *         Table.
     */
    public ReturnedVariablesTableModelData(JTable table) {
        Log.entering(LOG, CLASSNAME, "<init>", table);
        setup(table, COL_WIDTH, new ColumnedTableSorter());
        // Starts sorted on column 0, the called-script variable name; this works only after
        // setup() has created the sorter.
        getTableSorter().setSortingStatus(0, 1);
    }

    @Override
    public int getColumnCount() {
        // Tied to COL_WIDTH, so a new column needs both an array entry and a switch case.
        return COL_WIDTH.length;
    }

    @Override
    public ColumnDescription<Assignment<String>> createColumnDescription(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return new CalledScriptVariableColumn<String>();
            case 1:
                return new CurrentScriptVariableColumn();
            default:
                // Indexes other than 0 and 1 throw, with the bad index in the message.
                throw new IndexOutOfBoundsException("index is out of range: " + columnIndex);
        }
    }

    private static class CurrentScriptVariableColumn extends SimpleColumnDescription<Assignment<String>, String> {
        public CurrentScriptVariableColumn() {
            super(Strings.TEXT_CURRENT_SCRIPT_VARIABLE, new ValueTranslator<Assignment<String>, String>() {
                @Override
                public String translate(Assignment<String> parameter) {
                    // The dependent operand is a variable name here, so it is translated the same
                    // way as the lead variable in column 0.
                    return IVRTranslator.translateVariableName(parameter.getDependentOperand());
                }
            });
        }
    }
}
