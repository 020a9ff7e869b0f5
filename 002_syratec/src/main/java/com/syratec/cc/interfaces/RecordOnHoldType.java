package com.syratec.cc.interfaces;

/**
 * A fixed choice among NONE, AGENT and NETWORK; code that switches on it must handle all three.
 */
public enum RecordOnHoldType {
    NONE,
    AGENT,
    NETWORK,
}
