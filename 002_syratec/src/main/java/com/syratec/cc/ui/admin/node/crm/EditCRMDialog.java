/*
 * Dialog for adding or editing one CRM contact record, with a single General tab that holds a
 * header and a scrolling list of field editors. The Callback supplies the record, builds the
 * CRMFieldDescriptors and performs the save; the dialog keeps the descriptors by field name in
 * editors. beforeApply pushes each editor into the record and validates it: the record must be
 * non-empty, its phone numbers valid, and it must have a number when one is required. doApply
 * hands the dialog to callback.save. update() and setReadOnly work on the same editors map.
 */
package com.syratec.cc.ui.admin.node.crm;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.ScrollablePanel;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import org.apache.log4j.Level;

public final class EditCRMDialog extends ItemDialog {
    private static final Logger LOG = new Logger(EditCRMDialog.class);
    
    private final Callback callback;
    private final Mode mode;
    
    /**
     * Keyed by field name: a second descriptor with the same name replaces the first here, though
     * both stay on the panel.
     */
    private final Map<String, CRMFieldDescriptor> editors = new HashMap<String, CRMFieldDescriptor>();
    
    @VisibleForTesting
    JLabel lblHeader;
    
    public EditCRMDialog(Callback callback, Mode mode, CCAdministrator administrator) {
        // The dialog's item identity is the record id paired with the callback's object name.
        super(NamedIdObject.Factory.create(callback.getCRMRecord().getRecordID(), callback.getEditedObjectName()),
                administrator);
        LOG.entering("<init>", new Object[] {callback, mode});
        // Both fields are assigned before init(); createGeneralPanel and getHeaderTitle read them.
        this.callback = callback;
        this.mode = mode;
        init();
        setPreferredSize(new Dimension(480, 640));
        setMinimumSize(new Dimension(320, 480));
        setSize(getPreferredSize());
        setLocationRelativeTo(getParent());
        new WindowPersistence(this, EditCRMDialog.class);
    }
    
    public void update() {
        LOG.entering("update");
        // Reloads every editor from the record and recomputes the header, whose EDIT text depends
        // on the number and name fields.
        for (CRMFieldDescriptor crmFieldDescriptor : editors.values()) {
            crmFieldDescriptor.updateEditor();
        }
        lblHeader.setText(getHeaderTitle());
    }

    public void setSavingState(boolean isSaving) {
        LOG.entering("setSavingState", new Object[] {isSaving});
        // Turns the whole component tree off during a save and back on when called with false.
        UIUtils.enableWithChildren(this, !isSaving);
    }
    
    public void setReadOnly(boolean readOnly) {
        LOG.entering("setReadOnly", new Object[] {readOnly});
        // Only the field editors change; other controls keep their state.
        for (CRMFieldDescriptor c : editors.values()) {
            c.getEditor().setEnabled(!readOnly);
        }
    }
    
    CRMRecordValue getCRMRecordValue() {
        return callback.getCRMRecord();
    }

    @Override
    protected JTabbedPane createTabbedPane() {
        LOG.entering("createTabbedPane");
        
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.add(UIConstants.TABPANE_GENERAL, createGeneralPanel());
        
        return tabbedPane;
    }

    private Component createGeneralPanel() {
        LOG.entering("createGeneralPanel");
        final GridBagLayout gridBag = new GridBagLayout();
        final GridBagConstraints c = new GridBagConstraints();
        final JPanel generalPanel = new JPanel(gridBag);

        final ImageIcon icon = CCImageCache.getSingleton().getIcon(
                mode == Mode.EDIT ? "resources/images/nodes/ContactRecord/48.png"
                        : "resources/images/nodes/ContactRecord/48_add.png");
        lblHeader = new JLabel(getHeaderTitle());

        createGeneralHeader(c, generalPanel, icon, lblHeader);
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        addSeparator(gridBag, c, generalPanel);
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1.0;
        c.weightx = 1.0;
        generalPanel.add(createFieldsPanel(), c);

        return generalPanel;
    }


    private Component createFieldsPanel() {
        LOG.entering("createFieldsPanel");
        final Collection<CRMFieldDescriptor> crmFieldDescriptors =
                callback.createCRMFieldDescriptors(this, getCCAdministrator().getDomainTypeSettings());

        // ScrollablePanel is given the descriptor count; rows are added in the order the callback
        // returns them.
        JPanel panel = new ScrollablePanel(crmFieldDescriptors.size());
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        for (CRMFieldDescriptor crmFieldDescriptor : crmFieldDescriptors) {
            addFieldEditor(panel, c, crmFieldDescriptor);
        }
        // A trailing empty label with weighty 1 takes the spare height so the field rows stay at
        // the top.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1;
        panel.add(new JLabel(), c);

        // Horizontal scrolling is off so editors stretch to the dialog width; vertical scrolling
        // appears only when the rows overflow.
        JScrollPane scrollPane = new JScrollPane(panel,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        return scrollPane;
    }
    
    private void addFieldEditor(JPanel panel, GridBagConstraints c, CRMFieldDescriptor fieldDescriptor) {
        LOG.entering(Level.TRACE, "addFieldEditor", new Object[] {panel, c, fieldDescriptor});
        // Each field makes one row: a right-aligned name label in one cell, then its editor taking
        // the rest of the row and the spare width. The constraints are reset on every call because
        // the caller reuses one object for all rows.
        c.weightx = 0.0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new JLabel(fieldDescriptor.getFieldName(), SwingConstants.RIGHT), c);
        
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(fieldDescriptor.getEditor(), c);
        
        editors.put(fieldDescriptor.getFieldName(), fieldDescriptor);
    }
    
    private String getHeaderTitle() {
        // ADD gives a fixed title. EDIT titles use the first stored number, formatted with the
        // administrator's phone number format, plus whatever names exist. For example, first_name
        // "Ann" with no last_name uses the one-name format with the number and "Ann"; with neither
        // name the title is just the number.
        switch (mode) {
        case ADD:
            return Strings.TEXT_ADD_NEW_CONTACT;
        case EDIT:
            final CRMRecordValue crmRecord = callback.getCRMRecord();
            final String number =
                    PhoneUtils.e164ToLocalizedTry(getFirstNotNullNumber(crmRecord), getCCAdministrator().getPersonalInfo().getPhoneNumberFormat());
            final String firstName = crmRecord.getField("first_name");
            final String lastName = crmRecord.getField("last_name");
            if (firstName == null && lastName == null) {
                return number;
            } else if (firstName != null && lastName != null) {
                return MessageFormat.format(com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_EDIT_CONTACT_FULL_HEADER, number, firstName, lastName);
            } else {
                return MessageFormat.format(com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_EDIT_CONTACT_ONE_NAME_HEADER, number,
                        firstName != null ? firstName : lastName);
            }
        default:
            // Both Mode constants are handled above, so this branch is not reached with the
            // current enum.
            throw new IllegalArgumentException("unexpected mode value: " + mode);
        }
    }

    @Override
    protected boolean beforeApply() {
        return doSave();
    }

    @Override
    protected boolean doApply(){
        LOG.entering("doApply");
        return callback.save(this);
    }
    
    private boolean doSave() {
        LOG.entering("doSave");

        // Tracks the field being written so the warning can name the one whose updateRecord threw.
        // Iteration follows HashMap order, not display order, and fields written before a failure
        // stay in the record.
        String fieldName = null;
        try {
            for (CRMFieldDescriptor e : editors.values()) {
                fieldName = e.getFieldName();
                e.updateRecord();
            }
        } catch (Exception e) {
            Five9OptionPane.showWarningDialog(this,
                    MessageFormat.format(Messages.ERR_CRM_FIELD_INVALID, fieldName, e.getMessage()));
            return false;
        }
        if (!isRecordValid(callback.getCRMRecord())) {
            return false;
        }
        return true;
    }
    
    private boolean isRecordValid(CRMRecordValue crmRecord) {
        // A record with no attributes is rejected; blank text fields remove their keys, so a form
        // left blank can end here.
        if (crmRecord.getAttributes().isEmpty()) {
            UIUtils.showErrorMessage(this, com.syratec.cc.ui.i18n.common.Messages.ERR_EMPTY_CRM_RECORD);
            return false;
        }

        final PhoneUtils.NumberFormat nf = getCCAdministrator().getPersonalInfo().getPhoneNumberFormat();
        boolean hasNumber = false;
        // Each present number is converted from the user's format to E.164 and checked. An invalid
        // one shows an error next to that field's editor and stops the check. A valid one is
        // stored back as digits only, so numbers checked before a later failure are already
        // rewritten.
        for (String field : CRMRecordValue.NUMBER_FIELDS) {
            String number = crmRecord.getField(field);
            if (number != null) {
                number = PhoneUtils.localizedToE164(number, nf);
                if (!PhoneUtils.Dnis.isValid(number, nf)) {
                    UIUtils.showErrorMessage(this, editors.get(field).getEditor(),
                            com.syratec.cc.ui.i18n.common.Messages.WARN_PHONE_INVALID_GENERAL + "\n" +
                            (nf.isE164() ? com.syratec.cc.ui.i18n.common.Messages.TEXT_PHONE_RULE_DESCRIPTION_INT_DOMAINS :
                                MessageFormat.format(com.syratec.cc.ui.i18n.common.Messages.TEXT_PHONE_RULE_DESCRIPTION, 10, "011", 20)));
                    return false;
                }
                crmRecord.setField(field, PhoneUtils.Dnis.filterDigitsOnly(number, nf));
                hasNumber = true;
            }
        }

        // The missing-number error applies only when the callback requires a number, and it is
        // anchored at the first number field's editor.
        if (!hasNumber && callback.isNumberMandatory()) {
            UIUtils.showErrorMessage(this, editors.get(CRMRecordValue.NUMBER_FIELDS[0]).getEditor(),
                    Messages.ERR_CRM_RECORD_HAS_NO_NUMBER);
            return false;
        }
        return true;
    }
    
    private static String getFirstNotNullNumber(final CRMRecordValue crmRecord) {
        // Checks the number fields in NUMBER_FIELDS order; with none set it logs an error and
        // returns null.
        for (String numberField : CRMRecordValue.NUMBER_FIELDS) {
            String number = crmRecord.getField(numberField);
            if (number != null) {
                return number;
            }
        }
        LOG.error("CRM record has no numbers: " + crmRecord);
        return null;
    }
    
    /**
     * Supplied by the caller: the record being edited, its display name, the field descriptors,
     * the save itself, and whether a phone number is required.
     */
    public static interface Callback {
        String getEditedObjectName();
        Collection<CRMFieldDescriptor> createCRMFieldDescriptors(Component parent, TypeSettings typeSettings);
        boolean save(EditCRMDialog dialog);
        CRMRecordValue getCRMRecord();
        boolean isNumberMandatory();
    }
    
    /**
     * Chooses the header icon and title; only EDIT builds the title from the record.
     */
    public static enum Mode {
        EDIT,
        ADD
    }

}
