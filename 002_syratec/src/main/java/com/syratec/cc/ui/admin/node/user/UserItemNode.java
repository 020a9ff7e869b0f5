/*
 * Backs one user entry in the admin tree and drives what an administrator can do with it: a
 * context menu that sends an instant message, opens a chat and resets the PIN; an edit dialog
 * whose processor saves the user and turns each save or validation exception into a localized
 * message; and removal, rename and duplication. Every server call goes through the CCAdministrator
 * from getCCAdministrator. The UserValue held as node object is the shared state: it is also the
 * edit object, and skillRemoved changes it directly. Duplication locks the node, blanks identity
 * fields of the copy in updateSpecificData, and calls doneDialog when the parent's add dialog
 * closes.
 */
package com.syratec.cc.ui.admin.node.user;

import com.syratec.cc.interfaces.Address;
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
import com.syratec.cc.interfaces.ObjectAlreadyLockedException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.UserNameAlreadyExistsException;
import com.syratec.cc.interfaces.UserSkillLevelValue;
import com.syratec.cc.interfaces.VoicemailValue;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.jms.JMSChat;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.NamedValueListModel;
import com.syratec.cc.ui.RoledUserNameGetter;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.AdminPermissionsUtils;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.admin.nice.NiceTranslator;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.user.UserCache;
import com.syratec.cc.ui.common.pwdpolicy.PwdTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.ivr.IvrScriptOwnershipService;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.cc.vm.common.Selector;
import com.syratec.cc.vm.common.VMStatus;
import com.syratec.cc.vm.common.VoicemailField;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.db.DatabaseException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.PwdPolicyViolationException;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.nice.NiceLicenseException;
import com.syratec.nice.NiceScreenWrongConfigException;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.ejb.FinderException;
import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.collections15.Closure;
import org.apache.commons.collections15.CollectionUtils;

/**
 * Node object and edit object are the same UserValue, so changes made through getEditNodeObject
 * land on the held node object.
 */
public class UserItemNode extends ItemNode<UserValue, UserValue>
{
    private static final Logger LOG = new Logger(UserItemNode.class);

    public UserItemNode(UserValue lwtUser, CCAdministrator admin)
    {
        // ObjectType.USER tells the base ItemNode which kind of object this node holds.
        super(lwtUser, ObjectType.USER, admin);
    }

    @Override
    public Icon getIcon(boolean extended) {
        // The node's lock state is passed to the cache so the small icon can differ for a locked
        // user.
        return UserCache.getInstance().getIcon(getNodeObject(), CCImageCache.Size.SMALL, isLocked());
    }

    @Override
    protected String getErrorOnDoDialog()
    {
        // The user's name is put into the message shown when the edit dialog cannot be opened.
        return MessageFormat.format(MessageConstants.MSG_OPEN_USER_DIALOG, getNodeObject().getName());
    }

    @Override
    public boolean isManagable()
    {
        // All three conditions must hold. The && chain short-circuits, so the permission check for
        // this user runs only when the administrator is not banned and the base rules allow
        // management.
        return !getCCAdministrator().isActivityBanned() &&
               super.isManagable() &&
               AdminPermissionsUtils.isUserManageable(getNodeObject());
    }
    @Override
    protected boolean canBeDuplicated()
    {
        // A master admin is never offered for duplication, and neither is a node that is currently
        // locked.
        return !AdminPermissionsUtils.isMasterAdmin(getNodeObject()) && super.canBeDuplicated() && !isLocked();
    }

    @Override
    protected void createActions()
    {
        super.createActions();
        // This must run after super.createActions, which creates the actions; it then drops the
        // generic rename command so that command is not offered for users.
        getActionManager().removeActionByCommand("cmdRename");
    }

    @Override
    protected JPopupMenu createPopupMenu()
    {
        JPopupMenu popupMenu = super.createPopupMenu();

        // Separates the base menu entries from the user-specific ones added below.
        popupMenu.addSeparator();

        // send message
        JMenuItem item = new JMenuItem(MessageFormat.format(UIConstants.MENUITEM_SEND_MESSAGE_TO, getNodeObject().getName()));
        item.setIcon(CCImageCache.getSingleton().getIcon("resources/images/message.png"));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The work is posted to a later turn of the event dispatch thread, so the dialogs
                // open after the menu event has been handled.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        LOG.entering("send IM message", new Object[0]);
                        // a message cannot be sent to yourself
                        if (getCCAdministrator().getPersonalInfo().getUserName().equals(getNodeObject().getName())) {
                            Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(),
                                Messages.INFO_CANNOT_SEND_MESSAGE_TO_YOURSELF);
                            return;
                        }
                        try {
                            // isUserLoggedIn is a server call. Any exception shows an error and
                            // aborts, so no message is sent when the login state is unknown.
                            if (!getCCAdministrator().isUserLoggedIn(getNodeObject().getId())) {
                                Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(),
                                    MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.WARN_CANNOT_SEND_MSG_TO_USER_NOT_LOGGED_IN, getName()));
                                return;
                            }
                        } catch (Exception ex) {
                            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                                com.syratec.constants.client.nt.MessageConstants.MSG_GET_USERS_LOGGED_IN, ex, false);
                            return;
                        }
                        JTextArea textArea = UIUtils.createTextArea();
                        // showTextInputPane returns false when the administrator cancels, and then
                        // nothing is sent.
                        if (!UIUtils.showTextInputPane(getCCAdministrator().getClientFrame(),
                            UIConstants.TITLE_SEND_MESSAGE, MessageFormat.format(MessageConstants.MSG_PLEASE_ENTER_MSG_SEND, getName()),
                                textArea))
                            return;
                        // send instant message
                        getCCAdministrator().sendMessage(textArea.getText(), new RoledId[] {JMSChat.makeChatUserId(getId(), null)});
                    }
                });
            }
        });
        popupMenu.add(item);

        // chat with ...
        item = new JMenuItem(MessageFormat.format(UIConstants.MENUITEM_CHAT_WITH, getName()));
        item.setIcon(CCImageCache.getSingleton().getIcon("resources/images/chat.png"));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        LOG.entering("request chat", new Object[0]);
                        // The ids are compared as primitive longs via longValue, so two distinct
                        // Long objects with the same value count as equal.
                        if (getCCAdministrator().getUserId().longValue() == getId().longValue()) {
                            Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(),
                                    MessageConstants.MSG_CANNOT_CHAT_WITH_YOURSELF);
                            return;
                        }
                        try {
                            if (!getCCAdministrator().isUserLoggedIn(getId())) {
                                Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(),
                                        MessageFormat.format(MessageConstants.MSG_CANNOT_CHAT_WITH_SOMEONE_NOT_LOGGED_IN, getName()));
                                return;
                            }
                        } catch (Exception ex) {
                            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                                    com.syratec.constants.client.nt.MessageConstants.MSG_GET_USERS_LOGGED_IN, ex, false);
                            return;
                        }

                        // Builds one chat participant id per role the user holds, each from the
                        // user id and the role name. A user with three roles gives three
                        // participants, and a user with no roles gives an empty collection.
                        RoleValue[] roles = getNodeObject().getRoles();
                        Collection<RoledId> initialParticipants = new ArrayList<RoledId>();
                        for (RoleValue role : roles) {
                            // UserItemNode.this is needed because the call sits inside nested
                            // anonymous classes. It names this node's id.
                            initialParticipants.add(JMSChat.makeChatUserId(UserItemNode.this.getId(), role.getName()));
                        }
                        getCCAdministrator().chatWithUsers(initialParticipants);
                    }
                });
            }
        });

        // The send-message and reset-PIN items are always added, but the chat item is left out
        // when the administrator is a support admin.
        if(!getCCAdministrator().isSupportAdmin())
        {
            popupMenu.add(item);
        }

        popupMenu.addSeparator();

        // reset PIN
        item = new JMenuItem(new AbstractAction(Strings.TEXT_RESET_PIN)
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                // resetPin runs in doInBackground, off the event dispatch thread, so the UI does
                // not block on the server. The error field carries the outcome to done, which
                // SwingWorker runs back on the event dispatch thread.
                new SwingWorker<Object, Object>()
                {
                    private Exception error;
                    @Override
                    public Object doInBackground()
                    {
                        try
                        {
                            getCCAdministrator().resetPin(getId());
                            error = null;
                        } catch (Exception e)
                        {
                            error = e;
                        }
                        return null;
                    }
                    @Override
                    public void done()
                    {
                        // Outcome is chosen by the kind of error. A RemoteException shows nothing,
                        // a FinderException gives the not-existing-user warning, any other
                        // exception gives the internal-error warning, and no error gives the
                        // success message.
                        if(error instanceof RemoteException)
                        {
                            // remote errors are not reported here
                        } else if(error instanceof FinderException)
                        {
                            Five9OptionPane.showWarningDialogFmt(getCCAdministrator().getClientFrame(),
                                com.syratec.cc.ui.i18n.admin.Messages.ERR_CAN_RESET_PIN_FOR_NOT_EXISTING_USER,
                                                                 getName());
                        } else if (error != null)
                        {
                            Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(),
                                com.syratec.cc.ui.i18n.admin.Messages.ERR_RESET_PIN_INTERNAL_ERROR);
                        } else
                        {
                            Five9OptionPane.showMessageDialogFmt(getCCAdministrator().getClientFrame(),
                                com.syratec.cc.ui.i18n.admin.Messages.MSG_PIN_HAS_BEEN_RESETTED,
                                                                 getName());
                        }
                    }
                }.execute();
            }
        });
        item.setIcon(CCImageCache.getSingleton().getIcon("resources/images/reset_pin.png"));
        popupMenu.add(item);

        return popupMenu;
    }

    @Override
    protected Window doCreateDialog()
    {
        // The anonymous processor ties save, close, validate and the voicemail lookups to this
        // node and its administrator. The base EditUserProcessorImpl supplies the rest.
        EditUserProcessor processor = new EditUserProcessorImpl(getCCAdministrator())
        {
            @Override
            public void save(UserValue userToSave) throws EditUserDialog.SaveUserException
            {
                LOG.entering("EditUserDialog.EditUserProcessorImpl.save", userToSave);
                try
                {
                    // Each catch below turns one server-side failure into a SaveUserException
                    // carrying localized text. The final catch of Exception handles anything not
                    // listed, so it has to stay last.
                    getCCAdministrator().saveUser(userToSave);
                } catch (NiceLicenseException e)
                {
                    throw new EditUserDialog.SaveUserException(NiceTranslator.translate(e));
                } catch (NiceScreenWrongConfigException e)
                {
                    throw new EditUserDialog.SaveUserException(NiceTranslator.translate(e));
                } catch (ExtensionAlreadyInUseByCampaignException e) {
                    // Both extension conflicts quote the extension from the user being saved and
                    // the name carried by the exception, which is the conflicting campaign or
                    // user.
                    throw new EditUserDialog.SaveUserException(
                            MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_EXTENSION_IN_USE_BY_CAMPAIGN, userToSave.getExtension(), e.getName()));
                } catch (ExtensionAlreadyInUseByUserException e) {
                    throw new EditUserDialog.SaveUserException(
                            MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_EXTENSION_IN_USE_BY_USER, userToSave.getExtension(), e.getName()));
                } catch (UserNameAlreadyExistsException e)
                {
                    throw new EditUserDialog.SaveUserException(
                            MessageFormat.format(MessageConstants.MSG_OBJECT_ALREADY_EXISTS, e.getName()));
                } catch (CannotRemoveUserRoleUsedInAgentGroupException e)
                {
                    // The message names the role, translated for display, and the agent group that
                    // still uses it.
                    throw new EditUserDialog.SaveUserException(
                            MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_CANNOT_REMOVE_USER_ROLE,
                                    RoledUserNameGetter.translateRole(e.getRole()),
                                    e.getAgentGroup().getName()));
                } catch (CannotChangeAgentActivityStatusUsedInIvrException e)
                {
                    // Only the first IVR returned by the exception's iterator is named in the
                    // message, even if several use the user.
                    throw new EditUserDialog.SaveUserException(
                            MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_CANNOT_DEACTIVATE_USER_IN_IVR,
                                                 e.getIvrs().iterator().next()));
                } catch (CannotRemoveAgentRoleUsedInIvrException e)
                {
                    throw new EditUserDialog.SaveUserException(
                            MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_CANNOT_REMOVE_USER_ROLE_IN_IVR,
                                                 e.getIvrs().iterator().next()));
                } catch(ExtensionLengthTooSmallException e)
                {
                    // All three extension exceptions give the same message, quoting the domain's
                    // minimum and maximum extension length. Those limits are read from the
                    // administrator when the error is caught.
                    DomainExtensionsSettings exSettings = getCCAdministrator().getExtensionRange();
                    throw new EditUserDialog.SaveUserException(
                            MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_HAS_BAD_EXTENSION,
                                                 exSettings.getMinExtLen(), exSettings.getMaxExtLen()));
                } catch(ExtensionLengthTooLargeException e)
                {
                    DomainExtensionsSettings exSettings = getCCAdministrator().getExtensionRange();
                    throw new EditUserDialog.SaveUserException(
                            MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_HAS_BAD_EXTENSION,
                                                 exSettings.getMinExtLen(), exSettings.getMaxExtLen()));
                } catch (ExtensionIncorrectFormatException e) {
                    DomainExtensionsSettings exSettings = getCCAdministrator().getExtensionRange();
                    throw new EditUserDialog.SaveUserException(
                        MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_HAS_BAD_EXTENSION,
                                             exSettings.getMinExtLen(), exSettings.getMaxExtLen()));
                } catch(PwdPolicyViolationException e)
                {
                    // PwdTranslator builds the text from the failed rules and the active policy
                    // carried by the exception.
                    throw new EditUserDialog.SaveUserException(PwdTranslator.translate(e.getFails(), e.getPolicy()));
                } catch(DNISNotFoundException e)
                {
                    throw new EditUserDialog.SaveUserException(MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_SAVING_DNIS_NOT_FOUND, e.getId()));
                } catch(DNISAlreadyAssignedException e)
                {
                    // A non-null campaign id means the DNIS belongs to a campaign and the
                    // campaign's name is looked up. Otherwise the message names the user the
                    // exception reports.
                    if(e.getCampaignId() != null)
                    {
                        throw new EditUserDialog.SaveUserException(MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_SAVING_DNIS_ALREADY_USED_BY_CAMPAIGN, e.getDnisName(), AdminObjectUtils.getCampaignName(e.getCampaignId())));
                    }else
                    {
                        throw new EditUserDialog.SaveUserException(MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_SAVING_DNIS_ALREADY_USED_BY_USER, e.getDnisName(), AdminObjectUtils.getUserName(e.getUserId())));
                    }
                } catch (IncorrectFlagsException e) {
                    // The original exception is kept as the cause, as in the two catches after it.
                    throw new EditUserDialog.SaveUserException(
                        MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_SAVE_USER,
                                AdminTranslator.translate(e)), e);
                } catch (PhoenixDomainConfigException e) {
                    // Before rethrowing, the cached domain info is reset and the node object is
                    // marked for reload, so later reads do not reuse the cached domain info or the
                    // stale user.
                    getCCAdministrator().resetPhoenixDomainInfoCache();
                    forceNodeObjectReloading();
                    throw new EditUserDialog.SaveUserException(
                        MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_SAVE_USER,
                                Utils.getExceptionDescription(e)), e);
                } catch(Exception e)
                {
                    throw new EditUserDialog.SaveUserException(
                            MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_SAVE_USER,
                                                 Utils.getExceptionDescription(e)), e);
                }
            }

            @Override
            public void close()
            {
                // Closing the dialog ends the node's dialog state through doneDialog.
                doneDialog();
            }

            @Override
            public void validate(EditUserDialog.UserProperties userProperties) throws EditUserDialog.ValidationException
            {
                // Base validation runs first. The extension limits are read before the check so
                // every catch can quote them, even though they are only used on failure.
                super.validate(userProperties);
                DomainExtensionsSettings exSettings = getCCAdministrator().getExtensionRange();
                try
                {
                    // checkExtension throws one of three exceptions. Each becomes a
                    // ValidationException tagged INVALID_EXTENSION, so the dialog knows the
                    // extension field is at fault.
                    PhoneUtils.checkExtension(userProperties.getExtension());
                } catch(ExtensionLengthTooSmallException e)
                {
                    // The detail is logged only at debug level, and the user sees the generic
                    // extension-range message.
                    LOG.debug(e.getMessage());
                    throw new EditUserDialog.ValidationException(
                        MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_HAS_BAD_EXTENSION,
                                             exSettings.getMinExtLen(), exSettings.getMaxExtLen()),
                        EditUserDialog.ValidationException.ErrorSource.INVALID_EXTENSION
                    );
                } catch(ExtensionLengthTooLargeException e)
                {
                    LOG.debug(e.getMessage());
                    throw new EditUserDialog.ValidationException(
                        MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_HAS_BAD_EXTENSION,
                                             exSettings.getMinExtLen(), exSettings.getMaxExtLen()),
                        EditUserDialog.ValidationException.ErrorSource.INVALID_EXTENSION
                    );
                }
                catch (ExtensionIncorrectFormatException e) {
                    LOG.debug(e.getMessage());
                    throw new EditUserDialog.ValidationException(
                        MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_USER_HAS_BAD_EXTENSION,
                                             exSettings.getMinExtLen(), exSettings.getMaxExtLen()),
                        EditUserDialog.ValidationException.ErrorSource.INVALID_EXTENSION
                    );
                }
            }

            @Override
            public int getVoicemailCount(Address recipient, EnumSet<VMStatus> states) throws RemoteException, DatabaseException
            {
                // Voicemail queries are passed straight through to the administrator with the same
                // recipient and status filter.
                return getCCAdministrator().getVoicemailCount(recipient, states);
            }

            @Override
            public List<VoicemailValue> getVoicemails(Address recipient, EnumSet<VMStatus> states, Selector<VoicemailField> fields) throws DatabaseException, RemoteException
            {
                return getCCAdministrator().getVoicemails(recipient, states, fields);
            }
        };

        UserValue user = getNodeObject();
        // The e-mail address goes through StrUtils.crop before it is logged.
        LOG.debug("Opening EditUserDialog for " + user.getName() + " with e-mail: " + StrUtils.crop(user.getEMail(), 6, "..."));
        // The dialog gets SerializableObject.copy(user) rather than the held node object and opens
        // in edit mode.
        return new EditUserDialog(SerializableObject.copy(user),
                                  EditUserDialog.DialogMode.DLG_MODE_EDIT,
                                  processor,
                                  getCCAdministrator(),
                                  UIUtilsCallbackImpl.getSingleton());
    }

    /**
     * Removes from the held user the group whose id matches the skill and returns whether one was
     * found. No server call is made. For example, a skill with id 42 that is not among the user's
     * groups returns false and leaves the user unchanged.
     */
    public boolean skillRemoved(UserGroupFullValue skill)
    {
        UserGroupKeyValue groupToRemove = findUserGroupById(getNodeObject(), skill.getId());
        boolean result = groupToRemove != null;
        if(result)
        {
            getNodeObject().removeUserGroup(groupToRemove);
        }
        return result;
    }

    @Override
    protected UserValue getEditNodeObject()
    {
        return getNodeObject();
    }

    @Override
    protected UserValue doNodeObjectReloading() throws Exception
    {
        try
        {
            // The user's attributes are fetched fresh from the server by id.
            return getCCAdministrator().getUserAttributes(getId());
        }catch(Exception e)
        {
            UIUtils.displayError(
                getCCAdministrator().getClientFrame(),
                MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_GETUSERATTRIBUTES, getName()),
                e,
                false
            );
            // The error is shown here and also rethrown, so the caller still sees the reload as
            // failed.
            throw e;
        }
    }

    @Override
    public boolean remove()
    {
        String methodName = "removeItem()";
        LOG.entering(methodName, getName());

        // The check compares the administrator's login name with this node's name. Administrators
        // cannot remove their own user.
        if(getCCAdministrator().getPersonalInfo().getUserName().equals(getName()))
        {
            JOptionPane.showMessageDialog(getCCAdministrator().getClientFrame(), MessageConstants.MSG_CANNT_REMOVE_YOURSELF);
            return false;
        }

        // If the user owns IVR scripts and the administrator declines the warning, the method
        // returns before any server call.
        if(!confirmRemovalOfIvrScriptOwner()) {
            return false;
        }

        try
        {
            LOG.debug(methodName + ": going to remove user");
            // The method returns true only when removeUser finishes without an exception. Each
            // failure shows an error and falls through to the final false.
            getCCAdministrator().removeUser(getNodeObject());
            LOG.debug(methodName + ": user has been removed");
            return true;
        } catch(RemovingObjectIsInUseException e)
        {
            UIUtils.displayError(getCCAdministrator().getClientFrame(), MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVEUSER, getName()), AdminTranslator.translateException(e));
        } catch(RemovingObjectIsInUseByCampaignDispositionException e) {
            // The campaign-disposition variant gets the user id as well, so the translated text
            // can refer to this user.
            UIUtils.displayError(getCCAdministrator().getClientFrame(), MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVEUSER, getName()), AdminTranslator.translateException(e, getId()));
        } catch(Exception e)
        {
            LOG.error(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVEUSER, e);
            UIUtils.displayError(getCCAdministrator().getClientFrame(), MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVEUSER, getName()), e, false);
        }
        return false;
    }

    /**
     * Looks up the scripts owned by this user id in the objects cache. An empty result returns
     * true without a dialog, and only a non-empty one asks the administrator.
     */
    private boolean confirmRemovalOfIvrScriptOwner() {
        IvrScriptOwnershipService ivrScriptOwnershipService = getObjectsCache().getIvrScriptCache();
        Collection<IvrScriptValueHolder> scriptsOwnedByUser= ivrScriptOwnershipService.getScriptsOwnedByUser(getId());

        return scriptsOwnedByUser.isEmpty() || showConfirmRemovalDialog(scriptsOwnedByUser);
    }

    /**
     * Shows the warning title, a scrollable list of the owned scripts and the removal question in
     * one confirm dialog. Only an explicit Yes returns true, so No or closing the dialog keeps the
     * user.
     */
    boolean showConfirmRemovalDialog(Iterable<IvrScriptValueHolder> scriptsOwnedByUser) {
        JScrollPane scrollPane = UIUtils.createScrollPane(createOwnedIvrScriptList(scriptsOwnedByUser));
        String title = MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.WARN_REMOVE_USER_THAT_OWNS_IVR_SCRIPTS, getName());
        Object[] message = { StrUtils.wrapText(title), scrollPane, StrUtils.wrapText(getRemoveQuestion(), true) };

        return JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(getCCAdministrator().getClientFrame(),
                                     message, UIConstants.TITLE_WARNING,
                                     JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * The scripts are added to the model in iteration order. Every cell gets the IVR script icon
     * before the base renderer fills in the rest.
     */
    private static JList createOwnedIvrScriptList(Iterable<IvrScriptValueHolder> ownedIvrScripts) {
        NamedValueListModel<IvrScriptValueHolder> model = new NamedValueListModel<IvrScriptValueHolder>();
        for (IvrScriptValueHolder ownedIvrScript : ownedIvrScripts) {
            model.addElement(ownedIvrScript);
        }
        JList ownedIvrScriptList = UIUtils.createList(model);
        ownedIvrScriptList.setCellRenderer(new NamedObjectCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                setIcon(CCImageCache.getSingleton().getIcon("resources/images/ivrscript.png"));

                return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            }
        });
        return ownedIvrScriptList;
    }

    @Override
    protected void rename(String newName)
    {
        LOG.entering("rename", newName);
        // The rename works on a copy with the new name, so the held node object keeps its old name
        // here. Every failure is only shown to the administrator, and nothing is returned.
        UserValue user = SerializableObject.copy(getNodeObject());
        user.setName(newName);
        try
        {
            getCCAdministrator().saveUser(user);
        } catch (ExtensionAlreadyInUseByCampaignException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_EXTENSION_IN_USE_BY_CAMPAIGN,
                    user.getExtension(), e.getName()), e , false);
        } catch (ExtensionAlreadyInUseByUserException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.ERR_EXTENSION_IN_USE_BY_USER,
                    user.getExtension(), e.getName()), e, false);
        } catch (UserNameAlreadyExistsException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                MessageFormat.format(MessageConstants.MSG_OBJECT_ALREADY_EXISTS, e.getName()), e, false);
        } catch (IncorrectFlagsException e) {
            // This message uses getName, which is still the old name, while the extension messages
            // quote the copy's extension.
            UIUtils.displayError(
                getCCAdministrator().getClientFrame(),
                MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_SAVEUSER, getName()),
                AdminTranslator.translate(e)
            );
        } catch(PwdPolicyViolationException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                PwdTranslator.translate(e.getFails(), e.getPolicy()), e, false);
        } catch(Exception e) {
            UIUtils.displayError(
                getCCAdministrator().getClientFrame(),
                MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_SAVEUSER, getName()), e, false
            );
        }
    }

    @Override
    protected String getRemoveItemNote()
    {
        // All counts start at zero. If one server call throws, the remaining counts stay zero and
        // the note still shows. For example, if getCallRecordingsCount fails, the callback count
        // is real while recordings and voicemails show 0.
        long nCallbacks = 0;
        long nVoicemails = 0;
        long nRecordings = 0;
        try
        {
            CCAdministrator admin = getCCAdministrator();
            nCallbacks = admin.getUserCallbacksCount(getId());
            nRecordings = admin.getCallRecordingsCount(getId(), true);
            // The voicemail count covers every VMStatus value for this user's agent address.
            nVoicemails = admin.getVoicemailCount(new Address(new Address.Agent(getId(), true)), EnumSet.allOf(VMStatus.class));
        } catch (Exception e)
        {
            LOG.error("", e);
        }
        // Arguments go in the order voicemails, recordings, callbacks, which must match the
        // placeholders of the message.
        return MessageFormat.format(com.syratec.cc.ui.i18n.admin.Messages.INFO_REMOVING_USER_WILL_RESULT_IN_REMOVING_VOICEMAIL, nVoicemails, nRecordings, nCallbacks);
    }

    @Override
    protected void updateSpecificData(UserValue dupe)
    {
        LOG.entering("updateSpecificData", dupe);
        // The id and every identifying text field are cleared, so the copy carries none of the
        // source user's identity.
        dupe.setId(null);
        dupe.setFirstName("");
        dupe.setLastName("");
        dupe.setFullName("");
        dupe.setName("");
        dupe.setExtension("");
        dupe.setEMail("");
        dupe.setVmCcEmail("");
        dupe.setOsLogin("");
        dupe.getAttributes().clear(); // in order to avoid extra attributes
        dupe.setAvatarResourceId(null);

        // The roles array is read before clearRoles, and each role is then added back through
        // addRole.
        RoleValue[] roles = dupe.getRoles();
        dupe.clearRoles();
        for(int i = 0; i < roles.length; i++)
        {
            RoleValue role = roles[i];
            dupe.addRole(role);
        }

        // Skill levels are copied into a new list before clearing. Each gets user id -1 so none
        // still points at the source user, and each is then re-added.
        Collection<UserSkillLevelValue> userSkillLevels = new ArrayList<UserSkillLevelValue>(dupe.getUserSkillLevels());
        CollectionUtils.forAllDo(userSkillLevels, new Closure<UserSkillLevelValue>() {
            @Override
            public void execute(UserSkillLevelValue value) {
                value.setUserId(-1L);
            }
        });
        dupe.clearUserSkillLevels();
        for(UserSkillLevelValue value : userSkillLevels)
        {
            dupe.addUserSkillLevel(value);
        }

        // The flags at indexes 16 and 17 are set in the array returned by getFlags. No setter is
        // called afterwards.
        boolean[] flags = dupe.getFlags();
        flags[17] = true;
        flags[16] = true;

        // The DNIS is cleared so the copy is not tied to the source user's DNIS.
        dupe.setDnisId(null);
    }

    @Override
    protected void createDuplicate(UserValue dupe)
    {
        try
        {
            // The node is locked before the add dialog opens. If someone else holds the lock, the
            // ObjectAlreadyLockedException branch shows who owns it.
            lockItemNodeObject();
            // The cast expects the parent to be a UserNode. A ClassCastException falls to the
            // Throwable catch, which logs it and calls doneDialog.
            UserNode userNode = (UserNode)getParentNode();
            String name = MessageFormat.format(Strings.CAPTION_OBJECT_COPY, getNodeObject().getName());
            final Window dialog = userNode.createAddDialog(dupe, MessageFormat.format(com.syratec.constants.client.UIConstants.TITLE_PROPERTIES, name));
            // doneDialog is called when the add dialog closes, matching the lock taken above.
            dialog.addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosed(WindowEvent e)
                {
                    doneDialog();
                }
            });
            // The dialog is packed so its size fits its content before it is shown.
            dialog.pack();
            dialog.setVisible(true);
        } catch (ObjectAlreadyLockedException e)
        {
            LOG.debug("", e);
            UIUtils.displayError(
                getCCAdministrator().getClientFrame(),
                MessageFormat.format(UIConstants.MENUITEM_VIEW_PROPERTIES, getName()),
                MessageFormat.format(
                    com.syratec.cc.ui.i18n.admin.Messages.ERR_OBJECT_ALREADY_EDITED,
                    com.syratec.cc.ui.i18n.common.Strings.TEXT_OBJECT,
                    getName(),
                    AdminTranslator.translate(e.getLockOwner())
                )
            );
        } catch (Throwable e)
        {
            LOG.error("Error while creating duplicate", e);
            // Any other failure is logged and doneDialog is called, so the node's dialog state
            // still ends.
            doneDialog();
        }
    }

    /**
     * Linear search through the user's groups that returns the first group whose id equals the
     * given id, or null when none matches.
     */
    private static UserGroupKeyValue findUserGroupById(UserValue user, Long id)
    {
        for(UserGroupKeyValue group : user.getUserGroups())
        {
            if(group.getId().equals(id))
                return group;
        }
        return null;
    }
}
