/*
 * Carries the result of testing an auth profile: the profile id, the scheme and credentials a
 * client can place in an Authorization header, and a wait timeout for the test. Lombok generates
 * accessors, equals, hashCode, toString, both constructors and a builder, whose toBuilder starts
 * from an existing instance's values. The object kind is not stored but returned as a fixed
 * constant.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.HasId;
import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.Range;

/**
 * This model is returned after successfully performing an auth profile test operation.
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(
    name = "AuthProfileTestAction",
    description = "Represents a successful auth profile test operation response. " +
        "The data in this response allows clients to build the HTTP Authorization request header which contains the credentials to authenticate a user agent with a server using the following syntax: \"Authorization: {authenticationScheme} {credentials}\""
)
public class RAuthProfileTestAction implements RestModel, HasId, HasKind {

  /**
   * Fixed serialization version id; changing it makes previously serialized instances fail to
   * deserialize.
   */
  private static final long serialVersionUID = -5760603065325287366L;

  /**
   * These constants hold the JSON property names and are reused as the schema names of the
   * matching fields below.
   */
  public static final String AUTHENTICATION_SCHEME  = "authenticationScheme";
  public static final String CREDENTIALS            = "credentials";
  public static final String WAIT_TIMEOUT_MILLIS    = "waitTimeoutMillis";

  /**
   * Marked read-only in the schema, so the documented API treats the id as output only.
   */
  @Schema(
      name = "id",
      accessMode = Schema.AccessMode.READ_ONLY,
      description = "Holds auth profile id."
  )
  private String id;

  /**
   * Range accepts 100 to 60000 inclusive, so 50 or 90000 fails validation while 30000 passes. Like
   * other Bean Validation constraints it accepts null. The 30000 default appears only in the
   * schema, and the field itself starts as null.
   */
  @Schema(
      name = WAIT_TIMEOUT_MILLIS,
      description = "Holds the number of milliseconds before the test operation times out.",
      defaultValue = "30000"
  )
  @Range(min = 100, max = 60000)
  private Integer waitTimeoutMillis;

  /**
   * Read-only in the schema; its value is serialized through the enum's JSON value, for example
   * BEARER_TOKEN.
   */
  @Schema(
      name = AUTHENTICATION_SCHEME,
      accessMode = Schema.AccessMode.READ_ONLY,
      description = "Holds authentication scheme used by the auth profile. " +
          "<br/>" +
          "<p>Common authentication schemes include:</p>" +
          "<ul>" +
            "<li><strong>BASIC</strong></li>See&nbsp;<a class=\"external\" href=\"https://tools.ietf.org/html/rfc7617\" rel=\"noopener\">RFC 7617</a>, base64-encoded credentials." +
            "<li><strong>BEARER_TOKEN</strong></li>See&nbsp;<a class=\"external\" href=\"https://tools.ietf.org/html/rfc6750\" rel=\"noopener\">RFC 6750</a>, bearer tokens to access OAuth 2.0-protected resources" +
          "</ul>"
  )
  private RAuthenticationScheme authenticationScheme;

  @Schema(
      name = CREDENTIALS,
      accessMode = Schema.AccessMode.READ_ONLY,
      description = "<p>If the \"BASIC\" authentication scheme is used, the credentials are constructed like this:</p>" +
          "<ul>" +
          "<li>The username and the password are combined with a colon (<code>aladdin:opensesame</code>).</li>" +
          "<li>The resulting string is&nbsp;<a href=\"https://developer.mozilla.org/en-US/docs/Web/API/WindowBase64/Base64_encoding_and_decoding\">base64</a>&nbsp;encoded (<code>YWxhZGRpbjpvcGVuc2VzYW1l</code>).</li>" +
          "</ul>" +
          "<p>If the \"BEARER_TOKEN\" authentication scheme is used, the credentials will hold the access token such as a JSON Web Token (JWT).</p>"
  )
  private String credentials;


  /**
   * The kind is fixed per class rather than held in a field, so the builder and setters cannot
   * change it.
   */
  @Override
  public RObjectKind getKind() {
    return RObjectKind.AUTH_PROFILE_TEST_ACTION;
  }
}
