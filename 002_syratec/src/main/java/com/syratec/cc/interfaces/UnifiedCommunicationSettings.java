/*
 * Serializable transfer object holding a settings type, the settings text and an enabled flag, all
 * set only through the constructor.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Unified communication settings as the server and its clients exchange it.
 */
public class UnifiedCommunicationSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private Type type;
    private String settings;
    private boolean enabled;

    public UnifiedCommunicationSettings() {
    }

    public UnifiedCommunicationSettings(Type type, String settings, boolean enabled) {
        this.type = type;
        this.settings = settings;
        this.enabled = enabled;
    }

    /**
     * NONE is the only type defined.
     */
    public enum Type {
        NONE
    }
}
