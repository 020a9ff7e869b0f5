package com.syratec.cc.conf.auth.oauth2;

/**
 * The OAuth 2.0 flows by which an access token is got.
 */
public enum OAuth2FlowType {
    CLIENT_CREDENTIALS,
    /**
     * Its settings nest a ClientCredentialsFlow that holds the token URL and the client
     * credentials.
     */
    RESOURCE_OWNER_PASSWORD_CREDENTIALS,
    /** A JWT bearer assertion signed with a key given as text. */
    JWT,
    /** A JWT bearer assertion signed with a key from a key store. */
    JWT_KEYSTORE
}
