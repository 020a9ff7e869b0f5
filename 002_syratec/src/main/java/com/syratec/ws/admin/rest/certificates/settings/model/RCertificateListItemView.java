/*
 * Read-only row of the certificate settings list, giving a certificate's id, name and type plus
 * the URI of its own resource. Lombok supplies accessors, equality and a builder. The schema marks
 * the whole object as read-only, so it describes output, not request input.
 */
package com.syratec.ws.admin.rest.certificates.settings.model;

import com.syratec.ws.admin.rest.certificates.model.RCertificateType;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Item of the certificate list in the certificate settings view: a reference to a certificate
 * with its type.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "CertificateListItemView", accessMode = Schema.AccessMode.READ_ONLY)
public class RCertificateListItemView implements RestModel {

    private static final long serialVersionUID = -7290640133616391566L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("type")
    private RCertificateType type;

    /**
     * URI of the certificate resource itself, so a client can follow a list row to the full item.
     */
    @JsonProperty("selfUri")
    private String selfUri;
}
