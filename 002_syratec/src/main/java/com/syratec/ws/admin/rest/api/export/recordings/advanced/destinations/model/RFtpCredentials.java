/*
 * REST model of FTP server credentials. The JSON names come from the constants, and Lombok
 * generates the accessors, builder and constructors. In the ForCreate group, host and user name
 * must not be blank. The ForPatch group checks them with NullOrNotBlank instead, so a patch need
 * not carry them.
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

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * Credentials of a FTP server.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "FtpFileTransferCredentials")
public class RFtpCredentials implements RestModel {

    private static final long serialVersionUID = 1071907031373360376L;

    /**
     * Each constant is used as both the JSON property name and the Schema name, so renaming one
     * changes the wire format.
     */
    public static final String HOST = "host";
    public static final String PORT = "port";
    public static final String USER_NAME = "userName";
    public static final String PASSWORD = "password";

    @Schema(name = HOST, required = true, description = "Holds the host name or address of the server.")
    @JsonProperty(HOST)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String host;

    /**
     * Port has no constraint, so null or any Integer value passes validation here.
     */
    @Schema(name = PORT, description = "Holds the port of the server.")
    @JsonProperty(PORT)
    private Integer port;

    @Schema(name = USER_NAME, required = true, description = "Holds the user name.")
    @JsonProperty(USER_NAME)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String userName;

    /**
     * Password is not required in any group, so credentials without it still pass validation.
     */
    @Schema(name = PASSWORD, description = "Holds the password.")
    @JsonProperty(PASSWORD)
    private String password;
}
