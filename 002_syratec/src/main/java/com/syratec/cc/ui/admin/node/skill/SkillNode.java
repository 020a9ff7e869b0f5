/*
 * Administers skills as a tree node whose children are skill items, and adds table columns for the
 * description, the agent count and the inbound, outbound and autodial campaign counts. The counts
 * are cached per skill id in SkillData entries. They are filled lazily when a column first asks,
 * and refreshed by listeners on the user and campaign storages and by skill updates, each refresh
 * followed by dataSource.update(). Saving a duplicated skill creates a new skill, links it into
 * its users' profiles, saves it through the ordinary save path and copies the original's greeting,
 * removing the new skill again on failure. A send-message action lets the administrator pick
 * skills and message the user keys they hold.
 */
package com.syratec.cc.ui.admin.node.skill;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.MaxPlayFileCountExceededException;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.interfaces.SkillGroupValue;
import com.syratec.cc.interfaces.SkillPromptNotFoundException;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.UserGroupPromptValue;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.interfaces.UserProfileKeyValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ComponentNode;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.MessageConstants;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Both type arguments are UserGroupFullValue; child item nodes hold those values, and the static
 * column translators reach back to this node through each child's parent.
 */
public class SkillNode extends ComponentNode<UserGroupFullValue, UserGroupFullValue> {

    private static final Logger LOG = new Logger(SkillNode.class);

    // campaign flag bits: 19 = inbound, 27 = outbound, 28 = autodial
    @VisibleForTesting
    static final ColumnDescription<AdminTreeNode>[] columns = new ColumnDescription[]{
        new AdminTreeNode.NodeNameColumn(UIConstants.COLUMN_SKILL_NAME),
        new AdminTreeTableNode.NodeColumnDescription(UIConstants.COLUMN_DESCRIPTION, new SkillDescriptionTranslator()),
        new AdminTreeTableNode.IntegerColumnDescription(Strings.COLUMN_NUMBER_OF_AGENTS, new NumberOfAgentsTranslator()),
        new AdminTreeTableNode.IntegerColumnDescription(Strings.COLUMN_NUMBER_OF_INBOUND_CAMPAIGNS, new NumberOfCampaignsTranslator(FlagsUtil.set(0L, CCUtilsLight.CAMPAIGN_FLAG_INBOUND))),
        new AdminTreeTableNode.IntegerColumnDescription(Strings.COLUMN_NUMBER_OF_OUTBOUND_CAMPAIGNS, new NumberOfCampaignsTranslator(FlagsUtil.set(0L, CCUtilsLight.CAMPAIGN_FLAG_OUTBOUND))),
        new AdminTreeTableNode.IntegerColumnDescription(Strings.COLUMN_NUMBER_OF_AUTODIAL_CAMPAIGNS, new NumberOfCampaignsTranslator(FlagsUtil.set(0L, CCUtilsLight.CAMPAIGN_FLAG_AUTODIAL))),
    };

    /**
     * Users storage, read to find which users have the Agent role and to reach a user's profile
     * when a duplicated skill is saved.
     */
    private final ObjectStorage<UserValue> users;
    /**
     * Campaign storage, scanned in full each time campaign counts are rebuilt for a flag mask.
     */
    private final ObjectStorage<PDCampaignValue> campaigns;
    /**
     * Error callback used for the max-play-file and missing-prompt errors; tests can swap it
     * through setUiCallback.
     */
    private UIUtilsCallback uiCallback = UIUtilsCallbackImpl.getSingleton();

    public SkillNode(CCAdministrator admin) {

        super(UIConstants.UI_SKILLS, admin, columns);

        users = admin.getObjectsCache().getUsers();
        users.addChangeListener((ObjectStorageChangeListener<UserValue>) SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<UserValue>() {

            @Override
            public void onObjectStorageChanged(ObjectStorageChangeEvent<UserValue> event) {
                // Only skills that the changed users belong to are recounted, so a user update
                // does not recount every row.
                updateNumberOfAgents(event.getValues());
                // The table is refreshed after the cache, so it reads the new numbers.
                dataSource.update();
            }

        }));
        campaigns = admin.getObjectsCache().getCampaigns();
        campaigns.addChangeListener((ObjectStorageChangeListener<PDCampaignValue>) SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<PDCampaignValue>() {

            @Override
            public void onObjectStorageChanged(ObjectStorageChangeEvent<PDCampaignValue> event) {
                // A campaign change can shift counts for any skill, so all three flag masks are
                // rebuilt for every stored skill.
                updateNumberOfCampaigns();
                dataSource.update();
            }
        }));

        createActions2();
    }

    @Override
    protected ObjectStorage<UserGroupFullValue> getStorage() {
        return getObjectsCache().getSkills();
    }

    @Override
    protected int getManagableUserFlag() {
        return 66;
    }

    @Override
    protected SkillItemNode createItemNode(UserGroupFullValue object) {
        return new SkillItemNode(object, getCCAdministrator());
    }

    @Override
    public void objectUpdated(Collection<UserGroupFullValue> objects) {
        // The superclass handles the item nodes first; agent counts are then recomputed for the
        // changed skills, whose member lists may differ.
        super.objectUpdated(objects);
        updateNumberOfAgentsForSkills(objects);
        dataSource.update();
    }

    @Override
    protected String getAddActionName() {
        return UIConstants.MENUITEM_ADD_SKILL;
    }

    @Override
    protected String getRemoveActionName() {
        return UIConstants.MENUITEM_REMOVE_SKILL;
    }

    private void createActions2() {

        LOG.entering("createActions2");

        // Evaluated on each get() call, so the answer follows the administrator's current ban
        // state rather than the state at construction.
        Supplier<Boolean> canSendMsg = new Supplier() {

            @Override
            public Boolean get() {
                return !getCCAdministrator().isActivityBanned();
            }
        };

        UIAction sendMsgAction = new UIAction(
                "CMD_SEND_MESSAGE",
                UIConstants.MENUITEM_SEND_MESSAGE_SKILL,
                CCImageCache.getSingleton().getIcon("resources/images/message.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Defers the dialogs to a later Swing event so the action handler returns first;
                // sendMessage is the shared SendMessage runnable.
                SwingUtilities.invokeLater(sendMessage);
            }
        };

        putAction(sendMsgAction, canSendMsg);

        prependActionBySeparator(sendMsgAction, true);
    }

    @Override
    public String addObject() {
        // The superclass yields the entered name or null; only a non-null name reaches the server
        // call.
        String skillName = super.addObject();

        if (skillName != null) {
            try {
                getCCAdministrator().addSkill(skillName);
            } catch (Exception e) {
                // On failure the error is shown against the client frame and the node is not
                // expanded.
                UIUtils.displayError(getCCAdministrator().getClientFrame(),
                        MessageConstants.MSG_ADDSKILL, e, false);
                return null;
            }

            expand();
        }

        return null;
    }

    @Override
    protected Window createItemNodeDialog(UserGroupFullValue value) {
        // Edits an existing skill with the default processor, so saving goes to the one-argument
        // saveItemNodeValue.
        return new SkillDialog(new EditItemProcessorImpl(value));
    }

    @Override
    protected Window createDupeItemNodeDialog(final UserGroupFullValue dupe, final UserGroupFullValue original) {
        // Overrides save so the duplicate is created as a new skill based on the original instead
        // of being saved over an existing id.
        return new SkillDialog(new EditItemProcessorImpl(dupe) {
            @Override
            public boolean save(UserGroupFullValue value) {
                return saveItemNodeValue(value, original);
            }
        });
    }

    @Override
    protected boolean saveItemNodeValue(UserGroupFullValue value) {
        LOG.entering("saveItemNodeValue", value);
        try {
            // The skill is saved first; the membership change then requires each affected user to
            // be reloaded.
            getCCAdministrator().saveSkill(value);

            // Both current and removed user keys are reloaded, since a user taken out of the skill
            // also has a changed skill list.
            Collection<UserKeyValue> usersToReload = new ArrayList<>();
            usersToReload.addAll(Arrays.asList(value.getUserKeys()));
            usersToReload.addAll(value.getRemovedUserKeys());

            try {
                LOG.debug("users to be reloaded: " + usersToReload);
                CCAdministrator.rootNode.userNode.reloadUsers(usersToReload);
                return true;
            } catch (Exception e) {
                displayError(e, com.syratec.constants.client.admin.MessageConstants.MSG_UPDATE_USERS);
                return true;
            }

        } catch (MaxPlayFileCountExceededException e) {
            // Shown through uiCallback with the skill name in the title and the maximum count from
            // the exception in the detail.
            uiCallback.displayError(
                    getCCAdministrator().getClientFrame(),
                    MessageFormat.format(MessageConstants.MSG_SAVESKILL, value.getName()),
                    MessageFormat.format(Messages.WARN_SKILL_MAX_PLAY_FILE_COUNT_EXCEEDED, e.getMaxCount()),
                    false
            );
        } catch (SkillPromptNotFoundException e) {
            uiCallback.displayError(
                    getCCAdministrator().getClientFrame(),
                    MessageFormat.format(MessageConstants.MSG_SAVESKILL, value.getName()),
                    getErrorMsgForMissedSkillPrompts(value, e.getIds()),
                    false
            );
        } catch (Exception e) {
            displayError(e, MessageConstants.MSG_SAVESKILL, value.getName());
        }

        // Reached only after one of the error branches; false tells the caller the save did not
        // succeed.
        return false;
    }

    /**
     * Builds the detail text for missing prompts. With whisper prompt id 5 and missing ids {5},
     * only the whisper warning is returned; with missing ids {5, 9} where prompt 9 is named Hold,
     * the result is the whisper warning, a space and the audio-files message formatted with
     * [Hold]. Without a whisper match, only the audio-files message is produced.
     */
    private static String getErrorMsgForMissedSkillPrompts(UserGroupFullValue value, Collection<Long> missedPromptIds) {
        StringBuilder str = new StringBuilder();

        if (value.getWhisperPromptId() != null && missedPromptIds.contains(value.getWhisperPromptId())) {
            str.append(Messages.WARN_SKILL_WHISPER_PROMPT_NOT_FOUND);
            // When the whisper prompt is the only missing id, the audio-files message is skipped
            // entirely.
            if (missedPromptIds.size() == 1) {
                return str.toString();
            }
            str.append(" ");
        }

        // Each missing id maps to the display name of the first matching prompt of the skill; ids
        // with no match become empty strings and are dropped, and a repeated name is kept once.
        List<String> missedPromptNames = missedPromptIds.stream()
                .map(id -> Arrays.stream(value.getPrompts())
                        .filter(ug -> ug.getPromptId().equals(id))
                        .map(UserGroupPromptValue::getDisplayName)
                        .findFirst()
                        .orElse("")
                ).filter(name -> name.length() > 0)
                .distinct()
                .collect(Collectors.toList());

        // The whole name list is passed as one argument, so MessageFormat renders it by toString,
        // e.g. [Hold, Queue].
        str.append(MessageFormat.format(Messages.WARN_SKILL_AUDIO_FILES_NOT_FOUND, missedPromptNames));

        return str.toString();
    }


    @VisibleForTesting
    protected void setUiCallback(UIUtilsCallback callback) {
        this.uiCallback = callback;
    }


    /**
     * Creates the duplicate as a new skill. It adds the skill by name, locks it, adopts the new
     * id, links it into users' profiles, points the prompts at it, saves through the one-argument
     * method and then copies the original's greeting. Any failure after the add ends with the new
     * skill being removed.
     */
    protected boolean saveItemNodeValue(UserGroupFullValue value, UserGroupFullValue original) {
        LOG.entering("saveItemNodeValue", value, original);
        final UserGroupFullValue addedSkill;
        try {
            // If creating the skill fails, nothing has been made yet, so the method returns
            // without removing anything.
            addedSkill = getCCAdministrator().addSkill(value.getName());
        } catch (Exception e) {
            displayError(e, MessageConstants.MSG_SAVESKILL, value.getName());
            return false;
        }
        try {

            // The new skill stays locked through the rest of the save and is unlocked in the inner
            // finally.
            getCCAdministrator().updateObjectLock(ObjectType.SKILL, addedSkill.getId(), true);

            // The edited copy takes the new id so that profile links and the later save target the
            // new skill.
            value.setId(addedSkill.getId());

            // For each user of the duplicate, the new skill is appended to that user's profile;
            // users without a profile are skipped.
            for (UserKeyValue ukv : value.getUserKeys()) {
                UserValue uv = users.findById(ukv.getId());
                UserProfileKeyValue upkv = uv.getUserProfileKey();
                if (null != upkv) {

                    // The profile is locked around its save and unlocked in finally, even when
                    // saveUserProfile throws.
                    getCCAdministrator().updateObjectLock(ObjectType.USER_PROFILE, upkv.getId(), true);

                    // A fresh UserProfileFullValue is built from the cached profile, and the new
                    // skill key is added to it before saving.
                    UserProfileFullValue upfv = new UserProfileFullValue(
                            getCCAdministrator().getObjectsCache().getUserProfiles().findById(upkv.getId()));
                    upfv.getUserGroups().add(new UserGroupKeyValue(value.getId(), value.getName()));

                    try {
                        getCCAdministrator().saveUserProfile(upfv);
                    } finally {
                        getCCAdministrator().updateObjectLock(ObjectType.USER_PROFILE, upkv.getId(), false);
                    }
                }
            }

            // reset user group ids for the prompts
            for (UserGroupPromptValue promptValue : value.getPrompts()) {
                promptValue.setUserGroupId(addedSkill.getId());
            }

            try {
                // The greeting is copied only when the ordinary save reports success; a false
                // result falls through to removing the new skill.
                if (saveItemNodeValue(value)) {
                    getCCAdministrator().copySkillGreeting(original.getName(), value.getName());
                    return true;
                }
            } catch (Throwable t) {
                // A failure here, including one from the greeting copy after a successful save, is
                // shown and also ends in removeSkill.
                displayError(t, Messages.ERROR_DURING_SKILL_GREETING_COPY, value.getName());
            } finally {
                // Runs before removeSkill, so the skill lock is released on every path that
                // reached this block.
                getCCAdministrator().updateObjectLock(ObjectType.SKILL, value.getId(), false);
            }

        } catch (Throwable e) {
            displayError(e, MessageConstants.MSG_SAVESKILL, value.getName());
        }
        // Rollback step reached on every failure after the skill was created.
        removeSkill(addedSkill);

        return false;
    }

    private void removeSkill(UserGroupFullValue newSkill) {
        try {
            // Removal errors are only logged, so the user sees a single dialog, the one for the
            // original failure.
            getCCAdministrator().removeSkill(newSkill);
        } catch (Throwable t) {
            LOG.error("Skill isn't deleted " + newSkill.getName(), t);
        }
    }

    private void displayError(Throwable e, String msg, Object... fmtArgs) {
        // fmtArgs fill the placeholders of msg through MessageFormat before the dialog shows the
        // message with the exception.
        UIUtils.displayError(getCCAdministrator().getClientFrame(), MessageFormat.format(msg, fmtArgs), e, false);
    }

    @Override
    protected Object[] getRemoveObjectsFootNote() {
        return new Object[]{Messages.INFO_REMOVING_SKILLS_WILL_RESULT_IN_REMOVING_VOICEMAIL};
    }

    /**
     * Runnable wrapper that lets the menu action hand sendMessageToSkills to invokeLater.
     */
    private class SendMessage implements Runnable {

        @Override
        public void run() {
            sendMessageToSkills();
        }
    }

    private final SendMessage sendMessage = new SendMessage();

    /**
     * Asks for skills, then for text, and sends the text to each distinct user key of the chosen
     * skills; if either dialog is not confirmed, nothing is sent.
     */
    public void sendMessageToSkills() {

        LOG.entering("sendMessageToSkills");
        JList list = createItemList();

        Object[] msg = new Object[2];
        msg[0] = com.syratec.constants.client.admin.MessageConstants.MSG_SELECT_SKILL;
        msg[1] = UIUtils.createScrollPane(list);

        int answer = JOptionPane.showConfirmDialog(getCCAdministrator().getClientFrame(), msg, UIConstants.TITLE_SEND_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        if (answer == JOptionPane.OK_OPTION) {
            // A confirmed dialog with no selection shows a warning and ends without asking for
            // text.
            if (list.getSelectedIndex() == -1) {
                Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(), com.syratec.cc.ui.i18n.common.Strings.TEXT_NO_SKILLS_SELECTED);
                return;
            }

            Object[] selectedSkills = list.getSelectedValues();

            JTextArea text = UIUtils.createTextArea();
            if (UIUtils.showTextInputPane(getCCAdministrator().getClientFrame(), UIConstants.TITLE_SEND_MESSAGE, com.syratec.constants.client.admin.MessageConstants.MSG_ENTER_MESSAGE_SEND_SKILL, text)) {
                String txt = text.getText();
                // Keys are gathered in a HashSet, so a user found in several selected skills is
                // messaged once when their keys compare equal.
                Set<UserKeyValue> userKeys = new HashSet<>();
                for (Object skill : selectedSkills) {
                    userKeys.addAll(Arrays.asList(((UserGroupFullValue) skill).getUserKeys()));
                }

                for (UserKeyValue userKey : userKeys) {
                    // Each recipient is addressed with the Agent role and a null third argument.
                    getCCAdministrator().sendSkillMessage(txt, new RoledId(userKey.getId(), "Agent"), null);
                }
            }
        }
    }

    @VisibleForTesting
    static class SkillData {

        /**
         * Null means not yet counted, which makes getNumberOfAgents compute the count on first
         * use; zero is a real count.
         */
        public Integer numberOfAgents = null;
        /**
         * Keyed by campaign flag mask; a missing key means that mask has not been counted for this
         * skill yet.
         */
        public Map<Long, Integer> numberOfCampaigns = new HashMap<>();
    }

    /**
     * Per-skill count cache keyed by skill id, shared by all count columns of this node.
     */
    private final Map<Long, SkillData> id2skillData = new HashMap<>();

    /**
     * Returns the entry for skillId, creating and storing an empty one on first lookup, so callers
     * never receive null.
     */
    @VisibleForTesting
    SkillData getSkillData(Long skillId) {
        SkillData skillData = id2skillData.get(skillId);

        if (skillData == null) {
            id2skillData.put(skillId, skillData = new SkillData());
        }

        return skillData;
    }

    /**
     * Gathers the skill ids of all changed users and recounts agents only for those skills.
     */
    private void updateNumberOfAgents(Collection<UserValue> updatedUsers) {
        LOG.entering("updateNumberOfAgents", updatedUsers.size());

        Set<Long> updatedSkills = new HashSet<>();
        for (UserValue user : updatedUsers) {
            updatedSkills.addAll(user.getSkills());
        }

        updateNumberOfAgentsForSkillsIds(updatedSkills);
    }

    private void updateNumberOfAgentsForSkills(Collection<UserGroupFullValue> updatedSkills) {
        LOG.entering("updateNumberOfAgentsForSkills", updatedSkills.size());

        Set<Long> ids = new HashSet<>();

        for (UserGroupFullValue skill : updatedSkills) {
            ids.add(skill.getId());
        }

        updateNumberOfAgentsForSkillsIds(ids);
    }

    /**
     * Counts, for each child skill whose id is in ids, how many of its member users have the Agent
     * role. Agent ids come from the whole users storage, because a skill's count covers all its
     * members. Example: skill 7 with users 1, 2 and 3, where only 1 and 3 are agents, gets count
     * 2. Skills that are not child nodes keep their previous value.
     */
    private void updateNumberOfAgentsForSkillsIds(Set<Long> ids) {

        Set<Long> agentIds = new HashSet<>();

        for (UserValue uv : users.getValues()) {
            if (CCUtilsLight.userHasRole(uv, new String[]{"Agent"})) {
                agentIds.add(uv.getId());
            }
        }

        for (AdminTreeNode node : getChilds()) {
            UserGroupFullValue skill = (UserGroupFullValue) ((ItemNode) node).getNodeObject();
            if (ids.contains(skill.getId())) {
                int count = 0;
                for (Long userId : skill.getUsers()) {
                    if (agentIds.contains(userId)) {
                        ++count;
                    }
                }

                ((ItemNode) node).forceNodeObjectReloading();

                getSkillData(skill.getId()).numberOfAgents = count;
            }
        }
    }

    private void updateNumberOfCampaigns() {
        LOG.entering("updateNumberOfCampaigns");

        updateNumberOfCampaigns(FlagsUtil.set(0L, CCUtilsLight.CAMPAIGN_FLAG_INBOUND));
        updateNumberOfCampaigns(FlagsUtil.set(0L, CCUtilsLight.CAMPAIGN_FLAG_OUTBOUND));
        updateNumberOfCampaigns(FlagsUtil.set(0L, CCUtilsLight.CAMPAIGN_FLAG_AUTODIAL));
    }

    /**
     * Counts, per skill id, the campaigns whose flags overlap the mask. Example with the inbound
     * mask: campaigns A (inbound, skills 1 and 2), B (inbound, skill 1) and C (outbound, skill 2)
     * give skill 1 a count of 2 and skill 2 a count of 1.
     */
    private void updateNumberOfCampaigns(long flags) {
        LOG.entering("updateNumberOfCampaigns", flags);

        Map<Long, AtomicInteger> counters = new HashMap<>();

        for (PDCampaignValue campaign : campaigns.getValues()) {
            // A campaign counts for this mask when any of its flag bits overlap; all other
            // campaigns are skipped.
            if ((campaign.getFlags() & flags) == 0) {
                continue;
            }

            for (SkillGroupValue skill : campaign.getSkillGroups()) {
                Long skillId = skill.getUserGroup().getId();
                if (!counters.containsKey(skillId)) {
                    counters.put(skillId, new AtomicInteger(0));
                }
                // A skill listed twice in one campaign is counted twice.
                counters.get(skillId).incrementAndGet();
            }
        }

        // Every stored skill gets an entry for this mask, zero when no matching campaign uses it,
        // so later lookups hit the cache.
        for (UserGroupFullValue skill : getStorage().getValues()) {
            AtomicInteger value = counters.get(skill.getId());
            getSkillData(skill.getId()).numberOfCampaigns.put(flags, value == null ? 0 : value.get());
        }
    }

    /**
     * Unsaved skills (null id) report 0. Otherwise a missing count triggers a recount for just
     * this skill, and the value stays null if the skill is not a child of this node.
     */
    private Integer getNumberOfAgents(UserGroupFullValue skill) {
        if (skill.getId() == null) {
            return 0;
        }

        if (getSkillData(skill.getId()).numberOfAgents == null) {
            updateNumberOfAgentsForSkills(Collections.singleton(skill));
        }

        return getSkillData(skill.getId()).numberOfAgents;
    }

    /**
     * On the first request for a mask, counts for that mask are built for all stored skills at
     * once; a skill absent from storage yields null.
     */
    private Integer getNumberOfCampaigns(UserGroupFullValue skill, long flags) {
        if (skill.getId() == null) {
            return 0;
        }

        if (!getSkillData(skill.getId()).numberOfCampaigns.containsKey(flags)) {
            updateNumberOfCampaigns(flags);
        }
        return getSkillData(skill.getId()).numberOfCampaigns.get(flags);
    }

    /**
     * Reads the description from storage by the child's id, falling back to an empty string when
     * the skill is no longer stored.
     */
    private static class SkillDescriptionTranslator implements AdminTreeTableNode.AdminTreeNodeTranslator {

        @Override
        public String translate(AdminTreeNode value) {
            ItemNode childNode = (ItemNode) value;
            SkillNode node = (SkillNode) childNode.getParentNode();

            UserGroupFullValue ugfv =
                    node.getStorage().findById(childNode.getId());
            return (ugfv != null) ? ugfv.getDescription() : "";
        }
    }

    /**
     * Static so it can sit in the static columns array; the owning SkillNode is found through the
     * child's parent.
     */
    private static class NumberOfAgentsTranslator implements AdminTreeTableNode.AdminTreeNodeIntegerTranslator {

        @Override
        public Integer translate(AdminTreeNode value) {
            ItemNode childNode = (ItemNode) value;
            SkillNode node = (SkillNode) childNode.getParentNode();

            UserGroupFullValue ugfv = node.getStorage().findById(childNode.getId());
            return node.getNumberOfAgents(ugfv);
        }
    }

    /**
     * One instance per campaign column, each holding its flag mask and passing it to
     * getNumberOfCampaigns.
     */
    private static class NumberOfCampaignsTranslator implements AdminTreeTableNode.AdminTreeNodeIntegerTranslator {

        private final long campaignFlags;

        public NumberOfCampaignsTranslator(long campaignFlags) {
            this.campaignFlags = campaignFlags;
        }

        @Override
        public Integer translate(AdminTreeNode value) {
            ItemNode childNode = (ItemNode) value;
            SkillNode node = (SkillNode) childNode.getParentNode();

            UserGroupFullValue ugfv = node.getStorage().findById(childNode.getId());
            return node.getNumberOfCampaigns(ugfv, campaignFlags);
        }
    }

}
