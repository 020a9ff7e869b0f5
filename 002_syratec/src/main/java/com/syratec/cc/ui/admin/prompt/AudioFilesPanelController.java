/*
 * Shows a skill's audio prompts in a sortable table, plus a second single-row table for the
 * skill's on-call (whisper) prompt and a player that previews the selected prompt. A selection in
 * either table clears the other, and each side sets a selectionInProgress flag so the two
 * listeners do not clear each other's new selection. Pressing play on a prompt other than the one
 * last loaded starts a background download; its listener closes the progress monitor, loads the
 * file into the player and records the prompt as loaded. Adds and removes change both the table
 * model and the skill value, and adding is capped by a per-skill limit read once at construction.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupPromptValue;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.common.mediaFile.FileDownloader;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.MessageConstants;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.ui.JSortTable;
import com.syratec.ui.Player;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.TablePanelController;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.media.NoPlayerException;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Panel that has a list of audio files for a skill, and allows user to add and remove audio files, and preview
 * selected file.
 *
 * @see AudioFilesController
 */
public class AudioFilesPanelController extends TablePanelController implements AudioFilesController {
    private static final Logger LOG = new Logger(AudioFilesPanelController.class);
    /**
     * Only formatted into the confirmation message for a long whisper prompt; the duration check
     * itself compares against 3000.
     */
    public static final long RECOMMENDED_PROMPT_DURATION_SEC = 2;
    private final UserGroupFullValue skill;
    private final AudioFileTableModel model;
    /**
     * Read once from the callback; if that call throws, it stays 0, which disables the add action
     * and makes any non-empty selection exceed the limit.
     */
    private final int maxPlayFilesPerSkill;
    /**
     * The prompt whose file the player currently holds; set only after a successful load and
     * compared in replay() to decide whether a new download is needed.
     */
    private PromptValue loadedPrompt = null;
    private final Player player;
    /**
     * The latest download task, replaced by each loadFile call and cancelled by close() or by the
     * progress monitor's process().
     */
    private FileDownloader downloader;
    private WhisperPromptController whisperController;
    /**
     * True only while this panel is clearing the whisper table, so the whisper listener's call
     * back into clearSelection() leaves the audio-files selection that triggered it alone.
     */
    private boolean selectionInProgress = false;

    public AudioFilesPanelController(UserGroupFullValue skill, Callback callback) {
        super(new JSortTable(), Strings.TEXT_AUDIO_FILES_AVAILABLE);
        this.skill = skill;
        // A failed remote call is logged and the limit falls back to 0, so construction still
        // completes.
        int max = 0;
        try {
            max = callback.getMaxPlayFilesPerSkill();
        } catch (RemoteException e) {
            LOG.error(e);
        }
        maxPlayFilesPerSkill = max;
        model = new AudioFileTableModel();
        getTable().setModel(model);
        getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        model.setTable(getTable());
        model.allowCellHints(getTable());
        model.setItems(Arrays.asList(skill.getPrompts()));
        // While the whisper controller is being built, getPlayer() still returns null, and the
        // whisper updateActions checks for that before touching the player.
        whisperController = new WhisperPromptController(this);
        // Any selection change here clears the whisper table, so that at most one table holds a
        // selection that getSelectedPrompt can use.
        getTable().getSelectionModel().addListSelectionListener(e -> clearWhisperPromptSelection());
        player = new Player(true) {
            protected boolean replay() {
                // Returns true only when the player already holds the selected prompt; otherwise
                // it starts a download of the selection and returns false.
                if (!getSelectedPrompt().equals(loadedPrompt)) {
                    loadFile(this);
                    return false;
                }
                return true;
            }
        };
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        // A gridy of -1 equals GridBagConstraints.RELATIVE, so the label, the whisper table and
        // the player each go in the next row of column 0.
        c.gridy = -1;
        c.insets = new Insets(7, 0, 3, 0);
        c.anchor = GridBagConstraints.WEST;
        getPanel().add(new JLabel(UIConstants.LABEL_PROMPT_PLAYED_ON_CALL), c);
        c.insets = new Insets(3, 0, 3, 0);
        c.fill = GridBagConstraints.BOTH;
        getPanel().add(whisperController.getPanel(), c);
        c.insets = new Insets(7, 7, 2, 7);
        c.fill = GridBagConstraints.HORIZONTAL;
        getPanel().add(player, c);
        // The player stays disabled until exactly one prompt is selected; updateActions and
        // whisperController.updateActions then set the initial enabled states.
        player.setEnabled(false);
        updateActions();
        whisperController.updateActions();
    }

    @VisibleForTesting
    protected void clearWhisperPromptSelection() {
        // The flag wraps the call because clearing the whisper table fires its listener, which
        // calls back into clearSelection() here.
        selectionInProgress = true;
        whisperController.clearSelection();
        selectionInProgress = false;
    }

    @VisibleForTesting
    protected void setWhisperController(WhisperPromptController whisperController) {
        this.whisperController = whisperController;
    }

    @VisibleForTesting
    protected boolean isSelectionInProgress() {
        return selectionInProgress;
    }

    @Override
    public void clearSelection() {
        if (!isSelectionInProgress()) {
            getTable().getSelectionModel().clearSelection();
        }
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public UserGroupFullValue getSkill() {
        return skill;
    }

    /**
     * Cancels any running download and resets the player.
     */
    public void close() {
        LOG.entering("close");
        if (downloader != null) {
            downloader.cancel();
        }
        player.reset();
    }

    private void loadFile(final Player player) {
        // Disables the player and downloads the selected prompt's file on a new thread; the
        // listener re-enables the player when the download ends.
        LOG.entering("loadFile", player);
        // The monitor adapter's process() cancels whichever downloader the field holds.
        final Five9ProgressMonitor pm = new Five9ProgressMonitor(getParentWindow(), Messages.INFO_DOWNLOADING_PROMPT, true, new Five9ProgressMonitor.SimpleMonitorAdapter() {
            protected void process() {
                LOG.entering("process");
                downloader.cancel();
            }
        });
        // The prompt is captured here so the listener records the prompt actually fetched, even if
        // the selection changes during the download.
        final PromptValue promptToPlay = getSelectedPrompt();
        FileDownloader.RemoteBlockFileFactory factory = new FileDownloader.RemoteBlockFileFactory() {
            public RemoteBlockFile create() throws Exception {
                return CCAdministratorSPIImpl.getInstance().getPrompt(promptToPlay, null);
            }
        };
        // The listener is wrapped by SwingInvokerProxy.createProxy before it is given to the
        // downloader.
        downloader = new FileDownloader(factory, (FileDownloader.Listener) SwingInvokerProxy
                .createProxy(new FileDownloaderListener(pm, promptToPlay)));
        player.setEnabled(false);
        new Thread(downloader).start();
    }

    protected int add(int row) {
        // Existing rows go into the exclusion list so they are not offered again. While the
        // selection would exceed the limit, an error is shown and the selector reopens. For
        // example, with a limit of 5 and 3 prompts, choosing 3 (total 6) fails and choosing 2
        // (total 5) passes. A null result (the selector was closed) returns the row unchanged.
        LOG.entering("add");
        ArrayList<PromptValue> exclude = new ArrayList<PromptValue>();
        for (UserGroupPromptValue ugpv : model.getItems()) {
            exclude.add(PromptUtils.getPromt(ugpv));
        }
        Collection<PromptValue> toAdd;
        while (true) {
            toAdd = PromptSelector.selectPrompts(getPanel(), skill.getName(), exclude);
            if (toAdd != null) {
                if ((toAdd.size() + skill.getPrompts().length) <= maxPlayFilesPerSkill) {
                    break;
                } else {
                    UIUtils.displayError(
                            getParentWindow(),
                            MessageFormat.format(MessageConstants.MSG_SAVESKILL, skill.getName()),
                            MessageFormat.format(Messages.WARN_SKILL_MAX_PLAY_FILE_COUNT_EXCEEDED,
                                    maxPlayFilesPerSkill), true);
                }
            } else {
                return row;
            }
        }
        // Each chosen prompt is added to both the skill and the model; the returned row is the
        // model index of the last one added.
        for (PromptValue prompt : toAdd) {
            UserGroupPromptValue ugpv = new UserGroupPromptValue();
            ugpv.setUserGroupId(skill.getId());
            ugpv.setPromptId(prompt.getId());
            ugpv.setDisplayName(prompt.getName());
            skill.addPrompt(ugpv);
            row = model.add(ugpv);
        }
        updateActions();
        return row;
    }

    protected void remove(int[] rows) {
        LOG.entering("remove");
        // Items are removed from the skill first, while the row indexes still match the model;
        // after model.remove they would point at other rows.
        for (int row : rows) {
            skill.removePrompt(model.getItemAt(row));
        }
        model.remove(rows);
        updateActions();
    }

    @Override
    protected void updateActions() {
        super.updateActions();
        // player is null until the constructor creates it, so player and add-action updates are
        // skipped before then.
        if (player != null) {
            player.setEnabled(getSelectedPrompt() != null);
            // Add stays enabled only while the skill has fewer prompts than the limit.
            getAction("commandAdd").setEnabled(skill.getPrompts().length < maxPlayFilesPerSkill);
        }
    }

    @Override
    public PromptValue getSelectedPrompt() {
        // Returns a prompt only when exactly one row is selected across both tables. For example,
        // one audio row and no whisper row gives that audio prompt; one row in each table gives
        // null. The chosen row is converted with PromptUtils.getPromt.
        int[] whisperPromptRows = whisperController.getTable().getSelectedRows();
        int[] audioFilesRows = getTable().getSelectedRows();
        if (audioFilesRows.length + whisperPromptRows.length == 1) {
            UserGroupPromptValue value = whisperPromptRows.length == 1 ? whisperController.getWhisperPrompt()
                    : model.getItemAt(audioFilesRows[0]);
            return PromptUtils.getPromt(value);
        } else {
            return null;
        }
    }

    /**
     * Receives the outcome of one download and holds that download's progress monitor and prompt.
     */
    private class FileDownloaderListener implements FileDownloader.Listener {
        private final Five9ProgressMonitor progress;
        private final PromptValue loadingPrompt;

        public FileDownloaderListener(Five9ProgressMonitor progress, PromptValue loadingPrompt) {
            this.progress = progress;
            this.loadingPrompt = loadingPrompt;
        }

        /**
         * Every outcome (success, cancel or failure) closes the monitor and re-enables the player.
         */
        private void taskDone() {
            progress.close();
            player.setEnabled(true);
        }

        public void progress(double progressValue) {
            // A value of 0 or less makes the bar indeterminate; otherwise it is scaled to 0..1000,
            // so 0.25 becomes 250.
            boolean indeterminate = progressValue <= 0;
            progress.setIndeterminate(indeterminate);
            if (!indeterminate) {
                progress.setMaximum(1000);
                progress.setProgress((int) (1000 * progressValue));
            }
        }

        public void cancelled() {
            taskDone();
        }

        public void requestDone(File file) {
            taskDone();
            // loadedPrompt changes only when player.load succeeds; after a logged failure it keeps
            // its old value, so the next replay starts the download again.
            try {
                player.load(file);
                loadedPrompt = loadingPrompt;
            } catch (NoPlayerException e) {
                LOG.error("Play audio file: ", e);
            } catch (MalformedURLException e) {
                LOG.error("Play audio file: ", e);
            } catch (IOException e) {
                LOG.error("Play audio file: ", e);
            }
        }

        public void requestFailed(FileDownloader.ErrorCause errorCause, Exception e) {
            taskDone();
            UIUtils.displayError(getParentWindow(), Strings.TEXT_LOAD_AUDIO_FILE, e, false);
        }
    }

    private Window getParentWindow() {
        return UIUtils.getWindowForComponent(getPanel());
    }

    /**
     * Table holding at most one row: the skill's whisper prompt, found by id in the objects cache.
     * Adding sets the skill's whisper prompt id and removing clears it; its selection listener
     * clears the audio-files table.
     */
    @VisibleForTesting
    protected static class WhisperPromptController extends TablePanelController {
        private final UIUtilsCallback whisperPromptUiUtilsCallback;
        private final AudioFileTableModel model;
        private final AudioFilesController audioFilesController;
        private boolean selectionInProgress = false;

        public WhisperPromptController(AudioFilesController audioFilesController) {
            this(UIUtilsCallbackImpl.getSingleton(), new JTable(), new AudioFileTableModel(), audioFilesController);
        }

        @VisibleForTesting
        protected WhisperPromptController(UIUtilsCallback uiUtilsCallback, JTable table, AudioFileTableModel model,
                                          AudioFilesController audioFilesController) {
            super(table);
            this.whisperPromptUiUtilsCallback = uiUtilsCallback;
            this.model = model;
            this.audioFilesController = audioFilesController;
            table.setModel(model);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.getSelectionModel().addListSelectionListener(e -> clearAudioFilesSelection());
            model.setTable(table);
            model.allowCellHints(table);
            // The table starts with a row only when the cache has a prompt for the skill's whisper
            // id.
            UserGroupPromptValue whisperPrompt = getWhisperPrompt();
            if (whisperPrompt != null) {
                model.setItems(Collections.singletonList(whisperPrompt));
            }
        }

        @VisibleForTesting
        protected void clearAudioFilesSelection() {
            // Set around the call so that the audio table's listener, calling back into
            // clearSelection() here, leaves this table's new selection alone.
            selectionInProgress = true;
            audioFilesController.clearSelection();
            selectionInProgress = false;
        }

        protected void clearSelection() {
            if (!selectionInProgress) {
                getTable().getSelectionModel().clearSelection();
            }
        }

        @VisibleForTesting
        protected UserGroupPromptValue getWhisperPrompt() {
            PromptValue promptValue = getPrompt(audioFilesController.getSkill().getWhisperPromptId());
            return promptValue != null
                    ? new UserGroupPromptValue(promptValue.getName(), audioFilesController.getSkill().getId(),
                            promptValue.getId())
                    : null;
        }

        @Override
        protected int add(int row) {
            // The result is used only when the selector returns exactly one prompt. A duration
            // below 3000 is added at once; otherwise a yes/no confirmation is shown and the prompt
            // is added only on YES. In all other cases the row is returned unchanged.
            Collection<PromptValue> valuesToAdd = PromptSelector
                    .selectPrompts(getPanel(), audioFilesController.getSkill().getName(), Collections.emptyList(), 0);
            if (valuesToAdd != null && valuesToAdd.size() == 1) {
                PromptValue prompt = valuesToAdd.iterator().next();
                if (prompt.getDuration() < 3000L
                        || whisperPromptUiUtilsCallback.showConfirmDialog(getPanel(),
                                MessageFormat.format(Messages.MSG_CONFIRM_TOO_LONG_ON_CALL_PROMPT,
                                        RECOMMENDED_PROMPT_DURATION_SEC),
                                Five9OptionPane.Button.NO, Five9OptionPane.YES_NO) == Five9OptionPane.Button.YES) {

                    UserGroupPromptValue whisperPrompt = new UserGroupPromptValue();
                    whisperPrompt.setUserGroupId(audioFilesController.getSkill().getId());
                    whisperPrompt.setPromptId(prompt.getId());
                    whisperPrompt.setDisplayName(prompt.getName());
                    audioFilesController.getSkill().setWhisperPromptId(prompt.getId());
                    int addedRow = model.add(whisperPrompt);
                    updateActions();
                    return addedRow;
                }
            }
            return row;
        }

        @Override
        protected void remove(int[] rows) {
            // An empty array does nothing; otherwise the skill's whisper id is cleared along with
            // the rows.
            if (rows.length > 0) {
                audioFilesController.getSkill().setWhisperPromptId(null);
                model.remove(rows);
                updateActions();
            }
        }

        @Override
        protected void updateActions() {
            super.updateActions();
            // The null checks skip the player and add-action updates while audioFilesController or
            // its player is not yet set. Add is enabled only while the table is empty, which keeps
            // the whisper prompt to one.
            if (audioFilesController != null && audioFilesController.getPlayer() != null) {
                audioFilesController.getPlayer().setEnabled(audioFilesController.getSelectedPrompt() != null);
                getAction("commandAdd").setEnabled(model.getItems().isEmpty());
            }
        }

        public PromptValue getPrompt(Long promptId) {
            return AdminObjectUtils.getObjectsCache().getPrompts().findById(promptId);
        }
    }

    /**
     * Supplies the per-skill prompt limit; the constructor catches the RemoteException.
     */
    public interface Callback {
        int getMaxPlayFilesPerSkill() throws RemoteException;
    }
}
