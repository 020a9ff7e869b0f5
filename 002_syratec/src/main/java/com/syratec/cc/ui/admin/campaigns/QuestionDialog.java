/*
 * Provides the modal dialog that creates or edits one worksheet question, or an info-only item, of
 * a campaign. The constructor snapshots the question, builds a data-type model and controller
 * unless in info mode, then lets the dialog base class build its tabs: the general tab (name,
 * text, allow-finish box, type panel) and, for questions only, an answer-criteria table. The add
 * and remove criteria actions edit only the table model. Save validates the name and restrictions,
 * then writes every field back into the same PDQuestionValue, rebuilds its answer criteria from
 * the table rows, and adds or updates it on the campaign.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.AnswerCriteriaValue;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDQuestionValue;
import com.syratec.cc.interfaces.WorksheetUtils;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.datatype.DataTypeModel;
import com.syratec.cc.ui.admin.datatype.DataTypePanelController;
import com.syratec.cc.ui.admin.datatype.defaultvalue.DefaultValuePanelController;
import com.syratec.cc.ui.admin.node.dialog.ItemReadonlyDialog;
import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponent;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.ActionablePanel2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WizardDialog;
import com.syratec.ui.WizardFilter;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog for one question; the two static factories pick between question mode, which has
 * type settings and criteria, and info mode, which has neither.
 */
class QuestionDialog extends ItemReadonlyDialog {

    /**
     * NEW allows typing a name, which must be unique in the campaign on save; EDIT shows the name
     * read-only and saves through updatePDQuestion.
     */
    public static enum Mode {
        NEW,
        EDIT
    }

    private static final Logger LOG = new Logger(QuestionDialog.class);

    /**
     * Edited in place by save; the caller's object is what changes, and only once save passes
     * validation.
     */
    private final PDQuestionValue question;
    private final PDCampaignValue campaign;
    private final JTabbedPane tabPane = new JTabbedPane();

    private JTextField nameField;
    private JTextArea questionText;
    private JList answerList;
    private DefaultListModel answerModel;
    /**
     * Rows hold the raw answer string in column 0 and the target PDQuestionValue in column 1; this
     * table, not the question, is the working copy of the criteria until save.
     */
    private DefaultTableModel criteriaModel;
    private JTable criteriaTable;
    private UIAction actionDelCriteria;
    private UIAction actionAddCriteria;
    private JCheckBox chAllowFinish;


    private final Mode mode;
    private final DataTypeModel dataTypeModel;
    private final DataTypePanelController typeController;
    /**
     * Restrictions as they were before the dialog opened, used by save to tell which restrictions
     * were dropped and which were added.
     */
    private final PDQuestionValue original;
    /**
     * True for info dialogs: no DataTypeModel, no type panel, no answer-criteria tab, and save
     * clears the data and view type.
     */
    private final boolean info;

    public static QuestionDialog createWorksheetQuestionDialog(Dialog parent, PDCampaignValue campaign, PDQuestionValue question, Mode mode, TypeSettings typeSettings) {
        return new QuestionDialog(parent, campaign, question, mode, typeSettings);
    }

    /**
     * Same as the question factory but passes info=true, so dataTypeModel and typeController stay
     * null and every method that reads them is guarded by !info.
     */
    public static QuestionDialog createWorksheetInfoDialog(Dialog parent, PDCampaignValue campaign, PDQuestionValue question, Mode mode, TypeSettings typeSettings) {
        return new QuestionDialog(parent, campaign, question, mode, true, typeSettings);
    }

    private QuestionDialog(Dialog parent, PDCampaignValue campaign, PDQuestionValue question, Mode mode, TypeSettings typeSettings) {
        this(parent, campaign, question, mode, false, typeSettings);
    }

    /**
     * The question must be non-null because its name becomes the title in the super call; a null
     * mode is rejected only after that call and after the copy of the question is taken.
     */
    private QuestionDialog(Dialog parent, PDCampaignValue campaign, PDQuestionValue question, Mode mode, boolean info, TypeSettings typeSettings) {
        super(parent, question.getName());
        setModal(true);
        this.campaign = campaign;
        this.question = question;
        // Copied before any edit, so the restriction comparison in save sees the state the dialog
        // started from.
        original = SerializableObject.copy(question);
        this.info = info;
        if (mode == null) {
            throw new IllegalArgumentException("mode should not be null");
        }
        this.mode = mode;

        if(!info) {
            // Restrictions go in as a new ArrayList, so edits in the type panel work on that list
            // and not on the question's own collection; the last argument marks the type as new
            // only in NEW mode.
            dataTypeModel = new DataTypeModel(question.getDataType(), question.getViewType(), new ArrayList(question.getFieldRestrictions()), mode.equals(Mode.NEW), typeSettings);
            typeController = new DataTypePanelController(
                    dataTypeModel,
                    new DefaultValuePanelController(dataTypeModel.getDefaultValueModel(), dataTypeModel.getTypeSettings()),
                    true
            );
            typeController.setViewTypeVisible(true);
        } else {
            dataTypeModel = null;
            typeController = null;
        }

        // The controller and both type fields are assigned before init, because createGeneralPanel
        // reads typeController while the content is built.
        setController(new ItemDlgUIController());
        init(parent);
        pack();
        // Fixing the minimum to the packed preferred size keeps the user from shrinking the dialog
        // below its laid-out content.
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(parent);
        new WindowPersistence(this, QuestionDialog.class);
    }

    @Override
    protected void createGeneralHeader(GridBagConstraints c, JPanel generalPanel,
            ImageIcon headerIcon)
    {
        // Supplies a LimitedTextField holding the current item name; the private overload does the
        // layout and mode handling.
        createGeneralHeader(c, generalPanel, headerIcon, new LimitedTextField(generalPanel, getItemName()));
    }

    /**
     * Lays out icon and name field on the first grid row; gridwidth REMAINDER ends the row after
     * the name so the next add starts a new one.
     */
    private void createGeneralHeader(GridBagConstraints c, JPanel generalPanel,
                                     ImageIcon headerIcon, JTextField tfName) {
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.insets = INSETS;

        generalPanel.add(new JLabel(headerIcon), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        nameField = tfName;
        generalPanel.add(nameField, c);
        nameField.setColumns(25);

        // general header
        switch (mode) {
            // In EDIT the name cannot change, so the field is made to look like a label: not
            // editable, no border, default background, caret at start so long names show their
            // beginning.
            case EDIT:
                nameField.setEditable(false);
                nameField.setBorder(new EmptyBorder(0, 0, 0, 0));
                nameField.setCaretPosition(0);
                UIUtils.setComponentDefaultBackground(nameField);
                break;
            // Selection and focus are deferred with invokeLater because the field is not yet shown
            // while the constructor is still running; last branch, so no break is needed.
            case NEW:
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        nameField.selectAll();
                        nameField.requestFocusInWindow();
                    }
                });
        }
    }

    /**
     * Adds the general tab always and the answer-criteria tab only for questions;
     * createAnswerPanel is therefore never called in info mode, which keeps the criteria renderer
     * off a null dataTypeModel.
     */
    protected JTabbedPane createTabbedPane() {
        // general tab
        tabPane.add(UIConstants.TABPANE_GENERAL, createGeneralPanel());

        // answer criteria tab
        if(!info) {
            tabPane.add(UIConstants.TAB_ANSWER_CRITERIA, createAnswerPanel());
        }

        return tabPane;
    }

    protected JPanel createAnswerPanel() {
        // Answer Criteria Panel
        criteriaModel = new DefaultTableModel(){
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };
        criteriaModel.addColumn(UIConstants.COLUMN_CRITERIA);
        criteriaModel.addColumn(UIConstants.COLUMN_GO_TO_QUESTION);

        criteriaTable = new Five9Table(criteriaModel);
        criteriaTable.setTransferHandler(UIUtils.DUMMY_TRANSFER_HANDLER);
        criteriaTable.getColumn(UIConstants.COLUMN_GO_TO_QUESTION).setCellRenderer(new NamedObjectCellRenderer());
        // Shows each stored criterion value in UI form: a formatter built from the current data
        // type, restrictions and number format parses the DB string and formats it for display, so
        // a change of type in the general tab affects how existing rows render.
        criteriaTable.getColumn(UIConstants.COLUMN_CRITERIA).setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                try {
                    Formatter formatter = FormatterFactory.create(dataTypeModel.getDataType(), dataTypeModel.getRestrictions(), dataTypeModel.getTypeSettings().getNumberFormat());
                    // A null cell value is treated as an empty string before conversion.
                    String dbValue = value != null ? value.toString() : "";
                    return super.getTableCellRendererComponent(table, formatter.formatToUI(formatter.convertFromDB(dbValue)), isSelected, hasFocus, row, column);
                } catch (ValidateException e) {
                    // On a conversion failure the warning is logged and the renderer is returned
                    // without new text set for this cell.
                    LOG.warn("", e);
                } catch (TypeException e) {
                    LOG.warn("", e);
                }
                return this;
            }
        });

        actionAddCriteria = new UIAction("cmdAddCriteria", UIConstants.BUTTON_ADD_CRITERIA){
            @Override
            public void actionPerformed(ActionEvent e) {
                addCriteria();
            }
        };

        actionDelCriteria = new UIAction("cmdDelCriteria", UIConstants.BUTTON_REMOVE_CRITERIA){
            @Override
            public void actionPerformed(ActionEvent e) {
                removeCriteria();
            }
        };

        ActionablePanel2 panel =
            new ActionablePanel2(Translator.label(Strings.TEXT_CRITERIA_CHECKING_ANSWER), criteriaTable,
                new Action[] { actionAddCriteria, actionDelCriteria });

        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));

        // Fill the table
        Collection <AnswerCriteriaValue> c = question.getAnswerCriteria();
        if(c != null && !c.isEmpty()) {
            PDQuestionValue[] questions = campaign.getPDQuestions();
            for(AnswerCriteriaValue acv : c) {
                for(PDQuestionValue question : questions) {
                    if (question.getName().equals(acv.questionToJumpTo)) {
                        criteriaModel.addRow(new Object[]{acv.valueToCheck, question});
                        break;
                    }
                }
            }
        }

        // Keeps the remove action's enabled state and tooltip in step with the table selection.
        criteriaTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                checkActionDelCriteria();
            }
        });

        // Selecting the first row fires the listener, which enables removal; with an empty table
        // the check runs directly so the action starts disabled with its tooltip.
        if(criteriaTable.getRowCount() != 0) {
            criteriaTable.getSelectionModel().setSelectionInterval(0, 0);
        } else checkActionDelCriteria();

        // The add action follows answerModel content: any add, remove or change of answers
        // re-evaluates whether adding a criterion is allowed.
        if(answerModel != null){
            answerModel.addListDataListener(new ListDataListener () {
                public void contentsChanged(ListDataEvent e) {
                    checkActionAddCriteria();
                }

                public void intervalAdded(ListDataEvent e) {
                    checkActionAddCriteria();
                }

                public void intervalRemoved(ListDataEvent e) {
                    checkActionAddCriteria();
                }
            });
            checkActionAddCriteria();
        }

        return panel;
    }

    private void checkActionAddCriteria() {
        // Enabled only while at least one answer exists.
        actionAddCriteria.setEnabled(!answerModel.isEmpty());
    }

    /**
     * A null tooltip while enabled clears the hint; when disabled the tooltip explains that no
     * criterion is selected.
     */
    private void checkActionDelCriteria() {
        actionDelCriteria.setEnabled(criteriaTable.getSelectedRowCount() != 0);
        actionDelCriteria.putValue("ShortDescription",
                actionDelCriteria.isEnabled() ? null : MessageConstants.MSG_NO_ANSWER_CRITERIA_SELECTED);
    }

    /**
     * Builds the general tab top to bottom: header, separator, text label, growing text area,
     * allow-finish check box, then the type panel for questions only.
     */
    protected JPanel createGeneralPanel() {
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        JPanel generalPanel = new JPanel( gridBag );

        createGeneralHeader(c, generalPanel, CCImageCache.getSingleton().getIcon("resources/images/question-big.png"));

        c.fill = GridBagConstraints.HORIZONTAL;

        JSeparator separator = new JSeparator();
        separator.setPreferredSize(new Dimension(16, 3));
        separator.setMinimumSize(new Dimension(16, 3));
        generalPanel.add( separator, c );

        // question text section
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        // Label text depends on info mode; the field below holds the question's description either
        // way.
        generalPanel.add(new JLabel(Translator.label(info ? Strings.TEXT_INFO_TEXT : Strings.TEXT_QUESTION_TEXT)), c);

        c.fill = GridBagConstraints.BOTH;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.weightx = 1.0;
        c.weighty = 1.0;
        questionText = UIUtils.createLimitedTextArea(generalPanel);
        questionText.setText(question.getDescription());
        questionText.setCaretPosition(0);
        // Focus goes to the text area only when the question's id is greater than -1; otherwise
        // the name field requested focus in the header.
        if(question.getId() > -1) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    questionText.requestFocusInWindow();
                }
            });
        }
        JScrollPane questionTextScrollPane = new JScrollPane(questionText);
        questionTextScrollPane.setPreferredSize(new Dimension(192, 64));
        generalPanel.add(questionTextScrollPane, c);

        // The check box spacing differs because in question mode the type panel follows it, while
        // in info mode it is the last row.
        c.insets = !info ? com.syratec.ui.UIConstants.FIRST_INSETS : com.syratec.ui.UIConstants.LAST_INSETS;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        chAllowFinish = UIUtils.createCheckBoxWithoutBorder(Strings.TEXT_ALLOW_FINISH);
        generalPanel.add(chAllowFinish, c);
        // The box starts from WorksheetUtils.isFinishAllowed, and save writes it back through
        // setFinishAllowed.
        chAllowFinish.setSelected(WorksheetUtils.isFinishAllowed(question));

        if (!info) {

            c.fill = GridBagConstraints.BOTH;
            c.weightx = 1.0;
            generalPanel.add(typeController.getPanel(), c);
        }

        return generalPanel;
    }

    /**
     * After a yes, walks the selected indices from last to first so each removal leaves the
     * smaller indices still valid; e.g. with indices 1 and 3, index 3 goes first and index 1 still
     * names the same answer.
     */
    protected void removeAnswer() {
        LOG.entering("removeAnswer");

        if (JOptionPane.showConfirmDialog(
                this,
                MessageConstants.MSG_REMOVE_ANSWERS,
                UIConstants.TITLE_CONFIRM,
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

            int[] selected = answerList.getSelectedIndices();
            for (int i = selected.length - 1; i >= 0; i--) {
                Object toRemove = answerModel.get(selected[i]);
                answerModel.remove(selected[i]);
                // Criteria rows whose value equals the removed answer are dropped too; rows are
                // scanned backwards for the same index reason, and the check on criteriaModel
                // covers the case where no criteria tab exists.
                if(criteriaModel != null){
                    for (int j = criteriaModel.getRowCount() - 1; j >= 0; j--) {
                        if(criteriaModel.getValueAt(j, 0).equals(toRemove)){
                            criteriaModel.removeRow(j);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs a two-step wizard, the answer value in an editor built for the current data type and
     * then the question to jump to, and appends one row to the criteria table only if the wizard
     * was not canceled and a target was chosen.
     */
    protected void addCriteria() {
        LOG.entering("addCriteria");

        final TypedComponent typedComponent;
        try {
            // The editor reflects the type as set now in the general tab; if the type and
            // restrictions cannot build one, a warning is shown and nothing else happens.
            typedComponent = TypedComponentFactory.create(dataTypeModel.getDataType(), dataTypeModel.getRestrictions(), dataTypeModel.getViewType(), dataTypeModel.getTypeSettings());
        } catch (TypeException e) {
            LOG.debug("", e);
            Five9OptionPane.showWarningDialog(this, e.getMessage());
            return;
        }

        WizardDialog wizard = new WizardDialog(this, null, MessageConstants.MSG_ADD_ANSWER_CRITEIRA){
            {
                setWizardFilter(new WizardFilter(){
                    // A value counts as valid when typedComponent.getText parses without
                    // TypeException; on failure the warning names this question and the parser's
                    // message.
                    private boolean checkPassed() {
                        try {
                            typedComponent.getText();
                        } catch (TypeException e) {
                            LOG.debug("", e);
                            Five9OptionPane.showWarningDialog(UIUtils.getWindowForComponent(typedComponent.getComponent()), MessageFormat.format(com.syratec.cc.ui.i18n.common.Strings.INVALID_ANSWER_FOR_QUESTION, question.getName(), e.getMessage()));
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onWizardStepChanged(int currentStep) {
                    }

                    @Override
                    public void onWizardCanceled() {
                    }

                    @Override
                    public boolean onWizardFinished() {
                        return checkPassed();
                    }

                    @Override
                    public int onWizardNext(int currentStep) {
                        // Moves to the next step only when the value parses; otherwise it returns
                        // -1.
                        return checkPassed() ? currentStep + 1 : -1;
                    }
                });
            }
        };

        JComponent component = typedComponent.getComponent();
        if (component instanceof JTextField) {
            ((JTextField) component).setColumns(25); 
        }
        GridBagConstraints c = new GridBagConstraints();
        c.weighty = 1.0;
        c.weightx = 1.0;
        // Horizontal padding widens the value editor in the first wizard step.
        c.ipadx = 128;
        WizardDialog.addStepToWizard(component, MessageConstants.MSG_SELECT_ANSWER_CRITERIA, UIConstants.TITLE_ANSWER, wizard, c);

        PDQuestionValue []questions = campaign.getPDQuestions();
        // The campaign's questions are sorted with the worksheet table's comparator so the target
        // list appears in that order.
        Arrays.sort(questions, WorksheetTableDataSource.COMPARATOR);
        JList list = UIUtils.createList(questions);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new NamedObjectCellRenderer());

        JScrollPane scroll = UIUtils.createScrollPane(list);
        scroll.setPreferredSize(new Dimension(275, 175));
        WizardDialog.addStepToWizard(scroll, MessageConstants.MSG_QUESTION_JUMP,
                UIConstants.TITLE_JUMP_TO_QUESTION, wizard);  

        wizard.pack();
        wizard.setModal(true);
        wizard.setLocationRelativeTo(this);
        wizard.setVisible(true);
        // Canceling, or finishing with no target selected, adds no row.
        if(wizard.isCanceled() || list.getSelectedIndex() == -1)
            return;

        PDQuestionValue q = (PDQuestionValue)list.getSelectedValue();
        Object[] row = new Object[2];
        try {
            // Stores the editor's text, with null turned into an empty string, as the criterion
            // value in DB form; the renderer converts it back for display.
            row[0] = StrUtils.nonNullStr(typedComponent.getText());
        } catch (TypeException e) {
            LOG.warn("", e);
        }
        row[1] = q;
        criteriaModel.addRow(row);

    }

    /**
     * After a yes, removes the selected rows from the highest index down so the remaining indices
     * still point at the right rows.
     */
    protected void removeCriteria() {
        LOG.entering("removeCriteria");

        if (JOptionPane.showConfirmDialog(
                this,
                MessageConstants.MSG_REMOVE_ANSWER_CRITERIA,
                UIConstants.TITLE_CONFIRM,
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

            int[] selected = criteriaTable.getSelectedRows();
            for (int i = selected.length - 1; i >= 0; i--) {
                criteriaModel.removeRow(selected[i]);
            }
        }
    }

    /**
     * Rebuilds the question's criteria wholly from the table, one AnswerCriteriaValue per row with
     * id 0, the row's value and the target question's name; with no table the question gets an
     * empty list.
     */
    protected void setAnswerCriteria() {
        ArrayList<AnswerCriteriaValue> al = new ArrayList<AnswerCriteriaValue>();
        if(criteriaModel != null) {
            for (int i = 0; i < criteriaModel.getRowCount(); i++) {
                AnswerCriteriaValue acv = new AnswerCriteriaValue(0, criteriaModel.getValueAt(i, 0),
                        ((PDQuestionValue) criteriaModel.getValueAt(i, 1)).getName());
                al.add(acv);
            }
        }
        question.setAnswerCriteria(al);
    }

    /**
     * Each check that fails shows a warning and returns with the dialog still open; only after
     * both the name checks and the restriction check pass is the dialog disposed and the question
     * changed.
     */
    private void save(){
        LOG.entering("save");
        String questionName = StrUtils.trim(nameField.getText());
        // Name checks apply only in NEW mode, since the EDIT field cannot be changed; the trimmed
        // name must not be blank and must not equal the name of any question already in the
        // campaign.
        if(mode.equals(Mode.NEW)) {
            if(StrUtils.isBlank(questionName)) {
                Five9OptionPane.showWarningDialog(this, MessageConstants.MSG_QUESTION_MUST_HAVE_NAME);
                return;
            }
            for (PDQuestionValue value : campaign.getPDQuestions()) {
                if (questionName.equals(value.getName())) {
                    Five9OptionPane.showWarningDialog(this, MessageFormat.format(MessageConstants.MSG_QUESTION_NAME_ALREADY_EXIST, questionName));
                    return;
                }
            }
        }

        Collection<CRMFieldRestrictionValue> newRestrictions = null;
        if(!info) {
            try {
                // Reading restrictions can fail on invalid type settings; the failure keeps the
                // dialog open.
                newRestrictions = dataTypeModel.getRestrictions();
            } catch (TypeException e) {
                LOG.error("", e);
                Five9OptionPane.showWarningDialog(this, e.getMessage(), true);
                return;
            }
        }

        dispose();

        question.setName(questionName);
        question.setDescription(questionText.getText());
        WorksheetUtils.setFinishAllowed(question, chAllowFinish.isSelected());
        // Sets the "version" option to 2 on every save, in both modes.
        question.getOptions().put("version", 2);

        if (!info) {
            question.setDataType(dataTypeModel.getDataType());
            question.setViewType(dataTypeModel.getViewType());

            // Reconciles restrictions against the pre-edit copy: kept ones are struck from
            // newRestrictions, dropped ones are removed from the question, and what remains is
            // added. Example: original {A, B}, new {B, C} removes A, leaves B in place and adds C.
            for (CRMFieldRestrictionValue oldRestriction : original.getFieldRestrictions()) {
                if (newRestrictions.contains(oldRestriction)) {
                    newRestrictions.remove(oldRestriction);
                } else {
                    question.getFieldRestrictions().remove(oldRestriction);
                }
            }

            for (CRMFieldRestrictionValue newRestriction : newRestrictions) {
                question.getFieldRestrictions().add(newRestriction);
            }

            // Criteria are written only in question mode; in info mode the question's criteria are
            // left as they were.
            setAnswerCriteria();
        } else {
            question.setDataType(null);
            question.setViewType(null);
        }

        // The same edited object is sent to the campaign, updated in EDIT and added in NEW.
        switch(mode){
            case EDIT:
                campaign.updatePDQuestion(question);
                break;
            case NEW:
                campaign.addPDQuestion(question);
                break;
            }
    }

    private void cancel(){
        LOG.entering("cancel");
        dispose();
    }

    /**
     * Wires the dialog's Save and Cancel buttons to save and cancel; both actions are registered
     * in the constructor.
     */
    private class ItemDlgUIController extends UIController {
        public ItemDlgUIController() {
            createActions();
        }

        protected void createActions() {
            new UIControllerAction(this, "cmdSave", UIConstants.BUTTON_SAVE, true) {
                public void actionPerformed(ActionEvent e) {
                    save();
                }
            };

            new UIControllerAction(this, "cmdCancel", UIConstants.BUTTON_CANCEL) {
                public void actionPerformed(ActionEvent e) {
                    cancel();
                }
            };
        }
    }
}
