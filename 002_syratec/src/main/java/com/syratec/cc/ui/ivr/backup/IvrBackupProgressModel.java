/*
 * Holds a backup's status, its download percentage and an optional server error text for
 * BackupTask and the dialog. The status and progress setters notify listeners only when the value
 * changes. Once a final status is set, setStatus ignores any further status.
 */
package com.syratec.cc.ui.ivr.backup;

import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

public class IvrBackupProgressModel extends AbstractDialogModel {
    private static final Logger LOG = new Logger(IvrBackupProgressModel.class);

    /**
     *  ProgressStatus.DONE, ProgressStatus.CANCEL and the *_ERROR statuses are final states
     */

    private int progress;

    private ProgressStatus status = ProgressStatus.NOT_STARTED;

    private String msg;

    public IvrBackupProgressModel() {
    }

    public ProgressStatus getStatus() {
        return status;
    }

    public void setStatus(ProgressStatus status) {
        LOG.info("setStatus to " + status);

        // For example, DONE arriving after DOWNLOAD_ERROR is dropped without notifying, so the
        // error stays visible.
        if (status == this.status || this.status.isFinal()) {
            return;
        }

        this.status = status;
        notifyListeners();
    }

    @Override
    public void save() throws ModelException {
    }

    public void setProgress(int value) {
        LOG.trace("setProgress " + value);

        // Repeated equal readings, such as 45 twice, notify only once. Progress still updates
        // after a final status.
        if (value == this.progress) {
            return;
        }

        this.progress = value;
        notifyListeners();
    }

    public int getProgress() {
        return progress;
    }

    public void setError(String error) {
        // Does not notify, so callers set the error before the status that triggers the dialog to
        // read it.
        this.msg = error;
    }

    public String getError() {
        return msg;
    }

    public enum ProgressStatus {
        NOT_STARTED(false),
        GET_REMOTE_FILE(false),
        GET_REMOTE_FILE_ERROR(true),
        DOWNLOAD(false),
        DOWNLOAD_ERROR(true),
        COPY(false),
        COPY_ERROR(true),
        CANCEL(true),
        DONE(true),
        ;

        private boolean finalState;

        ProgressStatus(boolean state) {
            this.finalState = state;
        }

        public boolean isFinal() {
            return finalState;
        }
    }
}
