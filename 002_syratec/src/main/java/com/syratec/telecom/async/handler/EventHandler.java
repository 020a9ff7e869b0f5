/*
 * Receives one board event and returns an integer handling code.
 */
package com.syratec.telecom.async.handler;

public interface EventHandler<B> {
    public int onBoardEvent(B event);
}
