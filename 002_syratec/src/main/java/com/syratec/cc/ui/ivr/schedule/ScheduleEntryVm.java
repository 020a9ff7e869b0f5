/*
 * Wraps one ScheduleEntry with a per-media-type status map for display, built only through
 * create(), which rejects null arguments. Status lookups fall back to
 * ScheduleEntryStatusVm.DISABLED when a media type has no status.
 */
package com.syratec.cc.ui.ivr.schedule;

import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.scheduler.ScheduleEntry;

import java.util.Map;

import org.apache.commons.lang.Validate;

public class ScheduleEntryVm {
    private final ScheduleEntry scheduleEntry;
    /**
     * Stored as given, so later changes the caller makes to the map are visible here.
     */
    private final Map<MediaType, ScheduleEntryStatusVm> channelTypeToStatusVm;

    private ScheduleEntryVm(ScheduleEntry scheduleEntry, Map<MediaType, ScheduleEntryStatusVm> channelTypeToStatusVm) {
        this.scheduleEntry = scheduleEntry;
        this.channelTypeToStatusVm = channelTypeToStatusVm;
    }

    public static ScheduleEntryVm create(ScheduleEntry scheduleEntry, Map<MediaType, ScheduleEntryStatusVm> channelTypeToStatusVm) {
        Validate.notNull(scheduleEntry, "scheduleEntry");
        Validate.notNull(channelTypeToStatusVm, "channelTypeToStatusVm");
        return new ScheduleEntryVm(scheduleEntry, channelTypeToStatusVm);
    }

    public ScheduleEntryStatusVm getEntryStatusVm(MediaType channelType) {
        ScheduleEntryStatusVm statusVm = channelTypeToStatusVm.get(channelType);
        // A media type missing from the map, or mapped to null, reads as DISABLED.
        return statusVm != null ? statusVm : ScheduleEntryStatusVm.DISABLED;
    }

    public ScheduleEntry getScheduleEntry() {
        return scheduleEntry;
    }
}
