/*
 * Immutable serializable pair of a reply-to address and a maximum voicemail size, both fixed at
 * construction; the size is read through getMaxVMSize.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

public class DomainVM2EmailValue implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String replyTo;
    private final int maxVoicemailSize;

    public DomainVM2EmailValue(String replyTo, int maxVoicemailSize) {
        this.replyTo = replyTo;
        this.maxVoicemailSize = maxVoicemailSize;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public int getMaxVMSize() {
        return maxVoicemailSize;
    }

}
