/*
 * Table panel controller that hosts the function-argument grid. It builds the table and its data
 * source, then attaches a FunctionArgumentTableModelData to both. It also subscribes to the dialog
 * model so the data source reloads on every change. The add, remove and action hooks do nothing,
 * so rows only come from the model.
 */
package com.syratec.cc.ui.admin.crm.condition;

import com.syratec.ui.TablePanelController;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseTable;
import com.syratec.util.Logger;
import com.syratec.util.SetterGetter;

import javax.swing.border.EmptyBorder;

@SuppressWarnings({
  "unused", "synthetic-access"
})
class FunctionArgumentsController extends TablePanelController {
  private static final Logger LOG = new Logger(FunctionArgumentsController.class);

  private final FunctionArgumentsDataSource tableDataSource;

  public FunctionArgumentsController(final ConditionDialogModel model,
                                     final SetterGetter<FunctionArgument, String> argumentSetterGetter) {
    super(new BaseTable());
    LOG.entering("<init>");

    //variables data source
    final FunctionArgumentsDataSource tableDataSource = new FunctionArgumentsDataSource(model);
    // Both the field and the listener below refer to this same source instance.
    this.tableDataSource = tableDataSource;

    getTable().setRowHeight(20);
    getPanel().setBorder(new EmptyBorder(0, 0, 0, 0));

    // Not stored in a field; its constructor wires itself to the table and to the model's
    // listeners.
    new FunctionArgumentTableModelData(getTable(), model, tableDataSource, argumentSetterGetter);

    updateActions();

    model.addListener(new ModelListener() {
      @Override
      public void changed() {
        tableDataSource.update();
      }
    });
  }

  protected int add(int index) {
    // Returns -1 without adding a row.
    return -1;
  }

  @Override
  protected void createActions() {
  }

  protected void remove(int[] rows) {

  }
}
