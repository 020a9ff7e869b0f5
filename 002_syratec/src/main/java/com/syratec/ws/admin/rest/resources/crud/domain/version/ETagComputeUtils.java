package com.syratec.ws.admin.rest.resources.crud.domain.version;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Digests used as entity tags (versions).
 */
public final class ETagComputeUtils {

    private ETagComputeUtils() {
    }

    /**
     * Returns the MD5 digest of the bytes as 32 lowercase hex digits.
     */
    public static String getMd5Digest(byte[] bytes) {
        // Equal bytes always give the same tag, so a tag changes only when the bytes change.
        return DigestUtils.md5Hex(bytes);
    }
}
