package com.syratec.ha;

/**
 * Where a domain runs: on its primary host or on its backup host.
 */
public enum DeploymentTarget {
    /**
     * The web host's HA status session answers PRIMARY for every domain.
     */
    PRIMARY,
    BACKUP
}
