package com.syratec.cc.interfaces;

/**
 * Disposition settings that live in the bits of a disposition's flags word.
 */
public interface DispositionAttributes {

    /** What happens to the number after the disposition: flag bits 0 and 1. */
    enum DispositionType {
        FINAL(0x0L),
        REDIAL(0x1L),
        DND(0x2L),
        DNC(0x3L);

        /**
         * Two bits hold four types, so every pattern matches one and the FINAL fallback is never
         * reached.
         */
        private static final long MASK = 0x3L;

        private final long bits;

        DispositionType(long bits) {
            this.bits = bits;
        }

        /** The bits of this value in the flags word. */
        public long getBitMask() {
            return bits;
        }

        public static DispositionType getDispositionType(long flags) {
            long bits = flags & MASK;
            for (DispositionType type : values()) {
                if (type.bits == bits) {
                    return type;
                }
            }
            return FINAL;
        }

        public static long setFlags(long flags, DispositionType type) {
            // Clears bits 0 and 1 only, so other flags survive; example: 0x5 with DND gives 0x6.
            return (flags & ~MASK) | type.bits;
        }
    }

    /** What a DNC disposition puts on the do-not-call list: flag bits 2 and 3. */
    enum DNCParameters {
        PUT_ACTIVE_NUMBER_TO_DNC(0x0L),
        PUT_ACTIVE_NUMBER_TO_DNC_AND_FINALIZE_RECORD(0x4L),
        PUT_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD(0x8L);

        /**
         * Bits 2 and 3 both set (0xC) match no value and read as PUT_ACTIVE_NUMBER_TO_DNC.
         */
        private static final long MASK = 0xCL;

        private final long bits;

        DNCParameters(long bits) {
            this.bits = bits;
        }

        /** The bits of this value in the flags word. */
        public long getBitMask() {
            return bits;
        }

        public static DNCParameters getDNCParameters(long flags) {
            long bits = flags & MASK;
            for (DNCParameters parameters : values()) {
                if (parameters.bits == bits) {
                    return parameters;
                }
            }
            return PUT_ACTIVE_NUMBER_TO_DNC;
        }

        public static long setFlags(long flags, DNCParameters parameters) {
            // Bits outside 0xC are kept; example: 0x3 with
            // PUT_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD gives 0xB.
            return (flags & ~MASK) | parameters.bits;
        }
    }
}
