package com.syratec.telecom.asterisk.ami;

/**
 * Exception signalling an AMI timeout.
 *
 */

public class AMITimeoutException extends Exception {
   /** Create exception without additional message. */
   public AMITimeoutException() {}
   /**
    * Create exception with message.
    * @param s explanation message
    */
   public AMITimeoutException(String s) {
      // The message passes through to Exception, where getMessage() returns it.
      super(s);
   }
}
