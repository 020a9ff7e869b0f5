/*
 * Wraps a collection of authentication profiles as the entity list of a MetaDataEntityListing. The
 * private constructor leaves the static factory as the only way in, and it copies the input. A
 * null input gives a listing whose entities are null.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of authentication profiles.
 */
@Schema(name = "AuthProfileEntityListing")
public class RAuthProfileEntityListing extends MetaDataEntityListing<RAuthProfile> {

	private static final long serialVersionUID = 8411158559643106047L;

	private final Collection<RAuthProfile> entities;

	private RAuthProfileEntityListing(Collection<RAuthProfile> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RAuthProfileEntityListing of(Collection<RAuthProfile> entities) {
		// After the copy, the listing does not follow later changes to the caller's collection;
		// getEntities returns that copied list itself.
		return new RAuthProfileEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RAuthProfile> getEntities() {
		return entities;
	}
}
