package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Recording value as the server and its clients exchange it.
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

    public RecordingValue(Long id, String name, Object created, Object duration, Long campaignId, int number) {
        this.id = id;
        this.name = name;
        this.created = created;
        this.duration = duration;
        this.campaignId = campaignId;
        this.number = number;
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
