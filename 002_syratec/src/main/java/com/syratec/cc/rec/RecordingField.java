package com.syratec.cc.rec;

/**
 * The fields by which call recordings are sorted and paged.
 */
public enum RecordingField {
    /**
     * The order of the constants sets their ordinals and their natural compareTo order.
     */
    CREATED,
    DURATION,
    NAME
}
