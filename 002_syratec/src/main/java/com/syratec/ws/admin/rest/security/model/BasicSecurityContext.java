/*
 * Adapts a PrincipalWithRoles to the JAX-RS SecurityContext: the principal and role checks come
 * from the wrapped object, the secure flag is returned as stored, and the scheme is always BASIC.
 */
package com.syratec.ws.admin.rest.security.model;

import com.syratec.ws.admin.rest.security.model.user.authenticated.PrincipalWithRoles;

import javax.ws.rs.core.SecurityContext;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

@Value
@Builder
public class BasicSecurityContext implements SecurityContext {
  /**
   * Lombok adds a null check for this field in the constructor, so isUserInRole never dereferences
   * null.
   */
  @NonNull
  PrincipalWithRoles principalWithRoles;
  boolean secure;

  @Override
  public PrincipalWithRoles getUserPrincipal() {
    return principalWithRoles;
  }

  @Override
  public boolean isUserInRole(String role) {
    return principalWithRoles.isUserInRole(role);
  }

  @Override
  public boolean isSecure() {
    return secure;
  }

  @Override
  public String getAuthenticationScheme() {
    return SecurityContext.BASIC_AUTH;
  }
}
