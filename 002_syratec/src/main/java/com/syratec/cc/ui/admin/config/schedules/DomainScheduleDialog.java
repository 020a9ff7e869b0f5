/*
 * Modal editor for a single domain schedule. It fills the name, description, events, IVR script
 * and script parameters from a DomainScheduleValue. When the save button fires it validates the
 * input, and only then writes the fields back into that same object. Events are edited through a
 * nested DomainScheduleEventController, and parameters in a separate ParametersDialog against the
 * selected script's input variables. Changing the script discards the chosen parameters, and the
 * parameters button works only while a script is selected.
 */
package com.syratec.cc.ui.admin.config.schedules;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.IvrScriptValueComboBox;
import com.syratec.cc.ui.ivr.schedule.parameters.ParametersDialog;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.Variable;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.ejb.FinderException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class DomainScheduleDialog extends Five9Dialog2 {
    private static final Logger LOG = new Logger(DomainScheduleDialog.class);

    private final DomainScheduleValue domainSchedule;
    /**
     * Names used by other schedules; the caller leaves out the edited schedule's own name, so
     * keeping it unchanged is accepted.
     */
    private final Collection<String> names;
    private final CCAdministrator admin;

    private JTextField nameField;
    private JTextField descriptionField;
    private JComboBox ivrComboBox;
    private JTextField tfParams;
    private JButton btParams;
    /**
     * Current parameter values for the selected script, shown read-only in tfParams. The script
     * listener, loadValue and editParameters replace the whole map rather than changing entries.
     */
    private Map<String, Value> parameters;

    private DomainScheduleEventController eventsController;

    public DomainScheduleDialog(String caption, Dialog owner, DomainScheduleValue domainSchedule, Collection<String> names, CCAdministrator admin) {
        super(owner, caption);
        LOG.entering("<init>", caption, owner, domainSchedule);
        this.domainSchedule = domainSchedule;
        this.names = names;
        this.admin = admin;

        // The events controller is created first, because createContentsComponent adds its panel
        // to the layout.
        eventsController = new DomainScheduleEventController(domainSchedule);
        init();

        setLocationRelativeTo(owner);
        new WindowPersistence(this);
        setMinimumSize(getPreferredSize());

        // Runs last because it writes into fields that createContentsComponent creates.
        loadValue();
    }

    public DomainScheduleValue getDomainSchedule() {
        return domainSchedule;
    }

    private void loadValue() {
        LOG.entering("loadValue", domainSchedule);
        nameField.setText(domainSchedule.getName());
        descriptionField.setText(domainSchedule.getDescription());
        IvrScriptValueHolder ivrScript =
                AdminObjectUtils.getObjectsCache().getAllIvrScripts().findById(domainSchedule.getScriptId());
        // Selecting the script fires the combo's action listener, which clears parameters; that is
        // why the schedule's parameters are read only after this line.
        ivrComboBox.setSelectedItem(ivrScript);

        parameters = domainSchedule.getParameters();
        updateParams();
    }

    @VisibleForTesting
    protected boolean saveValue() {
        LOG.entering("saveValue", domainSchedule);
        // Checks run in order and stop at the first failure, showing a warning. The schedule
        // object is changed only when all of them pass, so a rejected save leaves it untouched.
        if (StrUtils.isBlank(nameField.getText())) {
            showWarningDialog(MessageConstants.MSG_NAME_CAN_NOT_BE_EMPTY);
            return false;
        }

        // Exact, case-sensitive match against the other names: an existing "Daily" rejects "Daily"
        // but not "daily" or " Daily".
        if (names.contains(nameField.getText())) {
            showWarningDialog(Messages.MSG_SCHEDULE_NAME_NOT_UNIQUE);
            return false;
        }

        if (eventsController.getEvents().isEmpty()) {
            showWarningDialog(Messages.MSG_SCHEDULE_EVENTS_EMPTY);
            return false;
        }

        IvrScriptValueHolder ivrScript = getSelectedScriptValue();
        if (ivrScript == null) {
            showWarningDialog(Messages.MSG_SCHEDULE_SCRIPT_NOT_SELECTED);
            return false;
        }

        domainSchedule.setName(nameField.getText());
        domainSchedule.setDescription(descriptionField.getText());
        domainSchedule.setEvents(eventsController.getEvents());
        domainSchedule.setScriptId(ivrScript.getId());
        domainSchedule.setParameters(parameters);

        return true;
    }

    @Override
    @SuppressWarnings("MagicNumber")
    protected Component createContentsComponent() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 0, 7, 0),
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
        panel.setPreferredSize(new Dimension(480, 300));

        GridBagConstraints c = new GridBagConstraints();

        /* Name */
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.INSETS;
        panel.add(new JLabel(Translator.label(com.syratec.constants.client.admin.UIConstants.COLUMN_NAME)), c);

        // RELATIVE on the label and REMAINDER on the field put each pair on its own row, with the
        // field taking the rest of the width.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        nameField = new JTextField();
        panel.add(nameField, c);

        /* Description */
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(com.syratec.constants.client.admin.UIConstants.COLUMN_DESCRIPTION)), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        descriptionField = new JTextField();
        panel.add(descriptionField, c);

        /* Events */
        c.weightx = 1;
        c.fill = GridBagConstraints.BOTH;
        panel.add(createSeparator(Translator.label(Strings.TEXT_EVENTS)), c);

        // Only the events panel gets vertical weight, so any extra height goes to it when the
        // dialog is enlarged.
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        panel.add(eventsController.getPanel(), c);

        /* Ivr script */
        c.weighty = 0;
        panel.add(createIvrPanel(), c);

        /* Parameters */
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0;
        panel.add(createParamsPanel(), c);

        c.fill = GridBagConstraints.HORIZONTAL;

        return panel;
    }

    @VisibleForTesting
    protected void showWarningDialog(String message) {
        Five9OptionPane.showWarningDialog(this, message, true);
    }

    @SuppressWarnings("MagicNumber")
    private JPanel createIvrPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0, 0, 0, 7);
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_IVR)), c);

        c.gridx = 1;
        c.weightx = 1;
        c.insets = new Insets(0, 0, 0, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        ivrComboBox = new IvrScriptValueComboBox(AdminObjectUtils.getObjectsCache());
        panel.add(ivrComboBox, c);

        // Parameters match one script's input variables, so every selection change resets them to
        // an empty map and refreshes the display.
        ivrComboBox.addActionListener((ActionEvent e) -> {
            parameters = Collections.emptyMap();
            updateParams();
        });
        return panel;
    }

    private JPanel createParamsPanel() {
        JPanel panel = new JPanel(new BorderLayout(7, 0));
        panel.add(new JLabel(Translator.label(com.syratec.constants.client.UIConstants.COLUMN_PARAMETERS)), BorderLayout.WEST);
        tfParams = new JTextField();
        tfParams.setColumns(40);
        tfParams.setEditable(false);
        panel.add(tfParams, BorderLayout.CENTER);

        btParams = new JButton(" " + com.syratec.constants.client.admin.UIConstants.BUTTON_DOTS_STRING + " ");
        panel.add(btParams, BorderLayout.EAST);
        btParams.addActionListener((ActionEvent e) -> {
            // Editing needs a script to read variables from, so nothing happens without a
            // selection.
            if (ivrComboBox.getSelectedItem() != null) {
                editParameters();
            }
        });
        return panel;
    }

    private IvrScriptValueHolder getSelectedScriptValue() {
        return (IvrScriptValueHolder) ivrComboBox.getSelectedItem();
    }

    @VisibleForTesting
    protected void editParameters() {
        LOG.entering("editParameters");
        IvrScriptValueHolder scriptValue = getSelectedScriptValue();
        Collection<Variable> inputVariables = getScriptVariables(scriptValue);

        // A script with no input variables gets a warning, and the current parameters stay as they
        // are.
        if (inputVariables.isEmpty()) {
            showWarningDialog(MessageFormat.format(Messages.WARN_NO_INPUT_VARIABLES_IN_SCRIPT, scriptValue.getName()));
            return;
        }
        Map<String, Value> newParameters = getNewParameters(inputVariables);
        // A null result from the parameters dialog keeps the current values.
        if (newParameters != null) {
            parameters = newParameters;
        }

        updateParams();
    }

    @VisibleForTesting
    protected Map<String, Value> getNewParameters(Collection<Variable> inputVariables) {
        ParametersDialog dialog = new ParametersDialog(this, parameters, inputVariables);
        return dialog.createNewValue();
    }

    private Collection<Variable> getScriptVariables(IvrScriptValueHolder scriptValue) {
        // No selected script means no variables.
        if (scriptValue == null) {
            return Collections.emptyList();
        }
        // A script available locally is asked directly. Otherwise the variables are fetched
        // through the administrator by id. A fetch failure is logged and treated as no variables,
        // which sends editParameters to its warning.
        IVRScript script = IVRUIUtils.getScript(scriptValue);
        // 64 selects the script's input variables
        if (script != null) {
            return script.getVariables(64);
        }
        Long scriptId = scriptValue.getId();
        try {
            return admin.getIvrScriptVariables(scriptId, 64);
        } catch (RemoteException | FinderException | ScriptException e) {
            LOG.warn("Failed to get IVR script variables for scriptId=" + scriptId, e);
            return Collections.emptyList();
        }
    }

    private void updateParams() {
        tfParams.setText(IVRTranslator.translateParameters(parameters));
        // Moving the caret to the start keeps the beginning of a long parameter string visible in
        // the narrow field.
        tfParams.setCaretPosition(0);
        btParams.setEnabled(ivrComboBox.getSelectedItem() != null);
    }

    @Override
    protected UIController getButtonController() {
        return new Controller();
    }

    /**
     * Builds a heading row: the title label followed by a horizontal line stretched over the
     * remaining width.
     */
    private static JPanel createSeparator(String title) {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0, 0, 0, 7);
        panel.add(new JLabel(title), c);

        c.gridx = 1;
        c.weightx = 1;
        c.insets = new Insets(0, 0, 0, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new JSeparator(), c);

        return panel;
    }

    /**
     * Connects the dialog's save button to saveValue, so the validation result is what the save
     * returns.
     */
    private class Controller extends Five9DlgUIController {

        private Controller() {
            super(DomainScheduleDialog.this);
        }

        @Override
        protected boolean save() {
            return saveValue();
        }
    }
}
