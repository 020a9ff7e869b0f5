package com.syratec.cc.interfaces;

/**
 * The values of client app type.
 */
public enum ClientAppType {

    /**
     * Reordering these constants changes ordinal() and compareTo results.
     */
    JAVA,
    BOTH,
    WEB,
    NONE
}
