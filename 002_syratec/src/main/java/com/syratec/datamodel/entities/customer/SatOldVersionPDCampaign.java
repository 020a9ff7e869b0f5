package com.syratec.datamodel.entities.customer;

import java.io.Serializable;

/**
 * A campaign of a domain whose database has the layout of before the caller name column (named
 * query "SatOldVersionPDCampaign.findCampaignByDomainId").
 */
public class SatOldVersionPDCampaign implements Serializable {
    /**
     * Fixed at 1; changing it makes instances serialized before unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The same fields as SatPDCampaign without cnam, matching the older layout.
     */
    private Long id;
    private Long domainId;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
