package com.syratec.inf.interfaces;

/**
 * SIP transports, with the values stored for them.
 */
public enum SIPTransport {
    UDP(0),
    TCP(1),
    TLS(2);

    /**
     * These values are what is stored, so changing one misreads the existing rows.
     */
    private final int dbValue;

    SIPTransport(int dbValue) {
        this.dbValue = dbValue;
    }

    public int getDbValue() {
        return dbValue;
    }

    /** The transport of the stored value; null for no value or an unknown one. */
    public static SIPTransport fromDbValue(Integer dbValue) {
        if (dbValue != null) {
            for (SIPTransport transport : values()) {
                // Compares after unboxing; the null check above keeps the unboxing from throwing.
                if (transport.dbValue == dbValue) {
                    return transport;
                }
            }
        }
        return null;
    }
}
