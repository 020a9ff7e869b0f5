package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: unified communication settings.
 */
public class UnifiedCommunicationSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private Type arg0;
    private Object arg1;
    private boolean arg2;

    public UnifiedCommunicationSettings() {
    }

    public UnifiedCommunicationSettings(Type arg0, Object arg1, boolean arg2) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public enum Type {
        NONE
    }
}
