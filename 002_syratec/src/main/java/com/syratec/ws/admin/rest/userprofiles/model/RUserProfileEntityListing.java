/*
 * Builds the listing response of user profiles. Instances come only from of, which copies the
 * given collection, so later changes to the caller's collection do not show here.
 */
package com.syratec.ws.admin.rest.userprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of user profiles.
 */
@Schema(name = "UserProfileEntityListing")
public class RUserProfileEntityListing extends MetaDataEntityListing<RUserProfile> {

	private static final long serialVersionUID = 2334879547634759486L;

	private final Collection<RUserProfile> entities;

	private RUserProfileEntityListing(Collection<RUserProfile> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RUserProfileEntityListing of(Collection<RUserProfile> entities) {
		// A null argument stays null, while an empty collection gives an empty list.
		return new RUserProfileEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RUserProfile> getEntities() {
		return entities;
	}
}
