package com.syratec.ws.admin.rest.common.api.model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A listing of entities of any type, for resources that have no listing class of their own.
 */
public class EntityListingOf<T> extends MetaDataEntityListing<T> {

	private static final long serialVersionUID = -3521907795213917437L;

	private final Collection<T> entities;

	/**
	 * Protected, so subclasses can build a listing without the copy that of() takes.
	 */
	protected EntityListingOf(Collection<T> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static <T> EntityListingOf<T> of(Collection<T> entities) {
		// The copy keeps later changes to the caller's collection out of the listing.
		return new EntityListingOf<>(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<T> getEntities() {
		return entities;
	}
}
