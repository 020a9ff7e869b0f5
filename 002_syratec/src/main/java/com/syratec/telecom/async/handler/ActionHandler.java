/*
 * Steps the engine drives: send a request, then handle errors, timeouts and channel stops.
 */
package com.syratec.telecom.async.handler;

public interface ActionHandler<B> extends EventHandler<B> {
    public int sendRequest();

    public void onRequestError();

    public boolean onTimeout(long timerId);

    public boolean onStopChannel();
}
