/*
 * REST model for one export destination's file transfer settings. A type discriminator selects
 * which of the per-protocol credential objects applies, and two Boolean export options sit
 * alongside it. setupDiscriminators registers "type" with FTP as its default and marks UNKNOWN as
 * read-only. It also maps each discriminator value to the property required on create. unknown()
 * builds an instance that carries only the UNKNOWN type.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model;

import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Holds file transfer options
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "FileTransferCredentials", description = "Holds file transfer options.")
public class RFileTransferCredentials implements RestModel, HasDiscriminatedTypes, RHasFtpCredentials, RHasSftpCredentials {

    private static final long serialVersionUID = 5217484245266608846L;

    /**
     * These name constants feed both the Schema annotations and the discriminator mapping, so
     * renaming one changes both places together.
     */
    public final static String GOOGLE_DRIVE = "googleDrive";

    public final static String FTPS = "ftps";

    public final static String AMAZON_S3 = "amazonS3";

    public final static String AZURE_BLOB_STORAGE = "azureBlobStorage";

    public final static String REWRITE_EXISTING_FILES = "rewriteExistingFiles";

    public final static String USE_WINDOWS_NAMING_CONVENTIONS = "useWindowsNamingConventions";

    public final static String TYPE = "type";

    @Schema(name = TYPE, description = "Holds the file transfer type.")
    private RFileTransferType type;

    private RFtpCredentials ftp;

    private RSftpCredentials sftp;

    @Schema(name = FTPS)
    @Valid
    private RFtpsCredentials ftps;

    @Schema(name = GOOGLE_DRIVE)
    @Valid
    private RGoogleDriveCredentials googleDrive;

    @Schema(name = AMAZON_S3)
    @Valid
    private RAmazonS3Credentials amazonS3;

    /**
     * Marked to be ignored by the codehaus Jackson mapper and hidden from the OpenAPI schema, and
     * setupDiscriminators gives it no discriminator mapping.
     */
    @Schema(name = AZURE_BLOB_STORAGE)
    @JsonIgnore
    @Hidden
    @Valid
    private RAzureBlobStorageCredentials azureBlobStorage;

    /**
     * Boolean wrappers rather than primitives, so null stands for "not provided" instead of
     * defaulting to false.
     */
    @Schema(name = REWRITE_EXISTING_FILES, description = "Whether to rewrite a file during export if the file with the same name already exists.")
    private Boolean rewriteExistingFiles;

    @Schema(name = USE_WINDOWS_NAMING_CONVENTIONS, description = "Whether to alter the name of the exported file to comply with the Microsoft Windows limitations. " +
            "All forbidden characters, trailing dots, or reserved words are replaced with ‐ (dash).")
    private Boolean useWindowsNamingConventions;

    /**
     * Only the type is set, so every credential property and both options stay null.
     */
    public static RFileTransferCredentials unknown() {
        return RFileTransferCredentials.builder()
                .type(RFileTransferType.UNKNOWN)
                .build();
    }

    @Override
    public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
        // Each whenDiscriminatorIs call names the property that must be present on create for that
        // type; for example, type SFTP requires the "sftp" property. UNKNOWN gets no mapping and
        // is registered read-only.
        return config.addDiscriminatorPropertyWithDefault(TYPE, RFileTransferType.FTP)
                .withReadonlyTypes(RFileTransferType.UNKNOWN)
                .whenDiscriminatorIs(RFileTransferType.FTP, "ftp", RequirementType.REQUIRED_FOR_CREATE)
                .whenDiscriminatorIs(RFileTransferType.SFTP, "sftp", RequirementType.REQUIRED_FOR_CREATE)
                .whenDiscriminatorIs(RFileTransferType.FTPS, FTPS, RequirementType.REQUIRED_FOR_CREATE)
                .whenDiscriminatorIs(RFileTransferType.GOOGLE_DRIVE, GOOGLE_DRIVE, RequirementType.REQUIRED_FOR_CREATE)
                .whenDiscriminatorIs(RFileTransferType.AMAZON_S3, AMAZON_S3, RequirementType.REQUIRED_FOR_CREATE)
                .build();
    }
}
