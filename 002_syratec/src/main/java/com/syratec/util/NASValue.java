package com.syratec.util;

import java.io.Serializable;

/**
 * One NAS (network storage) as seen from this host: its index, where it is mounted, and whether
 * it is local to this host.
 */
public class NASValue implements Serializable {

    private static final long serialVersionUID = 1L;

    public final long ID;
    public final String mount_point;
    public final boolean isLocal;

    public NASValue(long id, String mountPoint, boolean isLocal) {
        this.ID = id;
        this.mount_point = mountPoint;
        this.isLocal = isLocal;
    }

    @Override
    public String toString() {
        // For example "NAS 3 at /mnt/a (local)"; the suffix appears only for a local NAS.
        return "NAS " + ID + " at " + mount_point + (isLocal ? " (local)" : "");
    }
}
