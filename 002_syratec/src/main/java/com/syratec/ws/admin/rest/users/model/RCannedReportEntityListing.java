/*
 * Wraps canned reports as a MetaDataEntityListing built only through the static factory, which
 * gives the private constructor its own copy of the caller's collection, so later changes to that
 * collection do not show in the listing.
 */
package com.syratec.ws.admin.rest.users.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of canned reports.
 */
@Schema(name = "CannedReportEntityListing")
public class RCannedReportEntityListing extends MetaDataEntityListing<RCannedReport> {

	private static final long serialVersionUID = -7964617616549729871L;

	private final Collection<RCannedReport> entities;

	private RCannedReportEntityListing(Collection<RCannedReport> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RCannedReportEntityListing of(Collection<RCannedReport> entities) {
		return new RCannedReportEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RCannedReport> getEntities() {
		// Returns the stored list itself, not a further copy; null when the listing was built from
		// null.
		return entities;
	}
}
