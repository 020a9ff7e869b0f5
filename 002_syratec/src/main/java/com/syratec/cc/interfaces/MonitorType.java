package com.syratec.cc.interfaces;

/**
 * The values of monitor type.
 */
public enum MonitorType {

    /**
     * Java serialization writes enum constants by name, so renaming one breaks values already
     * exchanged.
     */
    OFF,
    BARGE_IN,
    SILENCE,
    WHISPERING,
    FAKE
}
