/*
 * Creates the controllers behind the IVR script dialog and the backup, restore and auto-export
 * operations. Owners and export directories are supplied by the caller.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.ivr.autoexport.AutoExporter;
import com.syratec.cc.ui.ivr.backup.IvrBackupController;
import com.syratec.cc.ui.ivr.restore.IvrRestoreController;

import java.awt.Window;

import javax.swing.JFrame;

public interface IvrDialogControllerFactory {

  IVRScriptDialogController createScriptController(Window window,
                                                  IvrScriptValueHolder scriptHolder);

  IvrBackupController createBackupController(JFrame owner,
                                             String exportDir);

  IvrRestoreController createRestoreController(JFrame owner,
                                               String exportDir);

  /**
   * The auto-exporter is built around an existing script dialog controller.
   */
  AutoExporter<String> createAutoExportController(IVRScriptDialog.Controller controller);
}
