package com.syratec.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of stored secrets (third-party passwords and tokens). The key is derived from
 * the passphrase in the system property {@value #KEY_PROPERTY}; the result is the random IV
 * followed by the AES/GCM cipher text.
 */
public final class EncryptingUtils {

    /**
     * System property that holds the passphrase of the AES key.
     */
    public static final String KEY_PROPERTY = "com.syratec.crypto.passphrase";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * This is a 12-byte IV, the usual GCM nonce size. doFinal appends the 128-bit tag to the
     * cipher text.
     */
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private EncryptingUtils() {
    }

    /**
     * @return null for null
     */
    public static byte[] encryptAES(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV is used per call, because GCM must not reuse an IV under one key.
            // The same text therefore encrypts differently each time.
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The layout is IV (12) followed by cipher text and tag. For example, 5 UTF-8 bytes
            // give 12 + 5 + 16 = 33 bytes.
            byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return result;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /**
     * @return null for null or empty data
     * @throws IllegalArgumentException when the data was not encrypted with this key
     */
    public static String decryptAES(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // There must be something after the IV. A wrong key or altered bytes fail the tag check in
        // doFinal.
        if (data.length <= IV_LENGTH) {
            throw new IllegalArgumentException("encrypted data too short");
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES decryption failed", e);
        }
    }

    private static SecretKeySpec key() throws GeneralSecurityException {
        // The key is read on every call, so changing the property changes the key, and older data
        // then no longer decrypts.
        String passphrase = System.getProperty(KEY_PROPERTY);
        if (passphrase == null || passphrase.isEmpty()) {
            throw new IllegalStateException("system property " + KEY_PROPERTY + " is not set");
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
        // The AES-128 key is the first 16 bytes of the passphrase's SHA-256 digest.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
