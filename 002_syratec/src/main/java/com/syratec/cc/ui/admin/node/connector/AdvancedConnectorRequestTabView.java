/*
 * Builds the Swing form for the request side of an advanced connector: a URL editor that colors
 * variables, HTTP method, fetch timeout, authorization profile, a header table, a content type,
 * and a body shown either as a parameter table or as a highlighted text editor. The owning code
 * reads and writes values through the accessors, flips the body view with switchBodyFormat and
 * calls unsubscribe when finished. Every component field stays null until createPanel runs, so
 * createPanel must come before any accessor. Inside createPanel, the content-type row and the URL
 * editor are built before the body panel, because the body editor needs both.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.fieldview.CAVComboBox;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.highlightj.HEditorPane;
import com.syratec.ui.highlightj.HighlightJ;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.JTextComponent;

/**
 * Advanced connector UI for request tab view
 * 
 */
public class AdvancedConnectorRequestTabView {

	private static final Logger LOG = new Logger(AdvancedConnectorRequestTabView.class);
	
	/**
	 * Card names inside bodyPanel's CardLayout; switchBodyFormat shows one of the two cards.
	 */
	public static final String FORM_BODY_KEY = "form-body";
	public static final String TEXT_BODY_KEY = "text-body";
	
	private static final char IMPORT_ACTION_MNEMONIC = 'i';
	private static final char INSERT_ACTION_MNEMONIC = 'v';

	private final AdvancedConnectorModel model;
	private final Dialog parent;
	private final HighlightJ highlightJ;
	
	/**
	 * Consolas is used when the local graphics environment reports it. Otherwise Java's logical
	 * Monospaced family is used. The value goes into the body editor's text style.
	 */
	private final String monospaceFont = 
	    Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment ().getAvailableFontFamilyNames (Locale.ENGLISH)).contains ("Consolas") ?
	    "Consolas" : "Monospaced";
	
    /**
     * Besides holding the URL, its varAttr style is reused by the body popup, so variables look
     * the same in both editors.
     */
    private EditorWithVariables urlFieldEditor;
	private JComboBox<AdvancedConnectorSettings.HttpMethod> cbHttpMethod;
	private JSpinner spFetchTimeout;
	private JComboBox<AuthProfileValue> cbAuthProfile;
	private JComboBox<String> cbContentType;
	private JPanel bodyPanel;
	@VisibleForTesting
	private JPanel textBodyPanel;
	@VisibleForTesting
	private JPanel formBodyPanel;
	/**
	 * Inserts variables into the body text. It is detached in unsubscribe.
	 */
	private CAVSelectionPopup bodyTextAreaPopup;
	/**
	 * Filled by the body editor's caret listener and shown only while the text body card is
	 * active.
	 */
	private JLabel cursorPosition;

	@VisibleForTesting
	HEditorPane bodyTextArea;

	private JCheckBox cbAddWorksheet;
	
	@VisibleForTesting
	 CaretListener caretListener;
	
	@VisibleForTesting
	ActionListener rbActionListener;
	private JButton btnImport;
	private ObjectStorage<CAVFullValue> cavStorage;
	
    private final UIUtilsCallback uiCallback;


	/**
	 * Only stores collaborators; no Swing component exists until createPanel.
	 */
	public AdvancedConnectorRequestTabView(
			Dialog parent,
			AdvancedConnectorModel model, 
			ObjectStorage<CAVFullValue> cavStorage,
             HighlightJ highlightJ,
             UIUtilsCallback uiCallback
	) {
		LOG.entering("<init>");
		this.parent = parent;
		this.model = model;
		this.cavStorage = cavStorage;
	    this.highlightJ = highlightJ;
        this.uiCallback = uiCallback;
	}

	private AdvancedConnectorModel getModel() {
		return model;
	}

	public JPanel createPanel() {
		LOG.entering("createPanel");

		final GridBagLayout gridBag = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();

		JPanel requestPanel = new JPanel(gridBag);

		c.insets = UIConstants.FIRST_INSETS;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHWEST;
		requestPanel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_URL), c);

		c.weightx = 1;
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
        
		// A small vertical weight lets the URL editor grow a little, while the body panel later
		// takes weight 1 and absorbs most extra height.
		c.weighty = .1;
		// The anonymous subclass routes color refreshes to the static updateColors, which colors
		// path and query segments separately.
		urlFieldEditor = new EditorWithVariables(
				new EditorWithVariablesModel(
						cavStorage,
						getModel().getStorageModel().getConverter(), 
						getModel().getStorageModel().getFilter(), 
						false)) 
				{
					@Override
					protected void updateColors() {
						AdvancedConnectorRequestTabView.updateColors(this);
					}
				};
		urlFieldEditor.getEditor().setCaretPosition(0);
		
		JScrollPane editorScrollPane = new JScrollPane(urlFieldEditor.getEditor());
	    editorScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
	    editorScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

	    // A fixed preferred and minimum size of 350x50 keeps the editor from collapsing in the
	    // grid. With horizontal scrolling off, its width comes from the layout.
	    editorScrollPane.setPreferredSize(new Dimension(350, 50));
	    editorScrollPane.setMinimumSize(new Dimension(350, 50));
		requestPanel.add(editorScrollPane, c);

		c.weighty = 0;
		c.weightx = 0;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		// An empty cell in the label column puts the shortcut hint directly under the URL editor.
		requestPanel.add(new JLabel(), c);
		c.insets = UIConstants.SMALL_INSETS;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		// The hint wording depends on whether the macOS (Aqua) look and feel is active.
		requestPanel.add(new JLabel(UIUtils.isAQUA_LAF ? Strings.TEXT_HINT_URL_EDITOR_SHORTCUT_MACOS : Strings.TEXT_HINT_URL_EDITOR_SHORTCUT_WINDOWS), c);

		c.insets = UIConstants.FIRST_INSETS;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;

		c.gridwidth = 1;
		requestPanel.add(new JLabel(Translator.label(Strings.TEXT_HTTP_METHOD)), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		cbHttpMethod = createHttpMethodCombo();
		requestPanel.add(cbHttpMethod, c);

        c.gridwidth = 1;
        requestPanel.add(new JLabel(Translator.label(Strings.TEXT_CONNECTOR_FETCH_TIMEOUT)), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // getFetchTimeout casts this spinner's value to Integer.
        spFetchTimeout = UIUtils.createIntegerSpinner(1, 60);
        UIUtils.setSpinnerEditable(spFetchTimeout, true);
        requestPanel.add(spFetchTimeout, c);


        c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		requestPanel.add(new JLabel(Translator.label(Strings.TEXT_AUTHORIZATION_PROFILE)), c);
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		cbAuthProfile = createAuthProfileCombo();
		requestPanel.add(cbAuthProfile, c);

		// Header parameters are edited in their own table controller over the shared model and
		// variable storage; only its panel is kept here.
		EditableTablePanelController httpHeaderParametersController = new BasicParameterTableController(parent, new HeaderParametersControllerModel(getModel(), false), cavStorage, getModel().getStorageModel(), uiCallback);
		requestPanel.add(httpHeaderParametersController.getPanel(), c);

		requestPanel.add(createBodyFormatPanel(), c);

		// The body gets all remaining vertical space and the closing insets.
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = UIConstants.LAST_INSETS;
		bodyPanel = createBodyPanel();
		requestPanel.add(bodyPanel, c);

		return requestPanel;
	}

	private static JComboBox<AdvancedConnectorSettings.HttpMethod> createHttpMethodCombo() {
		LOG.entering("createHttpMethodCombo");

		// Lists every HttpMethod value with text from HttpMethodToStringGetter. Selecting index 0
		// means getHttpMethod has a value before any setHttpMethod call.
		JComboBox<AdvancedConnectorSettings.HttpMethod> combo = UIUtils.createComboBox(AdvancedConnectorSettings.HttpMethod.values(), HttpMethodToStringGetter.INSTANCE);
		combo.setSelectedIndex(0);

		return combo;
	}
		
	/**
	 * Starts empty; setAuthProfiles fills it, and items are displayed through NameGetter.
	 */
	private static JComboBox<AuthProfileValue> createAuthProfileCombo() {
		LOG.entering("createAuthProfileCombo");
		
		final JComboBox<AuthProfileValue> combo = new JComboBox<>();
		UIUtils.setComboBoxDisplayStringGetter(combo, new NameGetter());

		return combo;
	}

	private JPanel createBodyFormatPanel() {
		LOG.entering("createBodyFormatPanel");
		JPanel localBodyFormatPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.insets = UIConstants.SMALL_INSETS;
		c.gridwidth = 1;
		localBodyFormatPanel.add(new JLabel(Translator.label("Content-Type")), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		cbContentType = createContentTypeCombo();
		localBodyFormatPanel.add(cbContentType, c);
		// Wraps the cursor position label so it sits at the line end of the content-type row.
		JPanel testPanel = new JPanel(new BorderLayout());
		cursorPosition = new JLabel();
		testPanel.add(cursorPosition, BorderLayout.LINE_END);
		
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		localBodyFormatPanel.add(testPanel, c);
		return localBodyFormatPanel;
	}
		
	/**
	 * Offers the name of each ConnectorsHttpContentType. Because the combo is editable, any typed
	 * text is accepted, and getContentType reads the editor text instead of the selected item.
	 */
	private static JComboBox<String> createContentTypeCombo() {
		final JComboBox<String> combo = new JComboBox<>();
		for (ConnectorsHttpContentType type : ConnectorsHttpContentType.values()) {
			combo.addItem(type.getName());
		}
		combo.setEditable(true);
		return combo;
	}

	private JPanel createBodyPanel() {
		LOG.entering("createBodyPanel");
		
		// CardLayout with 3 px horizontal and 2 px vertical gaps. The form card is added first, so
		// it is the card shown until switchBodyFormat runs.
		JPanel bodyFormPanel = new JPanel(new CardLayout(3, 2));
		formBodyPanel = createFormBodyPanel(); 
		bodyFormPanel.add(formBodyPanel, FORM_BODY_KEY);
		textBodyPanel = createTextBodyPanel();
		bodyFormPanel.add(textBodyPanel, TEXT_BODY_KEY);
		return bodyFormPanel;
	}	
	
	private JPanel createTextBodyPanel() {
		LOG.entering("createTextBodyPanel");

		JPanel bodyTextPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		
		bodyTextArea = new HEditorPane(highlightJ);
		// The language is left to automatic detection, and tabs are two columns wide.
		bodyTextArea.setLang("auto");
		bodyTextArea.setTabWidth(2);
		bodyTextArea.setTextStyle("font-family: " + monospaceFont);
		UIUtils.setMinFont(bodyTextArea);
		// Writes caret information into cursorPosition, which createBodyFormatPanel has already
		// created because createPanel builds that row first.
		caretListener = new InfoDisplayingCaretListener (bodyTextArea, cursorPosition);
		bodyTextArea.addCaretListener(caretListener);
		bodyTextAreaPopup = new CAVSelectionPopup(getModel().getStorageModel(), AdvancedConnectorModel.areSecureVariablesAllowedInBody());
		// Needs urlFieldEditor, which createPanel builds before the body panel, to borrow its
		// variable style.
		bodyTextAreaPopup.attachToControl(bodyTextArea, urlFieldEditor.varAttr);
		
		JScrollPane scrollPane = new JScrollPane(bodyTextArea);
		// One scroll step moves by the editor's font size, roughly one text line.
		scrollPane.getVerticalScrollBar ().setUnitIncrement(bodyTextArea.getFont().getSize());
		bodyTextPanel.add(scrollPane, c);

		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = UIConstants.INSETS;

		// No action is bound here; callers attach one through addImportButtonActionListener.
		btnImport = new JButton(com.syratec.cc.ui.i18n.common.Strings.ACTION_IMPORT);
		btnImport.setMnemonic(IMPORT_ACTION_MNEMONIC);
		bodyTextPanel.add(btnImport, c);

		JButton btnInsertVar = new JButton(new AbstractAction(Strings.TEXT_INSERT_VARIABLE) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				insertVariable();
			}
		});
		
		btnInsertVar.setMnemonic(INSERT_ACTION_MNEMONIC);
		bodyTextPanel.add(btnInsertVar, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		// The filler label takes the spare width, so both buttons stay at the left.
		bodyTextPanel.add(new JLabel(), c);

		return bodyTextPanel;
	}

	
	/**
	 * Does nothing while the body editor is disabled. Otherwise it offers the model's variables in
	 * a dialog, including secure ones only when the body allows them. It inserts the chosen
	 * variable through the popup only on OK, and returns focus to the body whether or not the
	 * dialog was cancelled.
	 */
	protected void insertVariable() {
		LOG.entering("insertVariable");
		if (!bodyTextArea.isEnabled()) {
			return;
		}	
		
		final CAVComboBox<CAVFullValue> cbVariables = new CAVComboBox<>();
		cbVariables.setVariables(getModel().getVariables(AdvancedConnectorModel.areSecureVariablesAllowedInBody()));

		Object[] message = new Object[] { Translator.label(Strings.TEXT_SELECT_ONE_VARIABLE), cbVariables };

		if (Five9OptionPane.showOptionDialog(parent, message, Strings.TEXT_INSERT_VARIABLE, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null , true, true) == JOptionPane.OK_OPTION) {
			bodyTextAreaPopup.insertVariable(cbVariables.getSelectedVariable());
		}
		
		bodyTextArea.requestFocusInWindow();
	}	
	
	private JPanel createFormBodyPanel() {
		LOG.entering("createFormBodyPanel");
		
		JPanel bodyFormPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		
		BodyParametersControllerModel bodyParametersModel = new BodyParametersControllerModel(getModel(), AdvancedConnectorModel.areSecureVariablesAllowedInBody());
		BasicParameterTableController tableController = new BasicParameterTableController(parent, bodyParametersModel, cavStorage, getModel().getStorageModel(), uiCallback);
		// The cast relies on the table controller returning an ActionableTablePanel; the worksheet
		// checkbox is placed in that panel's button row.
		ActionableTablePanel actionablePanel = (ActionableTablePanel) tableController.getPanel();
		bodyFormPanel.add(actionablePanel, c);
		
		cbAddWorksheet = new JCheckBox(Strings.CHECK_ADD_WORKSHEET);
		actionablePanel.getButtonsPanel().add(cbAddWorksheet);
		
		return bodyFormPanel;
	}	

	/**
	 * Releases the URL editor's subscription and the body popup's attachment; both exist only
	 * after createPanel.
	 */
	public void unsubscribe() {
		urlFieldEditor.unsubscribe();
		bodyTextAreaPopup.detach();
	}
	
	public void setAuthProfile(AuthProfileValue profile) {
		cbAuthProfile.setSelectedItem(profile);
	}

	public AuthProfileValue getAuthProfile() {
		return (AuthProfileValue) cbAuthProfile.getSelectedItem();
	}

	@VisibleForTesting
	void setAuthProfileIndex(int index) {
		cbAuthProfile.setSelectedIndex(index);
	}

	@VisibleForTesting
	int getAuthProfileIndex() {
		return cbAuthProfile.getSelectedIndex();
	}
	
	@VisibleForTesting
	int getAuthProfileItemCount() {
		return cbAuthProfile.getItemCount();
	}
	
	/**
	 * Rebuilds the list and keeps the current selection by id. A leading null entry stands for no
	 * profile. For example, if the profile with id 7 was selected and the new collection holds
	 * another object with id 7, that new object becomes selected.
	 */
	public void setAuthProfiles(Collection<AuthProfileValue> profiles) {
		AuthProfileValue selectedItem = getAuthProfile();
		// Matching by id lets a freshly loaded object with the same id replace the old one as the
		// selection.
		Long selectedItemId = (selectedItem != null) ? selectedItem.getId() : null; 
		cbAuthProfile.removeAllItems();
		cbAuthProfile.addItem(null);
		
		for (AuthProfileValue profile : profiles) {
			cbAuthProfile.addItem(profile);
			// Set profile if it has the same id as selected
			if (selectedItemId != null && profile.getId().equals(selectedItemId)) {
				cbAuthProfile.setSelectedItem(profile);
			}
		}
		// With no earlier selection, the null entry is selected explicitly.
		if (selectedItemId == null) {
			cbAuthProfile.setSelectedItem(null);
		}
	}		

	/**
	 * Singleton display getter that turns each HTTP method into text through AdminTranslator.
	 */
	private enum HttpMethodToStringGetter implements Getter<AdvancedConnectorSettings.HttpMethod, String> {
		INSTANCE;
		
		public String get(AdvancedConnectorSettings.HttpMethod methodType) {
			return AdminTranslator.translate(methodType);
		}
	}

	public AdvancedConnectorSettings.HttpMethod getHttpMethod() {
		return (AdvancedConnectorSettings.HttpMethod) cbHttpMethod.getSelectedItem();
	}

	public void setHttpMethod(AdvancedConnectorSettings.HttpMethod method) {
		cbHttpMethod.setSelectedItem(method);
	}

	public String getBodyText() {
		return bodyTextArea.getPlainText();
	}

	public void setBodyText(String text) {
		bodyTextArea.setPlainText(text);
		bodyTextArea.getCaret().setDot(1);
	}
	
    /**
     * After an overlay is applied, the language is reset to automatic detection, as in the
     * editor's initial setup.
     */
    public void setBodyTextOverlay(String overlay) {
        bodyTextArea.putOverlay(overlay);
        bodyTextArea.setLang("auto");
    }
	
	public int getFetchTimeout() {
		return (Integer) spFetchTimeout.getValue();
	}

	public void setFetchTimeout(int value) {
		spFetchTimeout.setValue(value);
	}

	/**
	 * The cursor position label only means something for the text editor, so it is hidden with the
	 * form card.
	 */
	void switchBodyFormat(boolean isText) {
		CardLayout cardLayout = (CardLayout)bodyPanel.getLayout();
		cardLayout.show(bodyPanel, isText ? TEXT_BODY_KEY : FORM_BODY_KEY);
		cursorPosition.setVisible(isText);
	}

	public boolean isAddWorksheet() {
		return cbAddWorksheet.isSelected();
	}
	
	/**
	 * The checkbox cannot stay checked while disabled. For example, (true, false) leaves it
	 * unchecked and disabled, and (true, true) leaves it checked and enabled.
	 */
	public void setAddWorksheet(boolean isSelected, boolean isEnabled) {
		cbAddWorksheet.setSelected(isSelected && isEnabled);
		cbAddWorksheet.setEnabled(isEnabled);
	}

	public String getUrl() {
		return urlFieldEditor.getModel().getValue();
	}
	
	public void setUrl(String url) {
		urlFieldEditor.getModel().setValue(url);
	}
	
	@VisibleForTesting
	String getCursorPositionText() {
		return cursorPosition.getText();
	}
	
	public void addImportButtonActionListener(ActionListener listener) {
		btnImport.addActionListener(listener);
	}

	
	/**
	 * Listening to the editor's document fires the action on every keystroke and also on
	 * setContentType, since that writes into the same editor. The popup is then hidden so it does
	 * not cover the field while the user types.
	 */
	public void addContentTypeComboboxListener(final Runnable action) {
	      JTextComponent tc = (JTextComponent)cbContentType.getEditor().getEditorComponent();
		tc.getDocument().addDocumentListener(new SimpleDocumentAdapter(){
			@Override
			protected void update(DocumentEvent e) {
				LOG.entering("cbContentType.getEditor().getEditorComponent().getDocument() documentListener invoked");
                           action.run();
                           cbContentType.getUI().setPopupVisible(cbContentType, false);
			}});
	}

	/**
	 * Writing to the editor instead of the selected item allows values that are not in the list.
	 */
	public void setContentType(String value) {
		LOG.entering("setContentType", new Object[]{ value });
		cbContentType.getEditor().setItem(value);
	}
	
	public String getContentType() {
		return (String) cbContentType.getEditor().getItem();
	}

    /**
     * Focus is requested before the caret moves, so the editor shows the new position.
     */
    public void setTextPosition(int row, int col) {
            bodyTextArea.requestFocus();
            bodyTextArea.setCaret(row, col);
    }

	/**
	 * Splits the URL at the first '?', colors path segments, then colors each query parameter.
	 * position tracks the offset in the document and grows by what updateColorsForPart returns for
	 * each segment.
	 */
	protected static void updateColors(EditorWithVariables ref) {
		String url = ref.getModel().getValue();
		Collection<String> vars = ref.getModel().getVariablesNames();

		int paramSeparator = url.indexOf('?');
		String pathPart = paramSeparator == -1 ? url : url.substring(0, paramSeparator);
		String paramsPart = paramSeparator == -1 ? "" : url.substring(paramSeparator + 1);

		List<AdvancedConnectorSettings.VarConstValue> pathParts = ConnectorUrlConverter.stringToVarConstValues(pathPart, vars);
		List<AdvancedConnectorSettings.BasicParameter> urlParams = ConnectorUrlConverter.splitParams(paramsPart, vars);

		int position = 0;
		
		for (AdvancedConnectorSettings.VarConstValue part : pathParts) {
			position += ref.updateColorsForPart(part, position);
		}
		
		for (int paramIndex = 0; paramIndex < urlParams.size(); paramIndex++) {
			// Skips the '?' before the first parameter and the '&' before each later one.
			++position; // params split position
			AdvancedConnectorSettings.BasicParameter param = urlParams.get(paramIndex);
			// The name and its '=' are colored as constant text. For example, parameter x in "x=1"
			// gives a run 2 characters long.
			ref.getDocument().setCharacterAttributes(position, param.getName().length() + 1, ref.constAttr, false);
			position += param.getName().length() + 1;
			for (AdvancedConnectorSettings.VarConstValue part : param.getValues()) {
				position += ref.updateColorsForPart(part, position);
			}
		}
		// Clears both styles from the input attributes so newly typed text does not carry the
		// color of the last run.
		ref.getControl().getInputAttributes().removeAttributes(ref.varAttr);
		ref.getControl().getInputAttributes().removeAttributes(ref.constAttr);
	}
	
}
