/*
 * Builds the listing response of skills. Instances come only from of, which copies the given
 * collection into a new list.
 */
package com.syratec.ws.admin.rest.skill.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of skills.
 */
@Schema(name = "SkillEntityListing")
public class RSkillEntityListing extends MetaDataEntityListing<RSkill> {

	private static final long serialVersionUID = 7191978679310699220L;

	private final Collection<RSkill> entities;

	private RSkillEntityListing(Collection<RSkill> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RSkillEntityListing of(Collection<RSkill> entities) {
		// A null argument stays null, while an empty collection gives an empty list.
		return new RSkillEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RSkill> getEntities() {
		// Returns the held list itself, not a copy.
		return entities;
	}
}
