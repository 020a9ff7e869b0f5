/*
 * Runs the play, save and remove actions on the rows selected in a recording table, fetching
 * content through the processor and writing it to local files with a media file helper. Play and
 * save download in a SwingWorker background thread and report failures on the event thread in
 * done(). Remove calls the processor on the calling thread, one recording at a time. The table is
 * also the parent for dialogs and error messages.
 */
package com.syratec.cc.ui.common;

import java.awt.Component;
import java.io.File;
import java.util.Collection;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import com.syratec.cc.interfaces.RecordingValue;
import com.syratec.cc.ui.RecordingTable;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.common.mediaFile.MediaFileUIImpl;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ui.Player;
import com.syratec.util.FileUtils;

/**
 * The actions on the recordings selected in a {@link RecordingTable}: play, save to a file and
 * remove.
 */
public class RecordingsController {

    /** The user whose recordings are shown, and the server calls on them. */
    public interface RecordingsProcessor {
        UserValue getCurrentUser();

        Collection<UserValue> getUsers();

        RemoteBlockFile getRecording(Long recordingId) throws Exception;

        void removeRecording(Long recordingId) throws Exception;
    }

    private final RecordingTable table;
    private final RecordingsProcessor processor;

    public RecordingsController(RecordingTable table, RecordingsProcessor processor) {
        this.table = table;
        this.processor = processor;
    }

    public RecordingTable getTable() {
        return table;
    }

    /** Downloads the first selected recording and plays it in the player. */
    public void play(final Player player) {
        // Only the first selected recording is played, so selecting several rows plays just that
        // one.
        final List<RecordingValue> selected = table.getSelectedRecordings();
        if (selected.isEmpty()) {
            return;
        }
        new SwingWorker<File, Void>() {
            @Override
            protected File doInBackground() throws Exception {
                // Marked for deletion when the JVM exits, so played recordings do not stay in the
                // temp folder after the client closes.
                File file = FileUtils.createTempFile("recording_", ".wav");
                file.deleteOnExit();
                download(selected.get(0), file);
                return file;
            }

            @Override
            protected void done() {
                try {
                    // get() returns the downloaded file or rethrows a download failure wrapped in
                    // an ExecutionException, so errors from doInBackground are shown here, on the
                    // event thread.
                    player.load(get(), true);
                } catch (Exception e) {
                    Utils.displayError(table, Strings.ACTION_PLAY, e, false);
                }
            }
        }.execute();
    }

    /** Saves the selected recordings into a folder that the user chooses. */
    public void save() {
        final List<RecordingValue> selected = table.getSelectedRecordings();
        if (selected.isEmpty()) {
            return;
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Cancelling the folder dialog ends the action before any download starts.
        if (chooser.showSaveDialog(parent()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        final File folder = chooser.getSelectedFile();
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Recordings download one after another; the first failure stops the loop and the
                // rest are not saved.
                for (RecordingValue recording : selected) {
                    // A recording without a name is saved under its id, and .wav is appended
                    // unless the name already ends with it. For example, greeting becomes
                    // greeting.wav and a null name with id 42 becomes 42.wav. The check is
                    // case-sensitive, so greeting.WAV becomes greeting.WAV.wav.
                    String name = recording.getName() == null ? String.valueOf(recording.getId()) : recording.getName();
                    download(recording, new File(folder, name.endsWith(".wav") ? name : name + ".wav"));
                }
                return null;
            }

            @Override
            protected void done() {
                // get() is called only to surface an exception thrown in doInBackground; its null
                // result is ignored.
                try {
                    get();
                } catch (Exception e) {
                    Utils.displayError(parent(), Strings.ACTION_SAVE, e, false);
                }
            }
        }.execute();
    }

    /** Removes the selected recordings after the user confirms. */
    public void remove() {
        List<RecordingValue> selected = table.getSelectedRecordings();
        // The short-circuit keeps the confirm dialog from showing when nothing is selected.
        if (selected.isEmpty() || JOptionPane.showConfirmDialog(parent(), Messages.QUEST_REMOVE_RECORDINGS,
                Strings.ACTION_DELETE, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        for (RecordingValue recording : selected) {
            try {
                // A row leaves the table only after its server removal returns. On the first
                // failure the error is shown and the remaining recordings are left untouched,
                // while those removed before stay removed.
                processor.removeRecording(recording.getId());
                table.removeRecording(recording);
            } catch (Exception e) {
                Utils.displayError(parent(), Strings.ACTION_DELETE, e, false);
                return;
            }
        }
    }

    private void download(RecordingValue recording, File file) throws Exception {
        // Fetches the remote file for the recording's id and lets the media file helper write its
        // content to the given file; play and save call this from their worker threads.
        new MediaFileUIImpl(processor.getRecording(recording.getId())).download(file);
    }

    private Component parent() {
        return table;
    }
}
