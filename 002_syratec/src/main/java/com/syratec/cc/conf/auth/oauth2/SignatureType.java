package com.syratec.cc.conf.auth.oauth2;

/**
 * The algorithms that sign JWT assertions: RSA with SHA-256, SHA-384 or SHA-512.
 */
public enum SignatureType {
    /**
     * All three are RSA algorithms, so the signing key must be an RSA key.
     */
    RS256, RS384, RS512
}
