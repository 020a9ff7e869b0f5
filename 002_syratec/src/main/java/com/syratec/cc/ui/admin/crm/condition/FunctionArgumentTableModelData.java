/*
 * Swing table model for the function-argument grid, with three columns: sequence number, type and
 * a combo-box column for choosing a criteria field. Rows come from a FunctionArgumentsDataSource.
 * Whenever the dialog model changes or the table selection moves, update() refills the combo-box
 * choices for the selected row. The choices are the model's current selection for that argument,
 * followed by the other candidate fields for the same argument key.
 */
package com.syratec.cc.ui.admin.crm.condition;

import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ComboBoxColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.SetterGetter;
import com.syratec.util.TransparentGetter;
import com.syratec.util.ValueTranslator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FunctionArgumentTableModelData extends DataSourcedTableModelData<FunctionArgument> {

  // column widths (in percent)
  private static final int[] COL_WIDTH = new int[] {
      4, 48, 48
  };

  /**
   * Reads and writes the chosen field name of a FunctionArgument; it is passed unchanged to the
   * combo-box column.
   */
  private final SetterGetter<FunctionArgument, String> argumentSetterGetter;

  private final ConditionDialogModel model;

  /**
   * Stays null until createColumnDescription(2) builds it; update() does nothing before then.
   */
  private CriteriaFieldColumn criteriaColumn;

  FunctionArgumentTableModelData(final JTable table, final ConditionDialogModel model,
                                 final FunctionArgumentsDataSource tableDataSource,
                                 final SetterGetter<FunctionArgument, String> argumentSetterGetter) {
    super(tableDataSource);
    this.argumentSetterGetter = argumentSetterGetter;
    this.model = model;

    // Runs before either listener is registered, so column descriptions, including the combo
    // column, exist before any update() can fire.
    setup(table, COL_WIDTH);

    model.addListener(new ModelListener() {
      @SuppressWarnings({
          "synthetic-access"
      })
      @Override
      public void changed() {
        update();
      }
    });

    getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @SuppressWarnings({
          "synthetic-access"
      })
      @Override
      public void valueChanged(ListSelectionEvent e) {
        update();
      }
    });
  }

  @Override
  public int getColumnCount() {
    // Derived from the width table, so the three widths (4, 48, 48) and the column count stay in
    // step.
    return COL_WIDTH.length;
  }

  @Override
  public void update() {
    if (criteriaColumn == null) {
      return;
    }
    // The selected row's argument index is the key into model.getParams(); rows of parameters
    // without candidate fields are skipped, so the row number itself may differ from it.
    int selectedRow = getTable().getSelectedRow();
    if (selectedRow == -1) {
      criteriaColumn.setComboboxItems(Collections.<String> emptyList());
      return;
    }
    // getModelIndex maps the view row to the model row, so the lookup still finds the right
    // argument when the view is reordered.
    Long row = getValueAt(getModelIndex(selectedRow), 0).getIndex();
    List<CriteriaField> fields = model.getParams().get(row);
    // Example: the current selection is B and the candidates are [A, B, C]. The list becomes [B,
    // A, C]: B goes first and its duplicate is skipped by the contains check.
    ArrayList<String> strings = new ArrayList<String>(fields.size());
    if (model.getSelectedParameter(row) != null) {
      strings.add(model.getSelectedParameter(row).getName());
    }
    for (CriteriaField f : fields) {
      if (!strings.contains(f.getName())) {
        strings.add(f.getName());
      }
    }
    criteriaColumn.setComboboxItems(strings);
  }

  @Override
  public ColumnDescription<FunctionArgument> createColumnDescription(int column) {
    switch (column) {
      case 0:
        return new IndexColumn();
      case 1:
        return new TypeColumn();
      case 2:
        // Built once and cached, so update() always fills the same instance the table is using.
        if (criteriaColumn == null) {
          criteriaColumn = new CriteriaFieldColumn(model, argumentSetterGetter);
        }
        return criteriaColumn;
      default:
        // Any column outside 0..2 is rejected, matching getColumnCount.
        throw new IndexOutOfBoundsException("cols count: " +
            COL_WIDTH.length + " index: " + column);
    }
  }

  private class IndexColumn extends SimpleColumnDescription<FunctionArgument, String> {
    public IndexColumn() {
      super(Strings.TEXT_SEQUENCE_NUMBER, new ValueTranslator<FunctionArgument, String>() {
        @Override
        public String translate(FunctionArgument value) {
          // Turns the zero-based index into a one-based number, for example index 0 is shown as
          // "1".
          return String.valueOf((long) value.getIndex() + 1);
        }
      });
    }
  }

  private class TypeColumn extends SimpleColumnDescription<FunctionArgument, String> {
    public TypeColumn() {
      super(Strings.TEXT_ARGUMENT_TYPE, new ValueTranslator<FunctionArgument, String>() {
        @Override
        public String translate(FunctionArgument value) {
          return value.getType();
        }
      });
    }
  }

  /**
   * The combo value is written and read through argumentSetterGetter; the model argument is
   * accepted but not used in the body.
   */
  private static class CriteriaFieldColumn extends ComboBoxColumnDescription<FunctionArgument, String> {
    public CriteriaFieldColumn(ConditionDialogModel model, SetterGetter<FunctionArgument,
        String> argumentSetterGetter) {
      super(Strings.TEXT_ARGUMENT_VALUE, argumentSetterGetter, (Getter) TransparentGetter.getInstance());
    }
  }
}
