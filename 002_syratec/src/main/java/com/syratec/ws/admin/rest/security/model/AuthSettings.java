package com.syratec.ws.admin.rest.security.model;

import lombok.Builder;
import lombok.Value;

/**
 * Configuration of authentication bundle.
 */
@Value
@Builder
public class AuthSettings {
  /**
   * The constants are public so other code can refer to the default cookie names without building
   * an instance.
   */
  public static final String F9_SSO_TOKEN_COOKIE_HEADER = "f9-authToken";
  public static final String F9_TENANT_ID_COOKIE_HEADER = "f9-tenantId";

  /** Client ID cookie header. */
  @Builder.Default
  private String clientIdCookieHeaderName = defaultClientIdCookieHeaderName();

  /** SSO token cookie header name. */
  @Builder.Default
  private String ssoCookieHeaderName = defaultSsoCookieHeaderName();

  /** The tenant ID cookie header name. */
  @Builder.Default
  private String tenantIdCookieHeaderName = defaultTenantIdCookieHeaderName();

  private static String defaultClientIdCookieHeaderName() {
    return "clientId";
  }

  private static String defaultSsoCookieHeaderName() {
    return F9_SSO_TOKEN_COOKIE_HEADER;
  }

  private static String defaultTenantIdCookieHeaderName() {
    return F9_TENANT_ID_COOKIE_HEADER;
  }
}
