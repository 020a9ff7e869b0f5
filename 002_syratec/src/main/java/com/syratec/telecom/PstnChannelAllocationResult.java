/*
 * Reports the outcome of picking a PstnChannel from a group: the channel if one was found, the
 * group, whether channels were in use, and an iterator handed to package code through reqIdx. Two
 * shared constants stand for results without a channel.
 */
package com.syratec.telecom;

import java.util.Collections;
import java.util.Iterator;

public class PstnChannelAllocationResult {
  private final String group;
  private final PstnChannel channel;
  private final boolean hasInUse;
  private final Iterator<String> resultIdx;

  /**
   * Must stay declared above ALL_IN_USE and NOT_REGISTERED, since static fields initialise in
   * order and those constants read it.
   */
  private static final Iterator<String> EMPTY_ITERATOR = 
          Collections.<String>emptyList().iterator();
  
  public PstnChannelAllocationResult(final PstnChannel channel,
          final String group) {
    // Both public constructors set hasInUse true; only NOT_REGISTERED has false.
    this(channel, group, true, EMPTY_ITERATOR);
  }
  
  public PstnChannelAllocationResult(final PstnChannel channel,
          final String group, final Iterator<String> resultIdx) {
    this(channel, group, true, resultIdx);
  }
  
  private PstnChannelAllocationResult(final PstnChannel channel,
          final String group, final boolean inUse, final Iterator<String> resultIdx) {
    this.channel = channel;
    this.hasInUse = inUse;
    this.group = group;
    this.resultIdx = resultIdx;
  }
  
  public static final PstnChannelAllocationResult ALL_IN_USE = new PstnChannelAllocationResult(null, "", true, EMPTY_ITERATOR);
  public static final PstnChannelAllocationResult NOT_REGISTERED = new PstnChannelAllocationResult(null, "", false, EMPTY_ITERATOR);

  public PstnChannel channel() {
    return channel;
  }

  public boolean hasInUse() {
    return hasInUse;
  }
  
  public String group() {
    return group;
  }

  Iterator<String> reqIdx() {
    return resultIdx;
  }
  
  @Override
  public String toString() {
    // No channel with hasInUse true, as in ALL_IN_USE, prints a busy group; NOT_REGISTERED prints
    // invalid request.
    return channel != null 
            ? channel + " from group " + group 
            : (hasInUse ? "busy group " + group : "invalid request");
  }

}
