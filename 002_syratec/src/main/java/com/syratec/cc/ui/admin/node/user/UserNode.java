/*
 * Backs the administration tree's users branch. Each user is a child item node in a table whose
 * columns come from createColumns. Children are reloaded when the skills storage changes or when a
 * tenant-feature notice finds agent-level packages turned on, and table values are redrawn when
 * the DNIS cache updates. Adding a user opens a singleton edit dialog driven by
 * UserCreationProcessor: it creates the account by name, locks it, saves the full edited copy, and
 * on a failed save unlocks and removes the new account again. Server exceptions from create and
 * update become localized SaveUserException messages for the dialog, and a send-message action
 * lets the administrator write to other logged-in users.
 */
package com.syratec.cc.ui.admin.node.user;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.CannotChangeAgentActivityStatusUsedInIvrException;
import com.syratec.cc.interfaces.CannotRemoveAgentRoleUsedInIvrException;
import com.syratec.cc.interfaces.CannotRemoveUserRoleUsedInAgentGroupException;
import com.syratec.cc.interfaces.DNISAlreadyAssignedException;
import com.syratec.cc.interfaces.DNISNotFoundException;
import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.cc.interfaces.ExtensionAlreadyInUseByCampaignException;
import com.syratec.cc.interfaces.ExtensionAlreadyInUseByUserException;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.IncorrectFlagsException;
import com.syratec.cc.interfaces.IsNotLockOwnerException;
import com.syratec.cc.interfaces.ObjectAlreadyLockedException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.interfaces.UserCountLimitException;
import com.syratec.cc.interfaces.UserExtensionLimitException;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserNameAlreadyExistsException;
import com.syratec.cc.interfaces.UserProfileKeyValue;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainInfo;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.ChatUserListRenderer;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.RoledUserNameGetter;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.admin.custresources.CustomResourcesUtils;
import com.syratec.cc.ui.admin.nice.NiceTranslator;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ComponentNode;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.TenantFeatureListener;
import com.syratec.cc.ui.common.pwdpolicy.PwdTranslator;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.utils.StringComparator;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.GenericConstants;
import com.syratec.helper.Supplier;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.PwdPolicyViolationException;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.nice.NiceLicenseException;
import com.syratec.nice.NiceScreenWrongConfigException;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TranslatedValueRenderer;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * UserNode, tree node for All user node
 */

public class UserNode extends ComponentNode<UserValue, UserValue> {

	private static final Logger LOG = new Logger(UserNode.class);

	/**
	 * Shared skill-group storage taken from the administrator's object cache; its change events
	 * drive updateSkills, which reloads only the agents that reference a changed skill.
	 */
	private final ObjectStorage<UserGroupFullValue> skills;

	/**
	 * Kept in a field, not as an anonymous argument, because it is added to the static
	 * tenant-feature listener list and must stay reachable by that reference.
	 */
	@VisibleForTesting
	final TenantFeatureListener tenantFeaturesListener;

	/**
	 * Constructor
	 * 
	 * @param admin the administrator instance
	 */
	public UserNode(final CCAdministrator admin) {
		// Columns are built in a static helper because the super call must come first; their order
		// here is the table's column order.
		super(UIConstants.UI_USERS, admin, createColumns(admin));

		this.skills = admin.getObjectsCache().getSkills();

		// The listener is wrapped by SwingInvokerProxy before registration, and its handler
		// touches tree nodes and the data source.
		skills.addChangeListener(SwingInvokerProxy
				.createProxy(new ObjectStorageChangeListener<UserGroupFullValue>() {
					@Override
					public void onObjectStorageChanged(
							ObjectStorageChangeEvent<UserGroupFullValue> objectStorage) {
						// Affected users are reloaded before dataSource.update, so the refreshed
						// view sees the reloaded values.
						updateSkills(objectStorage.getIds());
						dataSource.update();
					}
				}));

		admin.getDnisesCache().addListener(new DnisesCache.DnisesCacheListener() {
			@Override
			public void onCacheUpdated() {
				// A DNIS cache change reloads no users; it only marks table values as updated, so
				// cells such as the agent DID column are translated again.
				tableModelData.valuesUpdated();
			}
		});

		// The feature set passed in is not inspected; the listener only asks the administrator
		// whether agent-level packages are on. A RemoteException from that check is logged and not
		// rethrown, so a failed check reloads nothing.
		this.tenantFeaturesListener = features -> {
			try {
				if (admin.isVerintAgentLevelPackages()) {
					resetUsersWithVerint();
				}
			} catch (RemoteException e) {
				LOG.error(e);
			}
		};
		Notificator.getTenantFeatureListeners().addListener(this.tenantFeaturesListener);

		// Runs last, once the listeners are in place, to add the send-message entry to the action
		// manager.
		createActions2();
	}

	/**
	 * Forces a reload of each child whose user value has non-null package data and leaves the rest
	 * alone. Every child is cast to UserItemNode, so a child of any other type would throw
	 * ClassCastException.
	 */
	private void resetUsersWithVerint() {
		LOG.debug("resetUsersWithVerint");

		Collection<AdminTreeNode> nodes = getChilds();
		for (AdminTreeNode child : nodes) {
			UserItemNode userNode = (UserItemNode) child;
			UserValue value = userNode.getNodeObject();
			if (value.getVerintPackages() != null) {
				LOG.debug("Resetted Verint packages for user: " + value.getName());
				userNode.forceNodeObjectReloading();
			}
		}
	}

	/**
	 * The first column shows the node name under the user-name caption; DnisColumn alone needs the
	 * administrator, to look up DNIS values when a cell is translated.
	 */
	private static ColumnDescription<AdminTreeNode>[] createColumns(CCAdministrator admin) {
		return new ColumnDescription[] { new NodeNameColumn(Strings.TEXT_USER_NAME),
				new FirstnameColumn(), new LastnameColumn(), new ExtensionColumn(),
				new FullnameColumn(), new SkillsColumn(), new RolesColumn(),
				new UserProfileColumn(), new ActivityColumn(), new DnisColumn(admin) };
	}

	/*
	 * @see
	 * com.syratec.cc.ui.admin.node.ComponentNode#getStorage()
	 */
	@Override
	protected ObjectStorage<UserValue> getStorage() {
		return getObjectsCache().getUsers();
	}

	@Override
	protected int getManagableUserFlag() {
		return 65;
	}

	@Override
	protected UserItemNode createItemNode(UserValue object) {
		return new UserItemNode(object, getCCAdministrator());
	}

	@Override
	protected String getEmptyNameMsg() {
		return MessageConstants.MSG_USER_NAME_CAN_NOT_BE_EMPTY;
	}

	@Override
	protected String getAddActionName() {
		return UIConstants.MENUITEM_ADD_USER;
	}

	@Override
	protected String getRemoveActionName() {
		return UIConstants.MENUITEM_REMOVE_USER;
	}

	/**
	 * Adds the send message action to the management menu
	 */
	private void createActions2() {
		LOG.entering("createActions2");

		// Always returns true, so the send-message action is enabled whatever is selected.
		Supplier<Boolean> canSendMsg = new Supplier<Boolean>() {
			@Override
			public Boolean get() {
				return true;
			}
		};

		UIAction sendMsgAction = new UIAction("CMD_SEND_MESSAGE", UIConstants.MENUITEM_SEND_MESSAGE,
				CCImageCache.getSingleton().getIcon("resources/images/message.png")) {
			public void actionPerformed(ActionEvent e) {
				// Defers the whole flow to a later event-queue turn instead of running it inside
				// the menu's action handler.
				SwingUtilities.invokeLater(new SendMessage());
			}
		};

		getActionManager().putAction(sendMsgAction, canSendMsg);
		// The action is put at the front of the management actions, separated from the rest.
		getActionManager().prependActionBySeparator(sendMsgAction, true);
	}

	@Override
	public String addObject() {
		LOG.debug("addObject()");

		// The window manager is keyed by this node; the handler only builds the dialog when the
		// manager calls create.
		WindowSingletonManager.getInstance().show(this, new AbstractWindowHandler() {
			public Window create() {
				return createAddDialog();
			}
		});

		// Returns null because creation finishes asynchronously in the dialog; no user name is
		// available when this method returns.
		return null;
	}

	private JDialog createAddDialog() {
		LOG.entering("createAddDialog");

		// Builds the default value for a new user: flag adjustments while the domain is migrating,
		// then client-run flags adjusted against all roles, then the Agent role as the default
		// role.
		UserValue user = new UserValue();

		PhoenixDomainInfo pdi = getCCAdministrator().getPhoenixDomainInfo();
		if (pdi.isMigrating()) {
			// These flag numbers are touched only while the domain reports migrating; the first
			// call clears its list and the second call, which runs after it, sets its list.
			FlagsUtil.setFlags(user.getFlags(), false, new int[] { 149, 165, 190 });

			FlagsUtil.setFlags(user.getFlags(), true, new int[] { 150, 165, 166 });

		}

		// Any failure while fetching roles or adjusting flags is logged and swallowed, so the
		// dialog still opens with whatever defaults were already applied.
		try {
			Collection<RoleValue> roles = getCCAdministrator().getRoles();

			user.setFlags(
					CCUtilsLight.adjustClientRunFlags(user.getFlags(),
							roles.toArray(new RoleValue[roles.size()]), CCAdministrator.extentsFlag,
							pdi));

			for (RoleValue role : roles) {
				// Exact, case-sensitive match on the role name; the first match wins, and if no
				// role is named Agent the new value keeps its initial roles.
				if (role.getName().equals("Agent")) {
					user.setRoles(new RoleValue[] { role });
					break;
				}
			}
		} catch (Exception e) {
			LOG.error("createAddDialog", e);
		}

		return createAddDialog(user, null);
	}

	/**
	 * Package-private overload that also accepts a template, for callers other than the plain add
	 * action; it always opens the dialog in new-user mode with a fresh creation processor.
	 */
	JDialog createAddDialog(UserValue user, String template) {

		LOG.entering("createAddDialog", new Object[] { user, template });

		EditUserProcessor editProcessor = new UserCreationProcessor(getCCAdministrator());
		EditUserDialog dialog = new EditUserDialog(user, template,
				EditUserDialog.DialogMode.DLG_MODE_NEW, editProcessor, getCCAdministrator(),
				UIUtilsCallbackImpl.getSingleton());
		// pack runs before the minimum size is set, so the dialog cannot be shrunk below the
		// preferred size its content needs.
		dialog.pack();
		dialog.setMinimumSize(dialog.getPreferredSize());
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				// Closing the dialog closes the processor, which releases the edit lock on any
				// user it created.
				editProcessor.close();
			}
		});
		// Persistence is attached after pack and before setVisible, under the fixed key
		// createAddDialog.
		new WindowPersistence(dialog, EditUserDialog.class, "createAddDialog", new IPersistentItem[0]);
		dialog.setVisible(true);

		return dialog;
	}

	/**
	 * Reloads the children for the given user keys; keys with no child node in this branch are
	 * skipped without error.
	 */
	public void reloadUsers(Collection<UserKeyValue> usersToReload) throws Exception {
		for (UserKeyValue user : usersToReload) {

			ItemNode<?, ?> node = (ItemNode<?, ?>) getChildNode(user.getId());
			if (node != null) {
				node.forceNodeObjectReloading();
			}
		}
	}

	/**
	 * The class helps to send message to user. Setup UI, ask user and send message.
	 */
	private class SendMessage implements Runnable {
		public void run() {
			sendMessageToUsers();
		}
	}

	/**
	 * Lists logged-in users other than the administrator's own roled id, keeping only those whose
	 * user id is in the user storage. With none left it shows a warning; otherwise it asks for
	 * recipients, then for the text, and sends it.
	 */
	private void sendMessageToUsers() {
		LOG.entering("sendMessageToUsers");

		Collection<RoledId> loggedInUsers = getCCAdministrator().getUsersLoggedIn();
		DefaultListModel listModel = new DefaultListModel();
		for (RoledId user : loggedInUsers) {
			if (!getCCAdministrator().getPersonalInfo().getRoledId().equals(user)
					&& getStorage().findById(user.getUserId()) != null) {
				listModel.addElement(user);
			}
		}

		// An empty list also covers the case where the administrator is the only logged-in user.
		if (listModel.isEmpty()) {
			Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(),
					com.syratec.constants.client.MessageConstants.MSG_NO_USERS);
		} else {
			JList list = UIUtils.createList(listModel);
			list.setCellRenderer(new ChatUserListRenderer(
					getCCAdministrator().getObjectsCache().getUsers(),
					CCImageCache.getSingleton().getIcon("resources/images/user.png")));

			Object[] msg = { MessageConstants.MSG_SELECT_USER,
					UIUtils.createScrollPane(list) };
			if (JOptionPane.showConfirmDialog(getCCAdministrator().getClientFrame(), msg,
					UIConstants.TITLE_SEND_MESSAGE, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
				// An index of -1 means OK was pressed with nothing selected, which gets a warning
				// instead of a text prompt.
				if (list.getSelectedIndex() == -1) {
					Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(),
							Messages.WARN_NO_USER_SELECTED);
				} else {
					Object[] selectedUsers = list.getSelectedValues();
					JTextArea text = UIUtils.createTextArea();
					if (UIUtils.showTextInputPane(getCCAdministrator().getClientFrame(),
							UIConstants.TITLE_SEND_MESSAGE, MessageConstants.MSG_ENTER_MESSAGE_SEND, text)) {
						// The text is read only when the input pane returns true; cancelling sends
						// nothing.
						String txt = text.getText();
						// One send call per selected user, each with a one-element recipient
						// array; with three users selected, sendMessage is called three times with
						// the same text.
						for (Object element : selectedUsers) {
							getCCAdministrator().sendMessage(txt,
									new RoledId[] { (RoledId) element });
						}
					}
				}
			}
		}
	}

	/**
	 * For each agent child, reloads the node once if its skills contain any changed id. For
	 * example, changed ids {4, 9} with an agent holding skill 9 cause one reload, and the break
	 * stops further id checks for that user.
	 */
	private void updateSkills(Collection<Long> ids) {
		for (AdminTreeNode node : getChilds()) {
			UserItemNode userItemNode = (UserItemNode) node;
			UserValue userValue = userItemNode.getNodeObject();
			if (CCUtilsLight.userHasAnyRole(userValue, new String[] { "Agent" })) {
				for (Long id : ids) {
					if (userValue.getSkills().contains(id)) {
						userItemNode.forceNodeObjectReloading();
						break;
					}
				}
			}
		}
	}

	/**
	 * Create-then-update processor for the add dialog. The first save of a value with a null id
	 * creates the user and takes its edit lock, and createdUserId and locked record that. A save
	 * of a value with an id goes through saveUser. close releases the lock only when this
	 * processor created a user.
	 */
	private final class UserCreationProcessor extends EditUserProcessorImpl {
		private final com.syratec.util.Logger LOG = new com.syratec.util.Logger(
				UserCreationProcessor.class);
		private boolean locked = false;
		private Long createdUserId = null;
		/**
		 * Extension length limits read once at construction; error messages here quote these
		 * values, not values from the exception.
		 */
		private DomainExtensionsSettings settings;

		protected UserCreationProcessor(final CCAdministrator admin) {
			super(admin);

			settings = UserNode.this.getCCAdministrator().getExtensionRange();
		}

		@Override
		public void close() {
			// Unlock failures are only logged, so closing the dialog never throws.
			if (locked) {
				try {
					getAdmin().updateObjectLock(ObjectType.USER, createdUserId, false);
				} catch (Exception e) {
					LOG.warn("", e);
				}
			}
		}

		@Override
		public void save(final UserValue user) throws EditUserDialog.SaveUserException {
			LOG.entering("save", new Object[] { user });

			if (user.getId() == null) {
				LOG.trace("going to create user");

				// locked is set only after createUser returns; if creation throws, it stays false
				// and close does nothing.
				createdUserId = createUser(user);
				locked = true;
			} else {
				LOG.trace("going to update user");

				try {
					// cleanRole and cleanUserSkillLevelsDiff run only after saveUser succeeds, so
					// after a failure the value keeps what they would clear and a retry carries it
					// again.
					getAdmin().saveUser(user);
					user.cleanRole();
					user.cleanUserSkillLevelsDiff();
				} catch (NiceLicenseException e) {
					throw new EditUserDialog.SaveUserException(NiceTranslator.translate(e));
				} catch (NiceScreenWrongConfigException e) {
					throw new EditUserDialog.SaveUserException(NiceTranslator.translate(e));
				} catch (ExtensionAlreadyInUseByCampaignException e) {
					throw new EditUserDialog.SaveUserException(
							java.text.MessageFormat.format(
									com.syratec.cc.ui.i18n.admin.Messages.ERR_EXTENSION_IN_USE_BY_CAMPAIGN,
									user.getExtension(), e.getName()));
				} catch (ExtensionAlreadyInUseByUserException e) {
					throw new EditUserDialog.SaveUserException(
							java.text.MessageFormat.format(
									com.syratec.cc.ui.i18n.admin.Messages.ERR_EXTENSION_IN_USE_BY_USER,
									user.getExtension(), e.getName()));
				} catch (UserNameAlreadyExistsException e) {
					throw new EditUserDialog.SaveUserException(
							java.text.MessageFormat.format(MessageConstants.MSG_OBJECT_ALREADY_EXISTS,
									e.getName()));
				} catch (CannotRemoveUserRoleUsedInAgentGroupException e) {
					throw new EditUserDialog.SaveUserException(
							java.text.MessageFormat.format(
									com.syratec.cc.ui.i18n.admin.Messages.ERR_CANNOT_REMOVE_USER_ROLE,
									e.getRole(), e.getAgentGroup().getName()));
				} catch (CannotChangeAgentActivityStatusUsedInIvrException e) {
					// Only the first IVR from the exception's collection is named in the message.
					throw new EditUserDialog.SaveUserException(
							java.text.MessageFormat.format(
									com.syratec.cc.ui.i18n.admin.Messages.ERR_CANNOT_DEACTIVATE_USER_IN_IVR,
									e.getIvrs().iterator().next()));
				} catch (CannotRemoveAgentRoleUsedInIvrException e) {
					throw new EditUserDialog.SaveUserException(
							java.text.MessageFormat.format(
									com.syratec.cc.ui.i18n.admin.Messages.ERR_CANNOT_REMOVE_USER_ROLE_IN_IVR,
									e.getIvrs().iterator().next()));
				} catch (ExtensionLengthTooSmallException | ExtensionLengthTooLargeException
						| ExtensionIncorrectFormatException e) {
					// The three extension exceptions share one message that quotes the configured
					// minimum and maximum extension lengths.
					throw new EditUserDialog.SaveUserException(
							java.text.MessageFormat.format(
									com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_HAS_BAD_EXTENSION,
									settings.getMinExtLen(), settings.getMaxExtLen()));
				} catch (PwdPolicyViolationException e) {
					throw new EditUserDialog.SaveUserException(
							PwdTranslator.translate(e.getFails(), e.getPolicy()));
				} catch (DNISNotFoundException e) {
					throw new EditUserDialog.SaveUserException(
							java.text.MessageFormat.format(
									com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_CREATION_DNIS_NOT_FOUND,
									e.getId()));
				} catch (DNISAlreadyAssignedException e) {
					if (e.getCampaignId() != null) {
						throw new EditUserDialog.SaveUserException(
								java.text.MessageFormat.format(
										com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_CREATION_DNIS_ALREADY_USED_BY_CAMPAIGN,
										e.getDnisName(), AdminObjectUtils.getCampaignName(e.getCampaignId())));
					} else {
						throw new EditUserDialog.SaveUserException(java.text.MessageFormat.format(
								com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_CREATION_DNIS_ALREADY_USED_BY_USER,
								e.getDnisName(), AdminObjectUtils.getUserName(e.getUserId())));
					}
				} catch (IncorrectFlagsException e) {
					throw new EditUserDialog.SaveUserException(java.text.MessageFormat.format(
							com.syratec.cc.ui.i18n.admin.Messages.ERR_SAVE_USER, AdminTranslator.translate(e)),
							e);
				} catch (PhoenixDomainConfigException e) {
					// The cached domain info is reset before rethrowing, so the administrator's
					// next read of it is not served from the cache.
					UserNode.this.getCCAdministrator().resetPhoenixDomainInfoCache();
					throw new EditUserDialog.SaveUserException(java.text.MessageFormat.format(
							com.syratec.cc.ui.i18n.admin.Messages.ERR_SAVE_USER, Utils.getExceptionDescription(e)), e);
				} catch (Exception e) {
					throw new EditUserDialog.SaveUserException(java.text.MessageFormat.format(
							com.syratec.cc.ui.i18n.admin.Messages.ERR_SAVE_USER, Utils.getExceptionDescription(e)), e);
				}
			}
		}

		@Override
		public void validate(final EditUserDialog.UserProperties userProperties)
				throws EditUserDialog.ValidationException {
			super.validate(userProperties);

			// The extension check runs only once this processor has created a user; before that,
			// only the inherited validation applies.
			if (createdUserId != null) {
				try {
					PhoneUtils.checkExtension(userProperties.getExtension());
				} catch (ExtensionLengthTooSmallException | ExtensionLengthTooLargeException
						| ExtensionIncorrectFormatException e) {
					throw new EditUserDialog.ValidationException(
							java.text.MessageFormat.format(
									com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_HAS_BAD_EXTENSION,
									settings.getMinExtLen(), settings.getMaxExtLen()),
							EditUserDialog.ValidationException.ErrorSource.INVALID_EXTENSION);
				}
			}
		}

		/**
		 * Renames the user's avatar resource after the user. It does nothing when the
		 * administrator cannot process text or the user has no avatar resource id, and any failure
		 * becomes a SaveUserException carrying only the original message.
		 */
		private void updateUserAvatar(UserValue user) throws EditUserDialog.SaveUserException {
			if (!getAdmin().canProcessText()) {
				return;
			}

			if (user.getAvatarResourceId() == null) {
				return;
			}

			try {
				getAdmin().updateCustomResourceName(user.getAvatarResourceId(),
						CustomResourcesUtils.getResourceNameForUserAvatar(user));
			} catch (Exception e) {
				throw new EditUserDialog.SaveUserException(e.getMessage());
			}
		}

		/**
		 * Creates the account by name, locks it, and saves a copy of the edited value that carries
		 * the server-assigned key and extension. The caller's value gets that key and extension
		 * only after the save succeeds. If the save fails, the new account is unlocked and
		 * removed, and the error is mapped to a dialog message.
		 */
		private Long createUser(final UserValue user) throws EditUserDialog.SaveUserException {
			LOG.entering("createUser", new Object[] { user });

			String userName = user.getName();
			try {
				// Name checks run before any server call, so a rejected name creates nothing.
				UserNode.this.checkName(userName);
			} catch (KnownException e) {
				throw new EditUserDialog.SaveUserException(e.getMessage());
			}
			UserValue userImpl;
			try {
				userImpl = UserNode.this.getCCAdministrator().addUser(userName);
			} catch (UserCountLimitException e) {
				throw new EditUserDialog.SaveUserException(
						java.text.MessageFormat
								.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_COUNT_LIMIT_REACHED,
										e.getCount(), e.getMaximum()));
			} catch (UserExtensionLimitException e) {
				throw new EditUserDialog.SaveUserException(java.text.MessageFormat.format(
						com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_EXTENSION_LIMIT_REACHED, e.getMinExtLen(),
						e.getMaxExtLen(), e.getMinGenExt()));
			} catch (Exception e) {
				throw new EditUserDialog.SaveUserException(java.text.MessageFormat.format(
						com.syratec.cc.ui.i18n.admin.Messages.ERR_ADD_USER, Utils.getExceptionDescription(e)), e);
			}
			try {
				// The lock is taken right after creation and held until close, so other editors
				// cannot open the new user while this dialog is open.
				getAdmin().updateObjectLock(ObjectType.USER, userImpl.getId(), true);
			} catch (RemoteException e) {
				throw new EditUserDialog.SaveUserException(e.getMessage(), e);
			} catch (ObjectAlreadyLockedException e) {
				throw new EditUserDialog.SaveUserException(
						java.text.MessageFormat.format(
								com.syratec.cc.ui.i18n.admin.Messages.ERR_ALREADY_EDITED,
								new Object[] { Strings.TEXT_USER,
										AdminTranslator.translate(e.getLockOwner()) }));
			} catch (IsNotLockOwnerException e) {
				LOG.error("save", e);
				throw new RuntimeException("unexpected exception", e);
			}

			try {
				// Edits go to a copy, so the dialog's value is not changed until the save
				// succeeds.
				UserValue copy = SerializableObject.copy(user);
				copy.setPrimaryKey(userImpl.getPrimaryKey());
				copy.setExtension(userImpl.getExtension());

				// Roles the server gave the new account but the edited copy lacks are listed as
				// removed. For example, server roles {Agent, Supervisor} and edited roles
				// {Supervisor} give removed roles {Agent}; matching uses RoleValue equality.
				Collection<RoleValue> rolesToRemove = new ArrayList<>();
				for (RoleValue roleVal : userImpl.getRoles()) {
					rolesToRemove.add(roleVal);
				}
				for (RoleValue roleVal : copy.getRoles()) {
					rolesToRemove.remove(roleVal);
				}
				copy.getRemovedRoles().addAll(rolesToRemove);

				// Runs before saveUser and outside the inner try, so its SaveUserException is
				// caught by the outer catch-all and reported with the add-user message.
				updateUserAvatar(copy);

				try {
					UserNode.this.getCCAdministrator().saveUser(copy);
					user.setPrimaryKey(userImpl.getPrimaryKey());
					user.setExtension(userImpl.getExtension());

					// Expands this branch so the new user is visible, then returns the server id
					// used later for unlock and extension validation.
					UserNode.this.expand();
					return userImpl.getId();
				} catch (Exception e) {
					// Cleanup failures, during unlock or removal, are only logged, so the
					// exception that ends this path is still the original save failure.
					try {
						LOG.error("Unable to save just created user \"" + user.getName()
								+ "\". Trying to remove it.", e);
						try {
							getAdmin().updateObjectLock(ObjectType.USER, userImpl.getId(), false);
						} catch (Exception ex) {
							LOG.warn("Unable to remove lock from user", ex);
						}
						UserNode.this.getCCAdministrator().removeUser(userImpl);
					} catch (Exception ex) {
						LOG.error("Unable to remove just created user \"" + user.getName() + "\".", ex);
					}
					// Rethrown to the outer catches below, which turn it into a creation-specific
					// message.
					throw e;
				}
			} catch (ExtensionAlreadyInUseByCampaignException e) {
				throw new EditUserDialog.SaveUserException(java.text.MessageFormat.format(
						com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_CREATION_EXTENSION_ALREADY_USED_BY_CAMPAIGN,
						userImpl.getExtension(), e.getName()));

			} catch (ExtensionAlreadyInUseByUserException e) {
				throw new EditUserDialog.SaveUserException(java.text.MessageFormat.format(
						com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_CREATION_EXTENSION_ALREADY_USED_BY_USER,
						userImpl.getExtension(), e.getName()));

			} catch (UserNameAlreadyExistsException e) {
				throw new EditUserDialog.SaveUserException(java.text.MessageFormat
						.format(MessageConstants.MSG_OBJECT_ALREADY_EXISTS, e.getName()));
			} catch (NiceLicenseException e) {
				throw new EditUserDialog.SaveUserException(NiceTranslator.translate(e));
			} catch (NiceScreenWrongConfigException e) {
				// Unlike the update path, this message is translated with the user's name as an
				// argument.
				throw new EditUserDialog.SaveUserException(
						NiceTranslator.translate(e, Arrays.asList(new String[] { user.getName() })));
			} catch (PwdPolicyViolationException e) {
				throw new EditUserDialog.SaveUserException(
						PwdTranslator.translate(e.getFails(), e.getPolicy()));
			} catch (DNISNotFoundException e) {
				throw new EditUserDialog.SaveUserException(java.text.MessageFormat.format(
						com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_CREATION_DNIS_NOT_FOUND, e.getId()));
			} catch (DNISAlreadyAssignedException e) {
				if (e.getCampaignId() != null) {
					throw new EditUserDialog.SaveUserException(java.text.MessageFormat.format(
							com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_CREATION_DNIS_ALREADY_USED_BY_CAMPAIGN,
							e.getDnisName(), AdminObjectUtils.getCampaignName(e.getCampaignId())));
				} else {
					throw new EditUserDialog.SaveUserException(java.text.MessageFormat.format(
							com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_CREATION_DNIS_ALREADY_USED_BY_USER,
							e.getDnisName(), AdminObjectUtils.getUserName(e.getUserId())));
				}
			} catch (Exception e) {
				throw new EditUserDialog.SaveUserException(java.text.MessageFormat.format(
						com.syratec.cc.ui.i18n.admin.Messages.ERR_ADD_USER, Utils.getExceptionDescription(e)), e);
			}
		}
	}

	/**
	 * Returns the none constant for a null or empty array. Otherwise it joins the sorted names
	 * with the comma-space constant, adding a separator only once the buffer holds text, so three
	 * names give two separators.
	 */
	@VisibleForTesting
	static String arrayToString(Object[] array) {
		if (array == null || array.length == 0) {
			return com.syratec.constants.client.admin.GenericConstants.CON_NONE;
		}

		StringBuffer string = new StringBuffer();
		for (String name : createNames(array)) {
			if (string.length() > 0) {
				string.append(GenericConstants.CON_COMMA_SPACE);
			}
			string.append(name);
		}

		return string.toString();
	}

	/**
	 * Named objects contribute getName, anything else toString; a null element fails the
	 * instanceof test and then throws NullPointerException on toString.
	 */
	private static ArrayList<String> createNames(Object[] array) {
		ArrayList<String> names = new ArrayList<String>();

		for (Object o : array) {
			if (o instanceof NamedObject) {
				names.add(((NamedObject) o).getName());
			} else {
				names.add(o.toString());
			}
		}

		// Sorting makes the joined text independent of the order of the source array.
		Collections.sort(names, StringComparator.comparator());
		return names;
	}

	/**
	 * Base for column translators that read a UserValue from a UserItemNode row.
	 */
	private abstract static class UserValueTranslator
			implements
				AdminTreeTableNode.AdminTreeNodeTranslator {
		@Override
		public String translate(AdminTreeNode value) {
			// Casting null is legal in Java, so a null cell reaches the check below and translates
			// to an empty string.
			UserItemNode childNode = (UserItemNode) value;

			return value != null ? getString(childNode.getNodeObject()) : "";
		}

		public abstract String getString(UserValue uv);
	}

	/**
	 * Shows the active or inactive text according to CCUtilsLight.isUserActive.
	 */
	private static class ActivityColumn extends AdminTreeTableNode.NodeColumnDescription {

		public ActivityColumn() {
			super(Strings.TEXT_STATUS, new UserValueTranslator() {
				@Override
				public String getString(UserValue uv) {
					return CCUtilsLight.isUserActive(uv) ? Strings.TEXT_ACTIVE : Strings.TEXT_INACTIVE;
				}
			});
		}
	}

	private static class ExtensionColumn extends AdminTreeTableNode.NodeColumnDescription {

		public ExtensionColumn() {
			super(UIConstants.COLUMN_EXTENSION, new UserValueTranslator() {
				@Override
				public String getString(UserValue uv) {
					return uv.getExtension();
				}
			});
		}
	}

	private static class FirstnameColumn extends AdminTreeTableNode.NodeColumnDescription {

		public FirstnameColumn() {
			super(Strings.TEXT_FIRST_NAME, new UserValueTranslator() {
				@Override
				public String getString(UserValue uv) {
					return uv.getFirstName();
				}
			});
		}

	}

	private static class LastnameColumn extends AdminTreeTableNode.NodeColumnDescription {

		public LastnameColumn() {
			super(Strings.TEXT_LAST_NAME, new UserValueTranslator() {
				@Override
				public String getString(UserValue uv) {
					// Goes through getLastName, so a user with blank first and last names shows
					// the full name here.
					return getLastName(uv);
				}
			});
		}
	}

	private static class FullnameColumn extends AdminTreeTableNode.NodeColumnDescription {

		public FullnameColumn() {
			super(Strings.TEXT_FULL_NAME, new UserValueTranslator() {
				@Override
				public String getString(UserValue uv) {
					return uv.getFullName();
				}
			});
		}
	}

	private static class SkillsColumn extends AdminTreeTableNode.NodeColumnDescription {

		public SkillsColumn() {
			super(UIConstants.COLUMN_SKILLS, new UserValueTranslator() {
				@Override
				public String getString(UserValue uv) {
					// Skill groups are shown as sorted names, or the none constant when the user
					// has none.
					return arrayToString(uv.getUserGroups());
				}
			});
		}
	}

	/**
	 * Translates each role name, then sorts and joins them; values.length is read directly, so a
	 * null roles array throws here, although the renderer below checks for null.
	 */
	private static class RolesColumn extends NodeColumnDescriptionWithBgColor {

		public RolesColumn() {
			super(Strings.TEXT_ROLES, new UserValueTranslator() {
				@Override
				public String getString(UserValue uv) {
					RoleValue[] values = uv.getRoles();
					int l = values.length;
					String[] roles = new String[l];

					for (int i = 0; i < l; i++) {
						roles[i] = RoledUserNameGetter.translateRole(values[i].getName());
					}

					return arrayToString(roles);
				}
			});
		}

	}

	/**
	 * Column whose renderer uses the same translator for its text and adds the foreground coloring
	 * below.
	 */
	private static class NodeColumnDescriptionWithBgColor
			extends
				AdminTreeTableNode.NodeColumnDescription {

		private static final long serialVersionUID = 1L;

		protected NodeColumnDescriptionWithBgColor(String caption,
				AdminTreeTableNode.AdminTreeNodeTranslator translator) {
			super(caption, translator, new ColoredBkColumnRenderrer(translator));
		}

		private static class ColoredBkColumnRenderrer
				extends
					TranslatedValueRenderer<AdminTreeNode, String> {

			private static final long serialVersionUID = 1L;
			/**
			 * Static, so the first captured colors are shared by every instance of this renderer;
			 * each is taken from the base component the first time a cell in that state is
			 * rendered.
			 */
			private static Color normalColor = null;
			private static Color selectedColor = null;

			public ColoredBkColumnRenderrer(AdminTreeTableNode.AdminTreeNodeTranslator translator) {
				super(translator);
			}

			/**
			 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
			 *      java.lang.Object, boolean, boolean, int, int)
			 */
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
						row, column);
				// A null cell gets the base component with no coloring.
				if (value == null) {
					return c;
				}

				UserItemNode userNode = (UserItemNode) value;
				RoleValue[] roles = userNode.getNodeObject().getRoles();
				if (isSelected) {
					if (selectedColor == null) {
						selectedColor = c.getForeground();
					}
				} else {
					if (normalColor == null) {
						normalColor = c.getForeground();
					}
				}
				// Users with no roles get a red foreground. Otherwise the captured color is set
				// back, so if the base renderer returns the same component for every cell, red
				// from an earlier row does not stay on a later one.
				if (roles == null || roles.length == 0) {
					c.setForeground(Color.RED);
				} else {
					c.setForeground(isSelected ? selectedColor : normalColor);
				}

				return c;
			}
		}
	}

	private static class UserProfileColumn extends AdminTreeTableNode.NodeColumnDescription {

		public UserProfileColumn() {
			super(Strings.CAPTION_USER_PROFILE, new UserValueTranslator() {
				@Override
				public String getString(UserValue uv) {
					// A user without a profile shows the tagged none text instead of a name.
					UserProfileKeyValue profile = uv.getUserProfileKey();

					return profile == null ? Translator.tag(Strings.TEXT_NONE) : profile.getName();
				}
			});
		}
	}

	private static class DnisColumn extends AdminTreeTableNode.NodeColumnDescription {

		public DnisColumn(final CCAdministrator admin) {
			super(com.syratec.cc.ui.i18n.admin.Strings.TEXT_AGENT_DID, new UserValueTranslator() {
				@Override
				public String getString(UserValue uv) {
					// Only users holding the Agent role show a DID; the master DNIS name is looked
					// up by the user's DNIS id, and a missing entry gives an empty cell.
					if (CCUtilsLight.checkRoles(uv.getRoles(), new String[] { "Agent" })) {
						MasterBackupDNISValue dnis = admin.getMasterBackupDNISs()
								.get(uv.getDnisId());
						return (dnis == null) ? "" : dnis.getMasterDNIS().getName();
					}
					return "";
				}
			});
		}
	}

	/**
	 * Falls back to the full name only when both first and last names are blank; with a first name
	 * set and a blank last name, the blank last name is returned.
	 */
	public static String getLastName(UserValue uv) {
		String firstName = uv.getFirstName();
		String lastName = uv.getLastName();
		return (StrUtils.isBlank(lastName) && StrUtils.isBlank(firstName)) ? uv.getFullName()
				: lastName;
	}

	@Override
	protected void refreshItemsValues() {
		// Only asks the DNIS cache to refresh if it needs to; user nodes are not reloaded here.
		getCCAdministrator().getDnisesCache().refreshDnisesIfNeeded();
	}

}
