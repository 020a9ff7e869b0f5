/*
 * Modal editor for one schedule event: the user picks a day mode (weekdays, one date or a date
 * range), either all day or a from/to time, and a tag. createContentsComponent lays out the
 * controls and ends by calling initComponents, which wires the radio groups, enablement and
 * cross-field correction. loadValue, run last in the constructor, fills the controls from the
 * event. On save, the button controller calls saveValue, which builds a new TimeInterval from the
 * controls and writes it and the tag into the same EventValue that was passed in.
 */
package com.syratec.cc.ui.admin.config.schedules;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ivr.scheduler.DateRange;
import com.syratec.ivr.scheduler.DaysOfWeek;
import com.syratec.ivr.scheduler.SpecificDate;
import com.syratec.ivr.scheduler.TimeInterval;
import com.syratec.ivr.scheduler.domain.EventValue;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ui.DatePanel;
import com.syratec.ui.DayOfWeekPanel;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DomainScheduleEventDialog extends Five9Dialog2 {
    private static final Logger LOG = new Logger(DomainScheduleEventDialog.class);
    private static final DateFormat TIME_FORMAT = DateFormat.getTimeInstance(DateFormat.SHORT);
    private static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);
    static {
       // Spinner values are times of day stored as Dates counted from 0 ms; formatting them in
       // TimeInterval's calendar zone ties the displayed hour to that zone rather than to the JVM
       // default.
       TIME_FORMAT.setTimeZone(TimeInterval.CALENDAR_TIMEZONE);
    }
    /**
     * Minute-step date model that wraps instead of stopping: SpinnerDateModel returns null past
     * its bounds, and this turns that null into the opposite end, so stepping up from the maximum
     * (86,340,000 ms, one minute short of a day) gives 0 and stepping down from 0 gives the
     * maximum. The change listeners rely on this, since they pass getNextValue and
     * getPreviousValue straight to setValue.
     */
    private static class SpinnerTimeModel extends SpinnerDateModel {
        public SpinnerTimeModel(Date init, Date min, Date max) {
            super(init, min, max, Calendar.MINUTE);
        }
        @Override
        public Object getNextValue() {
            Object nextValue = super.getNextValue();
            return nextValue == null ? getStart() : nextValue;
        }
        @Override
        public Object getPreviousValue() {
            Object previousValue = super.getPreviousValue();
            return previousValue == null ? getEnd() : previousValue;
        }
    }

    /**
     * The caller's own object; saveValue overwrites its tag and interval in place.
     */
    private final EventValue event;

    private JTextField tagField;

    private JRadioButton rbWeekDays;
    private DayOfWeekPanel dayOfWeekPanel;

    private JRadioButton rbSpecDate;
    private DatePanel datePanelSpec;

    private JRadioButton rbRange;
    private JLabel labelDateFrom;
    private DatePanel datePanelFrom;
    private JLabel labelDateTill;
    private DatePanel datePanelTill;

    private JRadioButton rbAllDay;
    private JRadioButton rbTimeInterval;
    private JLabel labelTimeFrom;
    private JSpinner spinnerFrom;
    private SpinnerDateModel fromTimeSpinModel;
    private JLabel labelTimeTo;
    private JSpinner spinnerTo;
    private SpinnerDateModel toTimeSpinModel;

    private static final Dimension CONTROL_PREFERRED_SIZE = new Dimension(200, 22);

    public DomainScheduleEventDialog(String caption, Dialog owner, EventValue event) {
        super(owner, caption);
        LOG.entering("<init>", caption, owner, event);
        this.event = event;
        init();
        setLocationRelativeTo(owner);
        new WindowPersistence(this);
        UIUtils.adjustPreferredWidthForMacOS(this, 80);
        // The minimum is fixed to the size computed after layout and the macOS width adjustment,
        // so the window cannot shrink below its contents.
        setMinimumSize(getPreferredSize());
        // Runs last because it fills controls that must already exist; selecting radio buttons
        // here also fires the enablement listeners.
        loadValue();
    }

    public EventValue getEvent() {
        return event;
    }

    private void loadValue() {
        LOG.entering("loadValue", event);
        TimeInterval interval = event.getInterval();
        tagField.setText(event.getTag());

        // The interval's runtime type picks the day mode; any type other than DaysOfWeek or
        // SpecificDate is cast as a DateRange.
        if (interval instanceof DaysOfWeek) {
            rbWeekDays.setSelected(true);
            DaysOfWeek days = (DaysOfWeek)interval;
            // Only the event's days are ticked here, since initComponents has already cleared all
            // seven.
            dayOfWeekPanel.setSelected(days.getDays(), true);
        } else if (interval instanceof SpecificDate) {
            rbSpecDate.setSelected(true);
            SpecificDate specificDate = (SpecificDate)interval;
            datePanelSpec.setCalendar(specificDate.getDate().getCalendar());
        } else {
            rbRange.setSelected(true);
            DateRange range = (DateRange)interval;
            datePanelFrom.setCalendar(range.getBeginDate().getCalendar());
            datePanelTill.setCalendar(range.getEndDate().getCalendar());
        }

        // For all-day events the spinners keep their defaults of 0 and 60,000 ms.
        if (interval.isAllDay()) {
            rbAllDay.setSelected(true);
        } else {
            rbTimeInterval.setSelected(true);
            // Setting from first can collide with the current to value: if the begin time equals
            // it, the from listener moves to one minute on before the next line overwrites it with
            // the end time.
            fromTimeSpinModel.setValue(interval.getBeginTime());
            toTimeSpinModel.setValue(interval.getEndTime());
        }
    }

    private void initComponents() {
        // Only one day mode can be selected at a time.
        ButtonGroup group = new ButtonGroup();
        group.add(rbWeekDays);
        group.add(rbSpecDate);
        group.add(rbRange);
        ItemListener itemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A switch fires DESELECTED on the old button and SELECTED on the new one;
                // reacting only to SELECTED updates once per switch, and the state of every panel
                // is recomputed from the current selection.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    setContainerEnabled(dayOfWeekPanel, rbWeekDays.isSelected());
                    setContainerEnabled(datePanelSpec, rbSpecDate.isSelected());
                    setContainerEnabled(datePanelFrom, rbRange.isSelected());
                    setContainerEnabled(datePanelTill, rbRange.isSelected());
                    labelDateFrom.setEnabled(rbRange.isSelected());
                    labelDateTill.setEnabled(rbRange.isSelected());
                }
            }
        };
        rbWeekDays.getModel().addItemListener(itemListener);
        rbSpecDate.getModel().addItemListener(itemListener);
        rbRange.getModel().addItemListener(itemListener);
        // Keeps till after from: when from reaches or passes till, till is moved to from.
        datePanelFrom.setCallback(new DatePanel.Callback() {
            @Override
            public void onUpdate() {
                if (!DomainScheduleEventDialog.this.isDateRangeValid()) {
                    datePanelTill.setCalendar(datePanelFrom.getCalendar());
                }
            }
        });
        // The mirror case: when till drops to or below from, from is moved back to till.
        datePanelTill.setCallback(new DatePanel.Callback() {
            @Override
            public void onUpdate() {
                if (!DomainScheduleEventDialog.this.isDateRangeValid()) {
                    datePanelFrom.setCalendar(datePanelTill.getCalendar());
                }
            }
        });

        group = new ButtonGroup();
        group.add(rbAllDay);
        group.add(rbTimeInterval);
        itemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    spinnerFrom.setEnabled(rbTimeInterval.isSelected());
                    spinnerTo.setEnabled(rbTimeInterval.isSelected());
                    labelTimeFrom.setEnabled(rbTimeInterval.isSelected());
                    labelTimeTo.setEnabled(rbTimeInterval.isSelected());
                }
            }
        };
        rbAllDay.getModel().addItemListener(itemListener);
        rbTimeInterval.getModel().addItemListener(itemListener);
        // Only equal times are rejected, and from later than to is accepted. When from lands on
        // to, to steps one minute on, e.g. from set to 60,000 ms while to is 60,000 moves to to
        // 120,000, and at the maximum it wraps to 0.
        fromTimeSpinModel.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (!isTimeRangeValid()) {
                    toTimeSpinModel.setValue(toTimeSpinModel.getNextValue());
                }
            }
        });
        // When to lands on from, from steps one minute back, wrapping from 0 to the maximum.
        toTimeSpinModel.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (!isTimeRangeValid()) {
                    fromTimeSpinModel.setValue(fromTimeSpinModel.getPreviousValue());
                }
            }
        });

        // Init checks
        dayOfWeekPanel.setSelected(new int[] {1, 2, 3, 4, 5, 6, 7}, false);
    }

    /**
     * Only equality counts as invalid, compared to the millisecond.
     */
    private boolean isTimeRangeValid() {
        Date from = fromTimeSpinModel.getDate();
        Date to = toTimeSpinModel.getDate();
        return !to.equals(from);
    }

    /**
     * Uses Calendar.after, so equal calendars count as invalid too.
     */
    private boolean isDateRangeValid() {
        return datePanelTill.getCalendar().after(datePanelFrom.getCalendar());
    }

    /**
     * Changes only the direct children, not the container itself or deeper descendants.
     */
    private void  setContainerEnabled(Container container, boolean enabled) {
        Component[] components = container.getComponents();
        for (Component component : components) {
            component.setEnabled(enabled);
        }
    }

    /**
     * Returns false after showing an error when no weekday is ticked or the days are rejected, and
     * in those cases the event is left untouched. Otherwise the event receives a freshly built
     * interval, so the old one is replaced rather than edited.
     */
    private boolean saveValue() {
        LOG.entering("saveValue", event);

        TimeInterval interval;
        if (rbWeekDays.isSelected()) {
            DaysOfWeek daysOfWeek = new DaysOfWeek();
            Collection<Integer> days = dayOfWeekPanel.getSelectedDays();
            if (days.isEmpty()) {
                UIUtils.displayError(this, Strings.TEXT_OPER_SCHEDULE_RULE_SAVING,
                        Messages.MSG_SELECT_ATLEAST_ONEDAY, true);
                return false;
            }
            try {
                daysOfWeek.setDays(days);
                interval = daysOfWeek;
            } catch (Exception e) {
                UIUtils.displayError(this, Strings.TEXT_OPER_SCHEDULE_RULE_SAVING, e, true);
                return false;
            }
        } else if (rbSpecDate.isSelected()) {
            SpecificDate specificDate = new SpecificDate();
            specificDate.setDate(new DateValue(false, datePanelSpec.getCalendar()));
            interval = specificDate;
        } else {
            DateRange dateRange = new DateRange();
            dateRange.setBeginDate(new DateValue(false, datePanelFrom.getCalendar()));
            dateRange.setEndDate(new DateValue(false, datePanelTill.getCalendar()));
            interval = dateRange;
        }

        if (rbAllDay.isSelected()) {
            interval.setAllDay(true);
        } else {
            // An exception from setTimeInterval is only logged; saving then continues and returns
            // true.
            try {
                interval.setTimeInterval(fromTimeSpinModel.getDate(), toTimeSpinModel.getDate());
            } catch (Exception e) {
                LOG.error("Error while setting of time interval values", e);
            }
        }
        // The event is written only here, after every check has passed.
        event.setTag(tagField.getText());
        event.setInterval(interval);

        return true;
    }

    @Override
    protected Component createContentsComponent() {
        // A six-column grid: column 0 holds the section titles and the tag label, column 1 the
        // radio buttons, columns 2 and 4 the from/to labels, and columns 3 and 5 the inputs. A
        // single constraints object is reused, so each cell resets the fields it depends on.
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 7, 0),
                                                           BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
        panel.setMinimumSize(panel.getPreferredSize());

        GridBagConstraints c = new GridBagConstraints();
        int yIndex = 0;

        // Day
        c.insets = UIConstants.FIRST_INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = yIndex;
        c.gridwidth = 6;
        c.weightx = 0;
        // Section titles span all six columns.
        panel.add(TitledLinePane.createHighlighted(com.syratec.constants.client.UIConstants.COLUMN_DAY), c);

        ++yIndex;

        c.insets = UIConstants.SMALL_INSETS;

        c.gridx = 1;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        rbWeekDays = new JRadioButton(com.syratec.constants.client.UIConstants.UI_DAYS_OF_WEEK);
        panel.add(rbWeekDays, c);
        dayOfWeekPanel = new DayOfWeekPanel();
        c.gridx = 3;
        c.gridy = yIndex;
        c.gridwidth = 3;
        c.weightx = 0.0;
        panel.add(dayOfWeekPanel, c);

        ++yIndex;

        c.gridx = 1;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        rbSpecDate = new JRadioButton(com.syratec.constants.client.UIConstants.UI_SPECIFIC_DATE);
        panel.add(rbSpecDate, c);
        c.gridx = 3;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 1.0;
        datePanelSpec = createDatePanel();
        panel.add(datePanelSpec, c);
        // The specific-date panel's preferred size is pinned and reused below for the range panels
        // and both time spinners, so they line up at one width.
        Dimension d = datePanelSpec.getPreferredSize();
        datePanelSpec.setPreferredSize(d);

        ++yIndex;

        c.gridx = 1;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        rbRange = new JRadioButton(com.syratec.constants.client.UIConstants.UI_DATE_RANGE);
        panel.add(rbRange, c);
        c.gridx = 2;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        labelDateFrom = new JLabel(com.syratec.constants.client.UIConstants.LABEL_FROM_COLON);
        panel.add(labelDateFrom, c);
        c.gridx = 3;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 1.0;
        datePanelFrom = createDatePanel();
        panel.add(datePanelFrom, c);
        datePanelFrom.setPreferredSize(d);
        c.gridx = 4;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        labelDateTill = new JLabel(com.syratec.constants.client.UIConstants.LABEL_TO_COLON);
        panel.add(labelDateTill, c);
        c.gridx = 5;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 1.0;
        datePanelTill = createDatePanel();
        panel.add(datePanelTill, c);
        datePanelTill.setPreferredSize(d);

        ++yIndex;

        // Time
        c.gridx = 0;
        c.gridy = yIndex;
        c.gridwidth = 6;
        c.weightx = 0.0;
        panel.add(TitledLinePane.createHighlighted(com.syratec.constants.client.UIConstants.COLUMN_TIME), c);

        ++yIndex;

        c.gridx = 1;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        rbAllDay = new JRadioButton(com.syratec.constants.client.UIConstants.LABEL_ALL_DAY);
        panel.add(rbAllDay, c);

        ++yIndex;

        c.gridx = 1;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        rbTimeInterval = new JRadioButton(com.syratec.constants.client.UIConstants.UI_TIME_INTERVAL);
        panel.add(rbTimeInterval, c);
        c.gridx = 2;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        labelTimeFrom = new JLabel(com.syratec.constants.client.UIConstants.LABEL_FROM_COLON);
        panel.add(labelTimeFrom, c);
        c.gridx = 3;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        // From starts at 0 and to at 60,000 ms, one minute apart, so the initial pair already
        // passes isTimeRangeValid; both run from 0 to one minute short of a day.
        spinnerFrom = createTimeSpinner(new Date(0), new Date(0), new Date(24*60*60*1000 - 1000*60), TIME_FORMAT);
        fromTimeSpinModel = (SpinnerDateModel) spinnerFrom.getModel();
        panel.add(spinnerFrom, c);
        spinnerFrom.setPreferredSize(d);
        c.gridx = 4;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        labelTimeTo = new JLabel(com.syratec.constants.client.UIConstants.LABEL_TO_COLON);
        panel.add(labelTimeTo, c);
        c.gridx = 5;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        spinnerTo = createTimeSpinner(new Date(60*1000), new Date(0), new Date(24*60*60*1000 - 1000*60), TIME_FORMAT);
        toTimeSpinModel = (SpinnerDateModel) spinnerTo.getModel();
        panel.add(spinnerTo, c);
        spinnerTo.setPreferredSize(d);

        ++yIndex;

        // tag
        c.insets = UIConstants.FIRST_INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;

        c.gridx = 0;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.LINE_END;
        // The tag label takes the extra width of column 0 and sits against the field.
        panel.add(new JLabel(Translator.label(Strings.TEXT_TAG)), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 1;
        // The tag field spans columns 1 through 5.
        c.gridwidth = 5;
        c.weightx = 0.0;
        tagField = new JTextField();
        panel.add(tagField, c);
        tagField.setPreferredSize(CONTROL_PREFERRED_SIZE);

        ++yIndex;

        c.insets = UIConstants.FIRST_INSETS;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.LINE_START;
        // Empty filler with weighty 1 takes all spare height, keeping the rows at the top.
        panel.add(new JPanel(), c);

        // Must follow the creation of every control above, because the listeners it adds reference
        // these fields.
        initComponents();

        return panel;
    }

    /**
     * Built on SpinnerTimeModel, so stepping wraps at both ends.
     */
    private static JSpinner createTimeSpinner(Date init, Date min, Date max, DateFormat dateFormat) {
        SpinnerDateModel model = new SpinnerTimeModel(init, min, max);
        JSpinner spinner = new JSpinner(model);
        UIUtils.setSpinnerFormat(spinner, dateFormat);
        return spinner;
    }
    /**
     * Each date panel starts at the current date and time.
     */
    private DatePanel createDatePanel() {
        DatePanel datePanel = new DatePanel(DatePanel.Mode.SPINNER);
        datePanel.setFormat(DATE_FORMAT);
        datePanel.setColumns(10);
        Calendar calendar = Calendar.getInstance();
        datePanel.setCalendar(calendar);
        return datePanel;
    }

    @Override
    protected UIController getButtonController() {
        return new Controller();
    }

    /**
     * Routes the dialog's save action to saveValue and passes its result back to the base
     * controller.
     */
    private class Controller extends Five9DlgUIController {
        private Controller() {
            super(DomainScheduleEventDialog.this);
        }

        @Override
        protected boolean save() {
            return saveValue();
        }
    }
}
