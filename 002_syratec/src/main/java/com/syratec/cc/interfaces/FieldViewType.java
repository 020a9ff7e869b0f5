package com.syratec.cc.interfaces;

/**
 * The field view types that the server knows.
 */
public enum FieldViewType {

    MULTI_LINE,
    LIST,
    SINGLE_LINE,
    BUTTONS,
    COMBOBOX
}
