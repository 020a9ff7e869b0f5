package com.syratec.telecom;

import java.io.Serializable;

/**
 * Represents time slot allocation on the voice bus of a telecom board. <br>
 * 
 * <br>
 * 
 * Note:<br>
 *  - frame range is [0..127]<br>
 *  - TimeSlot number is computed as stream * 128 + frame.<br>
 * 
 */
public class TimeSlot implements Comparable<Object>, Serializable 
{

  private static final long serialVersionUID = 1L;
  private final int number;
  private final int stream;
  private final int frame;
   
  public int getStream() 
  {
    return this.stream;
  }
  
  public int getFrame() 
  {
    return this.frame;
  }
  
  public int getTimeSlotNumber() 
  {
    return this.number;
  }

  /**
   * Instantiate new TimeSlot object.
   * 
   * @param id time slot number, split into stream (id / 128) and frame (id % 128)
   */
  public TimeSlot(int id) 
  {
    this.number = id;
    // A shift by 7 and a mask of 0x7F give id / 128 and id % 128 for non-negative ids. For example
    // 300 becomes stream 2 and frame 44.
    this.stream = number >> 7;
    this.frame = number & 0x7F;
  }
    
  /** Comparable implementation. */
  public int compareTo(TimeSlot ts)
  {
    if (this.number == ts.getTimeSlotNumber()) {
      return 0;
    } else if (this.number > ts.getTimeSlotNumber()) {
      return 1;
    } else {
      return -1;
    } 
  }

  /** Compare internal ts number value with supplied ts number value. */
  @Override
  public boolean equals(Object obj) {
    if (obj != null && obj instanceof TimeSlot && 
            this.number == ((TimeSlot)obj).getTimeSlotNumber()) {
      return true;   
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    return this.number;
  }
  
  @Override
  public String toString() {
    return "ts" + number + ":" + "[" + stream + "," + frame + "]";
  }

  /** Comparable implementation.    
   * */
  @Override
  public int compareTo(Object obj) {
    if (obj != null && obj instanceof TimeSlot) {
      TimeSlot ts = (TimeSlot) obj;
      if (this.number == ts.getTimeSlotNumber()) {
        return 0;
      } else if (this.number > ts.getTimeSlotNumber()) {
        return 1;
      }
    } 
    return -1;
  }
}
