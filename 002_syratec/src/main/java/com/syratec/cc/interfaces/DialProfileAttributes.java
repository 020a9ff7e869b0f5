package com.syratec.cc.interfaces;

import com.syratec.cc.campaign.interfaces.AsapQueryOrder;

/**
 * Dial profile settings that live in the bits of a profile's flags word, and the defaults of a
 * new profile.
 */
public final class DialProfileAttributes {

    /** Start of the dialing window of the basic mode: 8:00, in ms after midnight. */
    public static final long BASIC_MODE_START_TIME = 8L * 60 * 60 * 1000;

    /** End of the dialing window of the basic mode: 21:00, in ms after midnight. */
    public static final long BASIC_MODE_STOP_TIME = 21L * 60 * 60 * 1000;

    /**
     * A new profile includes the primary number (bit 23; a profile must include one of bits 23 to
     * 25), dials it first and takes the domain's ANI for callbacks.
     */
    public static final long DEFAULT_FLAGS = 1L << 23;

    private DialProfileAttributes() {
    }

    /** In which order the numbers of a record are dialed: flag bits 26 to 28. */
    public enum DialingOrder {
        PRIMARY_ALT1_ALT2(0),
        PRIMARY_ALT2_ALT1(1),
        ALT1_PRIMARY_ALT2(2),
        ALT1_ALT2_PRIMARY(3),
        ALT2_PRIMARY_ALT1(4),
        ALT2_ALT1_PRIMARY(5);

        private static final int SHIFT = 26;
        /**
         * Three bits hold codes 0 to 5; codes 6 and 7 match no constant and read back as
         * PRIMARY_ALT1_ALT2.
         */
        public static final long MASK = 0x7L << SHIFT;

        private final long bitMask;

        DialingOrder(int code) {
            // Example: ALT1_PRIMARY_ALT2, code 2, gives 2 << 26 = 0x8000000.
            this.bitMask = (long) code << SHIFT;
        }

        public long getBitMask() {
            return bitMask;
        }

        public static DialingOrder getDialingOrder(long flags) {
            long bits = flags & MASK;
            for (DialingOrder order : values()) {
                if (order.bitMask == bits) {
                    return order;
                }
            }
            return PRIMARY_ALT1_ALT2;
        }
    }

    /** Which ANI a queue callback shows: flag bits 40 and 41. */
    public enum QcbAniOption {
        /**
         * Zero bits mean the domain ANI, so a profile with neither bit set uses it.
         */
        DEFAULT_DOMAIN_ANI(0L),
        INBOUND_CMP_DNIS(1L << 40),
        SPECIFIED_ANI(1L << 41);

        /**
         * Both bits set matches no option and reads back as DEFAULT_DOMAIN_ANI.
         */
        public static final long MASK = 3L << 40;

        private final long bitMask;

        QcbAniOption(long bitMask) {
            this.bitMask = bitMask;
        }

        public long getBitMask() {
            return bitMask;
        }

        public static QcbAniOption getOption(long flags) {
            long bits = flags & MASK;
            for (QcbAniOption option : values()) {
                if (option.bitMask == bits) {
                    return option;
                }
            }
            return DEFAULT_DOMAIN_ANI;
        }
    }

    /** The order of the records dialed in ASAP mode: flag bits 42 and 43 hold the AsapQueryOrder ordinal. */
    public static final class AsapQueryOrderHelper {

        private static final int SHIFT = 42;
        private static final long MASK = 0x3L << SHIFT;

        private AsapQueryOrderHelper() {
        }

        public static AsapQueryOrder getFromFlags(long flags) {
            // Example: bit 43 alone gives ordinal 2; when fromOrdinal returns null, FIFO is used.
            AsapQueryOrder order = AsapQueryOrder.fromOrdinal((int) ((flags & MASK) >>> SHIFT));
            return order == null ? AsapQueryOrder.FIFO : order;
        }

        public static long toFlags(AsapQueryOrder order, long flags) {
            // Clears bits 42 and 43 first so the old order leaves no trace; only ordinals 0 to 3
            // fit, and a null order throws.
            return (flags & ~MASK) | ((long) order.ordinal() << SHIFT);
        }
    }
}
