package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings
public enum RAuthenticationScheme implements DomainConvertable<String> {
  /**
   * See <a class="external" href="https://tools.ietf.org/html/rfc7617" rel="noopener">RFC 7617</a>,
   * for more information.
   */
  BASIC("BASIC", "Basic"),
  /**
   * See <a class="external" href="https://tools.ietf.org/html/rfc6750" rel="noopener">RFC 6750</a>,
   * for more information.
   */
  BEARER_TOKEN("BEARER_TOKEN", "Bearer");

  private static final Map<String, RAuthenticationScheme> CONSTANTS;
  private static final Map<String, RAuthenticationScheme> DOMAIN_SCHEME_TO_REST;

  private final String value;
  private final String domainScheme;

  static {
    CONSTANTS = new HashMap<>();
    DOMAIN_SCHEME_TO_REST = new HashMap<>();
    for (RAuthenticationScheme c : values()) {
      CONSTANTS.put(c.value, c);
      DOMAIN_SCHEME_TO_REST.put(c.domainScheme, c);
    }
  }

  RAuthenticationScheme(String value, String domainScheme) {
    this.value = value;
    this.domainScheme = domainScheme;
  }

  /**
   * The lookup is exact and case-sensitive: "Bearer" yields BEARER_TOKEN, while "bearer" or null
   * yields empty.
   */
  public static Optional<RAuthenticationScheme> fromDomain(String domainScheme) {
    return Optional.ofNullable(DOMAIN_SCHEME_TO_REST.get(domainScheme));
  }

  @JsonValue
  public String value() {
    return this.value;
  }

  @JsonCreator
  public static RAuthenticationScheme fromString(String string) {
    // Unlike fromDomain, an unmatched string here throws IllegalArgumentException instead of
    // returning an empty result.
    RAuthenticationScheme status = CONSTANTS.get(string);
    if (status == null) {
      throw new IllegalArgumentException(string + " has no corresponding value");
    }
    return status;
  }

  @Override
  public String toDomain() {
    return domainScheme;
  }
}
