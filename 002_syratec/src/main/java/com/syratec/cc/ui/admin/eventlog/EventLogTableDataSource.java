/*
 * Exposes a collection of log entries to the admin table framework; getValues returns the very
 * collection given to the constructor.
 */
package com.syratec.cc.ui.admin.eventlog;

import com.syratec.cc.eventLog.LogEntry;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;

import java.util.Collection;

public class EventLogTableDataSource extends BaseAdminTableDataSource<LogEntry>
{

	private final Collection<LogEntry> log;

	public EventLogTableDataSource(Collection<LogEntry> log)
	{
		this.log = log;
	}

	@Override
    public Collection<LogEntry> getValues()
    {
		return log;
    }
}
