/*
 * Base panel that holds a read-only table of voicemails, a Player, and a button row that starts
 * with Play and Refresh. Subclasses append their own buttons and supply the lookups for loading,
 * recordings and campaign names. The list field and the table model stay in step row by row, so a
 * selected model row indexes straight into the loaded values. Loading and downloading run in
 * SwingWorkers, whose done methods update the table or player back on the event thread.
 */
package com.syratec.cc.ui.common.vm;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import com.syratec.cc.interfaces.VoicemailValue;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.common.mediaFile.MediaFileUIImpl;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.vm.common.Selector;
import com.syratec.cc.vm.common.VoicemailField;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.ui.Player;
import com.syratec.util.FileUtils;

/**
 * A table of voicemails, newest first, with a player and buttons for the actions of the
 * subclass. Voicemails are read off the event thread.
 */
abstract class VoicemailPanel extends JPanel {

    /** How many voicemails are read at a time. */
    static final int PAGE_SIZE = 500;

    /**
     * Every cell refuses editing, which makes the table display-only.
     */
    private final DefaultTableModel tableModel = new DefaultTableModel(
            new Object[] {Strings.TEXT_DATE, Strings.TEXT_CAMPAIGN_NAME}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable table = new JTable(tableModel);
    private final Player player = new Player();
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEADING, 3, 0));
    /**
     * Holds the loaded values in model row order; show refills this list together with the model.
     */
    private final List<VoicemailValue> voicemails = new ArrayList<VoicemailValue>();

    VoicemailPanel() {
        super(new BorderLayout(0, 5));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(e -> {
            // Skips the interim events of a selection still in progress. Each settled change stops
            // the current playback before the subclass updates its buttons.
            if (!e.getValueIsAdjusting()) {
                player.reset();
                selectionChanged();
            }
        });
        addButton(Strings.ACTION_PLAY, this::play);
        addButton(Strings.ACTION_REFRESH, this::refresh);
        JPanel south = new JPanel(new BorderLayout());
        south.add(buttons, BorderLayout.WEST);
        south.add(player, BorderLayout.EAST);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
    }

    /**
     * Buttons appear in call order, so Play and Refresh from this constructor come before any
     * button a subclass adds. The returned button lets the caller enable or disable it.
     */
    protected final JButton addButton(String text, Runnable action) {
        JButton button = new JButton(text);
        button.addActionListener(e -> action.run());
        buttons.add(button);
        return button;
    }

    /** Reads the voicemails again. */
    public void refresh() {
        new SwingWorker<List<VoicemailValue>, Void>() {
            @Override
            protected List<VoicemailValue> doInBackground() throws Exception {
                // The collection is copied into a list on the worker thread. The request asks for
                // one page of PAGE_SIZE (500) entries ordered on the creation field.
                return new ArrayList<VoicemailValue>(
                        loadVoicemails(Selector.newInstance(PAGE_SIZE, VoicemailField.CREATED, false)));
            }

            @Override
            protected void done() {
                try {
                    // get rethrows any loading failure, which is shown as an error and leaves the
                    // old rows in place.
                    show(get());
                } catch (Exception e) {
                    Utils.displayError(VoicemailPanel.this, Strings.TEXT_LOADING_VOICEMAILS, e, false);
                }
            }
        }.execute();
    }

    public void dispose() {
        player.reset();
    }

    /** The voicemails of the first page that the selector describes. */
    protected abstract java.util.Collection<VoicemailValue> loadVoicemails(Selector<VoicemailField> selector)
            throws Exception;

    /** The recording of a voicemail. */
    protected abstract RemoteBlockFile getRecording(Long voicemailId) throws Exception;

    /** The name of the campaign that a voicemail came through; empty when unknown. */
    protected abstract String getCampaignName(Long campaignId);

    protected void selectionChanged() {
    }

    protected final VoicemailValue getSelectedVoicemail() {
        int row = table.getSelectedRow();
        // Converting the view row to the model row keeps the lookup right even if a row sorter
        // reorders the table.
        return row < 0 ? null : voicemails.get(table.convertRowIndexToModel(row));
    }

    private void show(List<VoicemailValue> values) {
        voicemails.clear();
        voicemails.addAll(values);
        // Clearing the rows also clears any selection, which fires the listener above. The
        // explicit call at the end covers the case where nothing was selected.
        tableModel.setRowCount(0);
        for (VoicemailValue value : values) {
            // Campaign names are looked up here, on the event thread, once per row.
            tableModel.addRow(new Object[] {value.getCreated(), getCampaignName(value.getCampaignId())});
        }
        selectionChanged();
    }

    private void play() {
        // The voicemail is captured before the worker starts, so a later change of selection does
        // not change which recording is fetched.
        final VoicemailValue voicemail = getSelectedVoicemail();
        if (voicemail == null) {
            return;
        }
        new SwingWorker<File, Void>() {
            @Override
            protected File doInBackground() throws Exception {
                // Each play downloads into a new temporary .wav file, which is removed when the
                // JVM exits.
                File file = FileUtils.createTempFile("voicemail_", ".wav");
                file.deleteOnExit();
                new MediaFileUIImpl(getRecording(voicemail.getId())).download(file);
                return file;
            }

            @Override
            protected void done() {
                try {
                    player.load(get(), true);
                } catch (Exception e) {
                    Utils.displayError(VoicemailPanel.this, Strings.ACTION_PLAY, e, false);
                }
            }
        }.execute();
    }
}
