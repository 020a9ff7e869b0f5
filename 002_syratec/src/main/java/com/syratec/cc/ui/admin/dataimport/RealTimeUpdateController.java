/*
 * Drives an interactive real-time update of CRM records for one object, from a menu action to the
 * final upload. The controller takes a per-object schedule lock, runs a setup wizard on a
 * DataImportModel, and then branches on the chosen source: a manual record browser, a direct
 * upload of the local file, or an interactive file import followed by a browser preview. A
 * Callback supplies every object-specific piece: schedule value, wizard, messages, browser fields
 * and options. The lock and the isConfiguring flag are shared state, and exactly one path must end
 * in finalizeConfiguring: the failure path inside realTimeUpdate or the listener that takes over
 * once a dialog or upload is running.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.dataimport.MappingItem;
import com.syratec.cc.dataimport.SourceField;
import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.PhoneUtils.NumberFormat;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.ObjectIdentifier;
import com.syratec.cc.ui.admin.common.ScheduleManager;
import com.syratec.cc.ui.admin.dataimport.CRMBrowserController.Options;
import com.syratec.cc.ui.admin.dataimport.CRMImportController.Failure;
import com.syratec.cc.ui.admin.dataimport.CRMImportController.LimitFactor;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.csv.interfaces.FieldValueGetter;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.scheduler.ScheduleType;
import com.syratec.scheduler.sum.SumAppClasses.SumSchedule;
import com.syratec.scheduler.sum.SumUiProperties;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.wizard.Wizard;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;

/**
 * Encapsulates couple common steps to perform real-time update: start initial
 * wizard, run import procedure and upload results.
 */
public final class RealTimeUpdateController {
    private static final Logger LOG =
            new Logger(RealTimeUpdateController.class);

    /**
     * Used both as the CSV caption and as the record field key of the disposition column, so the
     * uploaded header and the value lookup stay in step.
     */
    static final String ATTR_DISPOSITION =
            "@DISPOSITION@" + StringUtils.repeat("$", 64) + "@";

    /**
     * Supplies the object-specific parts of the procedure; the controller calls it for the
     * schedule value, the wizard, the dialog texts and the CRM browser setup, and holds no
     * knowledge of the object type itself.
     */
    public interface Callback {

        CCAdministrator getAdmin();

        /**
         * Creates model for update schedule. Schedule will be passed to
         * {@link ModelConverter#updateModel} method.
         */
        SumSchedule createScheduleValue();

        /**
         * Result is passed to CRMImportController when a local file is imported with preview.
         */
        boolean areEmptyNumbersAllowed(DataImportModel dataImportModel);

        /**
         * Object name to display as title of dialogs etc.
         * 
         * @return entity name like a "resource group"
         */
        String getObjectName();

        /**
         * Returns resource unique identifier.
         */
        ObjectIdentifier getObjectIdentifier();

        /**
         * Receives the model already filled from the schedule value and reset to defaults, plus
         * the set of sources allowed for real-time updates.
         */
        Wizard createWizard(Window frame,
                DataImportModel dataImportModel,
                Set<DataSource> sources);

        /**
         * Returns name of this action, like "Real-Time Update".
         * 
         * @return action name or smth like this
         */
        String getActionName();

        /**
         * Returns messages to show when any of already imported records will
         * be updated.
         */
        String getConfirmUpdateMessage(ImportAction importAction);

        /**
         * Called only when at least one valid record was read; the counts are the sizes of the
         * record and failure lists given to the import listener.
         */
        String getFileReadingCompletedMessage(ImportAction importAction, long recordsCount,
                long failuresCount);

        String getDataUploadCompletedMessage();

        String getCRMBrowserDialogTitle(ImportAction importAction);

        String getCRMBrowserRecordsTitle(ImportAction importAction);

        /**
         * The returned list order defines the column order of the upload: value getters are built
         * in this order and the disposition column is placed just after it.
         */
        List<CRMFieldInfoLight> getCRMBrowserFields(DataImportModel dataImportModel);

        /**
         * May return null; every caller treats null as "no options", so the disposition column is
         * then off.
         */
        Set<Options> getCRMBrowserOptions(DataImportModel dataImportModel);
    }

    /**
     * Set once in the constructor and used for every call-back, including from the listeners that
     * finish the procedure.
     */
    private final Callback callback;
    /**
     * True from the moment the schedule lock is taken until finalizeConfiguring releases it,
     * whichever path ends the procedure.
     */
    private boolean isConfiguring;
    /**
     * Created lazily and reused, so repeated getMenu calls return the same item.
     */
    private JMenuItem menu;

    RealTimeUpdateController(Callback callback) {
        LOG.entering("<init>", callback);
        this.callback = callback;
    }

    /**
     * Returns "real-time update" menu item.
     * 
     * @return real-time update action wrapped into JMenuItem
     */
    JMenuItem getMenu() {
        // Text and enabled state are refreshed on every call, so a changed action name or activity
        // ban shows the next time the menu is requested.
        if (menu == null)
            menu = createMenu();
        menu.setText(callback.getActionName());
        menu.setEnabled(!callback.getAdmin().isActivityBanned());
        return menu;
    }

    /**
     * Returns if any real-time update procedure is in progress.
     */
    boolean isConfiguring() {
        return isConfiguring;
    }

    /**
     * Each menu click starts a new run of realTimeUpdate on the event thread.
     */
    @SuppressWarnings("serial")
    private JMenuItem createMenu() {
        return new JMenuItem(new AbstractAction(callback.getActionName()) {

            @Override
            public void actionPerformed(ActionEvent e) {
                realTimeUpdate();
            }
        });
    }

    /**
     * Takes the object's schedule lock, runs the wizard and starts the branch for the chosen
     * source. If anything before the branch hands off fails, returns early or throws, the finally
     * block releases the lock; otherwise release is left to the listener of the dialog or upload
     * that was started.
     */
    private void realTimeUpdate() {
        LOG.entering("realTimeUpdate");

        String lockName = getLockName(callback.getObjectIdentifier());
        try {
            // If the lock cannot be taken, the error is shown and nothing else happens;
            // isConfiguring stays false and no unlock is attempted.
            ScheduleManager.lockRealtimeSchedule(lockName, callback.getAdmin());
        } catch (Exception e) {
            LOG.warn("realTimeUpdate", e);
            UIUtils.showErrorMessage(getMainFrame(), e);
            return;
        }

        // Set only after the lock succeeded, so finalizeConfiguring always pairs with a lock that
        // was taken.
        isConfiguring = true;
        boolean success = false;
        try {
            SumSchedule schedule = callback.createScheduleValue();
            schedule.setName("Realtime update");
            schedule.setType(ScheduleType.RealtimeUI);
            // The real-time schedule starts reading from the first line of its source.
            schedule.getTask().setSkipLines(0);
            LOG.trace("created schedule value: " + schedule);

            DataImportModel dataImportModel = DataImportUtils
                    .createDataImportModel(callback.getAdmin());
            // Order matters: the model is first filled from the fresh schedule value, then reset
            // to defaults, and only then is the source forced to LOCAL as the wizard's initial
            // choice.
            ModelConverter.updateModel(dataImportModel, schedule);
            DataImportUtils.resetToDefaults(dataImportModel, callback.getAdmin());
            dataImportModel.setSource(DataSource.LOCAL);
    
            Wizard wizard = callback.createWizard(callback.getAdmin().getClientFrame(),
                    dataImportModel, DataSource.getRealTimeSources());
            // Any result other than finish, such as cancel, leaves success false, so the finally
            // block releases the lock.
            if (wizard.showModalDialog(false) != Wizard.FINISH_RETURN_CODE)
                return;
    
            // update smart mapping
            if (dataImportModel.isHeaderKnown()) {
                // Maps each CRM field name to the name of the first source field mapped to it;
                // mappings to NULL_SOURCE_FIELD are skipped, and later mappings of the same CRM
                // field are ignored by the containsKey check.
                Map<String, String> crmToSourceFieldMapping = new Hashtable<String, String>();
                for (MappingItem mappingItem : dataImportModel.getMappingItems()) {
                    if (mappingItem.getSourceField() != SourceField.NULL_SOURCE_FIELD
                            && !crmToSourceFieldMapping
                            .containsKey(mappingItem.getCrmFieldName()))
                        crmToSourceFieldMapping.put(mappingItem.getCrmFieldName(),
                                mappingItem.getSourceField().getName());
                }
                // Stores the mapping for later runs, then trims stored entries to the CRM names
                // that are currently editable.
                MappingStorage.updateSmartMapping(crmToSourceFieldMapping);
                MappingStorage.trimSmartMappingStorage(
                        DataImportUtils.getEditableCRMNames(callback.getAdmin()));
            }
    
            // Fetched once here and shared by the browser and import branches below.
            List<String> dispositions = DataImportUtils.getDispositionsNames(callback.getAdmin());
            switch (dataImportModel.getSource()) {
            case MANUALLY:
                // Opens an empty browser; the lock is released from
                // CRMBrowserControllerListener.closed when the dialog closes.
                createCRMBrowserController(dataImportModel, dispositions, null).displayDialog();
                break;
    
            case LOCAL: { // local file branch
                    if (dataImportModel.isSkipPreview()) {
                        // Upload starts at once without preview; the uploader listener releases
                        // the lock on done, failure or cancel.
                        uploadOriginalFile(dataImportModel);
                    } else {
    
                        Set<CRMBrowserController.Options> options = callback
                                .getCRMBrowserOptions(dataImportModel);
                        // Dispositions are read from the file only when all four conditions hold,
                        // for example options include SHOW_DISPOSITION_COLUMN, the disposition
                        // source is SOURCE_FIELD and a real field is chosen; otherwise a null
                        // field is passed to the importer.
                        boolean importDispositions = options != null
                                && options.contains(Options.SHOW_DISPOSITION_COLUMN)
                                && dataImportModel.getDispositionSource() == DispositionSource.SOURCE_FIELD
                                && dataImportModel.getDispositionSourceField() != SourceField.NULL_SOURCE_FIELD;
        
                        SourceField dispositionSourceField =
                                importDispositions ?
                                        dataImportModel.getDispositionSourceField() : null;
        
                        // Set copy of the names for lookups during import; the list itself is kept
                        // for the browser.
                        Set<String> dispositionsSet = new HashSet<String>(dispositions);
        
                        boolean areEmptyNumbersAllowed = callback
                                .areEmptyNumbersAllowed(dataImportModel);
        
                        // Initialize interactive import
                        CRMImportController.Listener listener =
                                new CRMImportControllerListener(dataImportModel, dispositions);
        
                        NumberFormat nf = countryCode2NumberFormat(dataImportModel.getCountryCode());
        
                        // Further handling, including lock release, happens in
                        // CRMImportControllerListener after the import reports its outcome.
                        CRMImportController importer = new CRMImportController(dispositionSourceField,
                                dispositionsSet, areEmptyNumbersAllowed, dataImportModel,
                                getMainFrame(), listener, nf);
        
                        // Perform import with options just selected
                        importer.startImport();
                    }
                }
                break;
    
            default:
                // Thrown from inside the try, so the finally block still releases the lock.
                throw new IllegalStateException("illegal source value: " + dataImportModel.getSource());
            }
            // Reached only after a branch has handed lock ownership to a dialog or listener.
            success = true;
        } finally {
            if (!success) finalizeConfiguring(lockName);
        }
    }

    /**
     * Single end point of a run: clears isConfiguring and releases the schedule lock named from
     * the object identifier.
     */
    private void finalizeConfiguring(String lockName) {
        LOG.entering("finalizeConfiguring", lockName);
        isConfiguring = false;
        ScheduleManager.unlockRealtimeSchedule(lockName, callback.getAdmin());
    }

    private JFrame getMainFrame() {
        return callback.getAdmin().getClientFrame();
    }

    /**
     * Builds the lock key from object type and id; for type T and id 42 the key is "T#42", so each
     * object has its own real-time lock.
     */
    private String getLockName(ObjectIdentifier objectIdentifier) {
        return String.format("%1$s#%2$d",
                objectIdentifier.getObjectType(), objectIdentifier.getObjectId());
    }

    /**
     * Builds the browser for either the manual branch (records null) or the preview after a file
     * import. The disposition column flag passed to its listener is derived from the same options
     * object given to the browser.
     */
    private CRMBrowserController createCRMBrowserController(DataImportModel dataImportModel,
            List<String> dispositions, List<CRMRecordValue> records) {
        LOG.entering("createCRMBrowserController", dataImportModel, dispositions,
                records != null ? records.size() : null);

        ImportAction action = dataImportModel.getImportAction();
        List<CRMFieldInfoLight> crmFields = callback.getCRMBrowserFields(dataImportModel);
        Set<Long> keyCRMFields = getKeyCRMFields(dataImportModel, crmFields);
        Set<CRMBrowserController.Options> options = callback.getCRMBrowserOptions(dataImportModel);
        boolean hasDispositionColumn = options != null
                && options.contains(Options.SHOW_DISPOSITION_COLUMN);

        NumberFormat nf = countryCode2NumberFormat(dataImportModel.getCountryCode());
        return new CRMBrowserController(getMainFrame(), options,
                callback.getCRMBrowserDialogTitle(action),
                callback.getCRMBrowserRecordsTitle(action),
                callback.getObjectName(), crmFields, keyCRMFields, records, dispositions,
                new CRMBrowserControllerListener(dataImportModel, crmFields,
                        hasDispositionColumn),
                callback.getAdmin(), nf);
    }

    /**
     * Picks the phone number format for the chosen country code and returns a new NumberFormat
     * copy. With a non-empty code the session format for that id is tried; if lookup fails or
     * yields null, the user's personal format is used. Example: an empty code uses the personal
     * format with both boolean flags false and E.164-only on; a code found in the session gives
     * both flags true and E.164-only off.
     */
    private NumberFormat countryCode2NumberFormat(String countryCode) {

        NumberFormat nf = null;

        boolean isNoneCountryCode = StrUtils.isEmpty(countryCode);

        if (!isNoneCountryCode) {
            try {
                nf = callback.getAdmin().getSession().getNumberFormatById(countryCode);
            } catch (Exception e) {
                LOG.error("Error occurs while country code conversion to number format, using domain number format", e);
            }
        }

        if (nf == null)
            nf = callback.getAdmin().getPersonalInfo().getPhoneNumberFormat();

        // A new object is built here, so the flags and setE164Only below do not alter the session
        // or personal format instance.
        nf = new NumberFormat(nf.isE164(), nf.localCountryCode(), nf.localInternationalPrefix(),
                nf.localNationalPrefix(), !isNoneCountryCode, !isNoneCountryCode,
                nf.getDidLoopbackPrefixes(), nf.isStrictValidation());

        nf.setE164Only(isNoneCountryCode);

        return nf;
    }

    /**
     * Returns ids of the given fields whose names the model marks as key fields; fields not marked
     * are left out, and an empty input gives an empty set.
     */
    private static Set<Long> getKeyCRMFields(DataImportModel dataImportModel,
            Collection<CRMFieldInfoLight> allCRMFields) {
        LOG.entering(Level.TRACE, "getKeyCRMFields", dataImportModel, allCRMFields);
        Set<Long> result = new HashSet<Long>();
        for (CRMFieldInfoLight crmField : allCRMFields)
            if (dataImportModel.isCRMFieldKey(crmField.getName()))
                result.add(crmField.getId());
        return result;
    }

    /**
     * Uploads original source file to server.
     * 
     * @param dataImportModel
     *            - data model
     */
    private void uploadOriginalFile(DataImportModel dataImportModel) {
        LOG.entering("uploadOriginalFile", dataImportModel);

        // A fresh schedule value is filled from the model, so the upload uses the settings chosen
        // in the wizard.
        SumSchedule schedule = callback.createScheduleValue();
        ModelConverter.updateSchedule(schedule, dataImportModel);
        // Each of the three outcomes releases the lock, so the upload owns the lock until it ends
        // in any way.
        CRMUploaderController.Listener listener = new CRMUploaderController.Listener() {

            @Override
            public void done() {
                finalizeConfiguring(getLockName(callback.getObjectIdentifier()));
            }

            @Override
            public void failed() {
                finalizeConfiguring(getLockName(callback.getObjectIdentifier()));
            }

            @Override
            public void cancelled() {
                finalizeConfiguring(getLockName(callback.getObjectIdentifier()));
            }
        };
        CRMUploaderController uploader = new CRMUploaderController(callback.getAdmin(),
                getMainFrame(), schedule, new File(dataImportModel.getLocalFileName()),
                callback.getDataUploadCompletedMessage(), listener);
        uploader.upload();
    }

    /**
     * Listener of CRM data import process and handles some UI interactions:
     * reporting, limit problems etc.
     */
    private final class CRMImportControllerListener implements CRMImportController.Listener {

        /**
         * Kept for the preview browser or a direct upload chosen after a limit warning.
         */
        private final DataImportModel dataImportModel;
        private final List<String> dispositions;

        public CRMImportControllerListener(DataImportModel dataImportModel,
                List<String> dispositions) {
            this.dataImportModel = dataImportModel;
            this.dispositions = dispositions;
        }

        /**
         * Import cancelled by the user: only the lock is released, no message is shown.
         */
        @Override
        public void cancelled() {
            LOG.entering("cancelled");
            finalizeConfiguring(getLockName(callback.getObjectIdentifier()));
        }

        /**
         * Lock is released before the error dialog, so the object is unlocked even while the
         * message is open.
         */
        @Override
        public void failed(String error) {
            LOG.entering("failed", error);
            finalizeConfiguring(getLockName(callback.getObjectIdentifier()));
            UIUtils.displayError(getMainFrame(),
                    Strings.TXT_IMPORT_RECORDS_FROM_FILE, error);
        }

        @Override
        public void completed(List<CRMRecordValue> records, List<Failure> failures, LimitFactor limitFactor) {
            LOG.entering("completed", records == null ? null : records.size(),
                    failures == null ? null : failures.size(), limitFactor);

            // Starts true so every early return in the try releases the lock in finally; it is set
            // false only where a browser or upload takes over ownership of the lock.
            boolean releaseScheduleLock = true;

            try {
                // Nothing read at all, for example 0 records and 0 failures, or either list null:
                // warn and end the run.
                if (records == null || failures == null || records.size() + failures.size() == 0) {
                    Five9OptionPane.showWarningDialog(getMainFrame(),
                            Messages.MSG_NO_RECORDS_IN_SOURCE_FILE);
                    return;
                }

                if (limitFactor != null) {

                    // Exceeding the summed limit is fatal: the maximum real-time line count is
                    // shown and the run ends. Without SUM properties the message shows
                    // Integer.MAX_VALUE.
                    if (limitFactor == LimitFactor.RECORDS_COUNT_SUM) {
                        SumUiProperties sumProperties = callback.getAdmin().getSumUiProperties();
                        UIUtils.showErrorMessage(getMainFrame(), MessageFormat.format(
                                Messages.ERR_MAX_RECORDS_COUNT_TOO_BIG,
                                sumProperties != null ?
                                        sumProperties.getMaxRealtimeLinesCount().intValue() :
                                        Integer.MAX_VALUE));

                        return;
                    }

                    // For the record-count limit the message shows the fixed value 50000; for the
                    // memory limit it shows how many records were read before stopping.
                    String msg = limitFactor == LimitFactor.RECORDS_COUNT ?
                            MessageFormat.format(
                                    Messages.QUEST_CONFIRM_PARTIAL_IMPORT_BECAUSE_OF_RECORDS_LIMIT,
                                    50000) :
                            MessageFormat.format(
                                    Messages.QUEST_CONFIRM_PARTIAL_IMPORT_BECAUSE_OF_MEMORY_LIMIT,
                                    records.size());

                    // Offers three choices with skip preview as the default: upload the whole file
                    // directly, continue with the partial records, or stop.
                    Five9OptionPane.Button choise = Five9OptionPane.showConfirmDialog(getMainFrame(), msg,
                            Five9OptionPane.Button.SKIP_PREVIEW, new Five9OptionPane.Button[] {
                                    Five9OptionPane.Button.SKIP_PREVIEW,
                                    Five9OptionPane.Button.PROCEED,
                                    Five9OptionPane.Button.CANCEL });
                    // Any answer but PROCEED returns; NULL is handled like cancel, and only
                    // SKIP_PREVIEW keeps the lock held.
                    switch (choise) {
                    case SKIP_PREVIEW:
                        // The lock is deliberately not released here. Once the upload has started,
                        // ownership passes to the uploader listener, which releases it when the
                        // upload ends.
                        uploadOriginalFile(dataImportModel);
                        releaseScheduleLock = false;
                        return;
                    case PROCEED:
                        break;
                    case NULL:
                    case CANCEL:
                        return;
                    default:
                        LOG.error("unexpected case: " + choise);
                        return;
                    }
                }

                // Messages go to the main frame unless a browser dialog opens below, in which case
                // they are shown over that dialog.
                Component messageParent = getMainFrame();

                // Start CRMBrowserController if there are any records to display
                if (records.size() > 0) {
                    CRMBrowserController crmController =
                            createCRMBrowserController(dataImportModel, dispositions, records);
                    crmController.displayDialog();
                    messageParent = crmController.getDialog();
                    releaseScheduleLock = false;
                }

                // The callback text is added only when there are records; with zero records no
                // completion message is requested.
                String additionalMessage =
                        records.size() == 0 ? null
                                : callback.getFileReadingCompletedMessage(
                                        dataImportModel.getImportAction(), records.size(),
                                        failures.size());

                if (failures.size() == 0) {
                    // just inform about success
                    String message =
                            MessageFormat.format(Messages.MSG_RECORDS_READED_SUCCESSFULLY,
                                    records.size())
                                    + (StrUtils.isBlank(additionalMessage) ? "" : "\n"
                                            + additionalMessage);
                    Five9OptionPane.showMessageDialog(messageParent, message);
                } else {
                    // notify user about problems during import
                    long totalRecords = records.size() + failures.size();
                    StringBuilder message = new StringBuilder();
                    message.append(records.size() == 0
                            ? Messages.MSG_NO_VALID_RECORDS_IN_SOURCE_FILE
                            : MessageFormat.format(Messages.MSG_RECORDS_READED_WITH_ERRORS,
                                    records.size(), totalRecords));

                    if (!StrUtils.isBlank(additionalMessage))
                        message.append(" " + additionalMessage);

                    CRMImportErrorsDialog.create(messageParent, message.toString(), failures)
                            .setVisible(true);
                }
            } finally {
                // False only when a browser or upload was handed the lock; in every other case the
                // run ends here.
                if (releaseScheduleLock) {
                    finalizeConfiguring(getLockName(callback.getObjectIdentifier()));
                }
            }
        }
    };

    /**
     * Listener of CRM browser controller.
     */
    private final class CRMBrowserControllerListener implements CRMBrowserController.Listener {

        /**
         * Shared with ModelConverter for the upload schedule.
         */
        private final DataImportModel dataImportModel;
        /**
         * Same list and order as the browser's columns; its size fixes the disposition column
         * position in save.
         */
        private final Collection<CRMFieldInfoLight> crmFields;
        /**
         * When true, a disposition value getter is added after the field getters during save.
         */
        private final boolean hasDispositionColumn;

        public CRMBrowserControllerListener(DataImportModel dataImportModel,
                List<CRMFieldInfoLight> crmFields, boolean hasDispositionColumn) {
            this.dataImportModel = dataImportModel;
            this.crmFields = crmFields;
            this.hasDispositionColumn = hasDispositionColumn;
        }

        /**
         * Closing the browser ends the run; this is where the lock is released for both the manual
         * and preview branches.
         */
        @Override
        public void closed(CRMBrowserController controller) {
            LOG.entering("closed", controller);
            finalizeConfiguring(getLockName(callback.getObjectIdentifier()));
        }

        /**
         * Asks to confirm the update, builds an upload schedule and column getters, then uploads
         * the browser records in the background. Always returns false so the browser stays open;
         * it is closed from the uploader's done callback, while failure or cancel re-enables its
         * controls.
         */
        @Override
        public boolean save(final CRMBrowserController controller, List<CRMRecordValue> values) {
            LOG.entering("save", controller, values == null ? null : values.size());

            // confirm to update already loaded records
            if (Five9OptionPane.showConfirmDialog(controller.getDialog(),
                    callback.getConfirmUpdateMessage(dataImportModel.getImportAction()),
                    UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                return false;

            // prepare schedule for data uploading
            SumSchedule schedule = callback.createScheduleValue();

            // CRM field names in the same order as crmFields, for the schedule's column mapping.
            Collection<String> crmFieldsNames =
                    CollectionDecorator.create(crmFields, NameGetter.create());
            // One-based position just after the CRM columns, where DispositionValueGetter is
            // appended below; with 5 fields the disposition is column 6.
            int dispositionSourceFieldIndex = crmFields.size() + 1; // one more than fields count
            ModelConverter.updateRealTimeSchedule(schedule, dataImportModel,
                    crmFieldsNames, dispositionSourceFieldIndex,
                    String.valueOf(","));

            // prepare getter for uploading data
            Collection<FieldValueGetter<CRMRecordValue>> valueGetters;
            valueGetters = new ArrayList<FieldValueGetter<CRMRecordValue>>();
            for (CRMFieldInfoLight crmField : crmFields)
                valueGetters.add(new CrmFieldUIValueGetter(crmField, callback.getAdmin().getPersonalInfo().getPhoneNumberFormat()));
            if (hasDispositionColumn) // add disposition getter
                valueGetters.add(new DispositionValueGetter());

            // upload data
            CRMUploaderController.Listener listener = new CRMUploaderController.Listener() {

                @Override
                public void done() {
                    controller.closeDialog();
                }

                @Override
                public void failed() {
                    controller.enableControls(true);
                }

                @Override
                public void cancelled() {
                    controller.enableControls(true);
                }
            };
            CRMUploaderController uploader = new CRMUploaderController(callback.getAdmin(),
                    controller.getDialog(), schedule, values, valueGetters,
                    callback.getDataUploadCompletedMessage(), listener);
            // Controls are disabled during the upload so the user cannot save twice; failure or
            // cancel turns them back on.
            controller.enableControls(false);
            uploader.upload();
            return false; // we'll close dialog after successful upload
        }
    }

    /**
     * Simple implementation of {@link FieldValueGetter} for
     * {@link CRMRecordValue}.
     */
    private static final class CrmFieldUIValueGetter implements FieldValueGetter<CRMRecordValue> {

        /**
         * Used both as the CSV column caption and as the key for reading the record field.
         */
        private final String fieldName;
        private final Formatter formatter;
        private final CRMFieldDataType dataType;

        CrmFieldUIValueGetter(CRMFieldInfoLight crmField, NumberFormat nf) {
            fieldName = crmField.getName();
            dataType = crmField.getDataType();
            // Formatter is created once per field from its type, restrictions and number format,
            // and reused for every record.
            formatter = FormatterFactory.create(dataType, crmField.getRestrictions(), nf);
        }

        @Override
        public String getCSVCaption() {
            return fieldName;
        }

        @Override
        public String getFieldValue(CRMRecordValue item) {
            // Converts the stored value for upload: phone values are returned as converted from
            // the database form, other types are converted and then formatted as shown in the UI.
            // If conversion fails with ValidateException, the stored value is logged and returned
            // unchanged, so one bad value does not stop the upload.
            String dbFormattedValue = item.getField(fieldName);

            try {
                if (dataType == CRMFieldDataType.PHONE) {
                    return (String) formatter.convertFromDB(dbFormattedValue);
                } else {
                    return formatter.formatToUI(formatter.convertFromDB(dbFormattedValue));
                }
            } catch (ValidateException e) {
                LOG.error("Can't convert value \"" + dbFormattedValue + "\". " + e);
                LOG.trace("", e);
                return dbFormattedValue;
            }
        }
    }

    /**
     * Simple {@link FieldValueGetter} for {@link CRMRecordValue} disposition.
     */
    private static final class DispositionValueGetter implements FieldValueGetter<CRMRecordValue> {

        /**
         * Caption and lookup key are the same constant, so the disposition appears under
         * ATTR_DISPOSITION in the uploaded header.
         */
        @Override
        public String getCSVCaption() {
            return ATTR_DISPOSITION;
        }

        @Override
        public String getFieldValue(CRMRecordValue item) {
            // Reads the disposition stored on the record under the shared marker key, as placed
            // there for the browser's disposition column.
            return item.getField(ATTR_DISPOSITION);
        }
    }

}
