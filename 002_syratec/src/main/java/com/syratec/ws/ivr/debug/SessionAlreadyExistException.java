package com.syratec.ws.ivr.debug;

/**
 * Thrown when creating a debug session whose id is already registered.
 */
public class SessionAlreadyExistException extends DebugSessionException {
}
