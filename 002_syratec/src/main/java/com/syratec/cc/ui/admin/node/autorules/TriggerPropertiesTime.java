/*
 * Edits the weekdays of a time trigger by adding a weekday row below the controls of the time base
 * class. The weekday panel's callback converts the ticked days into the trigger's day bit mask
 * with TimeTrigger.getDaysBits. updateComponentSpecific goes the other way, using
 * TimeTrigger.getDays to tick the days the mask holds.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.workflow.triggers.TimeTrigger;
import com.syratec.i18n.Translator;
import com.syratec.ui.DayOfWeekPanel;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * UI component of {@link com.syratec.cc.workflow.triggers.TimeTrigger}
 *
 */
class TriggerPropertiesTime extends TriggerPropertiesTimeBase<TimeTrigger> {
    private static final Logger LOG = new Logger(TriggerPropertiesTime.class);
    private DayOfWeekPanel dayOfWeekPanel;

    @Override
    protected void createSpecificComponent(JPanel panel, GridBagConstraints c) {
        LOG.entering("createSpecificComponent", panel, c); //$NON-NLS-1$
        createDayOfWeekPanel();
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_WEEK_DAYS)), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        panel.add(dayOfWeekPanel, c);
    }

    @Override
    protected void updateComponentSpecific() {
        LOG.entering("updateComponentSpecific"); //$NON-NLS-1$
        Collection<Integer> days = TimeTrigger.getDays(getValue().getDaysBits());
        dayOfWeekPanel.setSelected(days, true);
    }

    private JPanel createDayOfWeekPanel() {
        LOG.entering("createDayOfWeekPanel"); //$NON-NLS-1$
        // Each change in the panel recomputes the whole bit mask from all ticked days rather than
        // toggling a single bit.
        dayOfWeekPanel = new DayOfWeekPanel(new Runnable() {
            @Override
            public void run() {
                Collection<Integer> days = dayOfWeekPanel.getSelectedDays();
                getValue().setDaysBits(TimeTrigger.getDaysBits(days));
            }
        });
        // Needs the field assigned above, since it uses dayOfWeekPanel to tick the trigger's
        // stored days.
        updateComponentSpecific();
        return dayOfWeekPanel;
    }
}
