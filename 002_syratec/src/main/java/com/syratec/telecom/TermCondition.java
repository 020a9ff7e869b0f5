package com.syratec.telecom;

/**
 * Contains the max silence and max time parameters in addition to
 * the media parameters.
 * Both maxSilence and maxTime are in milliseconds.
 * 
 * This class is base class. You need to instantiate concrete
 * play/record/getdigit params classes.
 */
public abstract class TermCondition extends MediaParams  
{
  private static final long serialVersionUID = -8945930950023108677L;

  private static final String RCSID = "$Id$";


  /** The maximum length of silence required to terminate play or record
   * operation in milliseconds. */
  private long maxSilence = -1;

  /** The maximum time of play/record operation in milliseconds.
   * When this amount of time elapses, operation is stopped. */
  private long maxTime = -1;

 /**
  * Constructor.
  * @param type the media operation type
  * @param maxSilence the max silence duration before termination (in ms)
  * @param maxTime the max operation duration before termination (in ms)
  * @param maxDigits the max number of accepted digits 
  * @param termDigits digits leading to termination
  * @param clearDigitBuffer clean digits buffer before play/record.
  */
  protected TermCondition( MediaParams.Type type, int maxSilence, int maxTime, int maxDigits, char[] termDigits, boolean clearDigitBuffer )
  {
    super( type, maxDigits, termDigits, clearDigitBuffer );
    this.maxSilence = maxSilence;
    this.maxTime = maxTime;
  }
  
  /**
   * Leaves both limits at -1, which means ignored.
   */
  protected TermCondition(MediaParams.Type type)
  {
      super(type);
  }
  
  /** The maximum length of silence required to terminate play or record operation.
    * @param maxSilence contains maximum silence in milliseconds. 
    */
  public void setMaxSilence( int maxSilence ) 
  {
    this.maxSilence = maxSilence;
  } 

  /**
   * Returns in milliseconds
   */
  public long getMaxSilence()
  {
    return maxSilence;
  }

  
  /**
   * In milliseconds.
   */
  public void setMaxTime( int maxTime )
  {
    this.maxTime = maxTime;
  }
  
  /**
   * Returns in milliseconds
   */
  public long getMaxTime()
  {
    return maxTime;
  }

  
  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append( super.toString() );
    // An ignored limit is printed as IGNORE, and any other value is printed with an ms suffix.
    sb.append( ", maxSilence=" + (maxSilence==VoiceChannel.IGNORE_MAX_SILENCE? "IGNORE" : maxSilence+"ms") );
    sb.append( ", maxTime=" + (maxTime==VoiceChannel.IGNORE_MAX_TIME? "IGNORE" : maxTime+"ms") );
    return sb.toString();
  }
  

}
