/*
 * Adds a count of updated disposition records to the base import result. create() returns null for
 * a null source and otherwise copies the base part and then the count.
 */
package com.syratec.ws.admin.service.v1;

public class DispositionsImportResult extends BasicImportResult {

    public DispositionsImportResult() {
    }

    /**
     * Starts at zero for instances made with the public constructor.
     */
    private long dispRecordsUpdated = 0;

    private DispositionsImportResult(
            com.syratec.scheduler.sum.service.DispositionsImportResult dispositionsImportResult) {
        super(dispositionsImportResult);
        dispRecordsUpdated = dispositionsImportResult.getDispRecordsUpdated();
    }

    public long getDispRecordsUpdated() {
        return dispRecordsUpdated;
    }

    public void setDispRecordsUpdated(long dispRecordsUpdated) {
        this.dispRecordsUpdated = dispRecordsUpdated;
    }

    public static DispositionsImportResult create(com.syratec.scheduler.sum.service.DispositionsImportResult other) {
        return other == null ? null : new DispositionsImportResult(other);
    }

}
