package com.syratec.telecom;

/**
 * Gets incoming-call and call-drop events for a network channel.
 */
public interface NetworkListener extends ChannelListener {
  /**
   * @return the notification result, carrying the callId of the call
   */
  IncomingNotificationResult onIncomingCall(NetworkEvent event, CallData callData);

  void onCallDropped(NetworkEvent event, CallData callData);
}
