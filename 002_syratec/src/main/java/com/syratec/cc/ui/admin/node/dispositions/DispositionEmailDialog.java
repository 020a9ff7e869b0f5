/*
 * Edits one disposition email notification in a modal dialog, and leaves to subclasses what
 * happens once it is saved. The notification covers a fixed recipient address or a CRM field
 * holding the caller's address, the reply-to address, a from-prefix, the subject, a standard or
 * custom template and a list of attachments. Widget listeners push each edit into a
 * DispositionEmailDialogModel, and the model's change listener calls setVals to copy its whole
 * state back into the widgets. The Save and Test buttons both run model.save() first. Save then
 * hands the model's new value to emailSaved, and Test sends a trial message through the
 * administrator object.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.interfaces.PDEmailUploadedFileAttributes;
import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.cc.interfaces.PDEmailValue;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.JSortTable;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

abstract class DispositionEmailDialog extends Five9Dialog2 {
    private final static Logger LOG = new Logger(DispositionEmailDialog.class);
    /**
     * Command key for the test-notification button, registered in createActions.
     */
    private static final String CMD_TEST = "commandTest";

    private final CCAdministrator admin;
    private JTextField emailAddressField;
    private JTextField emailSubjectField;
    private JRadioButton customSubject;
    private JComboBox callersEmailAddressField;
    private JTextField replyToAddressField;
    private JTextField fromPrefix;
    private JRadioButton standardTemplate;
    private JRadioButton customTemplate;
    private JTextField customTemplateField;
    private JCheckBox customerDetails;
    private JCheckBox callDetails;
    private JCheckBox callComments;
    private JCheckBox worksheet;
    private JTable attachmentTable;
    private javax.swing.JPanel includePanel;
    private javax.swing.JLabel includeLabel;
    private javax.swing.JLabel selectedFileLabel;
    private final DispositionDialog dispositionDialog;
    private Action addAction;
    private Action removeAction;
    private Action selectAction;
    private final DispositionEmailDialogModel model;
    /**
     * Shared first entry of the caller's-address combo; its id of -1 is what the model receives
     * when no CRM field is chosen.
     */
    private final static CRMFieldInfoLight NONE_CRM = new CRMFieldInfoLight(Strings.TEXT_NONE, -1L);

    private JRadioButton dispoNameAsSubject;
    /**
     * Collects labels and the custom-subject radio while the section panels are built, so
     * createContentsComponent can give them all the same size once every panel exists.
     */
    private final List<JComponent> componentsToJustify = new ArrayList<JComponent>();

    /**
     * Builds the model from the given email, the disposition's name and the user's role id, then
     * builds the widgets, fills them and only then wires the listeners.
     */
    DispositionEmailDialog(DispositionDialog dispositionDialog, CCAdministrator ccAdmin, PDEmailValue email) {
        super(dispositionDialog, com.syratec.cc.ui.i18n.admin.Strings.TITLE_ADD_EDIT_EMAIL_ADDRESS);
        LOG.entering("<init>", dispositionDialog, ccAdmin, email);
        this.dispositionDialog = dispositionDialog;
        admin = ccAdmin;
        model = new DispositionEmailDialogModel(email, this, dispositionDialog.getDisposition().getName(), admin.getPersonalInfo().getRoledId());
        // Lets the model see changes to the cached uploaded files; the listener is removed on
        // windowClosed so the shared cache does not keep a reference to a closed dialog's model.
        admin.getObjectsCache().getEmailUploadedFiles().addChangeListener(model);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                admin.getObjectsCache().getEmailUploadedFiles().removeChangeListener(model);
            }
        });

        // init() must come first, because setVals and subscribe both dereference widget fields
        // that are assigned while the contents are built.
        init();
        setVals();
        // Any model change repaints the whole form through setVals, including changes coming from
        // dialogs opened here.
        model.addListener(new ModelListener() {
            public void changed() {
                setVals();
            }
        });

        // Listeners are attached after the first setVals, so filling the widgets from the model
        // does not echo each value back into the model setters.
        subscribe();
        setModal(true);
        setLocationRelativeTo(dispositionDialog);
        setResizable(false);
    }

    /**
     * Called only from the controller's save after model.save() succeeds, with the model's new
     * value.
     */
    public abstract void emailSaved(PDEmailValue email);

    /**
     * Wires every editable widget to the matching model setter; nothing is copied back to the
     * model in bulk, so a widget missing here would have its edits ignored on save.
     */
    private void subscribe() {
        emailAddressField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent evt) {
                model.setAddress(emailAddressField.getText());
            }
        });

        replyToAddressField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent evt) {
                model.setReply(replyToAddressField.getText());
            }
        });

        fromPrefix.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent evt) {
                model.setFromPrefix(fromPrefix.getText());
            }
        });

        emailSubjectField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent evt) {
                // The String overload stores the subject text; the boolean overload below sets
                // which subject mode is used.
                model.setCustomSubject(emailSubjectField.getText());
            }
        });
        callersEmailAddressField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The combo only holds CRMFieldInfoLight items, so the cast holds; choosing the
                // None entry sends -1.
                model.setCrmFieldId(((CRMFieldInfoLight)callersEmailAddressField.getSelectedItem()).getId());
            }
        });

        customerDetails.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.setIncludeCustomerDetails(customerDetails.isSelected());
            }
        });

        callDetails.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.setIncludeCallDetails(callDetails.isSelected());
            }
        });

        callComments.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.setIncludeCallComments(callComments.isSelected());
            }
        });

        worksheet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.setIncludeWorksheet(worksheet.isSelected());
            }
        });

        // Item events fire on both select and deselect, and isSelected() is read so choosing the
        // other radio in the group reports false.
        customSubject.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                model.setCustomSubject(customSubject.isSelected());
            }
        });

        // Only a SELECTED event counts as true, so the deselect event sent when the standard
        // template is chosen sets false.
        customTemplate.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                model.setCustomTemplate(e.getStateChange() == ItemEvent.SELECTED);
            }
        });

        attachmentTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skips the intermediate events of a drag selection, so the buttons are recomputed
                // once per finished selection.
                if(!e.getValueIsAdjusting()) {
                    updateAttachmentPane();
                }
            }
        });
    }

    /**
     * Copies every model value into the widgets; it runs once from the constructor and again on
     * each model change.
     */
    private void setVals() {
        LOG.entering("setVals");
        emailAddressField.setText(model.getAddress());
        Long CRMFieldId = model.getCrmFieldId();
        // A null field id leaves the combo's current selection untouched.
        if(CRMFieldId != null) {
            for (int i = 0, itemCount = callersEmailAddressField.getItemCount(); i < itemCount; i++) {
                long id = ((CRMFieldInfoLight) callersEmailAddressField.getItemAt(i)).getId();
                // The Long is unboxed for the compare; if the model holds 42 and the item at index
                // 3 has id 42, index 3 is selected and the scan stops, while no match leaves the
                // selection as it was.
                if (id == CRMFieldId){
                    callersEmailAddressField.setSelectedIndex(i);
                    break;
                }
            }
        }
        replyToAddressField.setText(model.getReply());
        fromPrefix.setText(model.getFromPrefix());
        // The two subject radios share a ButtonGroup, so selecting one clears the other.
        if (model.isCustomSubject()) {
            customSubject.setSelected(true);
        }else{
            dispoNameAsSubject.setSelected(true);
        }
        // The subject text is editable only in custom-subject mode, but its text is restored
        // either way.
        emailSubjectField.setEnabled(model.isCustomSubject());
        emailSubjectField.setText(model.getCustomSubject());
        updateTemplate();
        updateAttachmentPane();
    }

    /**
     * Syncs the template radios, the chosen template name and the include checkboxes, and enables
     * each control only for the template mode it belongs to.
     */
    private void updateTemplate() {
    	if (model.isCustomTemplate())
    		customTemplate.setSelected(true);
    	else
    		standardTemplate.setSelected(true);
    	
    	PDEmailUploadedFileValue template = model.getCustomTemplate();
    	// An empty field means no custom template has been chosen yet.
    	customTemplateField.setText(template == null ? "" : template.getName());
        
    	// The include options only apply to the standard template, so they are greyed out for a
    	// custom one while still showing the model's stored choices.
    	includeLabel.setEnabled(standardTemplate.isSelected());
    	customerDetails.setEnabled(standardTemplate.isSelected());
        callComments.setEnabled(standardTemplate.isSelected());
        callDetails.setEnabled(standardTemplate.isSelected());
        worksheet.setEnabled(standardTemplate.isSelected());

        customerDetails.setSelected(model.includeCustomerDetails());
        callDetails.setSelected(model.includeCallDetails());
        callComments.setSelected(model.includeCallComments());
        worksheet.setSelected(model.includeWorksheet());

        // Choosing a file is only possible in custom-template mode; both start disabled when the
        // panel is built and are switched on here.
        selectAction.setEnabled(customTemplate.isSelected());
        selectedFileLabel.setEnabled(customTemplate.isSelected());
    }

    /**
     * Remove needs at least one selected row; Add is disabled once the table holds MAX_ATTACHMENTS
     * rows.
     */
    private void updateAttachmentPane() {
        removeAction.setEnabled(attachmentTable.getSelectedRows().length > 0);
        addAction.setEnabled(attachmentTable.getModel().getRowCount() < PDEmailUploadedFileAttributes.MAX_ATTACHMENTS);
    }

    /**
     * Title rows fill the width of column 0 but have no weight, so extra width goes to the content
     * panels.
     */
    private GridBagConstraints createSeperatorConstraints(int gridy) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = gridy;
        c.fill = GridBagConstraints.HORIZONTAL;
        return c;
    }

    /**
     * Content rows take the horizontal weight, so they stretch with the dialog, and sit
     * left-aligned with the given indent.
     */
    private GridBagConstraints createPanelConstraints(int gridy, Insets insets) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = gridy;
        c.anchor = GridBagConstraints.WEST;
        c.insets = insets;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        return c;
    }

    /** Adds a highlighted title row followed by the content panel; returns the next free grid row. */
    private int addSection(int gridy, JPanel to, String caption, JPanel content, Insets insets) {
        // Example: called with gridy 0, the title takes row 0 and the content row 1, and 2 is
        // returned; the six sections fill rows 0 to 11.
        to.add(TitledLinePane.createHighlighted(Translator.label(caption)), createSeperatorConstraints(gridy++));
        to.add(content, createPanelConstraints(gridy++, insets));
        return gridy;
    }

    protected Component createContentsComponent() {
        // One insets object is shared by every section: a 21-pixel left indent under each title
        // and a 7-pixel gap below.
        Insets insets = new Insets(0, 21, 7, 0);
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));
        int gridy = 0; 
        gridy = addSection(gridy, panel, com.syratec.cc.ui.i18n.admin.Strings.TITLE_SEND_EMAIL_TO, createSendEmailToPanel(), insets);
        gridy = addSection(gridy, panel, com.syratec.cc.ui.i18n.admin.Strings.TITLE_REPLY_TO_ADDRESS, createReplayToPanel(), insets);
        gridy = addSection(gridy, panel, com.syratec.cc.ui.i18n.admin.Strings.TITLE_DISPLAYED_FROM_ADDRESS, createDisplayedFromPanel(), insets);
        gridy = addSection(gridy, panel, com.syratec.cc.ui.i18n.admin.Strings.TITLE_EMAIL_SUBJECT, createEmailSubjectPanel(), insets);
        gridy = addSection(gridy, panel, com.syratec.cc.ui.i18n.admin.Strings.TITLE_TEMPLATE_TO_USE, createTemplateToUsePanel(), insets);
        addSection(gridy, panel, com.syratec.cc.ui.i18n.admin.Strings.TITLE_ATTACHMENTS, createAttachmentsPane(), insets);
        // Runs last because componentsToJustify is filled as a side effect of the section builders
        // called above.
        UIUtils.justifyComponentsDimensions(componentsToJustify.toArray(new Component[componentsToJustify.size()]));
        return panel;
    }

    /**
     * Builds the recipient row (label plus address field) and a second row for choosing a CRM
     * field that holds the caller's address.
     */
    private JPanel createSendEmailToPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.FIRST_INSETS;
        JLabel emailAddressLabel = new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_EMAIL_ADDRESS));
        panel.add(emailAddressLabel, c);
        componentsToJustify.add(emailAddressLabel);
        // REMAINDER ends the first row, so the caller's-address label starts a new row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        panel.add(emailAddressField = new JTextField(), c);
        c.insets = UIConstants.SMALL_INSETS;
        // The label spans two columns so the combo, added next with width 1, sits to its right.
        c.gridwidth = 2;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_CALLERS_EMAIL_ADDRESS)), c);
        c.gridwidth = 1;
        // CRM fields whose names appear in CRMRecordValue.NUMBER_FIELDS are left out of the
        // choices.
        List<CRMFieldInfoLight> crmFields = new ArrayList<CRMFieldInfoLight>();
        List<String> numberFieldNames = Arrays.asList(CRMRecordValue.NUMBER_FIELDS);
        for(CRMFieldInfoLight info : admin.getObjectsCache().getCRMFields().getValues()) {
        	if(!numberFieldNames.contains(info.getName())) {
        		crmFields.add(info);
        	}
        }
        // Inserted at index 0 after filtering, so None is the combo's first and default entry.
        crmFields.add(0, NONE_CRM);
        panel.add(callersEmailAddressField = new JComboBox(crmFields.toArray(new CRMFieldInfoLight[crmFields.size()])), c);
        // Shows each CRM field by its name in the combo.
        UIUtils.setComboBoxDisplayStringGetter(callersEmailAddressField, new Getter<CRMFieldInfoLight, String>() {
            @Override
            public String get(CRMFieldInfoLight value) {
                return value.getName();
            }
        });
        return panel; 
    }

    /**
     * Two radios choose between the disposition name and a custom subject typed in the field
     * beside the second one.
     */
    private JPanel createEmailSubjectPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = UIConstants.FIRST_INSETS; 
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        dispoNameAsSubject = UIUtils.createRadioButtonWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.OPTION_DISPOSITION_NAME_AS_SUBJECT);
        panel.add(dispoNameAsSubject, c);
        c.gridwidth = 1;
        c.insets = UIConstants.LAST_INSETS;
        customSubject = UIUtils.createRadioButtonWithoutBorder(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.OPTION_CUSTOM_EMAIL_SUBJECT));
        panel.add(customSubject, c);
        componentsToJustify.add(customSubject);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        emailSubjectField = new JTextField();
        panel.add(emailSubjectField, c);
        // The group keeps at most one subject mode selected; setVals always selects one of the
        // two.
        ButtonGroup subjectTypeButtonGroup = new ButtonGroup();
        subjectTypeButtonGroup.add(dispoNameAsSubject);
        subjectTypeButtonGroup.add(customSubject);
        return panel;
    }

    /**
     * A single row with the reply-to label and an address field that stretches to the panel's
     * width.
     */
    private JPanel createReplayToPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = UIConstants.FIRST_INSETS;
        JLabel replyAddressLabel = new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_REPLY_ADDRESS);
        panel.add(replyAddressLabel, c);
        componentsToJustify.add(replyAddressLabel);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(replyToAddressField = new JTextField(), c);
        return panel;
    }

    /**
     * Puts a right-aligned prefix field directly before a fixed suffix label, with no gap between
     * them, so the two read as one from-address.
     */
    private JPanel createDisplayedFromPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        // Cloned because the right and left insets are changed below, which would otherwise alter
        // the shared UIConstants value for every other user.
        c.insets = (Insets)UIConstants.FIRST_INSETS.clone();
        c.weightx = 0;
        JLabel fromAddressLabel = new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_FROM_ADDRESS);
        panel.add(fromAddressLabel, c);
        componentsToJustify.add(fromAddressLabel);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets.right = 0;
        panel.add(fromPrefix = new JTextField(), c);
        fromPrefix.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel emailLabel = new JLabel(".notification@mailer.example");
        c.insets.left = 0;
        panel.add(emailLabel, c);
        componentsToJustify.add(emailLabel);
        return panel;
    }

    private JPanel createTemplateToUsePanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.FIRST_INSETS;
        // The standard template radio fills its row, and the include options follow under it on
        // their own row.
        panel.add(standardTemplate = UIUtils.createRadioButtonWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.OPTION_STANDARD_EMAIL_TEMPLATE), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 0, 7, 0);
        panel.add(createIncludePanel(), c);
        c.gridwidth = 1;
        c.insets = UIConstants.LAST_INSETS;
        c.anchor = GridBagConstraints.WEST;
        panel.add(customTemplate = UIUtils.createRadioButtonWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.OPTION_CUSTOM_EMAIL_TEMPLATE), c);
        
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(standardTemplate);
        buttonGroup.add(customTemplate);
        // Opens the template chooser; the button is enabled only when the custom-template radio is
        // selected.
        selectAction = new AbstractAction(com.syratec.cc.ui.i18n.admin.Strings.ACTION_SELECT_TEMPLATE) {
            public void actionPerformed(ActionEvent e) {
                selectTemplate();
            }
        };
        panel.add(new JButton(selectAction), c);
        
        c.insets = new Insets(2, 7, 7, 3);
        c.anchor = GridBagConstraints.EAST;
        selectedFileLabel = new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_SELECTED_FILE));
        panel.add(selectedFileLabel, c);
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(2, 3, 7, 7);
        // Extra internal width so the read-only file name field is not squeezed to nothing.
        c.ipadx = 108;
        panel.add(customTemplateField = new JTextField(), c);
        // Read-only because the name only comes from the model after a template is picked in the
        // chooser.
        customTemplateField.setEditable(false);
        selectAction.setEnabled(false);
        selectedFileLabel.setEnabled(false);
        return panel;
    }

    /**
     * With 2 rows set, GridLayout works out the columns from the component count: 6 components
     * give 3 columns. The empty Container fills the cell under the label, so both rows of
     * checkboxes line up in columns 2 and 3.
     */
    private JPanel createIncludePanel() {
        includePanel = new JPanel(new GridLayout(2, 4));
        includePanel.add(includeLabel = new JLabel(Translator.label(Strings.TEXT_INCLUDE), SwingConstants.TRAILING));
        // Adds a 7-pixel gap between the trailing-aligned label and the first checkbox, keeping
        // the label's existing border inside.
        includeLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 7), includeLabel.getBorder()));
        includePanel.add(customerDetails = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.CHECK_CUSTOMER_DETAILS));
        includePanel.add(callDetails = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.CHECK_CALL_DETAILS));
        includePanel.add(new Container());
        includePanel.add(callComments = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.CHECK_CALL_COMMENTS));
        includePanel.add(worksheet = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.CHECK_WORKSHEET));
        return includePanel;
    }

    /**
     * The table model belongs to the dialog model, so table rows change through model calls such
     * as addAttachments and removeAttachment.
     */
    private FileSizeTableModel getAttachmentTableModel() {
        return model.getAttachmentTableModel();
    }

    private JPanel createAttachmentsPane() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;        
        c.anchor = GridBagConstraints.WEST;        
        // Cloned before the left inset is zeroed, so the shared constant stays unchanged.
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        c.insets.left = 0;
        panel.add(new JLabel(com.syratec.cc.ui.i18n.admin.Strings.TEXT_SEND_FILES_5MB), c);
        c.gridy++;
        addAction = new AbstractAction(com.syratec.cc.ui.i18n.admin.Strings.ACTION_ADD_FILES) {
            public void actionPerformed(ActionEvent e) {
                addAttachment();
            }
        };
        panel.add(new JButton(addAction), c);

        // The table is sized to 150x120; the scroll pane gets a minimum of 150x127 and a preferred
        // size 7 pixels larger each way, 157x127.
        int tableHeight = 120;
        attachmentTable = new JSortTable(getAttachmentTableModel());
        attachmentTable.setColumnSelectionAllowed(false);
        attachmentTable.setRowHeight(20);
        attachmentTable.setSize(new Dimension(150, tableHeight));
        // The table model is given the table it is shown in and turns on cell hints for it.
        getAttachmentTableModel().setTable(attachmentTable);
        getAttachmentTableModel().allowCellHints(attachmentTable);

        c.gridx = 0;
        c.gridy++;
        c.anchor = GridBagConstraints.WEST;
        // Extra internal width keeps the attachment list wider than its minimum.
        c.ipadx = 170;
        c.fill = GridBagConstraints.HORIZONTAL;
        JScrollPane scrollPane = new JScrollPane(attachmentTable);
        scrollPane.setMinimumSize(new Dimension(150, tableHeight + 7));
        Dimension dimension = attachmentTable.getSize();
        dimension.height += 7;
        dimension.width += 7;
        scrollPane.setPreferredSize(dimension);
        panel.add(scrollPane, c);
        c.gridy++;
        c.ipadx = 0;
        c.fill = GridBagConstraints.NONE;
        removeAction = new AbstractAction(com.syratec.cc.ui.i18n.admin.Strings.ACTION_REMOVE_SELECTED) {
            public void actionPerformed(ActionEvent e) {
                removeAttachment();
            }
        };
        panel.add(new JButton(removeAction), c);

        return panel;
    }

    private void selectTemplate() {
        LOG.entering("selectTemplate");
        // The chooser's listener stores the first file of the selection as the custom template and
        // returns true.
        DispositionTemplateDialog dialog = new DispositionTemplateDialog(this, admin, new SelectUploadedFilesDialog.SelectUploadedFilesListener() {
            public boolean useSelected(List<PDEmailUploadedFileValue> selection) {
                model.setCustomTemplate(selection.get(0));
                return true;
            }
        });
        dialog.setVisible(true);
    }

    private void addAttachment() {
        LOG.entering("addAttachment");
        // The model's result from adding the chosen files is passed back to the chooser as the
        // listener's answer.
        DispositionAttachmentsDialog dialog =
        new DispositionAttachmentsDialog(this, admin, new SelectUploadedFilesDialog.SelectUploadedFilesListener() {
            public boolean useSelected(List<PDEmailUploadedFileValue> selection) {
                return model.addAttachments(selection);
            }
        });
        dialog.setVisible(true);
    }

    private void removeAttachment() {
        LOG.entering("removeAttachment");
        // Nothing happens with no selection or if the user does not confirm; otherwise the
        // selected row indices go to the model as they are.
        int[] rows = attachmentTable.getSelectedRows();
        if (rows.length > 0 && Five9OptionPane.showConfirmDialog(this,
            MessageConstants.MSG_REMOVE_ATTACHMENT, com.syratec.constants.client.admin.UIConstants.TITLE_CONFIRM,
            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            model.removeAttachment(rows);
        }
    }

    /**
     * Supplies the controller that creates the dialog's Test, Save and Cancel actions.
     */
    protected UIController getButtonController() {
        return new DispositionEmailDialogController();
    }

    private class DispositionEmailDialogController extends Five9DlgUIController {
        private DispositionEmailDialogController() {
            super(DispositionEmailDialog.this);
        }

        /**
         * On a ModelException the message is shown and false is returned, so the dialog stays open
         * with the user's edits; emailSaved runs only after a successful save.
         */
        protected boolean save() {
            LOG.entering("save");
            try {
                model.save();
                emailSaved(model.getNewValue());
                return true;
            } catch(ModelException e) {
                Five9OptionPane.showWarningDialog(DispositionEmailDialog.this, e.getMessage());
                return false;
            }
        }

        protected void createActions() {
            // Test sends a trial message using the current form values without closing the dialog.
            new UIControllerAction(this, CMD_TEST, com.syratec.constants.client.admin.UIConstants.BUTTON_EMAIL_NOTIF) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    testEmailNotification();
                }
            };

            new UIControllerAction(this, "CommandOK", com.syratec.constants.client.UIConstants.BUTTON_SAVE_STRING, true) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The dialog closes only when the save reports success.
                    if (doSave()) {
                        disposeDialog();
                    }
                }
            };

            // Cancel closes the dialog without calling the model's save.
            new UIControllerAction(this, "CommandCancel", com.syratec.constants.client.admin.UIConstants.UI_CANCEL) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    disposeDialog();
                }
            };

        }
    }

    /**
     * model.save() checks and builds the new value before the test; it does not call emailSaved,
     * and a ModelException is shown as a warning with nothing sent.
     */
    protected void testEmailNotification() {
        LOG.entering("testEmailNotification");
        try {
            model.save();
            testEmailNotification(this, dispositionDialog.getDisposition().getName(), model.getNewValue(), admin);
        } catch (ModelException e) {
            Five9OptionPane.showWarningDialog(this, e.getMessage());
        }
    }

    /**
     * Static so it can be called from any dialog. It asks for a test recipient, prefilled with the
     * notification's To address, and sets it on a new PDEmailValue built from the notification. A
     * blank answer, including a cancelled prompt, sends nothing.
     */
    public static void testEmailNotification(Dialog dialog, String dispositionName, PDEmailValue notification, CCAdministrator admin) {
        LOG.entering("testEmailNotification", dialog, dispositionName, notification, admin);
        final PDEmailValue email = new PDEmailValue(notification);
        email.setTo(Five9OptionPane.showInputDialog(dialog, MessageConstants.MSG_TESTEMAILNOTIFICATION_ADDRESS, email.getTo()));
        if(StrUtils.isBlank(email.getTo())) {
            return;
        }
        try {
            // The typed addresses are split by the model helper and joined again with "; ", and
            // the joined text is also what the success message shows.
            email.setTo(StringUtils.join(DispositionEmailDialogModel.splitEmailAdresses(email.getTo()), "; "));
            admin.testEmailNotification(dispositionName, email);
            Five9OptionPane.showMessageDialog(dialog, MessageFormat.format(MessageConstants.MSG_EMAIL_NOTIF_SENT, email.getTo()));
        } catch (EmailAddressNotValidException e) {
            Five9OptionPane.showWarningDialog(dialog, e.getMessage());
        } catch (Exception e) {
            UIUtils.displayError(dialog, com.syratec.constants.client.admin.nt.MessageConstants.MSG_TESTEMAILNOTIFICATION, e, false);
        }
    }
}
