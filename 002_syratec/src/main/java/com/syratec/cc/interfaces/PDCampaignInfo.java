package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: p d campaign info.
 */
public class PDCampaignInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private int state;
    private String name;
    private Long domainId;

    public PDCampaignInfo() {
    }

    public Long getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public Long getDomainId() {
        return domainId;
    }
}
