package com.syratec.cc.interfaces;

/**
 * The disposition types that the server knows.
 */
public enum DispositionType {

    REDIAL,
    DND,
    FINAL
}
