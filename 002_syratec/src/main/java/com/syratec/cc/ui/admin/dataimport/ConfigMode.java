package com.syratec.cc.ui.admin.dataimport;

/**
 * List configuration mode
 */
public enum ConfigMode {

    /**
     * Simple configuration.
     */
    BASIC,

    /**
     * Full configuration.
     */
    ADVANCED;
}
