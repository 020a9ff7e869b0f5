/*
 * Wraps a snapshot of autodial campaigns as a listing. The of factory copies the given collection
 * into a new ArrayList, so later changes to the caller's collection do not show here. getEntities
 * hands back that copy, and the listing metadata comes from the base class.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of autodial campaigns.
 */
@Schema(name = "AutodialCampaignEntityListing")
public class RAutodialCampaignEntityListing extends MetaDataEntityListing<RAutodialCampaign> {

	private static final long serialVersionUID = -4362490279187716024L;

	private final Collection<RAutodialCampaign> entities;

	/**
	 * Private, so every instance is built through of, which does the copying.
	 */
	private RAutodialCampaignEntityListing(Collection<RAutodialCampaign> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RAutodialCampaignEntityListing of(Collection<RAutodialCampaign> entities) {
		return new RAutodialCampaignEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RAutodialCampaign> getEntities() {
		// Returns the stored list itself, so a caller that changes it changes the listing.
		return entities;
	}
}
