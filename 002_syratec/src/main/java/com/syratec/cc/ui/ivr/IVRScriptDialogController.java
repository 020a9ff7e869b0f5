/*
 * Runs the dialog for viewing and editing one IVR script. The constructor builds the script model
 * and three settings models (general, misc, stats) from a value holder, and getTabbedPane later
 * wraps each model in a tab controller. Saving validates and saves the changed models, then
 * persists the full script value through CRUD operations in a fixed order: create (new scripts
 * only), ownership, icons, full update. A failed save of a new script is rolled back. Import and
 * clear replace the shared script model. The last import/export directory is loaded from user
 * preferences at construction and written back in onClosed.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.conf.interfaces.IVRChannelConfig;
import com.syratec.cc.interfaces.EntityId;
import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.PersistentItemBase;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.config.AdminInfo;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.autoexport.AutoExporter;
import com.syratec.cc.ui.ivr.backup.IvrBackupController;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.restore.IvrRestoreController;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.GenericConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRScriptDefaultProps;
import com.syratec.ivr.common.IVRSerializer;
import com.syratec.ivr.common.IconSize;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9FileChooser;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.ui.mvc.DialogModel;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.xml.bind.JAXBException;

public class IVRScriptDialogController implements IVRScriptDialog.Controller {

    private static final Logger LOG = new Logger(IVRScriptDialogController.class);
    /**
     * User preferences node for this package; the persistent items below are loaded from it in the
     * constructor and saved to it in onClosed.
     */
    private static final Preferences PREFS = Preferences.userNodeForPackage(IVRScriptDialogController.class);

    /**
     * Fixed height, in pixels, of the scroll pane that lists script problems in the save error
     * dialog; MAX_WARN_WIDTH caps that pane's width.
     */
    private static final int MIN_WARN_HEIGHT = 150;
    private static final int MAX_WARN_WIDTH = 600;

    private final PersistentItemBase<IVRScriptDialogController> persistentItem;
    /**
     * Remembers the last directory used by import or export; with no stored value it falls back to
     * the first file system root.
     */
    private final IPersistentItem<String> importExportPath = Persistency
            .createPersistentItem(File.listRoots()[0].toString(), "importExportPath");

    private final AdminObjectsCache objectsCache;
    private final Window window;
    private final IvrCrudOperationsFactory crudOperationsFactory;
    /**
     * Filled by getTabbedPane in tab order and used to map a model or an exception back to its
     * tab; stays empty until getTabbedPane is first called, so tab selection on errors does
     * nothing before then.
     */
    private final ArrayList<IVRTabController> controllers = new ArrayList<>();
    private final IvrPermissionsViewModel permissions;
    private final IvrDialogControllerFactory controllerFactory;
    /**
     * Not final because clearScript and importFromString destroy this model and build a new one; a
     * reference obtained earlier from getScriptModel then points at a destroyed model.
     */
    private IVRScriptModelImpl scriptModel;

    private final IVRScriptDialogModel scriptDialogModel;
    private final IvrMiscDialogModel miscDialogModel;
    private final IvrStatsDialogModel statsDialogModel;

    private final long domainId;
    /**
     * Created lazily by the first getTabbedPane call.
     */
    private JTabbedPane tabPane;
    private final IVRChannelConfig channelConfig;

    /**
     * Order matters here: domainId and channelConfig are set before the script model is built, and
     * the script model exists before miscDialogModel is created, since that model is given
     * getScriptModel().
     */
    IVRScriptDialogController(
            final Window window,
            IvrScriptValueHolder value,
            AdminObjectsCache objectsCache,
            IvrCrudOperationsFactory crudOperationsFactory,
            AdminInfo adminInfo,
            IvrPermissionsViewModel permissions,
            IvrDialogControllerFactory controllerFactory,
            IvrScriptService ivrScriptService) {
        LOG.entering("<init>", window, value, objectsCache);

        this.window = window;
        this.objectsCache = objectsCache;
        this.crudOperationsFactory = crudOperationsFactory;
        this.permissions = permissions;
        this.controllerFactory = controllerFactory;
        this.domainId = adminInfo.getDomainId();
        this.channelConfig =  ivrScriptService.getIvrChannelConfig();

        // External objects that can't be restored from the cache are only logged; loading goes on
        // with the script as restored.
        IVRScript script = IVRUIUtils.getScriptSafe(value, domainId, CCAdministrator.isUnicodeAllowed());
        Collection<String> missedObjects = script.restoreExternalObjects(objectsCache, domainId);
        if (!missedObjects.isEmpty()) {
            LOG.warn("Found missed external objects during IVR script loading: " + missedObjects);
        }

        scriptModel = new IVRScriptModelImpl(
                value.getName(), objectsCache, script, adminInfo.getTypeSettings(), permissions, channelConfig
        );
        // The general dialog model receives this controller, so it can call back into it.
        scriptDialogModel = IVRScriptDialogModel.create(this, value, domainId, ivrScriptService);
        miscDialogModel = IvrMiscDialogModel
                .create(value.getId(), objectsCache.getIvrScriptIcons(), objectsCache.getIvrScriptCache(), adminInfo, getScriptModel());
        statsDialogModel = IvrStatsDialogModel.create(value);

        persistentItem = new PersistentItemBase<>(this);
        persistentItem.add(importExportPath);
        // Loading happens last, once importExportPath has been registered, so the stored directory
        // replaces the default.
        persistentItem.load(PREFS);
    }

    /**
     * The first call builds all three tabs; later calls return the same pane. The window is cast
     * to Dialog, so a window that is not a Dialog fails here with a ClassCastException.
     */
    public JTabbedPane getTabbedPane() {
        LOG.entering("getTabbedPane");
        if (tabPane == null) {
            tabPane = new JTabbedPane();
            addTabController(IVRTabControllerGeneral.create((Dialog) window, scriptDialogModel), UIConstants.TABPANE_GENERAL);
            addTabController(IVRMiscTabController.create((Dialog) window, miscDialogModel), Strings.TABPANE_MISC);
            addTabController(IvrStatsTabController.create((Dialog) window, statsDialogModel), Strings.TABPANE_STATS);
        }
        return tabPane;
    }

    private void addTabController(IVRTabController controller, String title) {
        // Permissions are applied before the tab's UI is added, so the UI is shown already
        // restricted; the order of calls fixes the tab order.
        controller.applyPermissions(permissions);
        controllers.add(controller);
        tabPane.add(title, controller.getUI());
    }

    @Override
    public boolean isScriptChanged() {
        // Only the general and misc models are checked; the stats model is not consulted.
        return scriptDialogModel.hasChanges() || miscDialogModel.hasChanges();
    }

    @Override
    public IVRScriptModel getScriptModel() {
        return scriptModel;
    }

    public IVRScriptDialogModel getDialogModel() {
        return scriptDialogModel;
    }

    @Override
    public void showLabelNames(boolean show) {
        LOG.entering("showLabelNames", show);
        scriptModel.setLabelsVisible(show);
    }

    @Override
    public void showAllChannelPrompts(boolean show) {
        LOG.entering("showAllChannelPrompts", show);
        scriptModel.setAllChannelPromptsChecked(show);
    }

    boolean validateBeforeSave() {
        // Short-circuits, so the misc model is not validated once the general model fails.
        return validateModel(scriptDialogModel) && validateModel(miscDialogModel);
    }

    /**
     * A model with no changes and no new value objects passes without validate being called. On a
     * validation error the model's tab is selected, an error naming the script is shown, and false
     * is returned.
     */
    private boolean validateModel(IvrSettingsModel model) {
        boolean hasChanged = isModelChanged(model);
        if (!hasChanged) {
            return true;
        }
        try {
            model.validate();
            return true;
        } catch (Exception e) {
            LOG.error("Error while validating model " + model, e);
            handleModelError(model);
            Utils.displayError(
                    window,
                    MessageFormat.format(MessageConstants.MSG_SAVE_IVRSCRIPTERROR, scriptDialogModel.getScriptValue().getName()), e, false);
            return false;
        }
    }

    private static boolean isModelChanged(IvrSettingsModel model) {
        // A model that has never been stored counts as changed even when hasChanges is false.
        return isNew(model) || model.hasChanges();
    }

    /**
     * True when any value object of the model is null or has a null id; a model with no value
     * objects is not new.
     */
    private static boolean isNew(IvrSettingsModel settings) {
        for (IdObject<Long> valueObject : settings.getValueObjects()) {
            if (isNew(valueObject)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNew(IdObject<Long> idObject) {
        return idObject == null || idObject.getId() == null;
    }

    /**
     * Brings the tab of the failing model to front; if no tab controller holds this model, nothing
     * is selected.
     */
    private void handleModelError(IvrSettingsModel model) {
        Component component = getComponentForModel(model);
        if (component != null) {
            tabPane.setSelectedComponent(component);
        }
    }

    private Component getComponentForModel(IvrSettingsModel model) {
        for (IVRTabController controller : controllers) {
            if (Objects.equals(model, controller.getModel())) {
                return controller.getUI();
            }
        }
        return null;
    }

    /**
     * Returns true only after the full value is persisted. The misc model is saved only when new
     * or changed, while the general model is always saved. Each failure path shows its own message
     * and falls through to false.
     */
    @Override
    public boolean saveChanges(Component parent) {
        LOG.entering("saveChanges");

        if (isModelChanged(miscDialogModel) && !saveModel(miscDialogModel, parent)) {
            return false;
        }
        if (!saveModel(scriptDialogModel, parent)) {
            return false;
        }
        try {
            // Assumes the general model has just been saved, so the holder carries the edited full
            // value.
            IvrScriptValue scriptValue = scriptDialogModel.getScriptValue().getFullScriptValue();
            persistModel(scriptValue);

            return true;
        } catch (KnownException e) {
            UIUtils.showErrorMessage(parent, e.getMessage());
        } catch (ScriptException e) {
            LOG.error("Error while IVR script saving", e);
            // The first problem is offered to the tab handlers so the tab showing it is selected
            // before the problem list appears.
            if (!e.getProblems().isEmpty()) {
                Exception problem = e.getProblems().get(0);
                handle(problem);
            }
            showSaveErrorMessage(parent, e);
        } catch (Exception e) {
            LOG.error("Error while IVR script saving", e);
            Utils.displayError(
                    parent, MessageFormat.format(MessageConstants.MSG_SAVE_IVRSCRIPTERROR, scriptDialogModel.getScriptValue().getName()), e, false);
        }
        return false;
    }

    /**
     * A new script is created first so ownership and icon rows can be keyed by its id. If any
     * later step fails, the new script is rolled back and the exception rethrown, so saveChanges
     * reports it.
     */
    private void persistModel(IvrScriptValue scriptValue) throws Exception {
        if (isNew(scriptValue)) {
            // 1. Create IvrScriptValue without "fullScript" field.
            Long scriptId = createLightScript(scriptValue);
            try {
                // 2. Update any Ownership and Icons linked to the new IvrScriptValue.
                // 3. Update full script object.
                doPersist(scriptValue, scriptId);
            } catch (Exception e) {
                LOG.debug("Failed to persist new script", e);

                onNewScriptPersistError(scriptValue);
                throw e;
            }
        } else {
            // 2. same as above.
            // 3. same as above.
            Long scriptId = scriptValue.getId();
            doPersist(scriptValue, scriptId);
        }
    }

    /**
     * Ownership and icons are stored before the full script update; if either throws, the later
     * steps are not run.
     */
    private void doPersist(IvrScriptValue scriptValue, Long scriptId) throws Exception {
        persistOwnershipValue(scriptId);
        persistIconValue(scriptId);
        updateFullScript(scriptValue, scriptId);
    }

    /**
     * The generic bound lets both the general and misc models be saved and matched to their tabs.
     * A ModelException shows just its message as a warning; any other exception shows the full
     * error dialog. Both select the failing tab and return false.
     */
    private <T extends DialogModel & IvrSettingsModel> boolean saveModel(T model, Component parent) {
        try {
            model.save();
            return true;
        } catch (ModelException e) {
            LOG.error("Error while saving model " + model, e);
            handleModelError(model);
            Five9OptionPane.showWarningDialog(parent, e.getMessage());
        } catch (Exception e) {
            LOG.error("Error while saving model " + model, e);
            handleModelError(model);
            Utils.displayError(
                    window,
                    MessageFormat.format(MessageConstants.MSG_SAVE_IVRSCRIPTERROR, scriptDialogModel.getScriptValue().getName()), e, false);
        }
        return false;
    }

    /**
     * 1. Create IvrScriptValue without "fullScript" field.
     *
     * @param scriptValue    the holder for script value
     * @return identifier of new IvrScriptValue
     */
    private Long createLightScript(IvrScriptValue scriptValue) throws Exception {
        // Returns the id assigned by create for a new value; a value that already has an id is
        // returned unchanged.
        IvrCrudOperationsFactory.IvrCrudOperations<IvrScriptValue, Long> scriptCrud = crudOperationsFactory.getScriptCrud();
        if (isNew(scriptValue)) {
            return scriptCrud.create(scriptValue);
        } else {
            LOG.debug("Skip create of the IvrScriptValue because it already exists");
            return scriptValue.getId();
        }
    }

    /**
     * 3. Update full script object.
     *
     * @param scriptValue    the holder for script value
     * @param scriptId    identifier of IvrScriptValue that should be updated
     */
    private void updateFullScript(IvrScriptValue scriptValue, long scriptId) throws Exception {
        IvrCrudOperationsFactory.IvrCrudOperations<IvrScriptValue, Long> scriptCrud = crudOperationsFactory.getScriptCrud();
        scriptValue.setId(scriptId);
        scriptCrud.update(scriptValue);
    }

    /**
     * Puts the dialog back into the new-script state after a failed first save. The id is read
     * from the value before it is cleared, and a fresh holder is set so the general model treats
     * the script as new. A failed delete is only logged, so the original save error still reaches
     * the caller.
     */
    private void onNewScriptPersistError(IvrScriptValue scriptValue) throws Exception {
        // Reset component to initial on error state:
        // - clear id field
        // - notify dependencies
        // - delete possibly created script

        // 1. Clear id field.
        Long scriptId = scriptValue.getId();
        scriptValue.setId(null);
        scriptDialogModel.setScriptValue(IvrScriptValueHolder.createFromFullValue(scriptValue));

        // 2. Delete possibly created IvrScriptValue.
        try {
            crudOperationsFactory.getScriptCrud().delete(scriptId);
        } catch (Exception errorOnSave) {
            LOG.error("Failed to remove just created IVR script", errorOnSave);
        }
    }

    /**
     * Does nothing when the icon value is new and the shortcut option is off, or when the icons
     * have not changed. Otherwise, with the shortcut on, the icon value takes the script id and is
     * written with update even when new; on failure the id is reset to null so the value still
     * looks new on the next try. With the shortcut off, the stored icons are deleted by their
     * current id.
     */
    private void persistIconValue(Long scriptId) throws Exception {
        IvrScriptIconValue iconValue = miscDialogModel.getScriptIconValue();
        if (isNew(iconValue) && !miscDialogModel.isUseShortcut()) {
            LOG.debug("Skip persist of the IvrScriptIconValue because it is NEW and does NOT use icons");
            return;
        } else if (!miscDialogModel.hasIconsChanged()) {
            LOG.debug("Skip persist of the IvrScriptIconValue because it is NOT changed");
            return;
        }

        IvrCrudOperationsFactory.IvrCrudOperations<IvrScriptIconValue, Long> scriptIconCrud = crudOperationsFactory.getIconCrud();
        if (iconValue.isUseShortcut()) {
            iconValue.setId(scriptId);
            try {
                scriptIconCrud.update(iconValue);
            } catch (Exception e) {
                iconValue.setId(null);
                throw e;
            }
        } else {
            scriptIconCrud.delete(iconValue.getId());
        }
    }

    /**
     * Follows the same skip rules as the icon step, keyed on ownership selection. When ownership
     * is selected, a row is created if the value is new or the cache holds none for this script;
     * otherwise the existing row is updated. When not selected, ownership is deleted by the IVR
     * entity id built from the script id.
     */
    private void persistOwnershipValue(Long scriptId) throws Exception {
        IvrScriptOwnershipValue scriptOwnership = miscDialogModel.getScriptOwnershipValue();
        boolean isNewOwnershipValue = isNew(scriptOwnership);
        if (isNewOwnershipValue && !miscDialogModel.isOwnershipSelected()) {
            LOG.debug("Skip persist of the IvrScriptOwnershipValue because it is NEW and does NOT use ownership");
            return;
        } else if (!miscDialogModel.hasOwnershipChanged()) {
            LOG.debug("Skip persist of the IvrScriptOwnershipValue because it is NOT changed");
            return;
        }

        IvrCrudOperationsFactory.IvrCrudOperations<IvrScriptOwnershipValue, EntityId> ownershipCrud = crudOperationsFactory.getOwnershipCrud();
        if (miscDialogModel.isOwnershipSelected()) {
            if (isNewOwnershipValue || objectsCache.getIvrScriptCache().getScriptOwnership(scriptId) == null) {
                scriptOwnership.setId(scriptId);
                try {
                    ownershipCrud.create(scriptOwnership);
                } catch (Exception e) {
                    // The id is cleared again so a retry sees the value as new and creates it
                    // rather than updating.
                    scriptOwnership.setId(null);
                    throw e;
                }
            } else {
                ownershipCrud.update(scriptOwnership);
            }
        } else {
            ownershipCrud.delete(EntityId.EntityType.IVR.withId(scriptId));
        }
    }

    /*
     * Adds the exception's message to the buffer. Returns the next errorNumber.
     * If the exception is an instance of ScriptException, the method walks
     * recursively through all exceptions in it to format a message.
     */
    @VisibleForTesting
    int addException(ScriptException e, StringBuilder buffer, int number) {
        LOG.debug("Adding exception " + e.getMessage() + " from script " + e.getScriptName() + "contains "
                + e.getProblems().size() + " problems");
        boolean showScriptName = (e.getScriptName() != null) && !scriptModel.getName().equals(e.getScriptName());
        for (Exception problem : e.getProblems()) {
            if (problem instanceof ScriptException) {
                number = addException((ScriptException) problem, buffer, number);
            } else {
                if (showScriptName) {
                    buffer.append(MessageFormat.format(Messages.ERR_SCRIPT_ERROR_LIST, number++, e.getScriptName(),
                            IVRTranslator.translateScriptProblem(problem)));
                } else {
                    buffer.append(MessageFormat.format(com.syratec.cc.ui.i18n.admin.nt.Messages.ERR_ERROR_LIST, number++,
                            IVRTranslator.translateScriptProblem(problem)));
                }
            }
        }
        return number;
    }

    /**
     * Builds the dialog body as a list of components: an opening line, then either the raw message
     * or a numbered problem list, then a closing line. The list is converted to HTML and placed in
     * a scroll pane of fixed height. Its width is the preferred width plus 20, capped at 600; a
     * preferred width of 700 becomes 720, then 600.
     */
    private void showSaveErrorMessage(Component parent, ScriptException e) {
        ArrayList<Object> array = new ArrayList<>();

        array.add(new JLabel(Messages.MSG_INCOMPLETE_IVR_CANNT_SAVED_START));
        if (e.getProblems().isEmpty()) {
            LOG.error("The list problems in ScriptException is empty: " + e);
            // in some cases the message may refer to some resources, these would
            // not be translated.
            array.add(new JLabel(e.getMessage().replaceAll("\n", "<br>")));
        } else {
            array.add(new JLabel(Messages.ERR_ERRORS_IN_SCRIPT));
            StringBuilder buffer = new StringBuilder();
            addException(e, buffer, 1);
            String text = buffer.toString();
            text = text.replaceAll("\n", "<br>");
            text = Translator.html(text);
            JLabel label = new JLabel(text);
            label.setVerticalAlignment(SwingConstants.TOP);
            JScrollPane scrollPane = new JScrollPane(label);
            Dimension preferredSize = scrollPane.getPreferredSize();
            preferredSize.height = MIN_WARN_HEIGHT;
            preferredSize.width = Math.min(preferredSize.width + 20, MAX_WARN_WIDTH);
            scrollPane.setPreferredSize(preferredSize);
            array.add(scrollPane);
        }
        array.add(new JLabel(Messages.MSG_INCOMPLETE_IVR_CANNT_SAVED_END));

        String caption = MessageFormat.format(MessageConstants.MSG_SAVE_IVRSCRIPTERROR, scriptDialogModel.getName());
        // Option index 0 is the export button, so choosing it lets the user save the unsaved
        // script to a file; continue just closes the dialog.
        if (0 == Five9OptionPane.showOptionDialog(
                parent, array.toArray(),
                caption,
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,
                new Object[]{UIConstants.BUTTON_EXPORT_SCRIPT, com.syratec.cc.ui.i18n.common.Strings.ACTION_CONTINUE},
                com.syratec.cc.ui.i18n.common.Strings.ACTION_CONTINUE,
                true,
                true)) {
            exportScript(parent);
        }
    }

    /**
     * The editor is given a factory that hands back this same controller, so the editor works on
     * this dialog's models. The editor is disposed when this dialog's window closes.
     */
    @Override
    public void editScript() {
        LOG.entering("editScript");
        WindowSingletonManager.getInstance().show(this, new AbstractWindowHandler() {
            @Override
            public Window create() {
                IvrScriptValueHolder scriptValue = getDialogModel().getScriptValue();
                final IVRScriptEditor scriptEditor = IVRScriptEditor.create(
                        1,
                        scriptValue,
                        new ThisControllerFactory(),
                        permissions
                );
                window.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosed(WindowEvent e) {
                        scriptEditor.dispose();
                    }
                });
                return scriptEditor;
            }
        });
    }

    /**
     * Asks before discarding unsaved changes. The chosen directory is remembered only after a
     * successful import. Any Throwable, including errors from parsing, is caught and shown as a
     * warning, and false is returned.
     */
    @SuppressWarnings("nls")
    @Override
    public boolean importScript(Component parent) {
        LOG.entering("importScript", parent);

        if (!canUpdateScriptModel(parent)) {
            return false;
        }
        JFileChooser fileChooser = getScriptFileChooser();
        fileChooser.setCurrentDirectory(new File(importExportPath.getValue()));
        if (fileChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            try {
                String xmlValue = IVRScriptUtils.importScriptXMLFrom(
                        fileChooser.getSelectedFile(),
                        getCharset()
                );
                importFromString(xmlValue);
                importExportPath.setValue(fileChooser.getCurrentDirectory().getPath());
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                Object[] msg = new Object[]{MessageConstants.MSG_ERROR_WHILE_IMPORTING, e.getMessage()};
                Five9OptionPane.showWarningDialog(parent, msg);
            }
        }
        return false;
    }

    /**
     * Writes the current in-memory script model, not the last saved value. The suggested file is
     * the script name in the remembered directory, and the chooser adds the extension.
     */
    @Override
    public void exportScript(Component parent) {
        LOG.entering("exportScript", parent);
        JFileChooser fileChooser = getScriptFileChooser();
        fileChooser.setCurrentDirectory(new File(importExportPath.getValue()));
        fileChooser.setSelectedFile(new File(importExportPath.getValue(), scriptDialogModel.getName()));
        if (fileChooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            try {
                File f = fileChooser.getSelectedFile();
                IVRScriptUtils.exportScriptXMLTo(scriptModel.getXml(domainId), f, getCharset());
                importExportPath.setValue(fileChooser.getCurrentDirectory().getPath());
                Five9OptionPane.showMessageDialog(parent, MessageFormat.format(MessageConstants.MSG_WROTE_IVR_SCRIPT_TO, f.getAbsolutePath()));
            } catch (Exception e) {
                LOG.error("error while exporting script", e);
                @SuppressWarnings("nls")
                String s = e.getMessage();
                String realMessage;
                // A null message falls back to the exception class name. When the marker constant
                // occurs in the message, the text from 20 characters past its last occurrence up
                // to, but not including, the final character is shown; otherwise the whole message
                // is shown.
                if (s == null) {
                    realMessage = e.getClass().getName();
                } else {
                    /* java.io.FileNotFoundException: C:\tmp (Access is denied) */

                    String exception = GenericConstants.CON_JAVA_LANG_EXCEPTION;
                    int i = s.lastIndexOf(exception);
                    if (i != -1) {
                        realMessage = s.substring(i + 20, s.length() - 1);
                    } else {
                        realMessage = s;
                    }
                }
                Five9OptionPane.showWarningDialog(parent, MessageFormat.format(MessageConstants.MSG_COULDNT_WRITE_SCRIPT, realMessage));
            }
        }
    }

    /**
     * Replaces the model with an empty script built from a null holder, keeping the old model's
     * type settings; the old model is destroyed first. Returns false when the user declines to
     * discard changes.
     */
    @Override
    public boolean clearScript(Component parent) {
        LOG.entering("clearScript", parent);

        if (!canUpdateScriptModel(parent)) {
            return false;
        }
        TypeSettings typeSettings = scriptModel.getTypeSettings();
        scriptModel.destroy();
        scriptModel = new IVRScriptModelImpl(scriptDialogModel.getName(), objectsCache,
                IVRUIUtils.getScriptSafe((IvrScriptValueHolder) null, domainId, CCAdministrator.isUnicodeAllowed()),
                typeSettings, permissions, channelConfig);
        return true;
    }

    private boolean canUpdateScriptModel(Component parent) {
        // No prompt when nothing has changed; the confirm dialog defaults to No, so only an
        // explicit Yes allows the replacement.
        return !isScriptChanged()
                || Five9OptionPane.Button.YES == Five9OptionPane.showConfirmDialog(
                parent,
                com.syratec.cc.ui.i18n.common.Messages.QUEST_DISCARD_ALL_DONE_CHANGES,
                Five9OptionPane.Button.NO,
                Five9OptionPane.Button.YES, Five9OptionPane.Button.NO);
    }

    /**
     * Returns without changes when the full script value can't be read. Parsing, the recursion
     * check and the language adjustment all run before the old model is destroyed, so any failure
     * there leaves the current model in place.
     */
    @Override
    public void importFromString(String xmlScript) throws JAXBException {
        LOG.entering("importFromString", xmlScript);
        IvrScriptValueHolder scriptValue = scriptDialogModel.getScriptValue();
        IvrScriptValue fullScriptValue = scriptValue.tryGetFullScriptValue();
        if (fullScriptValue == null) {
            LOG.warn("Cannot access full IVR script value for " + scriptValue.getName());
            return;
        }
        IVRScript script = IVRSerializer.getInstance().unmarshall(xmlScript);
        script.checkScriptRecursion(fullScriptValue);
        script.setUnicodeEncoding(CCAdministrator.isUnicodeAllowed());
        adjustDefaultLanguage(script);
        TypeSettings typeSettings = scriptModel.getTypeSettings();
        scriptModel.destroy();
        scriptModel = new IVRScriptModelImpl(scriptDialogModel.getName(), objectsCache,
                IVRUIUtils.getScriptSafe(script, domainId, CCAdministrator.isUnicodeAllowed()),
                typeSettings, permissions, channelConfig);
    }

    /**
     * A default language the UI can't support is replaced by the first supported one; the props
     * are set back on the script after the change.
     */
    private void adjustDefaultLanguage(IVRScript script) {
        if (IVRUIUtils.isLanguageUnsupported(script.getDefaultProps().getDefaultLanguage())) {
            String defaultLanguage = IVRUIUtils.getFirstSupportedLanguage();
            IVRScriptDefaultProps props = script.getDefaultProps();
            props.setDefaultLanguage(defaultLanguage);
            script.setDefaultProps(props);
        }
    }

    /**
     * Turns the shortcut option on and stores all three icon sizes; persistIconValue then writes
     * them on the next save.
     */
    @Override
    public void setScriptIcons(IvrScriptIconValue iconValue) {
        miscDialogModel.setUseShortcut(true);
        miscDialogModel.updateIcon(IconSize.LARGE, iconValue.getLargeIcon());
        miscDialogModel.updateIcon(IconSize.MEDIUM, iconValue.getMediumIcon());
        miscDialogModel.updateIcon(IconSize.SMALL, iconValue.getSmallIcon());
    }

    /**
     * Turns the shortcut option off and clears all three sizes, so the next save deletes the
     * stored icons.
     */
    @Override
    public void clearScriptIcons() {
        miscDialogModel.setUseShortcut(false);
        miscDialogModel.updateIcon(IconSize.LARGE, null);
        miscDialogModel.updateIcon(IconSize.MEDIUM, null);
        miscDialogModel.updateIcon(IconSize.SMALL, null);
    }

    @Override
    public void setScriptDescription(String description) {
        scriptDialogModel.setDescription(description);
    }

    @Override
    public Long getScriptId() {
        return scriptDialogModel.getScriptValue().getId();
    }

    @Override
    public Long getDomainId() {
        return domainId;
    }

    /**
     * Filters by the two extension constants. The returned chooser appends "." plus the lower-case
     * extension constant to any selected name that does not already end with it; for example, a
     * file named main becomes main with that extension added.
     */
    @SuppressWarnings("nls")
    @VisibleForTesting
    static Five9FileChooser getScriptFileChooser() {
        String[] filters = new String[]{GenericConstants.CON_FIVE9IVR, GenericConstants.CON_FIVE9IVR_CAPS};
        return new Five9FileChooser(filters, com.syratec.constants.client.admin.GenericConstants.CON_IVR_FILES, false) {
            @Override
            public File getSelectedFile() {
                File file = super.getSelectedFile();
                if ((file != null) && !file.getName().endsWith("." + GenericConstants.CON_FIVE9IVR)) {
                    file = new File(file.getAbsolutePath() + "." + GenericConstants.CON_FIVE9IVR);
                }
                return file;
            }
        };
    }

    /**
     * Offers the exception to each tab's handlers in tab order; the first handler that accepts it
     * handles it and its tab is selected. An exception no handler accepts is ignored.
     */
    protected final void handle(Exception e) {
        for (IVRTabController controller : controllers) {
            for (ExceptionHandler handler : controller.getHandlers()) {
                if (handler.doesHandle(e)) {
                    handler.handle(e);
                    tabPane.setSelectedComponent(controller.getUI());
                    return;
                }
            }
        }
    }

    static Charset getCharset() {
        return CCAdministrator.getCharset();
    }

    /**
     * True while the general model's value has no id, that is, before its first successful save.
     */
    boolean isNewModel() {
        return isNew(scriptDialogModel.getScriptValue());
    }

    IvrMiscDialogModel getMiscDialogModel() {
        return miscDialogModel;
    }

    /**
     * Saves the remembered directory to preferences, then destroys the script, general and misc
     * models; the controller should not be used afterwards.
     */
    public void onClosed() {
        persistentItem.save(PREFS);
        scriptModel.destroy();
        scriptDialogModel.destroy();
        miscDialogModel.destroy();
    }

    /**
     * Returns this controller for every script controller request, whatever window or value is
     * passed; backup, restore and auto-export requests go to the factory given to the constructor.
     */
    private class ThisControllerFactory implements IvrDialogControllerFactory {
        @Override
        public IVRScriptDialogController createScriptController(Window parent, IvrScriptValueHolder scriptValue) {
            return IVRScriptDialogController.this;
        }

        @Override
        public IvrBackupController createBackupController(JFrame parent, String name) {
            return IVRScriptDialogController.this.controllerFactory.createBackupController(parent, name);
        }

        @Override
        public IvrRestoreController createRestoreController(JFrame parent, String name) {
            return IVRScriptDialogController.this.controllerFactory.createRestoreController(parent, name);
        }

        @Override
        public AutoExporter<String> createAutoExportController(IVRScriptDialog.Controller scriptController) {
            return IVRScriptDialogController.this.controllerFactory.createAutoExportController(scriptController);
        }
    }
}
