/*
 * Wraps a SAMLConfig so it can be handled as a serializable object with an id and a name, and
 * every property accessor delegates straight to that one held config. The no-argument constructor
 * starts from a fresh SAMLConfig. The other constructor keeps the given reference, so setters here
 * change the caller's object as well. Identity comes from the alias name.
 */
package com.syratec.ws.admin.rest.domainsettings.sso.model;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.SAMLConfig;

import java.io.Serializable;

public class SAMLConfigDomain implements Serializable, NamedIdObject<String> {

    private static final long serialVersionUID = -4812260510213068597L;
    private SAMLConfig samlConfig;

    public SAMLConfigDomain() {
        this.samlConfig = new SAMLConfig();
    }

    /**
     * A null argument is stored as is, after which every delegating accessor fails with
     * NullPointerException.
     */
    public SAMLConfigDomain(SAMLConfig samlConfig) {
        this.samlConfig = samlConfig;
    }

    public String getAliasName() {
        return getSamlConfig().getAliasName();
    }

    public void setAliasName(String aliasName) {
        getSamlConfig().setAliasName(aliasName);
    }

    public String getSsoIssuer() {
        return getSamlConfig().getSsoIssuer();
    }

    public void setSsoIssuer(String ssoIssuer) {
        getSamlConfig().setSsoIssuer(ssoIssuer);
    }

    public Long getSsoValidUntil() {
        return getSamlConfig().getSsoValidUntil();
    }

    public void setSsoValidUntil(Long ssoValidUntil) {
        getSamlConfig().setSsoValidUntil(ssoValidUntil);
    }

    /**
     * Kept as plain URN text here, unlike the enum used on the REST side.
     */
    public String getSsoNameIDFormat() {
        return getSamlConfig().getSsoNameIDFormat();
    }

    public void setSsoNameIDFormat(String ssoNameIDFormat) {
        getSamlConfig().setSsoNameIDFormat(ssoNameIDFormat);
    }

    public String getSsoPostUrl() {
        return getSamlConfig().getSsoPostUrl();
    }

    public void setSsoPostUrl(String ssoPostUrl) {
        getSamlConfig().setSsoPostUrl(ssoPostUrl);
    }

    public String getSsoRedirectUrl() {
        return getSamlConfig().getSsoRedirectUrl();
    }

    public void setSsoRedirectUrl(String ssoRedirectUrl) {
        getSamlConfig().setSsoRedirectUrl(ssoRedirectUrl);
    }

    /**
     * Returns the alias name, the same as getName(), so renaming through setAliasName also changes
     * the id.
     */
    @Override
    public String getId() {
        return this.samlConfig.getAliasName();
    }

    @Override
    public String getName() {
        return this.samlConfig.getAliasName();
    }

    public SAMLConfig getSamlConfig() {
        return this.samlConfig;
    }

    public SAMLConfig setSamlConfig() {
        return this.samlConfig;
    }
}
