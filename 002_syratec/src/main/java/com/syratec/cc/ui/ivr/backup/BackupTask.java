/*
 * Downloads a script backup from the server into a user-chosen file on a SwingWorker thread,
 * reporting each stage through an IvrBackupProgressModel. doWork asks the IvrBackupHandler for the
 * remote file and wraps it in MediaFileUIImpl. It downloads the file to a temporary file beside
 * the target, then copies that to the target, setting GET_REMOTE_FILE, DOWNLOAD and COPY, or the
 * matching error status, along the way. Meanwhile a java.util.Timer polls download progress into
 * the model. The task also listens to the model, so a CANCEL status set by the dialog is passed on
 * to the media file.
 */
package com.syratec.cc.ui.ivr.backup;

import com.syratec.cc.ui.common.mediaFile.MediaFileUI;
import com.syratec.cc.ui.common.mediaFile.MediaFileUIImpl;
import com.syratec.cc.ui.ivr.backup.IvrBackupProgressModel.ProgressStatus;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.ivr.backup.IvrBackupException;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.FileUtils;
import com.syratec.util.GUIDGenerator;
import com.syratec.util.Logger;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingWorker;

/**
 *  BackupTask is responsible for back up script from server to local drive.
 *
 */
public class BackupTask extends SwingWorker<Object, Object> {
    private static final Logger LOG = new Logger(BackupTask.class);

    /**
     * Serves as both the delay before the first poll and the interval between polls.
     */
    private static final long PROGRESS_PERIOD = 100L;  //progress maximum updating speed, 10fps

    private IvrBackupProgressModel model;

    private File file;

    private String scriptName;

    private MediaFileUI mf;

    private IvrBackupHandler handler;

    private File temp;


    BackupTask(String script, File file, IvrBackupProgressModel model, IvrBackupHandler handler) {
        LOG.info("BackupTask for file=" + file.getAbsolutePath());

        this.file = file;
        scriptName = script;
        this.model = model;
        this.handler = handler;

        // The model notifies on every status or progress change. Cancel is forwarded only once mf
        // exists; while the status stays CANCEL, every later notification calls cancel again.
        model.addListener(new ModelListener() {
            public void changed() {
                updateStatusFromUI();
            }
        });
    }

    protected Object doInBackground() throws Exception {
        return doWork();
    }

    private Object doWork() {
        LOG.info("BackupTask is started");

        RemoteBlockFile remote;
        try {
            model.setStatus(ProgressStatus.GET_REMOTE_FILE);
            remote = handler.backup(scriptName);
        } catch (IvrBackupException e) {
            LOG.warn("Failed to get remote file from server", e);
            // The message is stored before the status because setStatus notifies listeners, and
            // the dialog reads getError while it builds its warning.
            model.setError(e.getMessage());
            model.setStatus(ProgressStatus.GET_REMOTE_FILE_ERROR);
            return null;
        } catch (Exception e) {
            LOG.warn("Failed to get remote file from server", e);
            // No message is stored here, so the dialog falls back to its generic server error
            // text.
            model.setStatus(ProgressStatus.GET_REMOTE_FILE_ERROR);
            return null;
        }

        mf = new MediaFileUIImpl(remote);

        final File temp = createTempFile();

        Timer progressTimer = null;
        // Tells a failure during the copy apart from a failure during the download.
        boolean downloaded = false;

        try {
            LOG.info("BackupTask start downloading script: " + scriptName);

            // Polling starts before the download so that it covers the whole transfer.
            progressTimer = startProgressUpdater();

            model.setStatus(ProgressStatus.DOWNLOAD);
            mf.download(temp);
            downloaded = true;
            model.setStatus(ProgressStatus.COPY);
            // The target is written only after the download to the temporary file has completed.
            FileUtils.copyFile(temp, file);

        } catch (RuntimeException re) {
            // Runtime exceptions are logged, set an error status and are rethrown. SwingWorker
            // stores them and done() leaves the error status.
            LOG.warn("Failed to download", re);
            model.setStatus(downloaded ? ProgressStatus.COPY_ERROR : ProgressStatus.DOWNLOAD_ERROR);
            throw re;
        } catch (Exception e) {
            LOG.warn("Failed to download", e);
            if (downloaded) {
                model.setStatus(ProgressStatus.COPY_ERROR);
            } else {
                model.setStatus(ProgressStatus.DOWNLOAD_ERROR);
            }
            return null;
        } finally {
            // Runs on success, on error and on rethrow. It closes the media file, deletes the
            // temporary file and stops polling; a failed delete is only logged.
            close(mf);
            boolean result = temp.delete();
            LOG.debug("Temp deletion result: " + result);
            if (progressTimer != null) {
                progressTimer.cancel();
            }
        }

        return null;
    }

    @Override
    protected void done() {
        super.done();

        // The model ignores this if a final status is already set, so after DOWNLOAD_ERROR or
        // CANCEL the status stays as it was.
        model.setStatus(ProgressStatus.DONE);
    }

    private Timer startProgressUpdater() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateProgress();
            }
        }, PROGRESS_PERIOD, PROGRESS_PERIOD);

        return timer;
    }

    /**
     * Close failures are logged rather than thrown, so the finally block still deletes the
     * temporary file and cancels the timer.
     */
    private static void close(MediaFileUI mf) {
        try {
            mf.close();
        } catch (Exception ex) {
            LOG.warn("Failed to close MediaFile: " + ex.getMessage());
        }
    }

    void updateStatusFromUI() {
        if (model.getStatus() == ProgressStatus.CANCEL && mf != null) {
            mf.cancel();
        }
    }

    void updateProgress() {
        // The reading is scaled by 100 and truncated to fit the dialog's 0 to 100 bar, so 0.456
        // becomes 45.
        int value = (int) (mf.getProgress() * 100);
        model.setProgress(value);
    }

    private static final String  BACKUP_PREFIX = "Unconfirmed_";
    private static final String BACKUP_SUFFIX = ".download";
    /**
     * The temporary name is Unconfirmed_ plus a GUID plus .download, placed in the target's
     * directory, so each run gets its own file. deleteOnExit removes it at JVM exit if the finally
     * block did not.
     */
    private File createTempFile() {
        String child = BACKUP_PREFIX + GUIDGenerator.newGUID() + BACKUP_SUFFIX;
        temp = new File(file.getParent(), child);
        temp.deleteOnExit();
        return temp;
    }

}
