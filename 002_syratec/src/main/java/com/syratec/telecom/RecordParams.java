/*
 * Describes a RECORD media operation: where to write (a NASFile with its derived filename, or a
 * bare filename), which channels, the codec choice, several on/off options and a user id, while
 * silence, time and digit limits go to the TermCondition constructor. Setters change the object
 * freely, and toString reports the settings together with the class-wide recording limit.
 */
package com.syratec.telecom;

import com.syratec.util.NASFile;
import com.syratec.util.StrUtils;

import java.util.Collections;
import java.util.List;

public class RecordParams extends TermCondition {

  private static final long serialVersionUID = 1L;
  private static final String RCSID = "$Id$";

  public enum RecordCodecType { RECORD_CODEC, RECORD_PLAY_CODEC }

  private NASFile nasFile;
  private String filename;
  private String baseName;
  /**
   * Defaults to an immutable empty list until setChannels replaces it.
   */
  private List<Channel> channels = Collections.emptyList();
  private RecordCodecType codecType = RecordCodecType.RECORD_CODEC;
  private boolean enableCountWords = false;
  private boolean disableVmTone = false;
  private boolean appendMode = false;
  private boolean suppressDtmf = false;
  private boolean stereoRecording = false;
  private Long userId;

  /**
   * Read once at class load from an integer system property in minutes, default 60, giving
   * 60*60*1000 = 3,600,000 ms; Integer.getInteger falls back to 60 when the property is missing or
   * not a number, and values above 35791 overflow int.
   */
  public static final int MAX_RECORD_TIME
          = Integer.getInteger("five9.audio.maxRecordTime", 60) * 60 * 1000;

  public RecordParams() {
    super(Type.RECORD);
  }

  public RecordParams(final int maxDigits, final int maxSilence, final int maxTime,
          final char[] termDigits, final boolean clearDigitBuffer) {
    super(Type.RECORD, maxSilence, maxTime, maxDigits, termDigits, clearDigitBuffer);
  }

  public RecordParams(final NASFile nasFile, final int maxDigits, final int maxSilence, final int maxTime,
          final char[] termDigits, final boolean clearDigitBuffer) {
    super(Type.RECORD, maxSilence, maxTime, maxDigits, termDigits, clearDigitBuffer);
    // With a null nasFile both nasFile and filename stay null.
    if (nasFile != null) {
      this.nasFile = nasFile;
      this.filename = nasFile.toString();
    }
  }
  
  public void setNASFile(final NASFile nasFile) {
    this.nasFile = nasFile;
    // Clearing with null keeps the previous filename, so getFilename may still return a name while
    // getNASFile returns null.
    if (nasFile != null) {
      this.filename = nasFile.toString();
    }
  }

  public NASFile getNASFile() {
    return nasFile;
  }

  public String getFilename() {
    return filename;
  }

  /**
   * @deprecated use setNASFile(NASFile) instead
   */
  @Deprecated
  public void setFilename(String filename) {
    // Leaves nasFile untouched, so filename and nasFile can name different files afterwards.
    this.filename = filename;
  }

  public List<Channel> getChannels() {
    return channels;
  }

  public void setChannels(final List<Channel> channels) {
    this.channels = channels;
  }

  public void setCodecType(final RecordCodecType type) {
    this.codecType = type;
  }

  public RecordCodecType getCodecType() {
    return codecType;
  }

  public void setEnableCountWords(final boolean enable) {
    this.enableCountWords = enable;
  }

  public boolean isEnabledCountWords() {
    return enableCountWords;
  }

  public void setDisableVmTone(final boolean disable) {
    this.disableVmTone = disable;
  }

  public boolean isDisabledVmTone() {
    return disableVmTone;
  }

  public void setAppendMode(final boolean mode) {
    this.appendMode = mode;
  }

  public boolean getAppendMode() {
    return appendMode;
  }

  public void setSuppressDtmf(final boolean suppressDtmf) {
    this.suppressDtmf = suppressDtmf;
  }

  public boolean getSuppressDtmf() {
    return suppressDtmf;
  }
  
  public void setStereoRecording(final boolean stereoRecording) {
    this.stereoRecording = stereoRecording;
  }
  
  public void setUserId(final Long userId) {
    this.userId = userId;
  }
  
  public boolean isStereoRecording() {
    return stereoRecording;
  }
  
  public Long getUserId() {
    return userId;
  }

  public String getBaseName() {
    return baseName;
  }

  public void setBaseName(String baseName) {
    this.baseName = baseName;
  }
  

  @Override
  public String toString() {
    final StringBuffer sb = new StringBuffer();
    if (StrUtils.isNotEmpty(baseName)) {
      sb.append("baseName=" + baseName + ", ");
    }
    sb.append("filename=" + (filename != null ? filename : "no"));
    if (nasFile != null) {
      sb.append(", nasId=" + nasFile.getNasId());
      sb.append(", relativePath=" + nasFile.getRelativePath());
    }
    // Shows the class-wide limit, not this request's maxTime: 3,600,000 / 1000 / 60 prints 60.
    sb.append(", recTimeLimit=" + (MAX_RECORD_TIME / 1000 / 60) + ", min.");
    sb.append(", VmTone=" + (disableVmTone ? "OFF" : "ON"));
    sb.append(", codec=" + getCodecType());
    sb.append(", append=" + (appendMode ? "ON" : "OFF"));
    sb.append(", ");
    sb.append(super.toString());
    sb.append(", suppressDtmf=" + suppressDtmf);
    // userId and stereoRecording appear only when set.
    if (userId != null) {
      sb.append(", userId=" + userId);
    }
    if (stereoRecording) {
      sb.append(", stereoRecording");
    }
    return sb.toString();
  }
}
