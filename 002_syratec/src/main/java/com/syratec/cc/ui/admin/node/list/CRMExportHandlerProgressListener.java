/*
 * Shows a progress dialog for a CRM list export and turns progress, failure and cancel events into
 * UI updates. The constructor opens the dialog and reports loading started. Each path that ends
 * the export (progress reaching 1.0, failure, cancel) goes through done, which closes the dialog
 * and reports loading finished.
 */
package com.syratec.cc.ui.admin.node.list;

import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.crm.CRMColumnsModifiedException;
import com.syratec.cc.ui.admin.crm.CRMExportHandler;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.ProgressController;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Window;
import java.text.MessageFormat;
import java.util.function.Consumer;

class CRMExportHandlerProgressListener implements CRMExportHandler.ProgressListener {

    private static final Logger LOG = new Logger(CRMExportHandlerProgressListener.class);

    private final Window component;
    private final String listName;
    private final Runnable onCancelAction;

    private final ProgressController progress;
    private final Consumer<Boolean> onLoadingCallback;
    private final UIUtilsCallback uiUtils;

    public CRMExportHandlerProgressListener(Window component, String listName, Runnable onCancelAction,
                                            Consumer<Boolean> onLoadingCallback, UIUtilsCallback uiUtils) {
        this.component = component;
        this.listName = listName;
        this.onCancelAction = onCancelAction;
        this.onLoadingCallback = onLoadingCallback;
        this.uiUtils = uiUtils;

        // Cancelling from the progress dialog calls cancelled, which runs the caller's cancel
        // action before closing.
        progress = new ProgressController(component, controller -> cancelled());
        progress.setProgressMessage(MessageConstants.MSG_LOADING_NUMBER, listName);
        progress.show(true);
        // The loading callback gets true here and false in done, so the caller can track whether
        // an export is running.
        onLoadingCallback.accept(true);
    }

    /**
     * A value of zero or below switches to an indeterminate bar. Otherwise the fraction is scaled
     * onto 0 to 1000, so 0.25 sets 250, and a value of 1.0 or more closes the dialog.
     */
    @Override
    public void progress(double progressValue) {
        LOG.entering("progress", progressValue);
        boolean indeterminate = progressValue <= 0;
        progress.setIndeterminate(indeterminate);
        if (!indeterminate) {
            progress.setMaximum(1000);
            progress.setValue((int) (progressValue * 1000));

            if (progressValue >= 1.0) {
                done();
            }
        }
    }

    @Override
    public void failed(Throwable e) {
        LOG.entering("failed", e);
        // A column change gets its own fixed message; any other failure is shown with the list
        // name and the throwable.
        if (e instanceof CRMColumnsModifiedException) {
            uiUtils.showErrorMessage(component, Messages.ERR_CRM_COLS_MODIFIED);
        } else {
            uiUtils.displayError(component, MessageFormat.format(MessageConstants.MSG_DOWNLOAD_LIST, listName), e, false);
        }
        done();
    }

    @VisibleForTesting
    void cancelled() {
        LOG.entering("cancelled");
        onCancelAction.run();
        done();
    }

    private void done() {
        LOG.entering("done");
        progress.close();
        onLoadingCallback.accept(false);
    }
}
