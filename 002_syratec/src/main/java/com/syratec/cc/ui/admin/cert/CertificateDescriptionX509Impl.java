package com.syratec.cc.ui.admin.cert;

import java.security.cert.X509Certificate;
import java.text.DateFormat;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Texts that describe an X.509 certificate: who it was issued to and by (the common name, or
 * the whole distinguished name when it has none), and the dates it is valid between.
 */
public class CertificateDescriptionX509Impl {

    public String getIssuedTo(X509Certificate cert) {
        // getName() gives the RFC 2253 form, which LdapName parses.
        return commonName(cert.getSubjectX500Principal().getName());
    }

    public String getIssuedBy(X509Certificate cert) {
        return commonName(cert.getIssuerX500Principal().getName());
    }

    public String getValidFrom(X509Certificate cert) {
        // Formatted in the default locale, with a medium date and a short time.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(cert.getNotBefore());
    }

    public String getValidTill(X509Certificate cert) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(cert.getNotAfter());
    }

    private static String commonName(String distinguishedName) {
        try {
            // LdapName lists RDNs from the rightmost one, so when a name has several CNs the
            // rightmost is taken. For "CN=Example,O=Org" the result is "Example".
            for (Rdn rdn : new LdapName(distinguishedName).getRdns()) {
                if ("CN".equalsIgnoreCase(rdn.getType())) {
                    return String.valueOf(rdn.getValue());
                }
            }
        } catch (InvalidNameException e) {
            // shown whole below
        }
        return distinguishedName;
    }
}
