/*
 * Builds the listing response of grammar sources. Instances come only from of, which copies the
 * given collection, so later changes to the caller's collection do not show here.
 */
package com.syratec.ws.admin.rest.scripts.source.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of grammar sources.
 */
@Schema(name = "GrammarSourceEntityListing")
public class RGrammarSourceEntityListing extends MetaDataEntityListing<RGrammarSource> {

	private static final long serialVersionUID = 1912877399301809507L;

	/**
	 * Final and set once; getEntities returns this list itself rather than a copy.
	 */
	private final Collection<RGrammarSource> entities;

	private RGrammarSourceEntityListing(Collection<RGrammarSource> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RGrammarSourceEntityListing of(Collection<RGrammarSource> entities) {
		return new RGrammarSourceEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RGrammarSource> getEntities() {
		return entities;
	}
}
