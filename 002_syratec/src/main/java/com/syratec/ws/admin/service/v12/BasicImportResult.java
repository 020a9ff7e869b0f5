package com.syratec.ws.admin.service.v12;

import com.syratec.scheduler.sum.service.ImportTrouble;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Result of a basic import, marked as a root XML element in the service namespace so it can be
 * sent as its own message.
 */
@XmlRootElement(namespace = "http://service.admin.ws.syratec.com/")
public class BasicImportResult implements Serializable {

    /**
     * The getter is named isSuccess and the setter setSuccess, so bean-based tools see a property
     * called "success".
     */
    private boolean isSuccess;
    private String failureMessage;
    private long uploadErrorsCount;
    private long uploadDuplicatesCount;
    private Map<String, Long> warningsCount;
    private String[] keyFields;
    private Collection<ImportTrouble> importTroubles;
    private String importIdentifier;

    public BasicImportResult() {
    }

    /**
     * Protected so that only subclasses and this package build it from the scheduler result.
     */
    protected BasicImportResult(com.syratec.scheduler.sum.service.BasicImportResult result) {
        isSuccess = result.isSuccess();
        failureMessage = result.getFailureMessage();
        uploadErrorsCount = result.getUploadErrorsCount();
        uploadDuplicatesCount = result.getUploadDuplicatesCount();
        // The warnings map is shared with the source, not copied, unlike keyFields and
        // importTroubles.
        warningsCount = result.getWarningsCount();
        // Clones the array so later edits to the source array do not reach this result; null stays
        // null.
        keyFields = result.getKeyFields() == null ? null : result.getKeyFields().clone();
        // Copies into a new list; a null source stays null here until getImportTroubles is called.
        importTroubles = result.getImportTroubles() == null ? null : new ArrayList<ImportTrouble>(result.getImportTroubles());
        importIdentifier = result.getImportIdentifier();
    }

    /**
     * Get the value of isSuccess
     *
     * @return the value of isSuccess
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Set the value of isSuccess
     *
     * @param isSuccess new value of isSuccess
     */
    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Get the value of failureMessage
     *
     * @return the value of failureMessage
     */
    public String getFailureMessage() {
        return failureMessage;
    }

    /**
     * Set the value of failureMessage
     *
     * @param failureMessage new value of failureMessage
     */
    public void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }

    /**
     * Get the value of uploadErrorsCount
     *
     * @return the value of uploadErrorsCount
     */
    public long getUploadErrorsCount() {
        return uploadErrorsCount;
    }

    /**
     * Set the value of uploadErrorsCount
     *
     * @param uploadErrorsCount new value of uploadErrorsCount
     */
    public void setUploadErrorsCount(long uploadErrorsCount) {
        this.uploadErrorsCount = uploadErrorsCount;
    }

    /**
     * Get the value of uploadDuplicatesCount
     *
     * @return the value of uploadDuplicatesCount
     */
    public long getUploadDuplicatesCount() {
        return uploadDuplicatesCount;
    }

    /**
     * Set the value of uploadDuplicatesCount
     *
     * @param uploadDuplicatesCount new value of uploadDuplicatesCount
     */
    public void setUploadDuplicatesCount(long uploadDuplicatesCount) {
        this.uploadDuplicatesCount = uploadDuplicatesCount;
    }

    /**
     * Get the value of warningsCount
     *
     * @return the value of warningsCount
     */
    public Map<String, Long> getWarningsCount() {
        return warningsCount;
    }

    /**
     * Set the value of warningsCount
     *
     * @param warningsCount new value of warningsCount
     */
    public void setWarningsCount(Map<String, Long> warningsCount) {
        this.warningsCount = warningsCount;
    }

    /**
     * Get the value of keyFields
     *
     * @return the value of keyFields
     */
    public String[] getKeyFields() {
        return keyFields;
    }

    /**
     * Set the value of keyFields
     *
     * @param keyFields new value of keyFields
     */
    public void setKeyFields(String[] keyFields) {
        this.keyFields = keyFields;
    }

    /**
     * Get the value of importTroubles
     *
     * @return the value of importTroubles
     */
    public Collection<ImportTrouble> getImportTroubles() {
        // Never returns null: the first call stores and returns an empty list.
        if (importTroubles == null) {
            importTroubles = new ArrayList<>();
        }
        return importTroubles;
    }

    /**
     * Set the value of importTroubles
     *
     * @param importTroubles new value of importTroubles
     */
    public void setImportTroubles(Collection<ImportTrouble> importTroubles) {
        this.importTroubles = importTroubles;
    }

    /**
     * Get the value of importIdentifier
     *
     * @return the value of importIdentifier
     */
    public String getImportIdentifier() {
        return importIdentifier;
    }

    /**
     * Set the value of importIdentifier
     *
     * @param importIdentifier new value of importIdentifier
     */
    public void setImportIdentifier(String importIdentifier) {
        this.importIdentifier = importIdentifier;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

}
