/*
 * Wraps dialing rules for a REST listing response. The factory of() is the only way to build one,
 * and it copies the caller's collection into a new ArrayList, so later changes to that collection
 * don't reach the listing.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of dialing rules.
 */
@Schema(name = "DialingRuleEntityListing")
public class RDialingRuleEntityListing extends MetaDataEntityListing<RDialingRule> {

	private static final long serialVersionUID = 592644767091271421L;

	/**
	 * Set once; getEntities returns this list itself, not a copy.
	 */
	private final Collection<RDialingRule> entities;

	private RDialingRuleEntityListing(Collection<RDialingRule> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RDialingRuleEntityListing of(Collection<RDialingRule> entities) {
		return new RDialingRuleEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RDialingRule> getEntities() {
		return entities;
	}
}
