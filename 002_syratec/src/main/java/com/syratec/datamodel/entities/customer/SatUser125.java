package com.syratec.datamodel.entities.customer;

import java.io.Serializable;

/**
 * A user of a domain with the state of the user's migration to the new platform, as the
 * operators' console reads and changes it.
 */
public class SatUser125 implements Serializable {
    /**
     * Fixed at 1; changing it makes instances serialized before unreadable.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long domainId;
    /**
     * A primitive int, so a new instance starts at 0 and null cannot be held.
     */
    private int phoenixMigrationState;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    /** The state, as kept in the database (see PhoenixMigrationState). */
    public int getPhoenixMigrationState() {
        return phoenixMigrationState;
    }

    public void setPhoenixMigrationState(int phoenixMigrationState) {
        this.phoenixMigrationState = phoenixMigrationState;
    }
}
