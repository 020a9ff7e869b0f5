package com.syratec.telecom;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Record settings for debug call-analysis recordings, saved in dated directories.
 */
public final class DebugRecordParams extends RecordParams {
    private static final long serialVersionUID = 1;

    /** Phone number which location is used for composing file name */
    private String phoneNumber;
    /** Name of file for recording */
    private String partialFileName;
    /** Directory for recording */
    private String directoryName;

    public String getPartialFileName() {
        return partialFileName;
    }
    
    public String getDirectoryName() {
        return directoryName;
    }

    /**
     * Create Record parameters for given phone number
     * 
     * @param phoneNumber phone number, which is used for composing file name
     * with suffix - call time. 
     */
    public DebugRecordParams(String phoneNumber) {
        // -1 leaves the numeric limits unset; 'x' is the single character passed as termination.
        super(-1, -1, -1, new char[] { 'x' }, true);
        setCodecType(RecordParams.RecordCodecType.RECORD_PLAY_CODEC);
        setDisableVmTone(true);
        this.phoneNumber = phoneNumber;
    }

    /**
     * Set file path for recording using base directory of recording path
     * @param baseDirectory base path of directory for recording
     */
    public void setPath(String baseDirectory) {
        Calendar calendar = Calendar.getInstance();
       
        SimpleDateFormat date_formatter = new SimpleDateFormat("MM-dd");
        SimpleDateFormat time_formatter = new SimpleDateFormat("HH-mm-ss");

        String date = date_formatter.format(calendar.getTime());
        String time = time_formatter.format(calendar.getTime());
        // For example, "/rec/" becomes "/rec/callAnalysis/03-15/" after the "//" is collapsed. The
        // date has no year, so directories from different years share a name.
        directoryName = (baseDirectory + "/callAnalysis/" + date + "/").replace("//", "/");
        // For example, "+1.555@host" at 09:05:07 gives "_1_555_host_09-05-07.wav". Two calls to
        // the same number within one second get the same name.
        partialFileName = parsePhoneNumberForRecording(phoneNumber) + "_" + time + ".wav";
        setFilename(directoryName + partialFileName);
    }

    /** Replaces characters unsuitable for a file name with underscores */
    private String parsePhoneNumberForRecording(String phoneNumber) {
        // A null phoneNumber throws here, so setPath needs a number set in the constructor.
        String filename = phoneNumber.replace('@', '_');
        filename = filename.replace('.', '_');
        filename = filename.replace('+', '_');
        filename = filename.replace(':', '_');
        filename = filename.replace('/', '_');
        return filename;
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" DebugRecordParams:");
        sb.append(" phoneNumber="+ (phoneNumber!=null ? phoneNumber : "no"));
        sb.append(", filename="+ (getFilename()!=null ? getFilename() : "no"));
        sb.append(", partialFileName=" + (partialFileName != null ? partialFileName : "no"));
        sb.append(", relativeDirectoryName=" +(directoryName != null ? directoryName : "no"));
        return sb.toString();
    }
}
