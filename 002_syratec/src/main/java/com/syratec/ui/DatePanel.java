/*
 * A date picker built around a JSpinner with a SpinnerDateModel. The spinner's text field shows
 * the date through a DateFormatter, and a button opens a MonthView in a popup. The panel's own
 * Calendar holds the date. show pushes it into the spinner and the field while the updating flag
 * is set, so dates set by code do not reach the Callback. Dates the user changes are copied back
 * into the Calendar and do fire it. dateSet tells whether a date is shown at all, and Mode decides
 * whether the arrows are visible and whether the field accepts typing.
 */
package com.syratec.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Date field with a button that drops down a month calendar; the date may also be empty.
 */
public class DatePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * How the date is entered besides the calendar.
     */
    public enum Mode {
        /** Only through the calendar. */
        POPUP,
        /** Also with the spinner arrows. */
        SPINNER,
        /** Also with the arrows and by typing. */
        EDITABLE_SPINNER
    }

    /**
     * Told whenever the user changes the date (spinner, typing or calendar), not when it is set.
     */
    public interface Callback {

        void onUpdate();
    }

    private final Mode mode;
    private final JSpinner spinner;
    private final JFormattedTextField field;
    private final JButton popupButton = new JButton("...");
    private final JPopupMenu popup = new JPopupMenu();
    /**
     * The panel's date. setCalendar and setDate clear its time to midnight. Spinner edits copy the
     * spinner's value in as it is.
     */
    private final Calendar calendar = Calendar.getInstance();
    private DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
    /**
     * Starts true, so a new panel shows today.
     */
    private boolean dateSet = true;
    /**
     * Set while the panel writes to the spinner or field itself, so the spinner's change listener
     * ignores those changes.
     */
    private boolean updating;
    private Callback callback;

    public DatePanel() {
        this(Mode.POPUP);
    }

    public DatePanel(Mode mode) {
        super(new BorderLayout(2, 0));
        this.mode = mode;
        clearTime(calendar);
        // Starts at today at midnight with no minimum or maximum. The DAY_OF_MONTH step makes each
        // arrow click move one day.
        spinner = new JSpinner(new SpinnerDateModel(calendar.getTime(), null, null, Calendar.DAY_OF_MONTH));
        field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        // Only EDITABLE_SPINNER allows typing. In the other modes the date changes only by arrows
        // or the calendar.
        field.setEditable(mode == Mode.EDITABLE_SPINNER);
        applyFormat();
        if (mode == Mode.POPUP) {
            // Without arrows the spinner is only a text field.
            add(field, BorderLayout.CENTER);
        } else {
            add(spinner, BorderLayout.CENTER);
        }
        popupButton.setMargin(new Insets(0, 2, 0, 2));
        popupButton.setFocusable(false);
        popupButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showPopup();
            }
        });
        add(popupButton, BorderLayout.EAST);
        spinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (!updating) {
                    // Only changes made by the user get here, because show sets updating. Arrow
                    // clicks after setEmptyDate step from the old spinner value and make dateSet
                    // true again.
                    calendar.setTime((Date) spinner.getValue());
                    dateSet = true;
                    fireUpdate();
                }
            }
        });
    }

    public Mode getMode() {
        return mode;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setFormat(DateFormat format) {
        // The format is cloned, so the caller's instance is not affected by the time zone set
        // here. Its time zone is set to the calendar's, so the text and the calendar name the same
        // day.
        this.format = (DateFormat) format.clone();
        this.format.setTimeZone(calendar.getTimeZone());
        applyFormat();
    }

    public void setTimeZone(TimeZone zone) {
        calendar.setTimeZone(zone);
        // The format's time zone is kept equal to the calendar's. applyFormat then rebuilds the
        // formatter and shows the date again.
        format.setTimeZone(zone);
        applyFormat();
    }

    public void setColumns(int columns) {
        field.setColumns(columns);
    }

    /**
     * A copy of the shown date, at midnight.
     */
    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }

    public void setCalendar(Calendar value) {
        // A clone is changed, not the caller's Calendar. The instant is kept, and the time is then
        // cleared in the panel's zone. 23:30 UTC is 01:30 on the next day in UTC+2, so a UTC+2
        // panel shows that next day at midnight. The callback is not fired.
        Calendar c = (Calendar) value.clone();
        c.setTimeZone(calendar.getTimeZone());
        calendar.setTimeInMillis(c.getTimeInMillis());
        clearTime(calendar);
        dateSet = true;
        show(calendar.getTime());
    }

    public void setDate(Date date) {
        if (date == null) {
            setEmptyDate();
            return;
        }
        calendar.setTime(date);
        clearTime(calendar);
        dateSet = true;
        show(calendar.getTime());
    }

    /**
     * Shows no date until one is chosen.
     */
    public void setEmptyDate() {
        // calendar and the spinner keep the previous date, so getCalendar still returns it while
        // isDateSet is false. Callers check isDateSet first.
        dateSet = false;
        updating = true;
        try {
            field.setValue(null);
            field.setText("");
        } finally {
            updating = false;
        }
    }

    public boolean isDateSet() {
        return dateSet;
    }

    /**
     * The text in the field, which may be typed and not yet a date.
     */
    public String getText() {
        // This may differ from getCalendar while typed text is not yet a valid date.
        return field.getText();
    }

    public boolean isPopupVisible() {
        return popup.isVisible();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        spinner.setEnabled(enabled);
        field.setEnabled(enabled);
        popupButton.setEnabled(enabled);
    }

    private void applyFormat() {
        DateFormatter formatter = new DateFormatter(format);
        // Every keystroke that forms a valid date commits at once. That updates the spinner, which
        // fires the callback while the user is still typing.
        formatter.setCommitsOnValidEdit(true);
        field.setFormatterFactory(new DefaultFormatterFactory(formatter));
        // Shows the date again only when one is set, so a change of format or time zone leaves an
        // empty field empty.
        if (dateSet) {
            show(calendar.getTime());
        }
    }

    private void show(Date date) {
        updating = true;
        try {
            // Both writes are made while updating is set, because setting the spinner fires change
            // events that would otherwise count as user edits.
            spinner.setValue(date);
            field.setValue(date);
        } finally {
            updating = false;
        }
    }

    private void fireUpdate() {
        if (callback != null) {
            callback.onUpdate();
        }
    }

    private void showPopup() {
        popup.removeAll();
        // The popup is rebuilt on every opening from a copy of calendar, so moving between months
        // in it does not change the panel's date. It opens on the month of the old date even when
        // no date is set.
        popup.add(new MonthView((Calendar) calendar.clone()));
        popup.pack();
        popup.show(this, 0, getHeight());
    }

    private static void clearTime(Calendar c) {
        // HOUR_OF_DAY is used rather than HOUR, so the result is midnight whether the time was AM
        // or PM.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * A month of day buttons with arrows to the neighbouring months.
     */
    private final class MonthView extends JPanel {

        private static final long serialVersionUID = 1L;

        private final Calendar month;
        private final JLabel title = new JLabel("", SwingConstants.CENTER);
        private final JPanel days = new JPanel(new GridLayout(0, 7));

        MonthView(Calendar shown) {
            super(new BorderLayout());
            // The shown month is a copy owned by this view. Only its year and month are used for
            // display; fill sets day 1 on its own clone.
            this.month = shown;
            JPanel header = new JPanel(new BorderLayout());
            header.add(arrow("<", -1), BorderLayout.WEST);
            header.add(title, BorderLayout.CENTER);
            header.add(arrow(">", 1), BorderLayout.EAST);
            add(header, BorderLayout.NORTH);
            add(days, BorderLayout.CENTER);
            fill();
        }

        private JButton arrow(String text, final int delta) {
            JButton button = new JButton(text);
            button.setMargin(new Insets(0, 4, 0, 4));
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    month.add(Calendar.MONTH, delta);
                    fill();
                    // The popup is packed again because a month can need a different number of
                    // week rows.
                    popup.pack();
                }
            });
            return button;
        }

        private void fill() {
            days.removeAll();
            String[] monthNames = DateFormatSymbols.getInstance().getMonths();
            title.setText(monthNames[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR));
            String[] dayNames = DateFormatSymbols.getInstance().getShortWeekdays();
            int first = month.getFirstDayOfWeek();
            for (int i = 0; i < 7; i++) {
                // getShortWeekdays is indexed 1..7 like Calendar.SUNDAY..SATURDAY, so the header
                // starts at the locale's first weekday. With first = 2 (Monday), i = 0 gives index
                // 2 (Monday) and i = 6 gives 7 % 7 + 1 = 1 (Sunday).
                days.add(new JLabel(dayNames[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
            }
            Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, 1);
            // This is the number of blank cells before day 1. If weeks start on Monday (2) and day
            // 1 is a Sunday (1), (1 - 2 + 7) % 7 = 6 blanks.
            int offset = (day.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
            for (int i = 0; i < offset; i++) {
                days.add(new JLabel());
            }
            int length = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= length; d++) {
                final int dayOfMonth = d;
                JButton button = new JButton(String.valueOf(d));
                button.setMargin(new Insets(1, 1, 1, 1));
                button.setPreferredSize(new Dimension(32, 22));
                // The current date is marked only when a date is set and it falls in the month
                // shown.
                if (dateSet && month.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                        && month.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                        && d == calendar.get(Calendar.DAY_OF_MONTH)) {
                    button.setForeground(Color.BLUE);
                }
                button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The chosen day is built on a clone, so month is unchanged. setCalendar
                        // does not fire the callback, so fireUpdate is called explicitly
                        // afterwards.
                        Calendar chosen = (Calendar) month.clone();
                        chosen.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The popup is still visible while the callback runs, so isPopupVisible
                        // tells it the date was picked, not typed.
                        setCalendar(chosen);
                        fireUpdate();
                        popup.setVisible(false);
                    }
                });
                days.add(button);
            }
            revalidate();
        }
    }

    /**
     * Parses typed text in the panel's format.
     */
    Date parse(String text) throws ParseException {
        // Parses with the panel's format and therefore its time zone. Text that does not match the
        // format throws ParseException.
        return format.parse(text);
    }
}
