package com.syratec.cc.interfaces;

/**
 * The values of dial profile field view mode.
 */
public enum DialProfileFieldViewMode {

    /**
     * Reordering constants changes their ordinal() and compareTo order.
     */
    AGENT_CONFIG,
    DIAL_PROFILE_CONFIG,
    ALL_CRM
}
