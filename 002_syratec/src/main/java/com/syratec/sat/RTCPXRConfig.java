package com.syratec.sat;

import java.util.Objects;

/**
 * Whether RTCP-XR reports are sent: as the level above says (inherited), or set here.
 */
public enum RTCPXRConfig {
    /**
     * The ids are the stored values; INHERITED has none, so a null stored value maps to it.
     */
    INHERITED(null, "Inherited"),
    DISABLED(0, "Disabled"),
    ENABLED(1, "Enabled");

    private final Integer id;
    private final String name;

    RTCPXRConfig(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The stored value; null for inherited. */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The config of the stored value; null and unknown values are inherited. */
    public static RTCPXRConfig getById(Integer id) {
        // Objects.equals matches null to INHERITED; e.g. 1 gives ENABLED, and an unknown 7 falls
        // through to INHERITED.
        for (RTCPXRConfig config : values()) {
            if (Objects.equals(config.id, id)) {
                return config;
            }
        }
        return INHERITED;
    }
}
