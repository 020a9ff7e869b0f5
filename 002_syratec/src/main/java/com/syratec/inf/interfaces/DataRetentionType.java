package com.syratec.inf.interfaces;

/**
 * The kinds of domain data that are kept for a limited time, with their default retention.
 */
public enum DataRetentionType {
    /**
     * A value of -1 means keep for ever; the trash kinds default to 30 days.
     */
    RECORDINGS(Constants.INFINITY_INTEGER),
    RECORDINGS_TRASH(30),
    ATTACHMENTS(Constants.INFINITY_INTEGER),
    ATTACHMENTS_TRASH(30);

    /** Values shared by the retention settings. */
    public static final class Constants {
        /** Retention period meaning "keep for ever". */
        public static final Integer INFINITY_INTEGER = -1;

        private Constants() {
        }
    }

    private final Integer defaultValueDays;

    DataRetentionType(Integer defaultValueDays) {
        this.defaultValueDays = defaultValueDays;
    }

    /** The retention period, in days, when the domain sets none. */
    public Integer getDefaultValueDays() {
        // Check for INFINITY_INTEGER before using the value as a day count, since -1 is no period.
        return defaultValueDays;
    }
}
