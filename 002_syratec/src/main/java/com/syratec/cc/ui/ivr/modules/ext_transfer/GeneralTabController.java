/*
 * Builds the general tab of the Extension Transfer dialog: a termination-digit combo box, spinners
 * for maximum silence and maximum time to enter digits, and a clear-input check box. fillPanel
 * creates each control and sets it from the model, and only then attaches a listener that copies
 * user changes back through the model's setters. specificUpdate later pushes model values into the
 * controls that fillPanel built, so it must run after fillPanel. Unset values get defaults: an
 * empty digit shows as "#", a negative silence as 2 and a negative time as 20.
 */
package com.syratec.cc.ui.ivr.modules.ext_transfer;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class GeneralTabController extends BaseGeneralTabController<ExtensionTransferDialogModel> {

    private static final Logger LOG = new Logger(GeneralTabController.class);
    private JSpinner maxSilenceTime;
    private JSpinner maxTime;
    private JCheckBox clearDigitBuffer;
    private JComboBox terminateDigitList;
    private SpinnerNumberModel maxSilenceModel;
    private SpinnerNumberModel maxTimeModel;

    public GeneralTabController(ExtensionTransferDialogModel model) {
        super(model);
        LOG.entering("<init>", new Object[]{model});
    }

    protected void specificUpdate() {
        String terminateDigit = getModel().getTerminateDigit();
        // An empty stored digit selects "#". Any other string is selected as it is, and a string
        // that is not one of the three items leaves the selection unchanged, because an uneditable
        // JComboBox ignores unknown items.
        terminateDigitList.setSelectedItem(terminateDigit.equals("") ? "#" : terminateDigit);
        int maxSilence = getModel().getMaxSilence();
        // Here the listener is already attached, so if the shown value differs from the spinner's
        // current one, the change is written back to the model.
        maxSilenceModel.setValue(new Integer(maxSilence >= 0 ? maxSilence : 2));
        int time = getModel().getMaxTime();
        maxTimeModel.setValue(new Integer(time >= 0 ? time : 20));
        // setSelected fires no ActionEvent, so this does not call back into the model.
        clearDigitBuffer.setSelected(getModel().getClearDigitBuffer());
    }

    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(UIConstants.LABEL_TERMINATION_DIGIT), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;

        terminateDigitList = new JComboBox();
        // The first item added becomes the initial selection. The setSelectedItem below replaces
        // it before the listener exists, so this initial choice is not written to the model.
        terminateDigitList.addItem(UIConstants.UI_NOT_APPLICABLE);
        terminateDigitList.addItem("*");
        terminateDigitList.addItem("#");
        String terminateDigit = getModel().getTerminateDigit();
        terminateDigitList.setSelectedItem(terminateDigit.equals("") ? "#" : terminateDigit);
        panel.add(terminateDigitList, c);
        terminateDigitList.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events are handled, because a selection change also fires a
                // DESELECTED event for the old item.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getModel().setTerminateDigit((String) terminateDigitList.getSelectedItem());
                }
            }
        });

        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Strings.LABEL_MAX_SILENCE), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        // The allowed range is 2 to 60 in steps of 1; the starting value 2 is replaced by the
        // model value right after.
        maxSilenceModel = new SpinnerNumberModel(2, 2, 60, 1);
        int maxSilence = getModel().getMaxSilence();
        // A stored -1 shows as 2; a stored 30 shows as 30.
        maxSilenceModel.setValue(new Integer(maxSilence >= 0 ? maxSilence : 2));
        maxSilenceTime = new JSpinner(maxSilenceModel);
        UIUtils.setSpinnerEditable(maxSilenceTime, false);
        panel.add(maxSilenceTime, c);
        maxSilenceModel.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                int number = ((SpinnerNumberModel) maxSilenceTime.getModel()).getNumber().intValue();
                getModel().setMaxSilence(number);
            }
        });

        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Strings.LABEL_MAX_TIME_TO_ENTER_DIGITS), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        // The range is 5 to 60 in steps of 1, and the fallback of 20 for a negative stored time
        // lies inside it.
        maxTimeModel = new SpinnerNumberModel(5, 5, 60, 1);
        int time = getModel().getMaxTime();
        maxTimeModel.setValue(new Integer(time >= 0 ? time : 20));
        maxTime = new JSpinner(maxTimeModel);
        UIUtils.setSpinnerEditable(maxTime, false);
        panel.add(maxTime, c);
        maxTimeModel.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                int number = ((SpinnerNumberModel) maxTime.getModel()).getNumber().intValue();
                getModel().setMaxTime(number);
            }
        });

        clearDigitBuffer = new JCheckBox(Strings.CHECK_CLEAR_USER_INPUT);
        clearDigitBuffer.setSelected(getModel().getClearDigitBuffer());
        panel.add(clearDigitBuffer, c);
        clearDigitBuffer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setClearDigitBuffer(clearDigitBuffer.isSelected());
            }
        });
    }
}
