/*
 * Wraps a PDDispositionFullValue in place, so every setter changes that same object. Null id,
 * flags and attempt count read as -1, 0 and 0, and the type and DNC parameter setters rewrite only
 * their own bits of the flags word, keeping all other bits as they were.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.fileTransfer.common.FTCredentials;

/**
 * DispositionInfo over a full disposition: reads and writes go to the disposition, and the type
 * and DNC parameters are read from and written to its flags.
 */
public class DispositionInfoImpl implements DispositionInfo {

    private static final long serialVersionUID = 1L;

    /** Flag bit that makes a "do not dial" disposition apply to all numbers of the record. */
    public static final int FLAG_DND_FOR_RECORD = 20;

    /**
     * Held by reference and never copied, so changes made here are seen by any other holder of the
     * same disposition.
     */
    private final PDDispositionFullValue disposition;

    public DispositionInfoImpl(PDDispositionFullValue disposition) {
        this.disposition = disposition;
    }

    /**
     * A null id reads as -1, which avoids a NullPointerException on unboxing.
     */
    public long getId() {
        return disposition.getId() == null ? -1L : disposition.getId();
    }

    public String getName() {
        return disposition.getName();
    }

    public void setName(String name) {
        disposition.setName(name);
    }

    public void setDescription(String description) {
        disposition.setDescription(description);
    }

    /**
     * Null flags read as 0, which decodes as a FINAL type, PUT_ACTIVE_NUMBER_TO_DNC and no
     * record-wide DND.
     */
    public long getFlags() {
        return disposition.getFlags() == null ? 0L : disposition.getFlags();
    }

    public void setFlags(long flags) {
        disposition.setFlags(flags);
    }

    public DispositionAttributes.DispositionType getDispositionType() {
        return DispositionAttributes.DispositionType.getDispositionType(getFlags());
    }

    public void setDispositionType(DispositionAttributes.DispositionType type) {
        // Reads the current flags first so only bits 0 and 1 change; for example, flags 0x105 set
        // to DND become (0x105 & ~0x3) | 0x2 = 0x106.
        setFlags(DispositionAttributes.DispositionType.setFlags(getFlags(), type));
    }

    public DispositionAttributes.DNCParameters getDNCParameters() {
        return DispositionAttributes.DNCParameters.getDNCParameters(getFlags());
    }

    public void setDNCParameters(DispositionAttributes.DNCParameters parameters) {
        // Only bits 2 and 3 change; for example, flags 0x3 set to
        // PUT_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD become 0x3 | 0x8 = 0xB, so the DNC type bits
        // survive.
        setFlags(DispositionAttributes.DNCParameters.setFlags(getFlags(), parameters));
    }

    public boolean doesApplyDNDToRecord() {
        // Tests bit 20, that is the mask 0x100000, which neither enum's mask covers.
        return (getFlags() & (1L << FLAG_DND_FOR_RECORD)) != 0;
    }

    /** Only redial and do-not-dial dispositions have a timeout. */
    public boolean canUseTimeout() {
        DispositionAttributes.DispositionType type = getDispositionType();
        return type == DispositionAttributes.DispositionType.REDIAL || type == DispositionAttributes.DispositionType.DND;
    }

    public long getTimeout() {
        return disposition.getTimeout();
    }

    public void setTimeout(long timeout) {
        disposition.setTimeout(timeout);
    }

    public int getRedialAttemptCount() {
        // A null attempt count reads as 0.
        return disposition.getAttempts() == null ? 0 : disposition.getAttempts();
    }

    public void setRedialAttemptCount(byte count) {
        disposition.setAttempts(count);
    }

    public String getDispositionDetails() {
        return disposition.getDescription();
    }

    public FTCredentials getFtCredentials() {
        return disposition.getFtCredentials();
    }

    public void setFtCredentials(FTCredentials credentials) {
        disposition.setFtCredentials(credentials);
    }
}
