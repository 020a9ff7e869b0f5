package com.syratec.cc.conf.auth.oauth2;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

/**
 * The resource owner password credentials flow: the token is got with a user's name and password
 * and the client's credentials.
 */
@Value
@Builder(toBuilder = true)
@AllArgsConstructor
public class ResourceOwnerPasswordCredentialsFlow implements OAuth2Flow {
    private static final long serialVersionUID = 1L;

    /**
     * Only this part's authUrl is validated, and a null value here fails as an empty URL. The user
     * name and password are not checked.
     */
    ClientCredentialsFlow clientCredentials;
    String username;
    String password;

    @Override
    public OAuth2FlowType getFlowType() {
        return OAuth2FlowType.RESOURCE_OWNER_PASSWORD_CREDENTIALS;
    }
}
