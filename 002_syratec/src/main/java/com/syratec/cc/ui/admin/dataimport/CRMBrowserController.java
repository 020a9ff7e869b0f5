/*
 * Backs a table dialog for browsing, adding, editing, deleting and shuffling CRM records before
 * they are handed on for processing. The controller owns a working copy of the records, and every
 * change to that copy ends by calling valuesChanged to push the list back into the dialog. An
 * inner action controller supplies the dialog's buttons, and a second inner callback answers the
 * dialog's questions and runs its save check. A third callback feeds the per-record edit dialog
 * with one field descriptor per CRM field, plus a disposition picker when that option is set.
 * Closing the dialog and saving both report back through the Listener given to the constructor.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.crm.CRMFieldDescriptor;
import com.syratec.cc.ui.admin.node.crm.CRMFieldTextDescriptor;
import com.syratec.cc.ui.admin.node.crm.DispositionFieldTextDescriptor;
import com.syratec.cc.ui.admin.node.crm.EditCRMDialog;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponent;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public final class CRMBrowserController {
    private static final Logger LOG = new Logger(CRMBrowserController.class);
    private final JFrame parent;
    /**
     * Holds only SHUFFLE and SHOW_DISPOSITION_COLUMN flags; it is never null, because a null or
     * empty argument becomes an empty set.
     */
    private final Set<Options> options;
    private final String dialogTitle;
    private final String recordsTitle;
    private final String objectName;
    private final List<CRMFieldInfoLight> crmFields;
    private final Set<Long> keyCRMFields;
    /**
     * Working list that every action edits in place; its order is the row order shown in the
     * dialog, so table row indices are used directly as list indices.
     */
    private final List<CRMRecordValue> values;
    /**
     * Kept as passed in rather than copied; the first entry becomes the default disposition for
     * records that have none.
     */
    private final Collection<String> dispositions;
    private final CRMBrowserDialog dialog;
    private final UIController actionsController;
    private final Listener listener;
    private final CCAdministrator admin;
    /**
     * Number format given to the typed field components; it is either the constructor argument or
     * the administrator's personal setting.
     */
    private final PhoneUtils.NumberFormat selectedNumberFormat;

    public CRMBrowserController(JFrame parent, Set<Options> options,
                               String dialogTitle, String recordsTitle, String objectName,
                               Collection<CRMFieldInfoLight> crmFields, Collection<Long> keyCRMFields,
                               Collection<CRMRecordValue> values, Collection<String> dispositions,
                               Listener listener, final CCAdministrator admin) {
        // Delegates with a null number format, so the administrator's own phone number format will
        // be used.
        this(parent, options, dialogTitle, recordsTitle, objectName, crmFields, keyCRMFields, values, dispositions, listener, admin, null);
    }

    public CRMBrowserController(JFrame parent, Set<Options> options,
                                String dialogTitle, String recordsTitle, String objectName,
                                Collection<CRMFieldInfoLight> crmFields, Collection<Long> keyCRMFields,
                                Collection<CRMRecordValue> values, Collection<String> dispositions,
                                Listener listener, final CCAdministrator admin, final PhoneUtils.NumberFormat numberFormat) {
        LOG.entering("<init>",
                new Object[]{parent, options, dialogTitle, recordsTitle, objectName, crmFields, keyCRMFields, values == null ? null :
                        values.size(), dispositions, listener});
        this.parent = parent;
        // EnumSet.copyOf rejects an empty collection that is not itself an EnumSet, so the empty
        // case is handled separately.
        this.options = options == null || options.size() == 0 ? Collections.<Options>emptySet() : EnumSet.copyOf(
                options);
        this.dialogTitle = dialogTitle;
        this.recordsTitle = recordsTitle;
        this.objectName = objectName;
        this.crmFields = new ArrayList<CRMFieldInfoLight>(crmFields);
        this.keyCRMFields = new HashSet<Long>(keyCRMFields);
        // A null record collection starts an empty browser instead of failing.
        this.values = values != null ? new ArrayList<CRMRecordValue>(values) :
                new ArrayList<CRMRecordValue>();
        this.dispositions = dispositions;
        this.listener = listener;
        this.admin = admin;

        actionsController = new ActionsController();

        // When no format is passed, admin must be non-null here, because its personal info
        // supplies the format.
        this.selectedNumberFormat = numberFormat != null ? numberFormat : admin.getPersonalInfo().getPhoneNumberFormat();

        // The dialog is created after the action controller because its callback hands out that
        // controller's actions.
        dialog = new CRMBrowserDialog(new CRMBrowserDialogCallback());
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                LOG.entering("windowClosed", new Object[]{e});
                // Uses the listener captured from the constructor argument to tell the owner that
                // this browser's window is gone.
                listener.closed(CRMBrowserController.this);
            }
        });

        dialog.addListener(new CRMBrowserDialog.Listener() {
            @Override
            public void selectionChanged() {
                updateActions();
            }
        });

        // Loads the initial records into the table, then sets button states for the current
        // selection (for example, with no row selected, Edit and Delete start disabled).
        valuesChanged();
        updateActions();
    }

    public void displayDialog() {
        LOG.entering("displayDialog", new Object[0]);
        dialog.setVisible(true);
    }

    public void closeDialog() {
        LOG.entering("closeDialog", new Object[0]);
        dialog.dispose();
    }

    public JDialog getDialog() {
        return dialog;
    }

    public void enableControls(boolean enabled) {
        UIUtils.enableWithChildren(dialog.getContentPane(), enabled);
    }

    public enum Options {
        SHUFFLE,
        SHOW_DISPOSITION_COLUMN,
    }

    public interface Listener {
        void closed(CRMBrowserController browser);

        boolean save(CRMBrowserController browser, List<CRMRecordValue> values);
    }

    private class ActionsController extends UIController {
        /**
         * Builds the actions once; whether Shuffle exists is fixed by the options at construction
         * time.
         */
        public ActionsController() {
            createActions();
        }

        protected void createActions() {
            // Insert is the only action enabled from the start; the others wait for updateActions.
            new UIControllerAction(this, UIConstants.BUTTON_INSERT, UIConstants.BUTTON_INSERT, true) {
                public void actionPerformed(ActionEvent e) {
                    // Each insert starts from a fresh empty record, which is added to the list
                    // only when the edit dialog saves.
                    editRecord(new CRMRecordValue(), true);
                }
            };

            new UIControllerAction(this, UIConstants.BUTTON_EDIT, UIConstants.BUTTON_EDIT, false) {
                public void actionPerformed(ActionEvent e) {
                    editRecord(dialog.getSelectedValue(), false);
                }
            };

            new UIControllerAction(this, UIConstants.BUTTON_DELETE, UIConstants.BUTTON_DELETE, false) {
                public void actionPerformed(ActionEvent e) {
                    deleteNumbers();
                }
            };

            // Without the SHUFFLE option no Shuffle action exists, so lookups of it return nothing
            // and enableAction skips it.
            if (options.contains(Options.SHUFFLE)) {
                new UIControllerAction(this, UIConstants.BUTTON_SHUFFLE, UIConstants.BUTTON_SHUFFLE, false) {
                    public void actionPerformed(ActionEvent e) {
                        shuffleNumbers();
                    }
                };
            }
        }
    }

    private class EditCRMCallback implements EditCRMDialog.Callback {
        private final CRMRecordValue crmRecord;
        /**
         * Not final because save clears it after the first insert.
         */
        private boolean newRecord;

        public EditCRMCallback(CRMRecordValue record, boolean newRecord) {
            crmRecord = record;
            this.newRecord = newRecord;
        }

        public Collection<CRMFieldDescriptor> createCRMFieldDescriptors(final Component parentComponent,
                                                                        TypeSettings typeSettings) {

            Collection<CRMFieldDescriptor> descriptors = new ArrayList<CRMFieldDescriptor>();

            for (CRMFieldInfoLight field : crmFields) {
                // The typed component for each field is built from the controller's selected
                // number format rather than from the typeSettings argument.
                descriptors.add(new CRMFieldTextDescriptor(field.getName(),
                        TypedComponentFactory.create(field.getDataType(), field.getRestrictions(), CCAdministrator.getTypeSettings(selectedNumberFormat)),
                        crmRecord, parentComponent));
            }

            if (options.contains(Options.SHOW_DISPOSITION_COLUMN)) {
                Collection<CRMFieldRestrictionValue> rest = new ArrayList<CRMFieldRestrictionValue>();
                long id = 0;
                Map<String, String> idToDisposition = new HashMap<String, String>();
                // Ids count only non-blank dispositions; for ["A", "", "B"] the ids are 0 and 1,
                // and the map holds "0"→"A" and "1"→"B".
                for (String d : dispositions) {
                    if (!StrUtils.isBlank(d)) {
                        SetItem setItem = new SetItem(id, id, d);
                        rest.add(CRMFieldRestrictionValue.createSet(setItem.getDBValue()));
                        idToDisposition.put(String.valueOf(id), d);
                        id++;
                    }
                }
                // The disposition picker is a string field limited to the set built above, and it
                // uses the typeSettings passed by the edit dialog.
                TypedComponent c = TypedComponentFactory.create(com.syratec.inf.interfaces.CRMFieldDataType.STRING,
                        rest, typeSettings);

                final DispositionFieldTextDescriptor dispositionDesc = new DispositionFieldTextDescriptor(RealTimeUpdateController.ATTR_DISPOSITION, c, crmRecord, parentComponent, idToDisposition) {
                    public String getFieldName() {
                        return Strings.TEXT_DISPOSITION;
                    }
                };

                descriptors.add(dispositionDesc);
            }

            return descriptors;
        }

        public CRMRecordValue getCRMRecord() {
            return crmRecord;
        }

        public String getEditedObjectName() {
            return Strings.TEXT_CONTACT;
        }

        /**
         * Puts a new record at the top of the list once, so saving the same dialog a second time
         * only refreshes the table without inserting a duplicate; the result is always true.
         */
        public boolean save(EditCRMDialog dialog) {
            if (newRecord) {
                values.add(0, crmRecord);

                newRecord = false;
            }

            valuesChanged();
            return true;
        }

        public boolean isNumberMandatory() {
            // Mandatory only when one of the CRM fields is named exactly "number1".
            return CollectionDecorator.create(crmFields, NameGetter.create()).contains(
                    "number1");
        }
    }

    private class CRMBrowserDialogCallback implements CRMBrowserDialog.Callback {
        public List<CRMFieldInfoLight> getCRMFields() {
            return crmFields;
        }

        public Set<Long> getKeyCRMFieldIds() {
            return keyCRMFields;
        }

        public boolean showDispositionColumn() {
            return options.contains(Options.SHOW_DISPOSITION_COLUMN);
        }

        public Collection<UIAction> getActions() {
            return actionsController.getActions();
        }

        public String getObjectName() {
            return objectName;
        }

        public Frame getParent() {
            return parent;
        }

        public String getDialogTitle() {
            return dialogTitle;
        }

        public PhoneUtils.NumberFormat getSelectedFormat() {
            return selectedNumberFormat;
        }

        public String getRecordsTitle() {
            return recordsTitle;
        }

        public String getIconName() {
            return null;
        }

        public Collection<CRMRecordValue> getValues() {
            return values;
        }

        /**
         * Drops records with no attributes, refuses to continue if nothing is left, optionally
         * warns about non-ASCII text, and only then hands the remaining records to the listener.
         */
        public boolean save() {
            List<CRMRecordValue> nonEmptyValues = new ArrayList<CRMRecordValue>();

            for (CRMRecordValue crm : values) {
                if (!crm.getAttributes().isEmpty()) {
                    nonEmptyValues.add(crm);
                }
            }

            if (nonEmptyValues.size() == 0) {
                Five9OptionPane.showWarningDialog(dialog,
                        values.size() == 0 ? Messages.ERR_NO_RECORDS_TO_PROCESS : Messages.ERR_ALL_RECORDS_ARE_EMPTY);
                return false;
            }

            if (dialog.getCheckForNonASCII()) {
                LOG.debug("going to test for non ASCII characters");

                // The labelled block lets the search stop at the first non-ASCII value once the
                // user agrees to go on; later offending cells are not asked about.
                attrLoop:
                {
                    // Counts positions in the full list, empty records included, so it matches the
                    // table row passed to selectCell.
                    int index = 0;
                    for (CRMRecordValue crm : values) {
                        for (CRMFieldInfoLight field : crmFields) {
                            String value = crm.getField(field.getName());

                            if (StrUtils.isASCII(value)) {
                                continue;
                            }

                            LOG.debug("found non ASCII character, line=" + index + "; fieldName=" +
                                    field.getName() + "; value=" + value);
                            // Highlights the offending cell before asking, so the user can see
                            // which value triggered the question.
                            dialog.selectCell(index, field);

                            if (Five9OptionPane.showConfirmDialog(dialog,
                                    MessageFormat.format(Messages.MSG_NON_ASCII_CHAR_IN_CRM, field.getName()),
                                    Five9OptionPane.Button.NO, Five9OptionPane.YES_NO) != Five9OptionPane.Button.YES) {
                                // Any answer other than Yes cancels the whole save, and the
                                // listener is not called.
                                return false;
                            }

                            break attrLoop;
                        }

                        index++;
                    }
                }

                LOG.debug("non ASCII characters test completed");
            }

            // Only non-empty records are passed on; the listener's answer becomes the dialog's
            // save result.
            return listener.save(CRMBrowserController.this, nonEmptyValues);
        }

        public void edit(CRMRecordValue value, boolean createNew) {
            editRecord(value, createNew);
        }
    }

    private void editRecord(final CRMRecordValue crmRecord, final boolean createNew) {
        LOG.entering("editRecord", new Object[]{crmRecord});

        // The limit is checked before the insert/edit distinction, so at 50000 records even
        // editing an existing record is refused.
        if (values.size() >= 50000) {
            Five9OptionPane
                    .showWarningDialogFmt(dialog, Messages.MSG_CANT_ADD_RECORD_FOR_UPDATE, new Object[]{50000});
            return;
        }

        // Pre-fills the disposition with the first entry when the column is shown and the record
        // has none, so the picker starts with a value.
        if (options.contains(Options.SHOW_DISPOSITION_COLUMN) && dispositions.size() > 0 &&
                crmRecord.getField(RealTimeUpdateController.ATTR_DISPOSITION) == null) {
            crmRecord.setField(RealTimeUpdateController.ATTR_DISPOSITION, dispositions.iterator().next());
        }

        // The edit dialog is opened through the singleton window manager, keyed by this
        // controller, with a handler whose create method builds and shows it.
        WindowSingletonManager.getInstance().show(this, new AbstractWindowHandler() {
            @Override
            public EditCRMDialog create() {
                // The mode follows createNew: ADD for inserts, EDIT for the selected record.
                EditCRMDialog dialog = new EditCRMDialog(new EditCRMCallback(crmRecord, createNew),
                        createNew ? EditCRMDialog.Mode.ADD : EditCRMDialog.Mode.EDIT, admin);
                dialog.setVisible(true);

                return dialog;
            }
        });
    }

    private void deleteNumbers() {
        LOG.entering("deleteNumbers", new Object[0]);
        int[] selectedRows = dialog.getSelectedRows();

        // With no selection, the user gets an informational message instead of a confirmation
        // prompt.
        if (selectedRows.length == 0) {
            Five9OptionPane.showMessageDialog(dialog, MessageConstants.MSG_NOTHING_TO_DELETE);
            return;
        }

        if ((Five9OptionPane.showConfirmDialog(dialog,
                com.syratec.constants.client.MessageConstants.MSG_DELETE_SELECTED_ROW,
                UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)) {
            return;
        }

        // Rows are sorted and then removed from highest to lowest so each removal leaves the lower
        // indices unchanged; for rows {1, 3}, removing 1 first would make the second removal hit
        // the old row 4.
        Arrays.sort(selectedRows);

        for (int i = selectedRows.length - 1; i >= 0; i--) {
            // The index is a primitive int, so this is List.remove(int), which removes by position
            // and not by matching value.
            values.remove(selectedRows[i]);
        }

        valuesChanged();
    }

    private void shuffleNumbers() {
        LOG.entering("shuffleNumbers", new Object[0]);

        if ((Five9OptionPane.showConfirmDialog(dialog,
                MessageConstants.MSG_READY_SHUFFLE_LIST,
                UIConstants.TITLE_CONFIRM,
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)) {
            return;
        }
        LOG.trace("going to shuffle numbers");
        // Reorders the working list in place; the table picks up the new order through
        // valuesChanged.
        Collections.shuffle(values);
        LOG.trace("shuffle has been completed");

        valuesChanged();
    }

    /**
     * Single point where list changes reach the table; the null check skips the update while the
     * final dialog field is not yet assigned.
     */
    private void valuesChanged() {
        LOG.entering("valuesChanged", new Object[0]);

        if (dialog != null) {
            dialog.updateValues(values);
        }
    }

    /**
     * Runs only at construction and on selection changes, so Shuffle's state reflects the record
     * count at those moments. Delete needs at least one selected row, Edit exactly one, and
     * Shuffle more than one record.
     */
    private void updateActions() {
        enableAction(actionsController.getAction(UIConstants.BUTTON_DELETE), dialog.getSelectedRowCount() > 0);
        enableAction(actionsController.getAction(UIConstants.BUTTON_EDIT), dialog.getSelectedRowCount() == 1);
        enableAction(actionsController.getAction(UIConstants.BUTTON_SHUFFLE), values.size() > 1);
    }

    /**
     * A missing action, such as Shuffle when that option is off, is silently ignored.
     */
    private static void enableAction(Action action, boolean enabled) {
        if (action != null) {
            action.setEnabled(enabled);
        }
    }
}
