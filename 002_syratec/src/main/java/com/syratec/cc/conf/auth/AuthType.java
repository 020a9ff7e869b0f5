package com.syratec.cc.conf.auth;

/**
 * How requests that use an authentication profile authenticate.
 */
public enum AuthType {
    /** HTTP basic authentication with a user name and a password. */
    BASIC,
    /** An OAuth 2.0 access token, got by one of the flows of {@link com.syratec.cc.conf.auth.oauth2.OAuth2FlowType}. */
    OAUTH2,
    /** The stored settings cannot be read. */
    UNKNOWN
}
