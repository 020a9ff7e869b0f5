package com.syratec.cc.conf.auth.oauth2;

import java.io.Serializable;

/**
 * The settings of one OAuth 2.0 flow.
 */
public interface OAuth2Flow extends Serializable {

    /**
     * Each implementation returns one fixed constant; JwtKeyStoreFlow returns JWT_KEYSTORE even
     * though it wraps a JwtFlow.
     */
    OAuth2FlowType getFlowType();
}
