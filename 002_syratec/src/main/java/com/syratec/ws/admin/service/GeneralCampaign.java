/*
 * Extends Campaign with the recording, FTP upload and wrap-up settings that both inbound and
 * outbound campaigns share. The copy constructor and validate both run the Campaign part first,
 * through super, and then handle the fields declared here. Validation limits the FTP strings to
 * 250 characters and delegates to the wrap-up object when one is set.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Settings shared by inbound and outbound campaigns: recording, FTP upload of recordings and call wrap-up.
 */
public class GeneralCampaign extends Campaign {

    /**
     * Boolean wrappers that may be null. Their getters use the is prefix but return Boolean rather
     * than boolean.
     */
    private Boolean autoRecord;
    private Boolean recordingNameAsSid;
    private Boolean useFtp;
    private String ftpHost;
    private String ftpUser;
    private String ftpPassword;
    private CampaignCallWrapup callWrapup;

    public GeneralCampaign() {
    }

    /**
     * Copies the shared campaign fields of other; the call wrap-up object is shared, not copied.
     */
    public GeneralCampaign(GeneralCampaign other) {
        // Copies the Campaign fields first, then the fields declared here.
        super(other);
        this.autoRecord = other.autoRecord;
        this.recordingNameAsSid = other.recordingNameAsSid;
        this.useFtp = other.useFtp;
        this.ftpHost = other.ftpHost;
        this.ftpUser = other.ftpUser;
        this.ftpPassword = other.ftpPassword;
        this.callWrapup = other.callWrapup;
    }

    public Boolean isAutoRecord() {
        return autoRecord;
    }

    public void setAutoRecord(Boolean autoRecord) {
        this.autoRecord = autoRecord;
    }

    public Boolean isRecordingNameAsSid() {
        return recordingNameAsSid;
    }

    public void setRecordingNameAsSid(Boolean recordingNameAsSid) {
        this.recordingNameAsSid = recordingNameAsSid;
    }

    public Boolean isUseFtp() {
        return useFtp;
    }

    public void setUseFtp(Boolean useFtp) {
        this.useFtp = useFtp;
    }

    public String getFtpHost() {
        return ftpHost;
    }

    public void setFtpHost(String ftpHost) {
        this.ftpHost = ftpHost;
    }

    public String getFtpUser() {
        return ftpUser;
    }

    public void setFtpUser(String ftpUser) {
        this.ftpUser = ftpUser;
    }

    public String getFtpPassword() {
        return ftpPassword;
    }

    public void setFtpPassword(String ftpPassword) {
        this.ftpPassword = ftpPassword;
    }

    public CampaignCallWrapup getCallWrapup() {
        return callWrapup;
    }

    public void setCallWrapup(CampaignCallWrapup callWrapup) {
        this.callWrapup = callWrapup;
    }

    /**
     * The Campaign checks run first, so their errors come before the FTP length checks. Setting
     * useFtp does not make host, user or password required here.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        super.validate(flags);
        CommonValidators.checkMaxLength(getFtpHost(), "GeneralCampaign.ftpHost", 250);
        CommonValidators.checkMaxLength(getFtpUser(), "GeneralCampaign.ftpUser", 250);
        CommonValidators.checkMaxLength(getFtpPassword(), "GeneralCampaign.ftpPassword", 250);
        // The wrap-up is optional and validated only when present, with the same flags.
        if (getCallWrapup() != null) {
            getCallWrapup().validate(flags);
        }
    }
}
