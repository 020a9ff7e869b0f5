package com.syratec.ws.ivr.debug;

/**
 * Thrown when no state arrives within the poll wait.
 */
public class TimeoutResponseException extends Exception {

}
