/*
 * Lists the softphone types, each with a stored numeric id and a display name, and maps a stored
 * id back to its type.
 */
package com.syratec.sat;

import java.util.Objects;
import java.util.Optional;

/**
 * The softphones that stations and accounts can use, with their stored ids.
 */
public enum SoftphoneType {
    DEFAULT(0L, "Default"),
    WEBRTC(1L, "WebRTC"),
    SIP(2L, "SIP");

    private final Long id;
    private final String name;

    SoftphoneType(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A null or unknown id gives an empty Optional, never null and never DEFAULT, whose id is 0.
     */
    public static Optional<SoftphoneType> getById(Long id) {
        for (SoftphoneType type : values()) {
            if (Objects.equals(type.id, id)) {
                return Optional.of(type);
            }
        }
        return Optional.empty();
    }
}
