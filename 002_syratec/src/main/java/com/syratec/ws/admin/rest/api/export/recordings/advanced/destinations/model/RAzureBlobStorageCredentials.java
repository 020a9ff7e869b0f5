/*
 * Holds the container name and storage account name and key for an Azure Blob Storage destination
 * as a REST model. It has the same Lombok-generated accessors, constructors and toBuilder copying
 * as the S3 credentials. Validation again depends on the active group: creating requires all three
 * values, and patching only forbids blank ones.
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
@Schema(name = "AzureBlobStorageCFileTransferCredentials")
public class RAzureBlobStorageCredentials implements RestModel {

    private static final long serialVersionUID = -4744043563673659162L;

    /**
     * The Schema annotations reuse these constants, so the documented property names follow any
     * change to them.
     */
    public static final String CONTAINER_NAME = "blobContainerName";
    public static final String ACCOUNT_NAME = "accountName";
    public static final String ACCOUNT_KEY = "accountKey";

    /**
     * Under ForCreate, a null or blank name is rejected. Under ForPatch, leaving it null is
     * accepted, while a whitespace-only value is not.
     */
    @Schema(name = CONTAINER_NAME,
            required = true,
            description = "Holds blob container name.")
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String blobContainerName;

    @Schema(name = ACCOUNT_NAME,
            required = true,
            description = "Holds a storage account name.")
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String accountName;

    /**
     * The key follows the same create-versus-patch rules as the other two fields.
     */
    @Schema(name = ACCOUNT_KEY,
            required = true,
            description = "Holds a storage account access key.")
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String accountKey;
}
