package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Objects;

/**
 * One recording of a prompt: either an audio file (name, length in ms, size in bytes) or a
 * text-to-speech script.
 */
public class PlainPromptValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String filename;
    private String ttsXml;
    /**
     * Starts at 0 for the no-arg constructor; the full constructor may store null.
     */
    private Long duration = 0L;
    private Long fileSize;

    public PlainPromptValue() {
    }

    public PlainPromptValue(String filename, String ttsXml, Long duration, Long fileSize) {
        this.filename = filename;
        this.ttsXml = ttsXml;
        this.duration = duration;
        this.fileSize = fileSize;
    }

    /** A prompt with a TTS script is spoken; one without is played from its file. */
    public PromptValue.Type getType() {
        // A TTS script takes precedence even when a filename is also set, and even an empty script
        // counts as TTS.
        return ttsXml != null ? PromptValue.Type.TTS : PromptValue.Type.FILE;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getTtsXml() {
        return ttsXml;
    }

    public void setTtsXml(String ttsXml) {
        this.ttsXml = ttsXml;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Compares all four recording fields null-safely; that must not be null.
     */
    protected boolean isIdenticalRecording(PlainPromptValue that) {
        return Objects.equals(filename, that.filename) && Objects.equals(ttsXml, that.ttsXml)
                && Objects.equals(duration, that.duration) && Objects.equals(fileSize, that.fileSize);
    }
}
