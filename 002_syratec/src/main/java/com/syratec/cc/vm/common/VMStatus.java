package com.syratec.cc.vm.common;

/**
 * The states of a voicemail.
 */
public enum VMStatus {
    /** Not listened to yet. */
    NEW,
    /** Listened to. */
    LISTENED,
    /** Kept as it is. */
    SAVED,
    /** Marked for removal. */
    DELETED
}
