/*
 * REST representation of the default call-recording export settings: the transfer credentials,
 * whether transfer is done externally, whether recordings are deleted after upload, and the file
 * path layout. Instances are built from and merged into DomainFtpValue by
 * ExportCallRecordingMapper.
 */
package com.syratec.ws.admin.rest.api.export.recordings.model;

import static com.syratec.ws.admin.rest.common.api.model.RObjectKind.EXPORT_CALL_RECORDINGS;
import static io.swagger.v3.oas.annotations.media.Schema.AccessMode.READ_ONLY;

import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentials;
import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Lombok generates accessors, equals, hashCode and toString, a builder, an all-arguments
 * constructor and the no-arguments constructor used for deserialization.
 */
@Data
@Builder(toBuilder = true)
@Schema(name = "ExportCallRecording", description = "Configures the default FTP settings to transfer call recordings from the Five9 VCC server to your FTP/SFTP server." +
        "<br />In addition to these default settings, you can also configure specific settings for each campaign. " +
        "Campaign and disposition settings override default settings. " +
        "<p>Depending on your business requirements, choose FTP or SFTP. FTP is adequate if the path to the storage location for the recordings is already encrypted, such " +
        "as when the location is at your site and you have implemented a VPN. Otherwise, to protect recordings in transit, Five9 recommends SFTP. " +
        "The configuration for each option is similar, except that with SFTP, you can upload an optional security key file. " +
        "If you intend to use a key, you must obtain a private key file from your SFTP server administrator before starting configuration." +
        "</p>" +
        "<p>" +
        "The maximum length for call recordings is one hour for each call. To increase the maximum length up to three hours, contact your Five9 support representative." +
        "</p>" +
        "<p>" +
        "By default, the number of simultaneous call recordings is limited to 20% of the provisioned agent seats. " +
        "When calls are flagged, they are recorded if a port is available. " +
        "You can transfer recordings of agent calls daily." +
        "</p>")
@AllArgsConstructor
@NoArgsConstructor
public class RExportCallRecording implements RDataRoot {
    private static final long serialVersionUID = 4199169637918278316L;

    // Property names are kept as constants so the schema name, the JSON name and the text that
    // refers to a field use the same string.
    public static final String FILE_TRANSFER = "fileTransfer";

    public static final String FILE_PATH = "filePath";

    public static final String DELETE_AFTER_TRANSFER = "deleteAfterTransfer";
    public static final String IS_EXTERNAL_FILE_TRANSFER = "isExternalFileTransfer";

    // Excluded from equals and hashCode, so two objects that differ only in version compare equal.
    @EqualsAndHashCode.Exclude
    private String version;

    // Marked read-only in the schema; toRest fills it from the domain's FTP customization flag.
    @Schema(name = IS_EXTERNAL_FILE_TRANSFER, accessMode = READ_ONLY,
            description = "Determines if call recordings transfer is performed by external system (not VCC). " +
                    "If this value is [true], then the [" + FILE_TRANSFER + "] options/credentials might not work or may be ignored, depending on then customization.")
    @JsonProperty(IS_EXTERNAL_FILE_TRANSFER)
    private Boolean isExternalFileTransfer;

    // @Valid makes bean validation check the nested credentials along with this object.
    @Schema(name = FILE_TRANSFER, description = "Holds the default file transfer settings to transfer call recordings.")
    @Valid
    private RStandardFTCredentials fileTransfer;

    @Schema(name = DELETE_AFTER_TRANSFER,
            description = "If your privacy policy requires that call recordings must be deleted from the Five9 server immediately after they are transferred to your corporate server, set this value to true." +
                    " The WAV files will be deleted as soon as the file transfer is complete.")
    @JsonProperty(DELETE_AFTER_TRANSFER)
    private Boolean deleteAfterTransfer;

    // The segments and their shared time zone ID; a request segments list equal to
    // RESET_SEGMENTS_REQUEST restores the defaults on merge.
    @Schema(name = FILE_PATH, description = "Holds the call recording file path.")
    @JsonProperty(FILE_PATH)
    @Valid
    private RExportCallRecordingFilePath filePath;

    // Fixed kind that identifies this data root as the export call recordings object.
    @Override
    public RObjectKind getKind() {
        return EXPORT_CALL_RECORDINGS;
    }
}
