/*
 * Wraps a snapshot of web customizations as a listing for the REST API, built only through the
 * static factory because the constructor is private.
 */
package com.syratec.ws.admin.rest.domainsettings.webcustomization.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of web customizations.
 */
@Schema(name = "WebCustomizationEntityList")
public class RWebCustomizationEntityList extends MetaDataEntityListing<RWebCustomization> {

	private static final long serialVersionUID = -888124118422783850L;

	/**
	 * Holds a final reference to the list copied in of. getEntities hands that list out unwrapped,
	 * so changes made through it show in this listing.
	 */
	private final Collection<RWebCustomization> entities;

	private RWebCustomizationEntityList(Collection<RWebCustomization> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RWebCustomizationEntityList of(Collection<RWebCustomization> entities) {
		// An empty collection gives an empty listing, which differs from the null case.
		return new RWebCustomizationEntityList(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RWebCustomization> getEntities() {
		return entities;
	}
}
