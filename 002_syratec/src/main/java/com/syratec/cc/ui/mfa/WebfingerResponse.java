/*
 * Immutable Lombok value holding the webfinger provider name and client app URL.
 */
package com.syratec.cc.ui.mfa;

import lombok.Value;

@Value
class WebfingerResponse {
  private String idp;
  private String clientAppUrl;

  public boolean isVccIdp() {
    return "VCC".equalsIgnoreCase(idp);
  }
}
