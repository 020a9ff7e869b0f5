/*
 * Model contract for a profile's roles and media settings: available and assigned roles, per-role
 * edit rights, and migration flags for the domain, the user and individual role names.
 */
package com.syratec.cc.ui.admin.node.userprofile;

import com.syratec.cc.ui.admin.scc.MediaModel;
import com.syratec.ui.mvc.Model;

import java.util.Collection;

public interface UserPermissionModel extends Model
{
	Collection<UserRole> getAvailableRoles();

	Collection<UserRole> getUserRoles();

	MediaModel getMediaModel();

	void addUserRoles(Collection<UserRole> roles);

	void removeUserRoles(Collection<UserRole> roles);
	
	boolean canEditRole(UserRole role);
	
	boolean isDomainMigratingToPhoenix();
	
	boolean isUserMigratingToPhoenix();
	
	boolean isNewUserRole(String roleName);
}
