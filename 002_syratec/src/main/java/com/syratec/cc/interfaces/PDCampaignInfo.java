/*
 * Read-only summary of a campaign, holding its id, name, integer state and domain id, as exchanged
 * between server and clients.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * PD campaign info as the server and its clients exchange it.
 */
public class PDCampaignInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private int state;
    private String name;
    private Long domainId;

    public PDCampaignInfo() {
    }

    /**
     * Parameters come in the order id, name, state, domainId, which differs from the field order.
     */
    public PDCampaignInfo(Long id, String name, int state, Long domainId) {
        this.id = id;
        this.name = name;
        this.state = state;
        this.domainId = domainId;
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
