/*
 * Holds one import job's outcome in a generic form: the inherited common fields, the job's import
 * type, an optional list name and named long counters. Writers call setCounter with the name
 * constants below. Each static to* method then builds the typed result by copying the common
 * fields through copyBasic and reading the counters that result has, so a counter never set comes
 * out as 0. None of them reads objectType, so the caller picks the converter that fits the job.
 */
package com.syratec.scheduler.sum;

import com.syratec.scheduler.sum.service.BasicImportResult;
import com.syratec.scheduler.sum.service.CrmImportResult;
import com.syratec.scheduler.sum.service.DispositionsImportResult;
import com.syratec.scheduler.sum.service.ListImportResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The result of a scheduled import job as the scheduler keeps it: the kind of import, the common
 * values of a result and the counters of the kind, by name. The to* methods give the result of the
 * kind.
 */
public class ImportResult extends BasicImportResult {
    private static final long serialVersionUID = 1L;

    /**
     * Counter names. A converter reads only the names its target has, so a counter stored under
     * any other name is kept here but dropped on conversion.
     */
    public static final String LIST_NAME = "listName";
    public static final String LIST_RECORDS_INSERTED = "listRecordsInserted";
    public static final String LIST_RECORDS_DELETED = "listRecordsDeleted";
    public static final String CRM_RECORDS_INSERTED = "crmRecordsInserted";
    public static final String CRM_RECORDS_UPDATED = "crmRecordsUpdated";
    public static final String CRM_RECORDS_DELETED = "crmRecordsDeleted";
    public static final String CALL_NOW_QUEUED = "callNowQueued";
    public static final String RECORD_DISPOSITIONS_RESET = "recordDispositionsReset";
    public static final String DISP_RECORDS_UPDATED = "dispRecordsUpdated";

    /**
     * Fixed at construction and not checked, so it may be null.
     */
    public final SumAppClasses.SumImportType objectType;
    private String listName;
    /**
     * Setting a name again replaces its value. A name never set reads as 0 through getCounter, so
     * absent and zero look the same.
     */
    private final Map<String, Long> counters = new HashMap<String, Long>();

    public ImportResult(SumAppClasses.SumImportType objectType) {
        this.objectType = objectType;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    /** The counter of the given name; 0 when it was not set. */
    public long getCounter(String name) {
        Long value = counters.get(name);
        // The null check covers a missing name and avoids unboxing null. For example, after
        // setCounter(CRM_RECORDS_DELETED, 3) this gives 3, while LIST_RECORDS_DELETED, never set,
        // gives 0.
        return value == null ? 0L : value;
    }

    public void setCounter(String name, long value) {
        counters.put(name, value);
    }

    /** The result of a list import; null for null. */
    public static ListImportResult toListImportResult(ImportResult result) {
        if (result == null) {
            return null;
        }
        ListImportResult list = new ListImportResult();
        // Common fields first, then the list name and six counters. CRM_RECORDS_DELETED is not
        // carried, since a list result has no field for it.
        copyBasic(result, list);
        list.setListName(result.getListName());
        list.setListRecordsInserted(result.getCounter(LIST_RECORDS_INSERTED));
        list.setListRecordsDeleted(result.getCounter(LIST_RECORDS_DELETED));
        list.setCrmRecordsInserted(result.getCounter(CRM_RECORDS_INSERTED));
        list.setCrmRecordsUpdated(result.getCounter(CRM_RECORDS_UPDATED));
        list.setCallNowQueued(result.getCounter(CALL_NOW_QUEUED));
        list.setRecordDispositionsReset(result.getCounter(RECORD_DISPOSITIONS_RESET));
        return list;
    }

    /** The result of a contact import; null for null. */
    public static CrmImportResult toCrmImportResult(ImportResult result) {
        if (result == null) {
            return null;
        }
        CrmImportResult crm = new CrmImportResult();
        copyBasic(result, crm);
        crm.setCrmRecordsInserted(result.getCounter(CRM_RECORDS_INSERTED));
        crm.setCrmRecordsUpdated(result.getCounter(CRM_RECORDS_UPDATED));
        crm.setCrmRecordsDeleted(result.getCounter(CRM_RECORDS_DELETED));
        return crm;
    }

    /** The result of a dispositions import; null for null. */
    public static DispositionsImportResult toDispositionsImportResult(ImportResult result) {
        if (result == null) {
            return null;
        }
        DispositionsImportResult dispositions = new DispositionsImportResult();
        copyBasic(result, dispositions);
        dispositions.setDispRecordsUpdated(result.getCounter(DISP_RECORDS_UPDATED));
        return dispositions;
    }

    private static void copyBasic(BasicImportResult from, BasicImportResult to) {
        // Each value passes through the setters as it is, so warningsCount, keyFields and
        // importTroubles become the same map, array and collection objects as in the source, and a
        // change through either result shows in both.
        to.setSuccess(from.isSuccess());
        to.setFailureMessage(from.getFailureMessage());
        to.setUploadErrorsCount(from.getUploadErrorsCount());
        to.setUploadDuplicatesCount(from.getUploadDuplicatesCount());
        to.setWarningsCount(from.getWarningsCount());
        to.setKeyFields(from.getKeyFields());
        to.setImportTroubles(from.getImportTroubles());
        to.setImportIdentifier(from.getImportIdentifier());
    }
}
