/*
 * Serializable record of one recording, with id, name, creation time, duration, campaign id and
 * number all set once by the full constructor and then only read.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Date;

/**
 * A call recording as the server lists it: created time, duration in seconds, campaign and number.
 */
public class RecordingValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * The Date passed in is stored and returned as the same object, so changing it from outside
     * changes this value.
     */
    private Date created;
    /**
     * A primitive long, so it is 0 after the no-arg constructor, whereas id and campaignId are
     * Long and stay null there.
     */
    private long duration;
    private Long campaignId;
    private String number;
    private Long id;

    public RecordingValue() {
    }

    public RecordingValue(Long id, String name, Date created, long duration, Long campaignId, String number) {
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

    public Date getCreated() {
        return created;
    }

    public long getDuration() {
        return duration;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public String getNumber() {
        return number;
    }

    public Long getId() {
        return id;
    }
}
