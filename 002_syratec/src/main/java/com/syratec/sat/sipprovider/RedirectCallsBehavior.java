/*
 * Maps the redirect choice to bits 21 and 27 of a provider's long flags word. fromFlags reads the
 * behavior back from stored flags, and updateFlags writes it in by first clearing both redirect
 * bits and then OR-ing in this constant's mask.
 */
package com.syratec.sat.sipprovider;

import com.syratec.util.FlagsUtil;

import java.util.Arrays;
import java.util.Collection;

public enum RedirectCallsBehavior {
    INTERNAL_BACKBONE(0),
    REDIRECT_302(FlagsUtil.set(0L, 21)),
    REDIRECT_503(FlagsUtil.set(0L, 27)),
    ;

    /**
     * This must list the same indexes used for the masks above, because updateFlags clears only
     * these bits.
     */
    public static Collection<Long> getFlagIndexes() {
        return Arrays.asList(21L, 27L);
    }

    private final long flag;

    RedirectCallsBehavior(long flag) {
        this.flag = flag;
    }

    private boolean isSetIn(long flags) {
        return (flags & flag) != 0;
    }

    /**
     * REDIRECT_302 is tested first, so a word with both bits set reads as REDIRECT_302; with
     * neither bit set it falls back to INTERNAL_BACKBONE.
     */
    public static RedirectCallsBehavior fromFlags(long flags) {
        if (REDIRECT_302.isSetIn(flags)) {
            return REDIRECT_302;
        } else if (REDIRECT_503.isSetIn(flags)) {
            return REDIRECT_503;
        } else {
            return INTERNAL_BACKBONE;
        }
    }

    /**
     * INTERNAL_BACKBONE's mask is 0, so for it the result only has bits 21 and 27 cleared.
     */
    public long updateFlags(long flags) {
        // clear all redirect bits, then set the one belonging to this behavior
        return getFlagIndexes().stream()
                .reduce(flags, (flags1, index) -> FlagsUtil.unset(flags1, index.intValue()))
                | flag;
    }
}
