/*
 * System user principal whose user name, as passed to the base class, is composed as
 * nameWithoutDomainId + '%' + domainId; for example, "svc" and 7 give "svc%7". It keeps the name
 * without the domain id separately, along with its own set of special permissions. toBuilder feeds
 * the short name back to the builder, so build() composes the same full name again. Visitors reach
 * this type through visitSystem.
 */
package com.syratec.ws.admin.rest.security.model.user.authenticated;

import com.syratec.sat.SATSpecialPermission;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.google.common.base.Preconditions;

import java.util.Set;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Represents security context for system user authentication.
 */
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public final class SystemPrincipalWithRoles extends PrincipalWithRolesBase {

  /** This name has domain id substracted. */
  private final String nameWithoutDomainId;
  private final Set<SATSpecialPermission> specialPermissions;

  public SystemPrincipalWithRoles(
      Set<String> roles,
      String clientId,
      String nameWithoutDomainId,
      Long domainId,
      Set<SATSpecialPermission> specialPermissions) {
    // The super call must come first, so the full name is built before the null check on the next
    // line; a null domainId is not rejected and gives, e.g., "svc%null".
    super(roles, clientId, domainId,  nameWithoutDomainId + '%' + domainId);
    // checkNotNull returns its argument, or throws NullPointerException with this label if the
    // name is null.
    this.nameWithoutDomainId = Preconditions.checkNotNull(nameWithoutDomainId, "nameWithoutDomainId");
    // Collects into a new set, so later changes to the caller's set do not reach this principal.
    this.specialPermissions = NullSafe.stream(specialPermissions).collect(Collectors.toSet());
  }

  @Override
  public <T> T accept(AuthUserVisitor<T> visitor) {
    return visitor.visitSystem(this);
  }

  public static SystemPrincipalWithRolesBuilder builder() {
    return new SystemPrincipalWithRolesBuilder();
  }

  /**
   * Returns builder instance with defined fields.
   */
  public SystemPrincipalWithRolesBuilder toBuilder() {
    // The short name is passed here, not the full user name; passing "svc%7" would make build()
    // produce "svc%7%7".
    return new SystemPrincipalWithRolesBuilder()
            .roles(roles)
            .clientId(clientId)
            .nameWithoutDomainId(nameWithoutDomainId)
            .domainId(domainId)
            .specialPermissions(specialPermissions);
  }

  public String getNameWithoutDomainId() {
    return nameWithoutDomainId;
  }

  /**
   * Returns the set held by this object, not a copy.
   */
  public Set<SATSpecialPermission> getSpecialPermissions() {
    return specialPermissions;
  }

  /**
   * The setters only store values; every check happens when build() calls the public constructor.
   */
  public static class SystemPrincipalWithRolesBuilder {
    private Set<String> roles;
    private String clientId;
    private String nameWithoutDomainId;
    private Long domainId;
    private Set<SATSpecialPermission> specialPermissions;

    SystemPrincipalWithRolesBuilder() {
    }

    public SystemPrincipalWithRolesBuilder roles(Set<String> roles) {
      this.roles = roles;
      return this;
    }

    public SystemPrincipalWithRolesBuilder clientId(String clientId) {
      this.clientId = clientId;
      return this;
    }

    public SystemPrincipalWithRolesBuilder nameWithoutDomainId(String nameWithoutDomainId) {
      this.nameWithoutDomainId = nameWithoutDomainId;
      return this;
    }

    public SystemPrincipalWithRolesBuilder domainId(Long domainId) {
      this.domainId = domainId;
      return this;
    }

    public SystemPrincipalWithRolesBuilder specialPermissions(Set<SATSpecialPermission> specialPermissions) {
      this.specialPermissions = specialPermissions;
      return this;
    }

    /**
     * A missing nameWithoutDomainId fails here with NullPointerException, not when the setter is
     * called.
     */
    public SystemPrincipalWithRoles build() {
      return new SystemPrincipalWithRoles(roles, clientId, nameWithoutDomainId, domainId, specialPermissions);
    }

    public String toString() {
      return "SystemPrincipalWithRoles.SystemPrincipalWithRolesBuilder(roles=" + this.roles +
          ", clientId=" + this.clientId +
          ", nameWithoutDomainId=" + this.nameWithoutDomainId +
          ", domainId=" + this.domainId +
          ", specialPermissions=" + this.specialPermissions + ")";
    }
  }
}
