package com.syratec.telecom;

/**
 * Runs onCallDropped separately from the caller.
 */
public class OnCallDroppedTask implements Runnable {
  NetworkEvent event;
  NetworkListener listener;
  CallData data;

  public OnCallDroppedTask(NetworkEvent event, NetworkListener listener,
          CallData data) {
    this.event = event;
    this.listener = listener;
    // the task works on its own copy of the call data
    this.data = new CallData(data);
  }

  @Override
  public void run() {
    this.listener.onCallDropped(event, data);
  }
}
