package com.syratec.scheduler.sum.service;

/**
 * The result of an import of dispositions of records.
 */
public class DispositionsImportResult extends BasicImportResult {
    private static final long serialVersionUID = 1L;

    /**
     * Records whose disposition the import changed; 0 until set.
     */
    private long dispRecordsUpdated;

    public long getDispRecordsUpdated() {
        return dispRecordsUpdated;
    }

    public void setDispRecordsUpdated(long dispRecordsUpdated) {
        this.dispRecordsUpdated = dispRecordsUpdated;
    }
}
