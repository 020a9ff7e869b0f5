/*
 * Builds the General tab of the IVA transfer dialog and binds each control in both directions to
 * the dialog model. fillPanel lays out rows of a label or checkbox followed by an input that fills
 * the rest of the row, and attaches listeners that copy each edit into the model as it happens.
 * specificUpdate pushes model values back into the controls and enables each variable combo only
 * while its matching checkbox is set. getSpecificHandlers ties each validation exception from the
 * module data to the control that caused it, so it relies on fillPanel having created those
 * controls first.
 */
package com.syratec.cc.ui.ivr.modules.ivatransfer;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.ivr.modules.data.IvaTransferModuleData;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import org.apache.log4j.Logger;

class GeneralTabController extends BaseGeneralTabController<IvaTransferDialogModel> {
    private static final Logger LOG = Logger.getLogger(GeneralTabController.class);
    private static final String CLASSNAME = GeneralTabController.class.getSimpleName();

    private JTextField projectName;
    private JTextField provider;
    private JCheckBox chbSendData;
    private VariableNameComboBox cbSendDataVariable;
    private JCheckBox chbReceiveData;
    private VariableNameComboBox cbReceiveDataVariable;
    private JSpinner spMaxTime;


    public GeneralTabController(IvaTransferDialogModel model) {
        super(model);
        Log.entering(LOG, CLASSNAME, "<init>", model);
    }

    /**
     * Each handler pairs one module data exception class with the field it concerns; the fields
     * are read when the array is built, so this must run after fillPanel has created them.
     */
    @Override
    public ExceptionHandler[] getSpecificHandlers() {
        return new ExceptionHandler[]{
                new ModuleDataCausedExceptionHandler(IvaTransferModuleData.ProjectNameNotSpecifiedException.class,
                        projectName),
                new ModuleDataCausedExceptionHandler(IvaTransferModuleData.ProviderNotSpecifiedException.class,
                        provider),
                new ModuleDataCausedExceptionHandler(IvaTransferModuleData.SendDataVariableNotSpecified.class,
                        cbSendDataVariable),
                new ModuleDataCausedExceptionHandler(IvaTransferModuleData.ReceiveDataVariableNotSpecified.class,
                        cbReceiveDataVariable),
                new ModuleDataCausedExceptionHandler(IvaTransferModuleData.MaxTimeInvalid.class,
                        spMaxTime)
        };
    }

    @Override
    protected void specificUpdate() {
        Log.entering(LOG, CLASSNAME, "specificUpdate");

        projectName.setText(getModel().getProjectName());
        provider.setText(getModel().getProvider());
        chbSendData.setSelected(getModel().isSendData());
        // The variable list is refreshed before the selection is set, so the stored variable is
        // chosen from the script's current KVLIST variables.
        cbSendDataVariable.setVariables(getModel().getAvailableVariablesForTransferData());
        cbSendDataVariable.setSelectedVariable(getModel().getSendVariable());
        // The checkbox listener only changes the model, so this line is where the combo's enabled
        // state is made to follow the send flag.
        cbSendDataVariable.setEnabled(getModel().isSendData());
        chbReceiveData.setSelected(getModel().isReceiveData());
        cbReceiveDataVariable.setVariables(getModel().getAvailableVariablesForTransferData());
        cbReceiveDataVariable.setSelectedVariable(getModel().getReceiveVariable());
        cbReceiveDataVariable.setEnabled(getModel().isReceiveData());
        // When the value differs from the spinner's current one, its ChangeListener fires and
        // writes the same value back into the model.
        spMaxTime.setValue(getModel().getMaxTime());
    }

    @Override
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        Log.entering(LOG, CLASSNAME, "fillPanel", panel, gridBag, c);

        // Add IVA project name
        c.gridx = -1;
        // -1 is GridBagConstraints.RELATIVE, so each component is placed after the previous one
        // and a REMAINDER width ends the row.
        c.gridy = -1;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.INSETS;

        // Every row uses the same pattern: a width-1 cell with no extra weight, then an input with
        // REMAINDER width and weight 1, so the inputs take up all spare width.
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Strings.LABEL_IVA_PROJECT_NAME), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        projectName = new LimitedTextField(panel);
        // The listener copies the full text on each document change the adapter reports, so the
        // model holds the text as typed without waiting for focus to leave the field.
        projectName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().setProjectName(projectName.getText());
            }
        });
        panel.add(projectName, c);

        // Add IVA provider

        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Strings.TEXT_AI_PROVIDER), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        provider = new LimitedTextField(panel);
        provider.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().setProvider(provider.getText());
            }
        });
        panel.add(provider, c);

        // Add Send data to IVA

        c.gridwidth = 1;
        c.weightx = 0;
        chbSendData = new JCheckBox(Strings.TEXT_SEND_DATA_TO_IVA);
        // The model's setSendData notifies its listeners only when the flag actually changes;
        // setSelected calls from specificUpdate do not fire action events, so only user clicks
        // reach this listener.
        chbSendData.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setSendData(chbSendData.isSelected());
            }
        });
        panel.add(chbSendData, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbSendDataVariable = new VariableNameComboBox();
        // The selected variable is stored as an object; the model converts it to a name only when
        // saving.
        cbSendDataVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setSendVariable(cbSendDataVariable.getSelectedVariable());
            }
        });
        panel.add(cbSendDataVariable, c);

        // Add Max time with IVA support

        c.gridwidth = 1;
        c.weightx = 0;
        // Row order is the order of add calls, so max time sits between the send row and the
        // receive row.
        panel.add(new JLabel(Strings.TEXT_MAX_TIME_WITH_IVA), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        // The spinner is limited to the module data's minimum and maximum, starts at its default
        // and steps by 1; specificUpdate later replaces the default with the model's value.
        SpinnerNumberModel maxTimeModel = new SpinnerNumberModel(IvaTransferModuleData.DEFAULT_MAX_TIME,
                IvaTransferModuleData.MIN_MAX_TIME, IvaTransferModuleData.MAX_MAX_TIME, 1);
        spMaxTime = new JSpinner(maxTimeModel);
        spMaxTime.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                getModel().setMaxTime((Integer) spMaxTime.getValue());
            }
        });
        panel.add(spMaxTime, c);

        // Add Receive data from IVA

        c.gridwidth = 1;
        c.weightx = 0;
        chbReceiveData = new JCheckBox(Strings.TEXT_RECEIVE_DATA_FROM_IVA);
        chbReceiveData.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setReceiveData(chbReceiveData.isSelected());
            }
        });
        panel.add(chbReceiveData, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbReceiveDataVariable = new VariableNameComboBox();
        cbReceiveDataVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setReceiveVariable(cbReceiveDataVariable.getSelectedVariable());
            }
        });
        panel.add(cbReceiveDataVariable, c);

        // An empty filler panel with weight 1 in both directions takes all leftover space, keeping
        // the real rows packed at the top.
        c.weightx = c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        panel.add(new JPanel(), c);
    }
}
