package com.syratec.cc.conf.auth.oauth2;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

/**
 * The JWT bearer flow with the signing key taken from a key store.
 */
@Value
@Builder(toBuilder = true)
@AllArgsConstructor
public class JwtKeyStoreFlow implements OAuth2Flow {
    private static final long serialVersionUID = 1L;

    /**
     * A null jwtFlow fails validation as an empty audience, and null keyStoreParameters as empty
     * key store contents.
     */
    JwtFlow jwtFlow;
    KeyStoreParameters keyStoreParameters;

    @Override
    public OAuth2FlowType getFlowType() {
        return OAuth2FlowType.JWT_KEYSTORE;
    }
}
