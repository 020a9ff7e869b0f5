/*
 * REST model of FTPS server credentials. It has the same host, port, user name and password fields
 * and checks as the FTP model, plus a certificate and two Boolean switches. Host and user name
 * must not be blank in the ForCreate group, and ForPatch checks them with NullOrNotBlank. None of
 * the other fields has a constraint.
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
 * Credentials of a FTPS server.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "FtpsFileTransferCredentials")
public class RFtpsCredentials implements RestModel {

    private static final long serialVersionUID = 3260642350194433307L;

    /**
     * Each constant is used as both the JSON property name and the Schema name, so renaming one
     * changes the wire format.
     */
    public static final String HOST = "host";
    public static final String PORT = "port";
    public static final String USER_NAME = "userName";
    public static final String PASSWORD = "password";
    public static final String SERVER_CERTIFICATE = "serverCertificate";
    public static final String ACCEPT_ALL_CERTIFICATES = "acceptAllCertificates";
    public static final String IMPLICIT_FTPS = "implicitFtps";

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
     * Password is not required in any group.
     */
    @Schema(name = PASSWORD, description = "Holds the password.")
    @JsonProperty(PASSWORD)
    private String password;

    /**
     * The certificate is a free string with no format check at this level.
     */
    @Schema(name = SERVER_CERTIFICATE, description = "Holds the certificate of the server.")
    @JsonProperty(SERVER_CERTIFICATE)
    private String serverCertificate;

    /**
     * A boxed Boolean, so it is null when the JSON omits it, which is a separate state from false.
     */
    @Schema(name = ACCEPT_ALL_CERTIFICATES, description = "Whether any server certificate is accepted.")
    @JsonProperty(ACCEPT_ALL_CERTIFICATES)
    private Boolean acceptAllCertificates;

    /**
     * Also a boxed Boolean, so null when the JSON omits it, as distinct from an explicit false.
     */
    @Schema(name = IMPLICIT_FTPS, description = "Whether implicit FTPS is used instead of explicit.")
    @JsonProperty(IMPLICIT_FTPS)
    private Boolean implicitFtps;
}
