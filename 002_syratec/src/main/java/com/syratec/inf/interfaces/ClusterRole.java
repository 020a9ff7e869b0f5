package com.syratec.inf.interfaces;

/**
 * The roles of server clusters, with the keys of their rows in the cluster role table.
 */
public enum ClusterRole {
    /**
     * The ids are the row keys of the stored roles; changing one breaks that mapping.
     */
    FSW(1L, true),
    VBE(2L, true),
    VFE(3L, true),
    SBC(4L, true),
    REGISTER(5L, true),
    WMS(6L, false),
    WCS(7L, false),
    WAS(8L, false),
    WDB(9L, false),
    TURN(10L, false),
    STUN(11L, false),
    DS_MESSAGING(12L, false),
    AUDIT_MESSAGING(13L, false),
    SIPREC_MONITORING(14L, false),
    TTS_DATABASE(15L, false);

    private final Long id;
    private final boolean voip;

    ClusterRole(Long id, boolean voip) {
        this.id = id;
        this.voip = voip;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name();
    }

    /** Whether farms of the given type need a cluster of this role. */
    public boolean requiredBy(FarmType farmType) {
        // Only the first five roles are voip, so only they are ever required, and only by voip
        // farm types.
        return voip && farmType.isVoip();
    }

    /**
     * @throws IllegalArgumentException for a key of no role
     */
    public static ClusterRole getById(Long id) {
        for (ClusterRole role : values()) {
            // role.id is never null, so a null id falls through to the exception instead of a
            // NullPointerException.
            if (role.id.equals(id)) {
                return role;
            }
        }
        throw new IllegalArgumentException("Unknown cluster role: " + id);
    }
}
