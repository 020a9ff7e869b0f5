package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: p d campaign local.
 */
public class PDCampaignLocal implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Long domainId;
    private int state;
    private String ivrSchedule;

    public PDCampaignLocal() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getDomainId() {
        return domainId;
    }

    public int getState() {
        return state;
    }

    public String getIvrSchedule() {
        return ivrSchedule;
    }
}
