/*
 * Holds call-control constants shared by voice channel code; the class is final and its
 * constructor private, so it cannot be subclassed or instantiated.
 */
package com.syratec.telecom;

public final class VoiceChannelConstants {
    public static final char IGNORE_TERM_DIGIT = 'x';
    public static final char[] IGNORE_TERM_DIGITS = new char[] { IGNORE_TERM_DIGIT };
    public static final int IGNORE_MAX_DIGITS = -1;
    public static final int IGNORE_MAX_TIME = -1;
    public static final int IGNORE_MAX_SILENCE = -1;
    public static final boolean DEFAULT_CLEAR_DIGIT_BUFFER = true;
    
    public static final int DEFAULT_RINGS = 5;

    private VoiceChannelConstants()
    {
        return;
    }
}
