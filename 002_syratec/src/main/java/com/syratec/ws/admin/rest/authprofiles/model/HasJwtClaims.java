/*
 * Declares accessors for the JWT claim settings of an auth profile. These cover issuer, audience,
 * subject, lifetime in seconds, signature type and extra claims, with constants that hold each
 * property's name.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.ws.admin.rest.common.api.validation.Groups;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;

import javax.validation.constraints.NotNull;

public interface HasJwtClaims {

  String ISSUER          = "issuer";
  String AUDIENCE        = "audience";
  String SUBJECT         = "subject";
  String EXPIRES_IN_SEC  = "expiresInSec";
  String SIGNATURE_TYPE  = "signatureType";
  String CUSTOM_CLAIMS   = "customClaims";

  String getIssuer();

  /**
   * Only the audience carries a NotNull constraint, and only in the ForCreate validation group. It
   * must be set when validated for creation but may be null under other validation groups.
   */
  @Schema(
      name = AUDIENCE,
      required = true,
      description = "Specifies the audience for which the JWT is intended.",
      example = "https://api.einstein.ai/v2/oauth2/token"
  )
  @NotNull(groups = Groups.ForCreate.class)
  String getAudience();

  String getSubject();

  Integer getExpiresInSec();

  RSignatureType getSignatureType();

  /**
   * Extra claims are plain string-to-string pairs, so non-string claim values cannot be expressed
   * here.
   */
  Map<String,String> getCustomClaims();


  void setIssuer(String issuer);

  void setAudience(String audience);

  void setSubject(String subject);

  void setExpiresInSec(Integer expiresInSec);

  void setSignatureType(RSignatureType signatureType);

  void setCustomClaims(Map<String,String> customClaims);

}
