/*
 * Derives identifiers and display names from Java certificates and parses stored certificate text.
 * getThumbprint hashes the DER encoding, and findCertById matches certificates by that hash.
 * getFriendlyName and getRestCertTypeFrom map the certificate's type string to RCertificateType,
 * and for X.509 a visitor formats issuer and serial. createCertificate and createCertificates turn
 * stored text into X509Certificate objects, reporting parse failures as server errors.
 */
package com.syratec.ws.admin.rest.certificates.model;

import com.syratec.helper.VisitorResult;
import com.syratec.junit.connect.Tested;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Tested
public class CertificateMapperUtils {
    private static final Logger log = LoggerFactory.getLogger(CertificateMapperUtils.class);

    /**
     * PEM armor lines that surround Base64 certificate text.
     */
    public static final String BEGIN_CERT = "-----BEGIN CERTIFICATE-----";
    public static final String END_CERT = "-----END CERTIFICATE-----";

    /**
     * This constructor exists to avoid unnecessary creation of object instances
     */
    private CertificateMapperUtils() {
    }

    /**
     * Gets cryptographic thumbprint of the certificate.
     * The thumbprint is calculated as SHA-1 over DER encoding of the certificate.
     *
     * @param cert The certificate for which to generate thumbprint
     * @return Thumbprint
     */
    public static String getThumbprint(Certificate cert) {
        if (cert == null) {
            return null;
        }

        try {
            // sha1Hex returns 40 lowercase hex characters, so identifiers compared against this
            // value must use the same case.
            return DigestUtils.sha1Hex(cert.getEncoded());
        } catch (CertificateEncodingException e) {
            throw RestAdminException.serverError(e, "Failed to generate thumbprint");
        }
    }

    public static String getFriendlyName(Certificate cert) {
        return FriendlyNameVisitor.getNameFrom(cert);
    }

    private static class FriendlyNameVisitor extends VisitorResult<String> implements RCertificateTypeVisitor {

        private final Certificate certificate;

        public FriendlyNameVisitor(Certificate certificate) {
            this.certificate = certificate;
        }

        /**
         * Returns null when the certificate is null or its type string has no RCertificateType, so
         * callers must allow a null name.
         */
        public static String getNameFrom(Certificate certificate) {
            final FriendlyNameVisitor visitor = new FriendlyNameVisitor(certificate);
            final RCertificateType certificateType = CertificateMapperUtils.getRestCertTypeFrom(certificate);

            if (certificateType != null) {
                certificateType.accept(visitor);
                return visitor.getResult();
            }

            return null;
        }

        @Override
        public void visitX509(RCertificateType type) {
            setResult(getX509Name(CastUtils.cast(certificate)));
        }



        private static String getX509Name(X509Certificate cert) {
            if (cert == null) {
                return null;
            }

            // Friendly name is: [Issuer name]/[Certificate serial number in base10].
            String issuer = cert.getIssuerX500Principal().toString();
            String serial = cert.getSerialNumber().toString();

            // For an issuer "CN=Root" and serial 255 this yields "CN=Root/255", since
            // BigInteger.toString is base 10.
            return issuer + "/" + serial;
        }

    }

    /**
     * Converts domain cert type to rest cert type.
     * @return rest cert type or null if conversion is not possible.
     */
    public static RCertificateType getRestCertTypeFrom(Certificate domainEntity) {
        if (domainEntity == null) {
            return null;
        }

        // A type string with no mapping gives null rather than an error.
        return RCertificateType.fromDomain(domainEntity.getType())
                .orElse(null);
    }

    public static X509Certificate createCertificate(String cert) {
        // The string is read as US-ASCII bytes, so it is expected to hold PEM text framed by lines
        // like BEGIN_CERT and END_CERT.
        try (InputStream inputStream = new ByteArrayInputStream(cert.getBytes(StandardCharsets.US_ASCII))) {

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            return (X509Certificate) cf.generateCertificate(inputStream);
        } catch (CertificateException | IOException e) {
            // The cause is logged here but not passed to the thrown server error, so the response
            // carries only the generic message.
            log.error("Invalid saved certificate ", e);
            throw RestAdminException.serverError("Invalid certificate");
        }
    }

    public static Set<X509Certificate> createCertificates(Set<String> certs){
        // Collecting to a Set keeps one of any certificates whose encoded forms are equal; one
        // unparsable entry aborts the whole call.
        return certs.stream().map(CertificateMapperUtils::createCertificate).collect(Collectors.toSet());
    }

    public static Optional<X509Certificate> findCertById(Set<X509Certificate> certs, String certId){
        // certId is matched exactly against the lowercase SHA-1 hex thumbprint; an empty Optional
        // means no certificate in the set has that thumbprint.
        return certs.stream().filter(s -> getThumbprint(s).equals(certId)).findFirst();
    }
}
