package com.syratec.cc.interfaces;

/**
 * The kinds of restriction that a contact field or call variable may have, and the display
 * formats that the format restrictions accept.
 */
public enum CRMFieldRestrictionType {
    /**
     * A field may carry several SET or MULTISET restrictions, one item each.
     */
    REQUIRED,
    MIN,
    MAX,
    REGEXP,
    PRECISION,
    SCALE,
    SET,
    MULTISET,
    DEFAULT_VALUE,
    CURRENCY_TYPE,
    DATE_FORMAT,
    TIME_FORMAT,
    TIME_PERIOD_FORMAT;

    /**
     * The arrays are shared; writing into an element changes the accepted formats for every user
     * of this enum.
     */
    public static final String[] DATE_FORMATS =
            {"yyyy-MM-dd", "MM/dd/yyyy", "MM-dd-yyyy", "MM-dd-yy", "MMM dd", "yyyy", "dd MMM", "dd-MM", "MM-dd"};

    public static final String[] TIME_FORMATS =
            {"HH:mm:ss.SSS", "HH:mm:ss", "HH:mm", "hh:mm a", "HH", "hh a", "H:mm", "h:mm a"};

    public static final String[] TIME_PERIOD_FORMATS =
            {"hh:mm:ss.SSS", "hh:mm:ss", "hh:mm", "hh", "mm:ss.SSS", "mm:ss", "mm", "ss.SSS", "ss", "SSS"};
}
