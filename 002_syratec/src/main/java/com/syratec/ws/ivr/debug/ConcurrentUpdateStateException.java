/*
 * Thrown when a debug session's update poll is already in progress.
 */
package com.syratec.ws.ivr.debug;

public class ConcurrentUpdateStateException extends Exception {

}
