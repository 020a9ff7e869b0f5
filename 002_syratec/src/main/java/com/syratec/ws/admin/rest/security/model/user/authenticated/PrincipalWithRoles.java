package com.syratec.ws.admin.rest.security.model.user.authenticated;

import java.security.Principal;

/**
 * Principal
 */
public interface PrincipalWithRoles extends Principal {
  <T> T accept(AuthUserVisitor<T> visitor);

  /**
   * Callers branch on principal kind through this visitor, so a new principal type must add a
   * method here.
   */
  interface AuthUserVisitor<T> {
    T visitRegular(RegularPrincipalWithRoles regularPrincipalWithRoles);

    T visitSystem(SystemPrincipalWithRoles systemPrincipalWithRoles);
  }

  /**
   * check if the role attached to the principal
   *
   * @param role role to check
   * @return true if the role present in the principal
   */
  boolean isUserInRole(String role);

  /**
   * returns client id
   */
  String getClientId();
}
