/*
 * Wraps a collection of users as a MetaDataEntityListing, built only through the static factory
 * because the constructor is private.
 */
package com.syratec.ws.admin.rest.users.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of users.
 */
@Schema(name = "UserEntityListing")
public class RUserEntityListing extends MetaDataEntityListing<RUser> {

	private static final long serialVersionUID = 2939675648187742333L;

	/**
	 * Final and set once, from the copy made in the factory.
	 */
	private final Collection<RUser> entities;

	private RUserEntityListing(Collection<RUser> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RUserEntityListing of(Collection<RUser> entities) {
		return new RUserEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RUser> getEntities() {
		// Returns the held collection itself, which is the copy made at construction or null.
		return entities;
	}
}
