package com.syratec.cc.conf.auth.oauth2;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

/**
 * The client credentials flow: the token is got with a client id and secret.
 */
@Value
@Builder(toBuilder = true)
@AllArgsConstructor
public class ClientCredentialsFlow implements OAuth2Flow {
    private static final long serialVersionUID = 1L;

    /**
     * Validation checks only authUrl, which must be an absolute URL with a host; the other fields
     * may be null.
     */
    String clientId;
    String clientSecret;
    /** The URL of the token endpoint. */
    String authUrl;
    String scope;
    CredentialsSupplyOption credentialsSupplyOption;

    @Override
    public OAuth2FlowType getFlowType() {
        return OAuth2FlowType.CLIENT_CREDENTIALS;
    }
}
