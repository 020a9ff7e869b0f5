/*
 * An immutable value that pairs a domain id with a campaign id, either of which may be null. Two
 * instances are equal when both ids are equal, and hashCode uses the same two fields, so instances
 * work as map keys.
 */
package com.syratec.cc.interaction;

import java.io.Serializable;
import java.util.Objects;

/**
 * The number an interaction is addressed to: for visual IVR, the campaign of a domain.
 */
public final class InteractionDnis implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Long domainId;
    private final Long campaignId;

    public InteractionDnis(Long domainId, Long campaignId) {
        this.domainId = domainId;
        this.campaignId = campaignId;
    }

    public Long getDomainId() {
        return domainId;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    @Override
    public boolean equals(Object o) {
        // Because the class is final, this instanceof test keeps equals symmetric; a null argument
        // also fails here.
        if (!(o instanceof InteractionDnis)) {
            return false;
        }
        InteractionDnis other = (InteractionDnis) o;
        return Objects.equals(domainId, other.domainId) && Objects.equals(campaignId, other.campaignId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(domainId, campaignId);
    }

    @Override
    public String toString() {
        // For example, domain 1 with no campaign gives "InteractionDnis[domain=1, campaign=null]".
        return "InteractionDnis[domain=" + domainId + ", campaign=" + campaignId + "]";
    }
}
