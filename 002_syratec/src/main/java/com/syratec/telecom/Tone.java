/*
 * Immutable tone made of two frequencies and a duration. A tone with both frequencies at zero
 * counts as silence, as in the default ringing cadence of 440+480 Hz for 2000 ms followed by 4000
 * ms of silence.
 */
package com.syratec.telecom;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Describe single tone.
 */
public class Tone 
{
    /** Frequency in HZ */
    public final int frequency1;
    /** Frequency in HZ */
    public final int frequency2;
    /** Duration in msec */
    public final int duration;

    public Tone(int freq1, int freq2, int duration)
    {
        this.frequency1 = freq1;
        this.frequency2 = freq2;
        this.duration = duration;
    }
    
    /**
     * The same list object is returned on every call, so changes made by one caller are seen by
     * all later callers.
     */
    private static final ArrayList<Tone> defaultRingingTone =  new ArrayList<Tone>( 
            Arrays.asList(new Tone[] { new Tone(440, 480, 2000), new Tone(0, 0, 4000) }) );
    
    public static ArrayList<Tone> getDefaultRingingTone()
    {
        return defaultRingingTone;
    }
    
    @Override
    public String toString()
    {
    	// Formats a tone as, for example, "440+480/2000".
    	return frequency1 + "+" + frequency2 + "/" + duration;
    }
    
    public boolean isSilence()
    {
    	return (frequency1 == 0 && frequency2 == 0);
    }
    
    
}
