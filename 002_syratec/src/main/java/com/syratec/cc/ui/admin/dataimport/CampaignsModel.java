/*
 * Supplies the collection of campaign items that a model offers.
 */
package com.syratec.cc.ui.admin.dataimport;

import java.util.Collection;

public interface CampaignsModel {

    public Collection<CampaignItem> getCampaigns();
}
