/*
 * Lists the current user's own voicemails and adds delete and transfer buttons to the ones from
 * VoicemailPanel, plus a reset-PIN button when the callback allows it. Transfer offers the other
 * active agents sorted by name. It preselects the recipient of the last successful transfer, which
 * is kept in Java Preferences under a node built from the given package name. Delete and transfer
 * each call the Callback and then reload the list.
 */
package com.syratec.cc.ui.common.vm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import com.syratec.cc.interfaces.Address;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.VoicemailValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.common.UserItem;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.vm.common.Selector;
import com.syratec.cc.vm.common.VoicemailField;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UserFormat;
import com.syratec.ui.GettingComboBoxRenderer;

/**
 * A user's personal voicemails: play, remove, transfer to another user, and reset the
 * voicemail PIN.
 */
public class UserVMPanel extends VoicemailPanel {

    /** The user whose voicemails are shown, and the server calls on them. */
    public interface Callback {
        UserItem getCurrentUser();

        ObjectStorage<?> getCampaigns();

        UserFormat getUserFormat();

        /** The users that a voicemail can be transferred to. */
        Collection<UserItem> getUsers();

        RemoteBlockFile getVoicemailRecording(Long recordingId) throws Exception;

        void removeVoicemail(long voicemailId) throws Exception;

        void transferVoicemail(long voicemailId, Long fromUserId, Address recipient) throws Exception;

        List<VoicemailValue> getVoicemail(Selector<VoicemailField> selector) throws Exception;

        int getVoicemailCount() throws Exception;

        boolean getAllowResetPin();

        /** Sets the PIN; null lets the server choose one. */
        void resetPin(String pin);

        /** Resets the PIN to the default. */
        void resetPin();

        PhoneUtils.NumberFormat getNumberFormat();
    }

    /**
     * Preference key that holds the id of the last recipient; it is written only after a transfer
     * succeeds.
     */
    private static final String PREF_LAST_RECIPIENT = "vmLastRecipient";

    private final Callback callback;
    private final Preferences prefs;
    private final JButton removeButton;
    private final JButton transferButton;

    public UserVMPanel(Callback callback, String prefsPackage) {
        this.callback = callback;
        // Dots become slashes, so a package name like "a.b.c" maps to the nested node a/b/c under
        // the user root.
        this.prefs = Preferences.userRoot().node(prefsPackage.replace('.', '/'));
        removeButton = addButton(Strings.ACTION_DELETE, this::remove);
        transferButton = addButton(Strings.ACTION_TRANSFER, this::transfer);
        if (callback.getAllowResetPin()) {
            // Runnable takes no argument, so this binds the no-argument resetPin overload.
            addButton(Strings.ACTION_RESET_PIN, callback::resetPin);
        }
        selectionChanged();
    }

    @Override
    protected Collection<VoicemailValue> loadVoicemails(Selector<VoicemailField> selector) throws Exception {
        // Called from VoicemailPanel's background worker, off the event thread.
        return callback.getVoicemail(selector);
    }

    @Override
    protected RemoteBlockFile getRecording(Long voicemailId) throws Exception {
        return callback.getVoicemailRecording(voicemailId);
    }

    @Override
    protected String getCampaignName(Long campaignId) {
        // A null id and a null name from the campaign storage both show as an empty string.
        String name = campaignId == null ? null : callback.getCampaigns().getName(campaignId);
        return name == null ? "" : name;
    }

    @Override
    protected void selectionChanged() {
        // Guards against a call made before both buttons are stored; the constructor calls this
        // once they exist.
        if (removeButton != null) {
            boolean selected = getSelectedVoicemail() != null;
            removeButton.setEnabled(selected);
            transferButton.setEnabled(selected);
        }
    }

    private void remove() {
        VoicemailValue voicemail = getSelectedVoicemail();
        // Does nothing without a selection, or unless the user answers Yes to the removal
        // question.
        if (voicemail == null || JOptionPane.showConfirmDialog(this, Messages.QUEST_REMOVE_VOICEMAIL,
                Strings.ACTION_DELETE, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            callback.removeVoicemail(voicemail.getId());
            refresh();
        } catch (Exception e) {
            Utils.displayError(this, Strings.ACTION_DELETE, e, false);
        }
    }

    private void transfer() {
        VoicemailValue voicemail = getSelectedVoicemail();
        if (voicemail == null) {
            return;
        }
        // With no current user the id is null, so no user is filtered out as the current one, and
        // null is passed as the source user.
        Long currentId = callback.getCurrentUser() == null ? null : callback.getCurrentUser().getId();
        List<UserItem> users = new ArrayList<UserItem>();
        for (UserItem user : callback.getUsers()) {
            if (user.isActive() && user.hasAgentRole() && !user.getId().equals(currentId)) {
                users.add(user);
            }
        }
        // Sorting ignores case, so "bob" comes before "Carol".
        users.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        JComboBox<UserItem> combo = new JComboBox<UserItem>(users.toArray(new UserItem[0]));
        combo.setRenderer(new GettingComboBoxRenderer<UserItem>(UserItem::getName));
        // -1 is the fallback when no recipient is stored. When no listed user has the stored id,
        // the combo keeps its first entry selected.
        long last = prefs.getLong(PREF_LAST_RECIPIENT, -1);
        for (UserItem user : users) {
            if (user.getId() == last) {
                combo.setSelectedItem(user);
            }
        }
        // An empty list returns without any dialog. Otherwise the transfer runs only on OK.
        if (users.isEmpty() || JOptionPane.showConfirmDialog(this, new Object[] {Strings.TEXT_SELECT_USER, combo},
                Strings.ACTION_TRANSFER, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        UserItem recipient = (UserItem) combo.getSelectedItem();
        try {
            callback.transferVoicemail(voicemail.getId(), currentId, new Address(new Address.Agent(recipient.getId(), true)));
            // The recipient is remembered only after transferVoicemail returns, so a failed
            // transfer keeps the earlier preselection.
            prefs.putLong(PREF_LAST_RECIPIENT, recipient.getId());
            refresh();
        } catch (Exception e) {
            Utils.displayError(this, Strings.ACTION_TRANSFER, e, false);
        }
    }
}
