/*
 * Callback interface with four TaskEvent handlers for a task being created, completed, updated or
 * overdue; only onTaskCreated returns a value, typed Object.
 */
package com.syratec.ui.schedule.event;

import java.util.EventListener;

public interface TaskListener extends EventListener {

    Object onTaskCreated(TaskEvent event);

    void onTaskCompleted(TaskEvent event);

    void onTaskUpdated(TaskEvent event);

    void onTaskOverdue(TaskEvent event);

}
