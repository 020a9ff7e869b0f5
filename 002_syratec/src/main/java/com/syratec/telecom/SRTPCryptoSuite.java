package com.syratec.telecom;

/**
 * SRTP SDES crypto suites (RFC 4568), with the master key and salt lengths in bytes.
 */
public enum SRTPCryptoSuite {
    /**
     * Every suite uses a 16-byte key and a 14-byte salt: 30 bytes, which base64 writes as 40
     * characters in the SDP key.
     */
    AES_CM_128_HMAC_SHA1_80(16, 14),
    AES_CM_128_HMAC_SHA1_32(16, 14),
    F8_128_HMAC_SHA1_80(16, 14);

    private final int masterKeyLength;
    private final int masterSaltLength;

    SRTPCryptoSuite(int masterKeyLength, int masterSaltLength) {
        this.masterKeyLength = masterKeyLength;
        this.masterSaltLength = masterSaltLength;
    }

    /** The suite's name as written in an SDP crypto attribute. */
    public String getName() {
        return name();
    }

    public int getMasterKeyLength() {
        return masterKeyLength;
    }

    public int getMasterSaltLength() {
        return masterSaltLength;
    }

    /** The suite of that SDP name, ignoring case, or null when it is not known. */
    public static SRTPCryptoSuite getByName(String name) {
        for (SRTPCryptoSuite suite : values()) {
            // A null name matches nothing, so null returns null.
            if (suite.name().equalsIgnoreCase(name)) {
                return suite;
            }
        }
        return null;
    }
}
