/*
 * Declares call control for a channel facing the network that also acts as a ChannelListener:
 * answering with an optional maximum duration, dialing in a direct or listener-based form, hanging
 * up, reading ANI, DNIS and SIP call id, and managing NetworkListener registrations.
 */
package com.syratec.telecom;

import com.syratec.telecom.interfaces.DialOperationListener;

public interface NetworkInterfaceChannel extends Channel, ChannelListener {
  
  boolean hasConnection();
  int acceptIncomingCall(final Long maxCallDuration);
  CallData dial(String dnis, String group, boolean useUID, int timeout,
          String umsPlayBackFile, int enableTblValue);

  int dial(final DialOperationListener dialResultListener,
          final DialParams dialParams);
  int hangUp();

  public String getANI();

  public String getDNIS();
  
  public void addListener(NetworkListener l);

  public void removeListener(NetworkListener l);

  public void removeAllListeners();

  public void removeAllListenersExcept(NetworkListener nl);

  public String getSipCallId();
}
