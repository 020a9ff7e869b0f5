/*
 * Builds a tabbed Swing dialog that edits a user group value: name, description, message of the
 * day, two voicemail flag bits, how long deleted voicemails are kept, member users with levels, a
 * greeting, audio prompts and service-level times. The constructor copies the processor's initial
 * value into dialogSkill, and every tab reads from and writes to that working copy. setVals loads
 * the controls and registers a listener for user events, and onClosed removes it. Apply runs in a
 * fixed order: beforeApply validates the name and then doSave copies the controls into
 * dialogSkill, doApply hands it to the processor, and afterApply clears the pending member and
 * prompt changes only on success. The user-event listener also edits dialogSkill's member lists
 * while the dialog is open, so they track changes made elsewhere.
 */
package com.syratec.cc.ui.admin.node.skill;

import com.syratec.cc.interfaces.Address;
import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.FieldIsNotDefinedException;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.SpeedDialAdapter;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.VoicemailValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.FileUploader;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.AdminPermissionsUtils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.GreetingController;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.cc.ui.admin.prompt.AudioFilesPanelController;
import com.syratec.cc.ui.common.SelectAddressItems;
import com.syratec.cc.ui.common.Storage;
import com.syratec.cc.ui.common.StorageImpl;
import com.syratec.cc.ui.common.UserLevelTable;
import com.syratec.cc.ui.common.selectaddress.Items;
import com.syratec.cc.ui.common.selectaddress.SpeedDialItem;
import com.syratec.cc.ui.common.selectaddress.UserItem;
import com.syratec.cc.ui.common.vm.CampaignItem;
import com.syratec.cc.ui.common.vm.SkillVMPanel;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.cc.vm.common.Selector;
import com.syratec.cc.vm.common.VMStatus;
import com.syratec.cc.vm.common.VoicemailException;
import com.syratec.cc.vm.common.VoicemailField;
import com.syratec.cc.vm.common.VoicemailNotFoundException;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.db.DatabaseException;
import com.syratec.inf.interfaces.NamedObjectUtils;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.inf.interfaces.UserFormat;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ui.ActionablePanel2;
import com.syratec.ui.BulkOperation;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.text.LimitedTextArea;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Executable;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;
import com.syratec.util.StrUtils;
import com.syratec.util.XMLConfig;
import com.google.common.annotations.VisibleForTesting;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.FinderException;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SkillDialog extends ItemDialog<UserGroupFullValue, UserGroupFullValue> {

    private static final Logger LOG = new Logger(SkillDialog.class);

    /**
     * Level given to every user added from this dialog, and the level reported for a member key
     * that has no "Level" attribute.
     */
    private static final Long DEFAULT_USER_LEVEL = 1L;
    /**
     * Bounds for the weeks spinner; setVals also clamps stored week intervals into this range.
     */
    private static final Long MIN_KEEP_DELETED_VM_WEEKS = 1L;
    private static final Long MAX_KEEP_DELETED_VM_WEEKS = 53L;
    /**
     * Bounds for the days spinner; setVals clamps stored day intervals into this range.
     */
    private static final Long MIN_KEEP_DELETED_VM_DAYS = 1L;
    private static final Long MAX_KEEP_DELETED_VM_DAYS = 31L;

    /**
     * Working copy that every control loads from and saves into; added, removed and updated member
     * keys are recorded on it until a successful apply clears them.
     */
    final UserGroupFullValue dialogSkill;
    private JTextArea motdArea;
    private JTextField descriptionField;
    private UserLevelTable<UserKeyValue> userLevelTable;
    private JCheckBox deliverVMsToThisSkill;
    private JCheckBox keepDeletedVMs;
    private JRadioButton daysRadioButton;
    private JRadioButton weeksRadioButton;
    private JSpinner daysSpinner;
    private JSpinner weeksSpinner;
    private SkillVMPanel<UserGroupFullValue> skillVmPanel;
    private GreetingController greetingController;
    private AudioFilesPanelController audioFilesPanelController;
    private ObjectEventListener userEventListener;
    /**
     * Supplies the initial value and the administrator, and performs name validation and the
     * actual save.
     */
    private final EditItemProcessor<UserGroupFullValue> processor;

    @VisibleForTesting
    private ServiceLevelModel serviceLevelModel;

    /**
     * dialogSkill is copied before init() because the panel builders read it (createTabbedPane
     * checks its id and createGeneralPanel reads its message of the day). setVals runs last
     * because it dereferences the controls those builders create.
     */
    public SkillDialog(EditItemProcessor<UserGroupFullValue> processor) {
        super(processor.getInitialValue(), processor.getCCAdministrator());
        this.processor = processor;
        dialogSkill = SerializableObject.copy(processor.getInitialValue());
        init();
        setVals();
    }

    private ObjectStorage<UserValue> getUserStorage() {
        return processor.getCCAdministrator().getObjectsCache().getUsers();
    }

    @Override
    public void dispose() {
        super.dispose();
        if (skillVmPanel != null) {
            skillVmPanel.dispose();
        }
        greetingController.close();
        audioFilesPanelController.close();
    }

    @Override
    public void setVisible(boolean b) {
        // The focus request is queued before super.setVisible so it runs on a later event-thread
        // pass once the dialog is showing, even if that call does not return until the dialog
        // closes.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                descriptionField.requestFocus();
            }
        });
        super.setVisible(b);
    }

    /**
     * Maps the radio selection to the stored interval type: 0 for days, 1 for weeks, and 0 when
     * neither is selected. This is the same mapping setVals reads back.
     */
    private int getKeepIntervalType() {
        LOG.entering("getKeepIntervalType");
        if (daysRadioButton.isSelected()) {
            return 0;
        } else if (weeksRadioButton.isSelected()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    protected boolean beforeApply() {
        // The && short-circuits, so doSave copies the controls into dialogSkill only after the
        // trimmed-or-not name passes validation. doSave itself always returns true.
        return processor.validateName(nameField.getText(), dialogSkill) && doSave();
    }


    @Override
    protected boolean doApply() {
        // Succeeds or fails with the processor's save; afterApply then receives that result.
        return processor.save(dialogSkill);
    }

    @Override
    protected void afterApply(boolean success) {
        // The pending user-key and prompt changes are cleared only after a successful apply.
        if (success) {
            dialogSkill.cleanUserKey();
            dialogSkill.cleanPrompt();
        }
        super.afterApply(success);
    }

    /**
     * Copies every control into dialogSkill just before it is saved. Only the name is trimmed; the
     * description and message of the day are stored exactly as typed. Both interval lengths are
     * stored whatever the radio selection is.
     */
    private boolean doSave() {
        LOG.entering("doSave");
        dialogSkill.setName(StrUtils.trim(nameField.getText()));
        dialogSkill.setDescription(descriptionField.getText());
        dialogSkill.setMotD(motdArea.getText());

        // Flags start from the skill's current value, so any other bits it had are carried over when saving.
        long flags = dialogSkill.getFlags();
        // Bit 0 records the "deliver voicemails" checkbox and bit 1 the "keep deleted voicemails"
        // checkbox; setVals reads the same two bit positions.
        flags = FlagsUtil.set(flags, 0,
                deliverVMsToThisSkill.isSelected());
        flags = FlagsUtil.set(flags, 1,
                keepDeletedVMs.isSelected());
        dialogSkill.setFlags(flags);
        dialogSkill.setKeepVMailsIntervalType(getKeepIntervalType());
        // The spinner models are built from Long values, so getValue returns a Long and these
        // casts hold.
        dialogSkill.setKeepVMailsDaysInterval((Long) daysSpinner.getValue());
        dialogSkill.setKeepVMailsWeeksInterval((Long) weeksSpinner.getValue());
        // The model works in seconds and the value is stored in milliseconds, so 20 s is saved as
        // 20000. A null is passed through as null rather than being converted.
        dialogSkill.setSpeedOfAnswer(serviceLevelModel.getSpeedOfAnswer() == null
                ? null : serviceLevelModel.getSpeedOfAnswer() * 1000);
        dialogSkill.setMinimumTime(serviceLevelModel.getMinimumTime() == null
                ? null : serviceLevelModel.getMinimumTime() * 1000);
        return true;
    }

    /**
     * Creates the listener that keeps dialogSkill's member list in step with user updates and
     * removals made outside this dialog, and registers it for USER events.
     */
    private void notificatorSubscription() {
        userEventListener = new ObjectEventListenerAdapter() {
            @Override
            public void onObjectUpdated(ObjectType type, Long id) {
                LOG.entering("onObjectUpdated", type, id);

                Iterator<UserKeyValue> iterator;
                // uv is dereferenced in both branches below, so the updated id is expected to be
                // present in the user storage.
                UserValue uv = getUserStorage().findById(id);
                // This branch handles users the working copy already lists as members. It keeps
                // them only if the updated user still lists this group, and otherwise falls
                // through to fullRemoveUser.
                if (CCUtilsLight.userIsInGroup(dialogSkill, id)) {

                    // A group with no id cannot appear in a user's group list, so a member of an
                    // unsaved group is left untouched.
                    if (dialogSkill.getId() == null) {
                        return;
                    }
                    // The updated user still lists this group, so the membership already exists
                    // outside the dialog. Any pending "added" entry for that user is dropped so it
                    // is not submitted again.
                    for (UserGroupKeyValue ugv : uv.getUserGroups()) {
                        if (ugv.getId().equals(dialogSkill.getId())) {
                            iterator = dialogSkill.getAddedUserKeys().iterator();
                            UserKeyValue userKey;
                            // Pending added keys are checked against the updated user id until a
                            // match is found.
                            while (iterator.hasNext()) {
                                userKey = iterator.next();
                                if (userKey.getId().equals(id)) {
                                    // The first pending added key with this id is removed from
                                    // both added lists. The loop breaks right after the removal,
                                    // so the iterator is never advanced past the modified
                                    // collection.
                                    dialogSkill.getAddedUserKeys().remove(userKey);
                                    dialogSkill.getOnceAddedUserKeys().remove(userKey);
                                    break;
                                }
                            }
                            return;
                        }
                    }

                } else {
                    // The user is not a member in the working copy. If the updated user now lists
                    // this group, it is added locally at the default level.
                    for (UserGroupKeyValue ugv : uv.getUserGroups()) {
                        if (ugv.getId().equals(dialogSkill.getId())) {
                            UserKeyValue key = addUser(uv);

                            // addUser recorded the key as a pending addition. The membership
                            // already exists outside the dialog, so the key is removed from both
                            // added lists and only shows in the table.
                            dialogSkill.getAddedUserKeys().remove(key);
                            dialogSkill.getOnceAddedUserKeys().remove(key);

                            onUsersListModified();
                            return;
                        }
                    }
                }
                // Reached when the updated user's groups do not include this group, including the
                // case where a member of an unsaved group was not handled above. The user is
                // dropped from the working copy without leaving a pending removal.
                fullRemoveUser(id);
            }

            @Override
            public void onObjectRemoved(ObjectType type, Long id) {
                LOG.entering("onObjectRemoved", type, id);
                if (CCUtilsLight.userIsInGroup(dialogSkill, id)) {
                    fullRemoveUser(id);
                }
            }
        };

        // Registered once from setVals. The same listener object is removed in onClosed, which is
        // why it is kept in a field.
        Notificator.getObjectEventListeners().addListener(ObjectType.USER,
                userEventListener);
    }

    @Override
    protected void onClosed() {
        // Unregisters the listener so user events no longer change dialogSkill after the dialog is
        // closed.
        Notificator.getObjectEventListeners().removeListener(ObjectType.USER,
                userEventListener);
        super.onClosed();
    }

    /**
     * Rebuilds the whole table from the working copy's current member keys. It is called after
     * every change to the member list.
     */
    void onUsersListModified() {
        userLevelTable.setData(Arrays.asList(dialogSkill.getUserKeys()));
    }


    /**
     * Loads dialogSkill into the controls and then starts listening for user events. A null
     * message of the day is skipped, leaving the text that createGeneralPanel already set.
     */
    protected void setVals() {
        descriptionField.setText(dialogSkill.getDescription());
        final String motd = dialogSkill.getMotD();
        if (motd != null) {
            motdArea.setText(motd);
        }
        deliverVMsToThisSkill.setSelected(FlagsUtil.isSet(dialogSkill.
                getFlags(), 0));
        keepDeletedVMs.setSelected(FlagsUtil.isSet(dialogSkill.getFlags(),
                1));

        // Only types 0 and 1 select a button. For any other type neither call makes a selection,
        // so the days button chosen by createKeepingVMsPanel stays selected, and
        // getKeepIntervalType saves 0 either way.
        daysRadioButton.setSelected(dialogSkill.getKeepVMailsIntervalType()
                == 0);
        weeksRadioButton.setSelected(dialogSkill.getKeepVMailsIntervalType()
                == 1);

        long weeks = dialogSkill.getKeepVMailsWeeksInterval();
        // Clamps the stored value into the spinner range, for example 0 becomes 1 and 60 becomes
        // 53 weeks.
        weeksSpinner.setValue(weeks < MIN_KEEP_DELETED_VM_WEEKS
                ? MIN_KEEP_DELETED_VM_WEEKS
                : (weeks > MAX_KEEP_DELETED_VM_WEEKS
                ? MAX_KEEP_DELETED_VM_WEEKS
                : weeks));

        long days = dialogSkill.getKeepVMailsDaysInterval();
        // Same clamp for days, for example 45 becomes 31 and 0 becomes 1.
        daysSpinner.setValue(days < MIN_KEEP_DELETED_VM_DAYS
                ? MIN_KEEP_DELETED_VM_DAYS
                : (days > MAX_KEEP_DELETED_VM_DAYS
                ? MAX_KEEP_DELETED_VM_DAYS
                : days));

        notificatorSubscription();
        onUsersListModified();
    }

    /**
     * Tabs are added in a fixed order. The voicemail inbox tab exists only when the group has an
     * id, because SkillVMPanel is built for that id.
     */
    @Override
    protected JTabbedPane createTabbedPane() {
        final JTabbedPane tabPane = new JTabbedPane();
        tabPane.add(UIConstants.TABPANE_GENERAL, createGeneralPanel());
        tabPane.add(UIConstants.TABPANE_USERS, createUsersPanel());
        tabPane.add(Strings.TITLE_VOICEMAIL_ACTIONS, createVMPanel());
        if (dialogSkill.getId() != null) {
            tabPane.add(Strings.CAPTION_SKILL_VOICEMAIL, createSkillVMPanel());
        }
        tabPane.add(UIConstants.UI_PROMPTS, createAudioFilesPanel());
        tabPane.add(Strings.TABPANE_SERVICE_LEVEL_TAB, createServiceLevelPanel());
        return tabPane;
    }


    /**
     * Lays out the header, a separator, the description row and a message-of-the-day area that
     * takes all extra space (weightx and weighty 1, fill BOTH).
     */
    protected JPanel createGeneralPanel() {
        final GridBagLayout gridBag = new GridBagLayout();
        final GridBagConstraints c = new GridBagConstraints();
        final JPanel generalPanel = new JPanel(gridBag);

        createGeneralHeader(c, generalPanel, CCImageCache.getSingleton().getIcon("resources/images/skill-big.png"));

        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        generalPanel.add(new JSeparator(), c);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.LINE_START;
        generalPanel.add(new JLabel(UIConstants.LABEL_DESCRIPTION), c);

        // REMAINDER ends the GridBag row, so the description field fills the rest of the label's
        // row and each following component starts a new row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        descriptionField = new LimitedTextField(this);
        descriptionField.setColumns(25);
        generalPanel.add(descriptionField, c);

        c.weightx = 0.0;
        generalPanel.add(new JLabel(UIConstants.LABEL_MESSAGE_OF_DAY), c);

        c.insets = new Insets(0, 7, 7, 7);
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;

        motdArea = new LimitedTextArea(this, StrUtils::htmlClean);
        motdArea.setLineWrap(true);
        motdArea.setWrapStyleWord(true);
        motdArea.setRows(4);
        motdArea.setText(dialogSkill.getMotD());
        motdArea.setFont(this.getFont());

        final JScrollPane motdScroll = new JScrollPane(motdArea);
        generalPanel.add(motdScroll, c);

        return generalPanel;
    }

    /**
     * Builds the member table with Add and Remove actions. The table's level column and profile
     * column come from UserLevelTableCallback.
     */
    private JPanel createUsersPanel() {
        final UIAction actionAdd = new UIAction("cmdAdd", UIConstants.BUTTON_ADD) {
            public void actionPerformed(ActionEvent e) {
                addUsers();
            }
        };

        final UIAction actionDel = new UIAction("cmdDel", UIConstants.BUTTON_REMOVE) {
            public void actionPerformed(ActionEvent e) {
                removeUsers();
            }
        };

        userLevelTable = new UserLevelTable<UserKeyValue>(UIConstants.LABEL_USER,
                "resources/images/user.png", new UserLevelTableCallback());

        // Remove is enabled only when no selected user has a user profile key and every selected
        // user is manageable by the current administrator. An empty selection leaves it enabled,
        // and BulkOperation then handles the no-selection warning.
        userLevelTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                boolean canDelete = true;
                for (UserKeyValue userKeyValue : userLevelTable.getSelectedItems()) {
                    UserValue user = getUserStorage().findById(userKeyValue.getId());
                    if (user.getUserProfileKey() != null || !AdminPermissionsUtils.isUserManageable(user)) {
                        canDelete = false;
                        break;
                    }
                }
                actionDel.setEnabled(canDelete);
            }
        });

        ActionablePanel2 panel = new ActionablePanel2(null, userLevelTable, new Action[] { actionAdd, actionDel });
        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));
        return panel;
    }

    /**
     * Offers only users that are not already in the table, have at least one of the roles "Agent",
     * "Reporting" or "DomainSupervisor", have no user profile key, and are manageable. It adds the
     * chosen users at the default level.
     */
    @SuppressWarnings("unchecked")
    void addUsers() {
        LOG.entering("addUsers");
        // The exclusion collection starts from the table's current items and is extended below
        // with every user that fails the role, profile or permission test.
        final Collection<UserKeyValue> exclude = userLevelTable.getItems();
        for (UserValue user : getUserStorage().getValues()) {
            if (!CCUtilsLight.userHasAnyRole(user, "Agent", "Reporting",
                    "DomainSupervisor") || user.getUserProfileKey() != null
                    || !AdminPermissionsUtils.isUserManageable(user)) {
                exclude.add(user);
            }
        }

        final JList listOfUsers = CCAdministrator.rootNode.userNode.createItemList((Collection) exclude);
        // A null list or an empty list means nobody can be added, so a warning is shown and
        // nothing changes.
        if (listOfUsers == null || listOfUsers.getModel().getSize() == 0) {
            Five9OptionPane.showWarningDialog(this, MessageConstants.MSG_NO_USER_ADD);
            return;
        }
        Object[] msg = new Object[] {
                MessageFormat.format(MessageConstants.MSG_SELECT_USER_TO_ADD, dialogSkill.getName()),
                UIUtils.createScrollPane(listOfUsers)
        };

        if (JOptionPane.showConfirmDialog(this, msg,
                com.syratec.cc.ui.i18n.common.Strings.CAPTION_SELECT_USER,
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {

            // Each selected user is added one by one, and the table is refreshed once afterwards.
            for (Object obj : listOfUsers.getSelectedValues()) {
                addUser((UserValue) obj);
            }
            onUsersListModified();
        }
    }

    /**
     * Builds a member key with the user's id and name and the default level, and records it on
     * dialogSkill as an addition. The key is returned so the user-event listener can strip it from
     * the pending lists.
     */
    UserKeyValue addUser(UserValue user) {
        final UserKeyValue userKey = new UserKeyValue();
        userKey.setId(user.getId());
        userKey.setName(user.getName());
        userKey.setAttribute("Level", DEFAULT_USER_LEVEL);
        dialogSkill.addUserKey(userKey);
        LOG.debug(MessageFormat.format("adding user {0}", userKey.getName()));
        return userKey;
    }

    /**
     * Removes the member from the working copy. It then deletes the first matching entry from the
     * removed-keys list, so the removal exists only locally and is not submitted on apply.
     */
    void fullRemoveUser(Long id) {
        LOG.entering("removeUser", id);
        // The key is rebuilt from the id and the stored user name, because only the id is
        // available here.
        dialogSkill.removeUserKey(new UserKeyValue(id, getUserStorage().getName(id)));
        Iterator<UserKeyValue> iterator = dialogSkill.getRemovedUserKeys().iterator();
        UserKeyValue userKey;
        while (iterator.hasNext()) {
            userKey = iterator.next();
            if (userKey.getId().equals(id)) {
                dialogSkill.getRemovedUserKeys().remove(userKey);
                break;
            }
        }
        onUsersListModified();
    }


    /**
     * Removes the selected members through BulkOperation, which asks a per-user question built by
     * questGetter and warns when nothing is selected. Each confirmed key goes through
     * dialogSkill.removeUserKey, so it is recorded as a pending removal.
     */
    void removeUsers() {
        LOG.entering("removeUsers");

        Executable<Void, UserKeyValue, RuntimeException> executable =
                new Executable<Void, UserKeyValue, RuntimeException>() {
                    @Override
                    public Void execute(UserKeyValue arg) throws RuntimeException {
                        dialogSkill.removeUserKey(arg);
                        return null;
                    }
                };

        final Getter<UserKeyValue, Object> questGetter = new Getter<UserKeyValue, Object>() {
            @Override
            public Object get(UserKeyValue obj) throws RuntimeException {
                return MessageFormat.format(MessageConstants.MSG_REMOVE_USER_FROM,
                        obj.getName(), dialogSkill.getName());
            }
        };

        BulkOperation<UserKeyValue> removeOperation = new BulkOperation<UserKeyValue>(executable, questGetter,
                Messages.WARN_NO_USER_SELECTED, this);

        // The table is rebuilt only when the operation reports more than zero items processed.
        if (removeOperation.execute(userLevelTable.getSelectedItems()) > 0) {
            onUsersListModified();
        }
    }

    /**
     * Builds the voicemail actions tab with the delivering panel, the keep-deleted panel and the
     * greeting area, stacked in one column.
     */
    private JPanel createVMPanel() {
        final JPanel panel = new JPanel(new GridBagLayout());

        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTH;

        // delivering vm panel
        panel.add(createDeliveringVMsPanel(), c);
        c.gridy++;

        // keeping vm panel
        c.insets = new Insets(7, 0, 0, 0);
        final JPanel keepingVMsPanel = createKeepingVMsPanel();
        panel.add(keepingVMsPanel, c);
        // The keep-deleted panel is hidden, yet its controls are still created, loaded by setVals
        // and saved by doSave.
        keepingVMsPanel.setVisible(false);
        c.gridy++;

        // greeting panel

        c.weighty = 1.0;
        // The controller is created even for a group without an id because dispose closes it
        // unconditionally. Its UI is added only when the group has an id; otherwise an empty panel
        // takes the row's spare vertical space.
        greetingController = new GreetingController(new GreetingControllerCallbackImpl());
        if (dialogSkill.getId() != null) {
            panel.add(greetingController.getUI(), c);
        } else {
            panel.add(new JPanel(), c);
        }

        return panel;
    }


    private JPanel createDeliveringVMsPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createTitledBorder(Strings.TITLE_DELIVERING_VOICEMAILS));
        panel.add(deliverVMsToThisSkill = new JCheckBox(Strings.CHECKBOX_DELIVER_VM_TO_THIS_SKILL));
        return panel;
    }

    /**
     * Grid layout: row 0 holds the keep-deleted checkbox across two columns, row 1 the days radio
     * and spinner, and row 2 the weeks radio and spinner.
     */
    private JPanel createKeepingVMsPanel() {

        final GridBagConstraints keepDeletedVMsConstraints = new GridBagConstraints();
        keepDeletedVMsConstraints.gridx = 0;
        keepDeletedVMsConstraints.gridwidth = 2;
        keepDeletedVMsConstraints.anchor = GridBagConstraints.WEST;
        keepDeletedVMsConstraints.gridy = 0;

        final GridBagConstraints daysSpinnerConstraints = new GridBagConstraints();
        daysSpinnerConstraints.gridx = 1;
        daysSpinnerConstraints.anchor = GridBagConstraints.WEST;
        daysSpinnerConstraints.weightx = 1.0;
        daysSpinnerConstraints.gridy = 1;

        final GridBagConstraints weeksSpinnerConstraints = new GridBagConstraints();
        weeksSpinnerConstraints.gridx = 1;
        weeksSpinnerConstraints.anchor = GridBagConstraints.WEST;
        weeksSpinnerConstraints.weightx = 1.0;
        weeksSpinnerConstraints.gridy = 2;

        final GridBagConstraints weeksRadioConstraints = new GridBagConstraints();
        weeksRadioConstraints.gridx = 0;
        weeksRadioConstraints.anchor = GridBagConstraints.WEST;
        weeksRadioConstraints.insets = new Insets(0, 20, 0, 20);
        weeksRadioConstraints.gridy = 2;

        final GridBagConstraints daysRadioConstraints = new GridBagConstraints();
        daysRadioConstraints.gridx = 0;
        daysRadioConstraints.anchor = GridBagConstraints.WEST;
        daysRadioConstraints.insets = new Insets(0, 20, 0, 20);
        daysRadioConstraints.gridy = 1;

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(Strings.TITLE_KEEPING_VOICEMAILS));

        panel.add(daysRadioButton = new JRadioButton(Strings.LABEL_DAYS), daysRadioConstraints);
        panel.add(weeksRadioButton = new JRadioButton(Strings.LABEL_WEEKS), weeksRadioConstraints);
        final ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(daysRadioButton);
        buttonGroup.add(weeksRadioButton);
        // Days is selected before the item listeners are attached, while the spinners do not exist
        // yet. No listener can fire against a null spinner here.
        daysRadioButton.setSelected(true);

        // Each radio enables only its own spinner whenever its selection changes.
        ItemListener daysRadioItemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                daysSpinner.setEnabled(daysRadioButton.isSelected());
            }
        };
        daysRadioButton.addItemListener(daysRadioItemListener);

        ItemListener weeksRadioItemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                weeksSpinner.setEnabled(weeksRadioButton.isSelected());
            }
        };
        weeksRadioButton.addItemListener(weeksRadioItemListener);

        // Minimum, maximum and step are all Longs, so the value stays a Long from 1 to 31.
        daysSpinner = new JSpinner(new SpinnerNumberModel(MIN_KEEP_DELETED_VM_DAYS,
                MIN_KEEP_DELETED_VM_DAYS, MAX_KEEP_DELETED_VM_DAYS, new Long(1)));
        ((JSpinner.DefaultEditor) daysSpinner.getEditor()).getTextField().setColumns(2);
        UIUtils.setSpinnerEditable(daysSpinner, false);
        panel.add(daysSpinner, daysSpinnerConstraints);

        weeksSpinner = new JSpinner(new SpinnerNumberModel(MIN_KEEP_DELETED_VM_WEEKS,
                MIN_KEEP_DELETED_VM_WEEKS, MAX_KEEP_DELETED_VM_WEEKS, new Long(1)));
        ((JSpinner.DefaultEditor) weeksSpinner.getEditor()).getTextField().setColumns(2);
        UIUtils.setSpinnerEditable(weeksSpinner, false);

        // Starts disabled because days is the initial selection.
        weeksSpinner.setEnabled(false);
        panel.add(weeksSpinner, weeksSpinnerConstraints);

        panel.add(keepDeletedVMs = new JCheckBox(Strings.CHECKBOX_KEEP_DELETED_VOICEMAILS), keepDeletedVMsConstraints);
        keepDeletedVMs.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                setKeepingVMsEnabled(keepDeletedVMs.isSelected());
            }
        });
        // Setting an already unselected checkbox to false fires no item event, so
        // setKeepingVMsEnabled(false) is called directly to make the initial state disabled.
        keepDeletedVMs.setSelected(false);
        setKeepingVMsEnabled(false);
        return panel;
    }

    /**
     * Builds the voicemail inbox panel for this group's id. All its remote work is delegated to
     * the administrator through the callback below.
     */
    private JPanel createSkillVMPanel() {
        AdminObjectsCache cache = getCCAdministrator().getObjectsCache();

        // The address picker items combine users, speed dials, campaigns and groups from the
        // cache. Each of the first three is wrapped by its converter into the picker's item types.
        final Items items = SelectAddressItems.create(cache.getUsers(), cache.getSpeedDials(), cache.getCampaigns(),
                cache.getSkills(), new UserConvertor(), new SpeedDialConvertor(), new CampaignConvertor());

        skillVmPanel = new SkillVMPanel<UserGroupFullValue>(dialogSkill.getId(),
                new SkillVMPanel.Callback<UserGroupFullValue>() {

                    // Built once per callback from the cached campaigns, wrapped through
                    // CampaignConvertorForVm, and returned on every getCampaings call.
                    private final Storage<CampaignItem> localCampaignStorage = StorageImpl.create(
                            getCCAdministrator().getObjectsCache().getCampaigns(),
                            new CampaignConvertorForVm());

                    public boolean changeVoicemailStatus(Map<Long, VMStatus> vmIds, VMStatus newStatus)
                            throws FinderException, VoicemailException, DatabaseException, RemoteException {
                        // Status changes are always scoped to this group's id, whatever group the
                        // voicemail ids came from.
                        return getCCAdministrator().changeSkillVoicemailState(dialogSkill.getId(), vmIds, newStatus);
                    }

                    public void transferVoicemail(long voicemailId,
                                                  Long fromSkillId,
                                                  Address address)
                            throws VoicemailException, VoicemailNotFoundException, DatabaseException, RemoteException {
                        getCCAdministrator().transferVoicemail(voicemailId, fromSkillId, null, address);
                    }

                    public ObjectStorage<UserGroupFullValue> getSkills() {
                        return getCCAdministrator().getObjectsCache().getSkills();
                    }

                    public Storage<CampaignItem> getCampaings() {
                        return localCampaignStorage;
                    }

                    public Items getItems() {
                        return items;
                    }

                    public Collection<VoicemailValue> getVoicemail(Address address,
                                                                   EnumSet<VMStatus> statuses,
                                                                   Selector<VoicemailField> selector)
                            throws DatabaseException, IllegalArgumentException, RemoteException {
                        return getCCAdministrator().getVoicemails(address, statuses, selector);
                    }

                    public UserFormat getUserFormat() {
                        return getCCAdministrator().getUserFormat();
                    }

                    public RemoteBlockFile getRecording(Long recordingId) throws RemoteException, FinderException {
                        return getCCAdministrator().getRecording(recordingId);
                    }

                    public int getVoicemailCount(Address address, EnumSet<VMStatus> statuses)
                            throws RemoteException, DatabaseException, IllegalArgumentException {
                        return getCCAdministrator().getVoicemailCount(address, statuses);
                    }

                    public long getUserId() {
                        return getCCAdministrator().getUserId();
                    }

                    public PhoneUtils.NumberFormat getNumberFormat() {
                        return getCCAdministrator().getPersonalInfo().getPhoneNumberFormat();
                    }
                });

        return skillVmPanel;
    }


    /**
     * The audio-prompts controller works on dialogSkill itself, and afterApply clears its pending
     * prompt changes. Its only remote query is the limit on files per group.
     */
    private JPanel createAudioFilesPanel() {
        audioFilesPanelController = new AudioFilesPanelController(dialogSkill, new AudioFilesPanelController.Callback() {
            @Override
            public int getMaxPlayFilesPerSkill() throws RemoteException {
                return getCCAdministrator().getMaxPlayFilesPerSkill();
            }

        });
        JPanel panel = audioFilesPanelController.getPanel();
        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));
        return panel;
    }

    /**
     * Builds the service-level tab from the domain-wide defaults and this group's own overrides.
     * All values are converted from milliseconds to whole seconds for the model.
     */
    private JPanel createServiceLevelPanel() {
        DomainConfig domainConfig = getCCAdministrator().getDomainConfig();
        int globalSpeedOfAnswer;
        int globalMinimumTime;
        try {
            globalSpeedOfAnswer = domainConfig.getSpeedOfAnswer();
            globalMinimumTime = domainConfig.getMinimumTime();
        } catch (XMLConfig.XMLConfigException e) {
            LOG.warn(e);
            globalSpeedOfAnswer = 20000;
            globalMinimumTime = 5000;
        }

        // The arguments are minimum time first, then speed of answer. Integer division truncates,
        // so a stored 2500 ms shows as 2 s and doSave writes it back as 2000. A null override
        // stays null.
        serviceLevelModel = new ServiceLevelModel(
                globalMinimumTime / 1000,
                globalSpeedOfAnswer / 1000,
                dialogSkill.getMinimumTime() == null ? null : dialogSkill.getMinimumTime() / 1000,
                dialogSkill.getSpeedOfAnswer() == null ? null : dialogSkill.getSpeedOfAnswer() / 1000);
        return new ServiceLevelController(serviceLevelModel).getPanel();
    }
    

    /**
     * The radios follow the checkbox directly. A spinner is enabled only when the checkbox is on
     * and its own radio is selected, for example checked plus weeks enables only the weeks
     * spinner.
     */
    private void setKeepingVMsEnabled(boolean enabled) {
        daysRadioButton.setEnabled(enabled);
        weeksRadioButton.setEnabled(enabled);
        daysSpinner.setEnabled(enabled && daysRadioButton.isSelected());
        weeksSpinner.setEnabled(enabled && weeksRadioButton.isSelected());
    }

    /**
     * Returns null until createServiceLevelPanel has run.
     */
    protected ServiceLevelModel getServiceLevelModel() {
        return serviceLevelModel;
    }


    /**
     * Connects the greeting controller to the administrator's greeting calls. Each call identifies
     * the group by the name currently in dialogSkill, which changes only when doSave runs.
     */
    private final class GreetingControllerCallbackImpl implements GreetingController.Callback {

        /**
         * Set by startUpload and used by cancelUpload; it is null until the first upload starts.
         */
        private FileUploader uploader;

        @Override
        public RemoteBlockFile createRemoteBlockFile()
                throws RemoteException, FileNotFoundException, FinderException, FieldIsNotDefinedException {
            return getCCAdministrator().getSkillGreeting(dialogSkill.getName());
        }

        @Override
        public void startUpload(File greeting, final GreetingController.UploadListener listener)
                throws RemoteException, DatabaseException, FinderException {
            // Gets the upload target for this group's name, then streams the chosen file with a
            // FileUploader owned by this dialog.
            UploadFile uploadFile = getCCAdministrator().uploadSkillGreeting(dialogSkill.getName());
            // Completion reports true to the controller; cancellation and failure both report
            // false.
            uploader = new FileUploader(SkillDialog.this, greeting, uploadFile, new FileUploader.Listener() {
                public void completed() {
                    listener.uploadFinished(true);
                }

                public void cancelled() {
                    listener.uploadFinished(false);
                }

                public void failed() {
                    listener.uploadFinished(false);
                }
            });
            uploader.start(true);
        }

        @Override
        public void cancelUpload() {
            // Cancelling before any upload has started does nothing.
            if (uploader != null) {
                uploader.cancel();
            }
        }

        @Override
        public void resetGreeting() throws FileNotFoundException, RemoteException, FinderException {
            getCCAdministrator().resetSkillGreeting(dialogSkill.getName());
        }

        @Override
        public String getHasNoGreetingMessage() {
            return com.syratec.cc.ui.i18n.admin.Messages.MSG_SKILL_HAS_NO_GREETING;
        }

        @Override
        public boolean isUploadEnabled() {
            return true;
        }

        @Override
        public boolean isResetEnabled() {
            return true;
        }

        @Override
        public boolean isPlayerEnabled() {
            return true;
        }
    }

    /**
     * Wraps a UserValue as a UserItem for the address picker. Every getter reads straight from the
     * wrapped value, except canReceiveTransfer, which throws UnsupportedOperationException.
     */
    private static final class UserItemImpl implements UserItem {

        private static final long serialVersionUID = -7031436978320626267L;
        private final UserValue original;

        public UserItemImpl(UserValue original) {
            this.original = original;
        }

        @Override
        public Long getId() {
            return original.getId();
        }

        public String getName() {
            return original.getName();
        }

        public String getFullName() {
            return original.getFullName();
        }

        public String getExtension() {
            return original.getExtension();
        }

        public String getEMail() {
            return original.getEMail();
        }

        public boolean isActive() {
            return CCUtilsLight.isUserActive(original);
        }

        /**
         * True only if the user has the "Agent" role.
         */
        public boolean hasAgentRole() {
            return CCUtilsLight.userHasAnyRole(original, "Agent");
        }

        public boolean canReceiveTransfer() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String toString() {
            return original.toString();
        }
    }

    /**
     * Wraps a speed dial as a SpeedDialItem; every getter reads straight from the wrapped value.
     */
    private static final class SpeedDialItemImpl implements SpeedDialItem {

        private static final long serialVersionUID = 5607356872919907800L;
        private final SpeedDialAdapter original;

        public SpeedDialItemImpl(SpeedDialAdapter original) {
            this.original = original;
        }

        @Override
        public Long getId() {
            return original.getId();
        }

        public String getName() {
            return original.getName();
        }

        public String getDescription() {
            return original.getDescription();
        }

        public String getNumber() {
            return original.getNumber();
        }
    }

    /**
     * Implements both CampaignItem interfaces, so the same wrapper serves the address picker
     * (CampaignConvertor) and the voicemail campaign storage (CampaignConvertorForVm). getState
     * throws UnsupportedOperationException.
     */
    private static final class CampaignItemImpl
            implements com.syratec.cc.ui.common.selectaddress.CampaignItem, CampaignItem {

        private static final long serialVersionUID = -8116771097148994029L;
        private final PDCampaignValue original;

        public CampaignItemImpl(PDCampaignValue original) {
            this.original = original;
        }

        @Override
        public Long getId() {
            return original.getId();
        }

        public String getName() {
            return original.getName();
        }

        public String getExtension() {
            return original.getExtension();
        }

        public long getFlags() {
            return original.getFlags();
        }

        public int getState() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String toString() {
            return original.toString();
        }
    }

    /**
     * Each converter below wraps one source value in a new adapter each time it is called. They
     * are passed to SelectAddressItems.create and StorageImpl.create.
     */
    private static final class UserConvertor implements Getter<UserValue, UserItem> {
        @Override
        public UserItem get(UserValue value) {
            return new UserItemImpl(value);
        }
    }

    private static final class SpeedDialConvertor implements Getter<SpeedDialAdapter, SpeedDialItem> {
        @Override
        public SpeedDialItem get(SpeedDialAdapter value) {
            return new SpeedDialItemImpl(value);
        }
    }

    private static final class CampaignConvertor implements Getter<PDCampaignValue,
            com.syratec.cc.ui.common.selectaddress.CampaignItem> {
        @Override
        public com.syratec.cc.ui.common.selectaddress.CampaignItem get(PDCampaignValue value) {
            return new CampaignItemImpl(value);
        }
    }

    private static final class CampaignConvertorForVm implements Getter<PDCampaignValue, CampaignItem> {
        @Override
        public CampaignItem get(PDCampaignValue value) {
            return new CampaignItemImpl(value);
        }
    }

    /**
     * Supplies the member table's name, profile and level columns. It writes level edits back to
     * dialogSkill so they are saved as member updates.
     */
    private final class UserLevelTableCallback implements UserLevelTable.Callback<UserKeyValue> {

        @Override
        public String getItemName(UserKeyValue item) {
            return item.getName();
        }

        @Override
        public String getCustomValue(UserKeyValue item) {
            // The custom column shows the user's profile name. A user missing from the storage
            // yields null.
            UserValue user = getUserStorage().findById(item.getId());
            return user == null ? null : NamedObjectUtils.getName(user.getUserProfileKey());
        }

        public boolean showCustomColumn() {
            return true;
        }

        @Override
        public Long getLevel(UserKeyValue item) {
            Long value = (Long) item.getAttribute("Level");
            // Keys without a stored level report the default level 1.
            return value != null ? value : DEFAULT_USER_LEVEL;
        }

        @Override
        public void setLevel(UserKeyValue item, Long level) {
            // The attribute is changed on the table's own key object, and updateUserKey then
            // records that key as changed on the working copy.
            item.setAttribute("Level", level);
            dialogSkill.updateUserKey(item);
        }

        public String getCustomColumnName() {
            return com.syratec.cc.ui.i18n.common.Strings.CAPTION_USER_PROFILE;
        }
    }

}
