package com.syratec.telecom;

import com.syratec.telecom.interfaces.DigitOperationListener;
import com.syratec.telecom.interfaces.PlayOperationListener;
import com.syratec.telecom.interfaces.RecordOperationListener;

import java.util.List;

/**
 * Interface to interact with voice channels.
 */
public interface VoiceChannel extends Channel 
{

  /** Ignore term digit.<p>
   * Value of the termDigit parameter which makes it ignored.
   */
  public static final char   IGNORE_TERM_DIGIT = 'x';
  
  /** Ignore term digits.<p>
   * Value of the termDigits parameter which makes it ignored.
   */
  public static final char[] IGNORE_TERM_DIGITS = VoiceChannelConstants.IGNORE_TERM_DIGITS;
  
  /** Ignore maxDigits.<p>
   * Value of the maxDigits parameter which makes it ignored. */
  public static final int IGNORE_MAX_DIGITS     = -1;

  /** Ignore maxTime.<p>
   * Value of the maxTime parameter which makes it ignored. */
  public static final int IGNORE_MAX_TIME       = -1;

  /** Ignore maxSilence.<p>
   * Value of the maxSilence parameter which makes it ignored. */
  public static final int IGNORE_MAX_SILENCE    = -1;

  /** Default value for the clearDigitBuffer parameter. */
  public final static boolean DEFAULT_CLEAR_DIGIT_BUFFER = true;
  
  public final static int DEFAULT_RINGS = 5;

  /**
   * Returns an int status code from the implementation.
   */
  public int playTone(int ton1, int ton2, int gain, int dura, int repeat);
  
  /** Play given tone */
  public int playTone(Tone tone, boolean insistMode);

  /**
   * Starts playing continuously given tones, for the period, or infinitely. Playing can be stopped with stopPlayingTone(). 
   * If a tone is already playing then, depending on the "forceInterrupt" argument,
   * this function may fail, which is indicated by the return value "-1", or the previous tone may be interrupted. 
   * @param tones List of tones
   * @param forceInterrupt If forceInterrupt is set, then the previous playing tone, if any, will be forcibly stopped, and new tone started.
   *                       Otherwise, an attempt to start a tone while another tone is playing will fail with error.
   * @param millisecondsDuration how long the tones shall play in milliseconds.
   * @return -1 means error, 1 means "started playing"
   */
  public int startPlayingTone(List<Tone> tones, boolean forceInterrupt, long millisecondsDuration);
  
  /**
   * Stops playing tone if such started by either startPlayingTone or by playTone with infinite repeat. 
   */
  public int stopPlayingTone();

  /**
   * Play voice prompt or tone in asynchronous way. As result, TerminationEvent is generated with full details.
   * @param playParams PlayParams contains Length, MaxTime and maxSilence
   */
  public void play(PlayOperationListener playOPListener, PlayParams playParams);

  /**
   * Records voice on the line until any condition specified in RecordParams is not satisfied.
   * As result, TerminationEvent is generated with full details.
   * @param recParams RecordParams contains min/max length, min/max time and maxSilence
   */
  public void record(RecordOperationListener recordOPListener, RecordParams recParams);

  /**
   * Gets dtmf digits from the line until any condition specified in GetDigitParams is not satisfied.
   * As result, TerminationEvent is generated with full details.
   * @param getDigitParams - GetDigitParams contains max digits and timeouts 
   */
  public void getDigits(DigitOperationListener digListener, GetDigitParams getDigitParams);
  
}
