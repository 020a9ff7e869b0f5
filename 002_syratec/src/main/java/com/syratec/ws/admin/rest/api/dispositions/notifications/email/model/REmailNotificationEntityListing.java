/*
 * Wraps email notifications in the MetaDataEntityListing shape. The constructor is private, so
 * instances come only from of.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of email notifications.
 */
@Schema(name = "EmailNotificationEntityListing")
public class REmailNotificationEntityListing extends MetaDataEntityListing<REmailNotification> {

	private static final long serialVersionUID = -7660380455492464091L;

	/**
	 * Final and set once; it holds either the copy made by of or null.
	 */
	private final Collection<REmailNotification> entities;

	private REmailNotificationEntityListing(Collection<REmailNotification> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static REmailNotificationEntityListing of(Collection<REmailNotification> entities) {
		// The ArrayList copy keeps the listing from seeing later changes to the caller's
		// collection, though the elements are shared. An empty input gives an empty listing, not
		// null.
		return new REmailNotificationEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<REmailNotification> getEntities() {
		return entities;
	}
}
