/*
 * Model contract a skills tab reads and edits: the profile's current groups, the groups it could
 * have, and lookup of a full group by id.
 */
package com.syratec.cc.ui.admin.node.userprofile;

import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.ui.mvc.Model;

import java.util.Collection;

interface UserGroupModel extends Model
{
	Collection<UserGroupKeyValue> getUserGroups();

	Collection<UserGroupKeyValue> getAvailableUserGroups();

	void addUserGroup(UserGroupKeyValue userGroup);

	void removeUserGroup(UserGroupKeyValue userGroup);

	UserGroupFullValue getUserGroupById(Long id);
}
