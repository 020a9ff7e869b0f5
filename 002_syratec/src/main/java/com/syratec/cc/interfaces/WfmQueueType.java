package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: wfm queue type.
 */
public class WfmQueueType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uiName;
    private Integer dbValue;

    public WfmQueueType() {
    }

    public String getUiName() {
        return uiName;
    }

    public Integer getDbValue() {
        return dbValue;
    }

    public static WfmQueueType fromDbValue(WfmQueueType wfmQueueType) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
