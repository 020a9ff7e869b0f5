/*
 * Stand-in for the recorder platform's security library, which no registry serves: the members
 * that the recorder data-source client calls.
 */
package com.verint.platform.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds Authorization tokens: an HMAC-SHA256 of the request's method, path and a timestamp,
 * keyed with the API key's secret, sent with the key id and the timestamp.
 */
public final class VwtSecurity {

    private VwtSecurity() {
    }

    public static TokenBuilder tokenBuilder() {
        return new TokenBuilder();
    }

    public static final class TokenBuilder {
        private VwtRequest request;
        private String keyId;
        private String keyValue;

        public TokenBuilder forRequest(VwtRequest request) {
            this.request = request;
            return this;
        }

        public TokenBuilder withKey(String keyId, String keyValue) {
            this.keyId = keyId;
            this.keyValue = keyValue;
            return this;
        }

        public String createToken() {
            if (request == null || keyId == null || keyValue == null) {
                throw new IllegalStateException("request and key are required");
            }
            long timestamp = System.currentTimeMillis();
            String signed = request.getMethod().toUpperCase() + "\n" + request.getUrl() + "\n" + timestamp;
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(keyValue.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                String signature = Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
                return "VWT keyId=" + keyId + ",timestamp=" + timestamp + ",signature=" + signature;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
