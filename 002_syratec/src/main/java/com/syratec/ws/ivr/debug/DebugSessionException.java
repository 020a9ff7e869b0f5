/*
 * Checked base for debug session errors; it carries no message or state.
 */
package com.syratec.ws.ivr.debug;

public class DebugSessionException extends Exception {
}
