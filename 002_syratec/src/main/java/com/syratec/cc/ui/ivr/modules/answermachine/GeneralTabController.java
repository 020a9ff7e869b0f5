/*
 * Builds and syncs the general tab of the answering-machine dialog. fillPanel lays out a wait-tone
 * check box on its own row, then an indented label and a spinner for the maximum tone time. The
 * listeners push each user change into the model. specificUpdate copies the model back into the
 * widgets and enables the spinner only while the wait tone is on.
 */
package com.syratec.cc.ui.ivr.modules.answermachine;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.AnswerMachineModuleData;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

class GeneralTabController extends BaseGeneralTabController<AnswerMachineDialogModel> {
    private static final Logger LOG = Logger.getLogger(GeneralTabController.class);
    private static final String CLASSNAME = GeneralTabController.class.getSimpleName();

    private JCheckBox chkWaitTone;
    private JSpinner spnMaxToneTime;

    public GeneralTabController(AnswerMachineDialogModel model) {
        super(model);
        Log.entering(LOG, CLASSNAME, "<init>", model);
    }

    @Override
    protected ExceptionHandler[] getSpecificHandlers() {
        // A MaxWaitTimeOutOfRange error from the module data is tied to the spinner, so it is
        // reported against that field.
        return new ExceptionHandler[]{
                new ModuleDataCausedExceptionHandler(AnswerMachineModuleData.MaxWaitTimeOutOfRange.class, spnMaxToneTime)
        };
    }

    @Override
    protected void specificUpdate() {
        Log.entering(LOG, CLASSNAME, "specificUpdate");

        boolean isWaitTone = getModel().isWaitTone();
        chkWaitTone.setSelected(isWaitTone);
        // The maximum time only matters when waiting for the tone, so the spinner is disabled
        // otherwise.
        spnMaxToneTime.setEnabled(isWaitTone);
        UIUtils.setInteger(spnMaxToneTime, getModel().getMaxToneTime());
    }

    @Override
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        Log.entering(LOG, CLASSNAME, "fillPanel", panel, gridBag, c);

        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        // REMAINDER ends the row after the check box, giving it a whole line.
        c.gridwidth = GridBagConstraints.REMAINDER;

        c.insets = UIConstants.INSETS;
        chkWaitTone = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_WAIT_FOR_ANSWERING_MACHINE_TONE);
        chkWaitTone.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // setSelected in specificUpdate also fires this listener, but setWaitTone ignores
                // an unchanged value, so the refresh does not loop.
                getModel().setWaitTone(chkWaitTone.isSelected());
            }
        });

        panel.add(chkWaitTone, c);
        c.gridwidth = 1;
        // The label takes one cell and gets no spare width.
        c.weightx = 0;
        // indent the label below the check box
        c.insets = (Insets) UIConstants.LAST_INSETS.clone();
        c.insets.left += 21;
        panel.add(new JLabel(Translator.label(Strings.TEXT_MAXIMUM_WAIT_TIME)), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The spinner ends the row and absorbs all extra horizontal space.
        c.weightx = 1;
        c.insets = UIConstants.LAST_INSETS;
        // Integer spinner limited to 1 through 60.
        spnMaxToneTime = UIUtils.createIntegerSpinner(1, 60);
        spnMaxToneTime.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // This listener also runs when specificUpdate sets the spinner, which writes the
                // same value back without notifying.
                getModel().setMaxToneTime(UIUtils.getInteger(spnMaxToneTime));
            }
        });
        panel.add(spnMaxToneTime, c);

        // The base layout runs last, with the constraints as this tab's rows left them.
        super.fillPanel(panel, gridBag, c);
    }
}
