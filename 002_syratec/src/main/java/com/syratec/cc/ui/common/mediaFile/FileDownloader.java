package com.syratec.cc.ui.common.mediaFile;

import java.io.File;
import java.io.FileNotFoundException;

import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.util.FileUtils;

/**
 * Downloads a server file into a temporary file on a worker thread (run it with
 * {@code new Thread(downloader).start()}) and reports progress and the outcome to a listener.
 */
public class FileDownloader implements Runnable {

    /** Why a download failed: the server has no such file, or the transfer went wrong. */
    public enum ErrorCause {
        NO_FILE, ERROR
    }

    /** Receives the progress and the outcome of a download. */
    public interface Listener {
        /** The part done, from 0 to 1; 0 while the size is not known yet. */
        void progress(double progressValue);

        void cancelled();

        /** The downloaded temporary file, which the listener owns. */
        void requestDone(File file);

        void requestFailed(ErrorCause errorCause, Exception e);
    }

    /** Obtains the remote file when the download starts. */
    public interface RemoteBlockFileFactory {
        RemoteBlockFile create() throws Exception;
    }

    private final RemoteBlockFileFactory factory;
    private final Listener listener;
    /**
     * Volatile because cancel() reads it from another thread; it is assigned before the cancelled
     * check in run().
     */
    private volatile MediaFileUIImpl mediaFile;
    private volatile boolean cancelled;

    public FileDownloader(RemoteBlockFileFactory factory, Listener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    /**
     * Sets the flag before reading mediaFile. A cancel before the download object exists is seen
     * at the check in run(); one after it reaches the transfer directly.
     */
    public void cancel() {
        cancelled = true;
        MediaFileUIImpl current = mediaFile;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public void run() {
        File file = null;
        try {
            // Reported before the server call, so the listener shows activity while the size is
            // unknown.
            listener.progress(0);
            RemoteBlockFile remote = factory.create();
            // A missing server file is reported as NO_FILE, the same as a FileNotFoundException.
            if (remote == null) {
                listener.requestFailed(ErrorCause.NO_FILE, new FileNotFoundException());
                return;
            }
            mediaFile = new MediaFileUIImpl(remote);
            if (cancelled) {
                listener.cancelled();
                return;
            }
            file = FileUtils.createTempFile("download_", "." + mediaFile.getExtension());
            // Removed at exit as well, in case the listener never deletes it.
            file.deleteOnExit();
            Thread progressThread = startProgressReports();
            try {
                mediaFile.download(file);
            } finally {
                // Stops the progress reports whether the download ends normally or throws.
                progressThread.interrupt();
            }
            listener.progress(1);
            listener.requestDone(file);
        } catch (InterruptedException e) {
            deleteQuietly(file);
            listener.cancelled();
        } catch (FileNotFoundException e) {
            deleteQuietly(file);
            listener.requestFailed(ErrorCause.NO_FILE, e);
        } catch (Exception e) {
            deleteQuietly(file);
            listener.requestFailed(ErrorCause.ERROR, e);
        }
    }

    private Thread startProgressReports() {
        Thread thread = new Thread("download progress") {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // Reports the progress every 250 ms until interrupted.
                        Thread.sleep(250);
                        listener.progress(mediaFile.getProgress());
                    }
                } catch (InterruptedException e) {
                    // download over
                }
            }
        };
        // A daemon thread does not keep the JVM running if it is never interrupted.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static void deleteQuietly(File file) {
        if (file != null) {
            file.delete();
        }
    }
}
