/*
 * Wraps script statistics for a REST response, with the metadata that MetaDataEntityListing adds.
 * Instances come only from the factory, which hands the constructor a copy of the caller's
 * collection.
 */
package com.syratec.ws.admin.rest.campaigns.actions.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of script statistics.
 */
@Schema(name = "ScriptStatsEntityListing")
public class RScriptStatsEntityListing extends MetaDataEntityListing<RScriptStats> {

	private static final long serialVersionUID = -2531051778346808175L;

	/**
	 * getEntities returns this same list object, so whoever reads it can still change the
	 * listing's contents.
	 */
	private final Collection<RScriptStats> entities;

	private RScriptStatsEntityListing(Collection<RScriptStats> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RScriptStatsEntityListing of(Collection<RScriptStats> entities) {
		return new RScriptStatsEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RScriptStats> getEntities() {
		return entities;
	}
}
