package com.syratec.inf.interfaces;

/**
 * The flag helpers of {@link com.syratec.util.FlagsUtil}, under the name the server interfaces
 * use.
 */
public final class FlagsUtil extends com.syratec.util.FlagsUtil {

    /**
     * The private constructor stops instances; use the inherited static helpers.
     */
    private FlagsUtil() {
    }
}
