/*
 * Wraps call variable groups for a REST response, with the metadata that MetaDataEntityListing
 * adds. Instances come only from the factory, which hands the constructor a copy of the caller's
 * collection.
 */
package com.syratec.ws.admin.rest.callvariablegroups.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of call variable groups.
 */
@Schema(name = "CallVariableGroupEntityListing")
public class RCallVariableGroupEntityListing extends MetaDataEntityListing<RCallVariableGroup> {

	private static final long serialVersionUID = 1948723414448803742L;

	/**
	 * getEntities returns this same list object, so whoever reads it can still change the
	 * listing's contents.
	 */
	private final Collection<RCallVariableGroup> entities;

	private RCallVariableGroupEntityListing(Collection<RCallVariableGroup> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RCallVariableGroupEntityListing of(Collection<RCallVariableGroup> entities) {
		return new RCallVariableGroupEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RCallVariableGroup> getEntities() {
		return entities;
	}
}
