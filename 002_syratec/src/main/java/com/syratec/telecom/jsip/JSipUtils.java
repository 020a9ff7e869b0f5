package com.syratec.telecom.jsip;

import com.syratec.telecom.jsip.impl.GenericHeaderImpl;

import java.security.SecureRandom;
import java.util.UUID;

import javax.sip.header.ExtensionHeader;
import javax.sip.header.Header;
import javax.sip.message.Message;

/**
 * Helpers of the SIP stack: identifiers for Call-ID, tags and nonces, hex encoding for digest
 * authentication, quoting of display names and reading extension headers as GenericHeader.
 */
public final class JSipUtils {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private JSipUtils() {
    }

    /** A globally unique Call-ID. */
    public static String generateCallId() {
        return UUID.randomUUID().toString();
    }

    /** A random From/To tag of 32 bits written in hex (RFC 3261 section 19.3). */
    public static String generateTag() {
        // Leading zeros are dropped and negative values give 8 digits, so a tag is 1 to 8 hex
        // characters; 0x00ab12cd gives "ab12cd".
        return Integer.toHexString(RANDOM.nextInt());
    }

    /** A random unique string, used as a client nonce. */
    public static String generateUniqueId() {
        // The two hex parts are joined with no separator and have varying lengths, so the result
        // cannot be split back into them.
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(System.nanoTime());
    }

    /** Lower-case hex of the bytes. */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }

    /** Escapes backslashes and double quotes so the text can stand inside a quoted-string. */
    public static String escapeQuotedString(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes must be doubled first. Otherwise the backslash added before each quote would
        // be doubled too, and a"b would become a\\"b instead of a\"b.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /** The named header of the message as a GenericHeader, or null when the message has none. */
    public static GenericHeader getGenericHeader(Message msg, String name) {
        Header hdr = msg.getHeader(name);
        if (hdr == null) {
            return null;
        }
        // A GenericHeader is returned as it is, while an ExtensionHeader is wrapped.
        if (hdr instanceof GenericHeader) {
            return (GenericHeader) hdr;
        }
        if (hdr instanceof ExtensionHeader) {
            return new GenericHeaderImpl((ExtensionHeader) hdr);
        }
        String text = hdr.toString();
        int colon = text.indexOf(':');
        // The value is the text after the first colon, trimmed of spaces and the line end. With no
        // colon, the whole text is used.
        return new GenericHeaderImpl(name, (colon < 0 ? text : text.substring(colon + 1)).trim());
    }
}
