/*
 * Edits the date part of a date-and-time trigger by adding a date row below the controls of the
 * time base class. createSpecificComponent builds a spinner-style date panel loaded from the
 * trigger's calendar. When the user changes the date, updateDate copies year, month and day into
 * the trigger's calendar and refreshes the view. updateComponentSpecific pushes the trigger's
 * calendar back into the panel.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.workflow.triggers.DateAndTimeTrigger;
import com.syratec.i18n.Translator;
import com.syratec.ui.DatePanel;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * UI component of {@link com.syratec.cc.workflow.triggers.DateAndTimeTrigger}
 *
 */
class TriggerPropertiesDateTime extends TriggerPropertiesTimeBase<DateAndTimeTrigger> {
    private static final Logger LOG = new Logger(TriggerPropertiesDateTime.class);
    private DatePanel datePanel;

    @Override
    protected void updateComponentSpecific() {
        Calendar c = getValue().getCalendar();
        datePanel.setCalendar(c);
    }

    @Override
    protected void createSpecificComponent(JPanel panel, GridBagConstraints c) {
        createDatePanel();
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_DATE)), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        panel.add(datePanel, c);
    }

    private DatePanel createDatePanel() {
        Calendar c = getValue().getCalendar();
        // Short date style of the default locale, so the panel shows dates in the user's regional
        // short form.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        datePanel = new DatePanel(DatePanel.Mode.SPINNER);
        datePanel.setFormat(dateFormat);
        datePanel.setCalendar(c);
        datePanel.setColumns(10);
        datePanel.setCallback(new DatePanel.Callback() {
            public void onUpdate() {
                updateDate();
            }
        });
        return datePanel;
    }

    private void updateDate() {
        LOG.entering("updateDate"); //$NON-NLS-1$

        Calendar c = getValue().getCalendar();
        Calendar date = datePanel.getCalendar();
        // Only year, month and day are copied, so the time-of-day fields already in the trigger's
        // calendar stay as they were.
        c.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Writing the calendar back keeps the change whether or not getCalendar handed out a copy.
        getValue().setCalendar(c);
        updateComponent();
    }
}
