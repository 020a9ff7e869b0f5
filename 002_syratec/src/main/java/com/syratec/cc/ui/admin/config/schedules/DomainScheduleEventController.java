/*
 * Backs an orderable table of schedule events by copying the schedule's events into a working
 * list. Every add, edit, remove and move changes that list and then calls dataSource.update() to
 * refresh the table. The data source wraps the same list object, and tableModelData maps table
 * rows to list indices for edit and remove. Add and edit open a modal DomainScheduleEventDialog,
 * whose onSave callback either appends the new event or, for an edit, only refreshes, because the
 * dialog wrote into the list element itself.
 */
package com.syratec.cc.ui.admin.config.schedules;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ivr.scheduler.SpecificDate;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ivr.scheduler.domain.EventValue;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DomainScheduleEventController extends OrderableTablePanelController {
    private static final Logger LOG = new Logger(DomainScheduleEventController.class);

    /**
     * Working copies of the schedule's events; the table shows this list and every change lands
     * here, not in the schedule.
     */
    private final List<EventValue> events = new ArrayList<EventValue>();
    /**
     * Holds the events list object itself, so it must be declared after events: field initializers
     * run in order, and reordering them would hand it null.
     */
    private final DomainScheduleEventTableDataSource dataSource = new DomainScheduleEventTableDataSource(events);
    /**
     * Translates view row numbers into indices of events for edit and remove.
     */
    private final DomainScheduleEventTableModelData tableModelData;

    public DomainScheduleEventController(DomainScheduleValue schedule)
    {
        // work on copies so the schedule's own events stay untouched until saved
        for(EventValue event : schedule.getEvents())
            events.add(event.copy());

        getTable().setShowGrid(false);
        // The data source is refreshed from the copied events before the table model data is built
        // on top of it.
        dataSource.update();
        tableModelData = new DomainScheduleEventTableModelData(getTable(), dataSource);
    }

    /**
     * Returns the live working list, so the caller sees every add, edit, removal and reorder made
     * here.
     */
    public List<EventValue> getEvents() {
        return events;
    }

    @Override
    protected int edit(int row) {
        LOG.entering("edit", row);
        // The cast below requires the panel's window to be a Dialog.
        Component owner = UIUtils.getWindowForComponent(getPanel());
        // The view row is mapped to a model index first; the dialog then receives this very list
        // element and writes its result into it.
        EventValue value = events.get(tableModelData.getModelIndex(row));
        final DomainScheduleEventDialog dlg = new DomainScheduleEventDialog(Strings.TEXT_EVENT, (Dialog) owner, value);
        dlg.setFive9DialogListener(new Five9DialogAdapter()
        {
            @Override
            public void onSave() {
                // No list change is needed: the dialog has already overwritten the element's tag
                // and interval, so only a refresh and reselection follow.
                dataSource.update();
                selectRows(new int[] {row});
            }
        });
        showDialog(dlg);
        return row;
    }

    @Override
    protected int add(int row) {
        LOG.entering("add", row);
        Component owner = UIUtils.getWindowForComponent(getPanel());
        // Starts from a fresh all-day event for today, which reaches the list only if the user
        // saves.
        final DomainScheduleEventDialog dlg = new DomainScheduleEventDialog(Strings.TEXT_EVENT, (Dialog) owner, createNewEvent());
        dlg.setFive9DialogListener(new Five9DialogAdapter()
        {
            @Override
            public void onSave() {
                events.add(dlg.getEvent());
                dataSource.update();
            }
        });
        showDialog(dlg);
        return row;
    }

    @VisibleForTesting
    protected void showDialog(final DomainScheduleEventDialog dlg) {
        dlg.setModal(true);
        dlg.setVisible(true);
    }

    @Override
    protected void remove(int[] rows) {
        // Values are gathered first and removed by value afterwards; removing by index inside the
        // loop would shift later indices, so a selection of rows 1 and 2 would hit the wrong
        // second element.
        List<EventValue> scheduleValues = new ArrayList<EventValue>(rows.length);
        for (int row : rows) {
            scheduleValues.add(events.get(tableModelData.getModelIndex(row)));
        }

        for (EventValue value : scheduleValues) {
            events.remove(value);
        }
        dataSource.update();
    }

    public static EventValue createNewEvent() {
        EventValue event = new EventValue();
        SpecificDate date = new SpecificDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.MONTH is zero-based, hence the +1: a March date yields 2 + 1 = 3.
        date.setDate(new DateValue(false, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
        date.setAllDay(true);
        event.setInterval(date);
        return event;
    }

    @Override
    protected void up(int[] rows) {
        if (rows.length == 0) {
            return;
        }
        // With ascending rows {2,3}, swapping 2 with 1 and then 3 with 2 moves the block up one
        // place as a whole.
        for (int row : rows) {
            swap(row, row - 1);
        }
        dataSource.update();
    }

    @Override
    protected void down(int[] rows) {
        if (rows.length == 0) {
            return;
        }
        // Walks backwards so a block moves as a unit: for {2,3}, 3 swaps with 4 first, then 2 with
        // 3; going forwards would carry the first element two places down instead.
        for (int i = rows.length; i > 0; i--) {
            int row = rows[i-1];
            swap(row, row + 1);
        }
        dataSource.update();
    }

    /**
     * The given numbers are used directly as indices into events.
     */
    private void swap(int i, int j) {
        EventValue tmp = events.get(i);
        events.set(i, events.get(j));
        events.set(j, tmp);
    }
}
