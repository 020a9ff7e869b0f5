package com.syratec.cc.interfaces.phoenix;

/**
 * The phoenix migration states that the server knows.
 */
public enum PhoenixMigrationState {

    UNKNOWN_STATE,
    NONMIGRATING,
    MIGRATING;

    public static PhoenixMigrationState getByState(Integer phoenixMigrationState) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
