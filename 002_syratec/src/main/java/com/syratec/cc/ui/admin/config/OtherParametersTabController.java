/*
 * Builds and drives a Swing admin tab that edits domain-wide call-centre settings: reason codes,
 * dial attempts, default time zone, on-hold recording, phone-number localization, enhanced
 * logging, task distribution, extension lengths, internal-call and voicemail timeouts, and
 * cold-transfer behaviour. The widgets are fields shared by the panel builders,
 * loadOtherParameters and saveOtherParameters. The panel must therefore be built before anything
 * loads values into them. Loading reads the DomainConfig given to the constructor, the
 * CCAdministrator and the tab model. Saving writes to a fresh DomainConfig and to several
 * CCAdministrator setters, then hands cold-transfer settings to the model. Failures are shown
 * through the UIUtilsCallback dialogs.
 */
package com.syratec.cc.ui.admin.config;

import com.syratec.cc.interfaces.ACDTaskSelectionMode;
import com.syratec.cc.interfaces.ActionOnTransferTimeoutType;
import com.syratec.cc.interfaces.DomainColdTransferSettings;
import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.ExtensionsOutOfRangeException;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.RecordOnHoldType;
import com.syratec.cc.interfaces.TransferTimeoutOutOfRangeException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.common.CommonControls;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Tab controller whose model, OtherParametersTabModel, holds only the cold-transfer settings;
 * every other value goes straight between the widgets and DomainConfig or CCAdministrator.
 */
public class OtherParametersTabController extends AbstractTabController<OtherParametersTabModel> {

	private static final Logger LOG = new Logger(PasswordPoliciesTabController.class);

	/**
	 * Shared log text for the three extension-related catch branches in saveOtherParameters.
	 */
	private static final String EXT_OUT_OF_RANGE_NOTIFICATION = "Exception occured while updating extensions range";

	/**
	 * Both timeout spinners hold Date values shown as MM:SS; UIUtils.getSecondsMS and setSecondsMS
	 * convert them to and from whole seconds.
	 */
	private JSpinner internalCallQueueTimeout = null;
	private JCheckBox internalCallToSkillVM = null;
	private JSpinner vmRingTimeout = null;
	private JCheckBox cbReasonCodes = null;
	private JCheckBox cbShowDialAttempts = null;
	/**
	 * Package-visible so tests can tick it; once loaded as ticked it is disabled and cannot be
	 * cleared from this tab.
	 */
	@VisibleForTesting JCheckBox cbEnhancedCallLogging = null;
	private JComboBox cbDefaultTimeZone;
	/**
	 * The two radio buttons below it are enabled only while this box is ticked, and together they
	 * pick the RecordOnHoldType.
	 */
	@VisibleForTesting JCheckBox cbContinueRecordingOnHold = null;
	@VisibleForTesting JRadioButton rbContinueAgentRecordingOnHold = null;
	@VisibleForTesting JRadioButton rbContinueNetworkRecordingOnHold = null;

	private JComboBox cbTaskToAgentDistribution = null;
	/**
	 * The two spinners are kept ordered, so that min is never greater than max, by their change
	 * listeners in createOtherLeftPanel.
	 */
	private JSpinner minExtensionLength;
	private JSpinner maxExtensionLength;
	/**
	 * Free text, checked live by updateMinGenExtState against the current min and max lengths.
	 */
	private JTextField minExtensionGeneratedForNewUser;

	/**
	 * Duration spinner for the cold-transfer timeout; it is saved in milliseconds, as seconds
	 * times 1000.
	 */
	@VisibleForTesting JSpinner coldTransferTimeout = null;
	@VisibleForTesting JCheckBox cbAgentCanSetTimeoutSettings = null;
	@VisibleForTesting JRadioButton rbReturnToAgentOnTransferTimeout = null;
	@VisibleForTesting JRadioButton rbSendToVmOnTransferTimeout = null;
	@VisibleForTesting JRadioButton rbSendToVmImmediately = null;

	/**
	 * These three controls are created only when pdAdmin.isE164() is true and stay null otherwise,
	 * so every use of them is guarded by the same check.
	 */
	private JComboBox defLocalization = null;
	private JCheckBox cbLocalizedNumberdisplayFormat = null;
	private JCheckBox cbLocalizedCRMAndConnectorFormat = null;

	/**
	 * A 28-pixel left indent; it is cloned before use because the localization row then widens the
	 * clone's left inset.
	 */
	private static final Insets LEFT_INDENT = new Insets(2, 28, 2, 7);

	private CCAdministrator pdAdmin;
	/**
	 * Every call to loadOtherParameters reads this constructor-supplied object; this class never
	 * reassigns it, while saving fetches a fresh DomainConfig from pdAdmin.
	 */
	private DomainConfig initialDomainConfig;
	private UIUtilsCallback uiCallback;
	private Window parent;

	/**
	 * Stores the collaborators first, because the panel builders read pdAdmin.isE164(). It then
	 * builds the panel and calls update() to fill the widgets.
	 */
	OtherParametersTabController(Window parent,
		CCAdministrator admin,
		OtherParametersTabModel model,
		DomainConfig domainConfig,
		UIUtilsCallback uiCallback) {
		super(Strings.CAPTION_OTHER_TAB, model);
		pdAdmin = admin;
		initialDomainConfig = domainConfig;
		this.uiCallback = uiCallback;
		this.parent = parent;
		setPanel(createOtherParametersPanel());
		update();
	}

	/**
	 * The tab registers no exception handlers; saveOtherParameters and loadOtherParameters catch
	 * and report their own errors.
	 */
	@Override
	public ExceptionHandler[] getHandlers() {
		return new ExceptionHandler[]{};
	}

	/**
	 * Refreshes the tab by reloading every widget from initialDomainConfig, pdAdmin and the model.
	 */
	@Override
	protected void update() {
		loadOtherParameters();
	}

	/**
	 * Lays out the whole tab: the two-column parameter grid on top, a stretching filler, and a
	 * Save button pinned to the bottom-right corner.
	 */
	private JPanel createOtherParametersPanel() {
		LOG.entering("createOtherParametersPanel");
		JPanel panel = new JPanel(new BorderLayout());

		// The trailing FlowLayout with zero gaps right-aligns the single Save button.
		JPanel sbuttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 0));

		JButton button;
		sbuttonPanel.add(button = new JButton(UIConstants.BUTTON_SAVE));
		button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				saveOtherParameters();
			}

		}
		);

		// GridLayout(1, 2) gives the left and right columns equal widths.
		JPanel parametersPanel = new JPanel(new GridLayout(1, 2));
		parametersPanel.add(createOtherLeftPanel());
		parametersPanel.add(createOtherRightPanel());

		JPanel viewPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;

		viewPanel.add(parametersPanel, c);
		c.gridy++;
		// This empty label gets all the spare vertical space (weighty 1, fill BOTH), which pushes
		// the button row down to the SOUTHEAST corner.
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 0, 0, 0);

		JLabel label;
		viewPanel.add(label = new JLabel(), c);

		c.gridy++;

		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.insets = com.syratec.ui.UIConstants.LAST_INSETS;
		viewPanel.add(sbuttonPanel, c);

		panel.add(viewPanel, BorderLayout.CENTER);
		// Fills the widgets as soon as they exist; the constructor's update() call loads the same
		// values once more.
		loadOtherParameters();

		return panel;
	}

	/**
	 * Builds the left column as stacked GridBagLayout rows, each section a titled line followed by
	 * its indented controls.
	 */
	private JPanel createOtherLeftPanel() {
		JPanel otherParametersPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		// A new GridBagConstraints starts with gridy set to RELATIVE (-1), so this increment puts
		// the first title on row 0; every later row is reached the same way with gridy++.
		c.gridy++;
		c.gridwidth = 2;

		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
		otherParametersPanel.add(new TitledLinePane(Strings.TEXT_REASON_CODES), c);
		c.gridy++;
		c.fill = GridBagConstraints.NONE;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;

		cbReasonCodes = UIUtils.createCheckBoxWithoutBorder(Strings.TEXT_ENABLE_REASON_CODES);
		otherParametersPanel.add(cbReasonCodes, c);

		c.gridy++;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
		otherParametersPanel.add(new TitledLinePane(Strings.TEXT_DIAL_ATTEMPTS), c);
		c.gridy++;
		c.fill = GridBagConstraints.NONE;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;

		cbShowDialAttempts = UIUtils.createCheckBoxWithoutBorder(Strings.TEXT_SHOW_DIAL_ATTEMPTS);
		otherParametersPanel.add(cbShowDialAttempts, c);

		c.gridy++;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
		otherParametersPanel.add(new TitledLinePane(Strings.TEXT_DEFAULT_TIME_ZONE), c);
		c.gridy++;
		c.fill = GridBagConstraints.NONE;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
		cbDefaultTimeZone = UIUtils.createTimeZoneCombo();
		otherParametersPanel.add(cbDefaultTimeZone, c);

		c.gridy++;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
		otherParametersPanel.add(new TitledLinePane(Strings.TEXT_ON_HOLD_RECORDING), c);
		c.gridy++;
		c.fill = GridBagConstraints.NONE;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
		cbContinueRecordingOnHold = UIUtils.createCheckBoxWithoutBorder(Strings.TEXT_CONTINUE_RECORDING_WHILE_CALL_IS_ON_HOLD);
		otherParametersPanel.add(cbContinueRecordingOnHold, c);
		c.gridy++;
		c.fill = GridBagConstraints.NONE;
		// A 56-pixel left inset places the radio buttons one level deeper than the checkbox they
		// depend on.
		c.insets = new Insets(2, 56, 2, 7);
		rbContinueAgentRecordingOnHold = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_RECORD_AGENT);
		otherParametersPanel.add(rbContinueAgentRecordingOnHold, c);
		c.gridy++;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(2, 56, 2, 7);
		rbContinueNetworkRecordingOnHold = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_RECORD_CALLING_PARTY);
		otherParametersPanel.add(rbContinueNetworkRecordingOnHold, c);

		// Ties the radio buttons' enabled state to the checkbox for user clicks;
		// loadOtherParameters sets the same enabled state directly when it loads values.
		cbContinueRecordingOnHold.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				boolean enabled = cbContinueRecordingOnHold.isSelected();
				rbContinueNetworkRecordingOnHold.setEnabled(enabled);
				rbContinueAgentRecordingOnHold.setEnabled(enabled);
			}
		});
		ButtonGroup recGroup = new ButtonGroup();
		recGroup.add(rbContinueAgentRecordingOnHold);
		recGroup.add(rbContinueNetworkRecordingOnHold);
		// Agent recording is the default choice, so a selection already exists when the checkbox
		// is first ticked.
		rbContinueAgentRecordingOnHold.setSelected(true);

		// The phone-number-format section is added only for E164 sessions, which matches the
		// guards in load and save.
		if (pdAdmin.isE164()) {
			c.gridy++;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
			c.weightx = 1;
			c.gridwidth = 2;
			otherParametersPanel.add(new TitledLinePane(Strings.CAPTION_PHONE_NUMBER_FORMAT), c);
			c.gridy++;
			// Cloned because the next lines add to insets.left; using the constant itself would
			// change LEFT_INDENT for every later use.
			c.insets = (Insets) LEFT_INDENT.clone();
			c.fill = GridBagConstraints.NONE;
			JLabel ll = new JLabel(Translator.label(Strings.TEXT_LOCALIZATION));
			otherParametersPanel.add(ll, c);
			// The country list comes from the server session; a RemoteException is only logged
			// here.
			try {
				defLocalization = CommonControls.createCountryCodeCombo(pdAdmin.getSession());
			} catch (RemoteException e) {
				LOG.error(e);
			}
			// Moves the combo right by the label's preferred width plus 20 pixels, so it sits on
			// the same grid row just after the label.
			c.insets.left += ll.getPreferredSize().width + 20;
			otherParametersPanel.add(defLocalization, c);
			c.gridy++;
			c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
			cbLocalizedNumberdisplayFormat = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_LOCALIZED_NUMBER_DISPLAY_FORMAT);
			otherParametersPanel.add(cbLocalizedNumberdisplayFormat, c);
			c.gridy++;
			cbLocalizedCRMAndConnectorFormat = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_LOCALIZED_CRM_CONNECTORS_FORMAT);
			otherParametersPanel.add(cbLocalizedCRMAndConnectorFormat, c);
		}

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
		otherParametersPanel.add(new TitledLinePane(Strings.CAPTION_ENHANCED_LOGGING), c);
		c.gridy++;
		c.fill = GridBagConstraints.NONE;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;

		cbEnhancedCallLogging = UIUtils.createCheckBoxWithoutBorder(Strings.TEXT_USE_ENHANCED_LOGGING);
		otherParametersPanel.add(cbEnhancedCallLogging, c);


		// Turning enhanced logging on asks for confirmation, because the warning shown says the
		// change cannot be reverted; turning it off raises no prompt.
		cbEnhancedCallLogging.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				if (cbEnhancedCallLogging.isSelected()){
					int n = uiCallback.showConfirmDialog(parent, Messages.WARN_UNREVERTABLE_CHANGE,
						UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_OPTION);


					// The box is cleared only on an explicit No; any other dialog result leaves it
					// ticked.
					if (n == JOptionPane.NO_OPTION){
						cbEnhancedCallLogging.setSelected(false);
					}
				}
			}
		});
		
		c.gridy++;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
		otherParametersPanel.add(new TitledLinePane(Strings.CAPTION_TASK_TO_AGENT_DISTRIBUTION), c);

		// The combo holds the enum constants themselves, so saveOtherParameters can cast the
		// selected item straight back to ACDTaskSelectionMode.
		cbTaskToAgentDistribution = new JComboBox(ACDTaskSelectionMode.values());
		// Only the displayed text is replaced, by the translated name of the mode; the selected
		// item stays the enum value.
		cbTaskToAgentDistribution.setRenderer(new BasicComboBoxRenderer() {
			private static final long serialVersionUID = 1L;

			@SuppressWarnings("rawtypes")
			@Override
			public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
				return super.getListCellRendererComponent(list,
					AdminTranslator.translateACDTaskSelectionMode((ACDTaskSelectionMode) value), index,
					isSelected, cellHasFocus);
			}

		});

		c.gridx = 0;
		c.gridy++;
		c.fill = GridBagConstraints.NONE;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
		otherParametersPanel.add(cbTaskToAgentDistribution, c);

		c.gridy++;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
		otherParametersPanel.add(new TitledLinePane(Strings.CAPTION_EXTENSIONS_CONFIGURATION), c);

		c.gridy++;
		c.fill = GridBagConstraints.NONE;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
		c.gridwidth = 1;
		otherParametersPanel.add(new JLabel(Translator.label(Strings.TEXT_MINIMAL_EXTENSION_LENGTH)), c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.EAST;
		// Minimum length runs from 1 to 6 and starts at
		// DomainExtensionsSettings.DEFAULT_MIN_EXT_LEN; typing into the spinner is turned off, so
		// only the arrows change it.
		minExtensionLength = new JSpinner(new SpinnerNumberModel(DomainExtensionsSettings.DEFAULT_MIN_EXT_LEN, 1, 6, 1));
		UIUtils.setSpinnerEditable(minExtensionLength, false);
		otherParametersPanel.add(minExtensionLength, c);
		minExtensionLength.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Clamps the minimum down to the maximum: with max 4, stepping min up to 5 resets
				// it to 4. The generated-extension field is then checked again against the new
				// bounds.
				if ((Integer) minExtensionLength.getValue() > (Integer) maxExtensionLength.getValue()) {
					minExtensionLength.setValue(maxExtensionLength.getValue());
				}
				updateMinGenExtState();
			}
		});

		c.gridx = 0;
		c.gridy++;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
		otherParametersPanel.add(new JLabel(Translator.label(Strings.TEXT_MAXIMAL_EXTENSION_LENGTH)), c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.EAST;
		// The maximum starts at 1; loadOtherParameters sets it before the minimum so that this
		// small starting value does not clamp a loaded minimum.
		maxExtensionLength = new JSpinner(new SpinnerNumberModel(1, 1, 6, 1));
		UIUtils.setSpinnerEditable(maxExtensionLength, false);
		otherParametersPanel.add(maxExtensionLength, c);
		maxExtensionLength.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// The mirror of the minimum's rule: lowering max below min raises max back up, so
				// with min 3 a step of max down to 2 returns it to 3.
				if ((Integer) minExtensionLength.getValue() > (Integer) maxExtensionLength.getValue()) {
					maxExtensionLength.setValue(minExtensionLength.getValue());
				}
				updateMinGenExtState();
			}
		});

		c.gridx = 0;
		c.gridy++;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
		otherParametersPanel.add(new JLabel(Translator.label(Strings.TEXT_MINIMAL_EXTENSION_GENERATED)), c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.EAST;
		minExtensionGeneratedForNewUser = UIUtils.createFormattedTextField();
		// Set up with a limit of 6, the same as the spinners' largest allowed extension length.
		minExtensionGeneratedForNewUser.setDocument(new UIUtils.LimitedDocumentWithoutEnters(otherParametersPanel, 6));
		minExtensionGeneratedForNewUser.setHorizontalAlignment(JTextField.RIGHT);
		otherParametersPanel.add(minExtensionGeneratedForNewUser, c);
		// Every edit re-validates the text, so the field's valid or invalid marking tracks what is
		// typed.
		minExtensionGeneratedForNewUser.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				updateMinGenExtState();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				updateMinGenExtState();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				updateMinGenExtState();
			}
		});
		return otherParametersPanel;
	}

	private JPanel createOtherRightPanel() {

		// Right column: a gray vertical separator in column 0 stretches the full height (weighty
		// 1), and the call parameters sit next to it anchored to the top.
		JPanel rPanel = new JPanel(new GridBagLayout());
		JSeparator sep = new JSeparator(JSeparator.VERTICAL);

		sep.setForeground(Color.GRAY);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weighty = 1;
		c.fill = GridBagConstraints.VERTICAL;

		rPanel.add(sep, c);

		c.gridx++;
		c.weighty = 0;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTH;

		rPanel.add(createCallParametersPanel(), c);

		return rPanel;
	}

	private JPanel createCallParametersPanel() {
		JPanel callParametersPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// Both time spinners and the cold-transfer spinner are held to at most 60 pixels of
		// preferred width.
		final int spinnerWidth = 60;

		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 2;
		c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
		c.weightx = 1;

		callParametersPanel.add(new TitledLinePane(Strings.TEXT_INTERNAL_CALL_PARAMETERS, Color.BLACK), c);

		c.gridy++;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
		callParametersPanel.add(new JLabel(Translator.label(Strings.TEXT_INTERNAL_CALL_QUEUE_TIMEOUT)), c);

		c.gridx++;
		c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.HORIZONTAL;
		// Dates are epoch milliseconds used as durations: initial and minimum 2000 ms is 2 s, and
		// maximum 3599000 ms is 3599 s, which is 59:59, the largest MM:SS value.
		internalCallQueueTimeout = UIUtils.createTimeSpinner(
			new Date(2000L),
			new Date(2000L),
			new Date(3599000L),
			UIUtils.createTimeFormat_MM_SS(),
			Calendar.SECOND);
		UIUtils.setSpinnerEditable(internalCallQueueTimeout, false);
		// When the spinner gains focus, the arrow keys adjust the seconds field.
		UIUtils.setCalendarFieldAdjustedWhenFocusIsGained(internalCallQueueTimeout, Calendar.SECOND);
		UIUtils.makePreferredWidthLess(internalCallQueueTimeout, spinnerWidth);
		callParametersPanel.add(internalCallQueueTimeout, c);

		c.gridx = 0;
		c.gridy++;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.NONE;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
		internalCallToSkillVM = UIUtils.createCheckBoxWithoutBorder(
			Strings.ACTION_INTERNAL_CALL_TRANSFER_TIMED_OUT_INTERNAL_CALLS_TO_SKILL_VM);
		callParametersPanel.add(internalCallToSkillVM, c);

		c.gridy++;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
		callParametersPanel.add(new TitledLinePane(Strings.TEXT_SKILL_VOICEMAIL_PARAMETERS), c);

		c.gridy++;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
		callParametersPanel.add(new JLabel(Translator.label(Strings.TEXT_VOICEMAIL_ACCEPTANCE_TIMEOUT)), c);

		c.gridx++;

		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
		vmRingTimeout = UIUtils.createTimeSpinner(
			new Date(2000L),
			new Date(2000L),
			new Date(3599000L),
			UIUtils.createTimeFormat_MM_SS(),
			Calendar.SECOND);
		UIUtils.setSpinnerEditable(vmRingTimeout, false);
		UIUtils.setCalendarFieldAdjustedWhenFocusIsGained(vmRingTimeout, Calendar.SECOND);
		UIUtils.makePreferredWidthLess(vmRingTimeout, spinnerWidth);
		callParametersPanel.add(vmRingTimeout, c);

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
		callParametersPanel.add(new TitledLinePane(Strings.TEXT_COLD_TRANSFERS), c);

		c.gridy++;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
		callParametersPanel.add(new JLabel(Translator.label(Strings.TEXT_TIMEOUT_DEFAULT_VALUE)), c);

		c.gridx++;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.EAST;
		c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
		// Focus here makes the arrows adjust minutes rather than seconds, unlike the two spinners
		// above.
		coldTransferTimeout = UIUtils.createDurationSpinner_MM_SS(false);
		UIUtils.setCalendarFieldAdjustedWhenFocusIsGained(
			coldTransferTimeout,
			Calendar.MINUTE);
		UIUtils.makePreferredWidthLess(coldTransferTimeout, spinnerWidth);
		callParametersPanel.add(coldTransferTimeout, c);

		c.gridy++;
		c.gridx = 0;
		c.gridwidth = 2;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		callParametersPanel.add(new JLabel(Translator.label(Strings.TEXT_ON_TIMEOUT)), c);

		c.gridy++;
		c.insets = new Insets(2, 56, 2, 7);
		rbReturnToAgentOnTransferTimeout = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_RETURN_CALL_TO_AGENT);
		callParametersPanel.add(rbReturnToAgentOnTransferTimeout, c);

		c.gridy++;
		rbSendToVmOnTransferTimeout = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_SEND_TO_VOICEMAIL);
		callParametersPanel.add(rbSendToVmOnTransferTimeout, c);

		c.gridy++;
		rbSendToVmImmediately = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_SEND_TO_VOICEMAIL_IMMEDIATELY);
		callParametersPanel.add(rbSendToVmImmediately, c);

		c.gridy++;
		c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
		cbAgentCanSetTimeoutSettings = UIUtils.createCheckBoxWithoutBorder(
			Strings.TEXT_AGENT_CAN_OVEVWRITE_TIMEOUT_SETTINGS);
		callParametersPanel.add(cbAgentCanSetTimeoutSettings, c);

		// Exactly one of the three timeout actions can be chosen; getActionOnTimeoutValue turns
		// the choice into the enum.
		final ButtonGroup bgActionOnTransferTimeoutGroup = new ButtonGroup();
		bgActionOnTransferTimeoutGroup.add(rbReturnToAgentOnTransferTimeout);
		bgActionOnTransferTimeoutGroup.add(rbSendToVmOnTransferTimeout);
		bgActionOnTransferTimeoutGroup.add(rbSendToVmImmediately);

		return callParametersPanel;
	}

	/**
	 * Saves in a fixed order: the domain config fields, their restart warnings, the ACD task mode,
	 * the domain settings XML, the extension range, and last the cold-transfer settings. A throw
	 * at any step stops the steps after it, but the earlier server calls stay done. For example,
	 * an extension-range rejection keeps the saved domain XML and skips cold transfer.
	 */
	@VisibleForTesting void saveOtherParameters() {
		LOG.entering("saveOtherParameters");
		try {
			// Starts from the admin's current DomainConfig rather than initialDomainConfig, so
			// only the fields set below are overwritten.
			DomainConfig localDomainConfig = pdAdmin.getDomainConfig();
			localDomainConfig.setInternalCallQueueTimeOut(UIUtils.getSecondsMS(internalCallQueueTimeout));
			localDomainConfig.setInternalCallTransferSkillVm(internalCallToSkillVM.isSelected());
			localDomainConfig.setVmRingTimeout(UIUtils.getSecondsMS(vmRingTimeout));
			localDomainConfig.setReasonCodesEnabled(cbReasonCodes.isSelected());
			localDomainConfig.setShowDialAttempts(cbShowDialAttempts.isSelected());
			localDomainConfig.setIsEnhancedCallLoggingEnabled(cbEnhancedCallLogging.isSelected());
			// Nested ternary: an unticked checkbox gives NONE whatever the radios show; otherwise
			// the agent radio gives AGENT and the network radio gives NETWORK.
			RecordOnHoldType recType = cbContinueRecordingOnHold.isSelected() ?
					rbContinueAgentRecordingOnHold.isSelected() ? RecordOnHoldType.AGENT : RecordOnHoldType.NETWORK :
					RecordOnHoldType.NONE;
			localDomainConfig.setOnHoldRecordingType(recType);

			TimeZone oldDdtz = localDomainConfig.getDefaultTimeZone();
			TimeZone newDdtz = (TimeZone) cbDefaultTimeZone.getSelectedItem();
			// The restart-required dialog is shown only when the chosen zone differs from the
			// stored one; it embeds the new zone's display string.
			if (!oldDdtz.equals(newDdtz)) {
				localDomainConfig.setDefaultTimeZone(newDdtz);
				uiCallback.showMessageDialog(parent,
					MessageFormat.format(
					com.syratec.cc.ui.i18n.common.Messages.WARN_APPLICATION_RESTART_REQUIRED,
					MessageFormat.format(Messages.MSG_DEFAULT_TIMEZONE_CHANGED, UIUtils.getTimeZoneString(newDdtz))
					), false
				);
			}

			if (pdAdmin.isE164()) {
				// Reads the old value with the admin's local country code as argument, the same
				// call loadOtherParameters makes, so the comparison is against what the combo was
				// loaded from.
				String oldLocalization = localDomainConfig.getLocalization(pdAdmin.getPersonalInfo().getPhoneNumberFormat()
					.localCountryCode());
				boolean oldLocalizedNumberDisplayFormat = localDomainConfig.getLocalizedNumberDisplayFormat();
				boolean oldLocalizedCRMAndConnectorsFormat = localDomainConfig.getLocalizedCRMAndConnectorsFormat();
				// Each combo item is a Pair whose first element is the localization string that
				// gets stored.
				String newLocalization = (String) ((Pair) defLocalization.getSelectedItem()).first;
				boolean newLocalizedNumberDisplayFormat = cbLocalizedNumberdisplayFormat.isSelected();
				boolean newLocalizedCRMAndConnectorsFormat = cbLocalizedCRMAndConnectorFormat.isSelected();
				localDomainConfig.setLocalization(newLocalization);
				localDomainConfig.setLocalizedNumberDisplayFormat(newLocalizedNumberDisplayFormat);
				localDomainConfig.setLocalizedCRMAndConnectorsFormat(newLocalizedCRMAndConnectorsFormat);
				// One restart warning covers all three localization settings; it is shown if any
				// one of them changed.
				if (!StrUtils.equals(oldLocalization, newLocalization)
					|| (oldLocalizedNumberDisplayFormat != newLocalizedNumberDisplayFormat)
					|| (oldLocalizedCRMAndConnectorsFormat != newLocalizedCRMAndConnectorsFormat)) {
					Five9OptionPane.showMessageDialog(parent,
						MessageFormat.format(
						com.syratec.cc.ui.i18n.common.Messages.WARN_APPLICATION_RESTART_REQUIRED,
						Messages.MSG_LOCALIZATION_SETTINGS_CHANGED));
				}
			}

			pdAdmin.setACDTaskSelectionMode((ACDTaskSelectionMode) cbTaskToAgentDistribution.getSelectedItem());
			// The local config changes reach the server only here, serialized as XML.
			pdAdmin.setDomainSettings(localDomainConfig.getXML());

			// The range is built from the spinners and the raw text; the server side can reject it
			// with any of the extension exceptions handled below.
			DomainExtensionsSettings extensionsSettings =
				new DomainExtensionsSettings((Integer) minExtensionLength.getValue(),
					(Integer) maxExtensionLength.getValue(),
					minExtensionGeneratedForNewUser.getText());
			pdAdmin.setExtensionRange(extensionsSettings);

			// Runs only after the extension range has been accepted; its range error is caught by
			// the TransferTimeoutOutOfRangeException branch.
			saveColdTransferSettings();
		} catch (ExtensionsOutOfRangeException e) {
			LOG.error(EXT_OUT_OF_RANGE_NOTIFICATION, e);
			// Builds a message of the form: error text, then a "Users:" block and a "Campaigns:"
			// block, one indented name per line, for the objects the exception names as falling
			// outside the new range.
			StringBuilder objectsList = new StringBuilder(Messages.TEXT_ERROR_EXTENSIONS_OUT_OF_RANGE);
			objectsList.append("\n");
			if (!e.getUsers().isEmpty()) {
				objectsList.append(com.syratec.cc.ui.i18n.common.Strings.TEXT_USERS).append(":\n");
				ObjectStorage<UserValue> users = pdAdmin.getObjectsCache().getUsers();
				// Ids are looked up in the local objects cache; any id the cache cannot find is
				// left out of the message.
				for (Long objID : e.getUsers()) {
					UserValue user = users.findById(objID);
					if (user != null) {
						objectsList.append(" ").append(user.getName()).append("\n");
					}
				}
				objectsList.append("\n");
			}
			if (!e.getCampaigns().isEmpty()) {
				objectsList.append(com.syratec.cc.ui.i18n.common.Strings.TEXT_CAMPAIGNS).append(":\n");
				ObjectStorage<PDCampaignValue> campaigns = pdAdmin.getObjectsCache().getCampaigns();
				for (Long objID : e.getCampaigns()) {
					PDCampaignValue campaign = campaigns.findById(objID);
					if (campaign != null) {
						objectsList.append(" ").append(campaign.getName()).append("\n");
					}
				}
			}
			uiCallback.displayError(parent, Strings.TEXT_SETTING_EXTENSIONS_RANGE,
				objectsList.toString(), false
			);

		} catch (ExtensionIncorrectFormatException e) {
			// Triggered when the generated-extension text is rejected as badly formatted.
			LOG.error(EXT_OUT_OF_RANGE_NOTIFICATION, e);
			uiCallback.displayError(parent,
				Strings.TEXT_SETTING_EXTENSIONS_RANGE,
				Messages.TEXT_ERROR_MINIMAL_EXTENSION_INCORRECT_FORMAT,
				false
			);
		} catch (ExtensionLengthTooSmallException | ExtensionLengthTooLargeException e) {
			// Both length exceptions share one message about the minimum generated extension lying
			// outside the allowed lengths.
			LOG.error(EXT_OUT_OF_RANGE_NOTIFICATION, e);
			uiCallback.displayError(parent,
				Strings.TEXT_SETTING_EXTENSIONS_RANGE,
				Messages.TEXT_ERROR_MINIMAL_EXTENSION_OUT_OF_RANGE,
				false
			);
		} catch (TransferTimeoutOutOfRangeException e) {
			// Raised from saveColdTransferSettings when the timeout value is rejected.
			LOG.error("Exception occured while updating cold transfer settings", e);
			this.uiCallback.displayError(parent, Strings.TEXT_SAVE_COLD_TRANSFER_SETTINGS,
				Messages.TEXT_ERROR_TRANSFER_TIMEOUT_OUT_OF_RANGE, false
			);
		} catch (Exception e) {
			// Any other failure, including remote errors, shows the exception's own message under
			// the general save title.
			LOG.error("Exception occured while saving other settings", e);
			this.uiCallback.displayError(parent, Strings.TEXT_SAVE_OTHER_PARAMETERS,
				e.getMessage(), false
			);
		}
	}

	/**
	 * Checks the radios in order; if neither of the first two is selected, including when none is,
	 * the result is SEND_TO_VOICEMAIL_IMMEDIATELY.
	 */
	private ActionOnTransferTimeoutType getActionOnTimeoutValue() {
		return rbReturnToAgentOnTransferTimeout.isSelected()
			? ActionOnTransferTimeoutType.RETURN_CALL_TO_AGENT
			: rbSendToVmOnTransferTimeout.isSelected()
			? ActionOnTransferTimeoutType.SEND_TO_VOICEMAIL_ON_TIMEOUT
			: ActionOnTransferTimeoutType.SEND_TO_VOICEMAIL_IMMEDIATELY;
	}

	/**
	 * Passes the new settings to the model and sends them to the server only when the model
	 * reports a change; model.save() runs in both cases.
	 */
	@VisibleForTesting void saveColdTransferSettings()
		throws TransferTimeoutOutOfRangeException, ModelException {
		OtherParametersTabModel model = getModel();

		// Converts the spinner's whole seconds to milliseconds; for example 1:30 gives 90 s, which
		// becomes 90000.
		int transferTimeoutValue = UIUtils.getSecondsMS(coldTransferTimeout) * 1000;

		DomainColdTransferSettings coldTransferSettings = new DomainColdTransferSettings(
			transferTimeoutValue, getActionOnTimeoutValue(),
			cbAgentCanSetTimeoutSettings.isSelected()
		);

		model.setColdTransferSettings(coldTransferSettings);

		if (model.isColdTransferSettingsChanged()) {
			pdAdmin.setColdTransferSettings(model.getColdTransferSettings());
		}
		model.save();
	}

	/**
	 * Fills every widget. Most values come from initialDomainConfig; the task mode and the
	 * extension range come from pdAdmin, and cold-transfer settings come from the model. Any
	 * exception stops the filling partway, so widgets set before the failure keep the loaded
	 * values and the catch block then overwrites a few of them with defaults.
	 */
	@VisibleForTesting void loadOtherParameters() {
		LOG.entering("loadOtherParameters");
		try {
			UIUtils.setSecondsMS(internalCallQueueTimeout, initialDomainConfig.getInternalCallQueueTimeOut());
			internalCallToSkillVM.setSelected(initialDomainConfig.getInternalCallTransferSkillVm());
			UIUtils.setSecondsMS(vmRingTimeout, initialDomainConfig.getVmRingTimeout());
			cbReasonCodes.setSelected(initialDomainConfig.getReasonCodesEnabled());
			cbShowDialAttempts.setSelected(initialDomainConfig.getShowDialAttempts());
			cbEnhancedCallLogging.setSelected(initialDomainConfig.getIsEnhancedCallLoggingEnabled());
			// Once enhanced logging is on, the box is disabled, matching the irreversible-change
			// warning shown when it is ticked.
			if (cbEnhancedCallLogging.isSelected()){
				cbEnhancedCallLogging.setEnabled(false);
			}
			cbDefaultTimeZone.setSelectedItem(initialDomainConfig.getDefaultTimeZone());

			RecordOnHoldType recType = initialDomainConfig.getOnHoldRecordingType();
			boolean recEnabled = recType != RecordOnHoldType.NONE;
			cbContinueRecordingOnHold.setSelected(recEnabled);
			rbContinueNetworkRecordingOnHold.setEnabled(recEnabled);
			rbContinueAgentRecordingOnHold.setEnabled(recEnabled);

			// NONE and AGENT both select the agent radio, so the agent option is preselected if
			// recording is later switched on.
			if (recType == RecordOnHoldType.NETWORK) {
				rbContinueNetworkRecordingOnHold.setSelected(true);
			} else {
				rbContinueAgentRecordingOnHold.setSelected(true);
			}

			if (pdAdmin.isE164()) {
				CommonControls.setCountryCodeComboSelection(defLocalization,
					initialDomainConfig.getLocalization(pdAdmin.getPersonalInfo().getPhoneNumberFormat().localCountryCode()));
				cbLocalizedNumberdisplayFormat.setSelected(initialDomainConfig.getLocalizedNumberDisplayFormat());
				cbLocalizedCRMAndConnectorFormat.setSelected(initialDomainConfig.getLocalizedCRMAndConnectorsFormat());
			}
			cbTaskToAgentDistribution.setSelectedItem(pdAdmin.getACDTaskSelectionMode());

			DomainExtensionsSettings extensionsSettings = pdAdmin.getExtensionRange();
			// Max is set before min. If min were set first while max still held a smaller value,
			// such as the spinner's starting 1, the min listener would clamp min down to that
			// value.
			maxExtensionLength.setValue(extensionsSettings.getMaxExtLen());
			minExtensionLength.setValue(extensionsSettings.getMinExtLen());
			minExtensionGeneratedForNewUser.setText(extensionsSettings.getMinGenExt());

			loadColdTransferSettings();

		} catch (Exception e) {
			LOG.warn("Exception occured while loading other settings", e);
			this.uiCallback.displayError(parent, Strings.TEXT_LOAD_OTHER_PARAMETERS,
				e.getMessage(), false
			);

			// Fall back to default values
			UIUtils.setSecondsMS(internalCallQueueTimeout, 20);
			internalCallToSkillVM.setSelected(true);
			UIUtils.setSecondsMS(vmRingTimeout, 20);
			cbReasonCodes.setSelected(false);
			cbShowDialAttempts.setSelected(false);
			// 600 seconds is a 10-minute cold-transfer default. The on-hold, localization, logging
			// and extension widgets get no fallback.
			UIUtils.setSecondsMS(coldTransferTimeout, 600);
		}
	}

	/**
	 * Null leaves whichever radio is already selected; any value other than the first two
	 * constants selects send-to-voicemail-immediately.
	 */
	@VisibleForTesting void initActionOnTimeoutControls(ActionOnTransferTimeoutType action) {
		if (action == null) {
			return;
		}

		if (action == ActionOnTransferTimeoutType.RETURN_CALL_TO_AGENT) {
			rbReturnToAgentOnTransferTimeout.setSelected(true);
		} else if (action == ActionOnTransferTimeoutType.SEND_TO_VOICEMAIL_ON_TIMEOUT) {
			rbSendToVmOnTransferTimeout.setSelected(true);
		} else {
			rbSendToVmImmediately.setSelected(true);
		}
	}

	private void loadColdTransferSettings() {
		DomainColdTransferSettings coldTaransferSettings =
			getModel().getColdTransferSettings();

		// The stored timeout is in milliseconds; integer division turns it back into whole
		// seconds, so 90500 shows as 90 s.
		UIUtils.setSecondsMS(coldTransferTimeout, coldTaransferSettings.getTransferTimeout() / 1000);
		initActionOnTimeoutControls(coldTaransferSettings.getActionOnTimeout());
		cbAgentCanSetTimeoutSettings.setSelected(coldTaransferSettings.getAgentCanSetTimeoutSettings());
	}


	/**
	 * Only marks the field's validity and never blocks saving. It runs on each text edit and each
	 * change of either length spinner, so the mark follows the current bounds.
	 */
	private void updateMinGenExtState() {
		boolean validity;
		try {
			// Passes on a valid extension for the current min and max lengths; any of the three
			// extension exceptions marks the field invalid.
			PhoneUtils.checkExtension(minExtensionGeneratedForNewUser.getText(), (Integer) minExtensionLength.getValue(),
					(Integer) maxExtensionLength.getValue());
			validity = true;
		} catch (ExtensionLengthTooSmallException | ExtensionLengthTooLargeException | ExtensionIncorrectFormatException e) {
			validity = false;
		}
		UIUtils.markTextFieldValidity(minExtensionGeneratedForNewUser, validity);
	}
}
