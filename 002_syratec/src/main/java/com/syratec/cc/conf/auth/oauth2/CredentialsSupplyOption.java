package com.syratec.cc.conf.auth.oauth2;

/**
 * Where the client id and secret go in a token request.
 */
public enum CredentialsSupplyOption {
    /** In an HTTP basic Authorization header. */
    INTO_HTTP_AUTH_HEADER,
    /** As form parameters of the request body. */
    INTO_REQUEST_BODY
}
