package com.syratec.ivr.common;

import java.util.Collection;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Set;

/**
 * Telephone keypad keys, plus DTMF_AUTO for "no key chosen: assign one automatically". Codes
 * follow the keypad order 1..9, 0, *, #; DTMF_AUTO sorts first.
 */
public enum DTMF {
    DTMF_AUTO(-1, ""),
    DTMF_1(1, "1"),
    DTMF_2(2, "2"),
    DTMF_3(3, "3"),
    DTMF_4(4, "4"),
    DTMF_5(5, "5"),
    DTMF_6(6, "6"),
    DTMF_7(7, "7"),
    DTMF_8(8, "8"),
    DTMF_9(9, "9"),
    /**
     * Code 10 rather than 0, so that 0 sorts after 9 as it sits on the keypad.
     */
    DTMF_0(10, "0"),
    DTMF_STAR(11, "*"),
    DTMF_HASH(12, "#");

    /**
     * Orders keys by code, so by keypad position.
     */
    public static final Comparator<DTMF> COMPARATOR = new Comparator<DTMF>() {
        @Override
        public int compare(DTMF o1, DTMF o2) {
            // Codes run from -1 to 12, so the difference cannot overflow.
            return o1.getCode() - o2.getCode();
        }
    };

    private final int code;
    private final String stringRepresentation;

    DTMF(int code, String stringRepresentation) {
        this.code = code;
        this.stringRepresentation = stringRepresentation;
    }

    public int getCode() {
        return code;
    }

    /**
     * The key as typed ("1", "*", "#"); empty for DTMF_AUTO.
     */
    public String getStringRepresentation() {
        return stringRepresentation;
    }

    /**
     * The key typed as the given string; DTMF_AUTO for null, empty or unknown strings.
     */
    public static DTMF getFromString(String value) {
        if (value != null && value.length() > 0) {
            for (DTMF dtmf : values()) {
                // DTMF_AUTO's empty representation is never matched, because empty input is turned
                // away above.
                if (dtmf.stringRepresentation.equals(value)) {
                    return dtmf;
                }
            }
        }
        return DTMF_AUTO;
    }

    /**
     * The keys of the given strings; strings that name no key are left out.
     */
    public static Set<DTMF> getFromStrings(String[] values) {
        Set<DTMF> result = EnumSet.noneOf(DTMF.class);
        for (String value : values) {
            DTMF dtmf = getFromString(value);
            // Unknown strings come back as DTMF_AUTO, so this check drops them too. A key given
            // twice appears once.
            if (dtmf != DTMF_AUTO) {
                result.add(dtmf);
            }
        }
        return result;
    }

    /**
     * The twelve keypad keys, without DTMF_AUTO.
     */
    public static DTMF[] getStandartValues() {
        // EnumSet iterates in declaration order, so the array is 1..9, 0, *, #.
        return EnumSet.complementOf(EnumSet.of(DTMF_AUTO)).toArray(new DTMF[0]);
    }

    /**
     * The keypad keys not among the used ones.
     */
    public static Set<DTMF> getFreeValues(Collection<DTMF> used) {
        // A new set each call, which the caller may change. A DTMF_AUTO in used has no effect,
        // since it is never in the set.
        Set<DTMF> free = EnumSet.complementOf(EnumSet.of(DTMF_AUTO));
        free.removeAll(used);
        return free;
    }

    @Override
    public String toString() {
        return stringRepresentation;
    }
}
