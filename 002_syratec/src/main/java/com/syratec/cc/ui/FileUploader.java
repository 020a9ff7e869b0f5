package com.syratec.cc.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.syratec.cc.ui.common.mediaFile.MediaFileUIImpl;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.inf.interfaces.UploadFile;

/**
 * Uploads a local file to the server on a worker thread, optionally with a progress monitor
 * that can cancel it, then has the server take the file; the listener hears the outcome.
 */
public class FileUploader {

    /** Outcome of an upload; called on the worker thread. */
    public interface Listener {
        void completed();

        void cancelled();

        void failed();
    }

    /** A listener that ignores every outcome; override the ones needed. */
    public static class ListenerAdapter implements Listener {
        @Override
        public void completed() {
        }

        @Override
        public void cancelled() {
        }

        @Override
        public void failed() {
        }
    }

    private final Component parent;
    private final File file;
    private final UploadFile uploadFile;
    private final Listener listener;
    private final boolean wait;
    private final MediaFileUIImpl mediaFile;
    private String fileName;

    public FileUploader(Component parent, File file, UploadFile uploadFile, Listener listener) {
        this(parent, file, uploadFile, listener, false, null);
    }

    /**
     * @param wait whether {@link #start()} returns only when the upload has ended
     * @param fileName the name shown for the file; the local file's name when null
     */
    public FileUploader(Component parent, File file, UploadFile uploadFile, Listener listener, boolean wait,
            String fileName) {
        this.parent = parent;
        this.file = file;
        this.uploadFile = uploadFile;
        // A null listener becomes a do-nothing adapter, so upload() never has to check for null.
        this.listener = listener == null ? new ListenerAdapter() : listener;
        this.wait = wait;
        this.fileName = fileName;
        this.mediaFile = new MediaFileUIImpl(uploadFile);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName != null ? fileName : file.getName();
    }

    /** Starts the upload with a progress monitor. */
    public void start() {
        start(true);
    }

    /**
     * The worker is a daemon, so an upload still running does not keep the JVM alive at exit. The
     * progress monitor is shown only when it is asked for and there is a parent to show it over.
     */
    public void start(boolean showProgress) {
        Thread worker = new Thread("upload " + getFileName()) {
            @Override
            public void run() {
                upload();
            }
        };
        worker.setDaemon(true);
        if (showProgress && parent != null) {
            // The monitor is queued on the event thread before the worker starts. If the upload is
            // over before the monitor is built, its timer sees a dead worker on the first tick and
            // closes it.
            showProgress(worker);
        }
        worker.start();
        if (wait) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                // An interrupt during the wait cancels the upload. The flag is set again so the
                // caller still sees the interrupt.
                cancel();
                Thread.currentThread().interrupt();
            }
        }
    }

    public void cancel() {
        mediaFile.cancel();
    }

    /**
     * The server takes the file only after the whole transfer has succeeded. An
     * InterruptedException reports cancelled and any other exception reports failed. Nothing is
     * thrown on to the thread.
     */
    private void upload() {
        try {
            mediaFile.upload(file);
            uploadFile.execute();
            listener.completed();
        } catch (InterruptedException e) {
            listener.cancelled();
        } catch (Exception e) {
            listener.failed();
        }
    }

    private void showProgress(final Thread worker) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                final ProgressMonitor monitor = new ProgressMonitor(parent, Strings.TEXT_UPLOADING_FILE, getFileName(),
                        0, 1000);
                // Every 200 ms the timer checks for cancel, end or progress. The monitor pops up
                // only if the upload is still going after 300 ms.
                monitor.setMillisToDecideToPopup(300);
                final Timer timer = new Timer(200, null);
                timer.addActionListener(e -> {
                    if (monitor.isCanceled()) {
                        cancel();
                    }
                    if (!worker.isAlive() || monitor.isCanceled()) {
                        timer.stop();
                        monitor.close();
                    } else {
                        // Progress is scaled to the monitor's range of 0 to 1000, e.g. 0.25
                        // becomes 250.
                        monitor.setProgress((int) (1000 * mediaFile.getProgress()));
                    }
                });
                timer.start();
            }
        });
    }
}
