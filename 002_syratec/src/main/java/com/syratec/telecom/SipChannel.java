/*
 * Adds a settable link to the RtpChannel that carries this channel's media.
 */
package com.syratec.telecom;

public interface SipChannel 
       extends NetworkInterfaceChannel, StationChannel, InetChannel
{
  public RtpChannel getRtpChannel();

  public void setRtpChannel( RtpChannel rtpChannel );
}
