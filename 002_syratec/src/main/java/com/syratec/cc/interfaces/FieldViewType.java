package com.syratec.cc.interfaces;

/**
 * The values of field view type.
 */
public enum FieldViewType {

    /**
     * Reordering the constants changes their ordinal values.
     */
    MULTI_LINE,
    LIST,
    SINGLE_LINE,
    BUTTONS,
    COMBOBOX
}
