package com.syratec.cc.interfaces;

import com.syratec.inf.fileTransfer.common.FTCredentials;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: disposition info impl.
 */
public class DispositionInfoImpl implements Serializable {

    private static final long serialVersionUID = 1L;

    private long flags;
    private DispositionAttributes.DNCParameters dNCParameters;
    private Object dispositionType;
    private int timeout;
    private int redialAttemptCount;
    private FTCredentials ftCredentials;
    private String description;
    private String name;
    private PDDispositionFullValue disposition;

    public DispositionInfoImpl() {
    }

    public DispositionInfoImpl(PDDispositionFullValue disposition) {
        this.disposition = disposition;
    }

    public long getFlags() {
        return flags;
    }

    public DispositionAttributes.DNCParameters getDNCParameters() {
        return dNCParameters;
    }

    public Object getDispositionType() {
        return dispositionType;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRedialAttemptCount() {
        return redialAttemptCount;
    }

    public FTCredentials getFtCredentials() {
        return ftCredentials;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setRedialAttemptCount(int redialAttemptCount) {
        this.redialAttemptCount = redialAttemptCount;
    }

    public void setFtCredentials(FTCredentials ftCredentials) {
        this.ftCredentials = ftCredentials;
    }

    public void setName(String name) {
        this.name = name;
    }
}
