/*
 * Converts between the domain FTCredentials and the REST RStandardFTCredentials. mapToRest visits
 * the REST type derived from the domain protocol and copies host, port, user and password into the
 * matching sub-object, adding the first user key for SFTP. mergeFor applies REST values onto a
 * domain object, starting from a new one when none is given, through a MergeMode. When a type is
 * applied, it sets the protocol and then hands off to mergeFtp or mergeSftp, which read that
 * protocol's sub-object. merge is mergeFor with PATCH.
 */
package com.syratec.ws.admin.rest.api.export.common.model;

import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.RFtpCredentials;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.RHasFtpCredentials;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.RHasSftpCredentials;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.RSftpCredentials;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.google.common.collect.ImmutableList;

public class RStandardFTCredentialsMapper {

	/**
	 * Static-only utility; it is never instantiated.
	 */
	private RStandardFTCredentialsMapper() {
	}

	public static RStandardFTCredentials mapToRest(FTCredentials domainItem) {
		if (domainItem == null) {
			return null;
		} else {
			// A protocol with no REST mapping falls back to UNKNOWN, so visitUnknown returns a
			// type-only value instead of the call failing.
			return RStandardFileTransferType.fromDomain(domainItem.getProtocol()).orElse(RStandardFileTransferType.UNKNOWN)
					.accept(new RStandardFileTransferType.Visitor<RStandardFTCredentials>() {
						@Override
						public RStandardFTCredentials visitFtp() {
							return RStandardFTCredentials.builder()
									.type(RStandardFileTransferType.FTP)
									.ftp(RFtpCredentials.builder()
											.host(domainItem.getHost())
											.port(domainItem.getPort())
											.userName(domainItem.getUser())
											.password(domainItem.getPassword())
											.build())
									.rewriteExistingFiles(domainItem.isRewriteExistingFiles())
									.build();
						}

						@Override
						public RStandardFTCredentials visitSftp() {
							return RStandardFTCredentials.builder()
									.type(RStandardFileTransferType.SFTP)
									.sftp(RSftpCredentials.builder()
											.host(domainItem.getHost())
											.port(domainItem.getPort())
											.userName(domainItem.getUser())
											.password(domainItem.getPassword())
											.userKey(NullSafe.firstOrDefault(domainItem.getUserKeys(), new FTCredentials.Key(null)).getTextRepresentation())
											.build())
									.rewriteExistingFiles(domainItem.isRewriteExistingFiles())
									.build();
						}

						@Override
						public RStandardFTCredentials visitUnknown() {
							return RStandardFTCredentials.unknown();
						}
					});
		}
	}

	public static FTCredentials merge(RStandardFTCredentials restItem, FTCredentials mergedDomainItem) {
		return mergeFor(MergeMode.PATCH, restItem, mergedDomainItem);
	}

	public static FTCredentials mergeFor(MergeMode mergeMode, RStandardFTCredentials restItem, FTCredentials domainItem) {
		FTCredentials mergedDomainItem;
		// A missing domain object starts as a new FTCredentials built from three empty strings,
		// which the steps below then fill.
		if (domainItem == null) {
			mergedDomainItem = new FTCredentials("", "", "");
		} else {
			mergedDomainItem = domainItem;
		}

		// rewriteExistingFiles is merged apart from the type, so it is applied even when the merge
		// mode passes no type through.
		mergeMode.getFrom(restItem::getRewriteExistingFiles).set(mergedDomainItem::setRewriteExistingFiles);

		// The protocol and the per-protocol fields are merged only inside this setter, so they
		// change only when a type is passed through. setProtocol runs first so that the domain
		// protocol matches the branch taken.
		mergeMode.getFrom(restItem::getType).set(restType -> {
			mergedDomainItem.setProtocol(restType.toDomain());
			restType.accept(new RStandardFileTransferType.Visitor<Void>() {
				@Override
				public Void visitFtp() {
					return mergeFtp(mergeMode, restItem, mergedDomainItem);
				}

				@Override
				public Void visitSftp() {
					return mergeSftp(mergeMode, restItem, mergedDomainItem);
				}

				@Override
				public Void visitUnknown() {
					// UNKNOWN is read-only in the REST model, so a request that reaches this
					// branch is rejected with an exception.
					throw new UnsupportedOperationException("Unexpected protocol type in request");
				}
			});
		});

		return mergedDomainItem;
	}

	/**
	 * Both FTPS flags are forced off on every SFTP merge, whatever they held before.
	 * restItem.getSftp() must be non-null, because binding sftp::getHost to a null reference
	 * throws NullPointerException.
	 */
	public static Void mergeSftp(MergeMode mergeMode, RHasSftpCredentials restItem, FTCredentials domainItem) {
		domainItem.setImplicitFTPS(false);
		domainItem.setAcceptAllCertificates(false);

		RSftpCredentials sftp = restItem.getSftp();
		mergeMode.getFrom(sftp::getHost).set(domainItem::setHost);
		mergeMode.getFrom(sftp::getPassword).set(domainItem::setPassword);
		mergeMode.getFrom(sftp::getPort).set(domainItem::setPort);
		mergeMode.getFrom(sftp::getUserName).set(domainItem::setUser);
		// A supplied key replaces the whole key list with a single-element immutable list.
		mergeMode.getFrom(sftp::getUserKey).set(restUserKey -> domainItem.setUserKeys(ImmutableList.of(new FTCredentials.Key(restUserKey))));
		// The Void return only satisfies the Visitor<Void> callers.
		return null;
	}

	public static Void mergeFtp(MergeMode mergeMode, RHasFtpCredentials restItem, FTCredentials domainItem) {
		domainItem.setImplicitFTPS(false);
		domainItem.setAcceptAllCertificates(false);
		// FTP carries no user keys, so keys left over from an earlier SFTP setup are cleared
		// before the fields are merged.
		domainItem.setUserKeys(null);
		RFtpCredentials ftp = restItem.getFtp();
		mergeMode.getFrom(ftp::getHost).set(domainItem::setHost);
		mergeMode.getFrom(ftp::getPassword).set(domainItem::setPassword);
		mergeMode.getFrom(ftp::getPort).set(domainItem::setPort);
		mergeMode.getFrom(ftp::getUserName).set(domainItem::setUser);
		return null;
	}
}
