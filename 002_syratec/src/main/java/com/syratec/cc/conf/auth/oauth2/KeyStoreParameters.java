package com.syratec.cc.conf.auth.oauth2;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

import java.io.Serializable;

/**
 * A key store and the key in it that signs JWT assertions.
 */
@Value
@Builder(toBuilder = true)
@AllArgsConstructor
public class KeyStoreParameters implements Serializable {
    private static final long serialVersionUID = 1L;

    KeyStoreType keyStoreType;
    /** The name of the key store file, for showing. */
    String keyStoreName;
    /** The key store file, Base64 encoded. */
    String keyStoreContents;
    /**
     * Validation needs this or keyPassword to be non-blank. The type, name, provider and alias are
     * not checked.
     */
    String keyStorePassword;
    /** The security provider that reads the key store; empty for the default. */
    String provider;
    String keyAlias;
    String keyPassword;
}
