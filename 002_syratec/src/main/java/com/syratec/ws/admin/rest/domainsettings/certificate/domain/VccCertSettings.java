/*
 * Holds the domain's accept-all-certificates flag, and is Serializable so that copies can be made
 * by serialization.
 */
package com.syratec.ws.admin.rest.domainsettings.certificate.domain;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

@Data @Builder
public class VccCertSettings implements Serializable {
    private static final long serialVersionUID = -4120729232938017807L;

    private boolean isAcceptAllCerts;
}
