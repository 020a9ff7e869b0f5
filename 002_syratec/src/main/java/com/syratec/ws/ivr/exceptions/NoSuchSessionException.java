/*
 * Checked exception with no message, signalling that a session id is unknown.
 */
package com.syratec.ws.ivr.exceptions;

public class NoSuchSessionException extends Exception {

}
