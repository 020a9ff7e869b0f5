/*
 * Extends the common import result with the target list's name and six counts: list records
 * inserted and deleted, contact records inserted and updated, records queued to call at once and
 * records whose dispositions were reset. ImportResult.toListImportResult fills them, so a count
 * never set there arrives as 0 and the name as null.
 */
package com.syratec.scheduler.sum.service;

/**
 * The result of an import into a dialing list.
 */
public class ListImportResult extends BasicImportResult {
    private static final long serialVersionUID = 1L;

    /**
     * Copied from ImportResult.getListName, not from its counters, so it stays null when the job
     * never set it.
     */
    private String listName;
    private long listRecordsInserted;
    private long listRecordsDeleted;
    /**
     * These mirror CrmImportResult's contact counts but have no deleted count.
     */
    private long crmRecordsInserted;
    private long crmRecordsUpdated;
    private long callNowQueued;
    private long recordDispositionsReset;

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public long getListRecordsInserted() {
        return listRecordsInserted;
    }

    public void setListRecordsInserted(long listRecordsInserted) {
        this.listRecordsInserted = listRecordsInserted;
    }

    public long getListRecordsDeleted() {
        return listRecordsDeleted;
    }

    public void setListRecordsDeleted(long listRecordsDeleted) {
        this.listRecordsDeleted = listRecordsDeleted;
    }

    public long getCrmRecordsInserted() {
        return crmRecordsInserted;
    }

    public void setCrmRecordsInserted(long crmRecordsInserted) {
        this.crmRecordsInserted = crmRecordsInserted;
    }

    public long getCrmRecordsUpdated() {
        return crmRecordsUpdated;
    }

    public void setCrmRecordsUpdated(long crmRecordsUpdated) {
        this.crmRecordsUpdated = crmRecordsUpdated;
    }

    /** The records queued to be called at once. */
    public long getCallNowQueued() {
        return callNowQueued;
    }

    public void setCallNowQueued(long callNowQueued) {
        this.callNowQueued = callNowQueued;
    }

    /** The records whose dispositions were reset so that they are dialed again. */
    public long getRecordDispositionsReset() {
        return recordDispositionsReset;
    }

    public void setRecordDispositionsReset(long recordDispositionsReset) {
        this.recordDispositionsReset = recordDispositionsReset;
    }
}
