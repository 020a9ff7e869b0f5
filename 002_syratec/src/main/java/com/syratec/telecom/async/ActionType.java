/*
 * Names the kinds of channel operations, one active handler per kind.
 */
package com.syratec.telecom.async;

public enum ActionType {
    DIAL,
    GET_DIGIT,
    ACCEPT,
    PLAY,
    RECORD,
    ANALYZE,
    PLAY_TONE
}
