/*
 * Lists the voicemails addressed to one skill and adds mark-listened, delete and transfer buttons
 * to the ones that VoicemailPanel supplies. Each action works on the single selected voicemail and
 * sends one call through the Callback. It then reloads the list from the server, so the table
 * shows the result of the change rather than a local edit. With a null skill id the panel loads
 * nothing and its list stays empty.
 */
package com.syratec.cc.ui.common.vm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import com.syratec.cc.interfaces.Address;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.VoicemailValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.common.Storage;
import com.syratec.cc.ui.common.selectaddress.Items;
import com.syratec.cc.ui.common.selectaddress.UserItem;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.vm.common.Selector;
import com.syratec.cc.vm.common.VMStatus;
import com.syratec.cc.vm.common.VoicemailField;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UserFormat;
import com.syratec.ui.GettingComboBoxRenderer;

/**
 * The voicemails left for a skill: play, mark as listened, delete, and transfer to a user.
 *
 * @param <T> the stored skill values
 */
public class SkillVMPanel<T extends NamedIdObject<Long>> extends VoicemailPanel {

    /** The server calls on a skill's voicemails, and what a voicemail can be transferred to. */
    public interface Callback<T extends NamedIdObject<Long>> {
        boolean changeVoicemailStatus(Map<Long, VMStatus> vmIds, VMStatus newStatus) throws Exception;

        void transferVoicemail(long voicemailId, Long fromSkillId, Address address) throws Exception;

        ObjectStorage<T> getSkills();

        Storage<CampaignItem> getCampaings();

        Items getItems();

        Collection<VoicemailValue> getVoicemail(Address address, EnumSet<VMStatus> statuses,
                Selector<VoicemailField> selector) throws Exception;

        UserFormat getUserFormat();

        RemoteBlockFile getRecording(Long recordingId) throws Exception;

        int getVoicemailCount(Address address, EnumSet<VMStatus> statuses) throws Exception;

        long getUserId();

        PhoneUtils.NumberFormat getNumberFormat();
    }

    /**
     * Only these statuses are fetched, so a voicemail set to DELETED drops out of the table at the
     * next refresh.
     */
    private static final EnumSet<VMStatus> SHOWN = EnumSet.of(VMStatus.NEW, VMStatus.LISTENED, VMStatus.SAVED);

    private final Long skillId;
    private final Callback<T> callback;
    private final JButton listenedButton;
    private final JButton deleteButton;
    private final JButton transferButton;

    public SkillVMPanel(Long skillId, Callback<T> callback) {
        this.skillId = skillId;
        this.callback = callback;
        listenedButton = addButton(Strings.ACTION_MARK_LISTENED, () -> changeStatus(VMStatus.LISTENED));
        deleteButton = addButton(Strings.ACTION_DELETE, this::delete);
        transferButton = addButton(Strings.ACTION_TRANSFER, this::transfer);
        // Disables the three buttons at the start, since no row is selected yet.
        selectionChanged();
        // Without a skill there is nothing to load. The Refresh button still works and yields an
        // empty list through loadVoicemails.
        if (skillId != null) {
            refresh();
        }
    }

    private Address skillAddress() {
        return new Address(new Address.Skill(skillId));
    }

    @Override
    protected Collection<VoicemailValue> loadVoicemails(Selector<VoicemailField> selector) throws Exception {
        // Runs on the SwingWorker thread started by refresh, so the callback's getVoicemail is
        // called off the event thread.
        return skillId == null ? Collections.<VoicemailValue>emptyList()
                : callback.getVoicemail(skillAddress(), SHOWN, selector);
    }

    @Override
    protected RemoteBlockFile getRecording(Long voicemailId) throws Exception {
        return callback.getRecording(voicemailId);
    }

    @Override
    protected String getCampaignName(Long campaignId) {
        // A null id and a campaign that findById does not return both give an empty name.
        CampaignItem campaign = campaignId == null ? null : callback.getCampaings().findById(campaignId);
        return campaign == null ? "" : campaign.getName();
    }

    @Override
    protected void selectionChanged() {
        // Guards against a call made before the constructor has stored the buttons; the
        // constructor calls this itself once all three exist.
        if (listenedButton != null) {
            boolean selected = getSelectedVoicemail() != null;
            listenedButton.setEnabled(selected);
            deleteButton.setEnabled(selected);
            transferButton.setEnabled(selected);
        }
    }

    private void delete() {
        // Deleting is a status change to DELETED, and it happens only when the user answers Yes.
        if (JOptionPane.showConfirmDialog(this, Messages.QUEST_REMOVE_VOICEMAIL, Strings.ACTION_DELETE,
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            changeStatus(VMStatus.DELETED);
        }
    }

    private void changeStatus(VMStatus status) {
        VoicemailValue voicemail = getSelectedVoicemail();
        if (voicemail == null) {
            return;
        }
        try {
            // The map holds only the selected voicemail's id with the new status, and the same
            // status goes as the second argument. On failure the error is shown and the list is
            // not reloaded.
            callback.changeVoicemailStatus(Collections.singletonMap(voicemail.getId(), status), status);
            refresh();
        } catch (Exception e) {
            Utils.displayError(this, Strings.ACTION_MARK_LISTENED, e, false);
        }
    }

    private void transfer() {
        VoicemailValue voicemail = getSelectedVoicemail();
        if (voicemail == null) {
            return;
        }
        List<UserItem> users = new ArrayList<UserItem>();
        // Only active users with the agent role are offered, in the storage's own order.
        for (UserItem user : callback.getItems().getUsers().getValues()) {
            if (user.isActive() && user.hasAgentRole()) {
                users.add(user);
            }
        }
        JComboBox<UserItem> combo = new JComboBox<UserItem>(users.toArray(new UserItem[0]));
        combo.setRenderer(new GettingComboBoxRenderer<UserItem>(UserItem::getName));
        // With no eligible user the method returns without showing anything. Otherwise it
        // continues only when the user picks OK.
        if (users.isEmpty() || JOptionPane.showConfirmDialog(this, new Object[] {Strings.TEXT_SELECT_USER, combo},
                Strings.ACTION_TRANSFER, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        // The combo was built from a non-empty list, so it holds a selected user here.
        UserItem recipient = (UserItem) combo.getSelectedItem();
        try {
            // The skill is passed as the source, and the recipient is wrapped as an agent address.
            callback.transferVoicemail(voicemail.getId(), skillId, new Address(new Address.Agent(recipient.getId(), true)));
            refresh();
        } catch (Exception e) {
            Utils.displayError(this, Strings.ACTION_TRANSFER, e, false);
        }
    }
}
