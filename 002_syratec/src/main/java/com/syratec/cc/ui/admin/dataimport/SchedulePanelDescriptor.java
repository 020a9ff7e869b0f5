/*
 * Builds the schedule step of the import wizard: a name field, one check box per weekday, a start
 * time with time zone, and start and end date panels, all backed by a ScheduleModel. The
 * constructor builds the widgets first and then fills them from the model. Weekday clicks reach
 * the model at once and the name goes through a setter handed to addLimitedTextField, while dates
 * and time are written back only by saveDataToModel, which runs during validate and when the panel
 * is hidden. Validation requires a name, a start not after the end, at least one weekday, and at
 * least one occurrence of a chosen weekday within that range.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.DatePanel;
import com.syratec.ui.TimePanel;
import com.syratec.ui.UIUtils;
import com.syratec.util.DayOfWeek;
import com.syratec.util.Logger;
import com.syratec.util.Setter;
import com.syratec.util.StrUtils;
import com.syratec.util.Validateable;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.apache.log4j.Level;

public class SchedulePanelDescriptor extends BasePanelDescriptor<ScheduleModel> implements Validateable {
    private static final Logger LOG = new Logger(SchedulePanelDescriptor.class);
    private static final String CLASSNAME = SchedulePanelDescriptor.class.getSimpleName();

    public static final String ID = SchedulePanelDescriptor.class.getName();

    private static final int GAP = 4;
    private static final int MAX_PREFERRED_WIDTH = 100;

    /**
     * Filled by createWeekDaysPanel with one check box per DayOfWeek value; update iterates it to
     * mirror the model.
     */
    private final Map<DayOfWeek, JCheckBox> weekDays = new EnumMap<DayOfWeek, JCheckBox>(DayOfWeek.class);
    private JTextField tfScheduleName;
    @VisibleForTesting
    DatePanel pnlStartDate;
    @VisibleForTesting
    DatePanel pnlEndDate;
    @VisibleForTesting
    TimePanel pnlStartAfter;

    public SchedulePanelDescriptor(ScheduleModel dataModel) {
        super(dataModel, ID, Strings.TEXT_IMPORT_WIZARD_STEP_SCHEDULE);
        LOG.entering("<init>", dataModel);

        // The panel must exist before update runs, because update writes into the widgets that
        // createPanel assigns.
        setPanelComponent(createPanel());
        update();
    }

    @Override
    public void aboutToHidePanel() {
        LOG.entering("aboutToHidePanel");
        saveDataToModel();
        super.aboutToHidePanel();
    }

    @Override
    public boolean validate() {
        LOG.entering("validate");

        // Checks the name held by the model, not the text field, so it depends on the setter
        // having already pushed the field text.
        if (StrUtils.isBlank(dataModel.getScheduleName())) {
            return showErrorMessage(tfScheduleName, Messages.ERR_SCHEDULE_NAME_IS_REQUIRED);
        }

        // The widgets are saved first, so the date checks below see what the user entered rather
        // than older model values.
        saveDataToModel();
        Date start = dataModel.getStartDateTime().getTime();
        Date end = dataModel.getEndDate();
        // A start equal to the end passes this check.
        if (start.after(end)) {
            return showErrorMessage(pnlStartDate, Messages.ERR_START_DATE_AFTER_END_DATE);
        }

        // Uses the start calendar's time zone, so the weekday of each candidate date is resolved
        // in the schedule's zone rather than the default one.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(dataModel.getStartDateTime().getTimeZone());
        c.setTime(start);
        boolean validDaysRangeSelected = false;
        boolean canBeStartedAtleastOnce = false;
        for (DayOfWeek day : DayOfWeek.values()) {
            if (dataModel.isWeekDayEnabled(day)) {
                validDaysRangeSelected = true;

                // Moves start to the chosen weekday within its calendar week, keeping the time,
                // and adds seven days if that lands before start, which gives the first occurrence
                // at or after start. Example: start Wednesday 09:00, end Saturday 09:00, only
                // Sunday chosen; the first Sunday on or after start is after Saturday, so the
                // check fails.
                c.setTime(start);
                c.set(Calendar.DAY_OF_WEEK, day.getDayIndex());
                Date d = c.getTime();
                if (start.after(d)) {
                    c.add(Calendar.DATE, 7);
                    d = c.getTime();
                }
                // After the shift above, d is never before start, so this effectively tests
                // whether the first occurrence is not after the end.
                canBeStartedAtleastOnce = !end.before(d) && !start.after(d);
                if (canBeStartedAtleastOnce) {
                    break;
                }
            }
        }
        // A missing weekday is reported before the no-occurrence error, because
        // canBeStartedAtleastOnce stays false when no day is chosen.
        if (!validDaysRangeSelected) {
            return showErrorMessage(Messages.MSG_SELECT_ATLEAST_ONEDAY);
        }

        if (!canBeStartedAtleastOnce) {
            return showErrorMessage(Messages.ERR_CAN_NOT_START_ATLEAST_ONCE);
        }

        return true;
    }

    private void saveDataToModel() {
        LOG.entering(Level.TRACE, "saveDataToModel");
        // Both dates take their time of day and time zone from the start-time panel, so the end
        // date shares the start time.
        dataModel.setStartDateTime(mergeDateTime(pnlStartDate.getCalendar(), pnlStartAfter.getCalendar()));
        dataModel.setEndDate(mergeDateTime(pnlEndDate.getCalendar(), pnlStartAfter.getCalendar()).getTime());
        LOG.trace("start date time: " + dataModel.getStartDateTime().getTimeInMillis() + "; "
                + dataModel.getStartDateTime().getTime());
        LOG.trace("end date time  : " + dataModel.getEndDate().getTime() + "; " + dataModel.getEndDate());
    }

    /**
     * Keeps the clone of time for its hour, minutes and time zone, and replaces only year, month
     * and day with the fields read from date in date's own zone.
     */
    private static Calendar mergeDateTime(Calendar date, Calendar time) {
        Calendar result = (Calendar) time.clone();
        result.set(Calendar.YEAR, date.get(Calendar.YEAR));
        result.set(Calendar.MONTH, date.get(Calendar.MONTH));
        result.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH));
        return result;
    }

    private void update() {
        LOG.entering("update");

        for (Map.Entry<DayOfWeek, JCheckBox> entry : weekDays.entrySet()) {
            boolean selected = dataModel.isWeekDayEnabled(entry.getKey());
            entry.getValue().setSelected(selected);
        }
        UIUtils.setTextFieldText(tfScheduleName, dataModel.getScheduleName());
        // The start time and the start date panels are both filled from the same model calendar,
        // which saveDataToModel later merges back.
        pnlStartAfter.setCalendar(dataModel.getStartDateTime());
        pnlStartDate.setCalendar(dataModel.getStartDateTime());
        pnlEndDate.setDate(dataModel.getEndDate());
    }

    private JComponent createPanel() {
        LOG.entering("createPanel");

        JComponent subPanel = new JPanel(new GridBagLayout());

        // The name is limited to 250 characters, and its preferred width is fixed to 100 while its
        // natural height is kept.
        tfScheduleName = addLimitedTextField(subPanel, 250, Strings.TEXT_SCHEDULE_NAME, false,
                new ScheduleNameSetter());
        tfScheduleName.setPreferredSize(new Dimension(MAX_PREFERRED_WIDTH, (int) tfScheduleName.getPreferredSize()
                .getHeight()));

        addLabeledComponent(subPanel, createWeekDaysPanel(), Strings.TEXT_DAYS_OF_WEEK, false);
        pnlStartAfter = addLabeledComponent(subPanel, new TimePanel(new TimePanelLayouter()), Strings.TEXT_START_ON,
                false);

        JComponent panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // The labeled sub-panel fills its own row; the start and end date panels then share the
        // next row with GAP on each side of the gap between them.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1d;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(subPanel, c);
        c.gridwidth = 1;
        c.insets.right = GAP;
        panel.add(pnlStartDate = createDatePanel(Strings.CAPTION_START_DATE), c);
        c.insets.right = 0;
        c.insets.left = GAP;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(pnlEndDate = createDatePanel(Strings.CAPTION_END_DATE), c);

        addTopAligner(panel);
        return panel;
    }

    private JPanel createWeekDaysPanel() {
        LOG.entering(Level.TRACE, "createWeekDaysPanel");
        JPanel pnlWeekDays = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        for (DayOfWeek day : DayOfWeek.values()) {
            weekDays.put(day, addCheckBox(pnlWeekDays, day));
        }
        return pnlWeekDays;
    }

    private JCheckBox addCheckBox(JComponent component, final DayOfWeek day) {
        LOG.entering(Level.TRACE, "addCheckBox", component, day);

        JCheckBox result = new JCheckBox(day.getShortTitle());
        result.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // The listener writes the day's state into the model on each click, so weekday
                // changes need no save step.
                dataModel.setWeekDayState(day, result.isSelected());
            }
        });
        component.add(result);
        return result;
    }

    private DatePanel createDatePanel(String title) {
        LOG.entering(Level.TRACE, "createDatePanel", title);

        DatePanel panel = new DatePanel();
        panel.setBorder(BorderFactory.createTitledBorder(title));
        return panel;
    }

    private static final class ScheduleNameSetter implements Setter<ScheduleModel, String> {
        @Override
        public void set(ScheduleModel model, String scheduleName) throws RuntimeException {
            model.setScheduleName(scheduleName);
        }
    }

    /**
     * Puts the time spinner, a 5-pixel spacer and the time zone combo in one left-aligned row with
     * no gaps from the layout.
     */
    private static final class TimePanelLayouter implements TimePanel.Layouter {
        @Override
        public void layoutControls(Container container, JSpinner spinner, JComboBox timeZoneCombo) {
            container.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            container.add(spinner);
            container.add(Box.createRigidArea(new Dimension(5, 0)));
            container.add(timeZoneCombo);
        }
    }
}
