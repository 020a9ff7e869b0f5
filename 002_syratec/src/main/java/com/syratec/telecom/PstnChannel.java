package com.syratec.telecom;

/**
 * A PSTN call leg that joins network control, voice media and socket addresses.
 */
public interface PstnChannel extends NetworkInterfaceChannel, VoiceChannel, InetChannel {

  /**
   * Business (user), who has last connected to this channel
   */
  public String getBillingGroup();

  /**
   * the state of CCGW
   */
  public boolean isFarEndConnected();
}
