/*
 * Wraps a snapshot of country codes as a listing for the REST API. It also implements RData, so it
 * carries a version string with a setter.
 */
package com.syratec.ws.admin.rest.domainsettings.other.countrycode.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;
import com.syratec.ws.admin.rest.common.api.model.RData;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of country codes.
 */
@Schema(name = "CountryCodeEntityListing")
public class RCountryCodeEntityListing extends MetaDataEntityListing<RCountryCode> implements RData {

	private static final long serialVersionUID = -3370789161585874051L;

	/**
	 * The reference is final, but getEntities returns the list as is, so callers share the copy
	 * made in of.
	 */
	private final Collection<RCountryCode> entities;

	/**
	 * Stays null until setVersion is called, because the factory does not fill it.
	 */
	private String version;

	private RCountryCodeEntityListing(Collection<RCountryCode> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RCountryCodeEntityListing of(Collection<RCountryCode> entities) {
		return new RCountryCodeEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RCountryCode> getEntities() {
		return entities;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public void setVersion(String version) {
		this.version = version;
	}
}
