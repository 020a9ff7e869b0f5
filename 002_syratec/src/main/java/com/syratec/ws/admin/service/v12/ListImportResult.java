/*
 * Result of importing a list for this service version. On top of the base result it holds the list
 * name and counts of list records inserted and deleted, CRM records inserted and updated,
 * callNowQueued and recordDispositionsReset. It is filled through setters or built by create,
 * which copies every one of these fields from the scheduler's list import result.
 */
package com.syratec.ws.admin.service.v12;

import com.syratec.ws.utils.CommonUtils;

/**
 * Stores result of importing List.
 */
public class ListImportResult extends BasicImportResult
{
    private String listName;
    /**
     * All six counters start at 0, so a result built with the no-argument constructor reports
     * zeros until setters fill it.
     */
    private long listRecordsInserted = 0;
    private long listRecordsDeleted = 0;
    private long crmRecordsInserted = 0;
    private long crmRecordsUpdated = 0;
    private long callNowQueued = 0;
    private long recordDispositionsReset = 0;

    public ListImportResult()
    {
    }

    private ListImportResult(com.syratec.scheduler.sum.service.ListImportResult other)
    {
        super(other);

        // The name is assigned straight to the field, so unlike setListName it is not passed
        // through CommonUtils.unQuote.
        listName = other.getListName();
        listRecordsInserted = other.getListRecordsInserted();
        listRecordsDeleted = other.getListRecordsDeleted();
        crmRecordsInserted = other.getCrmRecordsInserted();
        crmRecordsUpdated = other.getCrmRecordsUpdated();
        callNowQueued = other.getCallNowQueued();
        recordDispositionsReset = other.getRecordDispositionsReset();
    }

    public String getListName()
    {
        return listName;
    }

    public void setListName(String listName)
    {
        // Every name set here is stored after CommonUtils.unQuote, so getListName may not return
        // the exact string passed in.
        this.listName = CommonUtils.unQuote(listName);
    }

    public long getListRecordsInserted()
    {
        return listRecordsInserted;
    }

    public void setListRecordsInserted(long listRecordsInserted)
    {
        this.listRecordsInserted = listRecordsInserted;
    }

    public long getListRecordsDeleted()
    {
        return listRecordsDeleted;
    }

    public void setListRecordsDeleted(long listRecordsDeleted)
    {
        this.listRecordsDeleted = listRecordsDeleted;
    }

    public long getCrmRecordsInserted()
    {
        return crmRecordsInserted;
    }

    public void setCrmRecordsInserted(long crmRecordsInserted)
    {
        this.crmRecordsInserted = crmRecordsInserted;
    }

    public long getCrmRecordsUpdated()
    {
        return crmRecordsUpdated;
    }

    public void setCrmRecordsUpdated(long crmRecordsUpdated)
    {
        this.crmRecordsUpdated = crmRecordsUpdated;
    }

    public long getCallNowQueued()
    {
        return callNowQueued;
    }

    public void setCallNowQueued(long callNowQueued)
    {
        this.callNowQueued = callNowQueued;
    }

    public long getRecordDispositionsReset()
    {
        return recordDispositionsReset;
    }

    public void setRecordDispositionsReset(long recordDispositionsReset)
    {
        this.recordDispositionsReset = recordDispositionsReset;
    }

    public static ListImportResult create(
        com.syratec.scheduler.sum.service.ListImportResult other)
    {
        // A null source gives a null result rather than one with zero counts.
        return other == null ? null : new ListImportResult(other);
    }
}
