/*
 * Builds the General tab of the query module dialog and keeps its Swing controls and the shared
 * QueryDialogModel in step in both directions. Each control's listener writes its value into the
 * model as soon as the user changes it, and specificUpdate copies model values back into the
 * controls. fillPanel creates every control field, so getSpecificHandlers and specificUpdate need
 * it to have run first. The nested UrlPartsController edits the ordered URL part list through
 * dialogs and redraws its table on every model change, while UrlPartTableModelData shows each part
 * as a name column and a value column.
 */
package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

/**
 * General tab of the query module: URL, URL parts, HTTP method, fetch timeout and the variable
 * that receives the number of array elements in the response.
 */
class GeneralTabController extends BaseGeneralTabController<QueryDialogModel> {
    private static final Logger LOG = new Logger(GeneralTabController.class);

    /**
     * These control fields stay null until fillPanel creates them.
     */
    private JTextField tfUrl;
    private JComboBox cbMethod;
    private JSpinner spFetchTimeout;
    private JCheckBox chbStoreNumber;
    private VariableNameComboBox cbStoreNumberVariable;
    private UrlPartsController urlPartsController;

    /**
     * The parent dialog is only logged, not kept; the URL part dialogs find their parent window
     * from the panel instead.
     */
    GeneralTabController(Dialog parent, QueryDialogModel model) {
        super(model);
        LOG.entering("<init>", parent, model);
    }

    @Override
    protected ExceptionHandler[] getSpecificHandlers() {
        // Pairs each QueryData validation exception with the control it concerns; the controls are
        // read at call time, so this array holds nulls if built before fillPanel.
        return new ExceptionHandler[]{
                new ModuleDataCausedExceptionHandler(QueryData.InvalidUrlException.class, tfUrl),
                new ModuleDataCausedExceptionHandler(QueryData.NonHttpsUsedException.class, tfUrl),
                new ModuleDataCausedExceptionHandler(QueryData.SecureUrlPartException.class, urlPartsController.getTable()),
                new ModuleDataCausedExceptionHandler(QueryData.UrlEncodedMethodUsedException.class, cbMethod),
                new ModuleDataCausedExceptionHandler(QueryData.UnsupportedParamEncodingException.class, cbMethod),
                new ModuleDataCausedExceptionHandler(QueryData.InvalidFetchToException.class, spFetchTimeout),
                new ModuleDataCausedExceptionHandler(QueryData.VariableNameNotSpecifiedException.class, cbStoreNumberVariable)
        };
    }

    /**
     * Controls are refreshed only where they differ from the model, so typing is not disturbed.
     */
    @Override
    protected void specificUpdate() {
        LOG.entering("specificUpdate");
        // setText replaces the whole document, which fires the document listener and writes the
        // same URL back into the model, so it is skipped when the text already matches.
        if (!StrUtils.equals(tfUrl.getText(), getModel().getUrl())) {
            tfUrl.setText(getModel().getUrl());
        }
        // Methods are compared by reference, not with equals.
        if (cbMethod.getSelectedItem() != getModel().getMethod()) {
            cbMethod.setSelectedItem(getModel().getMethod());
        }
        // The model's int timeout is boxed so it can be compared with the spinner's Integer value.
        if (!Integer.valueOf(getModel().getFetchTimeout()).equals(spFetchTimeout.getValue())) {
            spFetchTimeout.setValue(getModel().getFetchTimeout());
        }
        // The checkbox and the variable list are refreshed on every update, so variables added to
        // the script since the last update appear in the combo.
        chbStoreNumber.setSelected(getModel().isStoreNumber());
        cbStoreNumberVariable.setVariables(getStoreNumberVariables());
        cbStoreNumberVariable.setSelectedVariable(
                IVRUIUtils.findVariable(getModel().getScriptModel(), getModel().getStoreNumberVariableName()));
        // The variable combo can be used only while storing the count is switched on.
        cbStoreNumberVariable.setEnabled(getModel().isStoreNumber());
        urlPartsController.update();
    }

    private Collection<IVRVariable> getStoreNumberVariables() {
        // Only user-defined variables of integer, numeric or string type are offered as targets
        // for the element count.
        return IVRUIUtils.getVariables(getModel().getScriptModel().getVariables(), Context.USER_DEF,
                EnumSet.of(Type.INTEGER, Type.NUMERIC, Type.STRING));
    }

    @Override
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        LOG.entering("fillPanel", panel, gridBag, c);
        // RELATIVE grid positions place each component after the previous one, and a gridwidth of
        // REMAINDER ends the row, so each row is a fixed-width label followed by a control that
        // takes the rest of the width.
        c.gridx = -1;
        c.gridy = -1;
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.INSETS;

        // URL
        c.gridwidth = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(com.syratec.cc.ui.i18n.common.Strings.TEXT_URL), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        tfUrl = new JTextField();
        tfUrl.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().setUrl(tfUrl.getText());
            }
        });
        panel.add(tfUrl, c);

        // URL parts
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        // The URL part controller subscribes to the model on its own, so its table also refreshes
        // outside specificUpdate.
        urlPartsController = new UrlPartsController(getModel());
        panel.add(urlPartsController.getPanel(), c);
        c.weighty = 0;

        // method
        c.gridwidth = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Strings.TEXT_METHOD), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbMethod = IVRUIUtils.createMethodCombo();
        cbMethod.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The combo built by createMethodCombo holds DataAccessMethodType items, which
                // makes this cast hold.
                getModel().setMethod((QueryData.DataAccessMethodType) cbMethod.getSelectedItem());
            }
        });
        panel.add(cbMethod, c);

        // fetch timeout
        c.gridwidth = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Strings.TEXT_FETCH_TO), c);
        // weightx and fill are not reset here, so the spinner keeps the 0 weight and NONE fill set
        // for its label and is not stretched, and the checkbox below inherits the same settings.
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The spinner starts at the default timeout and only allows whole steps between the
        // minimum and maximum; the model's own value is set in specificUpdate.
        spFetchTimeout = new JSpinner(new SpinnerNumberModel(QueryData.DEFAULT_FETCH_TIMEOUT,
                QueryData.MIN_FETCH_TIMEOUT, QueryData.MAX_FETCH_TIMEOUT, 1));
        spFetchTimeout.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // A SpinnerNumberModel built from int values yields Integer values, so this cast
                // holds.
                getModel().setFetchTimeout((Integer) spFetchTimeout.getValue());
            }
        });
        panel.add(spFetchTimeout, c);

        // number of array elements
        c.gridwidth = 1;
        chbStoreNumber = new JCheckBox(Strings.CHECK_SAVE_NUMBER_OF_RECORDS_TO);
        chbStoreNumber.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setStoreNumber(chbStoreNumber.isSelected());
            }
        });
        panel.add(chbStoreNumber, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbStoreNumberVariable = new VariableNameComboBox();
        cbStoreNumberVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                IVRVariable variable = cbStoreNumberVariable.getSelectedVariable();
                // The variable name is written only while the checkbox is on; a null selection
                // clears the stored name.
                if (getModel().isStoreNumber()) {
                    getModel().setStoreNumberVariableName(variable == null ? null : variable.getName());
                }
            }
        });
        panel.add(cbStoreNumberVariable, c);
    }

    /**
     * The URL parts, in order; each is a constant or a variable, with a comment.
     */
    private static class UrlPartsController extends OrderableTablePanelController {
        /**
         * The same model instance as the outer tab, so part edits made here are visible to the
         * rest of the dialog.
         */
        private final QueryDialogModel model;
        private final UrlPartTableModelData tableData;

        UrlPartsController(QueryDialogModel model) {
            super(new Five9Table(), com.syratec.cc.ui.i18n.admin.Strings.TEXT_URL_PART);
            this.model = model;
            tableData = new UrlPartTableModelData(getTable());
            // Every model change, including URL, method or timeout edits, rebuilds this table from
            // the model's current part list.
            model.addListener(new ModelListener() {
                @Override
                public void changed() {
                    update();
                }
            });
            update();
        }

        void update() {
            // The parts are copied into a new list before being handed to the table.
            tableData.updateValues(new ArrayList<RequestParameter>(model.getRequestURLParts()));
        }

        /**
         * A live view mapping each current part to its name; it is used to generate an unused
         * default name and is passed to the part dialog.
         */
        private Collection<String> getNames() {
            return CollectionDecorator.create(model.getRequestURLParts(), new Getter<RequestParameter, String>() {
                @Override
                public String get(RequestParameter obj) {
                    return obj.getName();
                }
            });
        }

        private URLPartDialog createDialog(URLPartDialogModel dialogModel) {
            // The cast assumes the panel is shown inside a Dialog window.
            Dialog parent = (Dialog) UIUtils.getWindowForComponent(getPanel());
            return new URLPartDialog(parent, com.syratec.cc.ui.i18n.admin.Strings.TEXT_URL_PART, dialogModel);
        }

        @Override
        protected int add(final int row) {
            // A new part starts with a generated "part"-based name that avoids the existing names,
            // and with an empty, non-variable string constant as its value.
            final RequestParameter part = new RequestParameter(
                    StrUtils.generateIndexedString("part", getNames()), new ValueHolder(new StringValue(false, "")));
            final URLPartDialogModel dialogModel = new URLPartDialogModel(model.getVariablesHolder(), getNames(), part);
            URLPartDialog dialog = createDialog(dialogModel);
            dialog.setFive9DialogListener(new Five9DialogAdapter() {
                @Override
                public void onSave() {
                    RequestParameter newPart = dialogModel.getNewValue();
                    // inserted after the selected part, or at the end
                    if (row >= 0 && row < model.getRequestURLParts().size()) {
                        model.insertRequestURLPart(newPart, row + 1);
                    } else {
                        model.addRequestURLPart(newPart);
                    }
                }
            });
            dialog.setVisible(true);
            // The selected row is read only after setVisible returns.
            return getTable().getSelectedRow();
        }

        @Override
        protected int edit(final int row) {
            // The dialog edits the existing part, and on save the new value replaces the old one
            // at the same index; row is returned unchanged so the selection stays on the edited
            // part.
            final RequestParameter part = model.getRequestURLParts().get(row);
            final URLPartDialogModel dialogModel = new URLPartDialogModel(model.getVariablesHolder(), getNames(), part);
            URLPartDialog dialog = createDialog(dialogModel);
            dialog.setFive9DialogListener(new Five9DialogAdapter() {
                @Override
                public void onSave() {
                    model.updateRequestURLPart(dialogModel.getNewValue(), row);
                }
            });
            dialog.setVisible(true);
            return row;
        }

        @Override
        protected void remove(int[] rows) {
            // The parts are collected before any removal because removing by index one at a time
            // would shift later rows; for rows {1, 3}, removing index 1 first would move the
            // intended third row down to index 2.
            Collection<RequestParameter> parts = new ArrayList<RequestParameter>();
            for (int row : rows) {
                parts.add(model.getRequestURLParts().get(row));
            }
            for (RequestParameter part : parts) {
                model.removeRequestURLPart(part);
            }
        }

        @Override
        protected void up(int[] rows) {
            // The table is refreshed right after the move so the reordered rows show at once.
            model.upURLPart(rows);
            update();
        }

        @Override
        protected void down(int[] rows) {
            model.downURLPart(rows);
            update();
        }
    }

    private static class UrlPartTableModelData extends BaseEasyTableModelData<RequestParameter> {

        UrlPartTableModelData(JTable table) {
            super();
            setup(table);
        }

        @Override
        protected void createColumns() {
            addColumn(0, TextColumnDescription.create(com.syratec.cc.ui.i18n.admin.Strings.TEXT_URL_PART,
                    new Getter<RequestParameter, String>() {
                        public String get(RequestParameter parameter) {
                            return parameter.getName();
                        }
                    }));
            addColumn(0, TextColumnDescription.create(com.syratec.cc.ui.i18n.admin.Strings.TEXT_VALUE_VARIABLE,
                    new Getter<RequestParameter, String>() {
                        public String get(RequestParameter parameter) {
                            // A part bound to a variable shows the variable's name; otherwise its
                            // constant value is shown as a string.
                            return parameter.getValue().isVariableSelected()
                                    ? parameter.getValue().getVariableName()
                                    : parameter.getValue().getConstantValue().convertToString();
                        }
                    }));
        }
    }
}
