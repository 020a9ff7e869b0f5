package com.syratec.inf.cdr.interfaces;

/**
 * Keys of the data attached to a call in its call detail record.
 */
public enum CallAttachedData {
    /** The contact fields changed during the call: a Map of field name to value. */
    AMP_FIELDS
}
