/*
 * Wraps agent notifications in the MetaDataEntityListing shape. The constructor is private, so
 * instances come only from of.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.agent.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of agent notifications.
 */
@Schema(name = "AgentNotificationEntityListing")
public class RAgentNotificationEntityListing extends MetaDataEntityListing<RAgentNotification> {

	private static final long serialVersionUID = 1941818635870365041L;

	/**
	 * Final and set once; it holds either the copy made by of or null.
	 */
	private final Collection<RAgentNotification> entities;

	private RAgentNotificationEntityListing(Collection<RAgentNotification> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RAgentNotificationEntityListing of(Collection<RAgentNotification> entities) {
		// The ArrayList copy keeps the listing from seeing later changes to the caller's
		// collection, though the elements are shared. An empty input gives an empty listing, not
		// null.
		return new RAgentNotificationEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RAgentNotification> getEntities() {
		return entities;
	}
}
