/*
 * Extends the DNIS form item with display-only names for the number category, the campaign and the
 * DID agent, filled after the base constructor copies the entity.
 */
package com.syratec.sat.dnis;

import com.syratec.cc.interfaces.PDCampaignInfo;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@SuppressWarnings ("squid:S2583")
@AutoCoverage
@Getter
@Setter
@ToString(callSuper = true)
public class DNISUICRUDItem extends DNISCRUDItem {

  private String numberCategoryName;
  private final String campaignName;
  private final String didAgentName;

  public DNISUICRUDItem () {
    super();
    campaignName = null;
    didAgentName = null;
  }

  // The campaign and number category go through null checks, leaving their names null when either
  // is absent.
  public DNISUICRUDItem (DNISLocal dnis) {
    super(dnis);
    numberCategoryName = dnis.getNumberCategory() == null ? null : dnis.getNumberCategory().getName();
    PDCampaignInfo campaign = dnis.getCampaign();
    campaignName = campaign == null ? null : campaign.getName();
    didAgentName = dnis.getDidAgentName();
  }
}
