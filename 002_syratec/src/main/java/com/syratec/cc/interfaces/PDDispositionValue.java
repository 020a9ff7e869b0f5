package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: p d disposition value.
 */
public class PDDispositionValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private boolean system;
    private String name;
    private Long flags;
    private String description;
    private long timeout;
    private String numberForTransfersAndConferences;
    private PDDispositionFullValue fv;
    private Long systemResult;

    public PDDispositionValue() {
    }

    public PDDispositionValue(PDDispositionFullValue fv) {
        this.fv = fv;
    }

    public PDDispositionValue(Long id, Long flags, String name, String description, long timeout, Long systemResult, String numberForTransfersAndConferences) {
        this.id = id;
        this.flags = flags;
        this.name = name;
        this.description = description;
        this.timeout = timeout;
        this.systemResult = systemResult;
        this.numberForTransfersAndConferences = numberForTransfersAndConferences;
    }

    public Long getId() {
        return id;
    }

    public boolean isSystem() {
        return system;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setFlags(Long flags) {
        this.flags = flags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setNumberForTransfersAndConferences(String numberForTransfersAndConferences) {
        this.numberForTransfersAndConferences = numberForTransfersAndConferences;
    }

    public int compareByTypeAndName(PDDispositionValue o2) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
