/*
 * Builds the listing response of alphanumeric sources. Instances come only from of, which copies
 * the given collection into a new list, so later changes by the caller do not reach the listing.
 */
package com.syratec.ws.admin.rest.scripts.source.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of alphanumeric sources.
 */
@Schema(name = "AlphanumericSourceEntityListing")
public class RAlphanumericSourceEntityListing extends MetaDataEntityListing<RAlphanumericSource> {

	private static final long serialVersionUID = 887602287577886148L;

	private final Collection<RAlphanumericSource> entities;

	/**
	 * Private, so every listing is built through of.
	 */
	private RAlphanumericSourceEntityListing(Collection<RAlphanumericSource> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RAlphanumericSourceEntityListing of(Collection<RAlphanumericSource> entities) {
		// For example, of(null) gives a listing whose getEntities returns null, while an empty
		// collection gives an empty list.
		return new RAlphanumericSourceEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RAlphanumericSource> getEntities() {
		return entities;
	}
}
