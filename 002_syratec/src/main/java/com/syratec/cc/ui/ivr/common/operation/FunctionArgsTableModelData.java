/*
 * Table model for the function argument table, with three columns: ordinal number,
 * constant-or-variable chooser and value. set() loads the rows. Each cell editor remembers the row
 * it opened on and, when editing stops, reports the new value to FunctionArgsModel by that row
 * index. The value column switches editors per row depending on whether the argument is a constant
 * or a variable. Edits reach the rows only through that model.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseColumnDescription;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Log;
import com.syratec.util.ValueTranslator;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

public class FunctionArgsTableModelData extends BaseListTableModelData<FunctionArg> {

  private static final Logger LOG = Logger.getLogger(FunctionArgsTableModelData.class);
  private static final String CLASSNAME = FunctionArgsTableModelData.class.getSimpleName();

  // Private Attributes

  private final FunctionArgsModel model;

  // Public Methods

  public FunctionArgsTableModelData(FunctionArgsTable table, FunctionArgsModel model) {
      Log.entering(LOG, CLASSNAME, "<init>", table, model);

      this.model = model;

      // Column widths come from COL_WIDTH, whose length also fixes COLUMN_COUNT. A new column
      // needs both a width entry and a case in createColumnDescription.
      setup(table, COL_WIDTH);

      // the table is shown without a header
      table.setTableHeader(null);
      table.setCellSelectionEnabled(false);
  }

  /**
   * Replaces all rows with the given argument list.
   */
  public void set(List<FunctionArg> args) {
      updateValues(args);
  }

  // Inherited Methods

  @Override
  public ColumnDescription<FunctionArg> createColumnDescription(int col) {
      // Column indexes follow COL_WIDTH order: 0 number, 1 mode, 2 value.
      switch (col) {
      case 0:
          return new NumberColumn();
      case 1:
          return new IsVariableColumn(model);
      case 2:
          return new ValueColumn(model);
      default:
          // Any index outside 0 to COLUMN_COUNT - 1 is rejected.
          throw new IndexOutOfBoundsException("cols count: " + COLUMN_COUNT + " index: " + col);
      }
  }

  @Override
  public int getColumnCount() {
      return COLUMN_COUNT;
  }

  // Global Constants

  private static final int[] COL_WIDTH = {
      10, // #
      50, // Constant / Variable combo-box
      120 // Value
  };

  private static final int COLUMN_COUNT = COL_WIDTH.length;

  // Local classes

  private static class NumberColumn extends BaseColumnDescription<FunctionArg> {
      public NumberColumn() {
          // The header argument is null, matching the table that is shown without a header.
          super(null, new NumberRenderer());

      }

      @Override
      public int compare(FunctionArg i1, FunctionArg i2) {
          // Every argument compares equal in this column, so this column imposes no ordering.
          return 0;
      }

      private static class NumberRenderer extends DefaultTableCellRenderer {
          @Override
          public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

              // The cell value is ignored and the label is built from the view row, for example
              // row 0 renders ordinal 1.
              String valueRendered = MessageFormat.format(Strings.TEXT_ORDINAL_NUMBER, row + 1);

              return super.getTableCellRendererComponent(table, valueRendered, isSelected, hasFocus, row, column);
          }
      }

  }

  private static class IsVariableColumn extends SimpleColumnDescription<FunctionArg, String> {

      public IsVariableColumn(FunctionArgsModel model) {
          // Rendered as translated text and edited with a Boolean combo box.
          super(null, new IsVariableTranslator(), new IsVariableEditor(model));
      }

      private static class IsVariableTranslator implements ValueTranslator<FunctionArg, String> {
          @Override
          public String translate(FunctionArg value) {
              return value.isVariable() ? Strings.TEXT_VARIABLE : Strings.TEXT_CONSTANT;
          }
      }

      private static class IsVariableEditor extends DefaultCellEditor {

          private final FunctionArgsModel model;
          private int rowEdited;

          public IsVariableEditor(FunctionArgsModel model) {
              super(createEditorComboBox());
              this.model = model;
          }

          private static JComboBox createEditorComboBox() {
              // Items are false and true, shown as the constant and variable labels.
              JComboBox comboBox = new JComboBox(new Boolean[]{ false, true });
              UIUtils.setComboBoxDisplayStringGetter(comboBox, new Getter<Boolean, String>() {
                  public String get(Boolean isVariable) {
                      return isVariable ? Strings.TEXT_VARIABLE : Strings.TEXT_CONSTANT;
                  }
              });

              return comboBox;
          }

          @Override
          public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
              // The row is stored because stopCellEditing gets no row argument.
              rowEdited = row;
              FunctionArg functionArg = (FunctionArg) value;
              // The editor works on the Boolean mode, not on the FunctionArg itself.
              Object valueEdited = functionArg.isVariable();

              return super.getTableCellEditorComponent(table, valueEdited, isSelected, row, column);
          }

          @Override
          public boolean stopCellEditing() {
              // The base class finishes editing first, then the chosen Boolean is sent to the
              // model for the stored row.
              boolean result = super.stopCellEditing();
              boolean isVariable = (Boolean) getCellEditorValue();
              model.setFunctionArgIsVariable(rowEdited, isVariable);

              return result;
          }
      }
  }

  private static class ValueColumn extends SimpleColumnDescription<FunctionArg, String> {

      /**
       * Two editors are built once and reused. getCellEditor picks one per row.
       */
      private final TableCellEditor constantEditor;
      private final TableCellEditor variableEditor;

      public ValueColumn(FunctionArgsModel model) {
          super(null, new ArgumentValueTranslator());

          constantEditor = new ConstantEditor(model);
          variableEditor = new VariableEditor(model);
      }

      @Override
      public TableCellEditor getCellEditor(FunctionArg row) {
          // Variable-mode rows get the variable combo box and constant-mode rows get the text
          // field. This matches the mode checks in the editors.
          if (row.isVariable()) {
              return variableEditor;
          }

          return constantEditor;
      }

      private static class ArgumentValueTranslator implements ValueTranslator<FunctionArg, String> {
          @Override
          public String translate(FunctionArg value) {
              String text;
              if (value.isVariable()) {
                  // A variable-mode row with no variable yet shows an empty cell.
                  text = value.getVariable() == null ? null : value.getVariable().getName();
              } else {
                  text = value.getConstant();
              }
              return text;
          }
      }

      private static class ConstantEditor extends DefaultCellEditor {

          private final FunctionArgsModel model;
          private int rowEdited;

          public ConstantEditor(FunctionArgsModel model) {
              super(new JTextField());
              this.model = model;
          }

          @Override
          public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
              // Stores the row index for stopCellEditing.
              rowEdited = row;
              FunctionArg functionArg = (FunctionArg) value;
              if (functionArg.isVariable()) {
                  // The editor only accepts constant-mode rows. A variable-mode row throws.
                  throw new RuntimeException();
              }
              Object valueEdited = functionArg.getConstant();

              return super.getTableCellEditorComponent(table, valueEdited, isSelected, row, column);
          }

          @Override
          public boolean stopCellEditing() {
              boolean result = super.stopCellEditing();
              String constantText = (String) getCellEditorValue();
              model.setFunctionArgConstant(rowEdited, constantText);

              return result;
          }
      }

      private static class VariableEditor extends DefaultCellEditor {

          private final FunctionArgsModel model;
          private int rowEdited;

          public VariableEditor(FunctionArgsModel model) {
              super(new VariableNameComboBox());
              this.model = model;
          }

          @Override
          public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
              rowEdited = row;
              FunctionArg functionArg = (FunctionArg) value;
              // The editor only accepts variable-mode rows. A constant-mode row throws.
              if (!functionArg.isVariable()) {
                  throw new RuntimeException();
              }

              VariableNameComboBox cbVariable = (VariableNameComboBox) getComponent();
              // The list is rebuilt every time editing starts, so it only offers variables whose
              // type matches this argument's type.
              cbVariable.setVariables(model.getFunctionArgAvailableVariables(functionArg.getType()));
              Object valueEdited = functionArg.getVariable();

              return super.getTableCellEditorComponent(table, valueEdited, isSelected, row, column);
          }

          @Override
          public boolean stopCellEditing() {
              // After the base class stops editing, the selected variable, possibly null, is
              // reported for the stored row.
              boolean result = super.stopCellEditing();
              IVRVariable variable = (IVRVariable) getCellEditorValue();
              model.setFunctionArgVariable(rowEdited, variable);

              return result;
          }
      }
  }
}
