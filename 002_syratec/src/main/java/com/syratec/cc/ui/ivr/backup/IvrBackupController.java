/*
 * Runs one backup of a named script. It asks the user for a target file, then wires a new progress
 * model to both a BackupTask and an IvrBackupProgressDialog and starts the task. The model is the
 * only link between the two: the task writes status and progress into it, and the dialog renders
 * them and writes CANCEL back.
 */
package com.syratec.cc.ui.ivr.backup;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.Five9FileChooser;
import com.syratec.util.Logger;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 *  IvrBackupController co-ordinates the whole backup process and
 *  displays feedback dialog to provide the progress information.
 *
 */
public class IvrBackupController {
    private static final Logger LOG = new Logger(IvrBackupController.class);

    private static final String BACKUP_EXTENSION = "zip";

    private final JFrame parent;

    private final IvrBackupHandler handler;

    private final String scriptName;

    public IvrBackupController(JFrame parent, IvrBackupHandler handler, String name) {
        LOG.entering("<init>", name);

        this.parent = parent;
        this.handler = handler;
        this.scriptName = name;
    }

    public void backup() {
        File backupFile = getFile();
        // A cancelled chooser creates nothing and starts no task.
        if (backupFile == null) {
            return;
        }

        IvrBackupProgressModel model = new IvrBackupProgressModel();   
        BackupTask task = new BackupTask(scriptName, backupFile, model, handler);

        IvrBackupProgressDialog progressDialog = new IvrBackupProgressDialog(parent, model);
        // The dialog's update ignores changes while it is not visible, so it is shown before the
        // task starts in order to catch the first status.
        progressDialog.setVisible(true);

        task.execute();
    }

    private File getFile() {
        Five9FileChooser dialog = new Five9FileChooser();
        dialog.setDialogTitle(Strings.ACTION_BACKUP);
        dialog.setForSaving(true);

        // Pre-fills the script name with the zip extension, for example Main becomes Main.zip.
        dialog.setSelectedFile(new File(scriptName + "." + BACKUP_EXTENSION));

        // The approve button uses the same text as the title.
        int result = dialog.showDialog(parent, Strings.ACTION_BACKUP);
        if (result == JFileChooser.APPROVE_OPTION) {
            return dialog.getSelectedFile();
        }
        return null;
    }
}
