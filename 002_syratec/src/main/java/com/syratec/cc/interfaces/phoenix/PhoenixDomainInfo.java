package com.syratec.cc.interfaces.phoenix;

import java.io.Serializable;

/**
 * Where a domain stands in its move to the new platform.
 */
@lombok.Getter
@lombok.Builder(toBuilder = true)
@lombok.ToString
public class PhoenixDomainInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long domainId;
    private final String domainName;
    /**
     * Without this default, a builder that never sets the state would leave it null. With it, the
     * state reads UNKNOWN_STATE.
     */
    @lombok.Builder.Default
    private final PhoenixMigrationState migrationState = PhoenixMigrationState.UNKNOWN_STATE;
    /** The move has been completed. */
    private final boolean migrated;
    /** Password policies are managed on the new platform only. */
    private final boolean pwdPolicyManagementDisabledInClassicAdmin;

    /**
     * False for UNKNOWN_STATE as well as NONMIGRATING.
     */
    public boolean isMigrating() {
        return migrationState == PhoenixMigrationState.MIGRATING;
    }
}
