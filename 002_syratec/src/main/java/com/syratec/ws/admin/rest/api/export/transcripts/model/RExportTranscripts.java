/*
 * REST data root for the transcript-export settings: a version string, file-transfer credentials,
 * chat and email export flags, and a file-path description, reported as kind EXPORT_TRANSCRIPTS. A
 * hand-written builder creates instances through the all-arguments constructor, and toBuilder
 * seeds a new builder with all five current fields. Equality and hash code ignore the version, so
 * two objects that differ only in version compare equal.
 */
package com.syratec.ws.admin.rest.api.export.transcripts.model;

import com.syratec.junit.PojoTested;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentials;
import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Because equals and hashCode leave out version, comparing a fetched object with an edited copy
 * reflects only the settings, not the version.
 */
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(exclude = "version")
@ToString
@PojoTested
@Schema(
        name = "ExportTranscripts",
        description = "Configures the default FTP settings to transfer transcripts of your chat and email interactions from the ExampleCorp VCC server to your FTP/SFTP server.<br />In addition to these default settings, you can also configure specific settings for each campaign. Campaign and disposition settings override default settings. <p>Depending on your business requirements, choose FTP or SFTP. FTP is adequate if the path to the storage location for the recordings is already encrypted, such as when the location is at your site and you have implemented a VPN. Otherwise, to protect recordings in transit, ExampleCorp recommends SFTP. The configuration for each option is similar, except that with SFTP, you can upload an optional security key file. If you intend to use a key, you must obtain a private key file from your SFTP server administrator before starting configuration.</p><p>The maximum length for call recordings is one hour for each call. To increase the maximum length up to three hours, contact your ExampleCorp support representative.</p><p>By default, the number of simultaneous call recordings is limited to 20% of the provisioned agent seats. When calls are flagged, they are recorded if a port is available. You can transfer recordings of agent calls daily.</p>"
)
public class RExportTranscripts implements RDataRoot {

    /**
     * Fixed serialization ID, so serialized forms stay compatible while the fields match.
     */
    private static final long serialVersionUID = 4199169637918278316L;

    /**
     * Version is excluded from equality and has no schema annotation.
     */
    @Getter
    @Setter
    private String version;

    /**
     * These names feed both the Schema and the JsonProperty annotations, so the documented names
     * and the JSON keys stay the same.
     */
    public static final String FILE_TRANSFER = "fileTransfer";
    public static final String FILE_PATH = "filePath";
    public static final String EXPORT_CHAT_ENABLED = "exportChatEnabled";
    public static final String EXPORT_EMAIL_ENABLED = "exportEmailEnabled";

    @Schema(name = FILE_TRANSFER, description = "Holds the file transfer settings to transfer transcripts of your chat and email interactions.")
    @Getter
    @Setter
    @Valid
    private RStandardFTCredentials fileTransfer;

    /**
     * Boxed Boolean, so an absent value can stay null, which is what the patch merge receives for
     * an unset flag.
     */
    @Schema(name = EXPORT_CHAT_ENABLED, description = "Determines whether transcript export is enabled for chat interactions. Applicable only if the SoCoCare Chats feature is enabled for this domain.")
    @JsonProperty(EXPORT_CHAT_ENABLED)
    @Getter
    @Setter
    private Boolean exportChatEnabled;


    @Schema(name = EXPORT_EMAIL_ENABLED, description = "Determines whether transcript export is enabled for email interactions. Applicable only if the SoCoCare E-mails feature is enabled for this domain.")
    @JsonProperty(EXPORT_EMAIL_ENABLED)
    @Getter
    @Setter
    private Boolean exportEmailEnabled;

    @Schema(name = FILE_PATH, description = "Represents a file path for the exported transcripts.")
    @JsonProperty(FILE_PATH)
    @Getter
    @Setter
    @Valid
    private RExportTranscriptsFilePath filePath;

    /**
     * Fixed kind, whatever the field values are.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.EXPORT_TRANSCRIPTS;
    }

    public static RExportTranscriptsBuilder builder() {
        return new RExportTranscriptsBuilder();
    }

    /**
     * Copies field references, not deep copies: the builder shares the same credentials and
     * file-path objects as this instance.
     */
    public RExportTranscriptsBuilder toBuilder() {
        return new RExportTranscriptsBuilder()
                .version(version)
                .fileTransfer(fileTransfer)
                .exportChatEnabled(exportChatEnabled)
                .exportEmailEnabled(exportEmailEnabled)
                .filePath(filePath);
    }

    /**
     * Package-private constructor: code outside this package gets a builder only through builder()
     * or toBuilder().
     */
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    public static class RExportTranscriptsBuilder {
        private String version;
        private RStandardFTCredentials fileTransfer;
        private Boolean exportChatEnabled;
        private Boolean exportEmailEnabled;
        private RExportTranscriptsFilePath filePath;

        public RExportTranscriptsBuilder version(String version) {
            this.version = version;
            return this;
        }

        public RExportTranscriptsBuilder fileTransfer(RStandardFTCredentials rFileTransfer) {
            this.fileTransfer = rFileTransfer;
            return this;
        }

        public RExportTranscriptsBuilder exportChatEnabled(Boolean exportChatEnabled) {
            this.exportChatEnabled = exportChatEnabled;
            return this;
        }

        public RExportTranscriptsBuilder exportEmailEnabled(Boolean exportEmailEnabled) {
            this.exportEmailEnabled = exportEmailEnabled;
            return this;
        }

        public RExportTranscriptsBuilder filePath(RExportTranscriptsFilePath filePath) {
            this.filePath = filePath;
            return this;
        }

        public RExportTranscripts build() {
            return new RExportTranscripts(
                    version,
                    fileTransfer,
                    exportChatEnabled,
                    exportEmailEnabled,
                    filePath
            );
        }

        /**
         * Mirrors the Lombok-style builder text so log output keeps the same shape.
         */
        @Override
        public String toString() {
            return "RExportTranscripts.RExportTranscriptsBuilder(" +
                    "version=" + this.version +
                    ", fileTransfer=" + this.fileTransfer +
                    ", exportChatEnabled=" + this.exportChatEnabled +
                    ", exportEmailEnabled=" + this.exportEmailEnabled +
                    ", filePath=" + this.filePath +
                    ")";
        }
    }
}
