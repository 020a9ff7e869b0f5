/*
 * Immutable pair of a portal login URL and host name, with Lombok-generated equality and toString,
 * that builds auto-login links.
 */
package com.syratec.sat.customer;

import com.syratec.sat.AutoCoverage;
import com.syratec.util.StrUtils;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@AutoCoverage
@EqualsAndHashCode
@ToString
public class AppPortalItem {
  private final String loginUrl;
  private final String hostName;

  public AppPortalItem(String loginUrl, String hostName) {
    this.loginUrl = loginUrl;
    this.hostName = hostName;
  }


  /**
   * Appends "?username=" and the encoded user to loginUrl, and adds "&ticket=" and the encoded
   * ticket only when a ticket is given.
   */
  public String getAutoLoginUrl(String user, String ticket) {
    return loginUrl+"?username="+ StrUtils.urlEncode(user) + (ticket == null ? "" : "&ticket=" + StrUtils.urlEncode(ticket));
  }

  public String getLoginUrl() {
    return loginUrl;
  }

  public String getHostName() {
    return hostName;
  }
}
