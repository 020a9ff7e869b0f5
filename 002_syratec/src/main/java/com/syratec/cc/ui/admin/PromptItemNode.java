/*
 * Represents one prompt in the admin tree and adds Play and Stop actions that download the
 * prompt's audio in the background and play it through a single player shared by all prompt nodes.
 * The node keeps the file it downloaded and counts as playing only while that file is the one the
 * shared player last started, so starting another prompt takes over playback and flips this node's
 * actions back once enabled states are recomputed. A media listener clears the file when playback
 * ends. Reload, rename and remove go through the administrator and show error dialogs when they
 * fail.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.prompt.PromptUtils;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.helper.Supplier;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;

import java.awt.Desktop;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.MessageFormat;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingWorker;

public class PromptItemNode extends ItemNode<PromptValue, PromptValue> {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = new Logger(PromptItemNode.class);

    /**
     * Static, so every prompt node shares it; starting playback on any node first stops whatever
     * the player was playing.
     */
    private static final OneTimePlayer PLAYER = new OneTimePlayer();

    private UIAction actionPlay;
    /**
     * The download this node started, or null. It is set by the worker and cleared on progress
     * cancel, download failure, Stop, and end of media; isPlayedOut compares it with the shared
     * player's file.
     */
    private File file;
    private final ControllerListener listener;

    public PromptItemNode(PromptValue prompt, CCAdministrator admin) {
        super(prompt, ObjectType.PROMPT, admin);
        createActions2();
        // Created once per node and attached to each player this node starts; on end of media it
        // clears the file and refreshes enabled states, so Stop turns off and Play turns back on.
        listener = new ControllerListener() {
            @Override
            public void controllerUpdate(ControllerEvent event) {
                LOG.entering("controllerUpdate", new Object[] { event });
                if (event instanceof EndOfMediaEvent) {
                    LOG.entering("Prompt file playing is completed", new Object[] { file });
                    file = null;
                    updateActionsEnabledState();
                }
            }
        };
    }

    @Override
    public Icon getIcon(boolean extended) {
        return CCImageCache.getSingleton().getIcon(EjbValueUtils.getIconResource(getNodeObject(), CCImageCache.Size.SMALL, isLocked()));
    }

    @Override
    protected String getErrorOnDoDialog() {
        return MessageFormat.format(MessageConstants.MSG_OPEN_PROMPT_DIALOG, getName());
    }

    private void createActions2() {
        actionPlay = new UIAction("cmdPlayPrompt", "", CCImageCache.getSingleton().getIcon("resources/images/play.png")) {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                playPrompt();
            }
        };
        // The label is computed on each request so it follows renames; Play is enabled only while
        // this node is not the one currently playing.
        putAction(actionPlay, new Supplier<String>() {

            @Override
            public String get() {
                return MessageFormat.format(UIConstants.MENUITEM_PLAY_PROMPT, getName());
            }
        }, new Supplier<Boolean>() {

            @Override
            public Boolean get() {
                return !isPlayedOut();
            }
        });
        prependActionBySeparator(actionPlay, true);
        UIAction actionCancel = new UIAction("cmdCancelPlayPrompt", "", CCImageCache.getSingleton().getIcon("resources/images/stop.png")) {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                cancelPlay();
            }
        };
        // Stop uses the exact inverse of Play's condition, so whenever states are recomputed
        // exactly one of the two is enabled.
        putAction(actionCancel, new Supplier<String>() {

            @Override
            public String get() {
                return MessageFormat.format(UIConstants.MENUITEM_STOP_PROMPT, getName());
            }
        }, new Supplier<Boolean>() {

            @Override
            public Boolean get() {
                return isPlayedOut();
            }
        });
    }

    @Override
    protected JPopupMenu createPopupMenu() {
        LOG.entering("createPopupMenu", new Object[] {});
        JPopupMenu popupMenu = super.createPopupMenu();
        // drop one of the inherited menu entries
        popupMenu.remove(popupMenu.getComponentCount() - 4);
        return popupMenu;
    }

    /**
     * Both checks are needed: a null file means nothing was started here, and a mismatch means
     * another node has since taken the shared player. Example: node A plays a.wav, then node B
     * plays b.wav; the player's file becomes b.wav, so A reports false even though A still holds
     * a.wav.
     */
    private boolean isPlayedOut() {
        return file != null && file.equals(PLAYER.getFile());
    }

    private void cancelPlay() {
        LOG.entering("cancelPlay", new Object[] {});
        // Guarded so that Stop on one node can never stop a prompt started by another node.
        if (isPlayedOut()) {
            file = null;
            PLAYER.cancel();
            updateActionsEnabledState();
        }
    }

    private void playPrompt() {
        LOG.entering("playPrompt", new Object[] {});
        // Play is disabled up front so it cannot be triggered again while the confirm dialog is
        // open; No re-enables it, and on Yes the worker's done restores states.
        actionPlay.setEnabled(false);
        if (JOptionPane.showConfirmDialog(getCCAdministrator().getClientFrame(), MessageFormat.format(MessageConstants.MSG_PLAY_ITEMNAME, getName()),
                UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            actionPlay.setEnabled(true);
            return;
        }
        // Indeterminate monitor; its Cancel button does not interrupt the download and is only
        // checked in done.
        final Five9ProgressMonitor pm = new Five9ProgressMonitor(getCCAdministrator().getClientFrame(), MessageFormat.format(
                MessageConstants.MSG_DOWNLOAD_DATA, getName()), UserFormatConstants.EMPTY_STRING, 0, 100, UIConstants.BUTTON_CANCEL);
        pm.setIndeterminate(true);
        SwingWorker<File, Object> worker = new SwingWorker<File, Object>() {

            @Override
            public File doInBackground() {
                try {
                    LOG.entering("Prompt file uploading ...", new Object[] {});
                    // Any failure while fetching is logged, closes the monitor and leaves file
                    // null, which done treats as nothing to play.
                    file = PromptUtils.loadFile(getNodeObject(), null);
                    LOG.entering("Prompt file uploaded", new Object[] { file });
                    return file;
                } catch (Throwable t) {
                    LOG.error("Getting of promt file: ", t);
                    pm.close();
                    return file = null;
                }
            }

            @Override
            public void done() {
                try {
                    // A cancelled monitor discards the download so nothing plays; the finally
                    // block still refreshes action states.
                    if (pm.isCanceled()) {
                        file = null;
                        return;
                    } else {
                        pm.close();
                    }
                    if (file == null) {
                        return;
                    }
                    try {
                        LOG.entering("Prompt file is playing out", new Object[] { file });
                        // Replaces any playback from another node, which then stops counting as
                        // playing.
                        PLAYER.play(file, listener);
                    } catch (NoPlayerException e) {
                        LOG.error("Play prompt: ", e);
                        try {
                            Desktop.getDesktop().open(file);
                        } catch (IOException ioe) {
                            LOG.error("Play prompt", ioe);
                            Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(),
                                    com.syratec.constants.client.MessageConstants.MSG_CANNOT_FIND_MEDIA_PLAYER);
                        }
                    } catch (MalformedURLException e) {
                        LOG.error("Play prompt: ", e);
                    } catch (IOException e) {
                        LOG.error("Play prompt: ", e);
                    } catch (Throwable t) {
                        LOG.error("", t);
                    }
                } finally {
                    // Runs on every path, including cancel, a failed download and playback errors,
                    // so the actions never stay in the state forced before the confirm dialog.
                    updateActionsEnabledState();
                }
            }
        };
        worker.execute();
    }

    @Override
    protected Window doCreateDialog() {
        LOG.entering("doCreateDialog", new Object[] {});
        return new PromptDialogBase(getNodeObject(), getCCAdministrator());
    }

    @Override
    protected PromptValue getEditNodeObject() {
        // The edit dialog receives the node's own object, not a copy.
        return getNodeObject();
    }

    @Override
    protected PromptValue doNodeObjectReloading() throws Exception {
        LOG.entering("doNodeObjectReloading", new Object[] {});
        try {
            // On failure the error is shown here and then rethrown, so the caller still sees the
            // reload fail.
            return getCCAdministrator().getPromptAttributes(getNodeObject());
        } catch (Exception e) {
            Utils.displayError(
                    getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_GETPROMPTATTR, getName()),
                    e, false);
            throw e;
        }
    }

    @Override
    protected void rename(String newName) {
        LOG.entering("rename", new Object[] { newName });
        // The name is changed on a serialized copy, so a failed save leaves the node's own object
        // untouched.
        PromptValue value = SerializableObject.copy(getNodeObject());
        value.setName(newName);
        savePrompt(value);
    }

    @Override
    public boolean remove() {
        LOG.entering("remove", new Object[] { getId() });
        // Returns true only when the administrator call completes; each in-use exception gets its
        // own translated message, prompt-specific for campaign dispositions, and any other error
        // shows a generic dialog; every failure returns false.
        try {
            getCCAdministrator().removePrompt(getNodeObject());
            return true;
        } catch (RemovingObjectIsInUseException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVEPROMPT, getName()),
                    AdminTranslator.translateException(e));
        } catch (RemovingObjectIsInUseByCampaignDispositionException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVEPROMPT, getName()),
                    AdminTranslator.translateExceptionForPrompt(e, getId()));
        } catch (Exception ee) {
            Utils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVEPROMPT, getNodeObject().getName()),
                    ee, false);
        }
        return false;
    }

    /**
     * Returns true on success; on any exception it prints the trace, shows an error dialog and
     * returns false.
     */
    private boolean savePrompt(PromptValue prompt) {
        LOG.entering("savePrompt", new Object[] { prompt });
        CCAdministrator pdAdmin = getCCAdministrator();

        try {
            pdAdmin.savePrompt(prompt);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_SAVEPROMPT, getNodeObject().getName()),
                    ex, false);
        }
        return false;
    }

    /**
     * Every method synchronizes on the single instance, guarding player and file. cancel stops and
     * drops the player but keeps the file it was started with.
     */
    private static class OneTimePlayer {

        private Player player;
        private File file;

        synchronized File getFile() {
            return file;
        }

        synchronized void cancel() {
            if (player != null) {
                player.stop();
                player = null;
            }
        }

        /**
         * Stops any earlier player, records the file before building the new player from the
         * file's URL, attaches the listener when one is given, and starts playback. If player
         * creation throws, the file is already recorded and no player is held.
         */
        synchronized void play(File file, final ControllerListener listener) throws NoPlayerException, MalformedURLException, IOException {
            cancel();
            this.file = file;
            player = Manager.createPlayer(new MediaLocator(file.toURI().toURL()));
            if (listener != null) {
                player.addControllerListener(listener);
            }
            player.realize();
            player.start();
        }
    }
}
