/*
 * Media parameters for a text-to-speech operation. They hold the text as a SecureValue and pass
 * type TTS and the digit settings to MediaParams.
 */
package com.syratec.telecom;

import com.syratec.inf.SecureValue;

/**
 * Parameters of a text-to-speech media operation.
 */
public class TTSParams extends MediaParams
{
  private static final String RCSID = "$Id$";

  private SecureValue speach;
  
  public TTSParams( SecureValue speach, int maxDigits, char[] termDigits, boolean clearDigitBuffer )
  {
    super( MediaParams.Type.TTS, maxDigits, termDigits, clearDigitBuffer );
    this.speach = speach;
  }

  /**
   * Ignores max digits and terminating digits, and does not clear the digit buffer.
   */
  public TTSParams( SecureValue speach )
  {
    this( speach, VoiceChannel.IGNORE_MAX_DIGITS, VoiceChannel.IGNORE_TERM_DIGITS, false );
  }
  

  public SecureValue getSpeach()
  {
    return speach;
  }
  
  @Override
  public String toString()
  {
    return "Speach: " + this.speach + ", " + super.toString();
  }
}
