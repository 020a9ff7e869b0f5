/*
 * Wraps a collection of reason codes as the entity list of a MetaDataEntityListing. The private
 * constructor leaves the static factory as the only way in, and that factory copies the input. A
 * null input gives a listing whose entities are null.
 */
package com.syratec.ws.admin.rest.api.reasoncodes.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of reason codes.
 */
@Schema(name = "ReasonCodeEntityListing")
public class RReasonCodeEntityListing extends MetaDataEntityListing<RReasonCode> {

	private static final long serialVersionUID = -8311794994028063895L;

	private final Collection<RReasonCode> entities;

	private RReasonCodeEntityListing(Collection<RReasonCode> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RReasonCodeEntityListing of(Collection<RReasonCode> entities) {
		// Because of the copy, later changes to the caller's collection do not show in the
		// listing; getEntities returns that copied list itself.
		return new RReasonCodeEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RReasonCode> getEntities() {
		return entities;
	}
}
