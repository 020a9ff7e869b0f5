package com.syratec.cc.interfaces;

/**
 * The client app types that the server knows.
 */
public enum ClientAppType {

    JAVA,
    BOTH,
    WEB,
    NONE
}
