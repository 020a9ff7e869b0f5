package com.syratec.ws.admin.rest.security.model.user.authenticated;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Common state of the authenticated principals: the granted roles, the client id, the domain id
 * and the user name, which is the principal's name.
 */
@Getter
@ToString
@EqualsAndHashCode
public abstract class PrincipalWithRolesBase implements PrincipalWithRoles {

  protected final Set<String> roles;
  protected final String clientId;
  protected final Long domainId;
  protected final String userName;

  /**
   * The roles are copied; null means no roles.
   */
  protected PrincipalWithRolesBase(Set<String> roles, String clientId, Long domainId, String userName) {
    // Later changes to the caller's set do not change the granted roles. ImmutableSet.copyOf
    // rejects null elements with a NullPointerException.
    this.roles = roles == null ? ImmutableSet.of() : ImmutableSet.copyOf(roles);
    this.clientId = clientId;
    this.domainId = domainId;
    this.userName = userName;
  }

  /**
   * The principal's name is always the user name; clientId and domainId play no part in it.
   */
  @Override
  public String getName() {
    return userName;
  }

  @Override
  public boolean isUserInRole(String role) {
    // This is an exact, case-sensitive match against the copied set; an empty set grants nothing.
    return roles.contains(role);
  }
}
