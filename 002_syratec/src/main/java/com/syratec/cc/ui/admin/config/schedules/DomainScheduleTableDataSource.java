/*
 * Wraps a caller-supplied collection of DomainScheduleValue as a table data source. It keeps no
 * copy: getValues returns the same collection object passed to the constructor.
 */
package com.syratec.cc.ui.admin.config.schedules;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;

import java.util.Collection;

public class DomainScheduleTableDataSource extends BaseAdminTableDataSource<DomainScheduleValue> {

    private final Collection<DomainScheduleValue> schedules;

    public DomainScheduleTableDataSource(Collection<DomainScheduleValue> schedules) {
        this.schedules = schedules;
    }

    public Collection<DomainScheduleValue> getValues() {
        return schedules;
    }

}
