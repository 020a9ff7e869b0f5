/*
 * Shows and edits the returned parameters of a system info module. Each parameter pairs a system
 * info attribute with the variable its value is saved into. The table reads its rows from the
 * dialog model in update. Add, edit and remove open dialogs or act on the chosen rows, and they
 * write their changes into the model rather than into the table. Add and edit both go through
 * editReturnParameter, which builds a confirm dialog with two combos and returns the chosen pair,
 * or null.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import static com.syratec.cc.ui.i18n.admin.Strings.CAPTION_ADD_RETURN_PARAMETER;
import static com.syratec.cc.ui.i18n.admin.Strings.CAPTION_EDIT_RETURN_PARAMETER;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_PARAMETER;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_VARIABLE;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.SystemInfoModuleData;
import com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoAttr;
import com.syratec.ivr.modules.data.VariableSelection;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.Pair;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

class ReturnParamController extends EditableTablePanelController {

  private static final Logger LOG = new Logger(ReturnParamController.class);

  private final SystemInfoDialogModel model;
  private final TableModelData tableModelData;

  public ReturnParamController(SystemInfoDialogModel model) {
    super(new Five9Table(), null);
    LOG.entering("<init>", new Object[]{model});

    this.model = model;
    JTable table = getTable();
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    tableModelData = new TableModelData(table);
    // The sorter lets the view order differ from the model order, which is why edit and remove map
    // view rows through getModelIndex.
    tableModelData.setup(getTable(), null, new ColumnedTableSorter());

    // Fills the table once at construction, so the panel shows the model's parameters before any
    // later update call.
    update();
  }

  public void update() {
    LOG.entering("update");

    // Update returned parameters
    tableModelData.updateValues(model.getReturnParameters());
  }

  /**
   * Orders attributes by their translated names, so the parameter combo is alphabetical in the
   * current UI language.
   */
  private static final Comparator<SystemInfoAttr> SystemInfoAttrComparator = new Comparator<SystemInfoAttr>() {
    public int compare(SystemInfoAttr o1, SystemInfoAttr o2) {
      return IVRTranslator.translate(o1).compareTo(IVRTranslator.translate(o2));
    }
  };

  /**
   * Two text columns over ReturnValue rows: the parameter name first, then the variable name.
   */
  private static class TableModelData extends BaseListTableModelData<ReturnValue> {

    private final List<ColumnDescription<ReturnValue>> columnDescription = new ArrayList<ColumnDescription<ReturnValue>>();
    /**
     * Its length also fixes the column count, so a new column needs both a width here and a
     * description added in the constructor, in the same index order.
     */
    private static final int[] COL_WIDTH = {300, 300};

    TableModelData(JTable table) {
      columnDescription.add(new ParamDesc());
      columnDescription.add(new VarDesc());

      setup(table, COL_WIDTH);
    }

    public ColumnDescription<ReturnValue> createColumnDescription(int i) {
      return columnDescription.get(i);
    }

    public int getColumnCount() {
      return COL_WIDTH.length;
    }

    private class ParamDesc extends TextColumnDescription<ReturnValue> {
      public ParamDesc() {
        super(TEXT_PARAMETER, new Getter<ReturnValue, String>() {
          public String get(ReturnValue obj) throws RuntimeException {
            // first is the attribute and second is the variable selection.
            return IVRTranslator.translate(obj.first);
          }
        });
      }
    }

    private class VarDesc extends TextColumnDescription<ReturnValue> {
      public VarDesc() {
        super(TEXT_VARIABLE, new Getter<ReturnValue, String>() {
          public String get(ReturnValue obj) throws RuntimeException {
            VariableSelection selection = obj.second;
            // A selection that is not enabled shows as an empty cell.
            return selection.isEnabled() ? selection.getName() : "";
          }
        });
      }
    }
  }

  /**
   * Lists the variables for the pair's attribute and preselects the pair's variable. If that name
   * is not among them, the method logs it and returns null without showing a dialog. In edit mode
   * the parameter combo is locked, so only the variable can change.
   */
  private ReturnValue editReturnParameter(ReturnValue p, boolean editMode) {
    LOG.entering("editReturnParameter", new Object[]{p, editMode});

    SystemInfoModuleData.SystemInfoAttr attr = p.first;
    Collection<IVRVariable> variables = model.getVariables(attr);
    IVRVariable variable = IVRUIUtils.findVariable(variables, p.second.getName());
    if (variable == null) {
      LOG.error("IVRVariable does not exist:" + p.second.getName());
      return null;
    }

    List<SystemInfoModuleData.SystemInfoAttr> attributes = model
        .getAvailableAttributesForReturnParameters();
    // The pair's own attribute may be missing from the available list, so it is added to let the
    // combo show and select it.
    if (!attributes.contains(attr)) {
      attributes.add(attr);
    }

    Collections.sort(attributes, SystemInfoAttrComparator);

    JLabel lblParam = new JLabel(Translator.label(Strings.TEXT_PARAMETER));
    JLabel lblVar = new JLabel(Translator.label(Strings.TEXT_VARIABLE));

    IVRVariableComboBox cbVar = new IVRVariableComboBox();
    updateVariableCombo(cbVar, attr);
    cbVar.setSelectedItem(variable);

    JComboBox cbParams = new JComboBox(
        attributes.toArray(new SystemInfoAttr[attributes.size()]));
    cbParams.setRenderer(new BasicComboBoxRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index,
          boolean isSelected, boolean cellHasFocus) {
        String text = IVRTranslator.translate((SystemInfoAttr) value);
        return super
            .getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
      }
    });
    cbParams.setSelectedItem(attr);
    if (editMode) {
      // Parameter cannot be changed while editing
      cbParams.setEnabled(false);
    }

    // Picking another parameter reloads the variable combo with that attribute's variables.
    cbParams.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          updateVariableCombo(cbVar, (SystemInfoAttr) cbParams.getSelectedItem());
        }
      }
    });

    // 0 is OK_OPTION; cancelling or closing the dialog returns another value and the method
    // returns null.
    if (0 == JOptionPane.showConfirmDialog(
        getTable(),
        new Object[]{lblParam, cbParams, lblVar, cbVar},
        editMode ? CAPTION_EDIT_RETURN_PARAMETER : CAPTION_ADD_RETURN_PARAMETER,
        JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.INFORMATION_MESSAGE,
        CCImageCache.getSingleton().getIcon("resources/images/ivr/SystemInfo/32.png")
    )) {
      variable = (IVRVariable) cbVar.getSelectedItem();
      attr = (SystemInfoAttr) cbParams.getSelectedItem();

      // Builds a new pair and leaves the model unchanged; add and edit are the callers that store
      // it.
      return new ReturnValue(attr, new VariableSelection(variable.getName()));
    }

    return null;
  }

  /**
   * Row type of the table and the value passed to the model: the attribute first, the variable
   * selection second.
   */
  static class ReturnValue extends Pair<SystemInfoModuleData.SystemInfoAttr, VariableSelection> {

    ReturnValue(SystemInfoModuleData.SystemInfoAttr attr, VariableSelection selection) {
      super(attr, selection);
    }
  }

  private void updateVariableCombo(IVRVariableComboBox cbVar,
      SystemInfoModuleData.SystemInfoAttr attr) {
    LOG.entering("updateVariableCombo", new Object[]{cbVar, attr});
    // Replaces the combo contents with the variables the model gives for the attribute.
    Collection<IVRVariable> variables = model.getVariables(attr);
    cbVar.setVariables(variables);
    if (cbVar.getModel().getSize() > 0) {
      cbVar.setSelectedIndex(1);
    }
  }

  /**
   * Opens the add dialog for the first available attribute that has at least one free variable,
   * with that variable preselected. It returns the given row after storing the new pair. It
   * returns -1 on cancel, when no attribute is free, or when no free attribute has a variable, and
   * the last two cases show an error first.
   */
  protected int add(int row) {
    LOG.entering("add", new Object[]{row});
    List<SystemInfoModuleData.SystemInfoAttr> attributes = model
        .getAvailableAttributesForReturnParameters();
    if (attributes.isEmpty()) {
      UIUtils.displayError(
          getTable(),
          CAPTION_ADD_RETURN_PARAMETER,
          MessageFormat.format(Messages.WARN_ALL_ATTR_BUSY,
              IVRTranslator.translate(model.getSystemInfoType())));
      return -1;
    }
    for (SystemInfoModuleData.SystemInfoAttr attr : attributes) {
      Collection<IVRVariable> vars = model.getAvailableVariablesForAttribute(attr);
      if (!vars.isEmpty()) {
        // Only the first attribute with variables is tried; once a dialog is shown, the method
        // returns whatever the user chose.
        ReturnValue res = editReturnParameter(
            new ReturnValue(attr,
                new VariableSelection(vars.iterator().next().getName())),
            false);
        if (res != null) {
          model.putReturnParameter(res);
          return row;
        } else {
          return -1;
        }
      }
    }
    UIUtils.displayError(
        getTable(),
        CAPTION_ADD_RETURN_PARAMETER,
        Messages.WARN_NO_UNUSED_VARS);

    return -1;
  }

  protected int edit(int row) {
    LOG.entering("edit", new Object[]{row});
    // The view row is mapped to a model index because the table can be sorted; the call returns
    // the whole ReturnValue of that row.
    ReturnValue value = tableModelData.getValueAt(tableModelData.getModelIndex(row), 0);
    ReturnValue res = editReturnParameter(value, true);
    // A cancelled dialog leaves the model unchanged; the row index is returned either way.
    if (res != null) {
      model.updateReturnParameter(value, res);
    }
    return row;
  }

  protected void remove(int[] rows) {
    LOG.entering("remove", new Object[]{rows});

    // The selected rows are collected as their attributes and removed in one model call; an empty
    // selection makes no call.
    Collection<SystemInfoModuleData.SystemInfoAttr> toRemove = new ArrayList<SystemInfoModuleData.SystemInfoAttr>(
        rows.length);
    for (int row : rows) {
      ReturnValue value = tableModelData.getValueAt(tableModelData.getModelIndex(row), 0);
      toRemove.add(value.first);
    }
    if (!toRemove.isEmpty()) {
      model.removeReturnParameters(toRemove);
    }
  }
}
