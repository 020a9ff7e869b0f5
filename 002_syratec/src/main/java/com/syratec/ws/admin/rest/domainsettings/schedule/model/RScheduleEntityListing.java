/*
 * Wraps a snapshot of schedules as a listing for the REST API. The static factory is the only way
 * in, since the constructor is private.
 */
package com.syratec.ws.admin.rest.domainsettings.schedule.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of schedules.
 */
@Schema(name = "ScheduleEntityListing")
public class RScheduleEntityListing extends MetaDataEntityListing<RSchedule> {

	private static final long serialVersionUID = -5232455363584193073L;

	/**
	 * getEntities returns this list as is, so callers can modify the copy held here.
	 */
	private final Collection<RSchedule> entities;

	private RScheduleEntityListing(Collection<RSchedule> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RScheduleEntityListing of(Collection<RSchedule> entities) {
		return new RScheduleEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RSchedule> getEntities() {
		return entities;
	}
}
