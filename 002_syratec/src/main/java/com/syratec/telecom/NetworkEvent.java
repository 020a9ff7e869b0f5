/*
 * Carries the details of a network-side call event: the channel, an optional group, the DNIS and
 * ANI numbers, and a map of extra variables that can be set after construction.
 */
package com.syratec.telecom;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public class NetworkEvent implements Serializable {
  private static final long serialVersionUID = -1265781761354854104L;

  private Channel channel = null;
  private String group = null;
  private String dnis = null;
  private String ani = null;
  /**
   * Starts as an immutable empty map, so getVars returns non-null unless setVars stores null;
   * adding to this default throws UnsupportedOperationException.
   */
  private Map<String, String> vars = Collections.emptyMap();

  /**
   * Leaves group null.
   */
  public NetworkEvent(Channel channel, String dnis, String ani) {
    this.channel = channel;
    this.dnis = dnis;
    this.ani = ani;
  }

  public NetworkEvent(Channel channel, String group, String dnis, String ani) {
    this.channel = channel;
    this.dnis = dnis;
    this.ani = ani;
    this.group = group;
  }

  public Map<String, String> getVars() {
    return vars;
  }

  public void setVars(Map<String, String> vars) {
    this.vars = vars;
  }

  public Channel getChannel() {
    return channel;
  }

  public String getDNIS() {
    return dnis;
  }

  public String getANI() {
    return ani;
  }

  public String getGroup() {
    return group;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof NetworkEvent)) {
      return false;
    }
    NetworkEvent ne = (NetworkEvent) other;
    // Compares ani, dnis and channel only, ignoring group and vars; the other event's three fields
    // must be non-null, since their equals is called.
    return ne.ani.equals(this.ani) && ne.dnis.equals(this.dnis)
            && ne.channel.equals(this.channel);
  }

  @Override
  public int hashCode() {
    // Combines the same three fields with bitwise AND after shifting two of them, so equal events
    // get equal hashes; all three must be non-null.
    return (ani.hashCode() << 8) & (dnis.hashCode() << 8) & channel.hashCode();
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer(32);
    sb.append("{networkEvent:channel=");
    sb.append(channel);
    sb.append(",group=");
    sb.append(group);
    sb.append(",dnis=");
    sb.append(dnis);
    sb.append(",ani=");
    sb.append(ani);
    sb.append("}");
    return sb.toString();
  }
}
