package com.syratec.telecom.asterisk.ami;

/**
 * Listener for AMI connections.
 * Messages from AMI connection are sent to the listener in AMI reader thread.
 *
 */

public interface AMIListener {
   /**
    * Accept an event packet
    * @param connection AMI connection
    * @param event accepted event
    */
   public void onEvent(AMIConnection connection, AMIEvent event);
   
   /**
    * Accept a response packet
    * @param connection AMI connection
    * @param response accepted response
    */
   public void onResponse(AMIConnection connection, AMIResponse response);
   
   /**
    * Notify about stopping connection
    * (This method is called on connection stop for any reason).
    * @param connection AMI connection
    */
   public void onStop(AMIConnection connection);
}
