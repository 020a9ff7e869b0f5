/*
 * Callback interface whose one method receives each DayChangeEvent passed to an implementer.
 */
package com.syratec.ui.schedule.event;

import java.util.EventListener;

public interface DayChangeListener extends EventListener {
    void onDayChange(DayChangeEvent event);
}
