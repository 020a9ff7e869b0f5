/*
 * Holds uploaded email files as a listing whose entities MetaDataEntityListing exposes through
 * getEntities. The of factory copies the given collection into a new ArrayList, so later changes
 * to the caller's collection do not reach the listing.
 */
package com.syratec.ws.admin.rest.emails.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of uploaded email files.
 */
@Schema(name = "EmailUploadedFileEntityListing")
public class REmailUploadedFileEntityListing extends MetaDataEntityListing<REmailUploadedFile> {

	private static final long serialVersionUID = 4863069060981539695L;

	private final Collection<REmailUploadedFile> entities;

	private REmailUploadedFileEntityListing(Collection<REmailUploadedFile> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static REmailUploadedFileEntityListing of(Collection<REmailUploadedFile> entities) {
		return new REmailUploadedFileEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<REmailUploadedFile> getEntities() {
		// Returns the stored copy itself, not a further copy.
		return entities;
	}
}
