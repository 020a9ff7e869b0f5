/*
 * Holds a snapshot of outbound campaigns as a listing. The of factory copies the given collection
 * into a new ArrayList, so the caller's later changes are not seen, and getEntities returns that
 * copy.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of outbound campaigns.
 */
@Schema(name = "OutboundCampaignEntityListing")
public class ROutboundCampaignEntityListing extends MetaDataEntityListing<ROutboundCampaign> {

	private static final long serialVersionUID = 7952637089975392967L;

	private final Collection<ROutboundCampaign> entities;

	/**
	 * Private, so every instance is built through of, which does the copying.
	 */
	private ROutboundCampaignEntityListing(Collection<ROutboundCampaign> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static ROutboundCampaignEntityListing of(Collection<ROutboundCampaign> entities) {
		return new ROutboundCampaignEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<ROutboundCampaign> getEntities() {
		// Returns the stored list itself, so a caller that changes it changes the listing.
		return entities;
	}
}
