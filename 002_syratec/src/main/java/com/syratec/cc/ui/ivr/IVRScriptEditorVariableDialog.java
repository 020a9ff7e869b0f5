/*
 * Shows one IVR script's user variables in a sortable, editable table inside a dialog.
 * VariablePanelModel presents the script model's IVRVariable collection as Variable entries and
 * registers a listener that writes the whole list back to the script model on every change.
 * VariablePanelController maps each sorted view row to a model index and passes its enable and
 * check hooks to the model. It opens a value dialog when a row is added or edited. The dialog
 * closes on OK or when the script model fires onDestroy.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.variable.ExtContactFieldsVariableDialog;
import com.syratec.cc.ui.ivr.variable.ExtContactFieldsVariableModel;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.cc.ui.ivr.variable.VariableDialog;
import com.syratec.i18n.Translator;
import com.syratec.ivr.variables.Variable;
import com.syratec.ui.ActionablePanel2;
import com.syratec.ui.SortedEditableTablePanelController;
import com.syratec.ui.TablePanelController;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;
import com.syratec.util.ValueTranslator;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

class IVRScriptEditorVariableDialog extends JDialog
{
  IVRScriptEditorVariableDialog(Frame parentFrame, IVRScriptModel scriptModel)
  {
    // MessageFormat fills the caption pattern with the script name, so each open dialog is titled
    // after its own script.
    super(parentFrame, MessageFormat.format(Strings.CAPTION_VARIABLES, scriptModel.getName()));

    VariablePanelController mc = new VariablePanelController();
    mc.setModel(new VariablePanelModel(scriptModel));
    JPanel panel = mc.getPanel();
    panel.setBorder(new EmptyBorder(UIConstants.INSETS));

    // The only button is OK, and it just disposes the dialog. Changes have already reached the
    // script model through VariablePanelModel's change listener, so there is nothing left to apply
    // or roll back.
    ActionablePanel2 aPanel = new ActionablePanel2(null, panel, true, new Action[]
    {
      new UIAction("cmdOK", com.syratec.constants.client.UIConstants.BUTTON_OK) //$NON-NLS-1$
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          dispose();
        }
      }
    });
    aPanel.setButtonJustify(2);
    aPanel.setBorder(new EmptyBorder(7, 7, 7, 7));
    add(aPanel);
    pack();

    // Without this listener the dialog would stay open and keep editing a script model that has
    // been destroyed.
    scriptModel.addListener(new IVRScriptModelListenerAdapter()
    {
      @Override
      public void onDestroy()
      {
        dispose();
      }
    });

    // The dialog is registered with WindowPersistence under the script name, with 500x400 as the
    // given dimension.
    new WindowPersistence(this, scriptModel.getName(), new Dimension(500, 400), new IPersistentItem[0]);
  }

  /**
   * Each row hook converts the view row with modelIndex before asking the model, because the table
   * is sorted and view order differs from list order. For example, after sorting by name, view row
   * 0 may be model index 3.
   */
  private static class VariablePanelController extends SortedEditableTablePanelController<Variable, VariablePanelModel>
  {
    private static final Logger LOG = new Logger(VariablePanelController.class);

    @Override
    protected boolean enabledEdit(int row)
    {
      return getModel().enabledEdit(modelIndex(row));
    }

    @Override
    protected boolean enabledRemove(int row)
    {
      return getModel().enabledRemove(modelIndex(row));
    }

    @Override
    protected void checkRemove(int row)
      throws TablePanelController.TablePanelControllerException
    {
      getModel().checkRemove(modelIndex(row));
    }

    @Override
    protected void checkEdit(int row)
      throws TablePanelController.TablePanelControllerException
    {
      getModel().checkEdit(modelIndex(row));
    }

    @Override
    protected BaseListTableModelData<Variable> createTableModelData(JTable table)
    {
      return new VariableTableModelData(table);
    }

    /**
     * A start value named __ExtContactFields__ gets the dedicated ExtContactFieldsVariableDialog,
     * and any other value, including null, gets VariableDialog. The cast to Dialog holds because
     * the panel lives inside this JDialog. The result is whatever the chosen dialog's
     * createNewValue returns.
     */
    @Override
    protected Variable createNewValue(Variable startValue)
    {
      LOG.entering("createNewValue", startValue);
      AbstractValueDialog<Variable, ? extends AbstractValueDialogModel<Variable>> dialog = null;
      if(startValue != null && "__ExtContactFields__".equals(startValue.getName()))
      {
        ExtContactFieldsVariableModel model = new ExtContactFieldsVariableModel(startValue, getModel().getScriptModel());
        dialog = new ExtContactFieldsVariableDialog((Dialog) getPanel().getTopLevelAncestor(), model);
      }
      else
      {
        dialog = new VariableDialog((Dialog) getPanel().getTopLevelAncestor(), startValue, getModel().getScriptModel());
      }
      return dialog.createNewValue();
    }
  }

  private static class VariablePanelModel extends SortedEditableTablePanelController.Model<Variable>
  {
    private static final Logger LOG = new Logger(VariablePanelModel.class);
    private final IVRScriptModel scriptModel;

    public VariablePanelModel(IVRScriptModel scriptModel)
    {
      // The decorator converts each IVRVariable with IVRVAR_TO_SCRIPT_VAR, so the table works with
      // Variable objects while the script model keeps IVRVariable objects.
      super(CollectionDecorator.create(scriptModel.getUserVariables(), IVRVariable.IVRVAR_TO_SCRIPT_VAR));
      LOG.entering("<init>", scriptModel);

      this.scriptModel = scriptModel;
      // Every model change, such as an add, edit or remove, immediately triggers save.
      addListener(new ModelListener()
      {
        @Override
        public void changed()
        {
          save();
        }
      });
    }

    /**
     * Removal is allowed only when the row's variable is found in the script model and attribute
     * bit 0x10 is clear.
     */
    public boolean enabledRemove(int modelIndex)
    {
      Variable var = getVariableByIndex(modelIndex);
      return var != null && (var.getAttributes() & 0x10) == 0;
    }

    /**
     * Editing follows the same rule as removal, with one exception: __ExtContactFields__ stays
     * editable even when bit 0x10 is set.
     */
    public boolean enabledEdit(int modelIndex)
    {
      Variable var = getVariableByIndex(modelIndex);
      return var != null && ((var.getAttributes() & 0x10) == 0 || "__ExtContactFields__".equals(var.getName()));
    }

    /**
     * The attributes are read from the script model's variable, found by the row's name, rather
     * than from the table entry itself. An unknown name returns null, and that disables both edit
     * and remove.
     */
    private Variable getVariableByIndex(int modelIndex)
    {
      String variableName = get(modelIndex).getName();
      IVRVariable variable = IVRUIUtils.findVariable(scriptModel, variableName);
      if(variable == null)
        return null;
      return IVRVariable.IVRVAR_TO_SCRIPT_VAR.get(variable);
    }

    /**
     * This runs in two stages. It first refuses while any module is being edited, then refuses if
     * any module still uses the variable. The error message names the variable and lists the
     * modules that use it. Throwing the exception stops the removal.
     */
    public void checkRemove(int index)
      throws TablePanelController.TablePanelControllerException
    {
      LOG.entering("checkRemove", index);

      checkIfAnyModuleEdited();

      String variableName = get(index).getName();
      Collection<String> modules = scriptModel.getModulesUsingVariable(variableName);
      if(!modules.isEmpty())
      {
        String message = MessageFormat.format(Messages.ERR_VARIABLE_USED_BY_MODULES, variableName, Translator.list(modules));
        throw new TablePanelController.TablePanelControllerException(message);
      }
    }

    /**
     * The row is ignored; editing is blocked only while some module is being edited.
     */
    public void checkEdit(int row)
      throws TablePanelController.TablePanelControllerException
    {
      checkIfAnyModuleEdited();
    }

    public IVRScriptModel getScriptModel()
    {
      return scriptModel;
    }

    /**
     * Each Variable is converted back with SCRIPT_VAR_TO_IVRVAR, and the result replaces the
     * script's entire user-variable collection rather than updating single entries.
     */
    private void save()
    {
      LOG.entering("save");
      scriptModel.setUserVariables(CollectionDecorator.create(get(), IVRVariable.SCRIPT_VAR_TO_IVRVAR));
    }

    /**
     * Both checkEdit and checkRemove call this method, so an open module editor blocks every
     * change to variables.
     */
    public void checkIfAnyModuleEdited()
      throws TablePanelController.TablePanelControllerException
    {
      if(scriptModel.isAnyModuleEdited())
      {
        throw new TablePanelController.TablePanelControllerException(Messages.ERR_TO_REMOVE_OR_EDIT_VARIABLE_CLOSE_MODULE_DIALOGS);
      }
    }
  }

  /**
   * Supplies six columns whose position in columnDescription is their column index: name, type,
   * initial value, input, output and description.
   */
  private static class VariableTableModelData extends BaseListTableModelData<Variable>
  {
    private static final Logger LOG = new Logger(VariableTableModelData.class);
    private final Vector<ColumnDescription<Variable>> columnDescription = new Vector<ColumnDescription<Variable>>();
    private static final int[] COL_WIDTH = new int[]{0, 0, 0, 0, 0, 0};

    public VariableTableModelData(JTable table)
    {
      LOG.entering("<init>", table);
      columnDescription.add(new VariableNameColumn());
      columnDescription.add(new TypeColumn());
      columnDescription.add(new InitialValueColumn());
      columnDescription.add(new InputColumn());
      columnDescription.add(new OutputColumn());
      columnDescription.add(new DescriptionColumn());
      // COL_WIDTH holds one entry for each of the six columns added above.
      setup(table, COL_WIDTH, new ColumnedTableSorter());

      // Sorting is set on column 0, the variable-name column, when the table is built.
      getTableSorter().setSortingStatus(0, 1);
    }

    @Override
    public int getColumnCount()
    {
      return columnDescription.size();
    }

    @Override
    public ColumnDescription<Variable> createColumnDescription(int i)
    {
      // The same column instance built in the constructor is returned on every call; no new one is
      // created.
      return columnDescription.get(i);
    }
  }

  private static class VariableNameColumn extends SimpleColumnDescription<Variable, String>
  {
    public VariableNameColumn()
    {
      super(com.syratec.cc.ui.i18n.admin.Strings.TEXT_VARIABLE, new ValueTranslator<Variable, String>()
      {
        public String translate(Variable varName)
        {
          return IVRTranslator.translateVariableName(varName);
        }
      });
    }
  }

  private static class TypeColumn extends SimpleColumnDescription<Variable, String>
  {
    public TypeColumn()
    {
      super(com.syratec.cc.ui.i18n.admin.Strings.TEXT_VARIABLE_TYPE, new ValueTranslator<Variable, String>()
      {
        @Override
        public String translate(Variable value)
        {
          return IVRTranslator.translateType(value.getType());
        }
      });
    }
  }

  private static class InitialValueColumn extends SimpleColumnDescription<Variable, String>
  {
    public InitialValueColumn()
    {
      super(com.syratec.cc.ui.i18n.admin.Strings.TEXT_INITIAL_VALUE, new ValueTranslator<Variable, String>()
      {
        @Override
        public String translate(Variable value)
        {
          return IVRTranslator.translateVariableValue(value);
        }
      });
    }
  }

  private static class InputColumn extends SimpleColumnDescription<Variable, String>
  {
    public InputColumn()
    {
      super(com.syratec.cc.ui.i18n.admin.Strings.COLUMN_INPUT, new ValueTranslator<Variable, String>()
      {
        @Override
        public String translate(Variable value)
        {
          // The Input column shows Yes when attribute bit 0x40 is set and No otherwise.
          boolean input = (value.getAttributes() & 0x40) != 0;
          return input ? com.syratec.constants.client.admin.UIConstants.UI_YES : com.syratec.constants.client.admin.UIConstants.UI_NO;
        }
      });
    }
  }

  private static class OutputColumn extends SimpleColumnDescription<Variable, String>
  {
    public OutputColumn()
    {
      super(com.syratec.cc.ui.i18n.admin.Strings.COLUMN_OUTPUT, new ValueTranslator<Variable, String>()
      {
        @Override
        public String translate(Variable value)
        {
          // The Output column reads attribute bit 0x80 in the same way the Input column reads
          // 0x40.
          boolean output = (value.getAttributes() & 0x80) != 0;
          return output ? com.syratec.constants.client.admin.UIConstants.UI_YES : com.syratec.constants.client.admin.UIConstants.UI_NO;
        }
      });
    }
  }

  private static class DescriptionColumn extends SimpleColumnDescription<Variable, String>
  {
    public DescriptionColumn()
    {
      super(com.syratec.constants.client.admin.UIConstants.COLUMN_DESCRIPTION, new ValueTranslator<Variable, String>()
      {
        @Override
        public String translate(Variable value)
        {
          return value.getDescription();
        }
      });
    }
  }

}
