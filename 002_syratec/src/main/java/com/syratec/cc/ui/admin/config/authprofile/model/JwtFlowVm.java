/*
 * Immutable view model for JWT-based OAuth2 flow settings. It is created through a customised
 * Lombok builder that rejects a non-positive expiration and replaces null strings, claims and
 * signature type with defaults. Visitors reach it through accept.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.cc.conf.auth.oauth2.SignatureType;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Value
@lombok.Builder(builderClassName = "JwtFlowVmBuilder")
public class JwtFlowVm implements OAuth2FlowVm {

    private final String issuer;
    private final String audience;
    private final String subject;
    private final int    expiration;
    private final String privateKey;
    private final SignatureType signatureType;
    private final Map<String, String> customClaims;

    @Override
    public void accept(OAuth2FlowVisitor visitor) {
        visitor.visit(this);
    }

    public String getCustomClaimsText()
    {
        return getCustomClaimsText(customClaims);
    }

    /**
     * Serialises the map to JSON object text with Gson, e.g. {"scope":"read"}; an empty map gives
     * {}.
     */
    public static String getCustomClaimsText(Map<String, String> claims)
    {
        Gson gson = new Gson();
        return gson.toJson(claims);
    }

    public static class JwtFlowVmBuilder {

        // Validates the expiration and fills in defaults for missing values
        public JwtFlowVm build()
        {
            // An expiration of 0 or less throws IllegalArgumentException with the message
            // "expiration > 0" before any default is applied.
            Validate.isTrue(expiration > 0, "expiration > 0");

            // Defaults are written back into the builder's own fields, so a later build() on the
            // same builder sees them.
            if (customClaims == null)
                customClaims = Collections.emptyMap();

            if (signatureType == null)
                signatureType = SignatureType.RS256;

            // Null strings become "", so builder-made instances never return null for issuer,
            // audience, subject or privateKey.
            return new JwtFlowVm(StringUtils.defaultString(issuer),
                    StringUtils.defaultString(audience), StringUtils.defaultString(subject),
                    expiration, StringUtils.defaultString(privateKey),
                    signatureType, customClaims);
        }
    }
}
