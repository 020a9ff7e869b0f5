package com.syratec.cc.interfaces;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Campaign settings that live in the bits of a campaign's flags word, and the names of the
 * campaign states (0 not running, 1 running, 2 stopping, 3 starting).
 */
public interface CampaignAttributes {

    String STATE_NOT_RUNNING = "NOT_RUNNING";
    String STATE_RUNNING = "RUNNING";
    String STATE_STOPPING = "STOPPING";
    String STATE_STARTING = "STARTING";

    /** How an outbound campaign dials: flag bits 4 and 5. */
    enum DialingMode {
        /**
         * PROGRESSIVE sets bit 4, PREVIEW bit 5 and POWER both. Each mode's extents bit is
         * independent of its flag bits.
         */
        PREDICTIVE(0x00L, 36),
        PROGRESSIVE(0x10L, 38),
        PREVIEW(0x20L, 39),
        POWER(0x30L, 37);

        private static final long MASK = 0x30L;

        private final long bits;
        /** The bit of the domain's extents flags that enables the mode. */
        private final int extentsBit;

        DialingMode(long bits, int extentsBit) {
            this.bits = bits;
            this.extentsBit = extentsBit;
        }

        /** Whether a domain with these extents flags may use this mode. */
        public boolean isEnabled(long extentsFlags) {
            // For example PROGRESSIVE tests 1L << 38 of the extents word.
            return (extentsFlags & (1L << extentsBit)) != 0;
        }

        public static DialingMode getDialingMode(long flags) {
            long bits = flags & MASK;
            // The four modes cover every value of the two bits, so the loop always finds one.
            for (DialingMode mode : values()) {
                if (mode.bits == bits) {
                    return mode;
                }
            }
            return PREDICTIVE;
        }

        /** The flags with the mode bits replaced by those of mode. */
        public static long setFlags(long flags, DialingMode mode) {
            // For example flags 0x35 set to PREVIEW gives (0x35 & ~0x30) | 0x20 = 0x25; the other
            // bits stay.
            return (flags & ~MASK) | mode.bits;
        }
    }

    /** Whose disposition closes a conference call: flag bits 8 and 9. */
    enum ConferenceDispositioning {
        INITIATOR_DISPOSITION(0x000L),
        LAST_AGENT_DISPOSITION(0x100L),
        INITIATOR_DECIDES_WHO_DISPOSITION(0x200L);

        private static final long MASK = 0x300L;

        private final long bits;

        ConferenceDispositioning(long bits) {
            this.bits = bits;
        }

        public static ConferenceDispositioning getConferenceDispositioning(long flags) {
            long bits = flags & MASK;
            for (ConferenceDispositioning value : values()) {
                if (value.bits == bits) {
                    return value;
                }
            }
            // 0x300 matches no value and falls back to INITIATOR_DISPOSITION.
            return INITIATOR_DISPOSITION;
        }

        public static long setFlags(long flags, ConferenceDispositioning value) {
            return (flags & ~MASK) | value.bits;
        }
    }

    /**
     * The system dispositions that a campaign lets agents set: flag bits 10 to 15 stand for the
     * system dispositions -1 to -6.
     */
    final class CustomizedDispositons {

        private static final int FIRST_BIT = 10;
        private static final int COUNT = 6;

        private CustomizedDispositons() {
        }

        /**
         * Returns -1 first when several are set, and an empty list when none of bits 10 to 15 is
         * set.
         */
        public static Collection<Long> get(long flags) {
            Collection<Long> ids = new ArrayList<>();
            for (int i = 0; i < COUNT; i++) {
                if ((flags & (1L << (FIRST_BIT + i))) != 0) {
                    ids.add((long) -(i + 1));
                }
            }
            return ids;
        }

        /**
         * Clears all six bits first, so an id left out of dispositionIds ends up unset.
         * dispositionIds must not be null. Null, zero, positive and below -6 ids are ignored.
         */
        public static long set(long flags, Collection<Long> dispositionIds) {
            long result = flags;
            for (int i = 0; i < COUNT; i++) {
                result &= ~(1L << (FIRST_BIT + i));
            }
            for (Long id : dispositionIds) {
                if (id != null && id < 0 && id >= -COUNT) {
                    // FIRST_BIT - 1 - id maps -1 to bit 10 and -6 to bit 15.
                    result |= 1L << (FIRST_BIT - 1 - id.intValue());
                }
            }
            return result;
        }
    }
}
