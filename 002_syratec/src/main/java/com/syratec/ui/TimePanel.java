/*
 * The spinner's model holds a Date instant stepped by minutes, while the zone combo box decides
 * only how the spinner's text shows it: the combo listener and setCalendar both give the shared
 * DateFormat the zone and reapply it through UIUtils.setSpinnerFormat. getCalendar reads the
 * instant back into a Calendar of the selected zone, using the JVM default when nothing is
 * selected. The Layouter adds the controls to the panel; the default one puts them in one row with
 * a 5-pixel gap.
 */
package com.syratec.ui;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A time of day with its time zone: a spinner and a zone combo box, arranged by a Layouter.
 */
public class TimePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Places the spinner and the zone combo box in the panel.
     */
    public interface Layouter {

        void layoutControls(Container container, JSpinner spinner, JComboBox timeZoneCombo);
    }

    private final JSpinner spinner;
    private final JComboBox<TimeZone> timeZoneCombo = UIUtils.createTimeZoneCombo();
    private final SpinnerDateModel model;
    /**
     * The SHORT style shows no seconds, which is why getCalendar zeroes them.
     */
    private final DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);

    public TimePanel() {
        this(new Layouter() {
            @Override
            public void layoutControls(Container container, JSpinner spinner, JComboBox timeZoneCombo) {
                container.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
                container.add(spinner);
                container.add(Box.createHorizontalStrut(5));
                container.add(timeZoneCombo);
            }
        });
    }

    public TimePanel(Layouter layouter) {
        // Null bounds leave the time unlimited; MINUTE is the calendar field the model steps.
        model = new SpinnerDateModel(new Date(), null, null, Calendar.MINUTE);
        spinner = new JSpinner(model);
        // The default zone matches getTimeZone's fallback while the combo has no selection.
        format.setTimeZone(TimeZone.getDefault());
        UIUtils.setSpinnerFormat(spinner, format);
        timeZoneCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // The instant stays; the spinner shows it in the new zone.
                    format.setTimeZone(getTimeZone());
                    UIUtils.setSpinnerFormat(spinner, format);
                }
            }
        });
        // Called last, so the layouter receives fully configured controls.
        layouter.layoutControls(this, spinner, timeZoneCombo);
    }

    public JSpinner getSpinner() {
        return spinner;
    }

    public JComboBox<TimeZone> getTimeZoneCombo() {
        return timeZoneCombo;
    }

    private TimeZone getTimeZone() {
        TimeZone zone = (TimeZone) timeZoneCombo.getSelectedItem();
        return zone != null ? zone : TimeZone.getDefault();
    }

    /**
     * The instant shown, in the chosen zone.
     */
    public Calendar getCalendar() {
        Calendar result = Calendar.getInstance(getTimeZone());
        result.setTime((Date) spinner.getValue());
        // The spinner keeps the seconds of new Date() or of setCalendar's value although the text
        // hides them; 10:15:42.300 becomes 10:15:00.000.
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    public void setCalendar(Calendar value) {
        // The format is set again directly, so the display follows the value's zone even when the
        // combo does not select it.
        timeZoneCombo.setSelectedItem(value.getTimeZone());
        format.setTimeZone(value.getTimeZone());
        UIUtils.setSpinnerFormat(spinner, format);
        // Set after the format so the new instant is shown in the value's zone.
        spinner.setValue(value.getTime());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        spinner.setEnabled(enabled);
        timeZoneCombo.setEnabled(enabled);
    }
}
