/*
 * Holds the event-log view's state: paging numbers, an error flag for the last fetch, the loaded
 * entries, layout preferences and the sources to skip. It is plain getters and setters. The entry
 * list and the skipped-source list are handed out by reference, so callers fill and clear them in
 * place rather than replacing them.
 */
package com.syratec.cc.ui.admin.eventlog;

import com.syratec.cc.eventLog.EventLogger;
import com.syratec.cc.eventLog.LogEntry;
import com.syratec.ui.mvc.AbstractModel;

import java.util.ArrayList;
import java.util.List;

public class EventLogModel extends AbstractModel
{    
    private int pageNumber;
    private int totalNumber;
    private boolean wasErrorGettingData;
    
    public int getPageNumber()
    {
        return pageNumber;
    }
    
    public void setPageNumber(int pageNumber)
    {
        this.pageNumber = pageNumber;
    }
    
    public int getTotalNumber()
    {
        return totalNumber;
    }
    
    public void setTotalNumber(int totalNumber)
    {
        this.totalNumber = totalNumber;
    }
    
    public boolean isWasErrorGettingData()
    {
        return wasErrorGettingData;
    }
    
    public void setWasErrorGettingData(boolean wasErrorGettingData)
    {
        this.wasErrorGettingData = wasErrorGettingData;
    }

    /**
     * One list for the model's whole lifetime; getLog returns this same instance, never a copy.
     */
    private final List<LogEntry> log = new ArrayList<>();

	public List<LogEntry> getLog()
	{
		return log;
	}

	private boolean detailed;

	public boolean isDetailed()
	{
		return detailed;
	}

	public void setDetailed(boolean detailed)
	{
		this.detailed = detailed;
	}

	/**
	 * Starts at -1 until a location is set.
	 */
	private int dividerLocation = -1;

	public int getDividerLocation()
	{
		return dividerLocation;
	}

	public void setDividerLocation(int dividerLocation)
	{
		this.dividerLocation = dividerLocation;
	}

	{
		// Instance initializer: a new model starts in detailed mode.
		detailed = true;
	}

	private boolean advancedConnectorsAllowed;

	public boolean isAdvancedConnectorsAllowed()
	{
		return advancedConnectorsAllowed;
	}

	public void setAdvancedConnectorsAllowed(boolean advancedConnectorsAllowed)
	{
		this.advancedConnectorsAllowed = advancedConnectorsAllowed;
	}

	/**
	 * Returned by reference, so callers add or remove skipped sources directly.
	 */
	private List<EventLogger.Source> skippedSources = new ArrayList<>();

	public List<EventLogger.Source> getSkippedSources()
	{
		return skippedSources;
	}
}
