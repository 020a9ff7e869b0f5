package com.syratec.cc.interfaces;

/**
 * The dial profile field view modes that the server knows.
 */
public enum DialProfileFieldViewMode {

    AGENT_CONFIG,
    DIAL_PROFILE_CONFIG,
    ALL_CRM
}
