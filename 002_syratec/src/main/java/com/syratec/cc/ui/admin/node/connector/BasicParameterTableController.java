/*
 * Drives a table of basic parameters kept in a BasicParameterControllerModel. The table is
 * refilled from the model whenever the model notifies, and also directly after an edit or a
 * removal. Add and edit open a modal parameter dialog obtained from a factory: the public
 * constructor supplies one bound to the variable storage, and tests can inject their own. After an
 * add or removal, a parameter is reselected by name in a task queued on the Swing event queue.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.BasicParameter;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseTable;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Dialog;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingUtilities;

public class BasicParameterTableController extends EditableTablePanelController
{
    private static final Logger LOG = new Logger(BasicParameterTableController.class);

    private static final String PARAM_NAME_PREFIX = "param";

    private final Dialog parent;
    private BasicParameterTableModelData tableData;
    private BasicParameterControllerModel model;
    private final BasicParameterDialogFactory factory;
    private final UIUtilsCallback uiCallback;

    public BasicParameterTableController(Dialog parent, BasicParameterControllerModel model, final ObjectStorage<CAVFullValue> cavStorage, final StorageMonitoringModel<CAVFullValue, String> storageModel, UIUtilsCallback uiCallback)
    {
        // Wraps the storage arguments in a factory that builds the real dialog, then delegates to
        // the injectable constructor.
        this(
                parent,
                model,
                new BasicParameterDialogFactory()
                {
                    @Override
                    public BasicParameterDialog createDialog(Dialog parent, String title, BasicParameterDialogModel model)
                    {
                        return new BasicParameterDialog(parent, title, model, cavStorage, storageModel);
                    }
                },
                uiCallback
        );
    }

    @VisibleForTesting
    BasicParameterTableController(Dialog parent, BasicParameterControllerModel model, BasicParameterDialogFactory factory, UIUtilsCallback uiCallback)
    {
        super(new BaseTable());
        LOG.entering("<init>", parent, model);

        this.parent = parent;
        this.model = model;
        this.factory = factory;
        this.uiCallback = uiCallback;
        // The model's value title becomes the header of the name column.
        tableData = new BasicParameterTableModelData(getTable(), model.getValueTitle());
        // The table is filled once before the listener is added, so it shows the current values
        // from the start.
        update();
        model.addListener(new ModelListener()
        {
            public void changed()
            {
                update();
            }
        });
    }

    private void update()
    {
        LOG.entering("update");

        tableData.updateValues(model.getValues());
    }

    @Override
    protected int add(final int row)
    {
        LOG.entering("add", row);

        // The default name follows the highest numbered existing name. For example, with param1
        // and param4 present, the new parameter starts as param5.
        final String paramName = selectNextName(getParamNames());
        final BasicParameterDialogModel dialogModel = new BasicParameterDialogModel(
                getParamNames(),
                new BasicParameter(paramName, new ArrayList<AdvancedConnectorSettings.VarConstValue>()));
        final BasicParameterDialog dialog = factory.createDialog(
                parent,
                MessageFormat.format(Strings.TEXT_ADD_FTM_OBJECT, model.getValueTitle()),
                dialogModel);
        dialog.setFive9DialogListener(new Five9DialogAdapter()
        {
            @Override
            public void onSave()
            {
                BasicParameter parameter = dialogModel.getNewValue();
                try
                {
                    // A duplicate name raised by the controller model is shown as an error over
                    // the dialog instead of propagating. The name is still selected afterwards,
                    // which highlights the existing row with that name.
                    model.insertValue(parameter, row);
                }
                catch (BasicParameterDialogModel.ParamAlreadyExistsException e)
                {
                    LOG.error(e);
                    uiCallback.showErrorMessage(dialog, MessageFormat.format(Messages.ERR_PARAM_ALREADY_EXISTS, parameter.getName()));
                }
                selectParam(parameter.getName());
            }
        });
        // Because the dialog is modal, setVisible blocks until it closes, and only then is the
        // selected row read and returned.
        dialog.setModal(true);
        dialog.setVisible(true);
        return getTable().getSelectedRow();
    }

    @VisibleForTesting
    static String selectNextName(Collection<String> paramNames)
    {
        int num = 0;
        for (String paramName : paramNames)
        {
            if (paramName.startsWith(PARAM_NAME_PREFIX))
            {
                paramName = paramName.replace(PARAM_NAME_PREFIX, "");
                try
                {
                    num = Math.max(num, Integer.parseInt(paramName));
                }
                catch (NumberFormatException e)
                {
                    // suffix is not a number, skip this name
                }
            }
        }
        return PARAM_NAME_PREFIX + (num + 1);
    }

    @Override
    protected int edit(final int row)
    {
        LOG.entering("edit", row);

        // The parameter comes from column 0 of the table model. Its own name is excluded from the
        // duplicate check, so saving it unchanged succeeds.
        final BasicParameterDialogModel dialogModel =
                new BasicParameterDialogModel(getParamNames(), (BasicParameter)getTable().getModel().getValueAt(row, 0));
        final BasicParameterDialog dialog = factory.createDialog(
                parent,
                MessageFormat.format(Strings.TEXT_ADD_FTM_OBJECT, model.getValueTitle()),
                dialogModel);
        dialog.setFive9DialogListener(new Five9DialogAdapter()
        {
            public void onSave()
            {
                BasicParameter parameter = dialogModel.getNewValue();
                // The parameter is replaced at the same position and the table is refilled
                // explicitly.
                model.editValue(parameter, row);
                update();
            }
        });
        dialog.setModal(true);
        dialog.setVisible(true);
        return row;
    }

    @VisibleForTesting
    void removeRows(int[] rows)
    {
        LOG.entering("remove", rows);

        // All parameters are collected before any removal, because removals may notify the
        // listener and refill the table, which would shift the later row indexes.
        final ArrayList<BasicParameter> params = new ArrayList<BasicParameter>(rows.length);
        for (int i : rows)
        {
            params.add(getParam((i)));
        }

        for (BasicParameter parameter : params)
        {
            model.removeValue(parameter);
        }

        update();
        // The row now at the first removed index is selected, or row 0 if that index is past the
        // end. For example, removing index 2 of three rows leaves two rows, so row 0 is selected.
        // An emptied table gives null, and nothing is selected.
        BasicParameter parameter = getParam(rows[0] >= tableData.getRowCount() ? 0: rows[0]);
        if(parameter != null)
        {
            selectParam(parameter.getName());
        }
    }

    @Override
    protected void remove(int[] rows)
    {
        removeRows(rows);
    }

    private BasicParameter getParam(int row)
    {
        // Returns null for rows past the end instead of querying the table data.
        return (row >= tableData.getRowCount())
                ? null
                : tableData.getValueAt(row, 0);
    }

    /**
     * A linear search by exact name, returning -1 when the name is absent or the table is empty.
     */
    private int getParamRow(String param)
    {
        final int rows = tableData.getRowCount();
        if (rows == 0)
        {
            return -1;
        }

        for (int row = 0; row < rows; row++)
        {
            BasicParameter responseParam = tableData.getValueAt(row, 0);
            if (responseParam.getName().equals(param))
            {
                return row;
            }
        }

        return -1;
    }

    private void selectParam(final String param)
    {
        // The row is looked up when the queued task runs, not when selectParam is called, so it
        // sees the table as refilled by then.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                int row = getParamRow(param);
                getTable().getSelectionModel().setSelectionInterval(row, row);
            }
        });
    }

    private Collection<String> getParamNames()
    {
        // A fresh list is built on each call, in the model's value order.
        Collection<String> names = new ArrayList<String>();
        for (BasicParameter param : model.getValues())
        {
            names.add(param.getName());
        }
        return names;
    }

    /**
     * The factory lets the controller open dialogs without knowing how they are built.
     */
    public interface BasicParameterDialogFactory
    {
        BasicParameterDialog createDialog(Dialog parent, String title, BasicParameterDialogModel model);
    }
}
