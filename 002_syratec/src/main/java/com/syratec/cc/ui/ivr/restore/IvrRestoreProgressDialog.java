/*
 * Shows restore progress and turns the shared model's status changes into labels, progress-bar
 * updates and message boxes. Each change reaches update, which disposes the dialog on any final
 * status and then shows the matching message; once disposed, the dialog is invisible and ignores
 * further changes. In the CHECKING step it asks the user, object by object, which prompts and
 * scripts to overwrite, stores the answer in the model and sets CHECKED, which releases the
 * restore task. Closing the window and the cancel button both go through cancelRestoreProcess.
 */
package com.syratec.cc.ui.ivr.restore;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.UIConstants;
import com.syratec.inf.interfaces.IvrRestoreCallback;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.mvc.AbstractDialog;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 *  The dialog is shown to a user during restore process.
 */
public class IvrRestoreProgressDialog extends AbstractDialog<IvrRestoreProgressModel> {

    private static final long serialVersionUID = 20150724L;
    private static final Logger LOG = new Logger(IvrRestoreProgressDialog.class);

    /**
     * 400 by 50 pixels, set after pack, so a smaller packed size is raised to it.
     */
    private static final Dimension DIALOG_MIN_SIZE = new Dimension(400, 50);
    private static final int PROGRESS_MIN = 0;
    private static final int PROGRESS_MAX = 100;

    private JProgressBar progress;
    private JLabel statusLabel;
    /**
     * Owner for the message boxes, which stay tied to the main frame after this dialog is
     * disposed.
     */
    private final JFrame parent;

    /**
     * Set by getButtonController; update looks up the cancel action through it.
     */
    private transient UIController buttonController;

    public IvrRestoreProgressDialog(final JFrame parent, final IvrRestoreProgressModel model){
        super(parent, Strings.ACTION_RESTORE, model);

        this.parent = parent;
        init();
        pack();
        setLocationRelativeTo(parent);
        setMinimumSize(DIALOG_MIN_SIZE);
        setResizable(false);

        addWindowListener(
                new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        cancelRestoreProcess();
                    }
                }
        );
        // The window listener handles closing, so the close button only asks for confirmation
        // instead of hiding the dialog.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    @Override
    @SuppressWarnings("fallthrough")
    protected void update() {
        // Changes arriving before the dialog is shown or after it is disposed are ignored.
        if(!isVisible()){
            return;
        }

        final IvrRestoreProgressModel.ProgressStatus status = getModel().getStatus();
        // Disposing first puts the message box below over the parent rather than over this dialog;
        // the switch still runs for the final status.
        if(status.isFinal()){
            dispose();
        }

        final String errorMsg = getModel().getError();
        switch(status){
            case NOT_STARTED:
            case GET_UPLOAD_FILE:
                statusLabel.setText(Messages.MSG_IVR_RESTORE_PREPARING);
                progress.setIndeterminate(true);
                break;
            case UPLOAD:
                statusLabel.setText(Messages.MSG_IVR_RESTORE_UPLOAD);
                // Leaves the indeterminate mode of the preparing step once upload percentages
                // arrive.
                if(progress.isIndeterminate()){
                    progress.setIndeterminate(false);
                }
                progress.setValue(getModel().getProgress());
                break;
            case UPLOAD_ERROR:
                // Uses the text the task stored with setError when there is one, else a generic
                // message.
                Five9OptionPane.showWarningDialog(parent, errorMsg != null ? errorMsg : Messages.MSG_IVR_RESTORE_UPLOAD_ERROR, true,
                        true);
                break;
            case CHECKING:
                statusLabel.setText(Messages.MSG_IVR_RESTORE_CHECKING);
                progress.setIndeterminate(true);

                // From here on cancel is disabled; cancelling could no longer stop anything, since
                // the task only keeps an upload to cancel while uploading.
                UIAction cancelAction = buttonController.getAction("CommandCancel");
                if(cancelAction != null){
                    cancelAction.setEnabled(false);
                }
                // The answers are stored before CHECKED is set, because setting CHECKED wakes the
                // task, which reads them at once for the restore call.
                getModel().setObjectsToOverwrite(getObjectsToOverride());
                getModel().setStatus(IvrRestoreProgressModel.ProgressStatus.CHECKED);
                break;
            case CHECK_ERROR:
                Five9OptionPane.showWarningDialog(parent, errorMsg != null ? errorMsg : Messages.MSG_IVR_RESTORE_CHECK_ERROR, true,
                        true);
                break;
            case RESTORE:
                statusLabel.setText(Messages.MSG_IVR_RESTORE_RESTORE);
                break;
            case RESTORE_ERROR:
                Five9OptionPane.showWarningDialog(parent,
                        errorMsg != null ? errorMsg : Messages.MSG_IVR_RESTORE_RESTORE_ERROR, true, true);
                break;
            case CANCEL:
                Five9OptionPane.showMessageDialog(parent, Messages.MSG_IVR_RESTORE_CANCEL, true, true);
                break;
            case DONE:
                Five9OptionPane.showMessageDialog(parent, Messages.MSG_IVR_RESTORE_DONE, true, true);
                break;
            case CHECKED:
                break;
            default:
                LOG.error("Unexpected status type: " + status);
                throw new IllegalArgumentException("Unexpected status type: " + status);
        }
    }

    /**
     * Builds the overwrite map with one entry for prompts and one for scripts, asking about
     * prompts first; both keys are read from the objects the task's check step stored.
     */
    private Map<IvrRestoreCallback.ObjectType, String[]> getObjectsToOverride() {
        Map<IvrRestoreCallback.ObjectType, String[]> result = new HashMap<>();
        result.put(IvrRestoreCallback.ObjectType.PROMPT, getObjectsToOverwrite(
                Arrays.asList(getModel().getObjectsToCheck().get(IvrRestoreCallback.ObjectType.PROMPT)),
                Messages.MSG_IVR_RESTORE_OVERWRITE_PROMPT));
        result.put(IvrRestoreCallback.ObjectType.SCRIPT, getObjectsToOverwrite(
                Arrays.asList(getModel().getObjectsToCheck().get(IvrRestoreCallback.ObjectType.SCRIPT)),
                Messages.MSG_IVR_RESTORE_OVERWRITE_SCRIPT));
        return result;
    }

    /**
     * Asks about each name in turn, with NO as the default button. YES adds the name and NO skips
     * it. YES_TO_ALL adds every name, earlier ones too, and stops. NO_TO_ALL drops even earlier
     * YES answers and stops. For names a, b, c answered YES then NO_TO_ALL, the result is empty;
     * answered NO then YES_TO_ALL, it holds all three. The hash set removes duplicates, and the
     * array follows its order, not the input order.
     */
    private String[] getObjectsToOverwrite(Collection<String> values, String msg) {
        Five9OptionPane.Button[] buttons = {Five9OptionPane.Button.YES, Five9OptionPane.Button.NO,
                Five9OptionPane.Button.YES_TO_ALL, Five9OptionPane.Button.NO_TO_ALL};
        HashSet<String> result = new HashSet<>();
        for (String prompt : values) {
            Five9OptionPane.Button button = Five9OptionPane.showConfirmDialog(parent,
                    MessageFormat.format(msg, prompt),
                    UIConstants.TITLE_CONFIRM, Five9OptionPane.Button.NO, buttons);
            LOG.warn("Button = " + button);
            if(Five9OptionPane.Button.NO_TO_ALL == button) {
                result.clear();
                break;
            } else if(Five9OptionPane.Button.YES_TO_ALL == button) {
                result.addAll(values);
                break;
            } else if(Five9OptionPane.Button.YES == button) {
                result.add(prompt);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    @Override
    protected void handle(ModelException e) {
    }

    @Override
    protected Component createContentsComponent() {
        JPanel contentPanel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = com.syratec.ui.UIConstants.INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        // gridy stays RELATIVE, so each added component takes a new row: the label sits above the
        // bar, both stretched to full width.
        c.gridx = 0;

        statusLabel = new JLabel();
        contentPanel.add(statusLabel, c);

        progress = new JProgressBar(PROGRESS_MIN, PROGRESS_MAX);
        contentPanel.add(progress, c);

        return contentPanel;
    }

    @Override
    protected UIController getButtonController() {
        // Keeps the created controller so update can reach the cancel action.
        return buttonController = new ButtonController();
    }

    /*package*/ void cancelRestoreProcess(){
        LOG.info("Trying to cancel restore process");

        // A progress of 100 means the upload finished, and cancelling is then refused without
        // asking.
        if(getModel().getProgress() == PROGRESS_MAX) {
            LOG.info("Can't cancel restore due to cancel isn't allowed");
            return;
        }

        int option = Five9OptionPane.showConfirmDialog(this, Messages.MSG_IVR_CANCEL_PROCESS,
                UIConstants.TITLE_CONFIRM);
        // 0 is the confirming answer
        if(option != JOptionPane.YES_OPTION) {
            return;
        }
        // CANCEL is final: the model rejects later statuses, this dialog disposes, and the task's
        // listener cancels a running upload.
        getModel().setStatus(IvrRestoreProgressModel.ProgressStatus.CANCEL);
    }

    /**
     * The implementation of action controller
     */
    private class ButtonController extends UIController {
        ButtonController() {
            createActions();
        }

        @Override
        protected void createActions() {
            //cancel action
            addAction(new UIControllerAction(this, "CommandCancel", UIConstants.UI_CANCEL, true) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    cancelRestoreProcess();
                }
            });

        }
    }

}
