package com.syratec.inf.interfaces;

/**
 * When an agent gives a reason code: on going not ready, or on logging out.
 */
public enum ReasonCodeType {
    /**
     * The type of built-in code -1; LOGOUT is the type of -2.
     */
    NOT_READY,
    LOGOUT
}
