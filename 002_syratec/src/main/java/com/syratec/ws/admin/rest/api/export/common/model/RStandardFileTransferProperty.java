/*
 * Names the property paths inside the credentials model that validation errors can point at, each
 * a two-segment path such as sftp then host. Each constant forwards its IRestProperty behaviour to
 * a simple property built in the constructor. The static lookups turn a domain protocol into the
 * FTP or SFTP constant by visiting the REST type, and give null for UNKNOWN or any unmapped
 * protocol. SFTP_USER_KEY has no lookup and is used directly.
 */
package com.syratec.ws.admin.rest.api.export.common.model;

import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

import lombok.experimental.Delegate;

/**
 * The first path segments, ftp and sftp, match the field names of RStandardFTCredentials that this
 * annotation refers to.
 */
@AssertRestProperty(RStandardFTCredentials.class)
public enum RStandardFileTransferProperty implements IRestProperty {
	FTP_PORT("ftp", "port"),
	SFTP_PORT("sftp", "port"),
	FTP_HOST("ftp", "host"),
	SFTP_HOST("sftp", "host"),
	FTP_USER_NAME("ftp", "userName"),
	SFTP_USER_NAME("sftp", "userName"),
	SFTP_USER_KEY("sftp", "userKey"),
	FTP_PASSWORD("ftp", "password"),
	SFTP_PASSWORD("sftp", "password"),
	;

	/**
	 * Lombok forwards every IRestProperty method, such as getPath and getDisplayName, to this
	 * field.
	 */
	@Delegate
	private final IRestProperty delegate;

	RStandardFileTransferProperty(String firstPathSegment, String... restPathSegments) {
		delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
	}

	public static RStandardFileTransferProperty getHostNameProp(FTCredentials.Protocol protocol) {
		// A null protocol maps to UNKNOWN. Because this visitor does not override visitUnknown,
		// the default returns null, Optional.map turns that into empty, and orElse yields null. An
		// unmapped protocol takes the same null path.
		return RStandardFileTransferType.fromDomain(protocol)
				.map(restType -> restType.accept(new RStandardFileTransferType.Visitor<RStandardFileTransferProperty>() {
					@Override
					public RStandardFileTransferProperty visitFtp() {
						return FTP_HOST;
					}

					@Override
					public RStandardFileTransferProperty visitSftp() {
						return SFTP_HOST;
					}
				}))
				.orElse(null);
	}

	public static RStandardFileTransferProperty getPortProp(FTCredentials.Protocol protocol) {
		// Same lookup pattern as getHostNameProp, choosing between the port paths.
		return RStandardFileTransferType.fromDomain(protocol)
				.map(restType -> restType.accept(new RStandardFileTransferType.Visitor<RStandardFileTransferProperty>() {
					@Override
					public RStandardFileTransferProperty visitFtp() {
						return FTP_PORT;
					}

					@Override
					public RStandardFileTransferProperty visitSftp() {
						return SFTP_PORT;
					}
				}))
				.orElse(null);
	}

	public static RStandardFileTransferProperty getUserNameProp(FTCredentials.Protocol protocol) {
		// Same lookup pattern, choosing between the userName paths; UNKNOWN gives null.
		return RStandardFileTransferType.fromDomain(protocol)
				.map(restType -> restType.accept(new RStandardFileTransferType.Visitor<RStandardFileTransferProperty>() {
					@Override
					public RStandardFileTransferProperty visitFtp() {
						return FTP_USER_NAME;
					}

					@Override
					public RStandardFileTransferProperty visitSftp() {
						return SFTP_USER_NAME;
					}
				}))
				.orElse(null);
	}

	public static RStandardFileTransferProperty getPasswordProp(FTCredentials.Protocol protocol) {
		// Same lookup pattern, choosing between the password paths; UNKNOWN gives null.
		return RStandardFileTransferType.fromDomain(protocol)
				.map(restType -> restType.accept(new RStandardFileTransferType.Visitor<RStandardFileTransferProperty>() {
					@Override
					public RStandardFileTransferProperty visitFtp() {
						return FTP_PASSWORD;
					}

					@Override
					public RStandardFileTransferProperty visitSftp() {
						return SFTP_PASSWORD;
					}
				}))
				.orElse(null);
	}

	@Override
	public String toString() {
		// Prints the delegate's display name instead of the constant name.
		return getDisplayName();
	}
}
