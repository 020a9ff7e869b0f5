package com.syratec.freedom;

import com.syratec.util.Base64;
import com.syratec.util.EncryptingUtils;

/**
 * Encrypts secrets stored as text (e.g. access tokens): AES as in {@link EncryptingUtils},
 * written as Base64.
 */
public final class Encrypter {

    private Encrypter() {
    }

    /**
     * @return null for null
     */
    public static String encrypt(String plain) {
        // Null stays null; empty text is encrypted like any other text.
        return plain == null ? null : Base64.encode(EncryptingUtils.encryptAES(plain));
    }

    /**
     * @return null for null or empty text
     * @throws IllegalArgumentException when the text was not encrypted with this key
     */
    public static String decrypt(String encrypted) {
        // Empty text is taken as no value, so it never reaches Base64 decoding.
        return encrypted == null || encrypted.isEmpty() ? null : EncryptingUtils.decryptAES(Base64.decode(encrypted));
    }
}
