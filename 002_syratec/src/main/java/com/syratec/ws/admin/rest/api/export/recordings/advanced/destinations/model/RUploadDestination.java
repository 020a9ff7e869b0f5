/*
 * Defines the REST model for an advanced recording upload destination: its identity fields, the
 * file transfer credentials, an optional folder prefix, a time zone and a connection limit. Bean
 * Validation annotations on the fields enforce the input rules, and the schema constants name the
 * properties in the API description. Instances are made through the hand-written builder, either
 * from scratch with builder() or as a copy with toBuilder(). getKind ties every instance to a
 * single object kind.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model;

import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertTimeZoneIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Schema(name = "AdvancedRecordingUploadDestination",
        description = "Configures the recording upload destination.")
@Data
@AllArgsConstructor
@NoArgsConstructor
@lombok.Builder(toBuilder = true)
public class RUploadDestination implements
        REntityRoot,
        HasName {
    private static final long serialVersionUID = 4199169637918278316L;

    /**
     * Property names used as the schema names below, so the documented names match the Java field
     * names.
     */
    public static final String FILE_TRANSFER = "fileTransfer";
    public static final String TIME_ZONE = "timeZone";
    public static final String FOLDER_PREFIX = "folderPrefix";
    public static final String MAX_CONNECTIONS = "maxConnections";

    private String id;
    /**
     * Excluded from the Lombok-generated equals and hashCode, so two destinations that differ only
     * in version compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
    private String name;

    @Schema(name = FILE_TRANSFER,
            description = "Holds file transfer options for this destination.")
    @NotNull(groups = Groups.ForCreate.class)
    @Valid
    private RFileTransferCredentials fileTransfer;

    @Schema(name = FOLDER_PREFIX,
            description = "Holds the folder name to prepend before all files for this destination. For example, if a generated file path is "
                    + "[directory/filename.txt] then the [<folderPrefix>/directory/filename.txt] file path will be generated.")
    // TODO validate pattern?
    private String folderPrefix;

    @Schema(name = TIME_ZONE, description = "Sets a timezone in [Area/Location] or [Area/Location/Region] format for the calculation of"
            + " temporal (date/time) segments in the generated file path."
            + " When there are no temporal segments present, this property is simply ignored for updates and default"
            + " timezone is returned for queries."
            + " To set a default timezone us an empty string.")
    @AssertTimeZoneIdValid
    private String timeZone;

    @Schema(name = MAX_CONNECTIONS, description =
            "Limit maximum number of simultaneous connections for the given destination."
            + " If the field is empty or zero, limit is disabled (unlimited)."
    )
    @Min(0)
    @Max(Integer.MAX_VALUE)
    private Integer maxConnections;

    /**
     * Returns the same constant for every instance, whatever its field values.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.UPLOAD_RECORDING_DESTINATION;
    }

    public static RUploadDestinationBuilder builder() {
        return new RUploadDestinationBuilder();
    }

    /**
     * Copies each field into a new builder; fileTransfer is copied by reference, so the copy and
     * this object share one credentials instance until a setter replaces it.
     */
    public RUploadDestinationBuilder toBuilder() {
        return new RUploadDestinationBuilder()
                .id(this.id)
                .version(this.version)
                .name(this.name)
                .fileTransfer(this.fileTransfer)
                .folderPrefix(this.folderPrefix)
                .timeZone(this.timeZone)
                .maxConnections(this.maxConnections)
                ;
    }

    public RFileTransferCredentials getFileTransfer() {
        return fileTransfer;
    }

    public String getFolderPrefix() {
        return folderPrefix;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public Integer getMaxConnections() {
        return maxConnections;
    }

    public void setFileTransfer(RFileTransferCredentials fileTransfer) {
        this.fileTransfer = fileTransfer;
    }

    public void setFolderPrefix(String folderPrefix) {
        this.folderPrefix = folderPrefix;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setMaxConnections(Integer maxConnections) {
        this.maxConnections = maxConnections;
    }

    public static class RUploadDestinationBuilder {
        private String id;
        private String version;
        private String name;
        private RFileTransferCredentials fileTransfer;
        private String folderPrefix;
        private String timeZone;
        private Integer maxConnections;

        /**
         * Package-private, so code outside this package gets a builder only through builder() or
         * toBuilder().
         */
        RUploadDestinationBuilder() {
        }

        public RUploadDestinationBuilder id(String id) {
            this.id = id;
            return this;
        }

        public RUploadDestinationBuilder version(String version) {
            this.version = version;
            return this;
        }

        public RUploadDestinationBuilder name(String name) {
            this.name = name;
            return this;
        }

        public RUploadDestinationBuilder fileTransfer(RFileTransferCredentials fileTransfer) {
            this.fileTransfer = fileTransfer;
            return this;
        }

        public RUploadDestinationBuilder folderPrefix(String folderPrefix) {
            this.folderPrefix = folderPrefix;
            return this;
        }

        public RUploadDestinationBuilder timeZone(String timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        public RUploadDestinationBuilder maxConnections(Integer maxConnections) {
            this.maxConnections = maxConnections;
            return this;
        }

        /**
         * Passes the values by position to the all-args constructor, which follows field
         * declaration order; reordering the String fields would silently swap values such as
         * folderPrefix and timeZone.
         */
        public RUploadDestination build() {
            return new RUploadDestination(this.id, this.version, this.name, this.fileTransfer, this.folderPrefix, this.timeZone, this.maxConnections);
        }

        public String toString() {
            return "RUploadDestination.RUploadDestinationBuilder(id=" + this.id + ", version=" + this.version + ", name=" + this.name + ", fileTransfer=" + this.fileTransfer + ", folderPrefix=" + this.folderPrefix + ", timeZone=" + this.timeZone + ", maxConnections=" + this.maxConnections + ")";
        }
    }
}
