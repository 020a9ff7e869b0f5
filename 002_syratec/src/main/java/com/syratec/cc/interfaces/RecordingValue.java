package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: recording value.
 */
public class RecordingValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private Object created;
    private Object duration;
    private Long campaignId;
    private int number;
    private Long id;

    public RecordingValue() {
    }

    public String getName() {
        return name;
    }

    public Object getCreated() {
        return created;
    }

    public Object getDuration() {
        return duration;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public int getNumber() {
        return number;
    }

    public Long getId() {
        return id;
    }
}
