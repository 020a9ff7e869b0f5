/*
 * Builds and runs the editor window for one IVR script: a frame with two toolbars, an Actions
 * menu, a Script menu and a panel that draws the script model owned by the controller. The
 * controller comes from the factory and owns the script; menu actions call into it and rebuild the
 * panel after imports, restores and clears. An auto exporter runs beside the editor; its recovered
 * data can be re-imported on open, and it is shut down with a status on save, close or reconnect.
 * Window listeners register the reconnect listener on open and save toolbar and panel preferences
 * on close.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.PersistentItemBase;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ReconnectEventListener;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.autoexport.AutoExporter;
import com.syratec.cc.ui.ivr.backup.IvrBackupController;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.restore.IvrRestoreController;
import com.syratec.cc.ui.ivr.restore.ResultListener;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.IvrScriptData;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Objects;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang.Validate;

/**
 * IVR editor form.
*/
public class IVRScriptEditor extends JFrame
{
    /**
     * Height in pixels for the scroll pane that lists script errors when the window opens.
     */
    private final static int MIN_WARN_HEIGHT = 150;
    /**
     * Upper bound in pixels on the width of that error scroll pane.
     */
    private final static int MAX_WARN_WIDTH = 600;

    /**
     * Preference key for the module toolbar's stored state.
     */
    private static final String MODULE_TOOLBAR_KEY = "module_toolbar";
    /**
     * Preference key for the toolbar of shortcuts to other scripts.
     */
    private static final String SHORTCUT_TOOLBAR_KEY = "shortcut_toolbar";

    private static final Logger LOG = new Logger(IVRScriptEditor.class);

    /**
     * Owns the script model; it is created once in the constructor and used by every menu action.
     */
    private final IVRScriptDialog.Controller controller;

    private final IvrDialogControllerFactory controllerFactory;

    private final IvrPermissionsViewModel permissions;

    /**
     * Assigned in init before loadSettings, because the windowOpened and windowClosed handlers add
     * and remove this same instance.
     */
    private ReconnectEventListener reconnectEventListener;

    private IVRScriptDialogScriptPanel panel;
    private javax.swing.JCheckBoxMenuItem miShowLabels;
    private javax.swing.JCheckBoxMenuItem miShowChannelPrompts;
    private javax.swing.JToolBar moduleToolBar;
    private javax.swing.JToolBar shortcutToolBar;

    /**
     * Replaced by a fresh exporter after each save, so code must read this field rather than keep
     * its own reference.
     */
    private AutoExporter<String> autoExporter;

    /**
     * Only the script, the factory and the permissions are validated; operationOnClose is passed
     * to setDefaultCloseOperation as given.
     */
    public static IVRScriptEditor create(int operationOnClose,
                                         IvrScriptValueHolder scriptValue,
                                         IvrDialogControllerFactory controllerFactory,
                                         IvrPermissionsViewModel permissions)
    {
        LOG.entering("create"); // $NON-NLS-1$

        Validate.notNull(scriptValue, "scriptValue");
        Validate.notNull(controllerFactory, "controllerFactory");
        Validate.notNull(permissions, "permissions");

        return new IVRScriptEditor(operationOnClose, scriptValue, controllerFactory, permissions);
    }

    private IVRScriptEditor(int operationOnClose,
                            IvrScriptValueHolder scriptValue,
                            IvrDialogControllerFactory controllerFactory,
                            IvrPermissionsViewModel permissions)
    {
        // The title is built by a static helper because the superclass constructor must run before
        // any instance field, including the controller, is set.
        super(createTitle(scriptValue.getName(), permissions));

        // The controller is made before init, because init, the toolbars and the menu all read the
        // script model through it.
        this.controller = controllerFactory.createScriptController(this, scriptValue);
        this.controllerFactory = controllerFactory;
        this.permissions = permissions;

        setDefaultCloseOperation(operationOnClose);

        init(scriptValue);
    }

    /**
     * Read-only scripts get their name formatted into the uneditable-title pattern; editable
     * scripts use the bare name.
     */
    private static String createTitle(String scriptName, IvrPermissionsViewModel permissions)
    {
        if (!permissions.canBeEdited()) {
            return MessageFormat.format(Strings.TEXT_UNEDITABLE_IVR_SCRIPT_OWNER_NAME, scriptName);
        }

        return scriptName;
    }

    /**
     * The order of steps matters: the exporter must exist before the listeners use it, the
     * toolbars must exist before loadSettings registers them as persistent items, and createMenu
     * must run before updatePanel, which sets the show-labels checkbox it creates.
     */
    private void init(IvrScriptValueHolder scriptValue)
    {
        LOG.entering("init"); // $NON-NLS-1$

        autoExporter = controllerFactory.createAutoExportController(controller);

        setIconImage(CCImageCache.getSingleton().getImage("resources/images/domainAdmin.png"));
        createToolbar();
        createMenu();

        updatePanel();

        // A reconnect closes the editor without the unsaved-changes prompt and marks the exporter
        // with the disconnect status.
        reconnectEventListener = new ReconnectEventListener()
        {
            @Override
            public void onReconnect()
            {
                LOG.entering("onReconnect"); // $NON-NLS-1$

                exit(AutoExporter.Status.ON_DISCONNECT);
            }
        };

        loadSettings();
        showScriptErrors(scriptValue);

        // Window geometry is handed to WindowPersistence under the script's name, with 500 by 300
        // as the size passed in.
        new WindowPersistence(this, IVRScriptEditor.class, controller.getScriptModel().getName(), new Dimension(500, 300));
    }

    /**
     * Errors are shown only when the holder's scriptErrors attribute is a ScriptException; for any
     * other value or none, no listener is added.
     */
    private void showScriptErrors(IvrScriptValueHolder scriptValue)
    {
        final Object scriptErrors = scriptValue.getAttribute("scriptErrors");
        if (scriptErrors instanceof ScriptException) {
            final JLabel label = new JLabel(getErrorsText((ScriptException) scriptErrors));
            label.setVerticalAlignment(SwingConstants.TOP);

            final JScrollPane scrollPane = new JScrollPane(label);

            // The width gets 20 pixels of slack and is capped, so a preferred width of 450 becomes
            // 470, while 700 becomes min(720, 600) = 600; the height is always fixed at 150.
            final Dimension preferredSize = scrollPane.getPreferredSize();
            preferredSize.height = MIN_WARN_HEIGHT;
            preferredSize.width = Math.min(preferredSize.width + 20, MAX_WARN_WIDTH);
            scrollPane.setPreferredSize(preferredSize);

            final JLabel errorsLabel = new JLabel(Messages.ERR_ERRORS_IN_SCRIPT);

            // The warning waits for windowOpened so that it appears over the visible editor rather
            // than before the frame is shown.
            addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowOpened(WindowEvent e)
                {
                    Five9OptionPane.showWarningDialog(IVRScriptEditor.this, new Object[]{errorsLabel, scrollPane}, true);
                }
            });
        }
    }

    /**
     * Each problem is translated and ended with a newline, then every newline becomes <br> before
     * the HTML wrapping, so problems A and B yield "A<br>B<br>".
     */
    private String getErrorsText(ScriptException scriptErrors)
    {
        final StringBuilder msg = new StringBuilder();
        for (Exception e : scriptErrors.getProblems()) {
            msg.append(IVRTranslator.translateScriptProblem(e));
            msg.append("\n"); //$NON-NLS-1$
        }
        return Translator.html(msg.toString().replaceAll("\n", "<br>"));
    }

    /**
     * Toolbar states are loaded from the package's user preferences now, and the listeners below
     * save them again when the window is closed.
     */
    private void loadSettings()
    {
        // The persistent item is bound to this frame and holds one entry per toolbar, under the
        // two toolbar keys.
        final IPersistentItem<IVRScriptEditor> persistentItem = new PersistentItemBase<IVRScriptEditor>(this);
        createPersistentItems(persistentItem);
        final Preferences prefs = Preferences.userNodeForPackage(IVRScriptEditor.class);
        persistentItem.load(prefs);

        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                onClosing();
            }

            @Override
            public void windowOpened(WindowEvent e)
            {
                // The reconnect listener is active only while the window is open; windowClosed
                // removes it again.
                Notificator.getReconnectEventListeners().addListener(reconnectEventListener);
                panel.loadPreferences();

                // When the exporter reports non-empty recovered data, the user may replace the
                // current script with it; on a "no" the data is left unused.
                String recoveredData = autoExporter.getRecoveredData();
                if (StrUtils.isNotEmpty(recoveredData)) {
                    if (promptUserToRestoreData()) {
                        try {
                            controller.importFromString(recoveredData);
                            updatePanel();
                        } catch (JAXBException ignored) {
                            LOG.warn("Failed to import restored data from string");
                        }
                    }
                }
            }

            @Override
            public void windowClosed(WindowEvent e)
            {
                // This runs after dispose, which exit always calls, so preferences are written on
                // every exit path.
                panel.savePreferences();
                persistentItem.save(prefs);
                Notificator.getReconnectEventListeners().removeListener(reconnectEventListener);
            }
        });
    }

    private void createPersistentItems(IPersistentItem<IVRScriptEditor> persistentItem)
    {
        persistentItem.add(Persistency.createPersistentItem(moduleToolBar, MODULE_TOOLBAR_KEY));
        persistentItem.add(Persistency.createPersistentItem(shortcutToolBar, SHORTCUT_TOOLBAR_KEY));
    }

    /**
     * The old panel is removed before a new one is built from the controller's current model, so
     * content changed by an import, restore or clear is shown.
     */
    private void updatePanel()
    {
        LOG.entering("updatePanel"); // $NON-NLS-1$

        if (panel != null) {
            remove(panel);
        }
        IVRScriptModel scriptModel = controller.getScriptModel();
        panel = new IVRScriptDialogScriptPanel(scriptModel, this);
        add(panel);
        // The checkbox is resynced because an imported script may carry a different labels-visible
        // flag.
        miShowLabels.setSelected(scriptModel.isLabelsVisible());

        panel.revalidate();
    }

    /**
     * Only an explicit YES, which is also the default button, counts as consent to restore.
     */
    private boolean promptUserToRestoreData()
    {
        String scriptName = controller.getScriptModel().getName();
        String message = MessageFormat.format(Messages.INFO_APP_HAS_RECOVERED_IVR_SCRIPT_FMT, scriptName);
        final Five9OptionPane.Button userResponse = Five9OptionPane.showConfirmDialog(this, Translator.html(message),
                                                                                      scriptName,
                                                                                      Five9OptionPane.Button.YES, new Five9OptionPane.Button[]{
                                                                                              Five9OptionPane.Button.YES,
                                                                                              Five9OptionPane.Button.NO
                                                                                      });
        return userResponse == Five9OptionPane.Button.YES;
    }

    /**
     * Zero is WindowConstants.DO_NOTHING_ON_CLOSE, so this is true only when the frame does not
     * close itself and closing depends on onClosing calling exit.
     */
    private boolean isSeparateWindow()
    {
        return 0 == getDefaultCloseOperation();
    }

    private void onClosing()
    {
        LOG.entering("onClosing"); // $NON-NLS-1$

        // The unsaved-changes prompt runs only when the code controls closing, the script is
        // editable and it has changed; with any other close operation Swing closes the frame
        // regardless, so a Cancel could not be honoured.
        if (isSeparateWindow() && permissions.canBeEdited() && controller.isScriptChanged()) {
            final Five9OptionPane.Button rc = Five9OptionPane.showConfirmDialog(this, MessageFormat
                                                                                        .format(Messages.INFO_IVR_HAS_UNSAVED_CHANGES,
                                                                                                controller.getScriptModel()
                                                                                                          .getName()),
                                                                                Five9OptionPane.Button.YES,
                                                                                new Five9OptionPane.Button[]{Five9OptionPane.Button.YES,
                                                                                                             Five9OptionPane.Button.NO,
                                                                                                             Five9OptionPane.Button.CANCEL});
            // YES closes only if the save succeeds; CANCEL keeps the window; any other answer
            // falls through to exit and drops the changes.
            if (rc == Five9OptionPane.Button.YES) {
                if (!controller.saveChanges(this)) {
                    return;
                }
            } else if (rc == Five9OptionPane.Button.CANCEL) {
                // we have decided to cancel window closing..
                return;
            }
        }

        exit(AutoExporter.Status.NORMAL);
    }

    private void createToolbar()
    {
        // The custom layout lets both toolbars be added under "North" and stacked rather than
        // having the second replace the first.
        getContentPane().setLayout(new VerticalMultiBorderLayout(0, 0));
        moduleToolBar = createModuleToolBar();
        add(moduleToolBar, "North");

        shortcutToolBar = createShortcutToolBar();
        add(shortcutToolBar, "North");
    }

    /**
     * A module instance is created for each meta only to ask whether it can start a script;
     * start-capable modules are left off the toolbar, and each added item is followed by a
     * separator.
     */
    private static JToolBar createModuleToolBar()
    {
        final JToolBar toolBar = new JToolBar(Strings.CAPTION_IVR_EDITOR_TOOLBAR);
        final Collection<IVRModuleMeta> modules = IVRScriptMeta.getModuleMetas();
        for (IVRModuleMeta meta : modules) {
            Module module = meta.createModule();
            if (!module.canBeStart()) {
                toolBar.add(new IVRToolbarItem(meta));
                toolBar.addSeparator();
            }
        }
        return toolBar;
    }

    /**
     * Lists every other script whose small icon is found; the current script is skipped by name
     * and scripts without an icon are left out.
     */
    private JToolBar createShortcutToolBar()
    {
        final JToolBar toolBar = new JToolBar(Strings.CAPTION_IVR_FOREIGN_SCRIPTS_TOOLBAR);

        final IVRScriptModel scriptModel = controller.getScriptModel();

        final String currentScriptName = scriptModel.getName();
        final Collection<IvrScriptValueHolder> allScripts = scriptModel.getObjectsCache().getAllIvrScripts().getValues();

        for (IvrScriptValueHolder script : allScripts) {
            if (!Objects.equals(script.getName(), currentScriptName)) {
                final ImageIcon icon = scriptModel.getIconForIvrScript(script.getId(), IVRModuleMeta.ImageSize.SMALL);
                if (null != icon) {
                    // Each other script becomes a toolbar item through a service-script meta built
                    // from its id and name.
                    final ExternalObject externalScriptObject = new ExternalObject(script.getId(), script.getName());
                    toolBar.add(new IVRToolbarItem(IVRScriptMeta.createServiceScriptMetaFor(externalScriptObject),
                                                   script.getName(), icon));
                    toolBar.addSeparator();
                }
            }
        }

        return toolBar;
    }

    private void createMenu()
    {
        LOG.entering("createMenu"); // $NON-NLS-1$
        final UIAction actionImport = new UIAction("CMD_IMPORT", com.syratec.cc.ui.i18n.common.Strings.ACTION_IMPORT) //$NON-NLS-1$
        {
            public void actionPerformed(ActionEvent e)
            {
                importt();
            }
        };
        // Despite its name, this action runs restore.
        final UIAction actionImportAll = new UIAction("CMD_RESTORE", com.syratec.cc.ui.i18n.common.Strings.ACTION_RESTORE) //$NON-NLS-1$
        {
            public void actionPerformed(ActionEvent e)
            {
                restore();
            }
        };
        final UIAction actionExport = new UIAction("CMD_EXPORT", com.syratec.cc.ui.i18n.common.Strings.ACTION_EXPORT) //$NON-NLS-1$
        {
            public void actionPerformed(ActionEvent e)
            {
                export();
            }
        };
        // Despite its name, this action runs backup.
        final UIAction actionExportAll = new UIAction("CMD_BACKUP", com.syratec.cc.ui.i18n.common.Strings.ACTION_BACKUP) //$NON-NLS-1$
        {
            public void actionPerformed(ActionEvent e)
            {
                backup();
            }
        };
        final UIAction actionClear = new UIAction("CMD_CLEAR", com.syratec.cc.ui.i18n.common.Strings.ACTION_CLEAR) //$NON-NLS-1$
        {
            public void actionPerformed(ActionEvent e)
            {
                clear();
            }
        };
        final UIAction actionSave = new UIAction("CMD_SAVE", com.syratec.cc.ui.i18n.common.Strings.TEXT_SAVE) //$NON-NLS-1$
        {
            public void actionPerformed(ActionEvent e)
            {
                save();
            }
        };
        // Uses the same path as the window's close button, so the unsaved-changes prompt applies
        // here too.
        final UIAction actionClose = new UIAction("CMD_CLOSE", com.syratec.cc.ui.i18n.common.Strings.ACTION_CLOSE) //$NON-NLS-1$
        {
            public void actionPerformed(ActionEvent e)
            {
                onClosing();
            }
        };
        final UIAction actionProps = new UIAction("CMD_PROPRS", UIConstants.LABEL_IVRSCRIPT_DEFAULT_PROPS) //$NON-NLS-1$
        {
            public void actionPerformed(ActionEvent e)
            {
                editProperties();
            }
        };
        final UIAction actionVars = new UIAction("CMD_VARS", com.syratec.cc.ui.i18n.common.Strings.ACTION_VARIABLES) //$NON-NLS-1$
        {
            public void actionPerformed(ActionEvent e)
            {
                editVariables();
            }
        };
        final UIAction actionLanguages = new UIAction("CMD_LANGUAGES", com.syratec.cc.ui.i18n.common.Strings.ACTION_LANGUAGES) //$NON-NLS-1$
        {
            public void actionPerformed(ActionEvent e)
            {
                editLanguages();
            }
        };
        final UIAction actionMultiPrompts = new UIAction("CMD_MULTIPROMPTS", com.syratec.cc.ui.i18n.common.Strings.ACTION_MULTIPROMPTS) //$NON-NLS-1$
        {
            public void actionPerformed(ActionEvent e)
            {
                editMultiprompts();
            }
        };
        final UIAction actionFunctions = new UIAction("CMD_FUNCTIONS", com.syratec.cc.ui.i18n.common.Strings.ACTION_FUNCTIONS) //$NON-NLS-1$
        {
            public void actionPerformed(ActionEvent e)
            {
                editFunctions();
            }
        };

        miShowLabels = new javax.swing.JCheckBoxMenuItem();
        Translator.applyLabelEx(miShowLabels, Strings.ACTION_IVR_SHOW_MODULE_LABELS);
        miShowLabels.setSelected(controller.getScriptModel().isLabelsVisible());
        miShowLabels.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                controller.showLabelNames(miShowLabels.isSelected());
            }
        });
        miShowChannelPrompts = new javax.swing.JCheckBoxMenuItem();
        Translator.applyLabelEx(miShowChannelPrompts, Strings.ACTION_PROMPTS_FOR_ALL_CHANNELS);
        miShowChannelPrompts.setSelected(controller.getScriptModel().isAllChannelPromptsChecked());
        miShowChannelPrompts.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                controller.showAllChannelPrompts(miShowChannelPrompts.isSelected());
            }
        });

        final JMenuBar menuBar = new JMenuBar();

        JMenu menu = new JMenu();
        Translator.applyLabelEx(menu, com.syratec.cc.ui.i18n.common.Strings.ACTION_ACTIONS);

        menu.add(miShowLabels);
        menu.add(miShowChannelPrompts);
        menu.addSeparator();
        menu.add(actionImport);
        menu.add(actionExport);
        menu.addSeparator();
        menu.add(actionExportAll);
        menu.add(actionImportAll);
        menu.addSeparator();
        menu.add(actionClear);
        menu.addSeparator();
        menu.add(actionSave);
        // Ctrl+S is the keyboard shortcut for Save.
        actionSave.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_DOWN_MASK));
        menu.add(actionClose);
        menuBar.add(menu);
        // For a read-only script only Import, Restore and Save are disabled; Export, Backup, Clear
        // and Close stay enabled.
        if (!permissions.canBeEdited()) {
            actionImport.setEnabled(false);
            actionImportAll.setEnabled(false);
            actionSave.setEnabled(false);
        }

        menu = new JMenu();
        Translator.applyLabelEx(menu, com.syratec.cc.ui.i18n.common.Strings.ACTION_SCRIPT);

        menu.add(actionVars);
        menu.add(actionFunctions);
        menu.add(actionProps);
        menu.add(actionLanguages);
        menu.add(actionMultiPrompts);
        menuBar.add(menu);

        // The Help menu is supplied by the administrator SPI singleton and is added after the two
        // editor menus.
        menuBar.add(CCAdministratorSPIImpl.getInstance().createHelpMenu(this));

        setJMenuBar(menuBar);
    }

    private void importt()
    {
        LOG.entering("importt"); // $NON-NLS-1$

        // The panel is rebuilt only when the controller reports that the import happened.
        if (controller.importScript(this)) {
            updatePanel();
        }
    }

    private void restore()
    {
        LOG.entering("restore"); // $NON-NLS-1$

        // Restoring replaces the script, so changes made since the last save are dropped only
        // after an explicit YES; the default button is NO.
        if (controller.isScriptChanged()) {
            if (!(Five9OptionPane.Button.YES == Five9OptionPane.showConfirmDialog(this,
                                                                                  com.syratec.cc.ui.i18n.common.Messages.QUEST_DISCARD_ALL_DONE_CHANGES,
                                                                                  Five9OptionPane.Button.NO,
                                                                                  new Five9OptionPane.Button[]{Five9OptionPane.Button.YES,
                                                                                                               Five9OptionPane.Button.NO}))) {
                return;
            }
        }

        final IvrRestoreController restoreController = controllerFactory.createRestoreController(this, controller.getScriptModel().getName());

        // The restore controller passes the chosen data back through this callback, which imports
        // it into the open editor.
        restoreController.restore(new ResultListener()
        {
            @Override
            public void restoreDone(IvrScriptData ivrScriptData)
            {
                importScriptData(ivrScriptData);
            }
        });
    }

    /**
     * Replaces the script XML, then the icons, then the description, and redraws; a null icon set
     * clears the existing icons rather than keeping them.
     */
    void importScriptData(IvrScriptData ivrScriptData)
    {
        try {
            controller.importFromString(ivrScriptData.getXml());
            if (ivrScriptData.getIcons() == null) {
                controller.clearScriptIcons();
            } else {
                controller.setScriptIcons(ivrScriptData.getIcons());
            }
            controller.setScriptDescription(ivrScriptData.getDescription());
            updatePanel();
        } catch (JAXBException e) {
            LOG.warn("Failed to import restored script", e);
            Five9OptionPane.showWarningDialog(this, Messages.MSG_IVR_RESTORE_RESTORE_ERROR, true, true);
        }
    }


    private void export()
    {
        LOG.entering("export"); // $NON-NLS-1$

        controller.exportScript(this);
    }

    private void backup()
    {
        LOG.entering("backup"); // $NON-NLS-1$

        // An editable script with unsaved changes must be saved before a backup; a read-only
        // script is backed up without this check.
        if (permissions.canBeEdited() && controller.isScriptChanged()) {
            Five9OptionPane.showMessageDialog(this, Messages.WARN_IVR_MUST_BE_SAVED_BEFORE_BACKUP, true, true);
            return;
        }
        IvrBackupController backupController = controllerFactory.createBackupController(this, controller.getScriptModel().getName());
        backupController.backup();
    }

    private void clear()
    {
        LOG.entering("clear"); // $NON-NLS-1$

        if (controller.clearScript(this)) {
            updatePanel();
        }
    }

    /**
     * Whatever saveChanges returns, the current exporter is shut down with NORMAL status and a new
     * one is created for the controller.
     */
    private void save()
    {
        LOG.entering("save"); // $NON-NLS-1$

        controller.saveChanges(this);
        autoExporter.shutdownWithStatus(AutoExporter.Status.NORMAL);
        autoExporter = controllerFactory.createAutoExportController(controller);
    }

    /**
     * Used by the close path and by reconnect, so the exporter always gets a status before the
     * window is disposed.
     */
    private void exit(AutoExporter.Status status)
    {
        LOG.entering("exit"); // $NON-NLS-1$

        autoExporter.shutdownWithStatus(status);
        dispose();
    }

    private void editVariables()
    {
        LOG.entering("editVariables"); // $NON-NLS-1$

        // The key joins this frame's string form with the action name, so each editor instance has
        // its own key for its variables window.
        WindowSingletonManager.getInstance().show(
                this + "editVariables", new AbstractWindowHandler() //$NON-NLS-1$
                {
                    public Window create()
                    {
                        return new IVRScriptEditorVariableDialog(IVRScriptEditor.this, controller.getScriptModel());
                    }
                });
    }

    private void editProperties()
    {
        LOG.entering("editProperties"); // $NON-NLS-1$

        // Keyed the same way as the variables window, with its own suffix.
        WindowSingletonManager.getInstance().show(
                this + "editProperties", new AbstractWindowHandler() //$NON-NLS-1$
                {
                    public Window create()
                    {
                        return new IVRScriptEditorPropsDialog(IVRScriptEditor.this, controller.getScriptModel());
                    }
                });
    }

    private void editLanguages()
    {
        LOG.entering("editLanguages"); //$NON-NLS-1$

        // Keyed the same way, with the languages suffix.
        WindowSingletonManager.getInstance().show(
                this + "editLanguages", new AbstractWindowHandler() //$NON-NLS-1$
                {
                    public Window create()
                    {
                        return new IVRScriptEditorLanguagesDialog(IVRScriptEditor.this, controller.getScriptModel());
                    }
                });
    }

    private void editMultiprompts()
    {
        LOG.entering("editMultiprompts"); // $NON-NLS-1$

        // Unlike the three keyed windows above, this dialog is modal and setVisible blocks until
        // it is closed.
        JDialog predefinedPromptsDialog = new IVRScriptEditorMultiLanguagesPromptsDialog(this, controller.getScriptModel());
        predefinedPromptsDialog.setModal(true);
        predefinedPromptsDialog.setVisible(true);
    }

    private void editFunctions()
    {
        LOG.entering("editFunctions"); // $NON-NLS-1$

        // Also modal, so the editor waits here until the functions dialog is closed.
        JDialog jsFunctionsDialog = new IVRScriptEditorJSFunctionDialog(this, controller.getScriptModel());
        jsFunctionsDialog.setModal(true);
        jsFunctionsDialog.setVisible(true);
    }
}
