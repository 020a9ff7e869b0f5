/*
 * Edits the minimum sleep time of a campaign-sleeping trigger through one spinner row in the
 * campaign editor panel. createSpecific builds the row and loads the trigger's current value. A
 * change listener then writes each spinner change back into the trigger, and updateComponent
 * reloads the spinner after the superclass refresh. The spinner model only exists once
 * createSpecific has run, so that call must come before updateComponent.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.CampaignType;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.workflow.triggers.CampaignSleepingTrigger;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * UI component for {@link com.syratec.cc.workflow.triggers.CampaignSleepingTrigger}
 * 
 */
class TriggerPropertiesCampaignSleeping extends TriggerPropertiesCampaignController<CampaignSleepingTrigger> {
    private static final Logger LOG = new Logger(TriggerPropertiesCampaignSleeping.class);
    private SpinnerNumberModel numberModel;

    TriggerPropertiesCampaignSleeping() {
        // Passes the outbound campaign type set to the superclass.
        super(CampaignType.OUTBOUND_SET);
    }

    @Override
    protected void updateComponent() {
        LOG.entering("updateComponent"); //$NON-NLS-1$

        super.updateComponent();
        // Setting the model fires the change listener, which writes the same value back into the
        // trigger, so the trigger ends up unchanged.
        numberModel.setValue(getValue().getMinSleepTime());
    }

    @Override
    protected void onCampaignChanged(Long campaignId) {
    }

    @Override
    protected void createSpecific(JPanel panel, GridBagConstraints c) {
        LOG.entering("createSpecific"); //$NON-NLS-1$

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Strings.TEXT_AR_TRIGGER_PARAM_MIN_SLEEP_DURATION), c);

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        // Value, bounds and step are all Long, so stepping produces Long values and the cast in
        // the listener below holds.
        numberModel = new SpinnerNumberModel(new Long(CampaignSleepingTrigger.DEFAULT_SLEEP_TIME), new Long(CampaignSleepingTrigger.MIN_SLEEP_TIME), new Long(CampaignSleepingTrigger.MAX_SLEEP_TIME), new Long(1));
        numberModel.setValue(getValue().getMinSleepTime());
        JSpinner spinner = new JSpinner(numberModel);
        UIUtils.setSpinnerEditable(spinner, true);
        UIUtils.setSpinnerAllowsInvalidInput(spinner, false);
        panel.add(spinner, c);

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0;
        panel.add(new JLabel(Strings.TEXT_AR_TRIGGER_PARAM_MIN_SLEEP_DURATION_UNIT), c);

        // Registered only after the initial value is loaded, so building the panel writes nothing
        // to the trigger.
        numberModel.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                getValue().setMinSleepTime((Long) numberModel.getValue());
            }
        });
    }
}
