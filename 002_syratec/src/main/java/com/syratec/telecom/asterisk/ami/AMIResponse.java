package com.syratec.telecom.asterisk.ami;

/**
 * Asterisk response.
 * This class is for responses named 'Success' or 'Error'.
 *
 */

public class AMIResponse extends AMIPacket {
   /** Flag for success or error packet. */
   private final boolean success;
   
   /**
    * Constructs packet with success or error response type.
    * @param success true if 'Success' or false if 'Error'.
    */
   public AMIResponse(boolean success) {
      // Only two names can exist. Parsed responses keep no other original name text.
      super("Response", success ? "Success" : "Error");
      this.success = success;
   }

   /**
    * Get success or error code for the packet.
    * @return true if packet contains 'Success' or false if 'Error'.
    */
   public final boolean isSuccess() {
      return success;
   }
}
