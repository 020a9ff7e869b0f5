/*
 * Base class for per-channel availability checks: a channel counts as enabled only when both the
 * schedule entry and the domain allow it.
 */
package com.syratec.ivr.engine;

import com.syratec.ivr.scheduler.ScheduleEntry;

public abstract class IvrChannelStatus {

    public abstract boolean isChannelEnabledForDomain();

    public abstract boolean isChannelEnabledInEntry(ScheduleEntry scheduleEntry);

    /**
     * Because of the short-circuit, the domain check is skipped when the entry already disables
     * the channel.
     */
    public boolean isEnabled(ScheduleEntry scheduleEntry) {
        return isChannelEnabledInEntry(scheduleEntry) && isChannelEnabledForDomain();
    }

}
