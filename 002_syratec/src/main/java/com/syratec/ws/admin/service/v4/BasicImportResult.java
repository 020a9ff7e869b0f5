/*
 * Carries the outcome of an import for this service version: a failure message, error and
 * duplicate counts, per-key warning counts, key field names and a collection of individual
 * troubles. The protected constructor copies these from the scheduler-side BasicImportResult, so
 * subclasses can build from one.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.scheduler.sum.service.ImportTrouble;
import com.syratec.util.FieldAppender;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class BasicImportResult {

    private String failureMessage;
    /**
     * Primitive counts default to zero when the no-argument constructor is used.
     */
    private long uploadErrorsCount;
    private long uploadDuplicatesCount;
    private Map<String, Long> warningsCount;
    private String[] keyFields;
    private Collection<ImportTrouble> importTroubles;

    public BasicImportResult() {
    }

    protected BasicImportResult(com.syratec.scheduler.sum.service.BasicImportResult bir) {
        failureMessage = bir.getFailureMessage();
        uploadErrorsCount = bir.getUploadErrorsCount();
        uploadDuplicatesCount = bir.getUploadDuplicatesCount();
        // The warnings map and key field array are assigned by reference and stay shared with the
        // source object. The troubles collection below is copied into a new list, but its elements
        // are still shared.
        warningsCount = bir.getWarningsCount();
        keyFields = bir.getKeyFields();
        if (bir.getImportTroubles() != null) {
            importTroubles = new ArrayList<ImportTrouble>(bir.getImportTroubles());
        }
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

    public Map<String, Long> getWarningsCount() {
        return warningsCount;
    }

    public void setWarningsCount(Map<String, Long> warningsCount) {
        this.warningsCount = warningsCount;
    }

    public String[] getKeyFields() {
        return keyFields;
    }

    public void setKeyFields(String[] keyFields) {
        this.keyFields = keyFields;
    }

    /**
     * Returns a lazily created empty list when none was set, so callers never get null here,
     * unlike getWarningsCount and getKeyFields.
     */
    public Collection<ImportTrouble> getImportTroubles() {
        if (importTroubles == null) {
            importTroubles = new ArrayList<ImportTrouble>();
        }
        return importTroubles;
    }

    public void setImportTroubles(Collection<ImportTrouble> importTroubles) {
        this.importTroubles = importTroubles;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
