/*
 * Represents one skill in the administrator tree and carries its actions: messaging its members,
 * opening its dialog, reloading, renaming, removing and preparing a copy. Dialog creation and
 * saving go through the parent SkillNode. Server work such as fetching attributes, removal and
 * messaging goes through the CCAdministrator. Removal is followed by a reload of the skill's
 * former members. updateSpecificData turns a duplicate into a new skill without an id that keeps
 * the original's agents and prompts.
 */
package com.syratec.cc.ui.admin.node.skill;

import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupPromptValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTextArea;

public class SkillItemNode extends ItemNode<UserGroupFullValue, UserGroupFullValue> {

    private static final Logger LOG = new Logger(SkillItemNode.class);

    public SkillItemNode(UserGroupFullValue lwtSkill, CCAdministrator admin) {
        super(lwtSkill, ObjectType.SKILL, admin);
    }

    @Override
    public Icon getIcon(boolean extended) {
        return CCImageCache.getSingleton().getIcon(
                (isLocked()) ? "resources/images/skill-locked.png" //$NON-NLS-1$
                        : "resources/images/skill.png"
        ); //$NON-NLS-1$
    }

    @Override
    protected String getErrorOnDoDialog() {
        return MessageFormat.format(MessageConstants.MSG_OPEN_SKILL_DIALOG, getName());
    }

    @Override
    protected void createActions() {
        LOG.entering("createActions"); //$NON-NLS-1$
        super.createActions();
        UIAction actionSendMsg = new UIAction("CMD_SEND_MSG", "", CCImageCache
                .getSingleton().getIcon("resources/images/message.png")) { //$NON-NLS-1$//$NON-NLS-2$
            @Override
            public void actionPerformed(ActionEvent e) {
                JTextArea text = UIUtils.createTextArea();
                // Nothing is sent unless the input pane returns true; otherwise the typed text is
                // dropped.
                if (UIUtils.showTextInputPane(
                        getCCAdministrator().getClientFrame(), UIConstants.TITLE_SEND_MESSAGE,
                        MessageFormat.format(MessageConstants.MSG_PLEASE_ENTER_MSG_SEND,
                                getName()), text)) {
                    String txt = text.getText();
                    // One message is sent per member user key, each addressed with the Agent role;
                    // a skill with no user keys sends nothing.
                    for (UserKeyValue userKey : getNodeObject().getUserKeys()) {
                        getCCAdministrator().sendSkillMessage(txt,
                                new RoledId(userKey.getId(), "Agent"), null); //$NON-NLS-1$
                    }
                }
            }
        };
        // The label and the enabled state are passed as suppliers, so they are worked out from the
        // current name and activity-ban state each time they are requested rather than fixed here.
        putAction(actionSendMsg, new Supplier<String>() {

            @Override
            public String get() {
                return MessageFormat.format(
                        UIConstants.MENUITEM_SEND_MESSAGE_TO, getName());
            }
        }, new Supplier<Boolean>() {

            @Override
            public Boolean get() {
                return !getCCAdministrator().isActivityBanned();
            }
        });
        prependActionBySeparator(actionSendMsg, true);
    }

    @Override
    protected Window doCreateDialog() {
        // The cast requires the parent node to be a SkillNode, which builds the dialog for this
        // node's value.
        SkillNode parentNode = (SkillNode) getParentNode();
        return parentNode.createItemNodeDialog(getNodeObject());
    }

    @Override
    protected UserGroupFullValue getEditNodeObject() {
        return getNodeObject();
    }

    @Override
    protected UserGroupFullValue doNodeObjectReloading() throws Exception {
        LOG.entering("doNodeObjectReloading"); //$NON-NLS-1$
        try {
            UserGroupFullValue res = getCCAdministrator().getSkillAttributes(getId());
            return res;
        } catch (Exception e) {
            // The error is shown with the skill name, and the exception is rethrown so the caller
            // still sees the reload fail.
            displayError(e, (com.syratec.constants.client.admin.nt.MessageConstants.MSG_GETSKILLATTRIBUTES), getName());
            throw e;
        }
    }

    @Override
    protected void rename(String newName) {
        LOG.entering("rename", new Object[]{newName}); //$NON-NLS-1$
        // The new name is set on the result of SerializableObject.copy, and that value, not the
        // node object, is handed to the parent SkillNode to save.
        UserGroupFullValue value =
                SerializableObject.copy(getNodeObject());
        value.setName(newName);
        SkillNode parentNode = (SkillNode) getParentNode();
        parentNode.saveItemNodeValue(value);
    }

    @Override
    public boolean remove() {
        try {
            // User keys are read only after removeSkill succeeds, so a failed removal triggers no
            // user reload.
            getCCAdministrator().removeSkill(getNodeObject());
            Collection<UserKeyValue> usersToReload = new ArrayList<UserKeyValue>();
            usersToReload.addAll(Arrays.asList(getNodeObject().getUserKeys()));

            try {
                LOG.debug("users to be reloaded: " + usersToReload);
                CCAdministrator.rootNode.userNode.reloadUsers(usersToReload);
                return true;
            } catch (Exception e) {
                displayError(e, MessageConstants.MSG_UPDATE_USERS);
                return true;
            }
        } catch (RemovingObjectIsInUseException e) {
            UIUtils.displayError(
                    getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVESKILL,
                            getName()), AdminTranslator.translateException(e));
        } catch (Exception e1) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVESKILL,
                            getNodeObject().getName()), e1, false);
        }
        return false;
    }

    @Override
    protected String getRemoveItemNote() {
        return Messages.INFO_REMOVING_SKILL_WILL_RESULT_IN_REMOVING_VOICEMAIL;
    }

    /**
     * Formats msg with MessageFormat using fmtArgs, then shows it with the exception over the
     * client frame.
     */
    private void displayError(Throwable e, String msg, Object... fmtArgs) {
        UIUtils.displayError(getCCAdministrator().getClientFrame(), MessageFormat.format(msg,
                fmtArgs), e, false);
    }

    ///////////////////////////////////////////////////////////////////
    // Copies utilities
    ///////////////////////////////////////////////////////////////////
    @Override
    protected void updateSpecificData(UserGroupFullValue dupe) {
        LOG.entering("updateSpecificData", new Object[]{dupe}); //$NON-NLS-1$

        dupe.setId(null); // We have to reset the ID
        // The description is built from the original name before the name is replaced. For
        // example, a skill named Sales gets both texts formatted with Sales.
        dupe.setDescription(MessageFormat.format(
                Strings.TEXT_COPY_OF_SKILL,
                dupe.getName()));

        dupe.setName(MessageFormat.format(Strings.CAPTION_OBJECT_COPY, dupe
                .getName()));
        dupe.setMotD(""); //$NON-NLS-1$

        // Finally, the list of associated agents and prompts
        List<UserKeyValue> users = Arrays.asList(dupe.getUserKeys());
        // The same list is passed as both the added and the once-added user keys, so the copy
        // starts with every original member.
        dupe.setAddedUserKeys(users);
        dupe.setOnceAddedUserKeys(users);

        List<UserGroupPromptValue> prompts = Arrays.asList(dupe.getPrompts());
        // Arrays.asList wraps the array returned by getPrompts, so clearing each group id acts on
        // those same prompt objects before they are registered as added.
        for (UserGroupPromptValue value : prompts) {
            value.setUserGroupId(null);
        }

        dupe.setAddedPrompts(prompts);
        dupe.setOnceAddedPrompts(prompts);
    }
}
