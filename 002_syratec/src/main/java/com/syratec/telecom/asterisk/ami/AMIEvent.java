package com.syratec.telecom.asterisk.ami;

/**
 * Asterisk event
 *
 */

public class AMIEvent extends AMIPacket {
   /**
    * Creates event with given header 'Event:'.
    * @param name event name
    */
   public AMIEvent(String name) {
      // encode() then emits "Event: name" first.
      super("Event", name);
   }
}
