/*
 * Builds the listing response of IVR script light views. Instances come only from of, which copies
 * the given collection, so later changes to the caller's collection do not show here.
 */
package com.syratec.ws.admin.rest.scripts.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of IVR scripts.
 */
@Schema(name = "IvrScriptEntityListing")
public class RIvrScriptEntityListing extends MetaDataEntityListing<RIvrScriptLightView> {

	private static final long serialVersionUID = -6703921361790689933L;

	private final Collection<RIvrScriptLightView> entities;

	private RIvrScriptEntityListing(Collection<RIvrScriptLightView> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RIvrScriptEntityListing of(Collection<RIvrScriptLightView> entities) {
		// For example, of(null) gives a listing whose getEntities returns null, while an empty
		// collection gives an empty list.
		return new RIvrScriptEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RIvrScriptLightView> getEntities() {
		return entities;
	}
}
