/*
 * Builds a greeting editor from a Player plus upload and reset actions, wraps them in a
 * GreetingPanel, and routes all remote work through the owner's Callback. The greeting is fetched
 * lazily: when the player asks to replay and nothing has been downloaded, a FileDownloader runs on
 * its own thread behind a cancellable progress monitor, and its listener loads the received file
 * into the player. The isGreetingDownloaded flag links the paths: it is set after a successful
 * load and cleared after a successful upload or reset, so the next play fetches the greeting
 * again. close() cancels a running download and any upload and resets the player.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.common.GreetingFileSelector;
import com.syratec.cc.ui.common.GreetingFileSelectorCallback;
import com.syratec.cc.ui.common.mediaFile.FileDownloader;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.db.DatabaseException;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.ui.Player;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;

import javax.ejb.FinderException;
import javax.media.NoPlayerException;
import javax.swing.AbstractAction;
import javax.swing.Action;

public class GreetingController {

    private static final Logger LOG = new Logger( GreetingController.class );

    private final Callback callback;
    private final Player player;
    /**
     * True only after a downloaded file was loaded into the player; written by the download
     * listener, the upload listener and the reset thread.
     */
    private boolean isGreetingDownloaded;
    private final GreetingPanel greetingPanel;
    private final Action uploadGreetingAction;
    private final Action resetGreetingAction;
    /**
     * The most recent downloader; null until the first play request, replaced on each new
     * download.
     */
    private FileDownloader downloader;

    /**
     * Supplied by the owner; performs the remote file operations and decides whether each control
     * is enabled.
     */
    public interface Callback {
        RemoteBlockFile createRemoteBlockFile() throws Exception;
        void startUpload(File file, UploadListener uploadListener) throws RemoteException, DatabaseException, FinderException;
        void cancelUpload();
        void resetGreeting() throws FileNotFoundException, IOException, RemoteException, FinderException;
        boolean isPlayerEnabled();
        boolean isUploadEnabled();
        boolean isResetEnabled();
        String getHasNoGreetingMessage();
    }

    /**
     * Handed to startUpload; the owner reports the result through uploadFinished.
     */
    public interface UploadListener {
        void uploadFinished( boolean success );
    }

    public GreetingController( final Callback callback ) {

        this.callback = callback;

        player = new Player( true ) {
            // With nothing downloaded yet, this starts the download and returns false instead of
            // letting the current request proceed.
            protected boolean replay() {
                if ( !isGreetingDownloaded ) {
                    downloadGreeting();
                    return false;
                }

                return true;
            }
        };
        // The player's enabled state is read from the callback only once, here.
        player.setEnabled( callback.isPlayerEnabled() );

        uploadGreetingAction = new AbstractAction() {
            public void actionPerformed( ActionEvent e ) {
                uploadGreeting();
            }

            // Enablement comes from the callback on every query, whatever setEnabled last stored
            // in this action.
            @Override
            public boolean isEnabled() {
                return callback.isUploadEnabled();
            }
        };

        resetGreetingAction = new AbstractAction() {
            public void actionPerformed( ActionEvent e ) {
                resetGreeting();
            }
            @Override
            public boolean isEnabled() {
                return callback.isResetEnabled();
            }
        };

        // The panel receives these same instances, so its buttons and player act on this
        // controller's state.
        greetingPanel = new GreetingPanel( new GreetingPanel.Callback() {
            public Player getPlayer() {
                return player;
            }

            public Action getUploadGreetingAction() {
                return uploadGreetingAction;
            }

            public Action getResetGreetingAction() {
                return resetGreetingAction;
            }

        } );
    }

    public Component getUI() {
        return greetingPanel.getUI();
    }

    /**
     * Safe to call before any download; cancelUpload is called even if no upload was started.
     */
    public void close() {

        LOG.entering( "close" );

        // Null until the first play request has created a downloader.
        if (downloader != null) {
            downloader.cancel();
        }

        callback.cancelUpload();

        player.reset();
    }

    private void downloadGreeting() {

        LOG.entering( "downloadGreeting" );

        // The cancel hook reads the downloader field when the user cancels, by which time the
        // assignment below has run.
        Five9ProgressMonitor pm = new Five9ProgressMonitor( getWindow(),
                Messages.INFO_DOWNLOADING_GREETING, true, new Five9ProgressMonitor.SimpleMonitorAdapter() {
            protected void process() {
                LOG.entering( "process" );
                downloader.cancel();
            }
        } );

        FileDownloader.RemoteBlockFileFactory factory = new FileDownloader.RemoteBlockFileFactory() {
            public RemoteBlockFile create() throws Exception {
                return callback.createRemoteBlockFile();
            }
        };

        // The listener is wrapped by SwingInvokerProxy before being given to the downloader, whose
        // events come from the worker thread started below.
        downloader = new FileDownloader( factory, (FileDownloader.Listener)SwingInvokerProxy.createProxy( new FileDownloaderListener( pm ) ) );

        // Disabled so playback cannot trigger a second download; taskDone re-enables it on every
        // outcome.
        player.setEnabled( false );
        new Thread( downloader ).start();
    }

    private void uploadGreeting() {
        LOG.entering( "uploadGreeting" );
        // The chosen file comes back through fileSelected in the callback implementation.
        new GreetingFileSelector( new GreetingFileSelectorCallbackImpl(), false ).run();
    }

    private void resetGreeting() {
        LOG.entering( "resetGreeting" );
        // Runs the remote reset off the calling thread; the dialogs below are shown from this
        // worker thread.
        new Thread() {
            public void run() {
                try {
                    callback.resetGreeting();
                    // Cleared only on success, so the next play downloads the greeting as it now
                    // stands on the server.
                    isGreetingDownloaded = false;
                } catch( FileNotFoundException e ) {
                    LOG.error( "", e );
                    Five9OptionPane.showWarningDialog( getWindow(), callback.getHasNoGreetingMessage() );
                } catch( Exception e ) {
                    LOG.error( "", e );
                      Utils.displayError( getWindow(), Strings.TEXT_RESET_GREETING, e, false );
                }
            }
        }.start();
    }

    private final class GreetingFileSelectorCallbackImpl implements
            GreetingFileSelectorCallback {
        public void fileSelected( File file, GreetingFileSelector widget ) {
            try {
                // Disabled while the upload runs; uploadFinished turns it back on whether or not
                // the upload succeeded.
                uploadGreetingAction.setEnabled( false );
                callback.startUpload( file, new UploadListener() {
                    public void uploadFinished( boolean success ) {
                        LOG.entering( "uploadFinished", success );
                        uploadGreetingAction.setEnabled( true );
                        // Only a successful upload makes the loaded copy stale and forces a fresh
                        // download on the next play.
                        if (success) {
                            isGreetingDownloaded = false;
                        }
                    }
                } );
            } catch( Exception e ) {
                LOG.error( "", e );
                Utils.displayError( getWindow(), MessageConstants.MSG_UPLOAD_GREETING, e, false );
            }
        }

        public Component getParent() {
            return getWindow();
        }

        public String getProgressMessage() {
            return null;
        }
    }

    private class FileDownloaderListener implements FileDownloader.Listener {
        private final Five9ProgressMonitor progress;

        public FileDownloaderListener( Five9ProgressMonitor progress ) {
            this.progress = progress;
        }

        /**
         * Shared by the cancelled, done and failed paths so the monitor always closes and the
         * player is re-enabled.
         */
        private void taskDone() {
            progress.close();
            player.setEnabled( true );
        }

        public void progress( double progressValue ) {
            // A value of zero or below means the size is unknown; otherwise it is a fraction
            // scaled to 1000, so 0.25 shows as 250 of 1000.
            boolean indeterminate = progressValue <= 0;
            progress.setIndeterminate( indeterminate );
            if ( !indeterminate ) {
                progress.setMaximum( 1000 );
                progress.setProgress( (int) ( 1000 * progressValue ) );
            }
        }

        public void cancelled() {
            taskDone();
        }

        public void requestDone( File file ) {
            taskDone();
            try {
                // The flag is set only if loading succeeds; on failure it stays false and the next
                // play downloads again.
                player.load( file );
                isGreetingDownloaded = true;
            } catch ( NoPlayerException | IOException e ) {
                LOG.error( "Play greeting: ", e );
            }
        }

        public void requestFailed( FileDownloader.ErrorCause errorCause, Exception e ) {
            taskDone();
            switch ( errorCause ) {
            // NO_FILE gets the owner's no-greeting message; every other cause shows a generic load
            // error with the exception.
            case NO_FILE:
                UIUtils.showErrorMessage( getWindow(), callback.getHasNoGreetingMessage() );
                break;
            default:
                Utils.displayError( getWindow(), Strings.TEXT_LOAD_GREETING, e, false );
            }
        }
    }

    /**
     * Resolves the window holding the panel at call time, used as the parent for dialogs and the
     * progress monitor.
     */
    private Window getWindow() {
        return UIUtils.getWindowForComponent( getUI() );
    }

}
