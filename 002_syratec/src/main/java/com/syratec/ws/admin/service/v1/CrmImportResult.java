/*
 * Extends the base import result with three CRM counters for deleted, inserted and updated
 * records, each starting at zero. create() is the way to build one from a scheduler-side result.
 * It turns null into null and otherwise runs the private copy constructor, which lets the base
 * class copy its part before taking the three counts.
 */
package com.syratec.ws.admin.service.v1;

public class CrmImportResult extends BasicImportResult {

    private long crmRecordsDeleted = 0;
    private long crmRecordsInserted = 0;
    private long crmRecordsUpdated = 0;

    public CrmImportResult() {
    }

    /**
     * Private, so outside code must go through create(), where the null source is handled. A null
     * passed here would fail in the super call or the getters.
     */
    private CrmImportResult(com.syratec.scheduler.sum.service.CrmImportResult other) {
        super(other);
        this.crmRecordsDeleted = other.getCrmRecordsDeleted();
        this.crmRecordsInserted = other.getCrmRecordsInserted();
        this.crmRecordsUpdated = other.getCrmRecordsUpdated();
    }

    public long getCrmRecordsDeleted() {
        return crmRecordsDeleted;
    }

    public void setCrmRecordsDeleted(long crmRecordsDeleted) {
        this.crmRecordsDeleted = crmRecordsDeleted;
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

    public static CrmImportResult create(com.syratec.scheduler.sum.service.CrmImportResult other) {
        return other == null ? null : new CrmImportResult(other);
    }

}
