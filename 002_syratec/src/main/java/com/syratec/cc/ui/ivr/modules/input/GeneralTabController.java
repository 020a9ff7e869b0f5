/*
 * Builds the general tab of the input module dialog as a GridBag form and binds its widgets to an
 * InputDialogModel in both directions. The widgets are a variable combo, a grammar combo, a speech
 * recognition checkbox, a property table and an additional return value table, a max attempts
 * spinner, a DTMF help button combo and two checkboxes. fillPanel must run first, because it
 * creates the widgets and data sources that specificUpdate and getSpecificHandlers later read.
 * Each widget listener writes its value straight into the model, and specificUpdate pushes the
 * model back into the widgets. The grammar choices come from the selected variable's type and the
 * number format.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.nt.Strings;
import com.syratec.cc.ui.ivr.IVRScriptMeta;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.Phone;
import com.syratec.ivr.common.speechreco.Property;
import com.syratec.ivr.common.speechreco.ReturnValue;
import com.syratec.ivr.modules.data.InputModuleData;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.NoButtonsTablePanelController;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.EmptyExceptionHandler;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.tables.BaseTable;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.Pair;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

class GeneralTabController extends BaseGeneralTabController<InputDialogModel> {
    private static final Logger LOG = new Logger(GeneralTabController.class);
    private IVRVariableComboBox cbVars;
    private JComboBox cbGrammars;
    /**
     * Assigned inside the PropertyTableController constructor rather than in fillPanel, so it
     * stays null until that controller is built.
     */
    private BaseAdminTableDataSource<Property> propertyTableDataSource;
    private ReturnValueTableDataSource returnValueTableDataSource;
    private JSpinner spMaxAttepts;
    private JCheckBox chbRecordAsFile;
    private JCheckBox chbCollapsible;
    private JComboBox cbHelpButton;
    private PropertyTableController propTableController;
    /**
     * Owner window for the modal property and speech server dialogs and for the confirmation
     * message box.
     */
    private final JDialog parent;
    private JCheckBox chbSpeechRecognition;

    public GeneralTabController(JDialog parent, InputDialogModel model) {
        super(model);
        LOG.entering("<init>", model);
        this.parent = parent;
    }

    @Override
    protected ExceptionHandler[] getSpecificHandlers() {
        // The checkbox reference is read when this method is called, so the module data's
        // DTMF-grammar exception is tied to it only if fillPanel has already assigned it.
        return new ExceptionHandler[] {new EmptyExceptionHandler(GrammarException.class),
                new ModuleDataCausedExceptionHandler(InputModuleData.GrammarNotSupportInputUsingDtmf.class,
                        chbSpeechRecognition)};
    }

    @Override
    protected void specificUpdate() {
        // Both tables re-read the model's collections through their data sources, since those
        // collections may have changed since the last refresh.
        propertyTableDataSource.update();
        returnValueTableDataSource.update();

        cbVars.setSelectedItem(getModel().getVariable());
        // Rebuilt rather than reselected, because the list of valid grammars depends on the
        // variable type and number format, which may have changed.
        updateGrammarComboBox();
        spMaxAttepts.setValue(getModel().getRecognitionModel().getMaxAttempts());
        // The box shows checked only when the flag is set and speech recognition is enabled;
        // setSelected fires no ActionEvent, so the model flag itself is left unchanged even when
        // the box shows unchecked.
        chbRecordAsFile.setSelected(getModel().getRecordUserInput() && IVRScriptMeta.isSpeechRecognitionEnabled());
        chbCollapsible.setSelected(getModel().isCollapsible());
        cbHelpButton.setSelectedItem(getModel().getDTMFButton());
        chbSpeechRecognition.setSelected(getModel().isSpeechRecognition());
        super.specificUpdate();
    }

    /**
     * Replaces the whole list, then selects the model's grammar if the list contains it; equality
     * is by translated name. Otherwise it clears the selection, and the grammar listener ignores
     * the resulting null.
     */
    private void updateGrammarComboBox() {
        List<BuiltinGrammarInfo> grammars = getGrammars(getModel().getVariable().getType(), getModel().getNumberFormat());
        cbGrammars.setModel(new DefaultComboBoxModel<>(
                grammars.toArray(new BuiltinGrammarInfo[grammars.size()])));

        // Wrapped so it can be compared with the list entries, which are BuiltinGrammarInfo
        // objects built from prototypes rather than the model's own instance.
        BuiltinGrammarInfo grammar = new BuiltinGrammarInfo(getModel().getGrammar());
        if (grammars.contains(grammar)) {
            cbGrammars.setSelectedItem(grammar);
        } else {
            cbGrammars.setSelectedItem(null);
        }
    }

    @Override
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        LOG.entering("fillPanel", panel, gridBag, c);

        // One constraints object is mutated row by row: labels take one cell with no fill, and the
        // following field uses REMAINDER to end the row.
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.insets = UIConstants.FIRST_INSETS;
        panel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_VARIABLE), c);

        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        cbVars = new IVRVariableComboBox();
        // Every variable type except KVLIST can be chosen.
        cbVars.setVariables(getModel().getVariables(Type.allExcept(Type.KVLIST)));
        panel.add(cbVars, c);

        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.insets = UIConstants.SMALL_INSETS;
        panel.add(new JLabel(Translator.label(Strings.TEXT_GRAMMAR)), c);

        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        cbGrammars = createGrammarCombo();
        panel.add(cbGrammars, c);

        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.SMALL_INSETS;
        // Created even when it is not added to the panel, so specificUpdate, the listener and the
        // exception handler can always use it.
        chbSpeechRecognition = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.CHECK_MM_USE_SPEECH_RECOGNITION);
        if (IVRScriptMeta.isSpeechRecognitionEnabled()) {
            panel.add(chbSpeechRecognition, c);
        }

        c.weightx = 0;
        // With weighty 1, the table takes the spare vertical space.
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        // This constructor also creates propertyTableDataSource, so the update on the next line
        // must come after it.
        propTableController = new PropertyTableController();
        propertyTableDataSource.update();
        panel.add(propTableController.getPanel(), c);

        c.weightx = 1;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(createPropertiesButtonsPanel(), c);

        c.weightx = 0;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        returnValueTableDataSource = new ReturnValueTableDataSource();
        returnValueTableDataSource.update();
        ReturnValueTableController returnValueTableController =
                new ReturnValueTableController(returnValueTableDataSource);
        panel.add(returnValueTableController.getPanel(), c);

        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_IM_MAX_ATTEMPTS)), c);
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The spinner accepts values from 1 to Integer.MAX_VALUE, so the model never receives zero
        // or a negative attempt count from it.
        spMaxAttepts = UIUtils.createIntegerSpinner(1, Integer.MAX_VALUE);
        UIUtils.setSpinnerEditable(spMaxAttepts, true);
        panel.add(spMaxAttepts, c);

        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_IM_DTMF_HELP_BUTTON)), c);
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        cbHelpButton = createDTMFComboBox();
        panel.add(cbHelpButton, c);

        c.weightx = 0;
        // Still uses the REMAINDER width set above, so each checkbox sits on its own row.
        chbRecordAsFile = new JCheckBox(
                com.syratec.cc.ui.i18n.admin.Strings.OPTION_IM_RECORD_INPUT_AS_FILE);
        // It stays visible but inert when speech recognition is disabled, matching how
        // specificUpdate forces it unchecked in that case.
        chbRecordAsFile.setEnabled(IVRScriptMeta.isSpeechRecognitionEnabled());
        panel.add(chbRecordAsFile, c);

        // The last row gets LAST_INSETS to close the form's spacing.
        c.insets = UIConstants.LAST_INSETS;
        chbCollapsible = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.TEXT_COLLAPSIBLE);
        panel.add(chbCollapsible, c);

        // Listeners are attached only after every widget exists, so none of them can touch a field
        // that has not yet been assigned.
        cbVars.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                IVRVariable var = (IVRVariable)cbVars.getSelectedItem();
                getModel().setVariable(var);
            }
        });
        cbGrammars.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                BuiltinGrammarInfo grammarInfo = (BuiltinGrammarInfo) cbGrammars.getSelectedItem();
                // The selection is null after updateGrammarComboBox finds no match; the model
                // grammar is then kept as it was.
                if (grammarInfo != null) {
                    getModel().setGrammar(grammarInfo.second);
                }
            }
        });

        spMaxAttepts.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // The cast holds because the spinner was created by createIntegerSpinner.
                getModel().getRecognitionModel().setMaxAttempts((Integer) spMaxAttepts.getValue());
            }
        });
        chbRecordAsFile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Fires only on user clicks, not on the programmatic setSelected in
                // specificUpdate.
                getModel().setRecordUserInput(chbRecordAsFile.isSelected());
            }
        });
        chbCollapsible.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setCollapsible(chbCollapsible.isSelected());
            }
        });
        cbHelpButton.addItemListener(new ItemListener () {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // JComboBox sends a DESELECTED and then a SELECTED event per change, and both read
                // the already-changed selection, so the model gets the new button each time.
                getModel().setDTMFButton((DTMF) cbHelpButton.getSelectedItem());
            }
        });
        chbSpeechRecognition.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setSpeechRecognition(chbSpeechRecognition.isSelected());
            }
        });
    }

    /**
     * The Edit button is always present, while Advanced is added only when speech recognition is
     * enabled. Both share one constraints object with weightx 1, and addAdvancedButton changes the
     * anchor so that Advanced sits at the right end.
     */
    private JPanel createPropertiesButtonsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = UIConstants.SMALL_INSETS;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.weightx = 1;
        JButton edit = new JButton(com.syratec.constants.client.UIConstants.BUTTON_EDIT);
        edit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                propTableController.edit();
            }
        });
        panel.add(edit, c);
        if (IVRScriptMeta.isSpeechRecognitionEnabled()) {
            addAdvancedButton(panel, c);
        }
        return panel;
    }

    private void addAdvancedButton(JPanel panel, GridBagConstraints c) {
        c.anchor = GridBagConstraints.FIRST_LINE_END;
        JButton advanced = new JButton(com.syratec.cc.ui.i18n.admin.Strings.TEXT_ADVANCED);
        advanced.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showRecognizerParameterDialog();
            }
        });
        panel.add(advanced, c);
    }

    /**
     * setVisible blocks until the modal dialog closes. Only a saved dialog writes the recognizer
     * parameters back to the module model and shows a confirmation; a cancelled one leaves the
     * model untouched.
     */
    private void showRecognizerParameterDialog() {
        LOG.entering("showRecognizerParameterDialog");
        SpeechServerConfigurationParametersModel model = new SpeechServerConfigurationParametersModel(
                getModel().getSpeechServerParameters());

        SpeechServerConfigurationParametersDialog dialog =
                new SpeechServerConfigurationParametersDialog(parent, model);

        dialog.setModal(true);
        dialog.setVisible(true);
        if (dialog.isSaved()) {
            getModel().setSpeechServerParameters(model.getRecognizerParameters());
            JOptionPane.showMessageDialog(parent, Messages.MSG_IM_PARAMETERS_SAVED);
        }
    }

    /**
     * Package-private entry point so other code in this package can refresh the property rows
     * after changing the model's properties.
     */
    void updatePropertiesTable() {
        propertyTableDataSource.update();
    }

    /**
     * Wraps a property table whose data source reads getModel().getProperties() on each update, so
     * every refresh shows the current list. A double left click or the Edit button opens the
     * editor for the selected row.
     */
    private class PropertyTableController extends NoButtonsTablePanelController {
        PropertyTableController() {
            super(new BaseTable(), Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_PROPERTIES));

            propertyTableDataSource = new BaseAdminTableDataSource<Property>() {
                @Override
                public Collection<Property> getValues() {
                    return getModel().getProperties();
                }
            };
            // Constructed only to wire the table to its data source and model; the instance itself
            // is not kept.
            new PropertyTableModelData(getTable(), propertyTableDataSource, getModel());

            getTable().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                        int row = getTable().rowAtPoint(e.getPoint());
                        // rowAtPoint returns -1 for a click below the last row, which must not
                        // open an editor.
                        if (row < 0) {
                            return;
                        }
                        getTable().setRowSelectionInterval(row, row);
                        edit();
                    }
                }
            });
        }

        /**
         * The selected view row is used directly as an index into the model's property list, so
         * table rows must stay in list order. The table is refreshed after the modal dialog
         * closes, whether or not anything changed.
         */
        protected void edit() {
            int row = getTable().getSelectedRow();
            if (row < 0) {
                return;
            }
            Property property = getModel().getProperties().get(row);
            AbstractPanelDialog dialog = PropertyDialogFactory.create(parent, getModel(), property);
            dialog.setModal(true);
            dialog.setVisible(true);
            updatePropertiesTable();
        }
    }

    private class ReturnValueTableController extends NoButtonsTablePanelController {
        ReturnValueTableController(ReturnValueTableDataSource tableDataSource) {
            super(new BaseTable(), Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_ADDITIONAL_RET_VALUES));
            new ReturnValueTableModelData(getTable(), tableDataSource, getModel());
        }
    }

    /**
     * Reads the model's additional return values on each update, so every refresh reflects the
     * current list.
     */
    private class ReturnValueTableDataSource extends BaseAdminTableDataSource<ReturnValue> {
        public ReturnValueTableDataSource() {}

        @Override
        public Collection<ReturnValue> getValues() {
            return getModel().getAdditionalReturnValues();
        }
    }

    /**
     * Pairs a grammar with its translated display name. Equality and hashing use only the name, so
     * the model's grammar instance matches the prototype in the combo list that has the same name.
     */
    private static class BuiltinGrammarInfo extends Pair<String, BuiltinGrammar> {
        private static final long serialVersionUID = 1L;

        public BuiltinGrammarInfo(BuiltinGrammar grammar) {
            super(IVRTranslator.translate(grammar), grammar);
        }

        @Override
        public boolean equals(Object rhs) {
            return rhs instanceof BuiltinGrammarInfo && first.equals(((BuiltinGrammarInfo)rhs).first);
        }

        @Override
        public int hashCode() {
            return first.hashCode();
        }
    }

    /**
     * Starts from the prototypes for the variable type and the speech recognition setting. For an
     * E.164 number format it removes only the first Phone prototype, for example turning A, Phone,
     * B into A, B. The break also stops the loop from running on indices that shifted after
     * removal.
     */
    private static List<BuiltinGrammarInfo> getGrammars(Type varType, PhoneUtils.NumberFormat nf) {
        List<BuiltinGrammar> prototypes = BuiltinGrammar.getPrototypes(varType,
                IVRScriptMeta.isSpeechRecognitionEnabled());
        if (nf.isE164()) {
            for (int i = 0; i < prototypes.size(); i++) {
                if (prototypes.get(i) instanceof Phone) {
                    prototypes.remove(i);
                    break;
                }
            }
        }
        List<BuiltinGrammarInfo> array = new ArrayList<BuiltinGrammarInfo>(prototypes.size());
        for (BuiltinGrammar g : prototypes) {
            array.add(new BuiltinGrammarInfo(g));
        }
        return array;
    }

    private static JComboBox createGrammarCombo() {
        JComboBox cb = new JComboBox();
        // The combo shows the translated name held in first rather than the pair's own string
        // form.
        UIUtils.setComboBoxDisplayStringGetter(cb, new Getter<BuiltinGrammarInfo, String>() {
            @Override
            public String get(BuiltinGrammarInfo grammarInfo) {
                return grammarInfo.first;
            }
        });
        return cb;
    }

    private static JComboBox createDTMFComboBox() {
        // Offers every DTMF value except hash, in enum declaration order.
        JComboBox comboBox = new JComboBox(EnumSet.complementOf(EnumSet.of(DTMF.DTMF_HASH)).toArray());
        comboBox.setRenderer(new BasicComboBoxRenderer() {
            private static final long serialVersionUID = 1L;
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                DTMF dtmf = (DTMF) value;
                // DTMF_AUTO is shown as the translated "none" text; every other key is shown by
                // its string representation.
                String text = dtmf == DTMF.DTMF_AUTO ?
                        Translator.tag(com.syratec.cc.ui.i18n.common.Strings.TEXT_NONE) : dtmf.getStringRepresentation();
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        return comboBox;
    }
}
