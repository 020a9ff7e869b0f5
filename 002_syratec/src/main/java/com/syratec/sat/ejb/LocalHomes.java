package com.syratec.sat.ejb;

/**
 * The console's name for {@link com.syratec.inf.ejb.LocalHomes}: the same lookups of the local
 * homes, reached through this class.
 */
public final class LocalHomes extends com.syratec.inf.ejb.LocalHomes {

    /**
     * Private, so the class is used only through its inherited static lookups.
     */
    private LocalHomes() {
    }
}
