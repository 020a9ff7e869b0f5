/*
 * Declares getters and setters for the OAuth2 client credentials fields of an auth profile, plus
 * string constants that hold each property's name.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

/**
 * Accessors for the OAuth2 client credentials properties of an auth profile.
 */
public interface HasClientCredentials {

  String CLIENT_ID                 = "clientId";
  String CLIENT_SECRET             = "clientSecret";
  String ACCESS_TOKEN_URL          = "accessTokenUrl";
  String SCOPE                     = "scope";
  String USE_AUTHORIZATION_HEADER  = "useAuthorizationHeader";

  String getClientId();

  String getClientSecret();

  String getAccessTokenUrl();

  String getScope();

  /**
   * The flag is a boxed Boolean, so an implementation can hold null as a third state that is
   * distinct from false.
   */
  Boolean getUseAuthorizationHeader();


  void setClientId(String clientId);

  void setClientSecret(String clientSecret);

  void setAccessTokenUrl(String accessTokenUrl);

  void setScope(String scope);

  void setUseAuthorizationHeader(Boolean useAuthorizationHeader);

}
