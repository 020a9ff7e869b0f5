/*
 * Holds the restore's shared state: status, upload percentage, error text, the objects found by
 * the check and the user's overwrite choices. The task writes most of it and the dialog reads it.
 * setStatus and setProgress notify listeners, but the other setters do not. So error text and
 * object maps must be set before the status change that makes others read them. setResult goes
 * straight to the result listener.
 */
package com.syratec.cc.ui.ivr.restore;

import com.syratec.inf.interfaces.IvrRestoreCallback;
import com.syratec.inf.interfaces.IvrScriptData;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.Map;

/**
 * The model for a dialog showing during restoring process. It's a proxy for restore status
 * changes. Also the model passing the result of restoring to listener.
 */
public class IvrRestoreProgressModel extends AbstractDialogModel {

    private static final Logger LOG = new Logger(IvrRestoreProgressModel.class);

    /**
     * Statuses flagged true are final; once the model reaches one, no further status is accepted.
     */
    public enum ProgressStatus {

        NOT_STARTED(false),
        GET_UPLOAD_FILE(false),
        UPLOAD(false),
        UPLOAD_ERROR(true),
        CANCEL(true),
        CHECKING(false),
        CHECKED(false),
        CHECK_ERROR(true),
        RESTORE(false),
        RESTORE_ERROR(true),
        DONE(true);

        private boolean finalState;

        ProgressStatus(boolean state){
            finalState = state;
        }

        public boolean isFinal() {
            return finalState;
        }
    }

    private int progress;
    private ProgressStatus status = ProgressStatus.NOT_STARTED;
    private String errorMessage;
    private Map<IvrRestoreCallback.ObjectType, String[]> objectsToCheck;
    private Map<IvrRestoreCallback.ObjectType, String[]> objectsToOverwrite;

    private final ResultListener listener;

    public IvrRestoreProgressModel(ResultListener listener) {
        this.listener = listener;
    }

    public ProgressStatus getStatus() {
        return status;
    }

    public void setStatus(ProgressStatus status) {
        // Repeated statuses are dropped, and so is every change after a final one; e.g. DONE after
        // RESTORE_ERROR keeps RESTORE_ERROR and notifies no one.
        if(status == this.status || this.status.isFinal()) {
            return;
        }
        LOG.info("setStatus to " + status);
        this.status = status;
        notifyListeners();
    }

    public void save() throws ModelException {
        // do nothing
    }

    public void setProgress(int value) {
        LOG.trace("setProgress " + value);
        // Equal values are dropped, so the task's 100 ms polling only notifies on real changes.
        if (value == progress)
            return;
        this.progress = value;
        notifyListeners();
    }

    public int getProgress() {
        return progress;
    }

    public void setError(String error){
        this.errorMessage = error;
    }

    public String getError(){
        return errorMessage;
    }

    public void setObjectsToOverwrite(Map<IvrRestoreCallback.ObjectType, String[]> objects) {
        this.objectsToOverwrite = objects;
    }

    public Map<IvrRestoreCallback.ObjectType, String[]> getObjectsToOverride() {
        return objectsToOverwrite;
    }

    public void setObjectsToCheck(Map<IvrRestoreCallback.ObjectType, String[]> objects) {
        this.objectsToCheck = objects;
    }

    public Map<IvrRestoreCallback.ObjectType, String[]> getObjectsToCheck() {
        return objectsToCheck;
    }

    /**
     * Called by the task from its background work, not through the model listeners.
     */
    public void setResult(IvrScriptData ivrScriptData){
        this.listener.restoreDone(ivrScriptData);
    }

}
