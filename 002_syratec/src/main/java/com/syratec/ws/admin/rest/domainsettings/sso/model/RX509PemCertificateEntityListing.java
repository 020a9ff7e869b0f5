/*
 * Wraps a snapshot of PEM certificates as a listing for the REST API, built only through the
 * static factory.
 */
package com.syratec.ws.admin.rest.domainsettings.sso.model;

import com.syratec.ws.admin.rest.common.api.model.MetaDataEntityListing;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Listing of X.509 PEM certificates.
 */
@Schema(name = "X509PemCertificateEntityListing")
public class RX509PemCertificateEntityListing extends MetaDataEntityListing<RX509PemEncodedCertificate> {

	private static final long serialVersionUID = -3391847477445701231L;

	private final Collection<RX509PemEncodedCertificate> entities;

	private RX509PemCertificateEntityListing(Collection<RX509PemEncodedCertificate> entities) {
		this.entities = entities;
	}

	/**
	 * Copies the entities into a new listing; null stays null.
	 */
	public static RX509PemCertificateEntityListing of(Collection<RX509PemEncodedCertificate> entities) {
		// Copying shields the listing from later changes to the caller's collection, though not
		// from changes made through getEntities.
		return new RX509PemCertificateEntityListing(entities == null ? null : new ArrayList<>(entities));
	}

	@Override
	public Collection<RX509PemEncodedCertificate> getEntities() {
		return entities;
	}
}
