package com.syratec.ui.schedule.event;

import java.util.EventObject;

/**
 * Something happened to a scheduled task: created, completed, updated or overdue.
 */
public class TaskEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * Transient: an event that is serialized loses its task, which then reads as null.
     */
    private final transient Object task;

    public TaskEvent(Object source, Object task) {
        super(source);
        this.task = task;
    }

    public Object getTask() {
        return task;
    }
}
