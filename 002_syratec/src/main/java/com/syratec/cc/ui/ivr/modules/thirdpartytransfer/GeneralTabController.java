/*
 * Builds the general tab of the third-party transfer module dialog and keeps its Swing controls in
 * two-way sync with the shared dialog model. The base class calls fillPanel to create the
 * controls, and each control's listener writes every user edit straight into the matching model
 * setter. specificUpdate goes the other way: it reads the model into the controls and enables the
 * send, receive, timeout and interrupt controls only when return-after-transfer is set.
 * getSpecificHandlers maps the module data's validation exceptions onto the control that caused
 * them. The control fields are assigned only in fillPanel and its helpers, so the other two
 * methods rely on fillPanel having run first.
 */
package com.syratec.cc.ui.ivr.modules.thirdpartytransfer;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.ivr.common.IVRConstants;
import com.syratec.ivr.modules.data.ThirdPartyTransferModuleData;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import org.apache.log4j.Logger;

/**
 * Package-private; ThirdPartyTransferDialog creates it with the same model instance the dialog
 * holds, so both see one state.
 */
class GeneralTabController extends BaseGeneralTabController<ThirdPartyTransferDialogModel> {

////// Static Attributes: ////////////////////////////////////////////////////////////////////////////////////////

	private static final Logger LOG = Logger.getLogger(GeneralTabController.class);

	/**
	 * Class label passed to every Log.entering trace call in this class.
	 */
	private static final String CLASSNAME = GeneralTabController.class.getSimpleName();


////// Attributes: ///////////////////////////////////////////////////////////////////////////////////////////////

    private JRadioButton rbConstant;
    private JRadioButton rbVariable;
    /**
     * Literal third-party number; three of the four exception handlers point here.
     */
    private JTextField tfConstant;
    /**
     * Variable that supplies the third-party number; used when rbVariable is selected.
     */
    private VariableNameComboBox cbVariable;
    private JCheckBox chbRecordTransfer;
    private JCheckBox chbReturnAfterTransfer;
    private JCheckBox chbSendData;
    /**
     * Enabled only when both return-after-transfer and send-data are set in the model.
     */
    private VariableNameComboBox cbSendDataVariable;
    private JCheckBox chbReceiveData;
    private VariableNameComboBox cbReceiveDataVariable;
    private JSpinner spMaxTimeOfCall;
    /**
     * Raw combo whose items are IVRConstants.DTMF_DIGITS_PLUS_EMPTY_STRING, so only those entries
     * can be selected.
     */
    private JComboBox cbDigitsToInterruptCall;
    private JSpinner spRingingTimeout;


////// Constructors: /////////////////////////////////////////////////////////////////////////////////////////////

	public GeneralTabController(ThirdPartyTransferDialogModel model) {

		// The base class keeps the model, and every listener below reaches it later through
		// getModel().
		super(model);

		Log.entering(LOG, CLASSNAME, "<init>", model);
	}


////// BaseGeneralTabController: /////////////////////////////////////////////////////////////////////////////////

    @Override
    public ExceptionHandler[] getSpecificHandlers() {

        // Each handler pairs an exception class thrown by ThirdPartyTransferModuleData with the
        // control to flag. The three constant-number errors go to tfConstant and the
        // missing-variable error goes to cbVariable, so both fields must already exist when this
        // array is built.
        return new ExceptionHandler[] {

                new ModuleDataCausedExceptionHandler(
                        ThirdPartyTransferModuleData.ThirdPartyNumberConstantNotSpecified.class,
                        tfConstant
                ),

                new ModuleDataCausedExceptionHandler(
                        ThirdPartyTransferModuleData.ThirdPartyNumberPrefixedByOne.class,
                        tfConstant
                ),

                new ModuleDataCausedExceptionHandler(
                        ThirdPartyTransferModuleData.ThirdPartyNumberConstantInvalidException.class,
                        tfConstant
                ),

                new ModuleDataCausedExceptionHandler(
                        ThirdPartyTransferModuleData.ThirdPartyNumberVariableNotSpecifiedException.class,
                        cbVariable
                )
        };
    }

	/**
	 * Model-to-view sync. JCheckBox.setSelected fires no ActionEvent, so the checkbox listeners
	 * stay quiet here. Spinner setValue and combo setSelectedItem can still fire their listeners,
	 * which write the value just read back into the model.
	 */
	@Override
    protected void specificUpdate() {

	    Log.entering(LOG, CLASSNAME, "specificUpdate");


        boolean isVariableThirdPartyNumber = getModel().isVariableThirdPartyNumber();

        rbVariable.setSelected(isVariableThirdPartyNumber);
        rbConstant.setSelected(!isVariableThirdPartyNumber);

        // Only the input that matches the chosen number source is editable. The other keeps its
        // text or selection, so switching back shows the earlier value.
        cbVariable.setEnabled(isVariableThirdPartyNumber);
        tfConstant.setEnabled(!isVariableThirdPartyNumber);

        // The variable list is loaded before the selection is applied, so the selection refers to
        // the current list.
        cbVariable.setVariables(getModel().getAvailableThirdPartyNumberVariables());
        cbVariable.setSelectedVariable(getModel().getThirdPartyNumberVariable());
        // setText changes the document, which triggers the document listener and writes the same
        // text back to the model.
        tfConstant.setText(getModel().getThirdPartyNumberConstant());

        chbRecordTransfer.setSelected(getModel().isRecordTransfer());

        chbReturnAfterTransfer.setSelected(getModel().isReturnAfter3rdParty());

        // Send and receive are usable only when returning after the transfer, and each variable
        // combo also needs its own checkbox. Example: return on and send off leaves chbSendData
        // enabled and cbSendDataVariable disabled.
        chbSendData.setEnabled(getModel().isReturnAfter3rdParty());
        chbSendData.setSelected(getModel().isSend3rdParty());
        cbSendDataVariable.setVariables(getModel().getAvailableVariablesForTransferData());
        cbSendDataVariable.setSelectedVariable(getModel().getSendVariable());
        cbSendDataVariable.setEnabled(getModel().isReturnAfter3rdParty() && getModel().isSend3rdParty());

        chbReceiveData.setEnabled(getModel().isReturnAfter3rdParty());
        chbReceiveData.setSelected(getModel().isReceive3rdParty());
        cbReceiveDataVariable.setVariables(getModel().getAvailableVariablesForTransferData());
        cbReceiveDataVariable.setSelectedVariable(getModel().getReceiveVariable());
        cbReceiveDataVariable.setEnabled(getModel().isReturnAfter3rdParty() && getModel().isReceive3rdParty());

        spMaxTimeOfCall.setValue(getModel().getMaxTimeOf3rdParty());
        spMaxTimeOfCall.setEnabled(getModel().isReturnAfter3rdParty());

        spRingingTimeout.setValue(getModel().getRingingTimeout());
        spRingingTimeout.setEnabled(getModel().isReturnAfter3rdParty());

        // A non-editable JComboBox ignores an item that is not in its list, so the model value
        // must equal one of the DTMF entries to be shown.
        cbDigitsToInterruptCall.setSelectedItem(getModel().getDigitToInterrupt3rdParty());
        cbDigitsToInterruptCall.setEnabled(getModel().isReturnAfter3rdParty());
	}

	/**
	 * The constraints object c is shared and changed step by step, so every component takes
	 * whatever was last assigned to it. Reordering these blocks changes the layout.
	 */
	@Override
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {

 	    Log.entering(LOG, CLASSNAME, "fillPanel", panel, gridBag, c);


        // Both RELATIVE means each component follows the previous one, and gridwidth REMAINDER
        // closes the row. The rows are the label, constant, variable, recording label, record
        // checkbox, return checkbox and parameters panel.
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;

        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.INSETS;

        panel.add(
                new JLabel(Strings.LABEL_3RD_PARTY_NUMBER),
                c
        );

        c.gridwidth = 1;
        // The insets are cloned before left is raised by 21. Changing UIConstants.SMALL_INSETS
        // itself would shift every other user of that shared instance.
        c.insets = (Insets)UIConstants.SMALL_INSETS.clone();
        c.insets.left += 21;

        rbConstant = new JRadioButton(Strings.RADIOBUTTON_3RD_PARTY_NUMBER_CONSTANT);
        // Only the model flag changes here; the enabled state of tfConstant and cbVariable is set
        // in specificUpdate.
        rbConstant.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setVariableThirdPartyNumber(false);
            }
        });
        panel.add(rbConstant, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.SMALL_INSETS;
        c.weightx = 1.0;

        tfConstant = new LimitedTextField(panel, 50);
        // Every text change, whether typed or set by specificUpdate, pushes the full field text
        // into the model.
        tfConstant.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().setThirdPartyNumberConstant(tfConstant.getText());
            }
        });
        panel.add(tfConstant, c);

        c.gridwidth = 1;
        // Cloned for the same reason as above: the left indent is added to a copy of LAST_INSETS.
        c.insets = (Insets)UIConstants.LAST_INSETS.clone();
        c.insets.left += 21;
        c.weightx = 0.0;

        rbVariable = new JRadioButton(Strings.TEXT_VARIABLE);
        rbVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setVariableThirdPartyNumber(true);
            }
        });
        panel.add(rbVariable, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.LAST_INSETS;
        c.weightx = 1.0;

        cbVariable = new VariableNameComboBox();
        // Pushes the selected variable on every combo action, including selection changes made in
        // specificUpdate.
        cbVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setThirdPartyNumberVariable(cbVariable.getSelectedVariable());
            }
        });
        panel.add(cbVariable, c);

        // Makes the two radio buttons mutually exclusive, so selecting one clears the other.
        ButtonGroup group = new ButtonGroup();
        group.add(rbConstant);
        group.add(rbVariable);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.INSETS;
        c.weightx = 0.0;

        panel.add(new JLabel(Strings.LABEL_RECORDING), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        // Indents the record checkbox under the recording label without touching the shared
        // LAST_INSETS.
        c.insets = (Insets)UIConstants.LAST_INSETS.clone();
        c.insets.left += 21;

        chbRecordTransfer = new JCheckBox(Strings.CHECK_RECORD_3RD_PARTY_CALL);
        chbRecordTransfer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setRecordTransfer(chbRecordTransfer.isSelected());
            }
        });
        panel.add(chbRecordTransfer, c);

        c.insets = UIConstants.LAST_INSETS;
        c.weightx = 1.0;

        // The return checkbox row takes the full width because weightx is 1.0.
        panel.add(createReturnAfterTransferPanel(), c);

        // weighty 1.0 with BOTH lets the parameters panel take the spare vertical space in the
        // tab.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;

        panel.add(createReturnAfterTransferParamsPanel(), c);
    }


////// Other Methods: ////////////////////////////////////////////////////////////////////////////////////////////

    private JPanel createReturnAfterTransferPanel() {

        // Puts the return checkbox in column 0 at its natural width. The TitledLinePane in column
        // 1 takes weightx 1.0, so it stretches across the rest of the row.
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;

        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;

        chbReturnAfterTransfer = new JCheckBox(Strings.CHECK_RETURN_AFTER_3RD_PARTY_CALL);
        chbReturnAfterTransfer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Sets only the model flag; the dependent controls are enabled or disabled in
                // specificUpdate.
                getModel().setReturnAfter3rdParty(chbReturnAfterTransfer.isSelected());
            }
        });
        panel.add(chbReturnAfterTransfer, c);

        c.weightx = 1.0;
        c.gridx++;

        panel.add(TitledLinePane.createHighlighted(null), c);

        return panel;
    }

    private JPanel createReturnAfterTransferParamsPanel() {

        // Two-column grid: column 0 holds a checkbox or label with weightx 0, and column 1 holds
        // its control with weightx 1. Each row resets gridx to 0 and advances gridy.
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;

        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;

        c.insets = (Insets)UIConstants.SMALL_INSETS.clone();
        // left is set to 21 here rather than added, so every row in this panel gets the same
        // indent.
        c.insets.left = 21;

        chbSendData = new JCheckBox(Strings.CHECK_SEND_3RD_VAR);
        chbSendData.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setSend3rdParty(chbSendData.isSelected());
            }
        });
        panel.add(chbSendData, c);

        c.weightx = 1.0;
        c.gridx++;

        cbSendDataVariable = new VariableNameComboBox();
        cbSendDataVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setSendVariable(cbSendDataVariable.getSelectedVariable());
            }
        });
        panel.add(cbSendDataVariable, c);

        c.weightx = 0.0;
        c.gridy++;
        c.gridx = 0;

        chbReceiveData = new JCheckBox(Strings.CHECK_RECEIVE_3RD_VAR);
        chbReceiveData.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setReceive3rdParty(chbReceiveData.isSelected());
            }
        });
        panel.add(chbReceiveData, c);

        c.weightx = 1.0;
        c.gridx++;

        cbReceiveDataVariable = new VariableNameComboBox();
        cbReceiveDataVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setReceiveVariable(cbReceiveDataVariable.getSelectedVariable());
            }
        });
        panel.add(cbReceiveDataVariable, c);

        c.weightx = 0.0;
        c.gridy++;
        c.gridx = 0;

        panel.add(new JLabel(Strings.TEXT_MAX_TIME_OF_3RD_PARTY_CALL), c);

        c.weightx = 1.0;
        c.gridx++;

        // SpinnerNumberModel throws IllegalArgumentException unless min <= value <= max, so the
        // initial 1 must fall within the module-data bounds. specificUpdate later replaces it with
        // the model's value.
        SpinnerNumberModel maxTimeModel = new SpinnerNumberModel(1,
                ThirdPartyTransferModuleData.MIN_TIMEOUT_OF_3RD_PARTY_CALL_SEC,
                ThirdPartyTransferModuleData.MAX_TIMEOUT_OF_3RD_PARTY_CALL_SEC, 1);

        spMaxTimeOfCall = new JSpinner(maxTimeModel);
        spMaxTimeOfCall.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // The spinner model was built from int arguments, so its value is an Integer and
                // the cast matches.
                getModel().setMaxTimeOf3rdParty((Integer)spMaxTimeOfCall.getValue());
            }
        });
        panel.add(spMaxTimeOfCall, c);

        c.weightx = 0.0;
        c.gridy++;
        c.gridx = 0;

        panel.add(new JLabel(Strings.TEXT_DIGIT_TO_INTERRUPT_3RD_PARTY_CALL), c);

        c.weightx = 1.0;
        c.gridx++;

        cbDigitsToInterruptCall = new JComboBox<>(IVRConstants.DTMF_DIGITS_PLUS_EMPTY_STRING);
        cbDigitsToInterruptCall.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // An ItemListener fires on both deselect and select. getSelectedItem already
                // returns the new item in both calls, so the setter receives the same value twice.
                getModel().setDigitToInterrupt3rdParty(String.valueOf(cbDigitsToInterruptCall.getSelectedItem()));
            }
        });
        panel.add(cbDigitsToInterruptCall, c);

        c.weightx = 0.0;
        c.gridy++;
        c.gridx = 0;

        panel.add(new JLabel(Strings.TEXT_RINGING_TIMEOUT), c);

        c.weightx = 1.0;
        c.gridx++;

        // The default ringing timeout must lie between the min and max, or this constructor
        // throws.
        SpinnerNumberModel ringingTimeoutModel = new SpinnerNumberModel(ThirdPartyTransferModuleData.DEF_RINGING_TIMEOUT_SEC,
                ThirdPartyTransferModuleData.MIN_RINGING_TIMEOUT_SEC, ThirdPartyTransferModuleData.MAX_RINGING_TIMEOUT_SEC, 1);

        spRingingTimeout = new JSpinner(ringingTimeoutModel);
        spRingingTimeout.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                getModel().setRingingTimeout((Integer)spRingingTimeout.getValue());
            }
        });
        panel.add(spRingingTimeout, c);

        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridy++;
        c.gridx = 0;
        // The filler spans both columns and takes weighty 1.0, which keeps the rows above pinned
        // to the top.
        c.gridwidth = 2;

        c.fill = GridBagConstraints.BOTH;

        // filler that takes up the remaining space
        panel.add(new JPanel(), c);

        // The panel is returned to fillPanel, which adds it with BOTH fill as the tab's last row.
        return panel;
    }
	

}
