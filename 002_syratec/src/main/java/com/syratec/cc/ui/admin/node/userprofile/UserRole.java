/*
 * Exposes a RoleValue with its permission descriptions, a granted state for each permission that
 * can be read and set, and an isNew flag.
 */
package com.syratec.cc.ui.admin.node.userprofile;

import com.syratec.inf.interfaces.RoleValue;

import java.util.List;

public interface UserRole {
	RoleValue getRoleValue();
	List<UserPermissionDescription> getPermissions();
	boolean isPermissionGranted(UserPermissionDescription permission);
	void setPermissionGranted(UserPermissionDescription permission, boolean granted);
	boolean isNew();
}
