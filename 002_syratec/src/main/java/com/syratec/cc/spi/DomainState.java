package com.syratec.cc.spi;

/**
 * Where a domain is on its host.
 */
public enum DomainState {
    /** The state could not be told. */
    UNKNOWN,
    /** The domain runs. */
    ACTIVE,
    /** The domain is being moved or handed over and takes no new work. */
    QUIESCING,
    /** The domain does not run on this host. */
    INACTIVE
}
