/*
 * Backs the dialog that edits a user profile, working on one value object that records what was
 * added and removed. The constructor wraps the profile's roles, each with its own copy of the
 * permission flags, and decides which of two optional feature models exists. onValueChanged
 * repoints or rebuilds the helper models for each new value. createNewValue collects the role
 * flags, feature settings, CRM criteria, selected features and media settings back into the value,
 * and can ask the user to confirm first. createSubscription keeps users and skills in step with
 * cache events until closeSubscription removes its listeners, and most mutators end with
 * notifyListeners.
 */
package com.syratec.cc.ui.admin.node.userprofile;

import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.FieldViewFullValue;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.interfaces.UserProfileKeyValue;
import com.syratec.cc.interfaces.phoenix.PhoenixMigrationState;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.AdminPermissionsUtils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.crm.CriteriaManager;
import com.syratec.cc.ui.admin.fieldview.FieldViewsModel;
import com.syratec.cc.ui.admin.nice.NiceFeatureModelImpl;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialogModel;
import com.syratec.cc.ui.admin.scc.MediaModel;
import com.syratec.cc.ui.admin.user.UserSelectionModel;
import com.syratec.cc.ui.admin.user.UsersListModificationException;
import com.syratec.cc.ui.admin.user.UsersListModificationFailure;
import com.syratec.cc.ui.admin.verint.VerintFeatureController;
import com.syratec.cc.ui.admin.verint.VerintFeatureModel;
import com.syratec.cc.ui.admin.verint.VerintPackagesFeatureModel;
import com.syratec.cc.ui.common.FieldViewUtils;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.utils.StringComparator;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.helper.Validator;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserTimeZone;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.nice.NiceFeature;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.xml.bind.JAXBException;

import org.apache.commons.collections15.CollectionUtils;

/**
 * One value object serves three editing interfaces, and each membership change goes through the
 * value's diff collections (added, removed, once added), so the saved value carries these diffs.
 */
final class UserProfileDialogModel
	extends ItemNodeDialogModel<UserProfileFullValue> 
	implements UserPermissionModel, UserGroupModel, UserSelectionModel {

	private static final long serialVersionUID = 1L;
	
	private static final Logger LOG = new Logger(UserProfileDialogModel.class);
	
	private FieldViewsModel fieldViewsModel;
	/**
	 * Each wrapper keeps its own flag copy, and createNewValue writes them into one array in list
	 * order, so when two roles map the same flag index, the later role in this list decides it.
	 */
	private final List<UserRole> roles = new ArrayList<UserRole>();
	private NiceFeatureModelImpl niceFeatureModel;
	
	private ObjectStorageChangeListener<UserGroupFullValue> skillEventListener;
	private ObjectStorageChangeListener<UserValue> userListener;
	private CriteriaManager crmCriteriaManager;
	private MediaModel mediaModel;
	/**
	 * At most one of the two feature models is non-null: the constructor picks it, and
	 * onValueChanged and createNewValue test verintFeatureModel first, then the packages model.
	 */
	private final VerintFeatureModel verintFeatureModel;
	private final VerintPackagesFeatureModel verintPackagesFeatureModel;
	
	protected UserProfileDialogModel(UserProfileFullValue value, CCAdministrator admin, Validator<String, KnownException> nameValidator) {
		super(value, nameValidator, admin);
		LOG.entering("<init>", new Object[]{value, nameValidator, admin});
		// Roles outside this set, except DomainAdmin, stay in the value but get no wrapper, so
		// they never appear in getUserRoles and createNewValue does not rewrite their flags.
		Collection<RoleValue> supportedRoles = AdminPermissionsUtils.getAvailableRoles();
		for (RoleValue roleValue : value.getRoles()) {
			if (supportedRoles.contains(roleValue) || roleValue.getName().equals("DomainAdmin")) {
				// Permission edits stay in the wrapper's copy of the profile flags until
				// createNewValue gathers them.
				roles.add(new UserRoleImpl(roleValue, value.getFlags(), admin.getTenantFeatures()));
			}
		}
		// init verint feature model and ui
		if (VerintFeatureController.isVerintAllowed(admin.getTenantFeatures())) {
			boolean isVerintAgentLevelPackages = false;
			try {
				// If this first call throws, the flag stays false and the screen-recording-only
				// branch is tried; if fetching the packages throws instead, the flag is already
				// true and the packages stay null.
				isVerintAgentLevelPackages = admin.isVerintAgentLevelPackages();
				// Packages are fetched only when the value doesn't carry them yet.
				if (value.getVerintPackages() == null && isVerintAgentLevelPackages) {
					value.setVerintPackages(admin.getUserProfileVerintPackages(value.getId()));
				}
			} catch (Exception e) {
			    LOG.error("Exception in isVerintAgentLevelPackages()", e);
			}
			// Packages mode: the model gets the agent-role state, the index-172 flag and the
			// packages, and the index-168 flag is copied only when the packages include screen
			// recording.
			if (isVerintAgentLevelPackages) {
				this.verintFeatureModel = null;
				boolean hasAgentRole = hasRole(roles, "Agent");
				verintPackagesFeatureModel = new VerintPackagesFeatureModel();
				verintPackagesFeatureModel.setHasAgentRole(hasAgentRole);
				verintPackagesFeatureModel.setSendToVerint(FlagsUtil.isSet(value.getFlags(), 172));
				verintPackagesFeatureModel.setVerintPackages(value.getVerintPackages());
				if (verintPackagesFeatureModel.isScreenRecording()) {
					verintPackagesFeatureModel.setScreenRecordingEnabled(FlagsUtil.isSet(value.getFlags(), 168));
				}
			} else if (VerintFeatureController.isVerintScreenRecordingAllowed(admin.getTenantFeatures())) {
				this.verintFeatureModel = new VerintFeatureModel();
				verintFeatureModel.setScreenRecordingEnabled(FlagsUtil.isSet(value.getFlags(), 168));
				verintPackagesFeatureModel = null;
			} else {
				this.verintFeatureModel = null;
				verintPackagesFeatureModel = null;
			}
		} else {
			verintFeatureModel = null;
			verintPackagesFeatureModel = null;
		}
	}
	
	@Override
	protected void onValueChanged () {
		super.onValueChanged();
		if (fieldViewsModel == null) {
			fieldViewsModel =	new FieldViewsModel(value.getFieldViews());
		} else {
			fieldViewsModel.setFieldViews(value.getFieldViews());
		}
		// A null XML gives empty criteria, and a parse failure is only logged, so the dialog still
		// gets an empty criteria object.
		CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();
		try {
			String crmCriteriaXml = value.getCrmCriteria();
			if (crmCriteriaXml != null)
				crmCriteria.unmarshall(crmCriteriaXml);
		}
		catch(Exception e) {
			LOG.error("onValueChanged", e);
		}
		crmCriteriaManager = new CriteriaManager(crmCriteria);

		if(niceFeatureModel == null)
			niceFeatureModel = new NiceFeatureModelImpl(admin.getNiceLicenseManager().getNiceLicenses(), value, null);
		else
			niceFeatureModel.setNiceUser(value, null);

		// The media model exists only under this condition, and createNewValue tests the same one
		// before reading it, so the two tests must stay alike or createNewValue may dereference
		// null.
		if (admin.canProcessText() || CCAdministrator.canProcessVideo()) {
			if (mediaModel == null) {
				mediaModel = new MediaModel(value.getSccConfig());
			} else {
				mediaModel.setValue(value.getSccConfig());
			}
		}
		// The feature flags are read again from the new value, because the constructor only saw
		// the first one.
		if (verintFeatureModel != null) {
			verintFeatureModel.setScreenRecordingEnabled(FlagsUtil.isSet(value.getFlags(), 168));
		} else if (verintPackagesFeatureModel != null) {
			verintPackagesFeatureModel.setScreenRecordingEnabled(FlagsUtil.isSet(value.getFlags(), 168));
			verintPackagesFeatureModel.setSendToVerint(FlagsUtil.isSet(value.getFlags(), 172));
		}
 	}
	   
	protected NiceFeatureModelImpl getNiceFeatureModel() {
		return niceFeatureModel;
	}

	@Override
	protected ObjectStorage<UserProfileFullValue> getObjectStorage() {
		return admin.getObjectsCache().getUserProfiles();
	}

	/**
	 * Returns null when the user does not confirm the warning, and throws ModelException when the
	 * criteria can't be marshalled.
	 */
	@Override
	protected UserProfileFullValue createNewValue() throws ModelException {
		LOG.entering("createNewValue", new Object[0]);
		super.createNewValue();

		// Starting from the original value's flags keeps every bit no role or feature touches; 256
		// entries are copied, so the original array must be at least that long or arraycopy
		// throws.
		boolean [] flags = new boolean [256];
		System.arraycopy(getOldValue().getFlags(), 0, flags, 0, flags.length);

		for (UserRole userRole : roles) {
			updateFlags(userRole, flags);
		}
		// Feature settings are written after the role flags, so at indexes 168 and 172 they
		// override any role permission that maps to the same index.
		if (verintFeatureModel != null) {
			FlagsUtil.set(flags, 168, verintFeatureModel.isScreenRecordingEnabled());
		} else if (verintPackagesFeatureModel != null) {
			FlagsUtil.set(flags, 168, verintPackagesFeatureModel.isScreenRecordingEnabled());
			FlagsUtil.set(flags, 172, verintPackagesFeatureModel.isSendToVerint());
		}

		// The flags are stored on the value before the confirmation below, so they stay on it even
		// when the user cancels.
		value.setFlags(flags);
		// Users added in this session whose roles, permissions or skills differ from the profile
		// are listed by name, sorted with StringComparator, in a warning the user must confirm.
		List<UserKeyValue> list = getAddedUsersWhichHaveDifferentRolesPermsSkills();
		if (!list.isEmpty()) {
			Collections.sort(list, new  Comparator<UserKeyValue>() {
				@Override
				public int compare(UserKeyValue o1, UserKeyValue o2) {
					return StringComparator.comparator().compare(o1.getName(), o2.getName());
				}
			});
			
			Collection<String> users = CollectionDecorator.create(list, new Getter<UserKeyValue, String>() {
				@Override
				public String get(UserKeyValue obj) throws RuntimeException {
					return obj.getName();
				}
			});
			
			// The names go into a scrolling list fixed at 200 by 150 pixels, placed between the
			// two warning texts.
			Component c = new JScrollPane(new JList(new Vector<String>(users)));
			
			c.setPreferredSize(new Dimension(200, 150));
			Object[] msg = { Messages.WARN_SELECTED_USERS_HAVE_DIFF_PROPERTIES_1, c, Messages.WARN_SELECTED_USERS_HAVE_DIFF_PROPERTIES_2, "\n"};
			// Any answer other than OK, including closing the dialog, returns null and aborts
			// building the value.
			if (JOptionPane.OK_OPTION != JOptionPane.showConfirmDialog(admin.getClientFrame(), msg, Strings.CAPTION_WARNING, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE))	{
				return null;
			}
		}
		try {
			value.setCrmCriteria(crmCriteriaManager.getCrmCriteria().marshall());
		}
		catch(JAXBException e) {
			LOG.error("crm criteria marshalling failure", e);
			throw new ModelException(MessageConstants.MSG_CANNOT_SAVE_CRM_CRITERIA, e, this);
		}
		// EnumSet.copyOf throws on an empty collection that isn't an EnumSet, hence the noneOf
		// branch for no selection.
		Collection<NiceFeature> selectedNiceFeatures = niceFeatureModel.getSelectedNiceFeatures();
		EnumSet<NiceFeature> set = selectedNiceFeatures.isEmpty() ? EnumSet.noneOf(NiceFeature.class) : EnumSet.copyOf(selectedNiceFeatures);
		value.setNiceFeatures(set);

		// Must match the condition in onValueChanged, which is the only place mediaModel is
		// created.
		if (admin.canProcessText() || CCAdministrator.canProcessVideo()) {
			value.setSccConfig(mediaModel.getValue());
		}

		if (verintPackagesFeatureModel != null) {
			value.setVerintPackages(verintPackagesFeatureModel.getVerintPackages());
			LOG.debug("createNewValue verintPackagesFeatureModel.getVerintPackages() = " + verintPackagesFeatureModel.getVerintPackages());
		}
		return value;
	}
	
	@Override
	public MediaModel getMediaModel() {
		return mediaModel;
	}	
	
	/**
	 * Each added user key is turned into its full UserValue through AdminObjectUtils, then the
	 * differing users are copied into a mutable list so the caller can sort it.
	 */
	private List<UserKeyValue> getAddedUsersWhichHaveDifferentRolesPermsSkills() {
		Getter<UserKeyValue, UserValue> getter = new Getter<UserKeyValue, UserValue>() {
			@Override
			public UserValue get(UserKeyValue userKeyValue) throws RuntimeException {
				return AdminObjectUtils.getUserValue(userKeyValue.getId());
			}
		};
		
		Collection<UserValue> c = CollectionDecorator.create(value.getUsers().getAdded(), getter);
		
		return new ArrayList<UserKeyValue>(AdminObjectUtils.getUsersWhichHaveDifferentRolesPermsSkills(value, c));
	}
	
	private static void updateFlags(UserRole userRole, boolean[] flags) {
		for (UserPermissionDescription pd : userRole.getPermissions()) {
			updatePermissionFlag(userRole, pd, flags);
		}
	}

	/**
	 * Walks the permission tree depth first. Group nodes have no flag of their own and only
	 * recurse, while leaves store their granted state, inverted when the description says so; for
	 * example, an inversed leaf that is granted writes false at its flag index.
	 */
	private static void updatePermissionFlag(UserRole userRole, UserPermissionDescription pd, boolean[] flags) {
		if (pd.isGroup() == false) {
			boolean granted = userRole.isPermissionGranted(pd);
			FlagsUtil.set(flags, pd.getFlag(), pd.isInversed() ? !granted : granted);
		}
		for (UserPermissionDescription child : pd.getChilds()) {
			updatePermissionFlag(userRole, child, flags);
		}
	}

	public FieldViewsModel getFieldViewsModel() {
		return fieldViewsModel;
	}
	
	public AdminObjectsCache getObjectsCache() {
	    return admin.getObjectsCache();
	}

    @Override
	public Collection<UserKeyValue> getUsers() {
		return Collections.unmodifiableCollection(value.getUsers());
	}
	
	/**
	 * Editable users are dropped when they are already members, belong to any profile, hold
	 * PartitionAdmin, or are migrating while the domain migrates. Users removed here in this
	 * session are put first, because the filter would drop them if they still carry a profile key.
	 * The iterator of getEditableUsers' result must support remove.
	 */
	@Override
	public Collection<UserKeyValue> getAvailableUsers() {
		final Collection<UserKeyValue> selectedUsers = getUsers();
		Collection<UserValue> users = AdminPermissionsUtils.getEditableUsers();
		boolean isDomainMigratingToPhoenix = admin.getPhoenixDomainInfo().isMigrating();

		for (Iterator<UserValue> iterator = users.iterator(); iterator.hasNext();) {
			UserValue t = iterator.next();
			if (selectedUsers.contains(new UserKeyValue(t))
					|| t.getUserProfileKey() != null
					|| CCUtilsLight.userHasAnyRole(t, "PartitionAdmin")
					|| isDomainMigratingToPhoenix && isUserMigratingToPhoenix(t)) {
				iterator.remove();
			}
		}

		final Collection<UserKeyValue> res = new ArrayList<UserKeyValue>(value.getUsers().getRemoved());
		Getter<UserValue, UserKeyValue> transformer = new Getter<UserValue, UserKeyValue>() {
			public UserKeyValue get(UserValue obj) throws RuntimeException {
				return new UserKeyValue(obj);
			}
		};
		res.addAll(CollectionDecorator.create(users, transformer));
		return res;
	}

	static boolean isUserMigratingToPhoenix(UserValue user) {
		// Any migration state other than NONMIGRATING counts as migrating.
		return user.getPhoenixMigrationState() != PhoenixMigrationState.NONMIGRATING;
	}

	@Override
	public void addUsers(Collection<? extends UserKeyValue> users) throws UsersListModificationException {
		LOG.entering("addUsers", new Object[]{users});
		users.removeAll(getUsers());

        final Collection<UsersListModificationFailure> failures = new ArrayList<UsersListModificationFailure>();
		for (final UserKeyValue userKey : users) {
			if (!hasRole(roles, "DomainSupervisor") && !hasRole(roles, "Agent")) {
				AgentGroupFullValue agentGroup = checkIfInAgentGroup(userKey.getId());

				if (agentGroup != null) {
					failures.add(new UsersListModificationFailure(userKey, MessageFormat.format(Messages.MSG_CANT_ADD_USER_OF_AGENT_GROUP_TO_USER_PROFILE, userKey.getName(), agentGroup.getName())));
				}
			}
		}
		if (!failures.isEmpty()) {
			throw new UsersListModificationException(failures);
		}

		if (!users.isEmpty()) {

			value.getUsers().addAll(CollectionDecorator.create(users, new UserKeyCopier()));
			notifyListeners();
		}
	}

	/**
	 * Scans every agent group in the cache and returns the first that lists the id, or null when
	 * none does.
	 */
	private AgentGroupFullValue checkIfInAgentGroup(Long userId) {
		for (AgentGroupFullValue agentGroup : admin.getObjectsCache().getAgentGroups().getValues()) {
			for (Long id : agentGroup.getUsers()) {
				if (id.equals(userId)) {
					return agentGroup;
				}
			}
		}
		return null;
	}

    @Override
	public void removeUsers(Collection<? extends UserKeyValue> users) {
		LOG.entering("removeUsers", new Object[]{users});
		Collection<UserKeyValue> users2 = new ArrayList<UserKeyValue>(getUsers());
		users2.retainAll(users);
		if (!users2.isEmpty()) {
			value.getUsers().removeAll(CollectionDecorator.create(users2, new UserKeyCopier()));
			notifyListeners();
		}
	}

	@Override
	public Collection<UserRole> getUserRoles() {
		return roles;
	}

	@Override
	public void addUserRoles(Collection<UserRole> roles) {
		LOG.entering("addUserRoles", new Object[]{roles});
		roles.removeAll(this.roles);
		if (!roles.isEmpty()) {
			this.roles.addAll(roles);
			value.getRoles().addAll(CollectionDecorator.create(roles, new RoleValueGetter()));
			niceFeatureModel.setNiceUser(value, null);
			notifyListeners();
		}
	}

	@Override
	public void removeUserRoles(Collection<UserRole> roles) {
		LOG.entering("removeUserRoles", new Object[]{roles});
		if (this.roles.removeAll(roles)) {
			value.getRoles().removeAll(CollectionDecorator.create(roles, new RoleValueGetter()));
			niceFeatureModel.setNiceUser(value, null);
			notifyListeners();
		}
	}

	@Override
	public boolean canEditRole(UserRole role) {
		// Every role is editable in a profile.
		return true;
	}

	@Override
	public Collection<UserRole> getAvailableRoles() {
		Collection<RoleValue> supportedRoles = AdminPermissionsUtils.getAvailableRoles();
		supportedRoles.removeAll(getRoleValues(roles));
		Collection<UserRole> userRoles = new ArrayList<UserRole>(supportedRoles.size());
		for (RoleValue roleValue : supportedRoles) {
			userRoles.add(new UserRoleImpl(roleValue, getOldValue().getFlags(), admin.getTenantFeatures()));
		}
		return userRoles;
	}

	@Override
	public boolean isDomainMigratingToPhoenix() {
		return false;
	}

	@Override
	public boolean isUserMigratingToPhoenix() {
		return false;
	}

	@Override
	public boolean isNewUserRole(String name) {
		return false;
	}

	private static Collection<RoleValue> getRoleValues(Collection<UserRole> roles) {
		return CollectionDecorator.create(roles, new Getter<UserRole, RoleValue>() {
			@Override
			public RoleValue get(UserRole obj) throws RuntimeException {
				return obj.getRoleValue();
			}
		});
	}

	public boolean isNewProfile() {
		// Unsaved profiles are recognized by a negative id.
		return value.getId() < 0;
	}

	/**
	 * A null name throws NullPointerException, and the value is touched only when the name
	 * differs.
	 */
	public void setName(String name) {
		LOG.entering("setName", new Object[]{name});
		if (!name.equals(value.getName())) {
			value.setName(name);
		}
	}

	public String getDescription() {
		return value.getDescription();
	}
	
	/**
	 * A null description throws NullPointerException; an equal description leaves the value
	 * untouched.
	 */
	public void setDescription(String description) {
		LOG.entering("setDescription", new Object[]{description});
		if (!description.equals(value.getDescription())) {
			value.setDescription(description);
		}
	}

	public UserTimeZone getTZ() {
		return value.getUserTimeZone();
	}

	public void setTZ(UserTimeZone tz) {
		LOG.entering("setTimeZone", new Object[]{tz});
		value.setUserTimeZone(tz);
	}

	@Override
	public Collection<UserGroupKeyValue> getUserGroups() {
		return Collections.unmodifiableCollection(value.getUserGroups());
	}

	@Override
	public Collection<UserGroupKeyValue> getAvailableUserGroups() {
		Collection<UserGroupKeyValue> values = new ArrayList<UserGroupKeyValue>(
				CollectionDecorator.create(admin.getObjectsCache().getSkills().getValues(), new UserGroupKeyValueGetter())
		);

		values.removeAll(getUserGroups());
		return values;
	}

	@Override
	public void addUserGroup(UserGroupKeyValue userGroup) {
		LOG.entering("addUserGroup", new Object[]{userGroup});
		// Unlike addUsers, no check is made for an existing entry.
		value.getUserGroups().add(userGroup);
		notifyListeners();
	}

	@Override
	public void removeUserGroup(UserGroupKeyValue userGroup) {
		LOG.entering("removeUserGroup", new Object[]{userGroup});
		value.getUserGroups().remove(userGroup);
		notifyListeners();
	}

	@Override
	public UserGroupFullValue getUserGroupById(Long id) {
		return admin.getObjectsCache().getSkills().findById(id);
	}

	public Collection<FieldViewFullValue> getFieldViews() {
		return Collections.unmodifiableCollection(value.getFieldViews());
	}
	
	/**
	 * Field-view changes go straight to the value's collection without notifying listeners.
	 */
	public void addFieldView(FieldViewFullValue fieldView) {
		LOG.entering("addFieldView", new Object[]{fieldView});
	  value.getFieldViews().add(fieldView);
	}

	public void removeFieldView(FieldViewFullValue fieldView) {
		LOG.entering("removeFieldView", new Object[]{fieldView});
	  value.getFieldViews().remove(fieldView);
	}

	public void updateFieldView(FieldViewFullValue fieldView) {
		LOG.entering("updateFieldView", new Object[]{fieldView});
	  value.getFieldViews().update(fieldView);
	}
	
	public boolean getCanSeeOtherSessions() {
		return value.getCanSeeOtherSessions();
	}

	public void setCanSeeOtherSessions(boolean canSeeOtherSessions) {
		LOG.entering("setCanSeeOtherSessions", new Object[] {canSeeOtherSessions});
		value.setCanSeeOtherSessions(canSeeOtherSessions);
	}

	public boolean getUseFieldViews() {
		return value.getUseFieldViews();
	}

	/**
	 * Turning field views on for a profile with none creates defaults from all CRM fields through
	 * fieldViewsModel, which onValueChanged must already have created.
	 */
	public void setUseFieldViews(boolean useFieldViews) {
		LOG.entering("setUseFieldViews", new Object[] {useFieldViews});
		if (value.getUseFieldViews() != useFieldViews) {
			value.setUseFieldViews(useFieldViews);
			
			if (useFieldViews) {
				if (value.getFieldViews().isEmpty()) {
					Collection<CRMFieldInfoLight> crmFields = admin.getObjectsCache().getCRMFields().getValues();
					fieldViewsModel.add(FieldViewUtils.createDefaultFieldViews(crmFields));
				}
			}
			
			notifyListeners();
		}
	}

	public boolean getCanPerformCRMLookup() {
		return value.getCanPerformCRMLookup();
	}

	public void setCanPerformCRMLookup(boolean canPerformCRMLookup) {
		LOG.entering("setCanPerformCRMLookup", new Object[] {canPerformCRMLookup});
		if (value.getCanPerformCRMLookup() != canPerformCRMLookup) {
			value.setCanPerformCRMLookup(canPerformCRMLookup);
			notifyListeners();
		}
	}
	
	public CriteriaManager getCriteriaManager() {
	  return crmCriteriaManager;
	}

	public TypeSettings getTypeSettings() {
		return admin.getDomainTypeSettings();
	}

	@Override
	protected void onValueObjectCacheUpdate(UserProfileFullValue updated, RoledId author) {
		LOG.entering("onValueObjectCacheUpdate", new Object[]{updated, author});
		if (getNewValue() != null) {
			super.onValueObjectCacheUpdate(updated, author);
		}
		else {
			Collection<UserKeyValue> subtract = CollectionUtils.subtract(getOldValue().getUsers(), value.getUsers().getAdded());
			List<UserKeyValue> oldList = new ArrayList<UserKeyValue>(subtract);
			List<UserKeyValue> newList = new ArrayList<UserKeyValue>(updated.getUsers());
			
			Collection<UserKeyValue> added = CollectionUtils.subtract(newList, oldList);

			if (!added.isEmpty()) {
				for (UserKeyValue userKey : added) {
					userAdded(new UserKeyValue(userKey));
				}
			}
			else {
				Collection<UserKeyValue> removed = CollectionUtils.subtract(oldList, newList);
				for (UserKeyValue userKey : removed) {
					userRemoved(new UserKeyValue(userKey));
				}
			}
		}
	}

	private void userAdded(UserKeyValue added) {
		LOG.entering("userAdded", new Object[]{added});
		// the user was added in the object cache: put it into the old and current lists
		// without keeping it in the 'added' / 'once added' lists
		if (!getOldValue().getUsers().contains(added)) {
			getOldValue().getUsers().add(added);
			getOldValue().getUsers().getAdded().remove(added);
			getOldValue().getUsers().getOnceAdded().remove(added);
		}
		if (!value.getUsers().contains(added)) {
			value.getUsers().add(added);
		}
		
		// Cleared even when the user was already in the current list, since it may have been added
		// here as well, and it now counts as a saved member.
		value.getUsers().getAdded().remove(added);
		value.getUsers().getOnceAdded().remove(added);
		
		notifyListeners();
	}

	private void userRemoved(UserKeyValue removed) {
		LOG.entering("userRemoved", new Object[]{removed});
		// the user was removed in the object cache: remove it from 'added / once added' so it is not sent to the server,
		// and remove it from the current list
		if (getOldValue().getUsers().contains(removed)) {
			getOldValue().getUsers().remove(removed);
			getOldValue().getUsers().getRemoved().remove(removed);
		}

		if (value.getUsers().contains(removed)) {
			if (value.getUsers().getAdded().contains(removed)) {
				value.getUsers().getAdded().remove(removed);
				value.getUsers().getOnceAdded().remove(removed);
			}

			value.getUsers().remove(removed);
		}
		
		// Cleared in every case, so the user is not sent as a removal either.
		value.getUsers().getRemoved().remove(removed);

		notifyListeners();
	}

	@Override
	protected void createSubscription() {
		super.createSubscription();
		skillEventListener = SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<UserGroupFullValue>() {
			public void onObjectStorageChanged(ObjectStorageChangeEvent<UserGroupFullValue> objectStorage) {
				// Removal events are handled by id, and each removeUserGroup call notifies
				// listeners itself; updates carry values and notify once after all renames.
				if (objectStorage.getAction() == ObjectStorageChangeEvent.Action.REMOVE) {
					Collection<Long> ids = objectStorage.getIds();
					for (Long id : ids) {
						onSkillRemoved(id);
					}
				}
				else if (objectStorage.getAction() == ObjectStorageChangeEvent.Action.UPDATE) {
					for (UserGroupFullValue skill : objectStorage.getValues()) {
						onSkillUpdated(skill);
					}
					
					notifyListeners();
				}
			}
		});
		
		admin.getObjectsCache().getSkills().addWeakListener(skillEventListener);
		
		userListener = SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<UserValue>() {
			public void onObjectStorageChanged(ObjectStorageChangeEvent<UserValue> objectStorage) {
				for (UserValue userValue : objectStorage.getValues()) {
					switch (objectStorage.getAction()) {
					// Only users added in this session are handled here; userRemoved notifies on
					// its own, and the loop notifies once more after all events.
					case REMOVE:
						UserKeyValue userKeyValue = new UserKeyValue(userValue);
						if (value.getUsers().getAdded().contains(userKeyValue)) {
							userRemoved(new UserKeyValue(userValue));
						}
						break;

					case UPDATE:
						UserProfileKeyValue profileKey = userValue.getUserProfileKey();
						// if user in 'added list' and now belongs to another user profile then we remove user from list
						if (value.getUsers().getAdded().contains(new UserKeyValue(userValue)) && profileKey != null && !getId().equals(profileKey.getId())) {
							value.getUsers().remove(new UserKeyValue(userValue));							
						}
						break;
					}
				}
				notifyListeners();
			}
		});
		AdminObjectUtils.getUserStorage().addWeakListener(userListener);
	}
	
	@Override
	protected void closeSubscription() {
		// Unregisters in reverse order of registration, before the base class closes its own
		// subscription.
		AdminObjectUtils.getUserStorage().removeWeakListener(userListener);
		admin.getObjectsCache().getSkills().removeWeakListener(skillEventListener);
		super.closeSubscription();
	}
	
	/**
	 * The key is removed through removeUserGroup and then erased from the removed diff, so the
	 * deleted skill isn't recorded as a change of this profile.
	 */
	private void onSkillRemoved(Long id) {
		LOG.entering("onSkillRemoved", new Object[]{"skill: " + id});
    	for (UserGroupKeyValue key : getUserGroups()) {
    		if (key.getId().equals(id)) {
    			removeUserGroup(key);
    			value.getUserGroups().getRemoved().remove(key);
    			break;
    		}
    	}
	}

	/**
	 * Renames the matching key in place, where the local variable value shadows the field; the
	 * update listener notifies after all skills.
	 */
	private void onSkillUpdated(UserGroupFullValue skill) {
		LOG.entering("onSkillUpdated", new Object[]{"skill: " + skill});
    	for (UserGroupKeyValue value : getUserGroups()) {
    		if (value.getId().equals(skill.getId()) && !value.getName().equals(skill.getName())) {
    			value.setName(skill.getName());
    			break;
    		}
    	}
	}
	
	interface FieldViewsListener {
		void valuesChanged();
	}

	/**
	 * Both hooks throw, so any attempt to serialize or deserialize this model fails.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		throw new NotSerializableException(getClass().getName());
	}

	private void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		throw new NotSerializableException(getClass().getName());
	}

	/**
	 * Matches the role name exactly, including case.
	 */
	private static boolean hasRole(Collection<UserRole> roles, String role) {
		for (UserRole userRole : roles) {
			if (userRole.getRoleValue().getName().equals(role)) {
				return true;
			}
		}
		return false;
	}

	public Object getLocaleId() {
		return value.getLocaleId();
	}

	public void setLocaleId(Long localeId) {
		value.setLocaleId(localeId);
	}

	/**
	 * The null first entry is a choice that setLocaleId accepts, followed by the id of every
	 * locale in storage.
	 */
	public List<Long> getLocalesIds() {
		
		ObjectStorage<LocaleValue> locales = AdminObjectUtils.getLocalesStorage();
		ArrayList<Long> list = new ArrayList<Long>();
		list.add(null);
		for(LocaleValue locale : locales.getValues()) {
			list.add(locale.getId());
		}

		return list;
	}

	public static boolean isUnicodeAllowed() {
		return CCAdministrator.isUnicodeAllowed();
	}

	public VerintFeatureModel getVerintFeatureModel() {
		return verintFeatureModel;
	}

	public VerintPackagesFeatureModel getVerintPackagesFeatureModel() {
		return verintPackagesFeatureModel;
	}

	/**
	 * Only the field-view diff is cleared; other edits on the value are kept.
	 */
	public void resetChanges() {
		LOG.entering("resetChanges", new Object[0]);
	    value.getFieldViews().clearDiff();
	}

	/**
	 * Equality and hash depend only on the role, so two wrappers for one role with different flags
	 * are equal; the removeAll calls on the role lists rely on this.
	 */
	private static final class UserRoleImpl implements UserRole {

		private final RoleValue role;
		private final boolean[] flags; 
		private final Set<TenantFeature> tenantFeatures;

		UserRoleImpl(RoleValue role, boolean[] flags, Set<TenantFeature> tenantFeatures) {
			this.role = role;
			// A private copy, so permission edits never touch the array the wrapper was built
			// from.
			this.flags = new boolean[flags.length];
			this.tenantFeatures = tenantFeatures;
			System.arraycopy(flags, 0, this.flags, 0, flags.length);
		}

		@Override
		public List<UserPermissionDescription> getPermissions() {
			// The descriptions are rebuilt on every call from the role, domain-wide flags and
			// tenant features.
			return UserPermissionDescription.getPermissionDescriptions(role, CCAdministrator.extentsFlag, CCAdministrator.virtualExtentsFlag, CCAdministrator.getDomainFlags(), tenantFeatures);
		}

		@Override
		public RoleValue getRoleValue() {
			return role;
		}

		@Override
		public boolean isPermissionGranted(UserPermissionDescription permission) {
			// A group counts as granted only when every child is, so an empty group is granted.
			if (permission.isGroup()) {
				for (UserPermissionDescription child : permission.getChilds()) {
					if (!isPermissionGranted(child)) {
						return false;
					}
				}
				return true;
			}
			boolean set = FlagsUtil.isSet(flags, permission.getFlag());
			return permission.isInversed() ? !set : set;
		}

		@Override
		public void setPermissionGranted(UserPermissionDescription permission, boolean granted) {
			// Group nodes have no flag, so setting one is ignored and each child must be set on
			// its own.
			if (!permission.isGroup()) {
				FlagsUtil.set(flags, permission.getFlag(), permission.isInversed() ? !granted : granted);
			}
		}

		@Override
		public boolean isNew() {
			return false;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((role == null) ? 0 : role.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (!(obj instanceof UserRoleImpl)) {
				return false;
			}
			UserRoleImpl other = (UserRoleImpl) obj;
			if (role == null) {
				if (other.role != null) {
					return false;
				}
			} else if (!role.equals(other.role)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Each key is rebuilt through the UserKeyValue constructor before it is stored in or removed
	 * from the value.
	 */
	private static final class UserKeyCopier implements Getter<UserKeyValue, UserKeyValue> {
		UserKeyCopier() {
		}

		@Override
		public UserKeyValue get(UserKeyValue user) {
			return new UserKeyValue(user);
		}
	}

	/**
	 * Reduces a skill to a key holding its id and name.
	 */
	private static final class UserGroupKeyValueGetter implements Getter<UserGroupFullValue, UserGroupKeyValue> {
		UserGroupKeyValueGetter() {
		}

		@Override
		public UserGroupKeyValue get(UserGroupFullValue obj) throws RuntimeException {
			return new UserGroupKeyValue(obj.getId(), obj.getName());
		}
	}

	private static final class RoleValueGetter implements Getter<UserRole, RoleValue> {
		RoleValueGetter() {
		}

		@Override
		public RoleValue get(UserRole userRole) {
			return userRole.getRoleValue();
		}
	}
}
