/*
 * Regular user principal that adds a permission bit set to the roles, client id, domain id and
 * user name held by the base class. The builder accepts permissions either as a BitSet or as a
 * boolean array, which it converts to a BitSet. toBuilder copies the current fields into a new
 * builder and passes along the same BitSet object. getPermissionsAsFlagsArray converts the bit set
 * back into a fixed-length array, and visitors reach this type through visitRegular.
 */
package com.syratec.ws.admin.rest.security.model.user.authenticated;

import com.google.common.annotations.VisibleForTesting;

import java.util.BitSet;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.apache.commons.lang.Validate;

/**
 * Represents regular user authentication context
 *
 */
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public final class RegularPrincipalWithRoles extends PrincipalWithRolesBase {

  /**
   * May be null if permissions were never set or were given as a null or empty array, and
   * getPermissions then returns null.
   */
  private final BitSet permissions;

  private RegularPrincipalWithRoles(
      Set<String> roles,
      String clientId,
      Long domainId,
      String userName,
      BitSet permissions) {
    super(roles, clientId, domainId, userName);
    this.permissions = permissions;
  }

  @Override
  public <T> T accept(AuthUserVisitor<T> visitor) {
    return visitor.visitRegular(this);
  }

  @VisibleForTesting
  boolean[] getPermissionsAsFlagsArray(int flagsLength) {
    return bitSetToBool(permissions, flagsLength);
  }

  /**
   * Returns null for a null set; otherwise returns exactly flagsLength entries, with true at each
   * set bit, e.g. bits {1,3} with length 5 give [false,true,false,true,false].
   */
  private static boolean[] bitSetToBool(BitSet bits, int flagsLength) {
    if (bits == null) return null;

    // length() is the highest set bit plus one, so a bit at index flagsLength or beyond fails here
    // with IllegalArgumentException rather than as an array index error in the loop.
    Validate.isTrue(bits.length() <= flagsLength, "bits.length() <= flagsLength");
    boolean[] flags = new boolean[flagsLength];
    // nextSetBit visits only set bits and returns -1 after the last one, which ends the loop.
    for (int i = bits.nextSetBit(0); i != -1; i = bits.nextSetBit(i + 1))
      flags[i] = true;
    return flags;
  }

  /**
   * Factory method for builder pattern.
   */
  public static RegularPrincipalWithRolesBuilder builder() {
    return new RegularPrincipalWithRolesBuilder();
  }

  /**
   * Returns builder instance with defined fields.
   */
  public RegularPrincipalWithRolesBuilder toBuilder() {
    return new RegularPrincipalWithRolesBuilder()
            .roles(roles)
            .clientId(clientId)
            .domainId(domainId)
            .userName(userName)
            .permissions(permissions);
  }

  /**
   * Returns set of necessary permissions.
   */
  public BitSet getPermissions() {
    return permissions;
  }

  /**
   * Builder class for {@link RegularPrincipalWithRoles}.
   */
  public static class RegularPrincipalWithRolesBuilder {
    private Set<String> roles;
    private String clientId;
    private Long domainId;
    private String userName;
    private BitSet permissions;

    public RegularPrincipalWithRolesBuilder permissions(boolean[] flags) {
      return permissions(boolToBitSet(flags));
    }

    private static BitSet boolToBitSet(boolean[] flags) {
      // An empty array becomes null, not an empty BitSet, so it reads back the same as no
      // permissions at all.
      if (flags == null || flags.length == 0) return null;
      BitSet bits = new BitSet(flags.length);
      // set(i, false) clears the bit, so trailing false entries do not count toward length():
      // [true,false,false] gives length 1.
      for (int i = 0; i < flags.length; i++)
        bits.set(i, flags[i]);
      return bits;
    }

    public RegularPrincipalWithRolesBuilder permissions(BitSet bits) {
      this.permissions = bits;
      return this;
    }

    /**
     * Package-private, so code outside this package obtains a builder through builder() or
     * toBuilder().
     */
    RegularPrincipalWithRolesBuilder() {
    }

    public RegularPrincipalWithRolesBuilder roles(Set<String> roles) {
      this.roles = roles;
      return this;
    }

    public RegularPrincipalWithRolesBuilder clientId(String clientId) {
      this.clientId = clientId;
      return this;
    }

    public RegularPrincipalWithRolesBuilder domainId(Long domainId) {
      this.domainId = domainId;
      return this;
    }

    public RegularPrincipalWithRolesBuilder userName(String userName) {
      this.userName = userName;
      return this;
    }

    public RegularPrincipalWithRoles build() {
      return new RegularPrincipalWithRoles(roles, clientId, domainId, userName, permissions);
    }

    public String toString() {
      return "RegularPrincipalWithRoles.RegularPrincipalWithRolesBuilder(roles=" + this.roles +
              ", clientId=" + this.clientId +
              ", domainId=" + this.domainId +
              ", userName=" + this.userName +
              ", permissions=" + this.permissions + ")";
    }
  }
}
