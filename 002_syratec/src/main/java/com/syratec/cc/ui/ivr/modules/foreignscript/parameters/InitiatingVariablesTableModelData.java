/*
 * Table model for the initiating assignments, with the called-script variable name in column 0 and
 * the assigned value or current-script variable in column 1. setup() receives the width array and
 * a ColumnedTableSorter, and the table starts sorted on column 0. Column descriptions are created
 * by index through createColumnDescription.
 */
package com.syratec.cc.ui.ivr.modules.foreignscript.parameters;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.operation.Assignment;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Log;
import com.syratec.util.ValueTranslator;

import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * The called script initiating variables table model.
 *
 */
class InitiatingVariablesTableModelData extends BaseListTableModelData<Assignment<ValueHolder>> {
    private static final Logger LOG = Logger.getLogger(InitiatingVariablesTableModelData.class);
    private static final String CLASSNAME = InitiatingVariablesTableModelData.class.getSimpleName();

    /**
     * The array length sets the column count, so each entry must match a case in
     * createColumnDescription.
     */
    private static final int[] COL_WIDTH = new int[] {
            // name | current value or current script variable
            0, 0 };

    /**
     * Initializes a new instance of {@code InitiatingVariablesTableModelData} class.
     *
     * @param table
     *         Table.
     */
    public InitiatingVariablesTableModelData(JTable table) {
        Log.entering(LOG, CLASSNAME, "<init>", table);
        setup(table, COL_WIDTH, new ColumnedTableSorter());
        // Sets the initial sort on column 0, the called-script variable name; the sorter exists
        // only after setup() has run.
        getTableSorter().setSortingStatus(0, 1);
    }

    @Override
    public int getColumnCount() {
        // Because this derives from COL_WIDTH, adding a column means adding both an array entry
        // and a switch case, or the default branch will throw.
        return COL_WIDTH.length;
    }

    @Override
    public ColumnDescription<Assignment<ValueHolder>> createColumnDescription(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return new CalledScriptVariableColumn<ValueHolder>();
            case 1:
                return new ValueOrCurrentScriptVariableColumn();
            default:
                // Any index outside 0 and 1 throws IndexOutOfBoundsException with the bad index in
                // its message.
                throw new IndexOutOfBoundsException("index is out of range: " + columnIndex);
        }
    }

    private static class ValueOrCurrentScriptVariableColumn
            extends SimpleColumnDescription<Assignment<ValueHolder>, String> {
        public ValueOrCurrentScriptVariableColumn() {
            super(Strings.TEXT_VALUE_OR_CURRENT_SCRIPT_VARIABLE,
                  new ValueTranslator<Assignment<ValueHolder>, String>() {
                      @Override
                      public String translate(Assignment<ValueHolder> parameter) {
                          // Shows the dependent operand as IVRTranslator renders a ValueHolder,
                          // whether it holds a literal value or refers to a current-script
                          // variable.
                          return IVRTranslator.translateValueHolder(parameter.getDependentOperand());
                      }
                  });
        }
    }
}
