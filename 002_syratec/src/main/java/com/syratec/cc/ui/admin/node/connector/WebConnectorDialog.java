/*
 * Lets an administrator edit a web connector in a two-tab Swing dialog: a General tab for the URL,
 * HTTP method, description, starting-page message, a table of query parameters and the execution
 * options, plus a triggers tab run by WebConnectorTriggersTabController. The constructor wraps the
 * initial value in a WebConnectorModel, reads the POST flag, builds the tabs, then copies the
 * model into the widgets. The stored URL and POST query are split into table rows. On apply, the
 * name is validated first. doSave then checks the URL, rebuilds the URL and POST body from the URL
 * field and the table, writes text and flag bits back into the model, and saves the triggers.
 * doApply hands the model's value to the EditItemProcessor. The model, tableDataSource and
 * postMethod are the state that the listeners and the load and save paths all share.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.cav.CAVFieldKeeper;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.ConnectorLightValue;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.ComponentTitledLine;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.connectors.ConnectorValueHolder;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.nt.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.NetUtils;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

/**
 * Edits one connector value; the UI reads and writes a single WebConnectorModel, and
 * ConnectorValueHolder.createFromClassic converts that model back for the processor.
 */
final class WebConnectorDialog extends ItemDialog<ConnectorLightValue, ConnectorValueHolder> {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = new Logger(WebConnectorDialog.class);
	/**
	 * At most 10240 characters can be typed into the URL field, which is a LimitedTextField;
	 * doSave separately rejects the assembled URL above 65535 characters.
	 */
	private static final int URL_MAX_LENGTH = 10 * 1024;

	// max number of url/post params
	private static final int CONNECTOR_MAX_PARAMS_COUNT = 100;

	/**
	 * Supplies the initial value and administrator, validates the name and performs the final
	 * save.
	 */
	private final EditItemProcessor<ConnectorValueHolder> processor;
	private JTabbedPane tabPane;
	/**
	 * Index of the General tab, set in createTabbedPane; doSave switches to it when the URL check
	 * fails.
	 */
	private int tabGeneralId = -1;
	private JTextField descriptionField;
	private JTextField urlField;
	private JLabel urlWarningLabel;
	private JTextField textOnStartingPage;
	private JCheckBox addWorksheetButton;
	private JPanel executionOptionsPanel;
	private JRadioButton inBrowserModeButton;
	private JPanel browserModeOptionsPanel;
	private JRadioButton useEmbeddedBrowser;
	private JRadioButton useExternalBrowser;
	private JCheckBox reuseSingleConnectorTab;
	private JRadioButton useCurrentBrowserWindow;
	private JRadioButton useNewBrowserWindow;
	private JRadioButton silentModeButton;
	private JPanel silentModeOptionsPanel;
	private JRadioButton useFormSubmission;
	private JRadioButton useCORS;

	private JPanel urlBuilderPanel = null;
	private JScrollPane fieldsTableScrollPane = null;
	private JTable fieldsTable = null;
	private JPanel actionsPanel = null;
	private JButton addFieldButton = null;
	private JButton addConstantButton = null;
	private JButton removeButton = null;

	private JComboBox httpMethod = null;

	/**
	 * Rows of the parameter table; the table model, the add and remove actions, doSave and
	 * hasSecureVariables all read or change this one list.
	 */
	private final QueryTableDataSource tableDataSource = new QueryTableDataSource();

	/**
	 * Mirrors the HTTP method combo (true for POST); it is read from and written back to flag bit
	 * 28, and it decides whether table rows may go to the POST body.
	 */
	private boolean postMethod;

	/**
	 * Working copy of the connector; every widget is loaded from it and written back into it by
	 * doSave.
	 */
	private final WebConnectorModel model;
	private WebConnectorTriggersTabController triggers;

	WebConnectorDialog(final EditItemProcessor<ConnectorValueHolder> inProcessor) {
		super(inProcessor.getInitialValue(), inProcessor.getCCAdministrator());
		processor = inProcessor;
		model = new WebConnectorModel(inProcessor.getInitialValue().getValueClassic());
		// flag bit 28: POST method
		postMethod = FlagsUtil.isSet(model.getFlags(), 28);
		// setVals and parseUrl read the fields and the table, so they can only run after init()
		// has built the widgets.
		init();
		setVals();
		parseUrl(model.getUrl(), model.getPostQuery());
		// Sets the HTTPS warning for the loaded URL; later changes are tracked by the URL field's
		// document listener.
		updateUrlWarningLabel();
	}

	@Override
	protected void init() {
		LOG.entering("init");

		super.init();
		// Wraps the tab pane as a persistent item and passes it to a WindowPersistence keyed by
		// this class and the connector's name.
		final IPersistentItem<?> tabItem = Persistency.createPersistentItem(tabPane, "tabPanePersistence");
		new WindowPersistence(this, WebConnectorDialog.class, model.getName(), new IPersistentItem<?>[] { tabItem });
	}

	@Override
	public void setVisible(final boolean setVisible) {
		// Queued with invokeLater so that the focus request runs after super.setVisible has begun
		// showing the dialog.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				descriptionField.requestFocus();
			}
		});
		super.setVisible(setVisible);
	}

	@Override
	protected boolean beforeApply() {
		// Because of &&, doSave runs only when the name from the name field passes validation, and
		// apply proceeds only if both succeed.
		return processor.validateName(nameField.getText(), ConnectorValueHolder.createFromClassic(model.getValue()))
				&& doSave();
	}

	@Override
	protected boolean doApply() {
		// Saves the model's value as doSave left it, so beforeApply must already have written the
		// form into the model.
		return processor.save(ConnectorValueHolder.createFromClassic(model.getValue()));
	}

	/**
	 * Validates the form and writes it into the model, returning false and leaving the model's URL
	 * untouched when the URL, the security rules, the parameter count or the URL length fail.
	 */
	private boolean doSave() {
		LOG.entering("doSave");

		final String url = urlField.getText();
		try {
			NetUtils.checkURL(url);
			// Runs inside the same try as the URL check, after the URL itself has passed
			// NetUtils.checkURL.
			checkSecureRules();
		} catch (final NetUtils.InvalidURLException e) {
			LOG.debug("", e);
			tabPane.setSelectedIndex(tabGeneralId);
			Five9OptionPane.showWarningDialog(this, Translator.invalidURLException(e));
			return false;
		}

		final String[] split = url.split("\\?");
		final String host = split[0];
		String urlQuery = "";
		if (split.length == 2) {
			urlQuery = split[1];
		}
		final ArrayList<QueryArgument> params = new ArrayList<>();
		for (final StringTokenizer strTokenizer = new StringTokenizer(urlQuery, "&"); strTokenizer
				.hasMoreTokens();) {
			final String nextToken = strTokenizer.nextToken();
			// A token without '=' becomes a parameter with an empty value. A token like "a=" also
			// gives an empty value, because nothing follows the first '='.
			if (nextToken.contains("=")) {
				final String[] query = nextToken.split("=", 2);
				// The split limit of 2 keeps any further '=' inside the value, so "x=1=2" gives
				// name x and value "1=2".
				params.add(new QueryArgument(query[0], query.length == 2 ? query[1] : "", true));
			} else {
				params.add(new QueryArgument(nextToken, "", true));
			}
		}
		// Table rows follow the parameters from the URL field, so URL-field parameters come first
		// in the rebuilt query.
		params.addAll(tableDataSource.getValues());

		// The limit covers URL-field parameters and table rows together; 60 of each (120) is
		// rejected, and so is 101 in total.
		if (params.size() > CONNECTOR_MAX_PARAMS_COUNT) {
			UIUtils.showErrorMessage(this, Messages.WARN_URL_PARAMS_COUNT_EXCEEDED, CONNECTOR_MAX_PARAMS_COUNT);
			return false;
		}

		final ArrayList<String> urlList = new ArrayList<>();
		final ArrayList<String> postList = new ArrayList<>();
		// current full names of all CAVs
		Collection<String> cavs = new ArrayList<>();
		for (CAVFullValue cav : getObjectsCache().getCavs().getValues()) {
			cavs.add(cav.getFullName());
		}
		for (final QueryArgument query : params) {
			// A row goes to the POST body only when it is not marked in-URL and the method is
			// POST. Under GET, every row goes to the URL.
			final ArrayList<String> list = !query.inURL && postMethod ? postList : urlList;
			try {
				// An argument whose encoding throws is logged and left out of both lists, and the
				// save continues.
				list.add(query.getURLEncodedQuery(cavs));
			} catch (final UnsupportedEncodingException ex) {
				LOG.error("getURLEncodedValue: " + query, ex);
			}
		}
		// Arguments are joined with '&'. With no URL arguments the connector URL is just the host,
		// with no trailing '?'.
		final String urlStr = StringUtils.join(urlList, '&');
		String connectorUrl = host;
		if (urlStr.length() > 0) {
			connectorUrl = connectorUrl + "?" + urlStr;
		}
		// Checked after host and query are joined, so a short host with many long parameter values
		// can still exceed the limit.
		if (connectorUrl.length() > 65535) {
			UIUtils.showErrorMessage(this, Messages.WARN_URL_MAX_LENGTH_EXCEEDED, 65535);
			return false;
		}
		model.setUrl(connectorUrl);
		model.setPostQuery(StringUtils.join(postList, '&'));
		model.setName(StrUtils.trim(nameField.getText()));
		model.setDescription(descriptionField.getText());
		model.setStartingConnectorMessage(textOnStartingPage.getText());

		// Starts from the loaded flags so that bits this dialog does not edit keep their stored
		// values.
		long flags = model.getFlags();

		// this flag is always set
		flags = FlagsUtil.set(flags, 19);

		// Each remaining bit copies one widget's state; bit 28 takes postMethod, the reverse of
		// the read in the constructor.
		flags = FlagsUtil.set(flags, 20, inBrowserModeButton.isSelected());
		flags = FlagsUtil.set(flags, 29, addWorksheetButton.isSelected());
		flags = FlagsUtil.set(flags, 26, useNewBrowserWindow.isSelected());
		flags = FlagsUtil.set(flags, 32, useExternalBrowser.isSelected());
		flags = FlagsUtil.set(flags, 45, reuseSingleConnectorTab.isSelected());
		flags = FlagsUtil.set(flags, 46, useCORS.isSelected());
		flags = FlagsUtil.set(flags, 28, postMethod);
		model.setFlags(flags);
		// The triggers tab saves last, and its result becomes doSave's result, so a triggers
		// failure stops the apply after the model has already been updated.
		return triggers.save();
	}

	/**
	 * Copies the model into the widgets. Each radio pair is set from one flag bit, with the second
	 * button getting the negation, so exactly one button in each group is selected.
	 */
	protected void setVals() {
		LOG.entering("setVals");
		descriptionField.setText(model.getDescription());
		descriptionField.setCaretPosition(0);
		// Repopulates the URL field and the parameter table from the stored URL and POST query.
		parseUrl(model.getUrl(), model.getPostQuery());
		long flags = model.getFlags();
		boolean executeInBrowserFlag = FlagsUtil.isSet(flags, 20);
		inBrowserModeButton.setSelected(executeInBrowserFlag);
		silentModeButton.setSelected(!executeInBrowserFlag);
		addWorksheetButton.setSelected(FlagsUtil.isSet(flags, 29));
		boolean useNewBrowserFlag = FlagsUtil.isSet(flags, 26);
		useNewBrowserWindow.setSelected(useNewBrowserFlag);
		useCurrentBrowserWindow.setSelected(!useNewBrowserFlag);
		boolean useExternalBrowserFlag = FlagsUtil.isSet(flags, 32);
		useExternalBrowser.setSelected(useExternalBrowserFlag);
		useEmbeddedBrowser.setSelected(!useExternalBrowserFlag);
		reuseSingleConnectorTab.setSelected(FlagsUtil.isSet(flags, 45));
		boolean silentCORSExecutionFlag = FlagsUtil.isSet(flags, 46);
		useCORS.setSelected(silentCORSExecutionFlag);
		useFormSubmission.setSelected(!silentCORSExecutionFlag);
		// The combo shows POST or GET from postMethod as read in the constructor.
		httpMethod.setSelectedItem(postMethod ? Strings.OPTION_HTTP_METHOD_POST : Strings.OPTION_HTTP_METHOD_GET);
		textOnStartingPage.setText(model.getStartingConnectorMessage());
		textOnStartingPage.setCaretPosition(0);
		// Applies the enable rules for the browser and silent option panels to the loaded
		// execution mode.
		setBrowserModeOptionsEnabled(inBrowserModeButton.isSelected());
	}

	@Override
	protected JTabbedPane createTabbedPane() {
		LOG.entering("createTabbedPane");
		tabPane = new JTabbedPane();
		// Taken before the tab is added, so it is the General tab's index (0 on a new pane).
		tabGeneralId = tabPane.getTabCount();
		tabPane.add(UIConstants.TABPANE_GENERAL, createGeneralPanel());
		// The controller receives the shared model and the chat, email and social capability
		// flags; doSave calls its save() to finish.
		triggers = new WebConnectorTriggersTabController(
				model,
				getObjectsCache().getDispositions(),
				processor.getCCAdministrator().canProcessChat(),
				processor.getCCAdministrator().canProcessEmail(),
				CCAdministrator.canProcessSocial());
		tabPane.add(triggers.getTitle(), triggers.getPanel());
		return tabPane;
	}

	protected JPanel createGeneralPanel() {
		LOG.entering("createGeneralPanel");
		final GridBagLayout gridBag = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();
		final JPanel generalPanel = new JPanel(gridBag);

		createGeneralHeader(c, generalPanel, CCImageCache.getSingleton().getIcon(
				"resources/images/nodes/Connector/connector-big.png"));

		c.insets = FIRST_INSETS;
		generalPanel.add(new JSeparator(), c);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		generalPanel.add(new JLabel(UIConstants.LABEL_DESCRIPTION), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		generalPanel.add(descriptionField = new LimitedTextField(this), c);
		descriptionField.setColumns(25);

		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.insets = SMALL_INSETS;
		generalPanel.add(new JLabel(UIConstants.LABEL_URL), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		// createUrlWarningLabel attaches a listener to this field, so the field must exist before
		// that call.
		generalPanel.add(urlField = new LimitedTextField(this, URL_MAX_LENGTH), c);
		urlField.setColumns(25);
		c.gridwidth = GridBagConstraints.REMAINDER;
		// Column 1 places the warning label under the URL field rather than under its label.
		c.gridx = 1;
		generalPanel.add(createUrlWarningLabel(), c);
		// -1 is GridBagConstraints.RELATIVE, restoring normal left-to-right placement for the rows
		// that follow.
		c.gridx = -1;
		urlField.setColumns(25);
		c.weightx = 0.0;
		c.gridwidth = 1;
		generalPanel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_HTTP_METHOD)), c);
		// Extra horizontal padding for the combo only; ipadx goes back to 0 for the next row.
		c.ipadx = 16;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		generalPanel.add(
				httpMethod = new JComboBox(
						new Object[] { Strings.OPTION_HTTP_METHOD_GET, Strings.OPTION_HTTP_METHOD_POST }),
				c);
		httpMethod.setPreferredSize(httpMethod.getMinimumSize());
		httpMethod.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The selected item is compared with the POST option string to refresh the shared
				// postMethod.
				postMethod = Strings.OPTION_HTTP_METHOD_POST.equals(httpMethod.getSelectedItem());
				if (!postMethod) {
					// Switching to GET forces every table row into the URL, because the POST body
					// is only built when postMethod is true.
					for (QueryArgument query : tableDataSource.getValues()) {
						query.inURL = true;
					}
				}

				// Rebuilds the table model with the new method so that the table reflects the
				// change.
				new QueryTableModelData(fieldsTable, tableDataSource, postMethod);
			}
		});

		c.gridwidth = 1;
		c.weightx = 0.0;
		c.ipadx = 0;
		generalPanel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_MSG_ON_STARTING_PAGE)), c);

		c.weightx = 1.0;

		c.gridwidth = GridBagConstraints.REMAINDER;
		textOnStartingPage = new LimitedTextField(generalPanel);
		generalPanel.add(textOnStartingPage, c);

		textOnStartingPage.setColumns(25);

		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		c.insets = INSETS;
		generalPanel.add(getUrlBuilderPanel(), c);

		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = SMALL_INSETS;
		generalPanel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_EXECUTION_MODE)), c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 7, 7, 2);
		generalPanel.add(createExecutionOptionsPanel(), c);

		// Keeps the worksheet checkbox enabled only for POST, and the starting-page text only for
		// POST in browser mode; setBrowserModeOptionsEnabled applies the same text rule when the
		// mode changes.
		httpMethod.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				boolean isPostSelected = Strings.OPTION_HTTP_METHOD_POST.equals(httpMethod.getSelectedItem());
				boolean executeInBrowser = inBrowserModeButton.isSelected();

				addWorksheetButton.setEnabled(isPostSelected);
				textOnStartingPage.setEnabled(isPostSelected && executeInBrowser);
			}
		});

		return generalPanel;
	}

	private JLabel createUrlWarningLabel() {
		// The warning is hidden by updateUrlWarningLabel whenever the URL uses HTTPS, and
		// re-checked on every edit of the URL field.
		urlWarningLabel = Utils.createWarningLabel(Messages.WARN_HTTPS_REQUIRED_FOR_EMBEDDED_TAB);

		urlField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
			protected void update(DocumentEvent e) {
				updateUrlWarningLabel();
			}
		});

		return urlWarningLabel;
	}

	private void updateUrlWarningLabel() {
		urlWarningLabel.setVisible(!isHttpsProtocol());
	}

	private boolean isHttpsProtocol() {
		// True only when NetUtils.checkIfHttpsProtocol accepts the current text without throwing
		// InvalidURLProtocolException.
		String url = urlField.getText();
		try {
			NetUtils.checkIfHttpsProtocol(url);
			return true;
		} catch (NetUtils.InvalidURLProtocolException e) {
			return false;
		}
	}

	private JPanel createExecutionOptionsPanel() {
		final JPanel panel = new JPanel(new GridBagLayout());

		// Execute in Browser option
		inBrowserModeButton = UIUtils.createRadioButtonWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.CHECK_EXECUTE_IN_BROWSER);
		// Execute silently option
		silentModeButton = UIUtils.createRadioButtonWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.CHECK_EXECUTE_SILENTLY);

		// Grouping makes the two execution modes mutually exclusive; the silent button is then
		// selected exactly when the browser button is not.
		final ButtonGroup executionModeGroup = new ButtonGroup();
		executionModeGroup.add(inBrowserModeButton);
		executionModeGroup.add(silentModeButton);

		final GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(2, 14, 2, 7);
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.WEST;
		panel.add(new ComponentTitledLine(inBrowserModeButton), c);
		c.weightx = 1.0;
		c.insets = new Insets(0, 28, 7, 2);
		panel.add(createBrowserModeOptionsPanel(), c);

		c.weightx = 0.0;
		c.insets = new Insets(2, 14, 2, 7);
		panel.add(new ComponentTitledLine(silentModeButton), c);
		c.weightx = 1.0;
		c.insets = new Insets(0, 28, 7, 2);
		panel.add(createSilentModeOptionsPanel(), c);

		// One listener on the browser button is enough, because in a two-button group any change
		// to it is also a change to the silent button.
		inBrowserModeButton.addChangeListener(new ChangeListener() {
			public void stateChanged(final ChangeEvent e) {
				setBrowserModeOptionsEnabled(inBrowserModeButton.isSelected());
			}
		});

		executionOptionsPanel = panel;

		return executionOptionsPanel;
	}

	private JPanel createBrowserModeOptionsPanel() {
		final JPanel panel = new JPanel(new GridBagLayout());
		final GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(2, 7, 2, 7);
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.WEST;
		panel.add(new JLabel(com.syratec.cc.ui.i18n.admin.Strings.TEXT_AGENT_APPLICATION), c);

		// Both browser radio buttons take their labels from one of two string pairs, chosen by an
		// administrator setting.
		if (!getCCAdministrator().isFreedomEnabled()) {
			useEmbeddedBrowser = UIUtils.createRadioButtonWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.OPTION_USE_EMBEDDED_BROWSER);
			useExternalBrowser = UIUtils.createRadioButtonWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.OPTION_USE_EXTERNAL_BROWSER);
		} else {
			useEmbeddedBrowser = UIUtils
					.createRadioButtonWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.OPTION_USE_EMBEDDED_BROWSER_FREEDOM_ENABLED);
			useExternalBrowser = UIUtils
					.createRadioButtonWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.OPTION_USE_EXTERNAL_BROWSER_FREEDOM_ENABLED);
		}

		final ButtonGroup browserOptionsGroup = new ButtonGroup();
		browserOptionsGroup.add(useEmbeddedBrowser);
		browserOptionsGroup.add(useExternalBrowser);
		c.weightx = 0.;
		c.insets = new Insets(2, 28, 2, 7);
		c.fill = GridBagConstraints.NONE;
		panel.add(useEmbeddedBrowser, c);
		c.insets = new Insets(2, 28, 2, 7);
		panel.add(useExternalBrowser, c);

		c.insets = new Insets(2, 56, 2, 7);
		// Indented further under the browser choices; it is enabled only for the external browser
		// in browser mode.
		reuseSingleConnectorTab = UIUtils.createCheckBoxWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.REUSE_SINGLE_CONNECTOR_TAB);
		panel.add(reuseSingleConnectorTab, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2, 7, 2, 7);
		c.weightx = 1.;
		panel.add(new JLabel(com.syratec.cc.ui.i18n.admin.Strings.TEXT_CTI_WEB_SERVICES), c);
		useCurrentBrowserWindow = UIUtils.createRadioButtonWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.OPTION_CURRENT_BROWSER_WINDOW);
		useNewBrowserWindow = UIUtils.createRadioButtonWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.OPTION_NEW_BROWSER_WINDOW);
		final ButtonGroup browserOptionsForCTIGroup = new ButtonGroup();
		browserOptionsForCTIGroup.add(useCurrentBrowserWindow);
		browserOptionsForCTIGroup.add(useNewBrowserWindow);
		c.weightx = 0.;
		c.insets = new Insets(2, 28, 2, 7);
		c.fill = GridBagConstraints.NONE;
		panel.add(useCurrentBrowserWindow, c);
		c.insets = new Insets(2, 28, 7, 7);
		panel.add(useNewBrowserWindow, c);

		// Re-evaluates the reuse-tab checkbox each time the external browser choice changes.
		useExternalBrowser.addChangeListener(new ChangeListener() {
			public void stateChanged(final ChangeEvent e) {
				setExternalBrowserOptionsEnabled(useExternalBrowser.isSelected());
			}
		});

		browserModeOptionsPanel = panel;

		return browserModeOptionsPanel;
	}

	private JPanel createSilentModeOptionsPanel() {
		final JPanel panel = new JPanel(new GridBagLayout());

		useFormSubmission = UIUtils.createRadioButtonWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.SILENT_EXECUTION_OPTION_FORM_SUMBISSION);
		useCORS = UIUtils.createRadioButtonWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.SILENT_EXECUTION_OPTION_CORS);

		final ButtonGroup executionOptionsForSilentlyGroup = new ButtonGroup();
		executionOptionsForSilentlyGroup.add(useFormSubmission);
		executionOptionsForSilentlyGroup.add(useCORS);

		final GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(2, 7, 2, 7);
		c.anchor = GridBagConstraints.WEST;
		panel.add(useFormSubmission, c);
		c.insets = new Insets(2, 7, 7, 7);
		panel.add(useCORS, c);

		silentModeOptionsPanel = panel;

		return silentModeOptionsPanel;
	}

	private void setExternalBrowserOptionsEnabled(boolean enabled) {
		reuseSingleConnectorTab.setEnabled(enabled);
	}

	/**
	 * Browser-mode options and silent-mode options are always enabled opposite to each other;
	 * enabled is true in browser mode.
	 */
	private void setBrowserModeOptionsEnabled(boolean enabled) {
		UIUtils.enableWithChildren(browserModeOptionsPanel, enabled);
		// Enabling the browser panel's children would also enable the reuse-tab checkbox, so it is
		// narrowed again to the external browser choice.
		setExternalBrowserOptionsEnabled(enabled && useExternalBrowser.isSelected());
		UIUtils.enableWithChildren(silentModeOptionsPanel, !enabled);
		boolean isPostSelected = Strings.OPTION_HTTP_METHOD_POST.equals(httpMethod.getSelectedItem());
		textOnStartingPage.setEnabled(enabled && isPostSelected);
	}

	private JPanel getUrlBuilderPanel() {
		// Built once on first call; later calls return the same panel.
		if (urlBuilderPanel == null) {
			urlBuilderPanel = new JPanel(new BorderLayout());
			urlBuilderPanel.setBorder(BorderFactory.createTitledBorder(Translator
					.label(com.syratec.cc.ui.i18n.admin.Strings.CAPTION_URL_PARAMETERS)));
			urlBuilderPanel.add(getFieldsTableScrollPane());
			urlBuilderPanel.add(getActionsPanel(), BorderLayout.SOUTH);
			urlBuilderPanel.setPreferredSize(new Dimension(200, 120));
		}
		return urlBuilderPanel;
	}

	private JScrollPane getFieldsTableScrollPane() {
		if (fieldsTableScrollPane == null) {
			fieldsTableScrollPane = new JScrollPane();
			fieldsTableScrollPane.setViewportView(getFieldsTable());
			UIUtils.setScrollPaneDefaultBackground(fieldsTableScrollPane);
		}
		return fieldsTableScrollPane;
	}

	private JTable getFieldsTable() {
		if (fieldsTable == null) {
			fieldsTable = new BaseTable();
			// The table model is created with the current postMethod, so this must be called after
			// postMethod has been set.
			new QueryTableModelData(fieldsTable, tableDataSource, postMethod);
			fieldsTable.setRowHeight(20);
			fieldsTable.setShowHorizontalLines(false);
			fieldsTable.setShowVerticalLines(false);
			fieldsTable.setTransferHandler(UIUtils.DUMMY_TRANSFER_HANDLER);
			// Remove is enabled only while at least one row is selected (getSelectedRow returns -1
			// when none are).
			fieldsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(final ListSelectionEvent e) {
					getRemoveButton().setEnabled(fieldsTable.getSelectedRow() != -1);
				}
			});
		}

		return fieldsTable;
	}

	private JPanel getActionsPanel() {
		if (actionsPanel == null) {
			actionsPanel = new JPanel(new GridBagLayout());
			final GridBagConstraints c = new GridBagConstraints();
			c.insets = BLOCK_BEGIN_INSETS;
			c.anchor = GridBagConstraints.WEST;
			c.weightx = 1.0;
			// Created here rather than in createGeneralPanel, so addWorksheetButton exists only
			// once getUrlBuilderPanel has run.
			addWorksheetButton = UIUtils.createCheckBoxWithoutBorder(com.syratec.cc.ui.i18n.admin.Strings.CHECK_ADD_WORKSHEET);
			actionsPanel.add(addWorksheetButton, c);
			addWorksheetButton.setMinimumSize(addWorksheetButton.getPreferredSize());

			c.weightx = 0.0;
			c.ipadx = 0;
			actionsPanel.add(getAddFieldButton(), c);
			actionsPanel.add(getAddConstantButton(), c);
			c.insets = BLOCK_BEGIN_INSETS;
			actionsPanel.add(getRemoveButton(), c);
		}

		return actionsPanel;
	}

	private JButton getAddFieldButton() {
		if (addFieldButton == null) {
			addFieldButton = new JButton();
			addFieldButton.setText(com.syratec.cc.ui.i18n.admin.Strings.ACTION_ADD_FIELD);
			addFieldButton.addActionListener(new AddFieldActionListener());
		}

		return addFieldButton;
	}

	private JButton getAddConstantButton() {
		if (addConstantButton == null) {
			addConstantButton = new JButton();
			addConstantButton.setText(com.syratec.cc.ui.i18n.admin.Strings.ACTION_ADD_CONSTANT);
			addConstantButton.addActionListener(new AddConstantActionListener());
		}

		return addConstantButton;
	}

	private JButton getRemoveButton() {
		if (removeButton == null) {
			removeButton = new JButton();
			removeButton.setText(com.syratec.cc.ui.i18n.admin.Strings.ACTION_REMOVE);
			// Initial state for a fresh table with no selection; afterwards the table's selection
			// listener keeps it current.
			removeButton.setEnabled(getFieldsTable().getSelectedRow() != -1);
			removeButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					final int option = JOptionPane.showConfirmDialog(WebConnectorDialog.this,
							com.syratec.cc.ui.i18n.common.Messages.QUEST_REMOVE_SELECTED_ROWS,
							UIConstants.TITLE_CONFIRM,
							JOptionPane.YES_NO_OPTION);
					if (option != JOptionPane.YES_OPTION) {
						return;
					}

					// The row objects are collected before anything is removed, so removal does
					// not shift the indices still being read.
					final Collection<QueryArgument> toRemove = new ArrayList<>();
					final int[] selectedRows = getFieldsTable().getSelectedRows();
					for (final int selectedRow : selectedRows) {
						// Column 0 holds the QueryArgument itself, and getValueAt takes view row
						// indices, which match getSelectedRows.
						toRemove.add((QueryArgument) getFieldsTable().getValueAt(selectedRow, 0));
					}
					tableDataSource.remove(toRemove);
				}
			});
		}
		return removeButton;
	}

	private final class AddConstantActionListener implements ActionListener {
		public void actionPerformed(final ActionEvent e) {
			final JPanel panel = new JPanel(new GridBagLayout());
			final JLabel nameLabel = new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_CONSTANT_NAME));
			final JLabel valueLabel = new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_VALUE));
			final JTextField nameField = new JTextField();
			nameField.setColumns(24);
			final JTextField valueField = new JTextField();
			valueField.setColumns(24);
			final GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.EAST;
			c.insets = new Insets(0, 0, 7, 7);
			panel.add(nameLabel, c);
			c.gridy++;
			panel.add(valueLabel, c);
			c.gridy = 0;
			c.gridx++;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			panel.add(nameField, c);
			c.gridy++;
			panel.add(valueField, c);

			final int option = Five9OptionPane.showOptionDialog(
					WebConnectorDialog.this,
					panel,
					com.syratec.cc.ui.i18n.admin.Strings.ACTION_ADD_CONSTANT,
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					null,
					null,
					true,
					false);
			// Nothing is added on Cancel, or when either the name or the value is empty.
			if (option == JOptionPane.OK_OPTION && nameField.getText() != null && nameField.getText().length() != 0
					&& valueField.getText() != null && valueField.getText().length() != 0) {
				// Under POST a new constant goes to the POST body; under GET it goes to the URL.
				tableDataSource.add(new QueryArgument(nameField.getText(), valueField.getText(), !postMethod));
			}
		}
	}

	private final class AddFieldActionListener implements ActionListener {
		public void actionPerformed(final ActionEvent e) {
			final List<FieldItem> fieldItems = new ArrayList<>();
			// One selectable row for each CAV in the objects cache, pairing the CAV's name with a
			// holder built from its full name.
			for (final CAVFullValue cavValue : getObjectsCache().getCavs().getValues()) {
				fieldItems.add(new FieldItem(cavValue.getName(), cavValue.getFullName()));
			}
			final BaseTable<FieldItem> table = BaseTable.create();
			table.setTransferHandler(UIUtils.DUMMY_TRANSFER_HANDLER);
			new SelectFieldsDataModel(table, fieldItems);
			final JScrollPane scrollPane = new JScrollPane(table);
			UIUtils.setScrollPaneDefaultBackground(scrollPane);
			scrollPane.setPreferredSize(new Dimension(300, 300));
			final Object[] message = { Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_SELECT_FIELDS),
					scrollPane };

			final int option = Five9OptionPane.showOptionDialog(
					WebConnectorDialog.this,
					message,
					com.syratec.cc.ui.i18n.admin.Strings.ACTION_ADD_FIELD,
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					null,
					null,
					true,
					false);
			if (option == JOptionPane.OK_OPTION) {
				// Each selected row becomes its own argument, so several fields can be added in
				// one go.
				for (final int row : table.getSelectedRows()) {
					final FieldItem fieldItem = table.getValueAtRow(row);
					tableDataSource.add(
							new QueryArgument(fieldItem.getParamName(), fieldItem.getFieldName(), !postMethod));
				}
			}
		}

	}

	private final void parseUrl(final String url, final String post) {
		LOG.entering("parseUrl", url, post);

		String query;
		// A null URL or null POST query is treated as empty, giving no rows from that source.
		if (url == null) {
			urlField.setText("");
			query = "";
		} else {
			final String[] split = url.split("\\?");
			urlField.setText(split[0]);
			query = split.length == 2 ? split[1] : "";
		}
		final String post1 = post == null ? "" : post;
		final List<QueryArgument> args = new ArrayList<>();
		boolean inURL = true;
		// The URL query is read first while inURL is true; inURL is cleared after it, so tokens
		// from the POST string are marked as body rows.
		for (final String source : new String[] { query, post1 }) {
			for (final StringTokenizer strTokenizer = new StringTokenizer(source, "&"); strTokenizer
					.hasMoreTokens();) {
				final String token = strTokenizer.nextToken();
				try {
					args.add(new QueryArgument(token, inURL));
				} catch (final UnsupportedEncodingException ex) {
					// A token that fails to decode is logged and dropped, and the other tokens are
					// still loaded.
					LOG.error("error during URL decoding: " + token, ex);
				}
			}
			inURL = false;
		}
		// Replaces all previous rows, then rebuilds the table model so the table shows the new
		// list.
		tableDataSource.setValues(args);
		new QueryTableModelData(getFieldsTable(), tableDataSource, postMethod);
	}

	@VisibleForTesting
	void checkSecureRules() throws NetUtils.InvalidURLException {
		if (hasSecureVariables()) {
			NetUtils.checkIfHttpsProtocol(urlField.getText());
			if (Strings.OPTION_HTTP_METHOD_GET.equals(httpMethod.getSelectedItem())) {
				throw new NetUtils.GetMethodUsedException(urlField.getText());
			}
		}
	}

	private boolean hasSecureVariables() {
		// A value counts when CAVFieldKeeper recognises it as a CAV holder and the CAV with that
		// full name in the objects cache is marked secure; a holder for a CAV missing from the
		// cache does not count.
		for (QueryArgument arg : tableDataSource.getValues()) {
			if (CAVFieldKeeper.isCavHolder(arg.value)) {
				String cavName = CAVFieldKeeper.getFullNameFromHolder(arg.value);
				for (CAVFullValue cav : getObjectsCache().getCavs().getValues()) {
					if (cav.getFullName().equals(cavName) && cav.isSecure()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private AdminObjectsCache getObjectsCache() {
		return getCCAdministrator().getObjectsCache();
	}

	/**
	 * Serialization of the dialog is refused in both directions by throwing
	 * NotSerializableException.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		throw new NotSerializableException(getClass().getName());
	}

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		throw new NotSerializableException(getClass().getName());
	}

	/**
	 * One row of the field picker; the holder string in fieldName is the form that
	 * hasSecureVariables and CAVFieldKeeper.isCavHolder later recognise.
	 */
	private static final class FieldItem {
		private final String paramName;
		private final String fieldName;

		FieldItem(final String inParamName, final String inCAVFullName) {
			paramName = inParamName;
			// Stores the holder form of the CAV's full name, not the full name itself.
			fieldName = CAVFieldKeeper.getCAVFieldHolder(inCAVFullName);
		}

		public String getParamName() {
			return paramName;
		}

		public String getFieldName() {
			return fieldName;
		}
	}

	/**
	 * Two-column picker model (parameter name and holder value); the sorter is configured before
	 * setup and the values are loaded last.
	 */
	private static final class SelectFieldsDataModel extends BaseEasyTableModelData<FieldItem> {

		SelectFieldsDataModel(final JTable table, final Collection<FieldItem> values) {
			super();
			final ColumnedTableSorter<FieldItem> sorter = ColumnedTableSorter.create();
			sorter.setSortingStatus(1, 1);
			setup(table, sorter);
			updateValues(values);
		}

		@Override
		protected void createColumns() {
			addColumn(100, TextColumnDescription.create(com.syratec.cc.ui.i18n.admin.Strings.TEXT_PARAMETER_NAME,
					new FieldItemParamNameGetter()));
			addColumn(100, TextColumnDescription.create(com.syratec.cc.ui.i18n.admin.Strings.TEXT_VALUE,
					new FieldItemFieldNameGetter()));
		}
	}

	/**
	 * Column getters for the picker table, returning a FieldItem's parameter name or its holder
	 * value.
	 */
	private static class FieldItemParamNameGetter implements Getter<FieldItem, String> {
		FieldItemParamNameGetter() {
			// empty
		}

		public String get(final FieldItem obj) {
			return obj.getParamName();
		}
	}

	private static class FieldItemFieldNameGetter implements Getter<FieldItem, String> {
		FieldItemFieldNameGetter() {
			// empty
		}

		public String get(final FieldItem obj) {
			return obj.getFieldName();
		}
	}
}
