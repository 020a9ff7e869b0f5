package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: unified communication field value.
 */
public class UnifiedCommunicationFieldValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long unifiedCommunicationFieldId;
    private String value;
    private Long id;

    public UnifiedCommunicationFieldValue() {
    }

    public UnifiedCommunicationFieldValue(Long id, String value) {
        this.id = id;
        this.value = value;
    }

    public Long getUnifiedCommunicationFieldId() {
        return unifiedCommunicationFieldId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
