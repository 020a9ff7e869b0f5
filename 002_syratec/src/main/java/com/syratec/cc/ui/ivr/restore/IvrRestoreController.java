/*
 * Lets the user pick a backup archive, then starts a restore of the named IVR script from it.
 * restore asks for the file, stops silently if the chooser is not approved, and warns if the file
 * does not exist. Otherwise it builds one progress model shared by a RestoreTask and an
 * IvrRestoreProgressDialog. It shows the dialog and only then starts the task, so status changes
 * arrive while the dialog is visible.
 */
package com.syratec.cc.ui.ivr.restore;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.Five9FileChooser;
import com.syratec.ui.Five9OptionPane;
import com.syratec.util.Logger;

import java.io.File;
import java.text.MessageFormat;

import javax.swing.JFrame;

/**
 * The controller for IVR scripts restoring.
 */
public class IvrRestoreController {
    private static final Logger LOG = new Logger(IvrRestoreController.class);

    private static final String BACKUP_EXTENSION = "zip";

    private final JFrame parent;
    private final IvrRestoreHandler handler;

    private final String scriptName;

    public IvrRestoreController(JFrame parent, IvrRestoreHandler handler, String name) {
        LOG.entering("<init>", new Object[]{name});

        this.parent = parent;
        this.handler = handler;
        this.scriptName = name;
    }

    public void restore(final ResultListener listener) {
        File file = getFile();
        // Null means the chooser was closed without approval, and nothing is started.
        if (file == null) {
            return;
        }

        if (!file.exists()) {
            Five9OptionPane.showWarningDialog(parent,
                    MessageFormat.format(Messages.ERR_IVR_RESTORE_ARCHIVE_INVALID, file.getName()), true, true);
            return;
        }

        final IvrRestoreProgressModel model = new IvrRestoreProgressModel(listener);
        RestoreTask task = new RestoreTask(scriptName, file, model, handler);

        IvrRestoreProgressDialog progressDialog = new IvrRestoreProgressDialog(parent, model);
        progressDialog.setVisible(true);

        task.execute();
    }

    private File getFile() {
        Five9FileChooser dialog = new Five9FileChooser();
        dialog.setDialogTitle(Strings.ACTION_RESTORE);
        // Proposes "<scriptName>.zip" as the file name, e.g. "Main.zip" for script Main.
        dialog.setSelectedFile(new File(scriptName + "." + BACKUP_EXTENSION));
        int result = dialog.showDialog(parent, Strings.ACTION_RESTORE);
        if (result == Five9FileChooser.APPROVE_OPTION) {
            return dialog.getSelectedFile();
        }
        return null;
    }
}
