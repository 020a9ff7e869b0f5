package com.syratec.inf.interfaces;

/**
 * The kinds of messaging clusters that carry the data services' messages.
 */
public enum DsMessagingClusterType {
    /**
     * This is currently the only constant, so a switch over this type has a single case.
     */
    KAFKA
}
