/*
 * Builds the Request tab of a query dialog: a headers table, an authentication profile panel, a
 * radio group that picks how the request body is encoded, an optional raw content type selector,
 * and a card panel that switches between a parameters table and a free-text body editor. Widget
 * edits reach the shared QueryDialogModel through listeners, an accessor and small adapter models,
 * and update() copies model state back into the widgets. The body editor greys every occurrence of
 * each available variable written between "&&" markers. Exception handlers tie model validation
 * failures to the headers table or the body editor and select the offending text. The constructor
 * must build the panel before calling update(), because update() dereferences fields that only
 * createPanel() assigns.
 */
package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.cc.ui.ExceptionsTranslator;
import com.syratec.cc.ui.admin.GridBagConstraintsBuilder;
import com.syratec.cc.ui.admin.config.authprofile.service.AuthProfileService;
import com.syratec.cc.ui.admin.config.authprofile.service.ErrorConsumer;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.HighlightRange;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.query.QueryDialogModel.RawContentType;
import com.syratec.cc.ui.ivr.modules.query.auth.AuthProfilePanel;
import com.syratec.cc.ui.ivr.modules.query.auth.AuthProfilePanelViewModel;
import com.syratec.cc.ui.ivr.modules.query.auth.AuthProfileViewModelMapper;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.cc.utils.StringComparator;
import com.syratec.constants.client.admin.GenericConstants;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.helper.Mapper;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.ivr.common.ExternalObjectHolder;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.VariablesHolder;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Accessor;
import com.syratec.util.CastUtils;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.UnicodeReader;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang.ArrayUtils;

/**
 * Tab controller bound to a QueryDialogModel. The fields below that hold widgets stay null until
 * createPanel() has run.
 */
class RequestTabController extends AbstractTabController<QueryDialogModel> {
    /**
     * Wraps variable names in the body text. For example, variable "x" is written and highlighted
     * as "&&x&&".
     */
    private static final String TEXT_VAR_MARKER = "&&";
    /**
     * Keyboard mnemonic for the Insert variable button that createXmlPanel() creates.
     */
    private static final char INSERT_ACTION_MNEMONIC = 'v';
    private static final Logger LOG = new Logger(RequestTabController.class);
    /**
     * One painter is shared by every highlight. highlightVariables() clears earlier highlights
     * with Painter.removeHightlits before it adds new ones.
     */
    private static final Highlighter.HighlightPainter PAINTER = new Painter(Color.LIGHT_GRAY);
    /**
     * Card names in requestContentPanel. update() shows PANEL_XML for the RAW encoding and
     * PANEL_SIMPLE for every other encoding.
     */
    private static final String PANEL_SIMPLE = "SIMPLE";
    private static final String PANEL_XML = "XML";

    private final EditableTablePanelController requestHeadersController;
    private final EditableTablePanelController requestParamsController;
    private final AuthProfileService authProfileService;
    private JTextArea taXmlRequestBody;
    private JPanel requestContentPanel;
    private CardLayout requestContentLayout;
    /**
     * Driven by the highlight checkbox. It starts true, so variables are highlighted from the
     * first display.
     */
    private boolean isVariablesHighlighted = true;
    /**
     * Filled only in the constructor with "&&name&&" strings. The highlight list therefore
     * reflects the variables that exist when the tab is built.
     */
    private final Collection<String> escapedVariables;
    private RadioGroup<QueryData.ParamEncodingType> rgRequestBodyType;
    /**
     * Kept in a field so update() can detach it while it sets the combo selection in code.
     */
    private ActionListener rawContentTypeChangeListener;
    private JComboBox<QueryDialogModel.RawContentType> rawContentTypeComboBox;
    /**
     * Bridges the radio group to the model. RadioGroup reads the selected encoding through get()
     * and writes the user's choice through set().
     */
    private final Accessor<QueryData.ParamEncodingType> paramEncodingTypeAccessor = new Accessor<QueryData.ParamEncodingType>() {
        @Override
        public QueryData.ParamEncodingType get() {
            return getModel().getParamEncodingType();
        }

        @Override
        public void set(QueryData.ParamEncodingType value) {
            getModel().setParamEncodingType(value);
        }
    };
    private AuthProfilePanel authProfilePanel;
    private JPanel rawContentTypePanel;

    /**
     * Order matters here: the escaped names and both table controllers must exist before
     * createPanel() adds their panels, and update() must run last.
     */
    public RequestTabController(Dialog parent, QueryDialogModel model, AuthProfileService authProfileService) {
        super(Strings.CAPTION_REQUEST, model);
        LOG.entering("<init>", parent, model);
        this.authProfileService = authProfileService;
        this.escapedVariables = new ArrayList<String>();
        // Uses the same filter as insertVariable() (context ANY, every type except KVLIST), so the
        // highlighted names match the names the user can insert.
        for (IVRVariable variable : IVRUIUtils
                .getVariables(getModel().getVariablesHolder().getVariables(), Context.ANY, Type.allExcept(Type.KVLIST))) {
            this.escapedVariables.add(escapeVariable(variable.getName()));
        }

        // Headers and parameters share one controller class and differ only in the adapter model
        // passed in.
        requestHeadersController = new ValueHolderController(parent, new RequestHeadersControllerModel(model),
                new ItalicBoldTable(model.getRequestHeaders(), 1));
        requestParamsController = new ValueHolderController(parent, new RequestParamsControllerModel(model),
                new ItalicBoldTable(model.getRequestParams(), 1));

        // createPanel() assigns taXmlRequestBody, rgRequestBodyType, the raw content type combo
        // and the card panel. update() dereferences all of them, so it must come after.
        setPanel(createPanel());
        update();
    }

    @Override
    protected void update() {
        // Only RAW shows the free-text body editor. URL_ENCODED, MULTIPART_FORM_DATA and any other
        // value show the parameters table.
        switch (getModel().getParamEncodingType()) {
            case RAW:
                requestContentLayout.show(requestContentPanel, PANEL_XML);
                break;
            default:
                requestContentLayout.show(requestContentPanel, PANEL_SIMPLE);
                break;
        }

        UIUtils.setTextFieldText(taXmlRequestBody, getModel().getXmlRequestBody());
        // Highlights are stored as character offsets, so they are recomputed after the body text
        // may have been replaced.
        highlightVariables();

        final boolean isRequestBodyAllowed = getModel().getMethod().isBodyAllowed();
        // Disable the body type buttons and force url-encoded when the method allows no body
        rgRequestBodyType.setEnabled(isRequestBodyAllowed);
        // When the HTTP method allows no body, the encoding is forced to URL_ENCODED. Only its
        // button is re-enabled, so the forced choice still shows as active while the other buttons
        // stay disabled.
        if (!isRequestBodyAllowed) {
            final QueryData.ParamEncodingType urlEncodedParam = QueryData.ParamEncodingType.URL_ENCODED;
            paramEncodingTypeAccessor.set(urlEncodedParam);
            final JRadioButton urlEncodedRadioButton = rgRequestBodyType.getButton(urlEncodedParam);
            urlEncodedRadioButton.setEnabled(true);
        }
        // Refreshes the selected button from the accessor after the encoding may have been forced
        // above.
        rgRequestBodyType.update();

        // Content-Type for raw type.
        final RawContentType rawContentType = getModel().getRawContentType();
        // A null raw content type hides the whole selector panel instead of showing an empty
        // combo.
        if (rawContentType != null) {
            rawContentTypePanel.setVisible(true);
            // The listener is detached during the programmatic selection so that setting the combo
            // does not write the same value back into the model and fire another change.
            rawContentTypeComboBox.removeActionListener(rawContentTypeChangeListener);
            rawContentTypeComboBox.setSelectedItem(rawContentType);
            rawContentTypeComboBox.addActionListener(rawContentTypeChangeListener);
        } else {
            rawContentTypePanel.setVisible(false);
        }
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // Maps body-template length errors and template syntax errors to the body editor, and
        // oversized-header errors to the headers table.
        ExceptionHandler[] exceptionHandlers = new ExceptionHandler[]{
                new RequestTemplateLengthOutOfRangeExceptionHandler(taXmlRequestBody),
                new RequestTemplateInvalidExceptionHandler(taXmlRequestBody),
                new ModuleDataCausedExceptionHandler(QueryData.HttpHeaderTooBig.class, requestHeadersController.getTable()),
        };
        // The auth panel's handlers are appended to this tab's handlers. ArrayUtils.addAll returns
        // an array of the first array's component type, which is why the cast to
        // ExceptionHandler[] holds.
        return (ExceptionHandler[]) ArrayUtils.addAll(exceptionHandlers, authProfilePanel.getHandlers());
    }

    // ----------------------------------------------------------------------------------------
    // private methods

    private JPanel createPanel() {
        LOG.entering("createPanel");
        JPanel panel = new JPanel(new GridBagLayout());
        // One builder lays out all rows in column 0. Each nextRow() call advances to the next grid
        // row, and the fill, weight and insets set here apply to the headers row.
        GridBagConstraintsBuilder builder = GridBagConstraintsBuilder.gbcBuilder(0, -1).setSpan(0, 1)
                .setFill(GridBagConstraints.BOTH).setWeight(1.0, 0.0).setInsets(7, 7, 0, 7);

        panel.add(requestHeadersController.getPanel(), builder.nextRow());
        // Reports auth profile failures as a warning. The exception is first translated, and the
        // dialog is anchored to the source when that source is a Component, otherwise to this
        // tab's panel.
        final ErrorConsumer errorConsumer = new ErrorConsumer() {
            @Override
            public void onError(Object source, String operation, Exception ex) {
                Exception error = ExceptionsTranslator.translate(ex);
                Component relatedComponent = getPanel();
                if (source instanceof Component) {
                    relatedComponent = (Component) source;
                }
                Five9OptionPane.showWarningDialog(relatedComponent, error);
            }
        };
        // The mapper converts between the auth panel's view model and the ExternalObjectHolder
        // stored in the dialog model. secondToFirst builds the initial view model from the stored
        // holder.
        final Mapper<AuthProfilePanelViewModel, ExternalObjectHolder> authProfileVmMapper =
                new AuthProfileViewModelMapper(getModel().getVariablesHolder().getVariables(),
                        this.authProfileService, errorConsumer);
        final AuthProfilePanelViewModel authProfilePanelViewModel =
                authProfileVmMapper.secondToFirst(getModel().getAuthProfileHolder());
        authProfilePanel = AuthProfilePanel.create(authProfilePanelViewModel);
        // Every view-model change is mapped back with firstToSecond and stored, so the dialog
        // model always holds the auth profile currently shown.
        authProfilePanelViewModel.addListener(new ModelListener() {
            @Override
            public void changed() {
                LOG.entering("authProfilePanelViewModel changed");
                getModel().setAuthProfileHolder(authProfileVmMapper.firstToSecond(authProfilePanelViewModel));
            }
        });
        // The auth panel only stretches horizontally, so it does not take vertical space from the
        // body area.
        panel.add(authProfilePanel, builder.nextRow().setFill(GridBagConstraints.HORIZONTAL));

        // There are three body encodings. The selection is read and written only through
        // paramEncodingTypeAccessor.
        rgRequestBodyType = RadioGroup.create(paramEncodingTypeAccessor);
        rgRequestBodyType.addButton(com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_BODY_TYPE_FORM_URL_ENCODED,
                QueryData.ParamEncodingType.URL_ENCODED);
        rgRequestBodyType.addButton(com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_BODY_TYPE_FORM_DATA,
                QueryData.ParamEncodingType.MULTIPART_FORM_DATA);
        rgRequestBodyType.addButton(com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_BODY_TYPE_RAW,
                QueryData.ParamEncodingType.RAW);

        //create content type combo box for type = raw
        rawContentTypeComboBox = createContentTypeComboBox();
        // The initial selection comes from the model and may be null. In that case update() hides
        // the selector.
        rawContentTypeComboBox.setSelectedItem(getModel().getRawContentType());
        // Copies the user's combo choice into the model. update() detaches this listener while it
        // sets the selection itself.
        rawContentTypeChangeListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                RawContentType selectedRawContentType = CastUtils.cast(rawContentTypeComboBox.getSelectedItem());
                RequestTabController.this.getModel().setRawContentType(selectedRawContentType);
            }
        };
        rawContentTypeComboBox.addActionListener(rawContentTypeChangeListener);

        // Puts the radio buttons and the raw content type selector on one left-aligned line with
        // 7-pixel gaps.
        JPanel bodyTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 0));
        bodyTypePanel.add(rgRequestBodyType.createPanel(0));
        rawContentTypePanel = new JPanel();
        rawContentTypePanel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_RAW_CONTENT_TYPE)));
        rawContentTypePanel.add(rawContentTypeComboBox);
        bodyTypePanel.add(rawContentTypePanel);
        panel.add(bodyTypePanel, builder.nextRow().setInsets(UIConstants.SMALL_INSETS));

        // Only the request content row gets vertical weight, so it absorbs any extra height of the
        // tab.
        panel.add(createRequestContentPanel(),
                builder.setFill(GridBagConstraints.BOTH).setWeight(1.0, 1.0).nextRow());
        return panel;
    }

    /**
     * Offers every RawContentType value and displays each one through NameGetter.
     */
    private static JComboBox<RawContentType> createContentTypeComboBox() {
        JComboBox<RawContentType> result = new JComboBox<RawContentType>();
        UIUtils.setComboBoxItems(result, Arrays.asList(RawContentType.values()));
        UIUtils.setComboBoxDisplayStringGetter(result, NameGetter.<RawContentType>create());
        return result;
    }

    private Component createXmlPanel() {
        LOG.entering("createXmlPanel");
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        taXmlRequestBody = new JTextArea();
        // Each insert or remove pushes the whole text into the model. changedUpdate is ignored
        // because, for a plain text area, it reports attribute changes and not text changes.
        taXmlRequestBody.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent event) {
                update();
            }

            public void removeUpdate(DocumentEvent event) {
                update();
            }

            public void changedUpdate(DocumentEvent event) {
            }

            private void update() {
                getModel().setXmlRequestBody(taXmlRequestBody.getText());
            }
        });

        // The scroll pane fills the remaining width and all extra height. The buttons below then
        // sit on a new row because of gridwidth REMAINDER.
        c.insets = new Insets(0, 0, 7, 0);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(UIUtils.createScrollPane(taXmlRequestBody), c);

        // The shared insets constant is cloned so that this constraints object does not alias it.
        c.insets = (Insets) UIConstants.LAST_INSETS.clone();
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        // gridwidth 1 and the WEST anchor carry over to the Insert variable button and the
        // checkbox, so all three controls sit side by side on the left.
        c.anchor = GridBagConstraints.WEST;
        panel.add(new JButton(new AbstractAction(com.syratec.cc.ui.i18n.admin.Strings.TEXT_ACTION_IMPORT) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                importXml();
            }
        }), c);

        c.insets = (Insets) UIConstants.LAST_INSETS.clone();

        JButton btnInsertVar = new JButton(new AbstractAction(com.syratec.cc.ui.i18n.admin.Strings.TEXT_ACION_INSERT_VAR) {
            @Override
            public void actionPerformed(ActionEvent e) {
                insertVariable();
            }
        });
        btnInsertVar.setMnemonic(INSERT_ACTION_MNEMONIC);
        panel.add(btnInsertVar, c);

        // Toggling the checkbox updates the flag and redraws the highlights at once, without
        // waiting for a model change.
        final JCheckBox cbHighlightVariables = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.TEXT_HIGHLIGHT_VARIABLES);
        cbHighlightVariables.setSelected(isVariablesHighlighted);
        cbHighlightVariables.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                isVariablesHighlighted = cbHighlightVariables.isSelected();
                highlightVariables();
            }
        });
        panel.add(cbHighlightVariables, c);

        return panel;
    }

    /**
     * Both cards are built here. Which card is visible is decided only in update().
     */
    private Component createRequestContentPanel() {
        LOG.entering("createRequestContentPanel");
        JPanel requestParamsPanel = requestParamsController.getPanel();
        requestContentLayout = new CardLayout();
        requestContentPanel = new JPanel(requestContentLayout);
        requestContentPanel.add(requestParamsPanel, PANEL_SIMPLE);
        requestContentPanel.add(createXmlPanel(), PANEL_XML);
        return requestContentPanel;
    }

    private void insertVariable() {
        LOG.entering("insertVariable");
        // Lists the same variables that the constructor escaped for highlighting.
        IVRVariableComboBox cbVariables = new IVRVariableComboBox();
        cbVariables.setVariables(IVRUIUtils
                .getVariables(getModel().getVariablesHolder().getVariables(), Context.ANY, Type.allExcept(Type.KVLIST)));

        Object[] message = {Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_SELECT_ONE_VARIABLE), cbVariables};
        // Only OK with a selected variable inserts anything. The marked name replaces the current
        // selection or is inserted at the caret, and the document listener then stores the new
        // text in the model.
        if (Five9OptionPane.showOptionDialog(getPanel(), message, com.syratec.cc.ui.i18n.admin.Strings.TEXT_INSERT_VARIABLE,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null, true, true) == JOptionPane.OK_OPTION) {
            IVRVariable selectedVariable = (IVRVariable) cbVariables.getSelectedItem();
            if (selectedVariable != null) {
                taXmlRequestBody.replaceSelection(escapeVariable(selectedVariable.getName()));
            }
        }
        // Focus returns to the editor whether the dialog was confirmed or cancelled.
        taXmlRequestBody.requestFocusInWindow();
    }

    /**
     * Lets the user pick a file and loads its whole content as UTF-8 into the model's body.
     * update() then shows it in the editor.
     */
    private void importXml() {
        LOG.entering("importXml");
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(com.syratec.cc.ui.i18n.admin.Strings.TEXT_IMPORT_XML_POST);
        if (fileChooser.showDialog(getPanel(), GenericConstants.CON_IMPORT) != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File f = fileChooser.getSelectedFile();

        // A missing file and a zero-length file are both rejected with a warning before any
        // reading is attempted.
        if (!f.exists()) {
            Five9OptionPane.showWarningDialogFmt(getPanel(), MessageConstants.MSG_NOT_VALID_FILE, f);
            return;
        }
        if (f.length() == 0) {
            Five9OptionPane.showWarningDialog(getPanel(), Messages.MSG_SELECTED_FILE_IS_EMPTY);
            return;
        }

        try {
            // The delimiter "\A" matches only at the start of input, so next() returns the entire
            // stream as one token. For example, a 3-line file comes back as one string with its
            // line breaks.
            getModel().setXmlRequestBody(new Scanner(
                new UnicodeReader(new FileInputStream(f), "UTF-8")
            ).useDelimiter("\\A").next()); // One trick to read the whole stream in one iteration of Scanner.
        } catch (NoSuchElementException ex) {
            // next() throws NoSuchElementException when no token could be read. A file that has
            // become empty clears the body; any other file is reported as not valid UTF-8.
            if (f.length() == 0) {
                getModel().setXmlRequestBody(null);
            } else {
                Five9OptionPane.showWarningDialog(getPanel(), Messages.MSG_FILE_ISNT_UTF8);
            }
        } catch (FileNotFoundException ex) {
            LOG.error("", ex);
            Five9OptionPane.showWarningDialogFmt(getPanel(), Messages.ERR_FILE_DOESNT_EXIST, f);
        } catch (Exception ex) {
            LOG.error("", ex);
            Five9OptionPane.showWarningDialogFmt(getPanel(), Messages.MSG_CANT_READ_SELECTED_FILE);
        }
    }

    /**
     * Clears all highlights and, when highlighting is on, paints a range over each match of each
     * escaped variable.
     */
    private void highlightVariables() {
        Highlighter highlighter = taXmlRequestBody.getHighlighter();
        Painter.removeHightlits(highlighter);

        if (isVariablesHighlighted) {
            String text;
            try {
                text = taXmlRequestBody.getDocument().getText(0, taXmlRequestBody.getDocument().getLength());
            } catch (BadLocationException ex) {
                LOG.error("", ex);
                // If the text cannot be read, highlighting goes ahead on empty text, so no ranges
                // are added.
                text = "";
            }
            Collection<HighlightRange> hightlights = calcHighlightRanges(text, escapedVariables);
            for (HighlightRange item : hightlights) {
                try {
                    // The end offset is exclusive. A range at position 2 with length 5 covers
                    // offsets 2 to 6.
                    highlighter.addHighlight(item.getPosition(), item.getPosition() + item.getLength(), PAINTER);
                } catch (BadLocationException ex) {
                    // Ignored
                }
            }
        }
    }

    /**
     * Finds every non-overlapping occurrence of each pattern, grouped by pattern rather than
     * sorted by position. For example, in "a &&x&&&&x&& b" the pattern "&&x&&" yields ranges (2,5)
     * and (7,5). Empty patterns are skipped because indexOf("") would return the same position
     * forever.
     */
    static Collection<HighlightRange> calcHighlightRanges(String text, Collection<String> patterns) {
        Collection<HighlightRange> hightlights = new ArrayList<HighlightRange>();
        for (String pattern : patterns) {
            if (StrUtils.isEmpty(pattern)) {
                continue;
            }

            int pos = 0;
            while ((pos = text.indexOf(pattern, pos)) >= 0) {
                hightlights.add(new HighlightRange(pos, pattern.length()));
                // Advancing by the pattern length makes the matches of one pattern
                // non-overlapping. Matches of different patterns can still overlap.
                pos += pattern.length();
            }
        }
        return hightlights;
    }

    /**
     * Produces the marked form of a name, for example "x" becomes "&&x&&", as used for both
     * insertion and highlighting.
     */
    private static String escapeVariable(String variable) {
        return TEXT_VAR_MARKER + variable + TEXT_VAR_MARKER;
    }


    // Inner classes
    // -----------------------------------------------------------------------------------------------
    private static final class RequestParamsControllerModel implements ValueHoldersControllerModel {
        /**
         * Adapter that routes the generic table controller's calls to the request-parameter
         * operations of the dialog model.
         */
        private final QueryDialogModel model;

        public RequestParamsControllerModel(QueryDialogModel model) {
            this.model = model;
        }

        public List<RequestParameter> getValues() {
            return model.getRequestParams();
        }

        public VariablesHolder getVariablesHolder() {
            return model.getVariablesHolder();
        }

        public void addValue(RequestParameter value) throws ModelException {
            model.addRequestParam(value);
        }

        public void removeValue(RequestParameter value) {
            model.removeRequestParam(value);
        }

        public void updateValue(RequestParameter value) {
            model.updateRequestParam(value);
        }

        public void addListener(ModelListener listener) {
            model.addListener(listener);
        }

        /**
         * Used as the name column header and as the argument of the add/edit dialog title.
         */
        public String getValueTitle() {
            return Strings.TEXT_PARAMETER;
        }
    }

    private static final class RequestHeadersControllerModel implements ValueHoldersControllerModel {
        /**
         * Adapter that routes the generic table controller's calls to the request-header
         * operations of the dialog model.
         */
        private final QueryDialogModel model;

        public RequestHeadersControllerModel(QueryDialogModel model) {
            this.model = model;
        }

        public List<RequestParameter> getValues() {
            return model.getRequestHeaders();
        }

        public VariablesHolder getVariablesHolder() {
            return model.getVariablesHolder();
        }

        public void addValue(RequestParameter value) throws ModelException {
            model.addRequestHeader(value);
        }

        public void removeValue(RequestParameter value) {
            model.removeRequestHeader(value);
        }

        public void updateValue(RequestParameter value) {
            model.updateRequestHeader(value);
        }

        public void addListener(ModelListener listener) {
            model.addListener(listener);
        }

        public String getValueTitle() {
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_HTTP_HEADER;
        }
    }

    /**
     * Table controller shared by headers and parameters. It shows name-sorted copies of the
     * adapter model's values and opens an editor dialog for add and edit.
     */
    private static class ValueHolderController extends EditableTablePanelController {
        private static final Logger LOG = new Logger(ValueHolderController.class);

        private final Dialog parent;
        private final ValueHolderTableModelData tableData;
        private final ValueHoldersControllerModel model;

        public ValueHolderController(Dialog parent, ValueHoldersControllerModel model, ItalicBoldTable table) {
            super(table);
            LOG.entering("<init>", parent, model);

            this.parent = parent;
            this.model = model;

            // Any change in the dialog model rebuilds the table, including changes made through
            // this controller's own add, edit and remove.
            model.addListener(new ModelListener() {
                public void changed() {
                    update();
                }
            });

            tableData = new ValueHolderTableModelData(getTable(), model.getValueTitle());
            update();
        }

        /**
         * Shows copies of the model's parameters sorted by name. Because table order can differ
         * from model order, rows are located by name with getParamRow() and never by the model's
         * list index.
         */
        private void update() {
            LOG.entering("update");
            ArrayList<RequestParameter> list = new ArrayList<RequestParameter>();
            for (RequestParameter parameter : this.model.getValues()) {
                list.add(new RequestParameter(parameter));
            }
            Collections.sort(list, new Comparator<RequestParameter>() {
                public int compare(RequestParameter o1, RequestParameter o2) {
                    return StringComparator.comparator().compare(o1.getName(), o2.getName());
                }
            });
            tableData.updateValues(list);
        }

        @Override
        protected int add(final int row) {
            LOG.entering("add", row);
            Collection<String> names = CollectionDecorator.create(this.model.getValues(), NameGetter.create());
            final String param = StrUtils.generateIndexedString("param", names);
            final ValueHolder value = new ValueHolder(new StringValue(false, ""));
            final RequestParameter parameter = new RequestParameter(param, value);
            final ValueVariableDialogModel dialogModel = new ValueVariableDialogModel(this.model.getVariablesHolder(), names, parameter);
            final ValueVariableDialog dialog =
                    new ValueVariableDialog(this.parent, MessageFormat.format(com.syratec.cc.ui.i18n.admin.Strings.TEXT_ADD_FTM_OBJECT, this.model.getValueTitle()),
                            dialogModel);
            dialog.setFive9DialogListener(new Five9DialogAdapter() {
                @Override
                public void onSave() {
                    RequestParameter parameter = dialogModel.getNewValue();
                    try {
                        ValueHolderController.this.model.addValue(parameter);
                    } catch (ModelException e) {
                        // A rejected add is only logged, and the name is still passed to
                        // selectParam.
                        LOG.error("addValue", e);
                    }
                    selectParam(parameter.getName());
                }
            });
            // Returns the row that is selected when this method returns, not the row of the new
            // parameter. The new row is selected later by selectParam.
            return getTable().getSelectedRow();
        }

        @Override
        protected int edit(int row) {
            LOG.entering("edit", row);
            // The edited value is the sorted copy shown in column 0, not the model's own instance.
            final RequestParameter request = (RequestParameter) getTable().getModel().getValueAt(row, 0);
            final Collection<String> names = CollectionDecorator.create(this.model.getValues(), NameGetter.create());
            final ValueVariableDialogModel dialogModel = new ValueVariableDialogModel(this.model.getVariablesHolder(), names, request);
            final ValueVariableDialog dialog =
                    new ValueVariableDialog(this.parent, MessageFormat.format(com.syratec.cc.ui.i18n.admin.Strings.TEXT_ADD_FTM_OBJECT, this.model.getValueTitle()),
                            dialogModel);
            dialog.setFive9DialogListener(new Five9DialogAdapter() {
                @Override
                public void onSave() {
                    RequestParameter parameter = dialogModel.getNewValue();
                    // When the dialog result differs from the shown copy by equals, the old entry
                    // is removed and the new one added. Otherwise the entry is updated in place.
                    if (!request.equals(parameter)) {
                        ValueHolderController.this.model.removeValue(request);
                        try {
                            ValueHolderController.this.model.addValue(parameter);
                        } catch (ModelException e) {
                            LOG.error("addValue", e);
                        }
                    } else {
                        ValueHolderController.this.model.updateValue(parameter);
                    }
                    selectParam(parameter.getName());
                }
            });
            return row;
        }

        @Override
        protected void remove(final int[] rows) {
            LOG.entering("remove", rows);
            // All parameters are collected before any removal, because each removal triggers a
            // table rebuild that would shift the remaining row indices.
            final ArrayList<RequestParameter> params = new ArrayList<RequestParameter>(rows.length);
            for (int row : rows) {
                params.add(getParam(row));
            }
            for (RequestParameter parameter : params) {
                this.model.removeValue(parameter);
            }
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // After the removals, the row at the first removed index is selected, or row 0
                    // if that index is now past the end. For example, removing row 2 of 3 leaves 2
                    // rows, so row 0 is selected. An empty table yields null and nothing is
                    // selected.
                    RequestParameter parameter = getParam(rows[0] >= tableData.getRowCount() ? 0 : rows[0]);
                    if (parameter != null) {
                        selectParam(parameter.getName());
                    }
                }
            });
        }

        private RequestParameter getParam(int row) {
            // Returns null for a row past the end instead of letting the table data throw.
            return (row >= tableData.getRowCount()) ? null : tableData.getValueAt(row, 0);
        }

        /**
         * Linear search by exact name. It returns -1 when the table is empty or no row matches.
         */
        private int getParamRow(String param) {
            int rows = tableData.getRowCount();
            if (rows == 0) {
                return -1;
            }
            for (int row = 0; row < rows; row++) {
                final RequestParameter responseParam = tableData.getValueAt(row, 0);
                if (responseParam.getName().equals(param)) {
                    return row;
                }
            }
            return -1;
        }

        private void selectParam(final String param) {
            // Deferred with invokeLater so that the selection is applied after the table rebuild
            // caused by the model change.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    int row = getParamRow(param);
                    getTable().getSelectionModel().setSelectionInterval(row, row);
                }
            });
        }
    }

    /**
     * Two-column table data: the parameter name under the adapter's title, and the value or
     * variable.
     */
    private static class ValueHolderTableModelData extends BaseEasyTableModelData<RequestParameter> {

        private static final Logger LOG = new Logger(ValueHolderTableModelData.class);
        /**
         * Header of the name column, supplied by the adapter model's getValueTitle().
         */
        private final String valueTitle;

        public ValueHolderTableModelData(JTable table, String valueTitle) {
            super();
            LOG.entering("<init>", table);
            this.valueTitle = valueTitle;
            setup(table);
        }

        @Override
        protected void createColumns() {
            addColumn(0, TextColumnDescription.create(valueTitle, new Getter<RequestParameter, String>() {
                public String get(RequestParameter parameter) {
                    return parameter.getName();
                }
            }));
            addColumn(0, TextColumnDescription.create(com.syratec.cc.ui.i18n.admin.Strings.TEXT_VALUE_VARIABLE, new Getter<RequestParameter, String>() {
                public String get(RequestParameter parameter) {
                    // Shows the variable name when the value is bound to a variable, otherwise the
                    // constant converted to a string.
                    if (parameter.getValue().isVariableSelected()) {
                        return parameter.getValue().getVariableName();
                    } else {
                        return parameter.getValue().getConstantValue().convertToString();
                    }
                }
            }));
        }
    }

    /**
     * Handles template length errors by selecting the text past the allowed maximum. For example,
     * with a maximum of 4000 and a 4100-character body, offsets 4000 to 4100 are selected.
     */
    private static final class RequestTemplateLengthOutOfRangeExceptionHandler extends ModuleDataCausedExceptionHandler {

        private final JTextComponent component;

        public RequestTemplateLengthOutOfRangeExceptionHandler(JTextComponent component) {
            super(QueryData.RequestTemplateLengthOutOfRangeException.class, component);
            this.component = component;
        }

        @Override
        public void handle(final Exception e) {
            super.handle(e);
            // The limit is read from the exception's cause, which this handler casts to the length
            // exception type.
            int position = ((QueryData.RequestTemplateLengthOutOfRangeException) e.getCause()).getMaxSize();
            component.select(position, component.getDocument().getLength());
        }

    }

    /**
     * Handles template syntax errors by selecting the one character at the reported position. For
     * example, position 10 selects offsets 10 to 11.
     */
    private static final class RequestTemplateInvalidExceptionHandler extends ModuleDataCausedExceptionHandler {

        private final JTextComponent component;

        public RequestTemplateInvalidExceptionHandler(JTextComponent component) {
            super(QueryData.RequestTemplateInvalidException.class, component);
            this.component = component;
        }

        @Override
        public void handle(final Exception e) {
            super.handle(e);
            // The error position is read from the exception's cause, which this handler casts to
            // the invalid-template exception type.
            final int position = ((QueryData.RequestTemplateInvalidException) e.getCause()).getPosition();
            component.select(position, position + 1);
        }

    }
}
