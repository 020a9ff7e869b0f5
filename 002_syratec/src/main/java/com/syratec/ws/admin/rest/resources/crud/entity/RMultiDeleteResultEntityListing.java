/*
 * Builds the listing response that holds the results of a multiple delete. Instances come only
 * from of, which takes its own copy of the given results.
 */
package com.syratec.ws.admin.rest.resources.crud.entity;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of results of a multiple delete.
 */
@Schema(name = "MultiDeleteResultEntityListing")
public class RMultiDeleteResultEntityListing extends MetaDataEntityListing<RMultiDeleteResult> {

	private static final long serialVersionUID = -8276107295145434778L;

	/**
	 * Final and set once; getEntities hands out this list itself, not a copy.
	 */
	private final Collection<RMultiDeleteResult> entities;

	/**
	 * Private, so every listing is built through of.
	 */
	private RMultiDeleteResultEntityListing(Collection<RMultiDeleteResult> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RMultiDeleteResultEntityListing of(Collection<RMultiDeleteResult> entities) {
		return new RMultiDeleteResultEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RMultiDeleteResult> getEntities() {
		return entities;
	}
}
