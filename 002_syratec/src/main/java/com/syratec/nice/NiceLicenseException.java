package com.syratec.nice;

/**
 * Saving would use more licenses of a kind than the domain has: total, used and asked tell by how
 * much.
 */
public class NiceLicenseException extends Exception {
    private static final long serialVersionUID = 1L;

    private final NiceLicense license;
    private final int total;
    private final int used;
    private final int asked;

    public NiceLicenseException(NiceLicense license, int total, int used, int asked) {
        // All three counts go into the message, so a log line alone shows the shortfall. The
        // getters give them to callers that report it.
        super(license + " licenses exceeded: total " + total + ", used " + used + ", asked " + asked);
        this.license = license;
        this.total = total;
        this.used = used;
        this.asked = asked;
    }

    public NiceLicense getLicense() {
        return license;
    }

    public int getTotal() {
        return total;
    }

    public int getUsed() {
        return used;
    }

    public int getAsked() {
        return asked;
    }
}
