/*
 * Shows a query dialog's response parameters as an editable two-column table (parameter name and
 * variable) above a button that asks the model to convert its XML parsing to ranges. The inner
 * table controller rebuilds its rows from the model whenever the model reports a change, using
 * sorted new ResponseParameter objects built from the model's ones. Add and edit open a
 * VariableDialog whose save callback writes the result into the model and then selects the saved
 * parameter on the event queue. Remove deletes the chosen parameters from the model and then
 * re-selects a nearby row.
 */
package com.syratec.cc.ui.ivr.modules.query.response;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.modules.query.QueryDialogModel;
import com.syratec.cc.ui.ivr.modules.query.ResponseParameter;
import com.syratec.cc.ui.ivr.modules.query.VariableDialog;
import com.syratec.cc.ui.ivr.modules.query.VariableDialogModel;
import com.syratec.cc.utils.StringComparator;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractPanelController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class XmlController extends AbstractPanelController<QueryDialogModel> {

    /**
     * Owns the table; it must exist before createPanel runs because the panel embeds its
     * component.
     */
    private ResponsePanelController responseController;

    private static final Logger LOG = new Logger(XmlController.class);

    public XmlController(Dialog parent, QueryDialogModel model) {
        super(model);
        LOG.entering("<init>", parent, model);

        // Created before setPanel: createPanel calls responseController.getPanel(), which would
        // fail on a null field if the order were swapped.
        responseController = new ResponsePanelController(parent, model);
        setPanel(this.createPanel());
    }

    /**
     * Nothing on this panel is paired with an exception type, so an empty array is returned rather
     * than null.
     */
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    /**
     * Left empty because the inner table controller listens to the same model and refreshes
     * itself.
     */
    @Override
    protected void update() {

    }

    private JPanel createPanel() {
        LOG.entering("createPanel");

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.BOTH;

        // Only gridx is fixed, so gridy stays RELATIVE and each added component goes below the
        // previous one in column 0.
        c.gridx = 0;
        c.weightx = 1.0d;
        // With weighty 1 the table takes all extra vertical space; the bottom row below gets
        // weighty 0 and keeps its preferred height.
        c.weighty = 1.0d;

        panel.add(responseController.getPanel(), c);

        c.weighty = 0.0d;
        panel.add(createBottomPanel(), c);

        return panel;
    }

    private JPanel createBottomPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.insets = UIConstants.INSETS;
        c.gridx = 0;
        c.gridy = 0;
        c.weighty = 0;
        c.weightx = 1;
        c.gridwidth = 1;
        // With weightx 1 and the default fill of NONE, LINE_END pushes the button to the trailing
        // edge at its preferred size.
        c.anchor = GridBagConstraints.LINE_END;

        JButton convertToNewFormat = new JButton(Strings.TEXT_CONVERT_TO_NEW_FORMAT);
        convertToNewFormat.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The conversion happens in the model; this panel does not redraw anything itself
                // here.
                getModel().convertXmlParsingToRanges();
            }
        });

        panel.add(convertToNewFormat, c);

        return panel;
    }



    /**
     * Table controller for the response parameters; it keeps no list of its own and reads the
     * model on every update.
     */
    private static class ResponsePanelController extends EditableTablePanelController {

        private static final Logger LOG = new Logger(ResponsePanelController.class);

        private final QueryDialogModel model;
        private final Dialog parent;
        /**
         * Row store for the base class's table; update replaces its contents with a freshly sorted
         * list.
         */
        private final ParameterTableModelData tableData;

        public ResponsePanelController(Dialog parent, QueryDialogModel model) {
            super();

            LOG.entering("<init>", parent, model);

            this.model = model;
            this.parent = parent;
            tableData = new ParameterTableModelData(getTable());
            // Any model change rebuilds the rows and re-checks the add action.
            model.addListener(new ModelListener() {
                public void changed() {
                    update();
                }
            });

            // Fills the table once at start, since the listener only reacts to later changes.
            update();
        }

        private void update() {
            LOG.entering("update");

            final List<ResponseParameter> list = new ArrayList<ResponseParameter>();
            for (ResponseParameter param : model.getResponseParams()) {
                // Builds a new ResponseParameter from each model entry, so sorting the new list
                // leaves the model's collection order untouched.
                list.add(new ResponseParameter(param));
            }

            // Rows are ordered by parameter name using the shared StringComparator.
            Collections.sort(list, new Comparator<ResponseParameter>() {
                @Override
                public int compare(ResponseParameter o1, ResponseParameter o2) {
                    return StringComparator.comparator().compare(o1.getName(), o2.getName());
                }
            });

            tableData.updateValues(list);
            checkActions();
        }

        private void checkActions() {
            boolean enabled = !model.getVariableNames().isEmpty();
            UIAction addAction = getAction("commandAdd");
            addAction.setEnabled(enabled);
            // Add is disabled with an explaining tooltip when the script has no variables; the
            // tooltip is cleared to null once variables exist. add relies on this because it takes
            // the first variable name.
            addAction.putValue(Action.SHORT_DESCRIPTION, enabled ? null : Messages.TIPS_IVRSCRIPT_NO_USER_VARIABLES);
        }


        /**
         * Proposes a generated name and the first variable as defaults, then lets the dialog's
         * save callback add the result to the model. The value returned is the table's selected
         * row when this method returns; the saved parameter's row is selected separately through
         * selectParam.
         */
        @Override
        protected int add(int row) {
            LOG.entering("add", row);

            // The generated name is based on "param" and the existing response parameter names.
            final String param = StrUtils.generateIndexedString("param", model.getResponseParamNames());
            // Needs at least one variable name; iterator().next() throws NoSuchElementException on
            // an empty collection, which checkActions guards against by disabling add.
            final String value = model.getVariableNames().iterator().next();
            final ResponseParameter response = new ResponseParameter(param, value);

            final VariableDialogModel dialogModel = new VariableDialogModel(model.getVariableNames(), model.getResponseParamNames(), response);
            final VariableDialog dialog = new VariableDialog(parent, dialogModel);
            dialog.setFive9DialogListener(new Five9DialogAdapter() {
                public void onSave() {
                    final ResponseParameter parameter = dialogModel.getNewValue();
                    try {
                        // A ModelException from the model is only logged; the dialog has already
                        // closed by the time it could be reported.
                        model.addResponseParam(parameter);
                    } catch (ModelException e) {
                        LOG.error("addReturnParam", e);
                    }
                    selectParam(parameter);
                }
            });

            return getTable().getSelectedRow();
        }

        @Override
        protected void remove(final int[] rows) {
            LOG.entering("remove", rows);

            // Every row index is turned into its parameter before anything is removed, so all
            // indexes are read against the same table contents.
            final List<ResponseParameter> params = new ArrayList<ResponseParameter>(rows.length);
            for (int index : rows) {
                params.add(getParam(index));
            }

            for (ResponseParameter param : params) {
                model.removeResponseParam(param);
            }

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Re-selects the row at the first removed index, or row 0 if that index is now
                    // past the end. Example: removing row 4 of 5 leaves rows 0 to 3, so row 0 is
                    // selected. An empty table gives null and nothing is selected.
                    final ResponseParameter parameter = getParam(rows[0] >= tableData.getRowCount() ? 0 : rows[0]);
                    if (parameter != null) {
                        selectParam(parameter);
                    }
                }
            });

        }

        /**
         * Returns null for an index at or beyond the row count instead of asking the table data
         * for it.
         */
        private ResponseParameter getParam(int index) {
            return index >= tableData.getRowCount() ? null :
                    tableData.getValueAt(index, 0);
        }

        @Override
        protected int edit(int row) {
            LOG.entering("edit", row);

            final ResponseParameter response = (ResponseParameter) getTable().getModel().getValueAt(row, 0);
            List<String> varNames = new ArrayList<String>(model.getVariableNames());
            // The parameter's current variable is appended, so it stays among the choices even if
            // getVariableNames no longer holds it; when it does, the name is listed twice.
            varNames.add(response.getValue());

            final VariableDialogModel dialogModel = new VariableDialogModel(varNames, model.getResponseParamNames(), response);
            final VariableDialog dialog = new VariableDialog(parent, dialogModel);
            dialog.setFive9DialogListener(new Five9DialogAdapter() {
                public void onSave() {
                    final ResponseParameter parameter = dialogModel.getNewValue();
                    // When equals reports a difference, the old entry is removed and the new one
                    // added; otherwise the model updates it in place.
                    if (!response.equals(parameter)) {
                        model.removeResponseParam(response);
                        try {
                            model.addResponseParam(parameter);
                        } catch (ModelException e) {
                            LOG.error("addReturnParam", e);
                        }
                    } else {
                        model.updateResponseParam(parameter);
                    }
                    selectParam(parameter);
                }
            });

            // The edited parameter may end up in another row after re-sorting; selectParam handles
            // the selection, and this only returns the row that was edited.
            return row;
        }

        /**
         * Linear scan that compares rows with equals; returns -1 when the table is empty or has no
         * matching row.
         */
        private int getParamRow(final ResponseParameter param) {
            final int rows = tableData.getRowCount();
            if (rows == 0) {
                return -1;
            }
            for (int row = 0; row < rows; ++row) {
                final ResponseParameter responseParam = tableData.getValueAt(row, 0);
                if (responseParam.equals(param)) {
                    return row;
                }
            }
            return -1;
        }

        private void selectParam(final ResponseParameter param) {
            // Deferred with invokeLater, so the lookup runs after the events already on the queue,
            // against the table as it is then.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    final int row = getParamRow(param);
                    getTable().getSelectionModel().setSelectionInterval(row, row);
                }
            });
        }

    }


    /**
     * Column definitions for the response table: one shows the parameter's name and the other its
     * variable value.
     */
    private static class ParameterTableModelData extends BaseEasyTableModelData<ResponseParameter> {

        private static final Logger LOG = new Logger(ParameterTableModelData.class);

        public ParameterTableModelData(JTable table) {
            super();
            LOG.entering("ParameterTableModelData", table);

            // Binds this data object to the table that the controller passes in.
            this.setup(table);
        }

        @Override
        protected void createColumns() {
            addColumn(0, TextColumnDescription.create(com.syratec.cc.ui.i18n.common.Strings.TEXT_PARAMETER, new Getter<ResponseParameter, String>() {
                public String get(ResponseParameter param) {
                    return param.getName();
                }
            }));
            addColumn(0, TextColumnDescription.create(Strings.TEXT_VARIABLE, new Getter<ResponseParameter, String>() {
                public String get(ResponseParameter param) {
                    return param.getValue();
                }
            }));
        }
    }


}
