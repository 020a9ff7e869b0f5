package com.syratec.cc.conf.auth.oauth2;

/**
 * The formats of key stores, by their names in {@link java.security.KeyStore}.
 */
public enum KeyStoreType {
    /**
     * The constant names are the KeyStore type names, so renaming one breaks that match.
     */
    JKS, JCEKS, PKCS11, PKCS12
}
