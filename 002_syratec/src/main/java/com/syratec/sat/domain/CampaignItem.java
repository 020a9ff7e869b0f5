/*
 * An editable view of a campaign's cnam that remembers the loaded value so that edits can be
 * detected. A SatPDCampaign supplies its cnam. An old-version campaign has none, so it starts with
 * null and hasCnam false.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.entities.customer.SatOldVersionPDCampaign;
import com.syratec.datamodel.entities.customer.SatPDCampaign;
import com.syratec.sat.LengthTrim;
import com.syratec.util.StrUtils;

import java.io.Serializable;
import java.util.Objects;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * With force = true, the no-arg constructor sets the final fields to null and false.
 */
@Getter
@ToString
@NoArgsConstructor(force = true)
public class CampaignItem implements Serializable {

    private final Long id;
    private final String name;
    private final String originalCnam;
    private final boolean hasCnam;

    @Setter
    @LengthTrim(max = 64)
    private String cnam;

    public CampaignItem(SatOldVersionPDCampaign campaign) {
        this.id = campaign.getId();
        this.name = campaign.getName();
        this.originalCnam = null;
        this.cnam = originalCnam;
        this.hasCnam = false;
    }

    public CampaignItem(SatPDCampaign campaign) {
        this.id = campaign.getId();
        this.name = campaign.getName();
        this.originalCnam = campaign.getCnam();
        this.cnam = originalCnam;
        this.hasCnam = true;
    }

    public void trimStringFields() {
        // Call this before isModified so the comparison uses the normalized value.
        cnam = StrUtils.nullTrimStr(cnam);
    }

    public boolean isModified() {
        // Objects.equals treats two nulls as equal, so an old-version item stays unmodified while
        // cnam stays null. Original "ACME" compared with cnam "ACME" gives false.
        return !Objects.equals(originalCnam, cnam);
    }

}
