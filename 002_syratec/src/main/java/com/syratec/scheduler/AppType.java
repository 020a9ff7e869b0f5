/*
 * Application ids with a number per constant; getByNumber scans every constant, so 2 gives REPORTS
 * and 3 throws IllegalArgumentException.
 */
package com.syratec.scheduler;

/**
 * Defines id of the application that uses a schedule type
 */
public enum AppType {
    SUM(1),
    REPORTS(2);

    private final long typeNumber;

    public static AppType getByNumber(long typeNumber) {
        for (AppType type : AppType.values()) {
            if (type.typeNumber == typeNumber) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid AppType id: " + typeNumber);
    }

    private AppType(long typeNumber) {
        this.typeNumber = typeNumber;
    }

    public long number() {
        return typeNumber;
    }
}
