/*
 * Holds a snapshot of campaigns as a listing. The of factory copies the input into a new
 * ArrayList, which getEntities then returns, while the base class supplies the listing metadata.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of campaigns.
 */
@Schema(name = "CampaignEntityListing")
public class RCampaignEntityListing extends MetaDataEntityListing<RCampaign> {

	private static final long serialVersionUID = 6098504314494908862L;

	private final Collection<RCampaign> entities;

	/**
	 * Private, so every instance is built through of, which does the copying.
	 */
	private RCampaignEntityListing(Collection<RCampaign> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RCampaignEntityListing of(Collection<RCampaign> entities) {
		return new RCampaignEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RCampaign> getEntities() {
		// Returns the stored list itself rather than another copy.
		return entities;
	}
}
