/*
 * Two constants naming how a record field with a type error is handled.
 */
package com.syratec.cc.dataimport;

public enum DataTypeErrorProcessing {
    REPORT_AS_ERROR,
    TREAT_AS_BLANK
}
