/*
 * Builds the admin localization tab: a default-locale chooser with a Save button, and rows that
 * download or upload configuration translations for a chosen locale as pretty-printed JSON wrapped
 * in TranslationConfigData. The default locale goes from the combo into the model, and reaches the
 * admin only when Save calls save(). Download fetches translations from the admin and writes them
 * to a file. Upload reads a file, checks every value and the locale string, then sends the data to
 * the admin on a SwingWorker behind a progress monitor. The last directory used in the file
 * chooser is kept in user preferences: it is loaded in the constructor and saved when the owning
 * window closes.
 */
package com.syratec.cc.ui.admin.config.localization;

import com.syratec.cc.interfaces.AdminConfigTranslationValue;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.PersistentItemBase;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.common.CommonControls;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.MessageConstants;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.Five9FileChooser;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.prefs.Preferences;

import javax.ejb.ObjectNotFoundException;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class LocalizationTabController extends AbstractTabController<LocalizationConfigModel> {

    private static final Logger LOG =
        new Logger(LocalizationTabController.class);

    private final CCAdministrator admin;
    private JButton btSave;
    /**
     * Items are locale value ids as Long; the selection is cast back to Long in the listener and
     * copied into the model.
     */
    private JComboBox cbDefLocale = null;
    private JComboBox cbDownloadLocale;
    /**
     * Package-private rather than private, marked by the annotation for access from tests.
     */
    @VisibleForTesting
    JComboBox cbUploadLocale;
    @VisibleForTesting
    JButton btUpload;
    /**
     * One static pretty-printing Gson, shared by every instance, both writes and parses the
     * TranslationConfigData files.
     */
    protected static transient Gson gson = new GsonBuilder().setPrettyPrinting().create();

    private final Preferences prefs = Preferences.userNodeForPackage(LocalizationTabController.class);
    final PersistentItemBase<LocalizationTabController> persistentItem;
    /**
     * Starts at the first filesystem root returned by File.listRoots() and is stored under the key
     * "loadLocalizationFilesPath"; doSelectFile updates it after each approved dialog.
     */
    private final IPersistentItem<String> loadPath =
        Persistency.createPersistentItem(File.listRoots()[0].toString(), "loadLocalizationFilesPath");

    public LocalizationTabController(Window window, CCAdministrator admin) {
        super(Strings.CAPTION_LOCALIZATION_TAB, new LocalizationConfigModel());
        this.admin = admin;
        // The panel must be built before update(), because update() sets selections on combos that
        // createSettingsPanel creates; reversing the order would dereference null combo fields.
        setPanel(createPanel());
        update();
        persistentItem = new PersistentItemBase<>(this);
        persistentItem.add(loadPath);
        // Restores the saved chooser directory into loadPath, replacing its default root.
        persistentItem.load(prefs);
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // The directory is written back to preferences only when the window closes, so
                // changes made since then are kept in memory only.
                persistentItem.save(prefs);
            }
        });
    }

    /**
     * Stacks three rows, each on its own row via REMAINDER: the settings panel, an empty filler
     * panel, and the Save button row anchored to the bottom-right corner.
     */
    private JPanel createPanel() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));

        btSave = new JButton(UIConstants.BUTTON_SAVE);
        btSave.addActionListener(new ActionListener() {
            @Override
             public void actionPerformed(ActionEvent e) {
                // Any exception from save() is logged and shown in a dialog instead of propagating
                // into the event thread.
                try {
                    save();
                } catch(Exception e1) {
                    LOG.error("Unexpected exception while saving Localization settings",
                        e1);
                    UIUtils.showErrorMessage(
                        getPanel(), Messages.TEXT_ERROR_SAVING_LOCALIZATION_SETTINGS, e1.getMessage());
                }
            }
        });
        buttons.add(btSave);

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = com.syratec.ui.UIConstants.INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.LINE_START;
        panel.add(createSettingsPanel(), c);
        // Vertical weight is set only after the settings panel is added, so spare height goes to
        // the rows below it and the settings stay at the top.
        c.weighty = 1.0;
        panel.add(new JPanel(), c);
        c.anchor = GridBagConstraints.SOUTHEAST;
        panel.add(buttons, c);

        return panel;
    }

    /**
     * Every component sits in column 0; items in a row are placed side by side by widening the
     * left inset. For example, with insets starting at 28, a 120-pixel label puts the combo at
     * 28+120+20=168, and a 150-pixel combo puts the button at 168+150+40=358.
     */
    private Component createSettingsPanel() {
        JPanel result = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
        c.weightx = 1.0;
        c.gridwidth = 2;
        result.add(new TitledLinePane(Strings.CAPTION_LOCALE_SETTINGS), c);
        c.gridy++;
        // Template for each row's insets; the row's first component starts 28 pixels in from the
        // left.
        Insets InternalInsets = new Insets(2, 28, 2, 7);
        // Cloned because the left inset is raised in place with += below, which would otherwise
        // change the template for later rows.
        c.insets = (Insets)InternalInsets.clone();
        c.fill = GridBagConstraints.NONE;
        JLabel ll;
        result.add(ll = new JLabel(Translator.label(Strings.TEXT_DEFAULT_DOMAIN_LOCALE)), c);

        cbDefLocale = CommonControls.createLocalesCombo(false);
        c.weightx = 1.0;
        // add copies the constraints, so raising the inset now moves only the combo and leaves the
        // label where it was.
        c.insets.left += ll.getPreferredSize().width + 20;
        result.add(cbDefLocale,c);
        cbDefLocale.addActionListener(new ActionListener() {
            @Override
             public void actionPerformed(ActionEvent e) {
                // Only the model changes here; the admin receives the value when Save runs save().
                getModel().setDefaultLocale((Long)cbDefLocale.getSelectedItem());
            }
        });
        
        c.gridy++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
        c.gridwidth = 2;
        result.add(new TitledLinePane(Strings.CAPTION_OPERATIONS_WITH_TRANSLATIONS), c);
        
        c.gridy++;
        c.insets = (Insets)InternalInsets.clone();
        c.fill = GridBagConstraints.NONE;
        result.add(ll = new JLabel(Translator.label(Strings.TEXT_CONFIGURATION_LOCALE)), c);

        c.insets.left += ll.getPreferredSize().width + 20;
        result.add(cbDownloadLocale = CommonControls.createLocalesCombo(false), c);
        
        c.insets.left += cbDownloadLocale.getPreferredSize().width + 40;
        JButton btDownload;
        result.add(btDownload = new JButton(Strings.ACTION_DOWNLOAD), c);
        btDownload.addActionListener(new ActionListener() {
            @Override
             public void actionPerformed(ActionEvent e) {
                // Returns with no message when nothing is selected or when the id has no entry in
                // the locale storage.
                Long localeId = (Long) cbDownloadLocale.getSelectedItem();
                LocaleValue selectedLocale = getLocaleByLocaleValueId(localeId);
                if(localeId == null || selectedLocale == null) {
                    return;
                }
                // Opens a save dialog; null means it was cancelled or not approved.
                File file = doSelectFile(Strings.CAPTION_DOWNLOAD_DIALOG, true);
                if(file == null) {
                    return;
                }
                
                String json = null;
                try {
                    // Translations are fetched by the locale value id (Long), while the exported
                    // file records the locale's own getLocaleId() string, which the upload later
                    // compares against.
                    Collection<AdminConfigTranslationValue> data = admin.getConfigurationTranslations(localeId);
                    TranslationConfigData toExport = new TranslationConfigData(selectedLocale.getLocaleId(),
                                                              data.toArray(new AdminConfigTranslationValue[data.size()]));
                    json = gson.toJson(toExport, TranslationConfigData.class);
                }
                catch(ObjectNotFoundException e1) {
                    // An ObjectNotFoundException from the admin is reported as a locale that isn't
                    // allowed, and nothing is written.
                    UIUtils.showErrorMessage(getPanel(),
                          MessageFormat.format(Messages.TEXT_ERROR_GETTING_LOCALIZATION_SETTINGS,
                              Messages.TEXT_ERROR_LOCALE_ISNT_ALLOWED));
                    return;
                }
                
                if(json != null) {
                    try {
                        // Writes the JSON as UTF-8 bytes, matching the UTF-8 decoding done on
                        // upload.
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            try {
                                fos.write(json.getBytes("UTF-8"));
                                fos.flush();
                            } catch(IOException ioException) {
                                ioException.printStackTrace();
                                showErrorMessage(MessageFormat.format(Messages.TEXT_ERROR_GETTING_LOCALIZATION_SETTINGS,
                                    ioException.getMessage()));
                            } finally {
                                fos.close();
                            }
                        }
                    } catch(Exception exception) {
                        // Errors from opening the output stream, such as a path that can't be
                        // created, are caught here and shown in a dialog.
                        exception.printStackTrace();
                        showErrorMessage(MessageFormat.format(Messages.TEXT_ERROR_GETTING_LOCALIZATION_SETTINGS,
                            exception.getMessage()));
                    }
                } else {
                    // Shown when no JSON text was produced.
                    UIUtils.showErrorMessage(getPanel(),
                        MessageFormat.format(Messages.TEXT_ERROR_GETTING_LOCALIZATION_SETTINGS,
                        Messages.TEXT_ERROR_NO_DATA));
                }
            }
        });
        
        c.gridy++;
        c.insets = (Insets)InternalInsets.clone();
        c.fill = GridBagConstraints.NONE;
        result.add(ll = new JLabel(Translator.label(Strings.TEXT_CONFIGURATION_LOCALE)), c);

        c.insets.left += ll.getPreferredSize().width + 20;
        result.add(cbUploadLocale = CommonControls.createLocalesCombo(false), c);
        
        c.insets.left += cbUploadLocale.getPreferredSize().width + 40;

        result.add(btUpload = new JButton(Strings.ACTION_UPLOAD), c);
        btUpload.addActionListener(new ActionListener() {
            @Override
             public void actionPerformed(ActionEvent e) {
                // Same guard as download: no selection, or an id not found in the locale storage,
                // ends the handler silently.
                Long localeId = (Long) cbUploadLocale.getSelectedItem();
                LocaleValue selectedLocale = getLocaleByLocaleValueId(localeId);
                if(localeId == null || selectedLocale == null) {
                    return;
                }
                File file = doSelectFile(Strings.CAPTION_UPLOAD_DIALOG, false);
                if(file == null) {
                    return;
                }
                
                // A name typed into the open dialog that doesn't exist gets a message with its
                // absolute path instead of a read error.
                if(!file.exists()) {
                    showErrorMessage(MessageFormat.format(Messages.ERR_FILE_DOESNT_EXIST, file.getAbsolutePath()));
                    return;
                }
                
                String json = null;
                try {
                    try(FileInputStream fis = new FileInputStream(file)) {
                        // The buffer is sized to the whole file length cast to int, and its bytes
                        // are decoded as UTF-8.
                        byte []buff = new byte[(int)file.length()];
                        fis.read(buff);
                        json = new String(buff, StandardCharsets.UTF_8);
                    }
                } catch(Exception e1) {
                    // If reading fails, json stays null, so the block below is skipped and the
                    // handler ends with only the stack trace printed.
                    e1.printStackTrace();
                }
                
                if(json != null) {
                    TranslationConfigData toImport;
                    try {
                        // Malformed JSON is reported with the parser's message and stops the
                        // upload.
                        toImport = gson.fromJson(json, TranslationConfigData.class);
                    }
                    catch(JsonSyntaxException e1) {
                        showErrorMessage(MessageFormat.format(Messages.TEXT_ERROR_UPDATING_LOCALIZATION_SETTINGS,
                            MessageFormat.format(Messages.TEXT_ERROR_INCORRECT_JSON, e1.getMessage())));
                        return;
                    }
                    // getResources returns a copy, or an empty array when the JSON has no
                    // resources, so such a file passes the checks and uploads an empty list.
                    Collection<AdminConfigTranslationValue> dataFromFile = Arrays.asList(toImport.getResources());
                    // Every entry must have a non-null value; the first entry without one is named
                    // as objectType.objectId.objectField and the whole upload stops before
                    // anything is sent.
                    for(AdminConfigTranslationValue el : dataFromFile) {
                        if(el.getValue() == null) {
                            showErrorMessage(MessageFormat.format(Messages.TEXT_ERROR_UPDATING_LOCALIZATION_SETTINGS,
                                MessageFormat.format(Messages.TEXT_ERROR_INCORRECT_VALUE_FOR,
                                    el.getObjectTextKey().getObjectType() + "." + el.getObjectTextKey().getObjectId() + "." + el.getObjectTextKey().getObjectField())));
                            return;
                        }
                    }
                    
                    // The file's locale string must match the selected locale's getLocaleId(), so
                    // a file exported for one locale can't be uploaded under another.
                    if(!StrUtils.equals(toImport.getLocale(), selectedLocale.getLocaleId())) {
                        showErrorMessage(MessageFormat.format(Messages.TEXT_ERROR_UPDATING_LOCALIZATION_SETTINGS,
                            Messages.TEXT_ERROR_LOCALES_ARE_DIFFERENT));
                        return;
                    }
                    
                    // Shows an indeterminate progress monitor with the file name while the upload
                    // runs.
                    final Five9ProgressMonitor pm = new Five9ProgressMonitor(admin.getClientFrame(),
                        MessageFormat.format(MessageConstants.MSG_UPLOADING, file.getName()),
                        UserFormatConstants.EMPTY_STRING,
                        0, 100, true);
                    pm.setIndeterminate(true);

                    // The admin call runs off the event thread; the locale id sent is
                    // selectedLocale.getId(), taken from the storage entry rather than from the
                    // combo.
                    SwingWorker<Object, Object> worker =
                        new SwingWorker<Object, Object>() {
                            @Override
                            public Object doInBackground() {
                                try {
                                    admin.updateConfigurationTranslations(selectedLocale.getId(), dataFromFile);
                                } catch(ObjectNotFoundException e1) {
                                    // doInBackground runs on a worker thread, so the dialog is
                                    // posted to the event thread.
                                    UIUtils.swingInvokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            showErrorMessage(MessageFormat.format(Messages.TEXT_ERROR_UPDATING_LOCALIZATION_SETTINGS,
                                                Messages.TEXT_ERROR_LOCALE_ISNT_ALLOWED));
                                        }
                                    });
                                }
                                // done() closes the monitor again, which covers the case where an
                                // exception skips this line.
                                pm.close();
                                return null;
                            }

                            @Override
                            public void done() {
                                pm.close();
                                // get() rethrows any exception from doInBackground as an
                                // ExecutionException; its cause's message is shown when there is
                                // one.
                                try {
                                    get();
                                } catch(ExecutionException ex) {
                                    LOG.error("Unexpected exception while uploading translations", ex);
                                    showErrorMessage(MessageFormat.format(Messages.TEXT_ERROR_UPDATING_LOCALIZATION_SETTINGS,
                                        ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage()));
                                } catch(InterruptedException ex) {
                                    // Restores the interrupt flag that get() cleared.
                                    Thread.currentThread().interrupt();
                                }
                            }
                        };

                    // Returns at once; the upload continues after the click handler has returned.
                    worker.execute();
                }
            }
        });
        
        Dimension uploadDimension = btUpload.getPreferredSize();
        Dimension downloadDimension = btDownload.getPreferredSize();
        // Both buttons get the width of the wider one, each keeping its own height.
        int maxButtonsWidth = Math.max(uploadDimension.width, downloadDimension.width);
        
        btUpload.setPreferredSize(new Dimension(maxButtonsWidth, uploadDimension.height));
        btDownload.setPreferredSize(new Dimension(maxButtonsWidth, downloadDimension.height));
            
        return result;
    }
    
    protected void showErrorMessage(String message) {
        UIUtils.showErrorMessage(getPanel(), message);
    }
    
    /**
     * Shows a JSON-only chooser that opens in loadPath. On approval it stores the chooser's
     * current directory back into loadPath and returns the selected file; on any other result it
     * returns null and leaves loadPath unchanged.
     */
    protected File doSelectFile(String caption, boolean forSaving) {
        LOG.entering("doSelectFile");
        String[] filters = new String[] {com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_JSON_EXTENSION};
        Five9FileChooser chooser = new Five9FileChooser(filters, 
                    Strings.TEXT_JSON_FILES, true);
        if(forSaving) {
            chooser.setApproveButtonText(UIConstants.BUTTON_SAVE);
            chooser.setApproveButtonToolTipText(Strings.TEXT_BUTTON_SAVE_TOOLTIP);
        }
        chooser.setDialogTitle(caption);
        chooser.setForSaving(forSaving);
        chooser.setCurrentDirectory(new File(loadPath.getValue()));
        // Selects the second entry of the choosable filters, so the chooser must offer at least
        // two.
        chooser.setFileFilter(chooser.getChoosableFileFilters()[1]);
        
        int res = -1;
        if(forSaving) {
            res = chooser.showSaveDialog(getPanel());
        }
        else {
            res = chooser.showOpenDialog(getPanel());
        }

        if(res != JFileChooser.APPROVE_OPTION)
            return null;
        
        loadPath.setValue(chooser.getCurrentDirectory().getAbsolutePath());
        
        return chooser.getSelectedFile();
    }
    
    /**
     * Supplies no exception handlers to the tab framework.
     */
    public ExceptionHandler[] getHandlers() {
        return null;
    }

    /**
     * Syncs the controls and the model with the admin's current locale. When the admin has none,
     * the default combo is given -1L, the download and upload combos keep their selections, and
     * the model is set to null.
     */
    protected void update() {
        Long localeId = admin.getLocaleId();
        cbDefLocale.setSelectedItem(localeId != null ? localeId : -1l);
        if(localeId != null) {
            cbDownloadLocale.setSelectedItem(localeId);
            cbUploadLocale.setSelectedItem(localeId);
        }
        // Set directly as well, so the model holds the admin's value whatever the combo listener
        // did.
        getModel().setDefaultLocale(localeId);
    }

    private void save() throws Exception {
        // Sends the model's value to the admin; it may be null if the admin had no locale and no
        // choice was made since.
        admin.setLocaleId(getModel().getDefaultLocale());
    }

    private static LocaleValue getLocaleByLocaleValueId(Long localeId) {
        // Looks the id up in the shared locale storage; a null result makes the download and
        // upload handlers return without acting.
        return AdminObjectUtils.getLocalesStorage().findById(localeId);
    }
}
