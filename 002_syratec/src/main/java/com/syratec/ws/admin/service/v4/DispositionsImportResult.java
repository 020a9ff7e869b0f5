/*
 * Extends BasicImportResult with one counter for updated disposition records, copied from the
 * scheduler's DispositionsImportResult.
 */
package com.syratec.ws.admin.service.v4;

public class DispositionsImportResult extends BasicImportResult {

	private long dispRecordsUpdated = 0;

	public DispositionsImportResult() {
	}

	public DispositionsImportResult(com.syratec.scheduler.sum.service.DispositionsImportResult other) {
		super(other);
		dispRecordsUpdated = other.getDispRecordsUpdated();
	}

	public long getDispRecordsUpdated() {
		return dispRecordsUpdated;
	}

	public void setDispRecordsUpdated(long dispRecordsUpdated) {
		this.dispRecordsUpdated = dispRecordsUpdated;
	}

	public static DispositionsImportResult convert(com.syratec.scheduler.sum.service.DispositionsImportResult other) {
		// Returns null for null input instead of letting the constructor dereference it. Otherwise
		// it copies the base fields and the counter.
		return other == null ?  null : new DispositionsImportResult(other);
	}
}
