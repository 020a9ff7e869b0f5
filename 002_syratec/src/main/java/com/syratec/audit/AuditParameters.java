package com.syratec.audit;

/**
 * What the audit log records of the request that the current thread serves: where it came from.
 * The server sets it when a request comes in and clears it when the request is done.
 */
public final class AuditParameters {

    /**
     * One value per thread. A pooled thread keeps the last request's value until clear() runs, so
     * every set() needs a matching clear().
     */
    private static final ThreadLocal<AuditParameters> CURRENT = new ThreadLocal<AuditParameters>();

    private final String peerAddresses;

    /**
     * @param peerAddresses the addresses of the client, the first one first when the request passed
     *                      proxies, separated by commas
     */
    public AuditParameters(String peerAddresses) {
        this.peerAddresses = peerAddresses;
    }

    /** The parameters of the current thread's request, or null. */
    public static AuditParameters get() {
        return CURRENT.get();
    }

    public static void set(AuditParameters parameters) {
        CURRENT.set(parameters);
    }

    public static void clear() {
        // remove() drops the thread's entry outright, where set(null) would leave an empty one
        // behind.
        CURRENT.remove();
    }

    public String getPeerAddresses() {
        return peerAddresses;
    }
}
