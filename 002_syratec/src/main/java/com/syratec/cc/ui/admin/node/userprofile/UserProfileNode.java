/*
 * Administration tree node for user profiles: it lists profiles from the objects cache and
 * supplies the create, save, remove, dialog and column hooks that ComponentNodeBase calls. The
 * constructor sets up two listeners. Skill storage UPDATE events patch renamed group names into
 * each child's edit copy and then refresh the data source. Tenant feature notifications reload
 * children holding getVerintPackages values, but only when the administrator reports Verint
 * agent-level packages. getHandlers maps known server exceptions to a modal failures dialog or a
 * translated error message.
 */
package com.syratec.cc.ui.admin.node.userprofile;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.interfaces.VerintUserProfileException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.admin.nice.NiceTranslator;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.ComponentNodeBase;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialog;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.TenantFeatureListener;
import com.syratec.cc.ui.admin.user.FailuresDialog;
import com.syratec.cc.ui.admin.user.UsersListModificationFailure;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.userprofile.CanNotAddUsersToUserProfileException;
import com.syratec.cc.userprofile.UserAgentGroup;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.nice.NiceLicenseException;
import com.syratec.nice.NiceScreenWrongConfigException;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractExceptionHandler;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import javax.ejb.ObjectNotFoundException;

public class UserProfileNode extends
        ComponentNodeBase<UserProfileFullValue, UserProfileFullValue> {

    private static final Logger LOG = new Logger(UserProfileNode.class);

    /**
     * Skills storage from the objects cache; only its UPDATE events are acted on, through
     * updateSkills.
     */
    private final ObjectStorage<UserGroupFullValue> skills;

    /**
     * Built from the administrator in the constructor; createItemNodeDialog needs this instance
     * because UserProfileDialog is an inner class of the factory.
     */
    private final UserProfileDialogFactory dialogFactory;

    /**
     * Kept as a field so tests can fire it directly; it is registered once with Notificator in the
     * constructor.
     */
    @VisibleForTesting
    final TenantFeatureListener tenantFeaturesListener;

    public UserProfileNode(final CCAdministrator admin) {
        super(Strings.TEXT_USER_PROFILES,
              admin,
              65,
              createColumns(admin));

        LOG.entering("<init>", new Object[]{admin});

        skills = admin.getObjectsCache().getSkills();
        // The anonymous listener is wrapped by SwingInvokerProxy and cast to the raw listener type
        // before registration; ADD or REMOVE actions are ignored here.
        skills.addChangeListener((ObjectStorageChangeListener) SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<UserGroupFullValue>() {
            @Override
            public void onObjectStorageChanged(ObjectStorageChangeEvent<UserGroupFullValue> objectStorage) {
                if (objectStorage.getAction() == ObjectStorageChangeEvent.Action.UPDATE) {
                    // Names are patched into the edit copies before dataSource.update runs, so the
                    // refresh sees the new skill names.
                    UserProfileNode.this.updateSkills(objectStorage.getValues());
                    UserProfileNode.this.dataSource.update();
                }
            }
        }));

        // The feature set passed in is ignored; only admin.isVerintAgentLevelPackages decides. If
        // that check throws RemoteException, it is logged and no child is reloaded.
        tenantFeaturesListener = (features) -> {
            try {
                if (admin.isVerintAgentLevelPackages()) {
                    resetProfilesWithVerint();
                }
            } catch (RemoteException e) {
                LOG.error(e);
            }
        };
        Notificator.getTenantFeatureListeners().addListener(tenantFeaturesListener);

        dialogFactory = new UserProfileDialogFactory(admin);
    }

    /**
     * Casts every child to UserProfileItemNode. Only children whose current node object has
     * non-null getVerintPackages are forced to reload; the others keep their loaded value.
     */
    private void resetProfilesWithVerint() {
        LOG.debug("resetProfilesWithVerint");
        Collection<AdminTreeNode> nodes = getChilds();
        for (AdminTreeNode child : nodes) {
            UserProfileItemNode profileNode = (UserProfileItemNode) child;
            UserProfileFullValue value = profileNode.getNodeObject();
            if (value.getVerintPackages() != null) {
                LOG.debug("Resetted Verint packages for UserProfile: " + value.getName());
                profileNode.forceNodeObjectReloading();
            }
        }
    }

    @Override
    protected ObjectStorage<UserProfileFullValue> getStorage() {
        return getObjectsCache().getUserProfiles();
    }

    @Override
    protected ItemNodeDialog<UserProfileFullValue> createItemNodeDialog(final UserProfileFullValue value) {
        // The dialog gets the administrator, this node as parent, the base class value processor
        // and the shared UIUtils callback.
        return dialogFactory.new UserProfileDialog(value,
                                                   getCCAdministrator(),
                                                   this,
                                                   getValueProcessor(),
                                                   UIUtilsCallbackImpl.getSingleton());
    }

    @Override
    protected Long createItemNodeValue(final UserProfileFullValue value)
            throws RemoteException, NameUniquenessException, Exception {
        // The Long returned by createUserProfile is handed back to the base class as the new
        // item's id.
        return getCCAdministrator().createUserProfile(value);
    }

    @Override
    protected UserProfileFullValue getNewItemNodeValue() {
        // If getRoles fails, the error is logged and an empty list is used. The new profile then
        // has its flags adjusted against an empty role array and gets no Agent role.
        Collection<RoleValue> roles;
        try {
            roles = getCCAdministrator().getRoles();
        } catch (Exception e) {
            LOG.error(e);
            roles = Collections.emptyList();
        }
        final UserProfileFullValue value = new UserProfileFullValue();
        // A new profile starts with id -1 and the default new-profile name, with CRM lookup
        // enabled.
        value.setId(-1L);
        value.setName(Strings.TEXT_NEW_USER_PROFILE_NAME);
        value.setCanPerformCRMLookup(true);
        // The flags are adjusted against all fetched roles and CCAdministrator.extentsFlag, not
        // only against the Agent role added below.
        value.setFlags(CCUtilsLight.adjustClientRunFlags(value.getFlags(),
                                                         roles.toArray(new RoleValue[roles.size()]),
                                                         CCAdministrator.extentsFlag));
        // Only the first role whose name equals "Agent" exactly (case-sensitive) is added. If no
        // role matches, the profile's roles list is left as the constructor made it.
        for (RoleValue role : roles) {
            if (role.getName().equals("Agent")) {
                value.getRoles().add(role);
                break;
            }
        }
        return value;
    }

    @Override
    protected void removeItemNode(UserProfileFullValue value) throws RemoteException, ObjectNotFoundException {
        getCCAdministrator().removeUserProfile(value);
    }

    @Override
    protected void updateItemNodeValue(UserProfileFullValue value)
            throws RemoteException, ObjectNotFoundException, NameUniquenessException, Exception {
        getCCAdministrator().saveUserProfile(value);
    }

    @Override
    protected ExceptionHandler[] getHandlers() {
        // Each handler is bound to one exception class. Every handler logs the exception and then
        // shows either a modal FailuresDialog over the client frame or an error message over
        // getUI().
        return new ExceptionHandler []
               {
                       new AbstractExceptionHandler(CanNotAddUsersToUserProfileException.class) {
                           @Override
                           public void handle(Exception e) {
                               LOG.info("", e);
                               CanNotAddUsersToUserProfileException x = (CanNotAddUsersToUserProfileException)e;
                               Collection<UsersListModificationFailure> failures = new ArrayList<UsersListModificationFailure>();
                               // Copying into a HashSet removes duplicate UserAgentGroup entries
                               // as judged by their equals, so each pair yields one failure row.
                               // Rows follow the set's iteration order, not the exception's order.
                               Collection<UserAgentGroup> userAgentGroups = new HashSet<UserAgentGroup>();
                               userAgentGroups.addAll(x.getUserAgentGroups());
                               for (UserAgentGroup userAgentGroup : userAgentGroups) {
                                   // The key value is rebuilt from the user's id and name. The
                                   // message fills its first placeholder with the user name and
                                   // its second with the agent group name.
                                   UserKeyValue userKeyValue = new UserKeyValue(userAgentGroup.getUser().getId(), userAgentGroup.getUser().getName());
                                   failures.add(new UsersListModificationFailure(userKeyValue,
                                                                                 MessageFormat.format(Messages.MSG_CANT_ADD_USER_OF_AGENT_GROUP_TO_USER_PROFILE,
                                                                                                      userKeyValue.getName(),
                                                                                                      userAgentGroup.getAgentGroup().getName()))
                                   );
                               }
                               FailuresDialog failuresDialog = new FailuresDialog(getCCAdministrator().getClientFrame(),
                                                                                  Strings.CAPTION_CANT_ADD_USERS_TO_USER_PROFILE,
                                                                                  Strings.TEXT_CANT_ADD_USERS,
                                                                                  failures);
                               failuresDialog.setModal(true);
                               failuresDialog.setVisible(true);
                           }},
                       new AbstractExceptionHandler(NiceLicenseException.class) {
                           @Override
                           public void handle(Exception e) {
                               LOG.info("", e);
                               // NiceTranslator turns the license exception into the message text
                               // shown to the user.
                               UIUtils.showErrorMessage(getUI(), NiceTranslator.translate((NiceLicenseException)e));
                           }},
                       new AbstractExceptionHandler(NiceScreenWrongConfigException.class) {
                           @Override
                           public void handle(Exception e) {
                               LOG.info("", e);
                               UIUtils.showErrorMessage(getUI(), NiceTranslator.translate((NiceScreenWrongConfigException)e));
                           }},
                       new AbstractExceptionHandler(VerintUserProfileException.class) {
                           @Override
                           public void handle(Exception e) {
                               LOG.info("handle VerintUserProfileException", e);
                               // The instanceof check guards the cast. If it fails, only the log
                               // line is written and no dialog is shown.
                               if (e instanceof VerintUserProfileException) {
                                   VerintUserProfileException ve = (VerintUserProfileException) e;
                                   Collection<UsersListModificationFailure> failures = new ArrayList<UsersListModificationFailure>();
                                   // Each map entry becomes one failure row, pairing the user key
                                   // with the message string that the exception supplied for it.
                                   for(Map.Entry<UserKeyValue, String> ee: ve.getUserKeyValues().entrySet()) {
                                       failures.add(new UsersListModificationFailure(ee.getKey(), ee.getValue()));
                                   }
                                   FailuresDialog failuresDialog = new FailuresDialog(getCCAdministrator().getClientFrame(),
                                                                                      Strings.CAPTION_CANT_ADD_USERS_TO_USER_PROFILE,
                                                                                      Strings.TEXT_CANT_ADD_USERS,
                                                                                      failures);
                                   failuresDialog.setModal(true);
                                   failuresDialog.setVisible(true);
                               }
                           }},
               };
    }

    @Override
    protected UserProfileItemNode createItemNode(UserProfileFullValue object) {
        return new UserProfileItemNode(object, this, getCCAdministrator());
    }

    @Override
    protected String getRemoveErrorMessage(UserProfileFullValue value) {
        // This uses the Messages class from the nt package, not the imported Messages class. The
        // profile name fills the pattern's {0}.
        return MessageFormat.format(com.syratec.cc.ui.i18n.admin.nt.Messages.MSG_REMOVE_USER_PROFILE_ERROR, value.getName());
    }

    @Override
    protected String getSaveErrorMessage(UserProfileFullValue value) {
        // Save errors are formatted from a Strings pattern with the profile name as {0}.
        return MessageFormat.format(Strings.TEXT_OPER_USER_PROFILE_SAVING, value.getName());
    }

    @Override
    protected String getAddActionName() {
        return Strings.ACTION_ADD_USER_PROFILE;
    }

    @Override
    protected String getRemoveActionName() {
        return Strings.ACTION_REMOVE_USER_PROFILE;
    }

    /**
     * For each stored profile that has a child node, a group key whose id matches a changed skill
     * gets the skill's current name in the node's edit copy. Profiles without a child node are
     * skipped. Example: skill 7 renamed from Sales to Retail sets key 7's name to Retail in every
     * edit copy; a key already named Retail is left unchanged.
     */
    private void updateSkills(Collection<UserGroupFullValue> changedSkills) {
        for (UserProfileFullValue upv : getStorage().getValues()) {
            UserProfileItemNode itemNode = (UserProfileItemNode) getChildNode(upv.getId());
            if (itemNode != null) {
                for (UserGroupFullValue skill : changedSkills) {
                    for (UserGroupKeyValue key : itemNode.getEditNodeObject().getUserGroups()) {
                        if (skill.getId().equals(key.getId())) {
                            if (!key.getName().equals(skill.getName())) {
                                // The break fires only after a rename, ending the key scan for
                                // this skill. A matching key that already has the right name does
                                // not stop the scan.
                                key.setName(skill.getName());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private static ColumnDescription<AdminTreeNode>[] createColumns(CCAdministrator admin) {
        // There are two columns, the node name and DescDesc. The raw ColumnDescription array is
        // returned as the generic array type without a check.
        return new ColumnDescription[]
               {
                       new AdminTreeNode.NodeNameColumn(Strings.CAPTION_USER_PROFILE_NAME),
                       new DescDesc(),
               };
    }

    /**
     * Description column that reads getDescription from each item's current node object, not from
     * its edit copy.
     */
    private static class DescDesc extends TextColumnDescription<UserProfileItemNode> {
        public DescDesc() {
            super(com.syratec.cc.ui.i18n.common.Strings.TEXT_DESCRIPTION,

                    new Getter<UserProfileItemNode, String>() {
                        @Override
                        public String get(UserProfileItemNode obj) throws RuntimeException {
                            return obj.getNodeObject().getDescription();
                        }
                    });
        }
    }

    @Override
    protected boolean removeObject(UserProfileFullValue value) {
        // Removal is refused while the profile still has any users: an error naming the profile is
        // shown over the client frame and false is returned without calling super. A profile with
        // an empty users list goes on to the base removal.
        if (value.getUsers().size() > 0) {
            UIUtils.showErrorMessage(
                    getCCAdministrator().getClientFrame(),
                    MessageFormat.format(Messages.MSG_USER_PROFILE_HAS_USERS_ERROR, value.getName())
            );
            return false;
        }
        return super.removeObject(value);
    }
}
