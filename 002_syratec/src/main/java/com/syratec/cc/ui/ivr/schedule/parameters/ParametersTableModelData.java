/*
 * Lays out the parameters table as two columns, the variable name and its value, each shown as
 * text through IVRTranslator. The column count comes from the length of COL_WIDTH, and
 * createColumnDescription maps each column index to its description, so adding a column means
 * extending both. Rows start sorted by the variable column.
 */
package com.syratec.cc.ui.ivr.schedule.parameters;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.operation.Assignment;
import com.syratec.ivr.variables.Value;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Log;
import com.syratec.util.ValueTranslator;

import javax.swing.JTable;

import org.apache.log4j.Logger;

class ParametersTableModelData extends BaseListTableModelData<Assignment<Value>> {

  private static final Logger LOG = Logger.getLogger(ParametersTableModelData.class);
  private static final String CLASSNAME = ParametersTableModelData.class.getSimpleName();

  /**
   * There is one entry per column, and the array's length alone fixes getColumnCount.
   */
  private static final int[] COL_WIDTH = {
      0,
      0 };

  public ParametersTableModelData(JTable table) {
    Log.entering(LOG, CLASSNAME, "<init>", new Object[] { table });
    // setup runs first because it installs the table sorter that the next line configures.
    setup(table, COL_WIDTH, new ColumnedTableSorter());
    // sort by the variable column
    getTableSorter().setSortingStatus(0, 1);
  }

  // implemented BaseListTableModelData

  public int getColumnCount() {
    return COL_WIDTH.length;
  }

  public ColumnDescription<Assignment<Value>> createColumnDescription(int index) {
    // Index 0 is the variable column and index 1 is the value column, matching the two entries of
    // COL_WIDTH.
    switch (index) {
    case 0: return new VariableColumn();
    case 1: return new ValueColumn();
    // Any index other than 0 or 1, negative ones included, is rejected.
    default: throw new IndexOutOfBoundsException("index is out of range: " + index);
    }
  }

  // private classes

  private static class VariableColumn extends SimpleColumnDescription<Assignment<Value>, String> {
    public VariableColumn() {
      super(Strings.TEXT_VARIABLE, new ValueTranslator<Assignment<Value>, String>() {
        @Override
        public String translate(Assignment<Value> parameter) {
          // The lead variable's name is shown in translated form, not raw.
          return IVRTranslator.translateVariableName(parameter.getLeadVariableName());
        }
      });
    }
  }

  private static class ValueColumn extends SimpleColumnDescription<Assignment<Value>, String> {
    public ValueColumn() {
      super(Strings.TEXT_VALUE, new ValueTranslator<Assignment<Value>, String>() {
        @Override
        public String translate(Assignment<Value> parameter) {
          // The dependent operand, which is the value assigned to the variable, is shown as text.
          return IVRTranslator.translateValue(parameter.getDependentOperand());
        }
      });
    }
  }

}
