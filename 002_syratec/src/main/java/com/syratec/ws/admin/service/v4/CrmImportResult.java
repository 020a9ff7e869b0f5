/*
 * Adds three CRM record counters to BasicImportResult and fills them from the scheduler's
 * CrmImportResult.
 */
package com.syratec.ws.admin.service.v4;

public class CrmImportResult extends BasicImportResult {

	/**
	 * Counters start at 0, so a result built with the no-argument constructor reports no
	 * deletions, inserts or updates until they are set.
	 */
	private long crmRecordsDeleted = 0;
	private long crmRecordsInserted = 0;
	private long crmRecordsUpdated = 0;

	public CrmImportResult() {
	}

	public CrmImportResult(com.syratec.scheduler.sum.service.CrmImportResult other) {
		super(other);
		crmRecordsDeleted = other.getCrmRecordsDeleted();
		crmRecordsInserted = other.getCrmRecordsInserted();
		crmRecordsUpdated = other.getCrmRecordsUpdated();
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

	public static CrmImportResult convert(com.syratec.scheduler.sum.service.CrmImportResult other) {
		// Null-safe entry point: null input gives null, whereas calling the constructor directly
		// with null would throw when reading the counters.
		return other == null ?  null : new CrmImportResult(other);
	}
}
