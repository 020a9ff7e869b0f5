package com.syratec.inf.ejb;

/**
 * Software releases that report folders are made for.
 */
public enum Release {
    R73(73),
    R74(74),
    R75(75),
    /**
     * Numbers jump from 75 to 80, so compare baseVersion values rather than counting steps between
     * constants.
     */
    R80(80);

    /** The release number, for ordering releases. */
    public final int baseVersion;

    Release(int baseVersion) {
        this.baseVersion = baseVersion;
    }
}
