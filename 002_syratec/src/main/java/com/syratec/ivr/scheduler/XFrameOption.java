/*
 * Maps each frame option to its X-Frame-Options header value; only ALLOW_FROM uses the URL, which
 * it appends after a space.
 */
package com.syratec.ivr.scheduler;

public enum XFrameOption {
    DENY,
    SAME_ORIGIN,
    ALLOW_FROM;

    public String getHttpHeaderValue(String url) {
        switch(this) {
            case DENY:
                return "DENY";
            case SAME_ORIGIN:
                return "SAMEORIGIN";
            case ALLOW_FROM:
                return "ALLOW-FROM " + url;
        }
        // Reached only if a constant has no case in the switch above.
        throw new IllegalStateException("Unknown type: " + this);
    }
}
