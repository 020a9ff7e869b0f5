/*
 * Converts a java.security Certificate into a VccCertificate, taking its id from
 * CertificateMapperUtils.getThumbprint and its name from getFriendlyName. The CRUD class maps
 * every fetched certificate through here, so its lookups match on that thumbprint value.
 */
package com.syratec.ws.admin.rest.certificates.domain;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.certificates.model.CertificateMapperUtils;

import java.security.cert.Certificate;

/**
 * Maps a Java security Certificate to a VccCertificate
 *
 */
@Tested
public class VccCertificateMapper {

    private VccCertificateMapper() { }

    public static VccCertificate toVccCertificate(final Certificate domainCert) {
        return VccCertificate.builder()
                             .id(CertificateMapperUtils.getThumbprint(domainCert))
                             .name(CertificateMapperUtils.getFriendlyName(domainCert))
                             .certificate(domainCert)
                             .build();
    }
}
