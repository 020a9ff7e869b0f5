/*
 * Serializable transfer object that pairs a field value's id with its text; setValue replaces the
 * text, and the ids have no setter.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Unified communication field value as the server and its clients exchange it.
 */
public class UnifiedCommunicationFieldValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long unifiedCommunicationFieldId;
    private String value;
    private Long id;

    public UnifiedCommunicationFieldValue() {
    }

    /**
     * The field id is not a parameter and stays null.
     */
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
