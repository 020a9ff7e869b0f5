package com.syratec.cc.interfaces;

/**
 * The values of disposition CCF source type.
 */
public enum DispositionCCFSourceType {

    /**
     * Reordering constants changes their ordinal() and compareTo order.
     */
    PREDEFINED_CAV,
    CONST
}
