/*
 * Holds a snapshot of inbound campaigns as a listing. The of factory copies the input into a new
 * ArrayList so that later changes by the caller are not seen, and getEntities returns that copy.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of inbound campaigns.
 */
@Schema(name = "InboundCampaignEntityListing")
public class RInboundCampaignEntityListing extends MetaDataEntityListing<RInboundCampaign> {

	private static final long serialVersionUID = 4706143824780974507L;

	private final Collection<RInboundCampaign> entities;

	/**
	 * Private, so every instance is built through of, which does the copying.
	 */
	private RInboundCampaignEntityListing(Collection<RInboundCampaign> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RInboundCampaignEntityListing of(Collection<RInboundCampaign> entities) {
		return new RInboundCampaignEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RInboundCampaign> getEntities() {
		// Returns the stored list itself, so a caller that changes it changes the listing.
		return entities;
	}
}
