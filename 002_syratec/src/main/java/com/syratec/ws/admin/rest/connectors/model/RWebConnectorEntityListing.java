/*
 * Carries web connectors as the entity list of a MetaDataEntityListing, holding its own copy of
 * the list.
 */
package com.syratec.ws.admin.rest.connectors.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of web connectors.
 */
@Schema(name = "WebConnectorEntityListing")
public class RWebConnectorEntityListing extends MetaDataEntityListing<RWebConnector> {

	private static final long serialVersionUID = -2546617140514457548L;

	private final Collection<RWebConnector> entities;

	/**
	 * Private, so every instance comes from of, which makes the copy.
	 */
	private RWebConnectorEntityListing(Collection<RWebConnector> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RWebConnectorEntityListing of(Collection<RWebConnector> entities) {
		// Copying into a new ArrayList keeps later changes to the caller's collection out of the
		// listing.
		return new RWebConnectorEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	/**
	 * Returns the copied list, or null when of was given null.
	 */
	@Override
	public Collection<RWebConnector> getEntities() {
		return entities;
	}
}
