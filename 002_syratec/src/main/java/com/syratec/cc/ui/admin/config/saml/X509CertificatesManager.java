/*
 * Parses X.509 certificates from text with the platform CertificateFactory and caches each
 * successful result in a static concurrent map keyed by the input text exactly as given. When the
 * text fails to parse, getCertificate retries after wrapping it in BEGIN and END markers, so bare
 * encoded content can still yield a certificate while the cache key stays the original string.
 */
package com.syratec.cc.ui.admin.config.saml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("PMD")
public final class X509CertificatesManager {

    /**
     * Shared by all callers and threads; entries are only added, never removed.
     */
    static final Map<String, X509Certificate> certsCache = new ConcurrentHashMap<>();

    static final String BEGIN_CERT = "-----BEGIN CERTIFICATE-----";
    static final String END_CERT = "-----END CERTIFICATE-----";

    private X509CertificatesManager() {
    }

    public static X509Certificate getCertificate(String cert) {
        X509Certificate result = certsCache.get(cert);
        if (result != null) {
            return result;
        }

        result = createCertificate(cert);
        if (result == null) {
            // trying to correct the string
            result = createCertificate(addEnclosures(cert));
        }

        if (result != null) {
            certsCache.put(cert, result);
        }
        return result;
    }

    private static X509Certificate createCertificate(String cert) {
        // PEM text is ASCII, so encoding with US-ASCII keeps its bytes intact.
        try (InputStream stream = new ByteArrayInputStream(cert.getBytes(StandardCharsets.US_ASCII))) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            return (X509Certificate) cf.generateCertificate(stream);
        } catch (CertificateException | IOException ignore) {
            // not a valid certificate
        }
        return null;
    }

    public static boolean isCertificateExist(String cert) {
        // Looks only at the cache, so a valid certificate that has not yet gone through
        // getCertificate reports false here.
        return certsCache.get(cert) != null;
    }

    static boolean isCertificateCorrect(String cert) {
        return isCertificateExist(cert) || createCertificate(cert) != null;
    }

    // in case if admin will write only certificate content
    static String addEnclosures(String cert) {
        if (isCertificateCorrect(cert)) {
            return cert;
        }
        if (cert.contains(BEGIN_CERT) || cert.contains(END_CERT)) {
            return cert;
        }
        // Content X without a trailing newline becomes BEGIN, newline, X, newline, END; when X
        // already ends with a newline, no second newline is added.
        String testCert = BEGIN_CERT + '\n' + cert;
        if (!cert.endsWith("\n")) {
            testCert = testCert + '\n';
        }
        testCert = testCert + END_CERT;
        if (isCertificateCorrect(testCert)) {
            return testCert;
        }
        // return initial string
        return cert;
    }

}
