/*
 * A mutable value holding one identity provider's SAML settings. Equality covers every field, so
 * two configurations with the same content are equal. The certificate set is the only mutable
 * part: it is copied on the way in but handed out live.
 */
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * The single sign-on settings of one SAML identity provider of a domain.
 */
public class SAMLConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String aliasName;
    private String ssoIssuer;
    private String ssoNameIDFormat;
    private String ssoPostUrl;
    private String ssoRedirectUrl;
    private Long ssoValidUntil;
    /**
     * Starts empty, not null, and the setter never stores null, so callers can iterate without a
     * null check; LinkedHashSet keeps insertion order and drops duplicates.
     */
    private Set<String> ssoX509Certificates = new LinkedHashSet<String>();

    public SAMLConfig() {
    }

    public SAMLConfig(SAMLConfig other) {
        this.aliasName = other.aliasName;
        this.ssoIssuer = other.ssoIssuer;
        this.ssoNameIDFormat = other.ssoNameIDFormat;
        this.ssoPostUrl = other.ssoPostUrl;
        this.ssoRedirectUrl = other.ssoRedirectUrl;
        this.ssoValidUntil = other.ssoValidUntil;
        // Goes through the setter so the copy gets its own set instead of sharing the source's;
        // the other fields are immutable values.
        setSsoX509Certificates(other.ssoX509Certificates);
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getSsoIssuer() {
        return ssoIssuer;
    }

    public void setSsoIssuer(String ssoIssuer) {
        this.ssoIssuer = ssoIssuer;
    }

    public String getSsoNameIDFormat() {
        return ssoNameIDFormat;
    }

    public void setSsoNameIDFormat(String ssoNameIDFormat) {
        this.ssoNameIDFormat = ssoNameIDFormat;
    }

    public String getSsoPostUrl() {
        return ssoPostUrl;
    }

    public void setSsoPostUrl(String ssoPostUrl) {
        this.ssoPostUrl = ssoPostUrl;
    }

    public String getSsoRedirectUrl() {
        return ssoRedirectUrl;
    }

    public void setSsoRedirectUrl(String ssoRedirectUrl) {
        this.ssoRedirectUrl = ssoRedirectUrl;
    }

    /** Until when (epoch milliseconds) the provider's metadata is valid; null for no limit. */
    public Long getSsoValidUntil() {
        return ssoValidUntil;
    }

    public void setSsoValidUntil(Long ssoValidUntil) {
        this.ssoValidUntil = ssoValidUntil;
    }

    /** The provider's signing certificates, Base64 text each. */
    public Set<String> getSsoX509Certificates() {
        // The live set: adding to it changes this configuration and its hash code.
        return ssoX509Certificates;
    }

    public void setSsoX509Certificates(Collection<String> ssoX509Certificates) {
        // Null becomes an empty set; otherwise the elements are copied, so the caller's collection
        // stays detached and duplicates collapse, e.g. [a, b, a] is stored as [a, b].
        this.ssoX509Certificates = ssoX509Certificates == null
                ? new LinkedHashSet<String>() : new LinkedHashSet<String>(ssoX509Certificates);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SAMLConfig)) {
            return false;
        }
        SAMLConfig other = (SAMLConfig) o;
        // Set.equals ignores order, so two configs with the same certificates in different order
        // are equal.
        return Objects.equals(aliasName, other.aliasName) && Objects.equals(ssoIssuer, other.ssoIssuer)
                && Objects.equals(ssoNameIDFormat, other.ssoNameIDFormat)
                && Objects.equals(ssoPostUrl, other.ssoPostUrl) && Objects.equals(ssoRedirectUrl, other.ssoRedirectUrl)
                && Objects.equals(ssoValidUntil, other.ssoValidUntil)
                && Objects.equals(ssoX509Certificates, other.ssoX509Certificates);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, including the mutable certificate set, so a config
        // used as a hash key must not change while it is stored.
        return Objects.hash(aliasName, ssoIssuer, ssoNameIDFormat, ssoPostUrl, ssoRedirectUrl, ssoValidUntil,
                ssoX509Certificates);
    }

    @Override
    public String toString() {
        // Shows only alias and issuer; URLs, validity and certificates stay out of the text.
        return "SAMLConfig[" + aliasName + ", " + ssoIssuer + "]";
    }
}
