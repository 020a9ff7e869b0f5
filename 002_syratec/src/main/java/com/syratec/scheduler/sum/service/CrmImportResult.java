/*
 * Extends the common import result with three contact-record counts, deleted, inserted and
 * updated, each 0 until set. ImportResult.toCrmImportResult fills all three from its named
 * counters.
 */
package com.syratec.scheduler.sum.service;

/**
 * The result of an import into the contact records.
 */
public class CrmImportResult extends BasicImportResult {
    private static final long serialVersionUID = 1L;

    /**
     * Filled from CRM_RECORDS_DELETED, which the list result does not carry.
     */
    private long crmRecordsDeleted;
    private long crmRecordsInserted;
    private long crmRecordsUpdated;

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
}
