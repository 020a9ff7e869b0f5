/*
 * Lists the outcomes that IncomingNotificationResult can carry as its cause for an incoming call.
 */
package com.syratec.telecom;

public enum IncomingCallAck {
  INCOMING_CALL_REJECTED,
  BUSY,
  INCOMING_CALL_ACCEPTED,
  INCOMING_CALL_REDIRECT,
  WRONG_PLATFORM
}
