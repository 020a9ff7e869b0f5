package com.syratec.cc.ui.control.campaign;

import com.syratec.ui.UIUtils;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A campaign operation run on a worker thread: asks the user to confirm it when it has a
 * question, runs it, and shows the error and tells the callback when it fails.
 */
abstract class CampaignTask<C extends CampaignCallback> implements Runnable {

    protected final C callback;

    CampaignTask(C callback) {
        this.callback = callback;
    }

    /** The name of the operation, shown with its errors. */
    protected abstract String getOperationName();

    /** The confirmation question, with {0} for the campaign name; null to ask nothing. */
    protected String getQuestion() {
        return null;
    }

    /** Prepares the operation on the event thread; false cancels it. */
    protected boolean prepare() {
        return true;
    }

    protected abstract void execute() throws Exception;

    @Override
    public void run() {
        // Checked on the calling thread before any dialog is shown. An undefined campaign is
        // skipped silently.
        if (!callback.isCampaignDefined()) {
            return;
        }
        // Dialogs belong on the event thread, while run() may be called from any thread. The
        // confirmation and prepare step run there, and the worker waits for the answer.
        if (!onEventThread(this::confirmAndPrepare)) {
            return;
        }
        try {
            execute();
        } catch (final Exception e) {
            // The error dialog is queued to the event thread. operationFailed then runs at once on
            // this thread, without waiting for the dialog to close.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    UIUtils.displayError(callback.getFrame(), getOperationName(), e, false);
                }
            });
            callback.operationFailed();
        }
    }

    /**
     * A null question skips confirmation. Any answer but Yes, including closing the dialog,
     * cancels before prepare is reached. MessageFormat puts the campaign name in {0}, so a literal
     * apostrophe in the question must be doubled.
     */
    private boolean confirmAndPrepare() {
        String question = getQuestion();
        if (question != null && JOptionPane.showConfirmDialog(callback.getFrame(),
                MessageFormat.format(question, callback.getCampaignName()), getOperationName(),
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return false;
        }
        return prepare();
    }

    private static boolean onEventThread(final java.util.function.BooleanSupplier step) {
        if (SwingUtilities.isEventDispatchThread()) {
            return step.getAsBoolean();
        }
        // A one-element array lets the lambda hand its answer back from the event thread.
        final boolean[] result = new boolean[1];
        try {
            SwingUtilities.invokeAndWait(() -> result[0] = step.getAsBoolean());
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the operation treated as cancelled.
            Thread.currentThread().interrupt();
            return false;
        } catch (InvocationTargetException e) {
            // An exception thrown by the confirmation or prepare step is rethrown unchecked. It is
            // outside run()'s try, so it escapes run() without calling operationFailed.
            throw new IllegalStateException(e.getCause());
        }
        return result[0];
    }
}
