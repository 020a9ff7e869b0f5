package com.syratec.telecom.interfaces;

/**
 * RTP failures come as this TelecomException subtype, so callers can catch them apart from other
 * telecom errors.
 */
public class RtpException extends TelecomException {
       /** Constructor for the RtpException object
        *
        * @param  msg  description of Parameter
        */
       public RtpException(String msg) {
       		super( msg );
       }
}
