package com.syratec.cc.interfaces;

/**
 * The monitor types that the server knows.
 */
public enum MonitorType {

    OFF,
    BARGE_IN,
    SILENCE,
    WHISPERING
}
