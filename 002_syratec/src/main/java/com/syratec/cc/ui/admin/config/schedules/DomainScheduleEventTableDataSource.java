/*
 * Exposes a caller-supplied event collection as table rows; getValues returns that same object, so
 * the owner's later changes to it are what the table reads.
 */
package com.syratec.cc.ui.admin.config.schedules;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.ivr.scheduler.domain.EventValue;

import java.util.Collection;

public class DomainScheduleEventTableDataSource extends BaseAdminTableDataSource<EventValue> {
    private final Collection<EventValue> events;

    public DomainScheduleEventTableDataSource(Collection<EventValue> values)
    {
        this.events = values;
    }

    @Override
    public Collection<EventValue> getValues() {
        return events;
    }
}
