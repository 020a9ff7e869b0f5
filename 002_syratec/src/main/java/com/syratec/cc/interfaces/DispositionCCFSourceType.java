package com.syratec.cc.interfaces;

/**
 * The disposition c c f source types that the server knows.
 */
public enum DispositionCCFSourceType {

    PREDEFINED_CAV,
    CONST
}
