/*
 * Local entity view of a user's main record, found by name through UserMainLocalHome. It gives the
 * domain, the partition and the UserLocal with the remaining user data, roles both as entities and
 * as RoleValue objects (getRoleValues and getIndividualRoleValues), role names as a set, and SAT
 * permissions and special permissions, the latter also as a set of SATSpecialPermission values.
 */
package com.syratec.inf.interfaces;

import com.syratec.sat.SATSpecialPermission;

import java.util.Collection;
import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the user main entity.
 */
public interface UserMainLocal extends EJBLocalObject, NamedIdObject<Long> {

    DomainLocal getDomain();

    Long getId();

    Collection<RoleValue> getIndividualRoleValues();

    Collection<RoleLocal> getIndividualRoles();

    String getName();

    PartitionLocal getPartition();

    Collection<RoleValue> getRoleValues();

    Collection<SatPermissionLocal> getSatPermissions();

    Collection<SatSpecialPermissionLocal> getSatSpecialPermissions();

    Set<SATSpecialPermission> getSatSpecialPermissionsSet();

    UserLocal getUser();

    Set<String> getUserRoles();
}
