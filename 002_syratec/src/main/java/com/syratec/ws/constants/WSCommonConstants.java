/*
 * Shared names of HTTP headers for a request's base URL and correlation id.
 */
package com.syratec.ws.constants;

public class WSCommonConstants {

  private WSCommonConstants() {
  }

  public static final String REQUEST_URL_HEADER = "X-Fe-Base-Url";

  public static final String REQUEST_CORRELATION_ID_HEADER = "X-Correlation-Id";
}
