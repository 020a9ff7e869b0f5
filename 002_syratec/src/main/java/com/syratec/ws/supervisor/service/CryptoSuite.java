/*
 * SRTP crypto suite names, listed in CodecParameters alongside its useSRTP flag.
 */
package com.syratec.ws.supervisor.service;

public enum CryptoSuite {
    AES_CM_128_HMAC_SHA1_80,
    AES_CM_128_HMAC_SHA1_32,
    F8_128_HMAC_SHA1_80
}
