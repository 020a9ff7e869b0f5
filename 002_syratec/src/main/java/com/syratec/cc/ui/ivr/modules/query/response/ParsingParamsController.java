/*
 * Builds and drives a Swing panel that configures how a query response is parsed: either by a
 * regular expression whose capture groups are mapped to variables, or by a function that takes the
 * response as its first argument. A radio group writes the chosen parsing type into the model.
 * update() then switches a card layout between the two sub-panels and refreshes the one for the
 * current type from the model. In regexp mode, edits to the response body flow into the model,
 * while caret moves, hovering and table selection keep the capture table and the text highlight in
 * step. In function mode, the model holds the arguments without the response argument, and the
 * controller prepends a read-only placeholder argument before showing them in the table.
 */
package com.syratec.cc.ui.ivr.modules.query.response;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.common.operation.FunctionArg;
import com.syratec.cc.ui.ivr.common.operation.FunctionArgsModel;
import com.syratec.cc.ui.ivr.common.operation.FunctionArgsTable;
import com.syratec.cc.ui.ivr.common.operation.FunctionArgsTableModelData;
import com.syratec.cc.ui.ivr.common.operation.FunctionSignatureComboBox;
import com.syratec.cc.ui.ivr.functions.JSFunctionDialog;
import com.syratec.cc.ui.ivr.modules.query.Painter;
import com.syratec.cc.ui.ivr.modules.query.RegExpCapture;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.RegexpParameter;
import com.syratec.ivr.variables.Signature;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.functions.JSFunction;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Accessor;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

import org.apache.commons.lang.StringUtils;

public class ParsingParamsController
    extends AbstractPanelController<ParsingParamsModel> {
    /**
     * Joins the names of enabled regexp flags in the options field; flags named A and B both
     * enabled show as "A,B".
     */
    private final static String TEXT_REGEXP_OPTIONS_SEPARATOR = ",";

    /**
     * Rows of the arguments table visible without scrolling; createFunctionArgsTable multiplies it
     * by the row height.
     */
    private final static int NUMBER_OF_VISIBLE_FUNCTION_ARGS = 4;

    private static final Logger LOG = new Logger(ParsingParamsController.class);

    /**
     * Card container that update() switches between the regexp and function sub-panels, keyed by
     * PANEL_REG_EXP and PANEL_FUNCTION.
     */
    private JPanel responseConfigPanel;
    private CardLayout responseConfigPanelLayout;

    /**
     * Shared highlight painter that marks the capture of the selected table row in the response
     * body.
     */
    private final static Highlighter.HighlightPainter PAINTER = new Painter(Color.LIGHT_GRAY);

    private final static String PANEL_REG_EXP = "PANEL_REG_EXP";
    private final static String PANEL_FUNCTION = "PANEL_FUNCTION";

    /**
     * Bound to the model's response type through an accessor, so choosing a button writes the type
     * into the model.
     */
    private RadioGroup<StatusCodeRange.ParsingType> rgResponseType;

    private final static String PANEL_REGEXP_LIST = "PANEL_REGEXP_LIST";  // table with regexp groups
    private final static String PANEL_REGEXP_ERROR = "PANEL_REGEXP_ERROR";  // error panel shown instead of regexp groups table

    /**
     * Shows either the capture table or the error text, depending on whether the model reports an
     * error for the response body.
     */
    private JPanel regExpPanel;
    private CardLayout regExpPanelLayout;
    private JTextArea taRegExpResponseBody;
    /**
     * Read-only list of enabled flag names; filled from the model at construction and afterwards
     * changed only by editRegExpOptions, never by update().
     */
    private JTextArea txtRegExpResponseFlags;

    /**
     * Single-selection table; selectRegExpByEditorPosition treats its row indexes as capture
     * indexes.
     */
    private BaseTable<RegexpParameter> regExpTable;
    private RegExpCapturesModelData regExpTableModelData;

    private JTextArea txtRegExpResponseBodyError;

    private VariableNameComboBox cbVariable;
    private JTextField tfType;
    private JTextField tfDescription;
    private JTextField functionDescription;
    private FunctionArgsTableModelData functionArgsTableData;
    private FunctionSignatureComboBox cbFunction;

    /**
     * The panel must be built before update() runs, because update() reads the widgets that
     * createPanel() assigns.
     */
    protected ParsingParamsController(Dialog parent, ParsingParamsModel model) {
        super(model);
        LOG.entering("<init>", parent, model);
        setPanel(createPanel());
        update();
    }

    /**
     * In regexp mode, the selected row is remembered before the table data is replaced and is
     * reselected only if that index still exists. For example, row 3 survives a refresh to 5 rows
     * but is dropped when only 2 rows remain.
     */
    protected void update() {
        if (getModel().getResponseType() == StatusCodeRange.ParsingType.REG_EXP) {
            int selectedRow = regExpTable.getSelectedRow();
            regExpTableModelData.updateValues(getModel().getRegExpResposneParams());
            if (selectedRow >= 0 && selectedRow < regExpTableModelData.getRowCount()) {
                regExpTable.setRowSelectionInterval(selectedRow, selectedRow);
            }

            ParsingParamsModel.RegExpResponseBodyError regExpResponseBodyError = getModel().getRegExpResponseBodyError();
            // The error card replaces the capture table whenever the model holds a body error; a
            // null error shows the table and clears the error text.
            regExpPanelLayout.show(regExpPanel, (regExpResponseBodyError == null) ? PANEL_REGEXP_LIST : PANEL_REGEXP_ERROR);

            UIUtils.setTextFieldText(taRegExpResponseBody, getModel().getRegExpResponseBody());
            UIUtils.setTextFieldText(txtRegExpResponseBodyError, (regExpResponseBodyError == null) ? "" : regExpResponseBodyError.getErrorMsg());
        }

        // Any type other than REG_EXP falls through to the function card, which is refreshed from
        // the model only on this path.
        if (getModel().getResponseType() == StatusCodeRange.ParsingType.REG_EXP)
        {
            responseConfigPanelLayout.show(responseConfigPanel, PANEL_REG_EXP);
        }
        else /*getModel().getResponseType() == StatusCodeRange.ParsingType.FUNCTION*/ {
            responseConfigPanelLayout.show(responseConfigPanel, PANEL_FUNCTION);
            updateFinalPanel();
        }

        rgResponseType.update();
    }

    /**
     * Registers no exception handlers for this controller.
     */
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    /**
     * Creates both card sub-panels here, so every widget field is assigned once this returns; the
     * radio group sits above the card container.
     */
    private JPanel createPanel() {
        LOG.entering("createPanel");

        responseConfigPanelLayout = new CardLayout();
        responseConfigPanel = new JPanel(responseConfigPanelLayout);
        responseConfigPanel.add(createRegExpPanel(), PANEL_REG_EXP);
        responseConfigPanel.add(createFunctionPanel(), PANEL_FUNCTION);

        rgResponseType = RadioGroup.create(new Accessor<StatusCodeRange.ParsingType>() {
            public StatusCodeRange.ParsingType get() {
                return getModel().getResponseType();
            }

            public void set(StatusCodeRange.ParsingType value) {
                getModel().setResponseType(value);
            }
        });
        rgResponseType.addButton(Strings.TEXT_REGEXP_BASED, StatusCodeRange.ParsingType.REG_EXP);
        rgResponseType.addButton(com.syratec.cc.ui.i18n.admin.Strings.FUNCTION_CAPTION, StatusCodeRange.ParsingType.FUNCTION);

        JPanel panel = new JPanel(new BorderLayout());

        panel.add(rgResponseType.createPanel(0), BorderLayout.NORTH);

        panel.add(responseConfigPanel, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Lays out the regexp editor: a caption, the scrollable response body (weighty 0.5), the flags
     * row with its Edit button, and the card area for the table or the error text, which takes
     * weighty 1.0 and so most of the extra height.
     */
    private Component createRegExpPanel() {
        LOG.entering("createRegExpPanel");
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        taRegExpResponseBody = new JTextArea();
        // Every insert or removal copies the full document text into the model; if the read fails,
        // the error is logged and an empty text is stored.
        taRegExpResponseBody.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                String text;
                try {
                    text = taRegExpResponseBody.getDocument().getText(0, taRegExpResponseBody.getDocument().getLength());
                } catch (BadLocationException ex) {
                    LOG.error("", ex);
                    text = "";
                }
                getModel().setRegExpResponseBody(text);
            }
        });

        // Moving the caret into a capture selects that capture's table row.
        taRegExpResponseBody.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                selectRegExpByEditorPosition(taRegExpResponseBody.getCaretPosition());
            }
        });

        // On a double click, the word selection made by the text area is collapsed at the caret:
        // select with an end below the start is clamped to the start. The variable dialog then
        // opens for the capture under the pointer; a double click outside any capture does nothing
        // more.
        taRegExpResponseBody.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() > 1) {
                    RegexpParameter regexpParameter = selectRegExpByEditorPosition(taRegExpResponseBody.viewToModel(evt.getPoint()));
                    if (regexpParameter != null)
                    {
                        taRegExpResponseBody.select(taRegExpResponseBody.getCaretPosition(), 0);
                        editRegExpGroup(regexpParameter);
                    }
                }
            }
        });

        // Hovering also moves the table selection to the capture under the pointer. The tooltip is
        // cleared outside captures; otherwise it says whether the capture is mapped, naming the
        // variable when it is.
        taRegExpResponseBody.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                RegexpParameter regexpParameter = selectRegExpByEditorPosition(taRegExpResponseBody.viewToModel(evt.getPoint()));

                taRegExpResponseBody.setToolTipText(regexpParameter == null ? null :
                    (regexpParameter.getVariable() == null ? Strings.TEXT_CAPTURE_NOT_MAPPED_TO_VARIABLE :
                        MessageFormat.format(Strings.TEXT_CAPTURE_MAPPED_TO_VARIABLE, regexpParameter.getVariable())));
            }

        });

        c.insets = UIConstants.FIRST_INSETS;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        JLabel labelResponseTransformation = new JLabel(Strings.TEXT_RESPONSE_TANSFORMATION);
        panel.add(labelResponseTransformation, c);

        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 0.5;
        c.gridwidth = GridBagConstraints.REMAINDER;
        JScrollPane regExpResponseScrollPane = UIUtils.createScrollPane(taRegExpResponseBody);
        regExpResponseScrollPane.setPreferredSize(new Dimension(300, 100));
        panel.add(regExpResponseScrollPane, c);

        Action actRegExpOptions = new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.ACTION_EDIT) {
            public void actionPerformed(ActionEvent e) {
                editRegExpOptions();
            }
        };
        actRegExpOptions.setEnabled(true);

        FlowLayout regExpOptionsLayout = new FlowLayout(FlowLayout.LEADING, 0, 0);
        JPanel regExpOptionsPanel = new JPanel(regExpOptionsLayout);
        regExpOptionsPanel.add(new JLabel(Strings.TEXT_REGEXP_OPTIONS + ": "));

        // maxLabelLength starts at 1 and adds the name length of every flag, set or not, to size
        // the field; flag names of 3 and 5 characters give 9 columns. Only flags whose bit is set
        // in the model's mask join the label.
        int flags = getModel().getRegExpResponseFlags();
        int maxLabelLength = 1;
        StringBuilder label = new StringBuilder();
        for (StatusCodeRange.RegexpFlag f : EnumSet.allOf(StatusCodeRange.RegexpFlag.class))
        {
            maxLabelLength += f.getName().length();
            if ((flags & f.getFlag()) > 0) {
                if (!"".equals(label.toString()))
                    label.append(TEXT_REGEXP_OPTIONS_SEPARATOR);
                label.append(f.getName());
            }
        }
        txtRegExpResponseFlags = new JTextArea();
        txtRegExpResponseFlags.setFont(labelResponseTransformation.getFont());
        txtRegExpResponseFlags.setBackground(labelResponseTransformation.getBackground());
        txtRegExpResponseFlags.setEditable(false);
        txtRegExpResponseFlags.setRows(1);
        txtRegExpResponseFlags.setColumns(maxLabelLength);
        txtRegExpResponseFlags.setText(label.toString());

        regExpOptionsPanel.add(txtRegExpResponseFlags);
        regExpOptionsPanel.add(new JButton(actRegExpOptions));
        c.insets = UIConstants.LAST_INSETS;
        c.weightx = 1;
        c.weighty = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;

        panel.add(regExpOptionsPanel, c);

        // The card keys PANEL_REGEXP_LIST and PANEL_REGEXP_ERROR are chosen in update() from the
        // model's body error.
        regExpPanelLayout = new CardLayout();
        regExpPanel = new JPanel(regExpPanelLayout);
        regExpPanel.add(createRegExpListPanel(), PANEL_REGEXP_LIST);
        regExpPanel.add(createRegExpErrorPanel(), PANEL_REGEXP_ERROR);
        regExpPanel.setPreferredSize(new Dimension(300, 100));

        // The card area gets no insets and the largest vertical weight, so it absorbs resizing.
        c.insets = new Insets(0, 0, 0, 0);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(regExpPanel, c);
        return panel;
    }

    /**
     * Builds the capture table with its Edit button; both the button and a left-button double
     * click open the variable dialog for the selected row.
     */
    private Component createRegExpListPanel() {
        LOG.entering("createRegExpListPanel");
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        regExpTable = BaseTable.create();
        regExpTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        regExpTableModelData = new RegExpCapturesModelData(regExpTable);

        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        JScrollPane regExpPane = UIUtils.createScrollPane(regExpTable);
        panel.add(regExpPane, c);

        Action actEditRegExp = new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.ACTION_EDIT) {
            public void actionPerformed(ActionEvent e) {
                if (regExpTable.getSelectedRow() >= 0)
                    editRegExpGroup(regExpTable.getValueAtRow(regExpTable.getSelectedRow()));
            }
        };
        // Starts disabled because no row is selected yet; the selection listener below toggles it.
        actEditRegExp.setEnabled(false);

        c.insets = UIConstants.LAST_INSETS;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(new JButton(actEditRegExp), c);

        regExpTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() > 1
                        && regExpTable.getSelectedRow() >= 0) {
                    editRegExpGroup(regExpTable.getValueAtRow(regExpTable.getSelectedRow()));
                }
            }
        });

        // Each selection change re-evaluates the Edit button and moves the text highlight to the
        // newly selected capture, or leaves none when nothing is selected.
        regExpTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                actEditRegExp.setEnabled(regExpTable.getSelectedRow() >= 0);
                hightlightSelectedRegexp();
            }
        });

        return panel;
    }

    /**
     * Error card: a caption over a read-only, non-wrapping text area that update() fills with the
     * model's error message.
     */
    private Component createRegExpErrorPanel() {
        LOG.entering("createRegExpErrorPanel");
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.weighty = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        JLabel lblError = new JLabel(Strings.TEXT_ERROR_IN_RESPONSE);
        panel.add(lblError, c);

        txtRegExpResponseBodyError = new JTextArea();
        txtRegExpResponseBodyError.setLineWrap(false);
        txtRegExpResponseBodyError.setEditable(false);
        txtRegExpResponseBodyError.setBackground(lblError.getBackground());

        c.insets = UIConstants.LAST_INSETS;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(new JScrollPane(txtRegExpResponseBodyError), c);

        return panel;
    }

    /**
     * Clears earlier highlights, then highlights the selected row's capture. The row's group index
     * is used as an index into the model's capture list, and a row whose index lies beyond that
     * list gets no highlight. End positions are inclusive, so a capture at 10..14 is highlighted
     * over the range 10 to 15.
     */
    private void hightlightSelectedRegexp() {
        Highlighter highlighter = taRegExpResponseBody.getHighlighter();

        Painter.removeHightlits(highlighter);

        int selectedRow = regExpTable.getSelectedRow();
        if (selectedRow >= 0)
        {
            RegexpParameter selectedRegexp = regExpTable.getValueAtRow(selectedRow);
            List<RegExpCapture> captures = getModel().getRegExpCaptures();
            // Guards against groups with no current capture, e.g. group 3 when the response body
            // yields only 2 captures.
            if (selectedRegexp.getGroupIndex() < captures.size())
            {
                RegExpCapture capture = captures.get(selectedRegexp.getGroupIndex());
                try {
                    highlighter.addHighlight(capture.getStartPos(), capture.getEndPos()+1 , PAINTER);
                } catch (BadLocationException ex) {
                    LOG.error("", ex);
                }
            }
        }

    }

    /**
     * Returns the parameter for the first capture whose span contains the position, or null when
     * none does. The span also includes the position just after the end, so for a capture at
     * 10..14, positions 10 through 15 match.
     */
    private RegexpParameter selectRegExpByEditorPosition(int position) {
        // find correspondent RegexpParameter in the model by position in the taRegExpResponseBody (JTextArea)
        // than find identical RegexpParameter in the current regExpTable table
        // than emulate click on the row in the regExpTable to highlight the row and giver control to the user

        for (RegExpCapture capture : getModel().getRegExpCaptures())
        {
            if (position >= capture.getStartPos() &&
                    position <= capture.getEndPos() + 1) {
                // The row-count check stops setRowSelectionInterval from getting an index outside
                // the table, which JTable rejects with an exception; skipping the already selected
                // row avoids a redundant selection event.
                if (capture.getIndex() != regExpTable.getSelectedRow() && capture.getIndex() < regExpTable.getRowCount()) {
                    regExpTable.setRowSelectionInterval(capture.getIndex(), capture.getIndex());
                    regExpTable.scrollRectToVisible(regExpTable.getCellRect(capture.getIndex(), 0, true));
                }
                return getModel().getRegexpParameterByGroupIndex(capture.getIndex());
            }
        }
        return null;
    }

    /**
     * Shows one checkbox per regexp flag, pre-checked from the model's bit mask. On OK, each
     * flag's bit is set or cleared from its checkbox while bits outside the flags are kept. With
     * flags on bits 2 and 4, a mask of 3 with the first unchecked and the second checked becomes
     * 5. The label is rebuilt from the checked flags in enum order; Cancel changes nothing.
     */
    private void editRegExpOptions() {
        LOG.entering("editRegExpOptions, RegExpResponseFlags = " + getModel().getRegExpResponseFlags());
        JPanel checkPanel = new JPanel(new GridLayout(0, 1));
        checkPanel.add(new JLabel(Translator.label(Strings.TEXT_SELECT_REGEXP_OPTIONS)));

        HashMap<StatusCodeRange.RegexpFlag, JCheckBox> checkBoxes = new HashMap<>();

        for (StatusCodeRange.RegexpFlag f : EnumSet.allOf(StatusCodeRange.RegexpFlag.class))
        {
            JCheckBox cb = new JCheckBox(f.getDescription(), (getModel().getRegExpResponseFlags() & f.getFlag()) > 0);
            checkPanel.add(cb);
            checkBoxes.put(f, cb);
        }

        checkPanel.setBorder(UIUtils.createPanelBorder());
        Object[] message = {checkPanel};
        if (Five9OptionPane.showOptionDialog(getPanel(), message,
                Strings.TEXT_EDIT_REGEXP_OPTIONS,
                Five9OptionPane.OK_CANCEL_OPTION,
                Five9OptionPane.PLAIN_MESSAGE, null, null, null, true, true) ==
            Five9OptionPane.OK_OPTION) {
            LOG.info("editRegExpOptions OK pressed");

            int flags = getModel().getRegExpResponseFlags();
            StringBuilder label = new StringBuilder();
            for (StatusCodeRange.RegexpFlag f : EnumSet.allOf(StatusCodeRange.RegexpFlag.class))
            {
                JCheckBox cb = checkBoxes.get(f);
                if (cb != null) {
                    if (cb.isSelected()) {
                        flags |= f.getFlag();
                        if (!"".equals(label.toString()))
                            label.append(TEXT_REGEXP_OPTIONS_SEPARATOR);
                        label.append(f.getName());
                    } else {
                        flags &= ~f.getFlag();
                    }
                }
            }
            txtRegExpResponseFlags.setText(label.toString());
            getModel().setRegExpResponseFlags(flags);

        } else {
            LOG.info("editRegExpOptions not ok pressed");
        }
    }

    /**
     * Copies the model's variable names into a new list and puts a null entry first, so the user
     * can also choose no variable and unmap the group. On OK, the group index and the chosen name,
     * possibly null, go to the model.
     */
    private void editRegExpGroup(RegexpParameter regExpParameter) {
        LOG.entering("editRegExpGroup", regExpParameter);
        ArrayList<String> variables = new ArrayList<>(getModel().getVariableNames());
        variables.add(0, null);
        JComboBox<String> cbVariables = new JComboBox<>(variables.toArray(new String[variables.size()]));
        cbVariables.setSelectedItem(regExpParameter.getVariable());
        Object[] message = {Translator.label(Strings.TEXT_SELECT_ONE_VARIABLE), cbVariables};

        if (Five9OptionPane.showOptionDialog(getPanel(), message, Strings.TEXT_EDIT_REGEXP_GROUP,
                Five9OptionPane.OK_CANCEL_OPTION,
                Five9OptionPane.QUESTION_MESSAGE, null, null, null, true, true) ==
            Five9OptionPane.OK_OPTION) {

            String selectedVariable = (String)cbVariables.getSelectedItem();
            getModel().updateRegExpResponseParam(regExpParameter.getGroupIndex(), selectedVariable);

        }
    }

    /**
     * Lays out the function mode in two titled sections: the lead variable with its read-only type
     * and description, then the function selector with a New button, its read-only description and
     * the arguments table. Selections in both combo boxes are written straight to the model.
     */
    private Component createFunctionPanel() {
        LOG.entering("createFunctionPanel");
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();


        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.LINE_START;
        c.gridx = 0;
        c.gridy = 0;
        c.weighty = 0;
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;

        c.insets = UIConstants.INSETS;
        panel.add(TitledLinePane.createHighlighted(Strings.TEXT_VARIABLE), c);

        c.insets = UIConstants.INDENTED_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridy++;
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(Strings.LABEL_FUNCTION_NAME)), c);

        c.gridx++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.RELATIVE;
        cbVariable = new VariableNameComboBox();
        cbVariable.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                getModel().setLeadVariable(cbVariable.getSelectedVariable());
            }

        });
        panel.add(cbVariable, c);

        c.fill = GridBagConstraints.NONE;
        c.gridy++;
        c.gridx = 0;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_VARIABLE_TYPE)), c);

        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.gridx = 1;
        tfType = new JTextField();
        tfType.setEditable(false);
        panel.add(tfType, c);

        c.fill = GridBagConstraints.NONE;
        c.gridy++;
        c.gridx = 0;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_DESCRIPTION), c);

        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.gridx = 1;
        tfDescription = new JTextField();
        tfDescription.setEditable(false);
        panel.add(tfDescription, c);

        //----------------------- Function ------------------------------
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.INSETS;
        c.gridx = 0;
        c.gridy++;
        panel.add(TitledLinePane.createHighlighted(Strings.TEXT_FUNCTION), c);

        c.gridy++;
        c.insets = UIConstants.INDENTED_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridy++;
        c.gridx = 0;
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(Strings.LABEL_FUNCTION_NAME)), c);

        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbFunction = new FunctionSignatureComboBox();
        cbFunction.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                getModel().setFunction((Signature) cbFunction.getSelectedItem());
            }

        });
        panel.add(cbFunction, c);

        c.weightx = 0;
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.NONE;
        c.gridx = 2;
        JButton newFunction = new JButton(Strings.ACTION_NEW_FUNCTION);
        newFunction.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                createNewJSFunction();
            }

        });
        panel.add(newFunction, c);

        c.fill = GridBagConstraints.NONE;
        c.gridy++;
        c.gridx = 0;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_DESCRIPTION), c);

        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.gridx = 1;
        functionDescription = new JTextField();
        functionDescription.setEditable(false);
        panel.add(functionDescription, c);

        // Params

        c.fill = GridBagConstraints.NONE;
        c.gridy++;
        c.gridx = 0;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_ARGUMENTS_CAPTION)), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy++;
        c.gridx = 0;
        c.gridwidth = GridBagConstraints.RELATIVE;
        panel.add(createFunctionArgsTable(), c);

        // The empty trailing panel takes all extra height, keeping the rows above it at the top.
        c.weighty = 1.0;
        c.gridy++;
        panel.add(new JPanel(), c);

        return panel;
    }

    /**
     * Refreshes every function-mode widget from the model; the type and description fields are
     * cleared when there is no lead variable. Reading the arguments through getFunctionArgs may
     * reset the model's arguments when they no longer fit the selected function.
     */
    private void updateFinalPanel() {
        LOG.entering("updateFinalPanel");
        cbVariable.setVariables(getModel().getUserVariables());
        cbVariable.setSelectedVariable(getModel().getLeadVariable());
        IVRVariable variable = getModel().getLeadVariable();
        tfType.setText(variable == null ? null : IVRTranslator.translateType(variable.getType()));
        tfDescription.setText(variable == null ? null : variable.getDescription());

        cbFunction.setItems(getModel().getAvailableFunctions());
        cbFunction.setSelectedItem(getModel().getFunction());
        functionDescription.setText(getModel().getFunctionDescription());
        functionArgsTableData.set(getFunctionArgs());
    }

    /**
     * Opens the function dialog for a new function, appends the result to the service's function
     * list and stores the list back. The panel is then refreshed so the function selector reloads
     * its items from the model.
     */
    private void createNewJSFunction() {
        LOG.entering("createNewJSFunction");
        Dialog parent = (Dialog) UIUtils.getWindowForComponent(getPanel());
        JSFunctionDialog dialog = new JSFunctionDialog(parent, null, getModel().getJSFunctionService());
        Collection<JSFunction> functions = getModel().getJSFunctionService().getJSFunctions();
        JSFunction function = dialog.createNewValue();
        functions.add(function);
        getModel().getJSFunctionService().setJSFunctions(functions);
        updateFinalPanel();
    }

    /**
     * Table data for the capture table, one row per RegexpParameter taken from the model by
     * update().
     */
    private class RegExpCapturesModelData extends BaseEasyTableModelData<RegexpParameter> {

        public RegExpCapturesModelData(BaseTable<RegexpParameter> table) {
            setup(table);
        }

        protected void createColumns() {

            // Shows the text captured for the row's group index, or an empty string when that
            // index lies beyond the current captures.
            addColumn(0,
                TextColumnDescription.create(Strings.TEXT_REGEXPGROUP, new Getter<RegexpParameter, String>() {
                    public String get(RegexpParameter parameter) {
                        List<RegExpCapture> captures = getModel().getRegExpCaptures();
                        int index = parameter.getGroupIndex();
                        return ((index) < captures.size()) ? captures.get(index).getCapture() : "";
                    }
                }));

            // Shows the mapped variable name, null for an unmapped group.
            addColumn(0,
                TextColumnDescription.create(Strings.TEXT_VARIABLE, new Getter<RegexpParameter, String>() {
                    public String get(RegexpParameter parameter) {
                        return parameter.getVariable();
                    }
                }));

        }

    }

    /**
     * The viewport height fits NUMBER_OF_VISIBLE_FUNCTION_ARGS rows; 4 rows of 16 pixels give 64
     * pixels. The table data gets a QueryFunctionArgsModel, through which edits made in the table
     * come back.
     */
    private Component createFunctionArgsTable() {
        // first row holds the query response argument and is not editable
        NonEditableFirstRowTable tblFunctionArgs = new NonEditableFirstRowTable();
        Dimension preferredSize = tblFunctionArgs.getPreferredSize();
        preferredSize.height = NUMBER_OF_VISIBLE_FUNCTION_ARGS * tblFunctionArgs.getRowHeight();
        tblFunctionArgs.setPreferredScrollableViewportSize(preferredSize);
        tblFunctionArgs.setDefaultRenderer(FunctionArg.class, new FirstLineDisabledRenderer());
        functionArgsTableData = new FunctionArgsTableModelData(tblFunctionArgs,
            new QueryFunctionArgsModel());
        return UIUtils.createScrollPane(tblFunctionArgs);
    }

    /**
     * Disables the rendered component for every cell it is used for, whatever the row.
     */
    private static class FirstLineDisabledRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            component.setEnabled(false);
            return component;
        }

    }

    /**
     * Returns a new list whose first element is the response placeholder, followed by the given
     * arguments; two model arguments yield three. The placeholder is a STRING argument bound to a
     * QueryResponseVariable, built with its last flag true where blank arguments pass false.
     */
    private static List<FunctionArg> insertQueryResponseArgument(List<FunctionArg> args) {
        List<FunctionArg> newArgs = new LinkedList<>();
        newArgs.add(0, new FunctionArg(Type.STRING, null,
            new QueryResponseVariable(), true));
        newArgs.addAll(args);
        return newArgs;
    }

    /**
     * Copies the list and drops its first element; an empty list comes back empty.
     */
    private static List<FunctionArg> removeQueryResponseArgument(List<FunctionArg> args) {
        List<FunctionArg> newArgs = new LinkedList<>(args);
        if (!args.isEmpty()) newArgs.remove(0);
        return newArgs;
    }

    /**
     * Prepends the response placeholder to the model's arguments; each call builds a new list.
     */
    private List<FunctionArg> getFunctionArgsWithQueryResponseArgument() {
        return insertQueryResponseArgument(getModel().getFunctionArgs());
    }

    /**
     * Returns the arguments as the table shows them, response slot first. If they match the
     * function in count and types, they are returned as they are. Otherwise one blank argument is
     * made per signature type, the model keeps all but the first, and the full blank list is
     * returned. For example, a three-type signature against two model arguments plus the
     * placeholder can match; against one model argument it resets to three blanks and stores two.
     * With no function, both lists are empty.
     */
    public List<FunctionArg> getFunctionArgs() {
        if (isFunctionArgsCompatible(getModel().getFunction(), getFunctionArgsWithQueryResponseArgument()))
            return getFunctionArgsWithQueryResponseArgument();
        else {
            List<FunctionArg> blankFunctionArgs = new ArrayList<>();
            Signature function = getModel().getFunction();
            if (function != null) {
                for (Type type : function.getArguments()) {
                    blankFunctionArgs.add(new FunctionArg(type, null, null, false));
                }
            }
            // The blank first slot is not the placeholder; the next call rebuilds the placeholder
            // in front of the stored arguments.
            getModel().setFunctionArgs(removeQueryResponseArgument(blankFunctionArgs));
            return blankFunctionArgs;
        }
    }

    /**
     * A null function or list, a count mismatch, or any position whose types differ by reference
     * makes the pair incompatible. Counts are checked first, so both iterators run out together.
     */
    private static boolean isFunctionArgsCompatible(Signature function, List<FunctionArg> functionArgs) {
        if (function == null || functionArgs == null) return false;
        if (function.getArguments().size() != functionArgs.size()) return false;
        Iterator<Type> typeIterator = function.getArguments().iterator();
        Iterator<FunctionArg> argIterator = functionArgs.iterator();
        while (typeIterator.hasNext()) {
            if (typeIterator.next() != argIterator.next().getType()) return false;
        }
        return true;
    }

    /**
     * The first row holds the response placeholder, so it refuses edits and renders disabled;
     * other rows keep the behaviour of FunctionArgsTable.
     */
    private static class NonEditableFirstRowTable extends FunctionArgsTable {

        @Override
        public boolean isCellEditable(int row, int column) {
            if (row == 0) return false;
            return super.isCellEditable(row, column);
        }

        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
            Component comp = super.prepareRenderer(renderer, row, col);
            if (row == 0) {
                comp.setEnabled(false);
            }
            return comp;
        }

    }

    /**
     * Receives edits from the arguments table, where index 0 is the response slot. Each setter
     * fetches the arguments through getFunctionArgs and changes the chosen argument only when the
     * new value differs: constants are compared with null-safe equals, variables by reference. It
     * then refreshes the panel.
     */
    private class QueryFunctionArgsModel implements FunctionArgsModel {

        public void setFunctionArgIsVariable(int index, boolean isVariable) {
            List<FunctionArg> functionArgs = getFunctionArgs();
            FunctionArg functionArg = functionArgs.get(index);
            if (functionArg.isVariable() != isVariable) {
                functionArg.setIsVariable(isVariable);
                updateFinalPanel();
            }
        }

        public void setFunctionArgConstant(int index, String constant) {
            List<FunctionArg> functionArgs = getFunctionArgs();
            FunctionArg arg = functionArgs.get(index);
            if (!StringUtils.equals(arg.getConstant(), constant)) {
                arg.setConstant(constant);
                updateFinalPanel();
            }
        }

        public void setFunctionArgVariable(int index, IVRVariable dependentVariable) {
            List<FunctionArg> functionArgs = getFunctionArgs();
            FunctionArg functionArg = functionArgs.get(index);
            if (functionArg.getVariable() != dependentVariable) {
                functionArg.setVariable(dependentVariable);
                updateFinalPanel();
            }
        }

        /**
         * Offers the user variables of the requested type from any context.
         */
        public Collection<IVRVariable> getFunctionArgAvailableVariables(Type type) {
            return IVRUIUtils.getVariables(getModel().getUserVariables(), Context.ANY, EnumSet.of(type));
        }

    }

    /**
     * Placeholder variable standing for the query response: fixed name, STRING type, read-only,
     * not secure, with no value or description.
     */
    private static final class QueryResponseVariable extends IVRVariable {
        protected QueryResponseVariable() {
            super(null);
        }

        public Type getType() {
            return Type.STRING;
        }

        public Value getValue() {
            return null;
        }

        public String getDescription() {
            return null;
        }

        public Boolean isReadOnly() {
            return true;
        }

        public boolean isSecure() {
            return false;
        }

        public String getName() {
            return "__QUERY_RESP__";
        }
    }

}
