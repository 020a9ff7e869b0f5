/*
 * Shows seven check boxes for choosing days of the week and reports the choice as Calendar day
 * numbers. The constructor lays the boxes out from the default locale's first day of the week, but
 * stores each box at the index of its Calendar number, so getSelectedDays and setSelected can
 * index the array directly. setSelected raises the updating flag while it changes boxes, so the
 * change callback runs only for the user's own clicks.
 */
package com.syratec.ui;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A check box per day of the week, in the locale's week order; days are Calendar numbers
 * (Sunday is 1).
 */
public class DayOfWeekPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Index 0 stays empty: slots 1 to 7 hold the boxes by Calendar number, Sunday at 1 and
     * Saturday at 7.
     */
    private final JCheckBox[] boxes = new JCheckBox[8];
    private final Runnable onChange;
    /**
     * True while setSelected changes boxes, so their item events do not run onChange.
     */
    private boolean updating;

    public DayOfWeekPanel() {
        this(null);
    }

    /**
     * @param onChange run whenever the user ticks or clears a day
     */
    public DayOfWeekPanel(Runnable onChange) {
        super(new FlowLayout(FlowLayout.LEADING, 5, 0));
        this.onChange = onChange;
        // getShortWeekdays is indexed by Calendar day number, which is why names[day] and
        // boxes[day] share the same index.
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        int first = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            // Rotates from the first day of the week: with Monday (2) first, i = 0 gives 2, i = 5
            // gives (1+5)%7+1 = 7 for Saturday, and i = 6 wraps to 1 for Sunday.
            int day = (first - 1 + i) % 7 + 1;
            JCheckBox box = UIUtils.createCheckBoxWithoutBorder(names[day]);
            box.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (!updating && DayOfWeekPanel.this.onChange != null) {
                        DayOfWeekPanel.this.onChange.run();
                    }
                }
            });
            boxes[day] = box;
            add(box);
        }
    }

    public Collection<Integer> getSelectedDays() {
        List<Integer> days = new ArrayList<Integer>();
        // Walks Sunday to Saturday, so days come back in Calendar order whatever the on-screen
        // order.
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            if (boxes[day].isSelected()) {
                days.add(day);
            }
        }
        return days;
    }

    /**
     * Ticks or clears the given days and leaves the others as they are.
     */
    public void setSelected(Collection<Integer> days, boolean selected) {
        updating = true;
        try {
            for (Integer day : days) {
                // Null and out-of-range numbers are skipped rather than failing.
                if (day != null && day >= Calendar.SUNDAY && day <= Calendar.SATURDAY) {
                    boxes[day].setSelected(selected);
                }
            }
        } finally {
            updating = false;
        }
    }

    public void setSelected(int[] days, boolean selected) {
        List<Integer> list = new ArrayList<Integer>();
        for (int day : days) {
            list.add(day);
        }
        setSelected(list, selected);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            boxes[day].setEnabled(enabled);
        }
    }
}
