package com.syratec.dccom;

/**
 * Addressing of messages between data centers: the wildcards for "every data center" and
 * "every host".
 */
public final class DCComProvider {

    /**
     * Send to every data center.
     */
    public static final String DATACENTER_ALL = "*";

    /**
     * Send to every host of the addressed data centers.
     */
    public static final String HOST_ALL = "*";

    /**
     * Both wildcards are "*"; which one applies depends on the field it is put in.
     */
    private DCComProvider() {
    }
}
