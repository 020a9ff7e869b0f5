/*
 * Holds the file-transfer settings of a domain: credentials for recordings, reports and
 * transcripts, recording and transcript file-name patterns, transcript export flags and the
 * transcript time zone. The copy constructor and copy build new credentials objects through the
 * FTCredentials copy constructor, new lists and a cloned time zone, while every getter and setter
 * hands over live references. Deprecated flat host, user and password accessors read and write
 * through to the recording or report credentials, creating an empty credentials object on first
 * write. Lombok generates equals and hashCode over the instance fields.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.fileTransfer.common.FTCredentials;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Function;

import lombok.EqualsAndHashCode;
import lombok.NonNull;

@EqualsAndHashCode
public class DomainFtpValue implements Serializable {
    /**
     * Fixed serial version, so stored or sent instances stay readable while the class shape stays
     * compatible.
     */
    private static final long serialVersionUID = 2016051701L;
    private FTCredentials recordingCredentials = null;
    private boolean isDeleteRecordingsOnFTPUpload;
    private FTCredentials reportCredentials = null;
    /**
     * Ordered parts of the recording file name, exposed through getFileNameParts and
     * setFileNameParts.
     */
    private List<RecordingFileNameItem> recordingPattern;
    boolean ftpCustomization = false;    //Transcript
    private FTCredentials transcriptsCredentials = null;
    private boolean isExportChatTranscripts;
    private boolean isExportEmailTranscripts;
    private boolean isExportSocialTranscripts;
    private TimeZone transcriptsTimeZone = null;
    /**
     * The three transcript pattern lists are stored and copied independently; nothing here checks
     * how their contents relate.
     */
    private List<TranscriptFileNameItem> transcriptPattern = null;
    private List<TranscriptFileNameItem> transcriptPatternAvailable = null;
    private List<TranscriptFileNameItem> transcriptPatternDefault = null;

    public DomainFtpValue() {
    }

    public DomainFtpValue(DomainFtpValue another) {
        copy(another, this);
    }

    /**
     * Overwrites every field of dest with values taken from source, including setting dest fields
     * to null where source has null, so a reused dest keeps nothing of its old state. Lombok's
     * NonNull makes a null source or dest fail with a NullPointerException before any field is
     * touched.
     */
    public static void copy(@NonNull DomainFtpValue source, @NonNull DomainFtpValue dest) {
        dest.recordingCredentials = createIfNotNull(source.recordingCredentials, FTCredentials::new);
        dest.isDeleteRecordingsOnFTPUpload = source.isDeleteRecordingsOnFTPUpload;
        dest.reportCredentials = createIfNotNull(source.reportCredentials, FTCredentials::new);
        // The ArrayList copy constructor gives dest its own list, but the file-name items inside
        // are shared with source, so mutating an item shows in both.
        dest.recordingPattern = createIfNotNull(source.recordingPattern, ArrayList::new);
        dest.ftpCustomization = source.ftpCustomization;
        dest.transcriptsCredentials = createIfNotNull(source.transcriptsCredentials, FTCredentials::new);
        dest.isExportChatTranscripts = source.isExportChatTranscripts;
        dest.isExportEmailTranscripts = source.isExportEmailTranscripts;
        dest.isExportSocialTranscripts = source.isExportSocialTranscripts;
        // TimeZone is mutable, so it is cloned rather than shared; changing the raw offset on one
        // copy leaves the other unchanged.
        dest.transcriptsTimeZone = source.transcriptsTimeZone == null
                ? null
                : (TimeZone) source.transcriptsTimeZone.clone();
        dest.transcriptPattern = createIfNotNull(source.transcriptPattern, ArrayList::new);
        dest.transcriptPatternAvailable = createIfNotNull(source.transcriptPatternAvailable, ArrayList::new);
        dest.transcriptPatternDefault = createIfNotNull(source.transcriptPatternDefault, ArrayList::new);
    }

    /**
     * Applies the given copy function only to a non-null value; for example a null
     * reportCredentials yields null rather than a new empty credentials object, so copy preserves
     * absence.
     */
    private static <T> T createIfNotNull(T source, Function<T, T> copyConstructor) {
        return source == null ? null : copyConstructor.apply(source);
    }

    /**
     * Lazily creates an all-null credentials object so the deprecated setters can write a single
     * part; once created it stays, so a later getFtRecordingCredentials returns it instead of
     * null.
     */
    private FTCredentials getNotNullRecordingCredentials() {
        if (recordingCredentials == null) {
            recordingCredentials = new FTCredentials(null, null, null);
        }
        return recordingCredentials;
    }

    private FTCredentials getNotNullReportCredentials() {
        if (reportCredentials == null) {
            reportCredentials = new FTCredentials(null, null, null);
        }
        return reportCredentials;
    }

    /**
     * Returns the stored object itself, so changes made by the caller affect this value and its
     * equality.
     */
    public FTCredentials getFtRecordingCredentials() {
        return recordingCredentials;
    }

    public void setFtRecordingCredentials(FTCredentials credentials) {
        recordingCredentials = credentials;
    }

    public boolean isDeleteRecordingsOnFTPUpload() {
        return isDeleteRecordingsOnFTPUpload;
    }

    public void setDeleteRecordingsOnFTPUpload(boolean isDeleteRecordingsOnFTPUpload) {
        this.isDeleteRecordingsOnFTPUpload = isDeleteRecordingsOnFTPUpload;
    }

    public FTCredentials getFtReportCredentials() {
        return reportCredentials;
    }

    public void setFtReportCredentials(FTCredentials credentials) {
        reportCredentials = credentials;
    }

    public FTCredentials getFtTranscriptsCredentials() {
        return transcriptsCredentials;
    }

    public void setFtTranscriptsCredentials(FTCredentials credentials) {
        transcriptsCredentials = credentials;
    }

    public boolean isExportChatTranscripts() {
        return isExportChatTranscripts;
    }

    public void setExportChatTranscripts(boolean isExportChatTranscripts) {
        this.isExportChatTranscripts = isExportChatTranscripts;
    }

    public boolean isExportEmailTranscripts() {
        return isExportEmailTranscripts;
    }

    public void setExportEmailTranscripts(boolean isExportEmailTranscripts) {
        this.isExportEmailTranscripts = isExportEmailTranscripts;
    }

    public boolean isExportSocialTranscripts() {
        return isExportSocialTranscripts;
    }

    public void setExportSocialTranscripts(boolean isExportSocialTranscripts) {
        this.isExportSocialTranscripts = isExportSocialTranscripts;
    }

    /**
     * Deprecated some methods. These parameters were moved to the ftpRecordingCredentials
     **/
    @Deprecated
    public String getFtpHostName() {
        // Reads return null when no credentials exist instead of creating them, so a getter never
        // changes the object's state.
        if (recordingCredentials == null) {
            return null;
        }
        return recordingCredentials.getHost();
    }

    @Deprecated
    public void setFtpHostName(String ftpHostName) {
        // Setting any single part on a value without credentials first creates them; for example
        // setFtpHostName("h") on a fresh value leaves user and password null.
        getNotNullRecordingCredentials().setHost(ftpHostName);
    }

    @Deprecated
    public String getFtpPassword() {
        if (recordingCredentials == null) {
            return null;
        }
        return recordingCredentials.getPassword();
    }

    @Deprecated
    public void setFtpPassword(String ftpPassword) {
        getNotNullRecordingCredentials().setPassword(ftpPassword);
    }

    @Deprecated
    public String getFtpUserName() {
        if (recordingCredentials == null) {
            return null;
        }
        return recordingCredentials.getUser();
    }

    @Deprecated
    public void setFtpUserName(String ftpUserName) {
        getNotNullRecordingCredentials().setUser(ftpUserName);
    }

    @Deprecated
    public String getReportFtpHostName() {
        if (reportCredentials == null) {
            return null;
        }
        return reportCredentials.getHost();
    }

    @Deprecated
    public void setReportFtpHostName(String ftpReportHostName) {
        // Same lazy creation as the recording setters, but against reportCredentials, so the two
        // credential sets are built separately.
        getNotNullReportCredentials().setHost(ftpReportHostName);
    }

    @Deprecated
    public String getReportFtpPassword() {
        if (reportCredentials == null) {
            return null;
        }
        return reportCredentials.getPassword();
    }

    @Deprecated
    public void setReportFtpPassword(String ftpReportPassword) {
        getNotNullReportCredentials().setPassword(ftpReportPassword);
    }

    @Deprecated
    public String getReportFtpUserName() {
        if (reportCredentials == null) {
            return null;
        }
        return reportCredentials.getUser();
    }

    @Deprecated
    public void setReportFtpUserName(String ftpReportUserName) {
        getNotNullReportCredentials().setUser(ftpReportUserName);
    }

    /**
     * Returns the recording pattern list itself, not a copy; callers adding or removing items
     * change this value.
     */
    public List<RecordingFileNameItem> getFileNameParts() {
        return recordingPattern;
    }

    public void setFileNameParts(List<RecordingFileNameItem> recordingPattern) {
        this.recordingPattern = recordingPattern;
    }

    public boolean isFtpCustomization() {
        return ftpCustomization;
    }

    public void setFtpCustomization(boolean ftpCustomization) {
        this.ftpCustomization = ftpCustomization;
    }

    /**
     * Stored as given without cloning, unlike copy, so later changes to the passed TimeZone show
     * here.
     */
    public void setTranscriptsTimeZone(TimeZone transcriptsTimeZone) {
        this.transcriptsTimeZone = transcriptsTimeZone;
    }

    public TimeZone getTranscriptsTimeZone() {
        return transcriptsTimeZone;
    }

    public void setTranscriptPattern(List<TranscriptFileNameItem> transcriptPattern) {
        this.transcriptPattern = transcriptPattern;
    }

    /**
     * Like the other list getters, returns the live list, or null when none was set.
     */
    public List<TranscriptFileNameItem> getTranscriptPattern() {
        return transcriptPattern;
    }

    public void setTranscriptPatternAvailable(List<TranscriptFileNameItem> transcriptPatternAvailable) {
        this.transcriptPatternAvailable = transcriptPatternAvailable;
    }

    public List<TranscriptFileNameItem> getTranscriptPatternAvailable() {
        return transcriptPatternAvailable;
    }

    public void setTranscriptPatternDefault(List<TranscriptFileNameItem> transcriptPatternDefault) {
        this.transcriptPatternDefault = transcriptPatternDefault;
    }

    public List<TranscriptFileNameItem> getTranscriptPatternDefault() {
        return transcriptPatternDefault;
    }


    @Override
    public String toString() {
        // Each listed field uses its own toString; null fields appear as the text null.
        return getClass().getSimpleName() + "{ recordingCredentials=" + recordingCredentials +
                ", isDeleteRecordingsOnFTPUpload=" + isDeleteRecordingsOnFTPUpload +
                ", recordingPattern=" + recordingPattern +
                ", reportCredentials=" + reportCredentials +
                ", transcriptsCredentials=" + transcriptsCredentials +
                ", isExportChatTranscripts=" + isExportChatTranscripts +
                ", isExportEmailTranscripts=" + isExportEmailTranscripts +
                ", isExportSocialTranscripts=" + isExportSocialTranscripts +
                ", transcriptsTimeZone=" + transcriptsTimeZone +
                ", transcriptPattern=" + transcriptPattern +
                ", transcriptPatternAvailable=" + transcriptPatternAvailable +
                ", transcriptPatternDefault=" + transcriptPatternDefault + " }";
    }

}
