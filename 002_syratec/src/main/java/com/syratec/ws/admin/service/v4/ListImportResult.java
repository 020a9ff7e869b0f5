/*
 * Reports the outcome of a list import on top of BasicImportResult: the list name, counts of list
 * and CRM records inserted, deleted or updated, and the callNowQueued count. convert is the only
 * way to build one from the scheduler's ListImportResult, because the copying constructor is
 * private.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.ws.utils.CommonUtils;

public class ListImportResult extends BasicImportResult {
	private String listName;
	/**
	 * Every counter defaults to 0 when the object is built with the no-argument constructor.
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

		// The list name is assigned directly here, so it does not pass through CommonUtils.unQuote
		// the way a value given to setListName does.
		listName = other.getListName();
		listRecordsInserted = other.getListRecordsInserted();
		listRecordsDeleted = other.getListRecordsDeleted();
		crmRecordsInserted = other.getCrmRecordsInserted();
		crmRecordsUpdated = other.getCrmRecordsUpdated();
		callNowQueued = other.getCallNowQueued();
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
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

	public static ListImportResult convert(com.syratec.scheduler.sum.service.ListImportResult other) {
		// Null input yields null; otherwise the base fields and all six fields of this class are
		// copied.
		return other == null ? null : new ListImportResult(other);
	}

}
