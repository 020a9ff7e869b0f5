/*
 * Wraps an integer outcome code for an operation on an event-driven channel. Codes 1 to 4 name the
 * termination condition that was reached, zero is success, and negative codes are failures.
 * Equality and hash depend only on the code, so a shared instance from a static factory equals a
 * freshly constructed one with the same code. causeToString turns the code into its constant name
 * for toString.
 */
package com.syratec.telecom;

import java.io.Serializable;

/**
 * General reason for the result of the call to each method which
 * use event driven model.
 */
public class ResultCause implements Serializable
{
  private static final String RCSID = "$Id$";
  public static final int CAUSE_MAX_TIME = 4;
  public static final int CAUSE_MAX_SILENCE = 3;
  public static final int CAUSE_MAX_DIGITS = 2;
  public static final int CAUSE_TERM_DIGIT = 1;

  public static final int CAUSE_OK = 0;
  public static final int CAUSE_INTERCEPT = -1;
  public static final int CAUSE_HARDWARE_ERROR = -2;
  public static final int CAUSE_TIMEOUT = -3;
  /** Requested operation is not supported for this channel. */
  public static final int CAUSE_UNSUPPORTED = -4;
  /** Channel is busy doing another operation and cannot do this */
  public static final int CAUSE_BUSY = -5;
  /**
   * For transferring performed by transfer method, this cause
   * indicates that there are no agents for transfer.
   */
  public static final int CAUSE_EMPTY = -6;
  /** Not enough licences to perform operation. */
  public static final int CAUSE_OUT_OF_LICENSE = -7;
  
  /** Some error in TTS engine configuration or environment. */
  public static final int CAUSE_TTS_ERROR = -8;

  /**
   * Set once in the constructor and never changed, since there is no setter; any int is accepted,
   * including values that match none of the constants.
   */
  private int cause;

  public ResultCause( int cause )
  {
    this.cause = cause;
  }

  public int getCause()
  {
    return cause;
  }

  /**
   * Compares only the code, so a subclass such as RecordResultCause with the same code equals a
   * plain ResultCause whatever its extra fields hold.
   */
  @Override
  public boolean equals( Object obj )
  {
    if( obj != null && obj instanceof ResultCause )
    {
      return this.getCause() == ( (ResultCause) obj ).getCause();
    }
    return false;
  }
  
  @Override
  public int hashCode()
  {
    // Returning the code itself keeps hashCode consistent with equals.
    return this.getCause();
  }

  @Override
  public String toString()
  {
    return causeToString( cause );
  }

  /**
   * Shared instances handed out by the factories below, so every call returns the same object.
   * CAUSE_EMPTY has no shared instance or factory and must be built with the constructor.
   */
  private static final ResultCause maxTime = new ResultCause( CAUSE_MAX_TIME );
  private static final ResultCause maxSilence = new ResultCause( CAUSE_MAX_SILENCE );
  private static final ResultCause maxDigits = new ResultCause( CAUSE_MAX_DIGITS );
  private static final ResultCause termDigits = new ResultCause( CAUSE_TERM_DIGIT );
  private static final ResultCause OK = new ResultCause( CAUSE_OK );
  private static final ResultCause intercept = new ResultCause( CAUSE_INTERCEPT );
  private static final ResultCause hardwareError = new ResultCause( CAUSE_HARDWARE_ERROR );
  private static final ResultCause timeout = new ResultCause( CAUSE_TIMEOUT );
  private static final ResultCause unsupported = new ResultCause( CAUSE_UNSUPPORTED );
  private static final ResultCause busy = new ResultCause( CAUSE_BUSY );
  private static final ResultCause outOfLicense = new ResultCause( CAUSE_OUT_OF_LICENSE );
  private static final ResultCause ttsError = new ResultCause( CAUSE_TTS_ERROR );

  public static ResultCause maxTime()
  {
    return maxTime;
  }  
  public static ResultCause maxSilence()
  {
    return maxSilence;
  }
  public static ResultCause maxDigits()
  {
    return maxDigits;
  }
  public static ResultCause termDigits()
  {
    return termDigits;
  }
  public static ResultCause OK()
  {
    return OK;
  }
  public static ResultCause intercept()
  {
    return intercept;
  }
  public static ResultCause hardwareError()
  {
    return hardwareError;
  }
  public static ResultCause timeout()
  {
    return timeout;
  }
  public static ResultCause unsupported()
  {
    return unsupported;
  }
  public static ResultCause busy()
  {
    return busy;
  }
  public static ResultCause outOfLicense()
  {
    return outOfLicense;
  }
  public static ResultCause ttsError()
  {
    return ttsError;
  }
  
  /**
   * Maps each known constant to its name. Any other value falls to default; for example, 9 gives
   * "CAUSE UNKNOWN (9)".
   */
  public static String causeToString( int cause )
  {
    switch( cause )
    {
      case CAUSE_MAX_TIME:
        return "CAUSE_MAX_TIME";
      case CAUSE_MAX_SILENCE:
        return "CAUSE_MAX_SILENCE";
      case CAUSE_MAX_DIGITS:
        return "CAUSE_MAX_DIGITS";
      case CAUSE_TERM_DIGIT:
        return "CAUSE_TERM_DIGIT";
      case CAUSE_OK:
        return "CAUSE_OK";
      case CAUSE_INTERCEPT:
        return "CAUSE_INTERCEPT";
      case CAUSE_HARDWARE_ERROR:
        return "CAUSE_HARDWARE_ERROR";
      case CAUSE_TIMEOUT:
        return "CAUSE_TIMEOUT";
      case CAUSE_UNSUPPORTED:
        return "CAUSE_UNSUPPORTED";
      case CAUSE_BUSY:
        return "CAUSE_BUSY";
      case CAUSE_EMPTY:
        return "CAUSE_EMPTY";
      case CAUSE_OUT_OF_LICENSE:
        return "CAUSE_OUT_OF_LICENSE";
      case CAUSE_TTS_ERROR:
        return "CAUSE_TTS_ERROR";
      default:
        return "CAUSE UNKNOWN (" + String.valueOf( cause ) + ")";
    }
  }

}
