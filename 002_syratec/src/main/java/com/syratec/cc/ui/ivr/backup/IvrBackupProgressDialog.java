/*
 * Shows backup progress from an IvrBackupProgressModel. update() maps each status to a label text,
 * a progress-bar mode or a final message box, and disposes the dialog once the status is final.
 * Closing the window or pressing Cancel asks for confirmation and then sets the model to CANCEL,
 * which BackupTask watches.
 */
package com.syratec.cc.ui.ivr.backup;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.backup.IvrBackupProgressModel.ProgressStatus;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIConstants;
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

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * IvrBackupProgressDialog responds to the IvrBackupProgressModel to display the success or failure.
 *
 */
public class IvrBackupProgressDialog extends AbstractDialog<IvrBackupProgressModel> {
    private static final Logger LOG = new Logger(IvrBackupProgressDialog.class);

    private final static Dimension DIALOG_MIN_SIZE = new Dimension(400, 50);

    private static final int PROGRESS_MIN = 0;

    private static final int PROGRESS_MAX = 100;

    private JProgressBar progress;

    private JLabel statusLabel;

    private final JFrame parent;

    public IvrBackupProgressDialog(JFrame parent, IvrBackupProgressModel model) {
        super(parent, Strings.ACTION_BACKUP, model);

        this.parent = parent;

        init();

        this.pack();
        this.setLocationRelativeTo(parent);
        this.setMinimumSize(DIALOG_MIN_SIZE);

        this.setResizable(false);

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancelBackupProcess();
            }
        });

        // With DO_NOTHING_ON_CLOSE, the close button goes only through the windowClosing handler,
        // so answering No keeps the dialog open and the backup running.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    @Override
    protected void update() {
        // dispose() hides the window, so later notifications, such as progress ticks after a
        // cancel, stop here and each final message box appears once.
        if (!isVisible()) {
            return;
        }
        ProgressStatus status = getModel().getStatus();
        if (status.isFinal()) {
            // Disposing happens before the switch, so the final message box is shown over the
            // parent after the dialog has gone.
            dispose();
        }

        switch (status) {
            case NOT_STARTED:
            case GET_REMOTE_FILE:
                statusLabel.setText(Messages.MSG_IVR_BACKUP_PREPARING);
                // The server request gives no progress figure, so the bar just animates.
                progress.setIndeterminate(true);
                break;
            case DOWNLOAD:
                statusLabel.setText(Messages.MSG_IVR_BACKUP_DOWNLOAD);
                if (progress.isIndeterminate()) {
                    progress.setIndeterminate(false);
                }
                // Progress changes call update again with status DOWNLOAD, so every poll moves the
                // bar.
                progress.setValue(getModel().getProgress());
                break;
            case DOWNLOAD_ERROR:
                Five9OptionPane.showWarningDialog(parent, Messages.MSG_IVR_BACKUP_DOWNLOAD_ERROR, true, true);
                break;
            case COPY:
                // The bar keeps its last download value during the copy.
                statusLabel.setText(Messages.MSG_IVR_BACKUP_COPY);
                break;
            case COPY_ERROR:
                Five9OptionPane.showWarningDialog(parent, Messages.MSG_IVR_BACKUP_COPY_ERROR, true, true);
                break;
            case CANCEL:
                Five9OptionPane.showMessageDialog(parent, Messages.MSG_IVR_BACKUP_CANCEL, true, true);
                break;
            case DONE:
                Five9OptionPane.showMessageDialog(parent, Messages.MSG_IVR_BACKUP_DONE, true, true);
                break;
            case GET_REMOTE_FILE_ERROR:
                // Uses the server's message if BackupTask stored one, otherwise the generic server
                // error text.
                String msg = getModel().getError() != null ? getModel().getError() : Messages.MSG_IVR_BACKUP_SERVER_ERROR;
                Five9OptionPane.showWarningDialog(parent, msg, true, true);
                break;
            // Every current ProgressStatus constant has a case, so this is reached only if a new
            // constant is added.
            default:
                LOG.error("Unexpected status type: " + status);
                throw new IllegalArgumentException("Unexpected status type: " + status);
        }
    }

    @Override
    protected void handle(ModelException e) {
    }

    @Override
    protected Component createContentsComponent() {
        JPanel contentPanel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        // With gridx 0 and the default relative gridy, the label and the bar stack in one column.
        // The horizontal fill and weight stretch them to the dialog width.
        c.gridx = 0;

        //statusLabel
        statusLabel = new JLabel();
        contentPanel.add(statusLabel, c);

        //progress bar
        progress = new JProgressBar(PROGRESS_MIN, PROGRESS_MAX);
        contentPanel.add(progress, c);

        return contentPanel;
    }

    @Override
    protected UIController getButtonController() {
        return new ButtonController();
    }

    void cancelBackupProcess() {
        LOG.info("Trying to cancel backup process");
        int option = Five9OptionPane.showConfirmDialog(IvrBackupProgressDialog.this,
                Messages.MSG_IVR_CANCEL_PROCESS,
                com.syratec.constants.client.UIConstants.TITLE_CONFIRM);

        // Only a Yes answer cancels; any other answer leaves the backup running.
        if(option != JOptionPane.YES_OPTION){
            return ;   
        }

        // If a final status is already set, the model ignores this.
        getModel().setStatus(ProgressStatus.CANCEL);
    }

    private class ButtonController extends UIController {
        ButtonController() {
            createActions();
        }

        @Override
        protected void createActions() {
            // The Cancel button shares the window-close path, so both ask the same question.
            addAction(new UIControllerAction(this, "CommandCancel", com.syratec.constants.client.UIConstants.UI_CANCEL, true) {
                public void actionPerformed(ActionEvent e) {
                    cancelBackupProcess();
                }
            });
        }
    }
}
