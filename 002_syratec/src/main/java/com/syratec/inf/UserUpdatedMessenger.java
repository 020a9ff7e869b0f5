package com.syratec.inf;

/**
 * Events about changes of users.
 */
public interface UserUpdatedMessenger {

    /**
     * Published when a user's phoenix migration state changes; the user's domain id is passed with
     * the user id.
     */
    void phoenixMigrationStateUpdated(Long userId, Long domainId);
}
