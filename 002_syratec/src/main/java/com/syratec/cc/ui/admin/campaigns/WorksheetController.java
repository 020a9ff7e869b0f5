/*
 * Backs the worksheet tab of a campaign editor: a reorderable table of worksheet questions and
 * info items, read from and written back to the campaign held by a shared CampaignHolder. Edits go
 * to the campaign value first; WorksheetTableDataSource.update() then refreshes the table, and
 * onCampaignUpdate restores the selection by question name whenever the holder reports a change.
 * Add, edit, remove and move come from the base table controller, and export, import and test are
 * added as actions here. Import reads an XML worksheet and, if that fails, falls back to a
 * restricted Java deserialization of a question list. It then renames clashing questions and drops
 * phone questions whose numbers do not validate.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.cav.ObsoleteCav;
import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.datatype.common.validator.PhoneValidator;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.FieldViewType;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDQuestionValue;
import com.syratec.cc.interfaces.PDQuestionValue74;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.Worksheet;
import com.syratec.cc.interfaces.WorksheetUtils;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.WorksheetWizard;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.utils.WorksheetConverter;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.GenericConstants;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ui.Five9FileChooser;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseTable;
import com.syratec.util.FileUtils;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JFileChooser;

/**
 * Makes and keeps up-to-date worksheet tab.
 *
 */
class WorksheetController extends OrderableTablePanelController implements
        CampaignPanelController {

    private static final Logger       LOG = new Logger(WorksheetController.class);

    /**
     * Shared holder of the campaign being edited; every change in this controller is applied
     * through its campaign value, and it notifies this controller through onCampaignUpdate.
     */
    private final CampaignHolder          campaignHolder;
    private final WorksheetTableDataSource tableDataSource;
    private final WorksheetTableDataModel  tableDataModel;
    /**
     * Passed to every question dialog and the test wizard, and its number format is used to check
     * phone numbers on import.
     */
    private final TypeSettings             typeSettings;

    /**
     * The data source must exist before the model that wraps it. The controller registers itself
     * with the holder here and unregisters in the window listener from getWindowListener, so that
     * listener has to be attached to the owning window.
     */
    WorksheetController(CampaignHolder campaignHolder, TypeSettings typeSettings) {
        super(new BaseTable(), UIConstants.LABEL_QUESTION_FOR_AGENT_FILL);
        LOG.entering("<init>", new Object[] {campaignHolder});

        this.campaignHolder = campaignHolder;
        this.tableDataSource = new WorksheetTableDataSource(campaignHolder);
        getTable().setRowHeight(20);
        this.tableDataModel = new WorksheetTableDataModel(this.tableDataSource, getTable());
        this.typeSettings = typeSettings;
        getPanel().setPreferredSize(new Dimension(128, 128));
        campaignHolder.addListener(this);
    }

    @Override
    public WindowListener getWindowListener() {
        // Removing the listener on close stops the holder from calling onCampaignUpdate on a table
        // whose window is gone.
        return new WindowAdapter() {

            @Override
            public void windowClosed(WindowEvent e) {
                campaignHolder.removeListener(WorksheetController.this);
            }
        };
    }

    private PDCampaignValue getCampaignValue() {
        return campaignHolder.getCampaignValue();
    }

    protected String getAddButtonCaption() {
        return Strings.ACTION_ADD_QUESTION;
    }

    /**
     * Adds a second add action for info items (no data type) beside the base add-question action.
     */
    @Override
    public void createAddAction() {
        super.createAddAction();
        new UIController.UIControllerAction(this, "cmdAddInfo", Strings.ACTION_ADD_INFO) {

            public void actionPerformed(ActionEvent e) {
                // The target row is just after the selection, or the end of the table when nothing
                // is selected; with 5 rows and row 2 selected it is 3.
                int row = -1;
                int selectedRow = getTable().getSelectedRow();
                if (selectedRow >= 0) {
                    row = selectedRow + 1;
                } else {
                    row = getTable().getRowCount();
                }
                row = addInfo(row);
                if (row != -1) {
                    selectRows(new int[] {row});
                }
            }
        };
    }

    /**
     * Registers export, import and test actions on top of the base table actions; the command
     * names are the keys the base controller uses to find them.
     */
    @Override
    protected void createActions() {
        LOG.entering("createActions", new Object[0]);
        super.createActions();

        new UIController.UIControllerAction(this, "cmdExport", UIConstants.BUTTON_EXPORT) {

            public void actionPerformed(ActionEvent e) {
                exportWorksheet();
            }
        };

        new UIController.UIControllerAction(this, "cmdImport", UIConstants.BUTTON_IMPORT) {

            public void actionPerformed(ActionEvent e) {
                importWorksheet();
            }
        };
        
        new UIController.UIControllerAction(this, "cmdTest", com.syratec.cc.ui.i18n.common.Strings.TEXT_TEST) {

            public void actionPerformed(ActionEvent e) {
                testWorksheet();
            }
        };
    }

    /**
     * Remembers the selected question before the refresh, since refreshing rebuilds the rows and
     * their order may change.
     */
    public void onCampaignUpdate() {
        LOG.entering("onCampaignUpdate", new Object[0]);
        // save selected question and row
        PDQuestionValue selected = null;
        int row = getTable().getSelectedRow();
        if (row != -1) {
            selected = tableDataModel.getValueAt(row, 0);
        }

        // Reloads the rows from the campaign, so row indexes taken before this line may no longer
        // match.
        tableDataSource.update();

        // Now scan for the previous selection
        if (selected == null) {
            if (tableDataModel.getRowCount() != 0) {
                getTable().getSelectionModel().setSelectionInterval(0, 0);
            }
        } else {
            // Matches by name rather than by object, as the refreshed rows may be new instances;
            // if the name is gone, no row is left selected.
            for (int i = 0; i < tableDataModel.getRowCount(); ++i) {
                if (tableDataModel.getValueAt(i, 0).getName().equals(selected.getName())) {
                    getTable().getSelectionModel().setSelectionInterval(i, i);
                    // EXIT POINt
                    return;
                }
            }
        }
    }

    /**
     * Saving only checks the worksheet; the questions are already in the campaign value because
     * each edit writes them there.
     */
    public boolean save() {
        LOG.entering("save", new Object[0]);
        return verify();
    }

    /**
     * Passes when the worksheet is empty or at least one item allows finishing; otherwise it warns
     * the user and returns false, which also cancels save and test.
     */
    private boolean verify() {
        List<PDQuestionValue> list = tableDataSource.getValues();
        if (list.isEmpty()) {
            return true;
        }
        for (PDQuestionValue value : list) {
            if (WorksheetUtils.isFinishAllowed(value)) {
                return true;
            }
        }
        Five9OptionPane.showWarningDialog(getDialog(), Messages.ERR_AT_LEAST_ONE_QUEST_MUST_BE_FINISHED);
        return false;
    }
    
    /**
     * Runs the worksheet in a wizard so the user can try it. It needs at least one item and must
     * pass the same finish check as save.
     */
    private void testWorksheet() {
        LOG.entering("testWorksheet", new Object[0]);

        List<PDQuestionValue> list = tableDataSource.getValues();
        if (list.isEmpty()) {
            Five9OptionPane.showWarningDialog(getDialog(), MessageConstants.MSG_NO_QUESTION_IN_WORKSHEET);
            return;
        }
        
        if(!verify())
            return;

        WorksheetWizard wizard = new WorksheetWizard(getDialog(), getCampaignValue().getName(),
                WorksheetWizard.CancelOption.CLOSE, list, null, null, typeSettings);

        wizard.start();
    }

    /**
     * Iterates from the last selected row back to the first, so a block moves without swapping
     * over itself; rows {2,3} swap (3,4) and then (2,3), which moves the block to 3 and 4. The
     * base class is expected to keep the last row from being passed.
     */
    protected void down(int[] rows) {
        LOG.entering("down", new Object[0]);

        List<PDQuestionValue> list = tableDataSource.getValues();
        for (int i = rows.length - 1; i >= 0; --i) {
            Collections.swap(list, rows[i], rows[i] + 1);
        }

        renumerateQuestions(list);
    }

    /**
     * Iterates from the first selected row forward; rows {2,3} swap (1,2) and then (2,3), moving
     * the block to 1 and 2.
     */
    protected void up(int[] rows) {
        LOG.entering("up", new Object[0]);

        List<PDQuestionValue> list = tableDataSource.getValues();
        for (int row : rows) {
            Collections.swap(list, row - 1, row);
        }

        renumerateQuestions(list);

    }

    /**
     * Gives the items consecutive indexes from 1 in list order and writes each back to the
     * campaign, so the table order after update() matches the list. For example, removing the
     * second of three items leaves idx 1 and 2.
     */
    private void renumerateQuestions(List<PDQuestionValue> list) {
        int idx = 1;
        for (PDQuestionValue value : list) {
            value.setIdx(idx++);
            getCampaignValue().updatePDQuestion(value);
        }

        tableDataSource.update();
    }

    /**
     * A null data type marks an info item, so it opens the info dialog; other items open the
     * question dialog. The dialog changes the campaign directly.
     */
    protected int edit(int row) {
        LOG.entering("edit", new Object[] {row});

        PDQuestionValue question = tableDataSource.getValues().get(row);

        Dialog dialog;
        if (question.getDataType() != null) {
            dialog = QuestionDialog.createWorksheetQuestionDialog(getDialog(), getCampaignValue(), question,
                    QuestionDialog.Mode.EDIT, typeSettings);
        } else {
            dialog = QuestionDialog.createWorksheetInfoDialog(getDialog(), getCampaignValue(), question,
                    QuestionDialog.Mode.EDIT, typeSettings);
        }
        dialog.setVisible(true);
        // row selection should be restored separately, in onCampaignUpdate
        return row;
    }

    /**
     * Builds a default question, a finishable multi-line string with no restrictions, and hands it
     * to the question dialog in NEW mode. Whether it is kept depends on that dialog.
     */
    protected int add(int row) {
        LOG.entering("add", new Object[] {row});

        PDQuestionValue question = new PDQuestionValue();

        WorksheetUtils.setFinishAllowed(question, true);
        question.setName(Strings.TEXT_NEW_WORKSHEET_QUESTION);
        // New items are always appended after the last one, whatever row is passed; the id is -1,
        // the same value imported items get.
        question.setIdx(tableDataSource.getValues().size() + 1);
        question.setId(new Long(-1L));
        
        question.setDataType(CRMFieldDataType.STRING);
        question.setViewType(FieldViewType.MULTI_LINE);
        // Sets an empty list so the dialog starts from a non-null restriction set.
        question.getFieldRestrictions().set(new ArrayList<CRMFieldRestrictionValue>());
        
        QuestionDialog qd = QuestionDialog.createWorksheetQuestionDialog(getDialog(), getCampaignValue(), question,
                QuestionDialog.Mode.NEW, typeSettings);
        qd.setVisible(true);
        // Refreshes after the modal dialog closes, whether it was confirmed or cancelled.
        tableDataSource.update();

        // Returning -1 tells the caller there is no row to select.
        return -1;
    }

    /**
     * Same as add, but it creates an info item: a null data type and view type are what edit and
     * the table use to tell it apart from a question.
     */
    protected int addInfo(int row) {
        LOG.entering("addInfo", new Object[] {row});

        PDQuestionValue question = new PDQuestionValue();

        WorksheetUtils.setFinishAllowed(question, true);
        question.setName(Strings.TEXT_NEW_WORKSHEET_QUESTION);
        question.setIdx(tableDataSource.getValues().size() + 1);
        question.setId(new Long(-1L));
        question.setDataType(null);
        question.setViewType(null);

        QuestionDialog qd = QuestionDialog.createWorksheetInfoDialog(getDialog(), getCampaignValue(), question,
                QuestionDialog.Mode.NEW, typeSettings);
        qd.setVisible(true);
        tableDataSource.update();

        return -1;
    }

    /**
     * Only the first selected row is logged; all selected rows are removed.
     */
    protected void remove(int[] rows) {
        LOG.entering("remove", new Object[] {rows[0]});
        // row selection should be restored separately, in onCampaignUpdate
        removeQuestions(rows);
    }

    /**
     * Collects the objects before removing anything, because removing by index would shift the
     * later indexes. Selecting rows 1 and 3 of 4 removes the second and fourth items, not the
     * second and the one after it.
     */
    private void removeQuestions(int[] selected) {
        LOG.entering("removeQuestions", new Object[] {selected});
        ArrayList<PDQuestionValue> toRemove = new ArrayList<PDQuestionValue>();
        List<PDQuestionValue> list = tableDataSource.getValues();
        for (int i : selected) {
            toRemove.add(list.get(i));
        }
        for (PDQuestionValue question : toRemove) {
            getCampaignValue().removePDQuestion(question);
        }
        // Removes the items from the local copy too, so the renumbering that follows covers only
        // the remaining items.
        list.removeAll(toRemove);
        renumerateQuestions(list);
    }

    /**
     * Writes all items to a user-chosen file as the worksheet's XML, adding the extension if it is
     * missing.
     */
    private void exportWorksheet() {
        LOG.entering("exportWorksheet", new Object[0]);

        // An empty worksheet is refused with a warning instead of writing an empty file.
        if (tableDataSource.getValues().isEmpty()) {
            Five9OptionPane.showWarningDialog(getPanel(), Messages.WARN_NO_QUESTIONS_IN_WORKSHEET_TO_EXPORT, true);
            return;
        }

        JFileChooser fileChooser = new Five9FileChooser();
        
        fileChooser.setFileFilter(new WorksheetFileFilter());
        fileChooser.setDialogTitle(MessageConstants.MSG_SELECT_FILE_TO_EXPORT);
        int rc = fileChooser.showSaveDialog(getPanel());

        if (rc == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            if (file == null) {
                return;
            }
            try {
                String outputFile = file.toString();
                
                // The extension check ignores case, so a name already ending in that extension in
                // any case is kept as typed.
                if (!outputFile.toLowerCase().endsWith(GenericConstants.CON_DOT_WORKSHEET)) {
                    outputFile+=GenericConstants.CON_DOT_WORKSHEET;
                }
                
                // Export and import both use the platform default charset, so a file keeps
                // non-ASCII text only when both machines share that charset.
                Worksheet worksheet = new Worksheet(tableDataSource.getValues());
                // writing data to the new file
                FileUtils.createFile(outputFile, worksheet.marshall().getBytes(Charset.defaultCharset()));
                // show message to the user
                Five9OptionPane.showMessageDialog(getPanel(), MessageFormat.format(MessageConstants.MSG_WROTE_WORKSHEET_TO, outputFile));
            } catch (Exception e) {
                Utils.displayError(getPanel(), MessageConstants.MSG_EXPORT_WORKSHEET, e, false);
                LOG.error("", e);
            }
        }
    }

    /**
     * Returns true for any non-phone item. For phone items, each SET or MULTISET entry value is
     * validated; the default value is validated only when there is no set restriction. The first
     * invalid number logs a warning and returns false.
     */
    private static boolean checkPhoneNumbers(PDQuestionValue question, PhoneUtils.NumberFormat nf) {
        if (question.getDataType() != CRMFieldDataType.PHONE) {
            return true;
        }
        PhoneValidator validator = new PhoneValidator(nf);
        List<CRMFieldRestrictionValue> restrictions = new ArrayList<CRMFieldRestrictionValue>(question
                .getFieldRestrictions().getValues());
        // This first pass is needed because the default-value rule depends on whether any set
        // restriction exists anywhere in the list, not only before it.
        boolean isSetOrMultiset = false;
        for (CRMFieldRestrictionValue restriction : restrictions) {
            if (restriction.getRestrictionType() == CRMFieldRestrictionType.SET
                    || restriction.getRestrictionType() == CRMFieldRestrictionType.MULTISET) {
                isSetOrMultiset = true;
                break;
            }
        }
        
        try {            
            for (CRMFieldRestrictionValue restriction : restrictions) {
                if (restriction.getRestrictionType() == CRMFieldRestrictionType.SET
                        || restriction.getRestrictionType() == CRMFieldRestrictionType.MULTISET) {                    
                    SetItem item = SetItem.createFromDB(restriction.getValue());
                    validator.validate(item.getValue());
                    continue;
                } else
                    if (restriction.getRestrictionType() == CRMFieldRestrictionType.DEFAULT_VALUE && !isSetOrMultiset) {
                        validator.validate(restriction.getValue());
                    }
            }
        } catch (ValidateException e1) {
            LOG.warn("checkPhoneNumbers: Incorrect phone number: ", e1);
            return false;
        }
        return true;
    }

    /**
     * Lets the user choose a file and appends its items to the current worksheet. Any error during
     * reading or merging is logged and shown, and the import stops there.
     */
    @SuppressWarnings("unchecked")
    private void importWorksheet() {
        LOG.entering("importWorksheet", new Object[0]);

        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new WorksheetFileFilter());
        fileChooser.setDialogTitle(UIConstants.TITLE_SELECT_WORKSHEET_TO_IMPORT);

        int rc = fileChooser.showOpenDialog(getPanel());

        if (rc == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            // A missing file silently cancels the import.
            if (file == null || !file.exists()) {
                return;
            }
            try {
                List<PDQuestionValue> toImport = new ArrayList<PDQuestionValue>();

                // The XML worksheet format is tried first; any failure, including errors, falls
                // through to the serialized-list reader below.
                try {
                    String xml = new String(FileUtils.loadFile(file), Charset.defaultCharset());
                    Worksheet worksheet = new Worksheet();
                    worksheet.unmarshall(xml);
                    toImport = new ArrayList<PDQuestionValue> (worksheet.getQuestions());
                } catch (Throwable t) {
                    LOG.warn("Cannot import worksheet. Trying old format...", t);
                    ObjectInputStream ois = null;
                    try {
                        // Reads a serialized List through the restricted stream below.
                        // PDQuestionValue74 entries are rebuilt as PDQuestionValue with the two
                        // constructor fields after the type set to null, and any other object is
                        // logged and skipped.
                        ois = new DecompressibleInputStream(new FileInputStream(file));
                                                
                        List<Object> toDeserialize = (List<Object>) ois.readObject();
                        ListIterator<Object> toDeserializeIterator = toDeserialize.listIterator();
                        while (toDeserializeIterator.hasNext()) {
                            Object o = toDeserializeIterator.next();
                            if (o instanceof PDQuestionValue74){
                                PDQuestionValue74 q = (PDQuestionValue74)o;
                                toImport.add(new PDQuestionValue(q.getId(), q.getName(), q.getIdx(), q.getType(), null, null, q.getDescription(), q.getOptions(), q.getAnswerCriteria()));
                            } else if (o instanceof PDQuestionValue) {
                                toImport.add((PDQuestionValue) o);
                            } else {
                                LOG.warn("Question was skipped: " + o);
                            }
                        }
                    } finally {
                        if (ois != null) {
                            ois.close();
                        }
                    }
                }
                
                // Both read paths feed the same steps from here: conversion, then sorting by the
                // data source comparator, so the items keep their stored order before they are
                // appended.
                WorksheetConverter.convertWorksheetToLatestVersion(toImport);
                Collections.sort(toImport, WorksheetTableDataSource.COMPARATOR);

                for (PDQuestionValue question : toImport) {
                    // Rewrites obsolete substitution markers in each description before the items
                    // enter the campaign.
                    question.setDescription(ObsoleteCav.replaceObsoleteSubstitutions(question.getDescription()));
                }
                
                // Records the current names and, for names of the form base, separator, number,
                // the highest suffix seen per base. Integer.valueOf throws on a non-numeric
                // suffix, which aborts the import through the outer catch.
                Collection<String> questionNames = new ArrayList<String>();
                HashMap<String, Integer> dupMap = new HashMap<String, Integer>();
                List<PDQuestionValue> list = tableDataSource.getValues();
                for (PDQuestionValue question : list) {
                    String name = question.getName();
                    questionNames.add(name);

                    String[] strings = name.split(GenericConstants.CON_DUP);
                    if (strings.length == 2) {
                        dupMap.put(strings[0], Integer.valueOf(strings[1]));
                    }
                }
                
                boolean wereIncorrectQuestions = false;
                for (PDQuestionValue question : toImport) {
                    // Every imported item is treated as new, with id -1 and its index reassigned
                    // later by renumbering.
                    question.setId(-1L);
                    String name = question.getName();

                    String[] strings = name.split(GenericConstants.CON_DUP);

                    // A clashing name is renamed to its base plus the next number for that base.
                    // If the existing names are "Q" and "Q" with suffix 2, an imported "Q" becomes
                    // "Q" with suffix 3, and the map then holds 3 for later imports.
                    if (questionNames.contains(strings[0])) {
                        Integer iVal = dupMap.get(strings[0]);
                        if (iVal == null) {
                            iVal = new Integer(0);
                        }
                        dupMap.put(strings[0], ++iVal);

                        question.setName(strings[0] + GenericConstants.CON_DUP + iVal);
                    }
                    
                    // Copies the restrictions, clears the collection's diff and empties it, then
                    // adds each one back, so the collection holds the same entries but registered
                    // through add.
                    List<CRMFieldRestrictionValue> restrictions = new ArrayList<CRMFieldRestrictionValue>(question
                            .getFieldRestrictions().getValues());
                    question.getFieldRestrictions().clearDiff();
                    question.getFieldRestrictions().set(Collections.<CRMFieldRestrictionValue>emptySet());
                    for(CRMFieldRestrictionValue restriction : restrictions) {
                        question.getFieldRestrictions().add(restriction);
                    }
                    
                    // Only items that pass the phone check go into the campaign and the list; the
                    // rest are dropped and reported once below.
                    if (checkPhoneNumbers(question, typeSettings.getNumberFormat())) {
                        getCampaignValue().addPDQuestion(question);
                        list.add(question);
                    } else {
                        wereIncorrectQuestions = true;
                    }
                }
                // Appended items get indexes after the existing ones, and the table refreshes.
                renumerateQuestions(list);
                
                // The message reports that some items were not imported; the accepted items are
                // already in the campaign.
                if (wereIncorrectQuestions) {
                    UIUtils.showErrorMessage(getPanel(),
                            Messages.WARN_SOME_QUESTIONS_IN_WORKSHEET_HAVE_INVALID_PHONE_NUMBERS,
                            new Object[] {true});
                }                

            } catch (Throwable e) {
                // Catches Throwable so that failures in reading, conversion or merging all end in
                // an error dialog instead of escaping the action.
                LOG.error("", e);
                Utils.displayError(getPanel(), MessageConstants.MSG_IMPORT_WORKSHEET, e, false);
            }
        }
    }

    /**
     * The cast assumes the panel sits in a Dialog; a panel hosted in a frame would throw
     * ClassCastException.
     */
    private Dialog getDialog() {
        // should not be null here
        return (Dialog) UIUtils.getWindowForComponent(getPanel());
    }
    
    /**
     * Input stream which disabled serialVersionUID check during object deserialization.
     */ 
    private static class DecompressibleInputStream extends ObjectInputStream {
        
        /**
         * Deserializing stream used by the import fallback. It accepts only classes whose names
         * start with "java." or the application's own package prefix, and when a stream class
         * version differs from the local one it reads with the local class descriptor.
         */
        private static final Logger LOG = new Logger(DecompressibleInputStream.class);
        
        public DecompressibleInputStream(InputStream in) throws IOException {
            super(in);
        }
        
        /**
         * Array names are reduced to their element type first. "[[I" strips to "I", a
         * single-letter primitive, and is accepted. "[Ljava.lang.String;" becomes
         * "java.lang.String", which is accepted. Array descriptors that are neither form are
         * rejected.
         */
        private static boolean isAcceptedClassName(String name) {
            String n = name;
            if (n.startsWith("[")) {
                while (n.startsWith("[")) {
                    n = n.substring(1);
                }
                if (n.length() == 1) {
                    return true;
                }
                if (n.startsWith("L") && n.endsWith(";")) {
                    n = n.substring(1, n.length() - 1);
                } else {
                    return false;
                }
            }
            // Names outside the two prefixes make all three overrides throw InvalidClassException,
            // which ends the import with an error.
            return n.startsWith("java.") || n.startsWith("com.syratec.");
        }
        
        /**
         * Checks each class name again before it is loaded, as well as when its descriptor is
         * read.
         */
        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            if (!isAcceptedClassName(desc.getName())) {
                throw new InvalidClassException(desc.getName(), "Unexpected class in worksheet file");
            }
            return super.resolveClass(desc);
        }
        
        /**
         * Every interface of a dynamic proxy must pass the same name check before the proxy class
         * is built.
         */
        @Override
        protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
            for (String name : interfaces) {
                if (!isAcceptedClassName(name)) {
                    throw new InvalidClassException(name, "Unexpected class in worksheet file");
                }
            }
            return super.resolveProxyClass(interfaces);
        }
        
        /**
         * Runs for each class descriptor in the stream, before any object of that class is built,
         * so the name check comes first.
         */
        @Override
        protected ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
            ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();
            if (!isAcceptedClassName(resultClassDescriptor.getName())) {
                throw new InvalidClassException(resultClassDescriptor.getName(), "Unexpected class in worksheet file");
            }
            // Class.forName loads and initializes the named class and throws
            // ClassNotFoundException if it is absent, which ends the import.
            Class<?> localClass = Class.forName(resultClassDescriptor.getName()); // the class in the local JVM that this descriptor represents.
            if (localClass == null) {
                LOG.warn("No local class for " + resultClassDescriptor.getName());
                return resultClassDescriptor;
            }
            // When the serialVersionUID values differ, the stream's descriptor is replaced so that
            // reading goes on with the local layout instead of failing.
            ObjectStreamClass localClassDescriptor = ObjectStreamClass.lookup(localClass);
            if (localClassDescriptor != null) {
                final long localSUID = localClassDescriptor.getSerialVersionUID();
                final long streamSUID = resultClassDescriptor.getSerialVersionUID();
                if (streamSUID != localSUID) {
                    StringBuffer s = new StringBuffer("Overriding serialized class version mismatch: ");
                    s.append(localClass.getName());
                    s.append(": local serialVersionUID = ").append(localSUID);
                    s.append(", stream serialVersionUID = ").append(streamSUID).append(".");
                    Exception e = new InvalidClassException(s.toString());
                    LOG.warn("Potentially fatal deserialization operation.");
                    LOG.debug("", e);
                    // use local class descriptor for deserialization if it's possible
                    if (resultClassDescriptor.getName().equals(PDQuestionValue.class.getName())){
                        // streams of the older question format are read as PDQuestionValue74
                        if (streamSUID != 2112337191778021980L) {
                            // For PDQuestionValue streams whose serialVersionUID is not the listed
                            // value, the PDQuestionValue74 layout is used instead, so those
                            // objects come out as PDQuestionValue74 and are converted in
                            // importWorksheet.
                            localClassDescriptor = ObjectStreamClass.lookup(PDQuestionValue74.class);
                        }
                    }
                    // The stream's own descriptor is kept when the versions already match or no
                    // local descriptor is found.
                    resultClassDescriptor = localClassDescriptor;
                }
            }
            return resultClassDescriptor;
        }
    }
}
