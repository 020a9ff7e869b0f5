package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: ivr module info.
 */
public class IvrModuleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long scriptId;

    public IvrModuleInfo() {
    }

    public Long getScriptId() {
        return scriptId;
    }
}
