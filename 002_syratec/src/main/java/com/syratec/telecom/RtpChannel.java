/*
 * Contract for a channel that carries RTP media. It exchanges SDP through offer and the two accept
 * forms, one returning an int and one reporting to a listener, and also stops media, relays
 * digits, and takes a quality listener and codec profile.
 */
package com.syratec.telecom;

import com.syratec.telecom.interfaces.RtpOperationListener;
import com.syratec.telecom.interfaces.RtpQualityStatsListener;
import com.syratec.telecom.sdp.Sdp;

public interface RtpChannel extends IvrChannel, InetChannel
{

  public Sdp offer( String callId, Sdp sdpOffer );

  public int accept( Sdp sdp );

  public void accept( RtpOperationListener operationListener, Sdp sdp, String callId );

  public void stopRtp();

  public int relayDigits( String digits, int volume );

  public void setQualityListener( RtpQualityStatsListener qualityListener );

  public void setCodecProfile( CodecProfile codecProfile );

}
