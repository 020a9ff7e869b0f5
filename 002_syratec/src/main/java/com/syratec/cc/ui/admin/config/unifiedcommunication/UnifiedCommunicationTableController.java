/*
 * Shows the communications in a sortable table with an editable enabled column and a name column.
 * Editing a row opens a modal field editor for that communication. The controller listens to the
 * model and refreshes its data source on every model change.
 */
package com.syratec.cc.ui.admin.config.unifiedcommunication;

import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseTable;

import java.awt.Dialog;

public class UnifiedCommunicationTableController extends EditableTablePanelController implements ModelListener {
  private final UnifiedCommunicationTableDataSource dataSource;
  private final UnifiedCommunicationTableModelData tableModelData;
  private final UnifiedCommunicationModel model;


  public UnifiedCommunicationTableController(UnifiedCommunicationModel model) {
    super(BaseTable.<UnifiedCommunication>create(), Strings.TEXT_UNIFIED_COMMUNICATION_SYSTEMS);
    this.model = model;

    this.dataSource = new UnifiedCommunicationTableDataSource(model);

    // Row height is 20 plus the look-and-feel small gap taken twice, once above and once below.
    getTable().setRowHeight(20 + UIUtils.LAF_DEPENDENT_HEIGHT_GAP_SMALL * 2);
    getTable().setShowGrid(false);

    this.tableModelData = new UnifiedCommunicationTableModelData((BaseTable<UnifiedCommunication>) getTable(), dataSource);

    model.addListener(this);
  }

  @Override
  public void changed() {
    dataSource.update();
  }

  protected int edit(int row) {
    // The sorter may reorder rows, so the view row is mapped to a model index before the
    // communication is read.
    int modelIndex = tableModelData.getTableSorter().modelIndex(row);
    UnifiedCommunication unifiedCommunication = tableModelData.getValueAt(modelIndex, 0);

    // The panel's window is cast to Dialog, so this table must be shown inside a dialog. Because
    // the editor is modal, setVisible blocks until it closes.
    Dialog parent = (Dialog) UIUtils.getWindowForComponent(getPanel());
    FieldEditorDialog dialog = new FieldEditorDialog(parent, model, unifiedCommunication);
    dialog.setModal(true);
    dialog.setVisible(true);
    return row;
  }

  /**
   * No rows can be added or removed: these hooks do nothing and the add and remove actions are not
   * created.
   */
  protected int add(int row) {
    return 0;
  }

  protected void remove(int[] rows) {
  }

  @Override
  public void createRemoveAction() {
  }

  @Override
  public void createAddAction() {

  }
}
