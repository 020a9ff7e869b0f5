/*
 * Tree node for one user profile that prepares duplicates, renames through a copied value, reloads
 * profile attributes from the administrator and limits management by profile permissions. When a
 * duplicate is prepared, every role, field view and user group is marked as newly added and the
 * assigned users are dropped. On reload, each user group is given a default skill level.
 */
package com.syratec.cc.ui.admin.node.userprofile;

import com.syratec.cc.interfaces.FieldViewFullValue;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.ui.admin.AdminPermissionsUtils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.ComponentNodeBase;
import com.syratec.cc.ui.admin.node.ItemNodeBase;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.admin.nt.Messages;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.ui.UIUtils;
import com.syratec.util.DiffCollection;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;

import java.text.MessageFormat;

class UserProfileItemNode extends ItemNodeBase<UserProfileFullValue, UserProfileFullValue>
{
	private static final Logger LOG = new Logger(UserProfileItemNode.class);

	protected UserProfileItemNode(UserProfileFullValue nodeObject, ComponentNodeBase<UserProfileFullValue, UserProfileFullValue> parentNode,
			CCAdministrator adminstrator)
	{
		super(nodeObject, parentNode, adminstrator, "resources/images/nodes/UserProfile/16.png", "resources/images/nodes/UserProfile/16_lock.png");
		LOG.entering("<init>", new Object[]
		{ nodeObject, parentNode });
	}

	@Override
	protected void updateSpecificData(UserProfileFullValue dupe)
	{
		LOG.entering("updateSpecificData", new Object[]
		{ dupe });

		// -1 marks the copy as a new item without a stored id.
		dupe.setId(-1L);
		// The description is built before the name changes, so both use the original name; a
		// profile named Sales gives a description from Sales and a name from the copy caption
		// applied to Sales.
		dupe.setDescription(MessageFormat.format(Strings.TEXT_COPY_OF_USER_PROFILE, dupe.getName()));
		dupe.setName(MessageFormat.format(Strings.CAPTION_OBJECT_COPY, dupe.getName()));

		DiffCollection<FieldViewFullValue> fieldViews = dupe.getFieldViews();
		// Each current value is recorded as added and once-added, so the copy carries them as new
		// entries instead of as unchanged ones.
		fieldViews.getAdded().addAll(fieldViews.getValues());
		fieldViews.getOnceAdded().addAll(fieldViews.getValues());

		DiffCollection<RoleValue> roles = dupe.getRoles();
		roles.getAdded().addAll(roles.getValues());
		roles.getOnceAdded().addAll(roles.getValues());

		DiffCollection<UserGroupKeyValue> userGroups = dupe.getUserGroups();
		userGroups.getAdded().addAll(userGroups.getValues());
		userGroups.getOnceAdded().addAll(userGroups.getValues());

		// The copy starts with no users assigned.
		dupe.getUsers().clear();
	}

	@Override
	protected void rename(String newName)
	{
		LOG.entering("doRename", new Object[]
		{ newName });

		// The rename is applied to a serialized copy, so the node object keeps its old name until
		// saveItemNodeValue stores the change.
		UserProfileFullValue value = SerializableObject.copy(getNodeObject());
		value.setName(newName);
		saveItemNodeValue(value);
	}

	@Override
	protected UserProfileFullValue getEditNodeObject()
	{
		// Editing works on the node object itself, not on a copy.
		return getNodeObject();
	}

	@Override
	protected UserProfileFullValue doNodeObjectReloading() throws Exception
	{
		LOG.entering("doNodeObjectReloading");
		try
		{
			// The administrator returns the full attribute set for this profile.
			UserProfileFullValue value = getCCAdministrator().getUserProfileAttributes(getNodeObject());
			for (UserGroupKeyValue userGroup : value.getUserGroups())
			{
				// A loaded group without a stored level gets level 1, the same level that
				// SkillTabController gives new skills.
				if (userGroup.getAttributes().get("Level") == null)
				{
					userGroup.getAttributes().put("Level", 1L);
				}
			}
			return value;
		}
		catch (Exception e)
		{
			// The error is shown with the profile name and then rethrown, so callers still see the
			// reload fail.
			UIUtils.displayError(getCCAdministrator().getClientFrame(), MessageFormat.format(Messages.MSG_GET_USER_PROFILE_ATTRIBUTE, getName()), e, false);
			throw e;
		}
	}

	@Override
	public boolean isManagable()
	{
		// Managing requires both the base node's rules and editable-profile permission for this
		// object.
		return super.isManagable() && AdminPermissionsUtils.isProfileEditable(getNodeObject());
	}
}
