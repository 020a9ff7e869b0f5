/*
 * Exposes the local and remote socket addresses of a network channel.
 */
package com.syratec.telecom;

import java.net.InetSocketAddress;

public interface InetChannel {
  public InetSocketAddress getLocalAddress();

  public InetSocketAddress getRemoteAddress();
}
