/*
 * Carries reporting call variables in a REST listing response. Only the static of() can create
 * one, and it copies the input into a fresh ArrayList, so the listing doesn't follow later changes
 * to the caller's collection.
 */
package com.syratec.ws.admin.rest.api.dispositions.cav.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of reporting call variables.
 */
@Schema(name = "ReportingCavEntityListing")
public class RReportingCavEntityListing extends MetaDataEntityListing<RReportingCav> {

	private static final long serialVersionUID = 1413077980664908425L;

	private final Collection<RReportingCav> entities;

	private RReportingCavEntityListing(Collection<RReportingCav> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RReportingCavEntityListing of(Collection<RReportingCav> entities) {
		return new RReportingCavEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RReportingCav> getEntities() {
		// Hands out the stored list directly, so changes made through it alter the listing.
		return entities;
	}
}
