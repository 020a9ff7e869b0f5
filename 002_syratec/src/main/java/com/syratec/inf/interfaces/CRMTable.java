package com.syratec.inf.interfaces;

import java.util.EnumSet;
import java.util.List;

/**
 * The contact table of a partition: its fields and records.
 */
public interface CRMTable {

    /** How records are written. */
    enum UpdateOptions {
        /** Write even when the record was changed since it was read. */
        UPDATE_RECORD_FORCIBLY
    }

    /**
     * The partition whose contact table this is.
     */
    Long getPartitionId();

    /** The field of the given name, or null when the table has none. */
    CRMFieldInfo getFieldInfo(String name);

    /** The names of the fields other than the default ones, sorted. */
    List<String> getSortedExtraFieldNames();

    /**
     * Reads one record by its id; lookup failures come as InfException.
     */
    CRMRecordValue getRecord(long recordId) throws InfException;

    /**
     * The records matching the criteria.
     *
     * @param maxRecords the most records to return
     * @param timeoutSeconds how long the lookup may take
     */
    List<CRMRecordValue> lookupRecords(LegacyCrmCriteriaExtImpl criteria, int maxRecords, int timeoutSeconds)
            throws InfException;

    /** Adds the record and sets its new id on it. */
    void addRecord(CRMRecordValue record, EnumSet<UpdateOptions> options) throws InfException;

    /**
     * Pass UPDATE_RECORD_FORCIBLY to write even over changes made since the record was read.
     */
    void updateRecord(CRMRecordValue record, EnumSet<UpdateOptions> options) throws InfException;
}
