/*
 * Converts SSO certificates between the REST form, which carries a PEM text payload, and the
 * VccCertificate domain form, which holds a parsed X509 certificate. toRest goes from domain to
 * REST. mergeWithDomain parses the PEM payload back into a new domain item. The PEM builder is
 * also used when a certificate is stored as a string inside a SAML provider configuration.
 */
package com.syratec.ws.admin.rest.domainsettings.sso;

import com.syratec.util.Base64;
import com.syratec.ws.admin.rest.certificates.domain.VccCertificate;
import com.syratec.ws.admin.rest.certificates.domain.VccCertificateMapper;
import com.syratec.ws.admin.rest.certificates.model.CertificateMapperUtils;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.domainsettings.sso.model.RX509PemEncodedCertificate;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class SSOCertificateMapper {
    private SSOCertificateMapper() {
    }

    /**
     * Id and name are copied from the domain item, and the payload is the PEM view of the
     * certificate's DER encoding. If encoding fails, the error is reported as a server error.
     */
    public static RX509PemEncodedCertificate toRest(VccCertificate domainItem) {
        try {
            return RX509PemEncodedCertificate.builder()
                    .id(domainItem.getId())
                    .name(domainItem.getName())
                    .payload(createPemView(domainItem.getCertificate().getEncoded()))
                    .build();
        } catch (CertificateEncodingException e) {
            throw RestAdminException.serverError(e, "Failed to encode X509 certificate to base64 payload");
        }
    }

    /**
     * Puts the Base64 text of the bytes between BEGIN and END CERTIFICATE markers, each on its own
     * line. No trailing newline follows the END marker.
     */
    public static String createPemView(byte[] arr) {
        return new StringBuilder()
                .append("-----BEGIN CERTIFICATE-----\n")
                .append(Base64.encode(arr))
                .append("\n")
                .append("-----END CERTIFICATE-----")
                .toString();
    }

    /**
     * The existing domain item is not read; the result is built only from the parsed payload. A
     * parse failure comes up as a server error and is rethrown as an incorrect-argument error, so
     * a malformed payload is reported as bad input.
     */
    public static VccCertificate mergeWithDomain(RX509PemEncodedCertificate restItem, VccCertificate ignored) {
        try {
            X509Certificate certificate = CertificateMapperUtils.createCertificate(restItem.getPayload());
            return VccCertificateMapper.toVccCertificate(certificate);
        } catch (RestAdminException.ServerErrorException exception) {
            throw RestAdminException.incorrectArgument(exception, "invalid certificate");
        }

    }

    public static VccCertificate prepareNewItem(RX509PemEncodedCertificate restItem) {
        // The REST item is not read here; its content is supplied later by mergeWithDomain.
        return VccCertificate.nullObject();
    }
}
