package com.syratec.ws.admin.rest.certificates.domain;

import com.syratec.inf.interfaces.NamedIdObject;

import java.io.Serializable;
import java.security.cert.Certificate;

import lombok.Builder;
import lombok.Value;

/**
 * A certificate of the domain's trust store with its id (the thumbprint) and friendly name.
 */
@Value
@Builder(toBuilder = true)
public class VccCertificate implements NamedIdObject<String>, Serializable {

    private static final long serialVersionUID = -2779567093364311016L;

    private static final VccCertificate NULL_OBJECT = VccCertificate.builder().build();

    String id;
    String name;
    Certificate certificate;

    /**
     * The certificate with no id, name or content, from which new items start.
     */
    public static VccCertificate nullObject() {
        return NULL_OBJECT;
    }
}
