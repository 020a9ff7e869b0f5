/*
 * Thrown when a debug session is already marked as failed before polling.
 */
package com.syratec.ws.ivr.debug;

public class DebugConnectionException extends DebugSessionException {

}
