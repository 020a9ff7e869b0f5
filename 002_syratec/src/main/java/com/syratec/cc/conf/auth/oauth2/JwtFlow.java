package com.syratec.cc.conf.auth.oauth2;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

import java.util.Map;

/**
 * The JWT bearer flow: the token is got with a signed JWT assertion.
 */
@Value
@Builder(toBuilder = true)
@AllArgsConstructor
public class JwtFlow implements OAuth2Flow {
    private static final long serialVersionUID = 1L;

    /** The private key that signs the assertion, as PEM text; empty when a key store holds it. */
    String key;
    String issuer;
    /** The token endpoint, which the assertion is addressed to. */
    String audience;
    String subject;
    /** Seconds for which an assertion is valid. */
    int expiration;
    SignatureType signatureType;
    /**
     * Keys must be non-blank and not a registered claim name, and values non-blank; null means no
     * custom claims. Serializing needs a Serializable map instance, since Map itself is not
     * Serializable.
     */
    Map<String, String> customClaims;

    @Override
    public OAuth2FlowType getFlowType() {
        return OAuth2FlowType.JWT;
    }
}
