package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: entity id.
 */
public class EntityId implements Serializable {

    private static final long serialVersionUID = 1L;

    private DispositionCCFSourceType type;
    private Long id;

    public EntityId() {
    }

    public DispositionCCFSourceType getType() {
        return type;
    }

    public Long getId() {
        return id;
    }

    public static EntityId createFor(EntityType entityType, @lombok.NonNull Long scriptId) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public enum EntityType {
        IVR
    }
}
