/*
 * Serializable holder of an import's common outcome: a success flag and failure message, counts of
 * rejected and duplicate uploads, warning counts by kind, the key field names, the per-record
 * troubles and an identifier of the import. Each getter returns the stored object itself and each
 * setter stores what it is given, so maps, arrays and collections are shared with the caller, not
 * copied. Object fields stay null and counts 0 until set.
 */
package com.syratec.scheduler.sum.service;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * The result of an import: whether it succeeded, and its counts of errors, duplicates, warnings
 * and the troubles of single records.
 */
public class BasicImportResult implements Serializable {
    /**
     * As the class is Serializable, the map and collection stored in warningsCount and
     * importTroubles must themselves be serializable for a whole result to serialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false, so a result never marked successful reads as failed.
     */
    private boolean success;
    private String failureMessage;
    private long uploadErrorsCount;
    private long uploadDuplicatesCount;
    private Map<String, Long> warningsCount;
    private String[] keyFields;
    private Collection<ImportTrouble> importTroubles;
    private String importIdentifier;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }

    public long getUploadErrorsCount() {
        return uploadErrorsCount;
    }

    public void setUploadErrorsCount(long uploadErrorsCount) {
        this.uploadErrorsCount = uploadErrorsCount;
    }

    public long getUploadDuplicatesCount() {
        return uploadDuplicatesCount;
    }

    public void setUploadDuplicatesCount(long uploadDuplicatesCount) {
        this.uploadDuplicatesCount = uploadDuplicatesCount;
    }

    /** The number of warnings, by kind of warning. */
    public Map<String, Long> getWarningsCount() {
        return warningsCount;
    }

    public void setWarningsCount(Map<String, Long> warningsCount) {
        this.warningsCount = warningsCount;
    }

    /** The fields that identify records in the import. */
    public String[] getKeyFields() {
        return keyFields;
    }

    public void setKeyFields(String[] keyFields) {
        this.keyFields = keyFields;
    }

    public Collection<ImportTrouble> getImportTroubles() {
        return importTroubles;
    }

    public void setImportTroubles(Collection<ImportTrouble> importTroubles) {
        this.importTroubles = importTroubles;
    }

    public String getImportIdentifier() {
        return importIdentifier;
    }

    public void setImportIdentifier(String importIdentifier) {
        this.importIdentifier = importIdentifier;
    }
}
