package com.syratec.telecom;

import com.syratec.util.NASFile;

import java.io.Serializable;

/**
 * Class to provide detailed result for record operation.
 * 
 */
public class RecordResultCause extends ResultCause implements Serializable 
{
  private static final long serialVersionUID = 1L;
  private DetectionSummary dsum = null;
  private long length = 0;
  private long recordingTime = 0;
  private boolean isRecordingInG711 = false;
  private NASFile file = null;


  /**
   * Takes its own copy of the detection counts, so later changes to the caller's summary do not
   * show here. A null summary leaves dsum null, and the count getters then return 0.
   */
  public RecordResultCause( int cause, DetectionSummary detSum, long length, long time )
  {
    super( cause );
    if( detSum != null )
      this.dsum = new DetectionSummary( detSum.getWordCount(), detSum.getDtmfCount(), detSum
          .getToneCount() );
    this.length = length;
    this.recordingTime = time;
  }

  public RecordResultCause( int cause, DetectionSummary detSum, NASFile file )
  {
    super( cause );
    if( detSum != null )
      this.dsum = new DetectionSummary( detSum.getWordCount(), detSum.getDtmfCount(), detSum
          .getToneCount() );
    this.file = file;
  }
  
  /**
   * Chains to the length/time constructor first, so the summary copy is made before the file is
   * attached.
   */
  public RecordResultCause( int cause, DetectionSummary detSum, long length, long time, NASFile file )
  {
    this(cause, detSum, length, time);
    this.file = file;
  }

  public RecordResultCause( int cause )
  {
    super( cause );
  }
  
  /**
   * Rebuilds from another result and swaps in a new file. The summary is copied again, while the
   * recording-in-G.711 flag is not carried over and starts false.
   */
  public RecordResultCause( RecordResultCause resultCause, NASFile file)
  {
    this(resultCause.getCause(), resultCause.getSummary(), resultCause.getLength(), resultCause.getRecordingTime(), file);
  }

  /**
   * Returns 0 when no detection summary was given, so callers need no null check.
   */
  public int getWordsCount()
  {
    if( dsum != null )
      return dsum.getWordCount();
    return 0;
  }

  public int getDtmfsCount()
  {
    if( dsum != null )
      return dsum.getDtmfCount();
    return 0;
  }

  public int getTonesCount()
  {
    if( dsum != null )
      return dsum.getToneCount();
    return 0;
  }

  public DetectionSummary getSummary()
  {
    return dsum;
  }

  /**
   * Returns recording length in bytes.
   */
  public long getLength()
  {
    return length;
  }

  public void setLength( long length )
  {
    this.length = length;
  }

  /**
   * Returns real duration of the recording time in milliseconds.
   * Real duration can be more then recording length because of silence intervals
   * which are detected but not written to the file due to trim of silence option.
   */
  public long getRecordingTime()
  {
    return recordingTime;
  }
  
  public void setRecordingTime( long time )
  {
    recordingTime = time;
  }
  
  public void setRecordingInG711(boolean value)
  {
    isRecordingInG711 = value;
  }
  
  /**
   * @return true if recording file is in g.711 format
   */
  public boolean isRecordingInG711()
  {
    return isRecordingInG711;
  }
  
  public NASFile getFile()
  {
    return file;
  }
  
  @Override
  public String toString()
  {
    // Length and time are both printed before the "ms" suffix, though the length getter reports
    // bytes.
    return super.toString() + ": " + (dsum!=null? dsum : "") + ", length(time)=" + length + " (" + recordingTime + ") ms." + (file!=null? " file: "+file : "");
  }

}
