package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Ivr module info as the server and its clients exchange it.
 */
public class IvrModuleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long scriptId;

    public IvrModuleInfo() {
    }

    /**
     * scriptId may be null, as it is with the no-argument constructor.
     */
    public IvrModuleInfo(Long scriptId) {
        this.scriptId = scriptId;
    }

    public Long getScriptId() {
        return scriptId;
    }
}
