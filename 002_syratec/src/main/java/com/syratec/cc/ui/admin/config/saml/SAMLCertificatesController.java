/*
 * Lets an administrator view, import, remove and export the X509 certificates, held as strings, of
 * the identity provider selected in SAMLConfigModel. The provider's list is copied into a data
 * source that backs the table, and each model change, add or remove rebuilds it and toggles the
 * add and download actions. Edits work on a copy of the certificate list that is set back on the
 * config and followed by notifyIfChanged. The last used import and export directories are loaded
 * from user preferences at construction and saved when the owning window closes.
 */
package com.syratec.cc.ui.admin.config.saml;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.PersistentItemBase;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.Five9FileChooser;
import com.syratec.ui.TablePanelController;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseTable;
import com.syratec.util.FileUtils;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;

/**
 * Controller for module responsible for X509 certificates in SAML SSO settings
 */
public class SAMLCertificatesController extends TablePanelController {
    private static final Logger LOG = new Logger(SAMLCertificatesController.class);
    /**
     * Preferences node for this package; holds loadPath and exportPath between sessions.
     */
    private static final Preferences PREFS = Preferences.userNodeForPackage(SAMLCertificatesController.class);

    protected static final String CMD_DOWNLOAD = "commandDownload";
    /**
     * Limit in characters of the decoded certificate text; the error message reports it in KB,
     * 65536 / 1024 = 64.
     */
    private static final int MAX_CERTIFICATE_FILE_SIZE = 65536;

    private final SAMLConfigModel model;

    /**
     * Starts empty and is refilled from the selected provider's config by updateDataSource.
     */
    private final SAMLCertificatesDataSource dataSource = new SAMLCertificatesDataSource(new ArrayList<>());
    private final SAMLCertificatesTableModelData tableModelData;
    private final PersistentItemBase<SAMLCertificatesController> persistentItem;
    /**
     * Both paths default to the first file-system root until a saved value is loaded.
     */
    private final IPersistentItem<String> loadPath =
            Persistency.createPersistentItem(File.listRoots()[0].toString(), "loadX509Path");
    private final IPersistentItem<String> exportPath =
            Persistency.createPersistentItem(File.listRoots()[0].toString(), "exportX509Path");
    private UIAction downloadAction;
    private UIUtilsCallback uiCallback;

    public SAMLCertificatesController(Window window, SAMLConfigModel model, UIUtilsCallback uiCallback) {
        super(BaseTable.create());
        this.model = model;
        this.uiCallback  = uiCallback;

        // Row height is 20 pixels plus the small look-and-feel gap on each side.
        getTable().setRowHeight(20 + 2 * UIUtils.LAF_DEPENDENT_HEIGHT_GAP_SMALL);
        getTable().setShowGrid(false);

        tableModelData = new SAMLCertificatesTableModelData((BaseTable<String>) getTable(), dataSource);

        // Keeps the table in step with the model whenever the model reports a change.
        model.addListener(new ModelListener() {
            @Override
            public void changed() {
                updateDataSource();
            }
        });
        updateDataSource();

        persistentItem = new PersistentItemBase(this);
        persistentItem.add(loadPath);
        persistentItem.add(exportPath);
        // Loaded after both items are registered so saved paths replace the root defaults.
        persistentItem.load(PREFS);
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // Paths are written back only when the window closes.
                persistentItem.save(PREFS);
            }

        });
    }

    /**
     * With no provider selected the table is emptied and controls disabled; otherwise the
     * provider's certificate list fills the table and controls are enabled.
     */
    protected void updateDataSource() {
        LOG.entering("updateDataSource");
        if (model.getSelectedValue() == null) {
            dataSource.setValues(new ArrayList<>());
            dataSource.update();
            disableControls();
        } else {
            dataSource.setValues(model.getSelectedValue().getConfig().getSsoX509Certificates());
            dataSource.update();
            enableControls();
        }
    }


    private void enableControls() {
        updateControls(true);
    }

    private void disableControls() {
        updateControls(false);
    }

    private void updateControls(boolean state) {
        // The add action is looked up by command name and may be absent.
        UIAction action = getAction("commandAdd");
        if (action != null) {
            action.setEnabled(state);
        }
        // Download needs both an enabled state and at least one selected row.
        downloadAction.setEnabled(state && getTable().getSelectedRows().length > 0);
    }

    @Override
    protected void createActions() {
        super.createActions();
        createDownloadAction();
    }

    /**
     * Creates download table action
     */
    public void createDownloadAction() {
        downloadAction = new UIController.UIControllerAction(this, CMD_DOWNLOAD, Strings.ACTION_DOWNLOAD) {
            public void actionPerformed(ActionEvent e) {
                // Does nothing without selected rows or a selected provider.
                int[] rows = getTable().getSelectedRows();
                if ((rows.length == 0) || model.getSelectedValue() == null) {
                    return;
                }
                exportCertificates(rows);
            }
        };
        downloadAction.setEnabled(false);
    }

    /**
     * Asks for a target directory, stores it as exportPath, then writes each selected non-empty
     * certificate to its own file, stopping at the first failed write; files already written
     * remain.
     */
    protected void exportCertificates(int[] rows) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setCurrentDirectory(new File(exportPath.getValue()));
        if (fileChooser.showSaveDialog(getPanel()) != JFileChooser.APPROVE_OPTION) {
            return;
        }

        String currentPath = fileChooser.getSelectedFile().getAbsolutePath();
        exportPath.setValue(currentPath);
        // The separator is appended so the file name can be concatenated directly.
        if (!currentPath.endsWith(File.separator)) {
            currentPath = currentPath + File.separator;
        }

        List<String> existingCertificates =
                new ArrayList<>(model.getSelectedValue().getConfig().getSsoX509Certificates());

        for (int row : rows) {
            // The view row is mapped to the model index because the table can be sorted.
            String cert = existingCertificates.get(tableModelData.getModelIndex(row));
            if (StrUtils.isEmpty(cert)) {
                continue;
            }

            // The name uses the alias and the view row number, e.g. alias "idp1" and row 2 give
            // "idp1_cert_2.cer".
            String filename = currentPath + model.getSelectedValue().getConfig().getAliasName()
                    + "_cert_" + row + ".cer";
            if (!writeCertificate(filename, cert)) {
                break;
            }
        }

    }

    /**
     * Replaces any existing file with the certificate text in the platform default charset; on
     * failure shows an error dialog and returns false so the caller stops its loop.
     */
    private boolean writeCertificate(String filename, String cert) {
        File outFile = new File(filename);
        if (outFile.exists()) {
            try {
                Files.delete(outFile.toPath());
            } catch (Exception e) {
                // A failed deletion is reported as a nested message inside the writing-certificate
                // error.
                String message = MessageFormat.format(Messages.ERR_FAILED_TO_DELETE_FILE_WITH_CERTS, e.getMessage());
                uiCallback.displayError(getPanel(), Strings.TEXT_OPER_CERTIFICATES_EXPORTING,
                        MessageFormat.format(Messages.ERR_WRITING_CERTIFICATE, message), false);
                return false;
            }
        }
        try (FileOutputStream fos = new FileOutputStream(outFile)) {
            fos.write(cert.getBytes(Charset.defaultCharset()));
            fos.flush();

        } catch (FileNotFoundException e) {
            LOG.error("Unexpected exception on attempt to write file", e);
            uiCallback.displayError(getPanel(), Strings.TEXT_OPER_CERTIFICATES_EXPORTING,
                    MessageFormat.format(Messages.ERR_WRITING_CERTIFICATE, e.getMessage()), false);
            return false;
        } catch (IOException e) {
            LOG.error("Unexpected exception on attempt to write file", e);
            uiCallback.displayError(getPanel(), Strings.TEXT_OPER_CERTIFICATES_EXPORTING,
                    MessageFormat.format(Messages.ERR_WRITING_CERTIFICATE, e.getMessage()), false);
            return false;
        }

        LOG.info("Certificate written to file: " + outFile.getName());
        return true;
    }

    @Override
    protected void updateActions() {
        super.updateActions();
        // Download is enabled whenever at least one row is selected.
        downloadAction.setEnabled(getTable().getSelectedRows().length > 0);
    }

    /**
     * Imports one certificate file into the selected provider; returns row on success and -1 when
     * no provider is selected, the dialog is cancelled, or the file is too large, unreadable,
     * unparsable or already present.
     */
    protected int add(int row) {
        LOG.entering("add", row);
        if (model.getSelectedValue() == null) {
            LOG.info("Unable to add a certificate, no IDP selected");
            return -1;
        }

        File file = selectCertificateFile();
        if (file == null) {
            return -1;
        }

        String cert = readCertificate(file);
        // Size is checked in characters after decoding, so a 70000-character file is rejected with
        // 64 shown in the message.
        if (cert != null && cert.length() > MAX_CERTIFICATE_FILE_SIZE) {
            uiCallback.displayError(getPanel(), Strings.TEXT_OPER_CERTIFICATE_LOADING,
                    MessageFormat.format(Messages.ERR_CERTIFICATE_FILE_IS_TOO_LARGE,
                            MAX_CERTIFICATE_FILE_SIZE / 1024), false);
            return -1;
        }
        // The text must also parse as an X509 certificate through X509CertificatesManager.
        if (cert == null || X509CertificatesManager.getCertificate(cert) == null) {
            uiCallback.displayError(getPanel(), Strings.TEXT_OPER_CERTIFICATE_LOADING,
                    Messages.ERR_CERTIFICATE_FILE_CORRUPTED, false);
            return -1;
        }

        List<String> existingCertificates =
                new ArrayList<>(model.getSelectedValue().getConfig().getSsoX509Certificates());
        // Duplicates are found by exact string equality and are skipped without any message.
        if (existingCertificates.contains(cert)) {
            return -1;
        }

        existingCertificates.add(cert);
        model.getSelectedValue().getConfig().setSsoX509Certificates(existingCertificates);

        // The table is refreshed directly, then model listeners are notified.
        updateDataSource();
        model.notifyIfChanged();

        return row;
    }

    /**
     * Reads the whole file in the default charset; any exception or empty content shows the
     * corrupted-file error and yields null.
     */
    private String readCertificate(File file) {
        LOG.entering("readCertificate", file);
        String result = null;

        try {
            result = new String(FileUtils.loadFile(file), Charset.defaultCharset());
        } catch (Exception e) {
            result = null;
        }

        if (StrUtils.isEmpty(result)) {
            uiCallback.displayError(getPanel(), Strings.TEXT_OPER_CERTIFICATE_LOADING,
                    Messages.ERR_CERTIFICATE_FILE_CORRUPTED, false);
            return null;
        }

        return result;
    }

    /**
     * Removes the certificates of the selected rows from the selected provider's list.
     */
    protected void remove(int[] rows) {
        LOG.entering("remove", rows);
        if (model.getSelectedValue() == null) {
            LOG.info("Unable to remove certificates, no IDP selected");
            return;
        }

        List<String> existingCertificates =
                new ArrayList<>(model.getSelectedValue().getConfig().getSsoX509Certificates());

        ArrayList<String> certificatesToDelete = new ArrayList<>();

        for (int i : rows) {
            // View rows are mapped to model indexes before the lookup.
            certificatesToDelete.add(existingCertificates.get(tableModelData.getModelIndex(i)));
        }

        // removeAll drops every occurrence of each chosen string, so equal entries all go
        // together.
        existingCertificates.removeAll(certificatesToDelete);
        model.getSelectedValue().getConfig().setSsoX509Certificates(existingCertificates);

        updateDataSource();
        model.notifyIfChanged();

    }

    /**
     * Return selected certificate file, or <code>null</code> if nothing selected.
     */
    protected File selectCertificateFile() {
        // Open dialog filtered to crt and cert files, starting in loadPath.
        Five9FileChooser fileChooser = new Five9FileChooser(new String[] {"crt", "cert"},
                com.syratec.cc.ui.i18n.common.Strings.CAPTION_CERTIFICATES, true);
        fileChooser.setCurrentDirectory(new File(loadPath.getValue()));
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int res = fileChooser.showOpenDialog(getPanel());
        if (res != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        // The directory, not the file, is remembered as the next starting point.
        loadPath.setValue(fileChooser.getCurrentDirectory().getAbsolutePath());
        return fileChooser.getSelectedFile();
    }

}
