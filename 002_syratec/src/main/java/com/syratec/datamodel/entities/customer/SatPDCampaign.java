package com.syratec.datamodel.entities.customer;

import java.io.Serializable;

/**
 * A campaign of a domain, as the operators' console reads it (named query
 * "SatPDCampaign.findCampaignByDomainId").
 */
public class SatPDCampaign implements Serializable {
    /**
     * Fixed at 1; changing it makes instances serialized before unreadable.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * The named query selects campaigns by this domain.
     */
    private Long domainId;
    private String name;
    /** The caller name shown for the campaign's calls. */
    private String cnam;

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

    public String getCnam() {
        return cnam;
    }

    public void setCnam(String cnam) {
        this.cnam = cnam;
    }
}
