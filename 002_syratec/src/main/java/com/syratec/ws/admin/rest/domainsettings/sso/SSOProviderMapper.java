/*
 * Maps between the REST view of an SSO provider and SAMLConfigDomain. The provider's alias name
 * serves as its identity in both directions. A new provider starts from prepareDefaultItem, which
 * sets only the alias and a default NameID format; mergeForPatch then overlays whichever REST
 * fields are present.
 */
package com.syratec.ws.admin.rest.domainsettings.sso;

import com.syratec.ws.admin.rest.domainsettings.sso.model.RNameIDFormat;
import com.syratec.ws.admin.rest.domainsettings.sso.model.RSSOProvider;
import com.syratec.ws.admin.rest.domainsettings.sso.model.SAMLConfigDomain;

public class SSOProviderMapper {
    private SSOProviderMapper() {
    }

    public static RSSOProvider toRest(SAMLConfigDomain domain) {
        // The alias name fills both id and name. The stored NameID format string is turned into
        // its enum form by RNameIDFormat.fromValue.
        return RSSOProvider.builder()
                .id(domain.getAliasName())
                .name(domain.getAliasName())
                .issuer(domain.getSsoIssuer())
                .validUntil(domain.getSsoValidUntil())
                .ssoNameIDFormat(RNameIDFormat.fromValue(domain.getSsoNameIDFormat()))
                .ssoPostUrl(domain.getSsoPostUrl())
                .ssoRedirectUrl(domain.getSsoRedirectUrl())
                .build();
    }

    /**
     * Patch semantics: a null REST field keeps the current domain value. The domain object is
     * changed in place and returned. The alias and the certificate set are never touched here.
     */
    public static SAMLConfigDomain mergeForPatch(RSSOProvider restItem, SAMLConfigDomain domain) {
        if (restItem.getIssuer() != null) {
            domain.setSsoIssuer(restItem.getIssuer());
        }
        if (restItem.getSsoNameIDFormat() != null) {
            domain.setSsoNameIDFormat(restItem.getSsoNameIDFormat().toDomain());
        }
        if (restItem.getSsoPostUrl() != null) {
            domain.setSsoPostUrl(restItem.getSsoPostUrl());
        }
        if (restItem.getSsoRedirectUrl() != null) {
            domain.setSsoRedirectUrl(restItem.getSsoRedirectUrl());
        }
        if (restItem.getValidUntil() != null) {
            domain.setSsoValidUntil(restItem.getValidUntil());
        }
        return domain;
    }

    public static SAMLConfigDomain prepareDefaultItem(RSSOProvider restItem) {
        SAMLConfigDomain configDomain = new SAMLConfigDomain();
        // The REST name becomes the alias, which is the provider's id from then on.
        configDomain.setAliasName(restItem.getName());
        // Default NameID format for a new provider. A NameID format given in the request replaces
        // it during mergeForPatch.
        configDomain.setSsoNameIDFormat("urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
        return configDomain;
    }
}
