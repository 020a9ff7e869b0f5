package com.syratec.ha;

/**
 * Where a domain is in a switchover between its primary and backup hosts.
 */
public enum SwitchoverState {
    /** No switchover runs. */
    NONE,
    /** The domain stops taking new work before it is handed over. */
    QUIESCING,
    /** The domain is being handed over. */
    IN_PROGRESS,
    /** The domain runs on the other host. */
    COMPLETED,
    /** The switchover did not finish; the domain stays where it was. */
    FAILED
}
