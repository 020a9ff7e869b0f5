/*
 * Holds the bucket identifier and key pair for an Amazon S3 destination as a REST model. Lombok
 * generates the accessors, equals/hashCode, both constructors and a builder, and toBuilder copies
 * an instance for editing. Which constraints apply depends on the validation group the caller
 * activates.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.NotBlank;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
@Schema(name = "AmazonS3CFileTransferCredentials")
public class RAmazonS3Credentials implements RestModel {

    private static final long serialVersionUID = 4199169637918278316L;

    /**
     * These public constants are reused as the Schema names below, so the documented property
     * names and any code that refers to these fields share one string.
     */
    public static final String S3_BUCKET = "s3Bucket";
    public static final String ACCESS_KEY = "accessKey";
    public static final String SECRET_KEY = "secretKey";

    /**
     * With ForCreate, a null, empty or whitespace-only value fails. With ForPatch, null passes but
     * "" or "  " still fails.
     */
    @Schema(name = S3_BUCKET,
            required = true,
            description = "Holds S3 bucket identifier.")
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String s3Bucket;

    @Schema(name = ACCESS_KEY,
            required = true,
            description = "Holds an access key.")
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String accessKey;

    @Schema(name = SECRET_KEY,
            required = true,
            description = "Holds a secret key.")
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String secretKey;
}
