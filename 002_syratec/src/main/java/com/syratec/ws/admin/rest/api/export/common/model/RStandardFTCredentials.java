/*
 * Holds file transfer credentials as a discriminated REST model: the type field selects whether
 * the ftp or the sftp sub-object applies, and rewriteExistingFiles applies to both. The static ftp
 * and sftp factories return a builder with the type already set, so the type and its payload
 * cannot disagree. unknown builds a value that carries only the UNKNOWN type. setupDiscriminators
 * declares the type property with its FTP default, marks UNKNOWN as read-only, and names the
 * sub-object each type requires on create.
 */
package com.syratec.ws.admin.rest.api.export.common.model;

import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.RFtpCredentials;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.RHasFtpCredentials;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.RHasSftpCredentials;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.RSftpCredentials;
import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "StandardFileTransferCredentials", description = "Holds the FTP or SFTP file transfer options.")
public class RStandardFTCredentials implements RestModel, HasDiscriminatedTypes, RHasFtpCredentials, RHasSftpCredentials {
	private static final long serialVersionUID = 5217484245266608846L;

	/**
	 * TYPE serves both as the schema name of the type field and as the discriminator property name
	 * in setupDiscriminators, so the JSON name and the discriminator stay in step.
	 */
	public static final String REWRITE_EXISTING_FILES = "rewriteExistingFiles";
	public static final String TYPE = "type";

	@Schema(name = TYPE, description = "Holds the file transfer type.")
	private RStandardFileTransferType type;
	/**
	 * Only the sub-object that matches type is filled by the mapper; the other stays null.
	 */
	private RFtpCredentials ftp;
	private RSftpCredentials sftp;
	@Schema(name = REWRITE_EXISTING_FILES, description = "Whether to rewrite a file during export if the file with the same name already exists.")
	private Boolean rewriteExistingFiles;

	/**
	 * Returns the builder rather than a built value, so callers can add rewriteExistingFiles
	 * before calling build().
	 */
	public static RStandardFTCredentialsBuilder ftp(RFtpCredentials value) {
		return builder().type(RStandardFileTransferType.FTP).ftp(value);
	}

	public static RStandardFTCredentialsBuilder sftp(RSftpCredentials value) {
		return builder().type(RStandardFileTransferType.SFTP).sftp(value);
	}

	public static RStandardFTCredentials unknown() {
		return builder().type(RStandardFileTransferType.UNKNOWN).build();
	}

	@Override
	public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
		// For example, an SFTP request must carry the sftp object when creating, and a request
		// that omits type falls back to the FTP default.
		return config
				.addDiscriminatorPropertyWithDefault(TYPE, RStandardFileTransferType.FTP)
				.withReadonlyTypes(RStandardFileTransferType.UNKNOWN)
				.whenDiscriminatorIs(RStandardFileTransferType.FTP, "ftp", RequirementType.REQUIRED_FOR_CREATE)
				.whenDiscriminatorIs(RStandardFileTransferType.SFTP, "sftp", RequirementType.REQUIRED_FOR_CREATE)
				.build();
	}

	/**
	 * Lombok fills this declared class with its generated builder methods, which lets the factory
	 * methods above name it as their return type.
	 */
	@SuppressWarnings("unused")
	public static class RStandardFTCredentialsBuilder {
	}
}
