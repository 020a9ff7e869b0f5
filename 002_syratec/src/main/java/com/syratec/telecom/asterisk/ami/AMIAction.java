package com.syratec.telecom.asterisk.ami;

/**
 * Represents an asterisk action.
 */

public class AMIAction extends AMIPacket {
   /**
    * Creates action with given header 'Action:'
    * @param name action name
    */
   public AMIAction(String name) {
      // The type header is written as "Action" and the name as given, so encode() emits "Action:
      // name" first.
      super("Action", name);
   }
}
