/*
 * Runs the restore steps off the event thread and reports each through the shared model. It gets
 * an upload channel from the handler, uploads the archive, and has the server unzip and check it.
 * It then waits for the user's overwrite choices, restores, and passes the resulting script to the
 * model. A failing step sets an error status, tells the server through uploadFailed and ends the
 * run; CANCEL from the model stops a running upload and CHECKED releases the wait.
 */
package com.syratec.cc.ui.ivr.restore;

import com.syratec.cc.ui.common.mediaFile.MediaFileUI;
import com.syratec.cc.ui.common.mediaFile.MediaFileUIImpl;
import com.syratec.inf.interfaces.IvrRestoreCallback;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.ivr.backup.IvrRestoreException;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingWorker;

/**
 * The thread is executed during restore process.
 */
public class RestoreTask extends SwingWorker<Object, Object> {
    private static final Logger LOG = new Logger(RestoreTask.class);
    /**
     * Milliseconds between progress polls of the upload.
     */
    private static final long PROGRESS_PERIOD = 100;
    /**
     * 600000 ms, i.e. ten minutes for the user to answer the overwrite questions.
     */
    private static final long USER_CHECKING_TIMEOUT = 10*60*1000;

    private IvrRestoreProgressModel model;
    private File file;
    private String scriptName;
    private MediaFileUI mf;
    private IvrRestoreCallback uploadFile;
    private IvrRestoreHandler handler;
    /**
     * Guards userChecked, which is set through the model listener and awaited by the background
     * work.
     */
    private final Object lock = new Object();
    private boolean userChecked = false;

    private enum StatusCode {
        RESULT_OK,
        RESULT_ERROR,
    }

    RestoreTask(String script, File file, IvrRestoreProgressModel model, IvrRestoreHandler handler) {
        LOG.info("RestoreTask for file="+file.getAbsolutePath()+", and script: "+script);
        this.file = file;
        this.scriptName = script;
        this.model = model;
        this.handler = handler;

        // Runs on every model change, progress ones included; updateStatusFromUI only acts on
        // CANCEL and CHECKED.
        model.addListener(new ModelListener() {
            public void changed() {
                updateStatusFromUI();
            }
        });
    }

    @Override
    protected Object doInBackground() throws Exception {
        return doWork();
    }

    private Object doWork() {
        LOG.info("RestoreTask is started");
        RemoteBlockFile remoteFile = getUploadInterface();
        if(remoteFile == null) {
            return null;
        }

        // A step that fails ends the run, and the remaining steps are skipped.
        if(upload(remoteFile) != StatusCode.RESULT_OK) {
            return null;
        }

        if(unzip() != StatusCode.RESULT_OK) {
            return null;
        }

        if(check() != StatusCode.RESULT_OK) {
            return null;
        }

        restore();

        return null;
    }

    @Override
    protected void done(){
        super.done();
        // Runs on the event thread after doWork; if a final status was already reached, the model
        // ignores this DONE.
        model.setStatus(IvrRestoreProgressModel.ProgressStatus.DONE);
    }

    private Timer startProgressUpdater() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                updateProgress();
            }
        }, PROGRESS_PERIOD, PROGRESS_PERIOD);
        return timer;
    }

    /**
     * Close failures are only logged, so they cannot hide the upload's outcome.
     */
    private static void close(MediaFileUI mf) {
        try {
            mf.close();
        } catch(Exception ex) {
            LOG.warn("Failed to close MediaFile: " + ex.getMessage());
        }
    }

    void updateStatusFromUI(){
        // mf is only non-null during upload, so a cancel after the upload has nothing to stop.
        if(model.getStatus() == IvrRestoreProgressModel.ProgressStatus.CANCEL && mf != null){
            mf.cancel();
        }
        if(model.getStatus() == IvrRestoreProgressModel.ProgressStatus.CHECKED) {
            notifyUserChecked();
        }
    }

    void updateProgress(){
        if(mf == null){
            return;
        }

        // Turns the fraction into a percent, e.g. 0.375 becomes 37 after the cast truncates.
        int value = (int)(mf.getProgress() * 100.0);
        model.setProgress(value);
    }

    private void notifyUserChecked() {
        LOG.info("notifyUserChecked");
        synchronized (lock) {
            userChecked = true;
            lock.notifyAll();
        }
    }

    private void waitUserChecked() throws Exception {
        LOG.info("waitUserChecked");

        synchronized (lock) {
            LOG.debug("waitUserChecked lock acquired");
            long startTime = System.currentTimeMillis();
            // The flag is checked before waiting, so a CHECKED that arrived before this call is
            // not missed.
            while(!userChecked) {
                lock.wait(USER_CHECKING_TIMEOUT);
                // wait can return early, so only a still-unset flag after the full timeout ends
                // the wait with an exception, which restore turns into RESTORE_ERROR.
                if(!userChecked && (System.currentTimeMillis()-startTime >= USER_CHECKING_TIMEOUT)) {
                    throw new Exception("Timeout waiting user checked has been reached");
                }
            }
        }
    }

    private RemoteBlockFile getUploadInterface() {
        try {
            model.setStatus(IvrRestoreProgressModel.ProgressStatus.GET_UPLOAD_FILE);

            // The returned callback receives the later unzip, check, restore and uploadFailed
            // calls.
            uploadFile = handler.restore(scriptName, file.getAbsolutePath());
            return uploadFile.getUploadInterface();
        } catch(RuntimeException re) {
            // Runtime exceptions propagate out of the background work instead of becoming an error
            // status.
            throw re;
        } catch(Exception e) {
            LOG.warn("Failed to get upload interface", e);
            model.setStatus(IvrRestoreProgressModel.ProgressStatus.UPLOAD_ERROR);
            cleanup();
        }
        return null;
    }

    private StatusCode upload(RemoteBlockFile remoteFile) {
        Timer progressTimer = null;
        mf = new MediaFileUIImpl(remoteFile);
        try {
            LOG.info("RestoreTask start uploading");

            progressTimer = startProgressUpdater();
            model.setStatus(IvrRestoreProgressModel.ProgressStatus.UPLOAD);
            mf.upload(file);
        } catch(RuntimeException re) {
            throw re;
        } catch(Exception e) {
            LOG.warn("Failed to upload", e);
            model.setStatus(IvrRestoreProgressModel.ProgressStatus.UPLOAD_ERROR);
            cleanup();
            return StatusCode.RESULT_ERROR;
        } finally {
            // Clearing mf ends progress reporting and cancel handling, and the timer is stopped on
            // every path.
            if(mf != null) {
                close(mf);
                mf = null;
            }
            if(progressTimer != null) {
                progressTimer.cancel();
            }
        }
        return StatusCode.RESULT_OK;
    }

    private StatusCode unzip() {
        try {
            uploadFile.unzip();
        } catch(RemoteException e) {
            LOG.warn("Unzip uploaded archive failed", e);
            model.setStatus(IvrRestoreProgressModel.ProgressStatus.UPLOAD_ERROR);
            cleanup();
            return StatusCode.RESULT_ERROR;
        } catch(IvrRestoreException e) {
            LOG.warn("Unzip uploaded archive failed", e);
            // The exception text goes to the model before the status, so the dialog can show it.
            model.setError(e.getMessage());
            model.setStatus(IvrRestoreProgressModel.ProgressStatus.UPLOAD_ERROR);
            cleanup();
            return StatusCode.RESULT_ERROR;
        }
        return StatusCode.RESULT_OK;
    }

    private StatusCode check() {
        try {
            // The object map is stored before CHECKING because the dialog reads it when handling
            // that status.
            Map<IvrRestoreCallback.ObjectType, String[]> objectsToCheck = uploadFile.check();
            model.setObjectsToCheck(objectsToCheck);
            model.setStatus(IvrRestoreProgressModel.ProgressStatus.CHECKING);
        } catch(RemoteException e) {
            LOG.warn("Checking uploaded archive failed", e);
            model.setStatus(IvrRestoreProgressModel.ProgressStatus.CHECK_ERROR);
            cleanup();
            return StatusCode.RESULT_ERROR;
        } catch (IvrRestoreException e) {
            LOG.warn("Checking uploaded archive failed", e);
            model.setError(e.getMessage());
            model.setStatus(IvrRestoreProgressModel.ProgressStatus.CHECK_ERROR);
            cleanup();
            return StatusCode.RESULT_ERROR;
        } catch (Exception ex) {
            LOG.warn(ex);
            return StatusCode.RESULT_ERROR;
        }

        return StatusCode.RESULT_OK;
    }

    private void restore() {
        try {
            // Blocks until the dialog sets CHECKED after the user's answers.
            waitUserChecked();

            model.setStatus(IvrRestoreProgressModel.ProgressStatus.RESTORE);
            // Sends the chosen overwrite map to the server and hands the restored script data to
            // the result listener.
            model.setResult(uploadFile.restore(model.getObjectsToOverride()));

        } catch(RemoteException e) {
            LOG.warn("Failed to restore", e);
            model.setStatus(IvrRestoreProgressModel.ProgressStatus.RESTORE_ERROR);
            cleanup();
        } catch (IvrRestoreException e) {
            LOG.warn("Failed to restore", e);
            model.setError(e.getMessage());
            model.setStatus(IvrRestoreProgressModel.ProgressStatus.RESTORE_ERROR);
            cleanup();
        } catch (Exception e) {
            LOG.warn("Failed to restore", e);
            model.setStatus(IvrRestoreProgressModel.ProgressStatus.RESTORE_ERROR);
            cleanup();
        }

        // After an error this DONE is ignored, as the model keeps the first final status.
        model.setStatus(IvrRestoreProgressModel.ProgressStatus.DONE);
    }

    private void cleanup() {
        // uploadFile is cleared only when uploadFailed succeeds, so a later cleanup repeats the
        // call only after a remote failure.
        if(uploadFile != null) {
            try {
                uploadFile.uploadFailed();
                uploadFile = null;
            } catch(RemoteException ex) {
                LOG.warn("Failed to call uploadFailed", ex);
            }
        }
    }

}
