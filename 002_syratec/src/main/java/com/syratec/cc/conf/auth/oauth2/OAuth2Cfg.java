/*
 * Wraps the single OAuth 2.0 flow of a profile as authentication settings of type OAUTH2.
 * Equality, hashing and the text form all come from the flow alone, so two settings objects match
 * exactly when their flows do.
 */
package com.syratec.cc.conf.auth.oauth2;

import com.syratec.cc.conf.auth.AuthCfg;
import com.syratec.cc.conf.auth.AuthType;

import java.util.Objects;

/**
 * OAuth 2.0 authentication settings: the flow that gets the access token.
 */
public final class OAuth2Cfg extends AuthCfg {
    private static final long serialVersionUID = 1L;

    private final OAuth2Flow oAuth2Flow;

    public OAuth2Cfg(OAuth2Flow oAuth2Flow) {
        this.oAuth2Flow = oAuth2Flow;
    }

    public OAuth2Flow getOAuth2Flow() {
        return oAuth2Flow;
    }

    @Override
    public AuthType getAuthType() {
        return AuthType.OAUTH2;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals also makes two settings with null flows equal, without a null
        // dereference.
        return o instanceof OAuth2Cfg && Objects.equals(oAuth2Flow, ((OAuth2Cfg) o).oAuth2Flow);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(oAuth2Flow);
    }

    @Override
    public String toString() {
        return "OAuth2Cfg[" + oAuth2Flow + "]";
    }
}
