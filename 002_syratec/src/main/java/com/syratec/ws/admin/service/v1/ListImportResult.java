/*
 * Extends the base import result with the list name and counts for list records inserted and
 * deleted, CRM records inserted and updated, and call-now records queued. create() returns null
 * for a null source and otherwise runs the private copy constructor. That constructor copies the
 * base part first and then each of these fields. The name copied from the source is assigned
 * directly, while a name given through setListName() is passed through CommonUtils.unQuote first.
 */
package com.syratec.ws.admin.service.v1;

import com.syratec.ws.utils.CommonUtils;

public class ListImportResult extends BasicImportResult {

    private String listName;
    /**
     * Every count starts at zero, so an instance made with the public constructor reports zeros
     * until the setters are called.
     */
    private long listRecordsInserted = 0;
    private long listRecordsDeleted = 0;
    private long crmRecordsInserted = 0;
    private long crmRecordsUpdated = 0;
    private long callNowQueued = 0;

    public ListImportResult() {
    }

    private ListImportResult(com.syratec.scheduler.sum.service.ListImportResult other) {
        super(other);

        // Assigns the field directly rather than through setListName, so the source's name is
        // stored without the unQuote step.
        this.listName = other.getListName();
        this.listRecordsInserted = other.getListRecordsInserted();
        this.listRecordsDeleted = other.getListRecordsDeleted();
        this.crmRecordsInserted = other.getCrmRecordsInserted();
        this.crmRecordsUpdated = other.getCrmRecordsUpdated();
        this.callNowQueued = other.getCallNowQueued();
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        // Every name stored through the setter goes through CommonUtils.unQuote first, so later
        // reads return the processed value.
        this.listName = CommonUtils.unQuote(listName);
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

    public long getCallNowQueued() {
        return callNowQueued;
    }

    public void setCallNowQueued(long callNowQueued) {
        this.callNowQueued = callNowQueued;
    }

    public static ListImportResult create(com.syratec.scheduler.sum.service.ListImportResult other) {
        return other == null ? null : new ListImportResult(other);
    }

}
