/*
 * Swing controller for an autodial campaign's dialing options: it builds a panel with list dialing
 * mode radios and a strategy button, a CRM redial timeout spinner, a voice detection slider and
 * agent availability controls, then fills them from the campaign value. createPanel creates every
 * control and loads the stored flags, redial timeout, detection level and XML dialer options, so
 * save and fillListFilteringConfig depend on it having run. save writes the controls back onto the
 * same campaign value and returns false when the skill check fails or the dialer options cannot be
 * marshalled. When extended strategy mode is chosen or the strategy dialog opens and the campaign
 * has no strategies, a one-entry default strategy XML is created. A view model that reads the
 * extended-mode radio decides whether the manage button is enabled and which redial timeout label
 * is shown.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.campaign.dialer.DialerOptions;
import com.syratec.cc.campaign.dialer.DialerOptionsBasedOnAgentAvailability;
import com.syratec.cc.campaign.lf.ListFilteringConfig;
import com.syratec.cc.interfaces.CampaignListDialingMode;
import com.syratec.cc.interfaces.CampaignStrategies;
import com.syratec.cc.interfaces.CampaignStrategy;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.NamedObjectKeySelectionManager;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.bind.JAXBException;

public class AutodialDialingOptionsPanelController extends DialingOptionsPanelController {
    private static final Logger LOG = new Logger(AutodialDialingOptionsPanelController.class);

    /**
     * The three list dialing mode radios share one ButtonGroup, so at most one is selected; save
     * maps the selection to CampaignListDialingMode flags.
     */
    private JRadioButton verticalDialingMode = null;
    private JRadioButton listPenetrationMode = null;
    private JRadioButton extendedStrategyMode = null;
    private JButton btManageStrategy = null;

    /**
     * Holds the redial timeout as a Date whose epoch milliseconds are the stored CRRT value.
     */
    private JSpinner crmRedialTimeout = null;
    private JCheckBox dialOnlyWhenAgentsAvailable = null;
    /**
     * Items are UserGroupFullValue skills plus an "any agents" entry with id 0; a blank
     * placeholder with id -1 means no skill was chosen.
     */
    private JComboBox agentAvailabilitySkills = null;
    private JRadioButton readyToRecieveCalls = null;
    private JRadioButton readyToRecieveCallsOrBusy = null;
    private JRadioButton loggedIn = null;

    private JLabel redialTimeoutLabel;

    /**
     * Built in createDialingModePanel; answers from the live state of the extended strategy radio,
     * so it must exist before updateDialingModeControls runs.
     */
    private DialingModeViewUtils.DialingModeViewModel dialingModeViewModel;

    protected AutodialDialingOptionsPanelController(CampaignHolder campaignHolder) {
        super(campaignHolder);
    }

    // Calls when values are save to campaign and perform UI level validations
    @Override
    public boolean save() {
        LOG.entering("save");
        // The blank placeholder has id -1, and getSelectedSkill also returns -1 when nothing is
        // selected, so enabling the option without a real skill or "any agents" blocks the save
        // before anything is written.
        if (getSelectedSkill() == -1 && dialOnlyWhenAgentsAvailable.isSelected()) {
            Five9OptionPane.showWarningDialog(getPanel(), MessageConstants.MSG_NO_SKILL_GROUP_SELECTED);
            return false;
        }

        // READY_TO_RECEIVE_CALLS_OR_BUSY is the fallback when neither of the other two radios is
        // selected, which matches the default loadSkillGroupsCombo applies.
        DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls status = DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls.READY_TO_RECEIVE_CALLS_OR_BUSY;
        if (readyToRecieveCalls.isSelected()) {
            status = DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls.READY_TO_RECEIVE_CALLS;
        } else if (loggedIn.isSelected()) {
            status = DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls.LOGGED_IN;
        }
        DialerOptionsBasedOnAgentAvailability dialerOptions = new DialerOptionsBasedOnAgentAvailability(
                dialOnlyWhenAgentsAvailable.isSelected(), status, getSelectedSkill());

        // The options go to the campaign as marshalled XML; if marshalling fails the method
        // returns before the detection level, flags or timeout are touched, so a failed save
        // changes nothing.
        try {
            getCampaignValue().setDialerOpts(DialerOptions.marshall(dialerOptions));
        } catch (JAXBException e) {
            LOG.error(e);
            Utils.displayError(getPanel(), MessageConstants.MSG_ERROR_WHILE_SAVING_AGENT_AVAILABILITY, e, false);
            return false;
        }

        getCampaignValue().setAnalyzeLevel(detectionSlider.getValue());

        // Only the list dialing mode bits are replaced; all other flag bits are carried over from
        // the current value.
        long flags = getCampaignValue().getFlags();
        flags = CampaignListDialingMode.setFlags(flags,
                getListDialingMode(e -> UIUtils.showErrorMessage(getPanel(), Messages.ERR_CREATING_DEFAULT_STRATEGY)));
        getCampaignValue().setFlags(flags);

        // The spinner's Date is turned back into the stored timeout through UIUtils.getDayTime,
        // the reverse of the new Date(getCRRT()) in createPanel.
        getCampaignValue().setCRRT(UIUtils.getDayTime(crmRedialTimeout));

        return true;
    }

    /**
     * Uses the same mode resolution as save, but logs a failure to create the default strategy
     * instead of showing a dialog.
     */
    @Override
    public void fillListFilteringConfig(ListFilteringConfig.ListFilteringConfigBuilder statsConfigBuilder) {
        statsConfigBuilder.dialMode(getListDialingMode(e -> LOG.error(Messages.ERR_CREATING_DEFAULT_STRATEGY, e)));
    }

    /**
     * Has a side effect as well as a result: when extended strategy is selected and the campaign
     * has no strategies, a default strategy is marshalled into the campaign first. Even if that
     * fails and the handler is called, EXTENDED_STRATEGY is still returned. With no radio selected
     * the result is LIST_PENESTRATION.
     */
    private CampaignListDialingMode getListDialingMode(Consumer<JAXBException> errorHandler) {
        if (extendedStrategyMode.isSelected()) {
            if (getCampaignValue().getStrategies() == null) {
                try {
                    createDefaultStrategy();
                } catch (JAXBException e) {
                    errorHandler.accept(e);
                }
            }
            return CampaignListDialingMode.EXTENDED_STRATEGY;
        } else if (verticalDialingMode.isSelected()) {
            return CampaignListDialingMode.VERTICAL_DIALING;
        } else {
            return CampaignListDialingMode.LIST_PENESTRATION;
        }
    }

    @Override
    protected JPanel createPanel() {
        // A left inset of 21 indents the dialing mode and agent availability sections under their
        // titled separators.
        Insets insets = new Insets(0, 21, 7, 0);
        int gridy = 0;

        // @formatter:off

        GridBagConstraints dialingModePanelSeparatorConstraints = new GridBagConstraints();
        dialingModePanelSeparatorConstraints.gridx = 0;
        dialingModePanelSeparatorConstraints.gridy = gridy++;
        dialingModePanelSeparatorConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints dialingModePanelConstraints = new GridBagConstraints();
        dialingModePanelConstraints.gridx = 0;
        dialingModePanelConstraints.gridy = gridy++;
        dialingModePanelConstraints.anchor = GridBagConstraints.WEST;
        dialingModePanelConstraints.insets = insets;
        dialingModePanelConstraints.weightx = 1.0;
        dialingModePanelConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints crmRedialTimeoutConstraints = new GridBagConstraints();
        crmRedialTimeoutConstraints.gridx = 0;
        crmRedialTimeoutConstraints.gridy = gridy++;
        crmRedialTimeoutConstraints.gridwidth = 2;
        crmRedialTimeoutConstraints.weightx = 1.0;
        crmRedialTimeoutConstraints.insets = new Insets(0, 0, 7, 0);
        crmRedialTimeoutConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints callAnalysisSeparatorConstraints = new GridBagConstraints();
        callAnalysisSeparatorConstraints.gridx = 0;
        callAnalysisSeparatorConstraints.gridy = gridy++;
        callAnalysisSeparatorConstraints.fill = GridBagConstraints.HORIZONTAL;


        GridBagConstraints callAnalysisOptionsConstraints = new GridBagConstraints();
        callAnalysisOptionsConstraints.gridx = 0;
        callAnalysisOptionsConstraints.gridy = gridy++;
        callAnalysisOptionsConstraints.anchor = GridBagConstraints.NORTH;
        callAnalysisOptionsConstraints.fill = GridBagConstraints.HORIZONTAL;



        GridBagConstraints agentAvailabilityPanelSeparatorConstraints = new GridBagConstraints();
        agentAvailabilityPanelSeparatorConstraints.gridx = 0;
        agentAvailabilityPanelSeparatorConstraints.gridy = gridy++;
        agentAvailabilityPanelSeparatorConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints agentAvailabilityPanelConstraints = new GridBagConstraints();
        agentAvailabilityPanelConstraints.gridx = 0;
        agentAvailabilityPanelConstraints.gridy = gridy++;
        agentAvailabilityPanelConstraints.anchor = GridBagConstraints.NORTH;
        agentAvailabilityPanelConstraints.insets = insets;
        agentAvailabilityPanelConstraints.weightx = 1.0;
        agentAvailabilityPanelConstraints.fill = GridBagConstraints.HORIZONTAL;

        // @formatter:on

        JPanel dialingOptionsPanel = new JPanel(new GridBagLayout());
        dialingOptionsPanel.setBorder(new EmptyBorder(UIConstants.INSETS));
        dialingOptionsPanel.add(createDialingModePanelSeparator(), dialingModePanelSeparatorConstraints);
        dialingOptionsPanel.add(createDialingModePanel(), dialingModePanelConstraints);
        dialingOptionsPanel.add(createCrmRedialTimeoutPanel(), crmRedialTimeoutConstraints);
        dialingOptionsPanel.add(createCallAnalysisSeparator(), callAnalysisSeparatorConstraints);
        dialingOptionsPanel.add(createCallAnalysisOptionsPanel(), callAnalysisOptionsConstraints);

        dialingOptionsPanel.add(createAgentAvailabilitySeparator(), agentAvailabilityPanelSeparatorConstraints);
        dialingOptionsPanel.add(createAgentAvailabilityPanel(), agentAvailabilityPanelConstraints);
        // An empty label with weighty 1.0 in the last row absorbs the extra vertical space, which
        // keeps the sections packed at the top.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = gridy++;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        dialingOptionsPanel.add(new JLabel(), c);

        // Loading comes after every create method has run, because these calls write into the
        // controls those methods create.
        long flags = getCampaignValue().getFlags();
        updateDialingModeRadioGroup(flags);

        // The spinner formats in GMT with HH:mm, so the stored milliseconds show as hours and
        // minutes, e.g. 5400000 shows as 01:30.
        crmRedialTimeout.setValue(new Date(getCampaignValue().getCRRT()));

        Integer detectLevel = loadVoiceDetectionLevel();
        detectionSlider.setValue(detectLevel);

        // Syncs the manage button and the redial label with the radio selection just loaded.
        onCampaignUpdate();
        return dialingOptionsPanel;
    }

    /**
     * The mode is decoded from the flags once, so exactly one of the three radios ends up
     * selected.
     */
    void updateDialingModeRadioGroup(long flags) {
        CampaignListDialingMode listDialingMode = CampaignListDialingMode.getListDialingMode(flags);
        verticalDialingMode.setSelected(listDialingMode.equals(CampaignListDialingMode.VERTICAL_DIALING));
        listPenetrationMode.setSelected(listDialingMode.equals(CampaignListDialingMode.LIST_PENESTRATION));
        extendedStrategyMode.setSelected(listDialingMode.equals(CampaignListDialingMode.EXTENDED_STRATEGY));
    }

    private JPanel createDialingModePanelSeparator() {
        return TitledLinePane.createHighlighted(Strings.TEXT_LIST_DIALING_MODE);
    }

    /**
     * Replaces whatever strategies XML the campaign holds with a list holding one strategy from
     * CampaignStrategyModel.createStrategy(true); throws without changing the campaign if
     * marshalling fails.
     */
    void createDefaultStrategy() throws JAXBException {
        CampaignStrategies strategies = new CampaignStrategies();
        List<CampaignStrategy> strategiesList = new ArrayList<CampaignStrategy>();
        strategiesList.add(CampaignStrategyModel.createStrategy(true));
        strategies.setCampaignStrategies(strategiesList);
        getCampaignValue().setStrategies(strategies.marshall());
    }

    /**
     * Lays out the three mode radios and then the manage button in a single row, wiring the button
     * to open the strategies dialog on the campaign's strategies XML.
     */
    JPanel createDialingModePanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();


        btManageStrategy = new JButton(Strings.CAPTION_MANAGE_STRATEGY);
        btManageStrategy.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The callback lets the dialog read and write strategies in the campaign value and
                // reach the admin cache for dispositions, CRM fields and domain type settings.
                CampaignStrategiesListController.Callback callback = new CampaignStrategiesListController.Callback() {
                    @Override
                    public CampaignStrategies getStrategies() {
                        CampaignStrategies strategies = new CampaignStrategies();
                        try {
                            String xmlStrategies = getCampaignValue().getStrategies();
                            // A campaign with no strategies yet gets the default one first, so the
                            // dialog always starts with at least one entry unless marshalling
                            // fails.
                            if (xmlStrategies == null) {
                                createDefaultStrategy();
                                xmlStrategies = getCampaignValue().getStrategies();
                            }
                            strategies.unmarshall(xmlStrategies);
                        } catch (JAXBException e) {
                            // On a JAXB failure an error is shown and the CampaignStrategies
                            // created above is returned without the stored strategies loaded.
                            UIUtils.showErrorMessage(panel, Messages.ERR_GETTING_STRATEGIES);
                        }
                        return strategies;
                    }

                    @Override
                    public void saveStrategies(CampaignStrategies strategies) {
                        try {
                            // A marshalling failure shows an error and leaves the previous
                            // strategies XML in the campaign.
                            getCampaignValue().setStrategies(strategies.marshall());
                        } catch (JAXBException e) {
                            UIUtils.showErrorMessage(panel, Messages.ERR_SAVING_STRATEGIES);
                        }

                    }

                    @Override
                    public ObjectStorage<PDDispositionFullValue> getDispositionStorage() {
                        return getCCAdministrator().getObjectsCache().getDispositions();
                    }

                    @Override
                    public ObjectStorage<CRMFieldInfoLight> getCrmStorage() {
                        return getCCAdministrator().getObjectsCache().getCRMFields();
                    }

                    @Override
                    public TypeSettings getTypeSettings() {
                        return getCCAdministrator().getDomainTypeSettings();
                    }
                };
                CampaignStrategiesDialog.createAndShowDialog(panel, getCampaignValue().getName(), callback);
            }
        });

        // All three radios reuse the same default constraints, so GridBagLayout places them side
        // by side in one row.
        panel.add(verticalDialingMode = new JRadioButton(Strings.TEXT_VERTICAL_DIALING_MODE), c);
        panel.add(listPenetrationMode = new JRadioButton(Strings.TEXT_LIST_PENETRATION_MODE), c);
        panel.add(extendedStrategyMode = new JRadioButton(Strings.TEXT_EXTENDED_STRATEGY_MODE), c);

        // The settings object reads extendedStrategyMode each time it is asked, so the view model
        // follows later radio changes without being rebuilt.
        dialingModeViewModel = DialingModeViewUtils.getViewModel(new DialingModeViewUtils.DialingModeSettings() {
            @Override
            public boolean isExtendedStrategyEnabled() {
                return extendedStrategyMode.isSelected();
            }
        });

        // The ButtonGroup deselects this radio when another mode is chosen, which also fires this
        // listener, so the controls refresh on entering and on leaving extended mode.
        extendedStrategyMode.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                updateDialingModeControls();
            }
        });

        // Only the button gets horizontal weight, so it takes the remaining width while staying
        // left-aligned after the radios.
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.WEST;
        panel.add(btManageStrategy, c);

        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(verticalDialingMode);
        buttonGroup.add(listPenetrationMode);
        buttonGroup.add(extendedStrategyMode);

        return panel;
    }

    /**
     * The label has weight 1.0 and the spinner 0.5, so extra width is shared between them in a 2
     * to 1 ratio.
     */
    JPanel createCrmRedialTimeoutPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 3, 0, 0);
        // The text is replaced later by updateDialingModeControls with the label the view model
        // picks for the current mode.
        redialTimeoutLabel = new JLabel(Translator.label(Strings.TEXT_CRM_REDIAL_NUMBER_TIMEOUT));
        redialTimeoutLabel.setPreferredSize(UIConstants.LABEL_DIMENSION);
        panel.add(redialTimeoutLabel, c);

        c.weightx = 0.5;
        c.insets = new Insets(0, 0, 0, 0);
        crmRedialTimeout = createCrmRedialTimeoutSpinner();
        panel.add(crmRedialTimeout, c);

        return panel;
    }

    /**
     * Builds a date spinner that shows only hours and minutes in GMT, cannot be typed into, and
     * adjusts the minute field when it gains focus.
     */
    private static JSpinner createCrmRedialTimeoutSpinner() {
        JSpinner spinner = new JSpinner(new SpinnerDateModel());
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        // GMT keeps the display free of the local time zone offset, so the shown hours and minutes
        // match the stored millisecond count.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        UIUtils.setSpinnerFormat(spinner, dateFormat);
        UIUtils.setSpinnerEditable(spinner, false);
        UIUtils.setCalendarFieldAdjustedWhenFocusIsGained(spinner, Calendar.MINUTE);
        return spinner;
    }

    private JPanel createCallAnalysisSeparator() {
        return TitledLinePane.createHighlighted(Strings.TEXT_CALL_ANALYSIS);
    }

    /**
     * Wraps the voice detection level panel, whose slider is the detectionSlider that save and
     * createPanel read and set.
     */
    private JPanel createCallAnalysisOptionsPanel() {
        GridBagConstraints voiceDetectionLevelSliderConstraints = new GridBagConstraints();
        voiceDetectionLevelSliderConstraints.gridx = 0;
        voiceDetectionLevelSliderConstraints.gridy = 1;
        voiceDetectionLevelSliderConstraints.gridwidth = 3;
        voiceDetectionLevelSliderConstraints.gridheight = 1;
        voiceDetectionLevelSliderConstraints.weightx = 1.0;
        voiceDetectionLevelSliderConstraints.insets = new Insets(0, 21, 7, 0);
        voiceDetectionLevelSliderConstraints.anchor = GridBagConstraints.SOUTH;
        voiceDetectionLevelSliderConstraints.fill = GridBagConstraints.HORIZONTAL;

        JPanel callAnalysisOptionsPanel = new JPanel(new GridBagLayout());

        callAnalysisOptionsPanel.add(createVoiceDetectionLevelPanel(), voiceDetectionLevelSliderConstraints);
        return callAnalysisOptionsPanel;
    }

    private JPanel createAgentAvailabilitySeparator() {
        return TitledLinePane.createHighlighted(Strings.TEXT_AGENT_AVAILABILITY);
    }

    /**
     * Row 0 holds the enabling checkbox and the skill combo; rows 1 to 3 hold the three agent
     * status radios indented under them and spanning both columns.
     */
    private JPanel createAgentAvailabilityPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        final int RB_LEFT = 12;

        // first row
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;

        // The checkbox starts unselected; loadSkillGroupsCombo sets its real state afterwards.
        panel.add(dialOnlyWhenAgentsAvailable = new JCheckBox(Strings.TEXT_AGENT_AVAILABILITY_STOP_DIALING, false), c);
        // Any change to the checkbox model re-runs the enable logic, so the skill combo and status
        // radios are usable only while the option is on.
        dialOnlyWhenAgentsAvailable.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                dialOnlyWhenAgentsAvailableStateChanged();
            }
        });

        c.gridx++;
        c.fill = GridBagConstraints.HORIZONTAL;
        agentAvailabilitySkills = new JComboBox();
        // Items are drawn by name with a skill icon, and typing selects by name through the key
        // selection manager.
        agentAvailabilitySkills.setRenderer(new NamedObjectCellRenderer(CCImageCache.getSingleton().getIcon("resources/images/skill.png")));
        agentAvailabilitySkills.setKeySelectionManager(new NamedObjectKeySelectionManager());
        panel.add(agentAvailabilitySkills, c);

        // second row
        c.gridx = 0;
        c.gridy++;
        // The 12 pixel left inset indents the radios beneath the checkbox; GridBagLayout copies
        // the constraints on add, so this change affects only later adds.
        c.insets.left = RB_LEFT;
        c.gridwidth = 2;
        c.weightx = 1.0;

        // @formatter:off

        ButtonGroup buttonGroup = new ButtonGroup();

        panel.add(readyToRecieveCalls = new JRadioButton(Strings.TEXT_READY_TORECIEVE_CALLS), c);
        buttonGroup.add(readyToRecieveCalls);
        c.gridy++;
        panel.add(readyToRecieveCallsOrBusy = new JRadioButton(Strings.TEXT_READY_TORECIEVE_CALLS_OR_BUSY), c);
        buttonGroup.add(readyToRecieveCallsOrBusy);
        c.gridy++;
        panel.add(loggedIn = new JRadioButton(Strings.TEXT_LOGGED_IN), c);
        buttonGroup.add(loggedIn);

        // @formatter:on

        loadSkillGroupsCombo(panel);

        return panel;
    }

    private JPanel createDialingRulesSeparator() {
        return TitledLinePane.createHighlighted(Strings.TEXT_STATE_DIALING_RULES);
    }

    /**
     * Fills the skill combo, then applies the stored dialer options to the combo, checkbox and
     * status radios, with defaults on any failure.
     */
    private void loadSkillGroupsCombo(Component parent) {
        AdminObjectsCache cache = getCCAdministrator().getObjectsCache();
        // make a copy of the skill groups list
        ArrayList<UserGroupFullValue> skills = new ArrayList<UserGroupFullValue>(cache.getSkills().getValues());

        // The placeholder is never added to the combo items; it is only set as the selection when
        // no stored skill matches, and its id -1 is what save rejects.
        UserGroupFullValue empty = new UserGroupFullValue();
        empty.setId(new Long(-1));
        empty.setName("");

        UserGroupFullValue anyAgents = new UserGroupFullValue();
        anyAgents.setId(new Long(0));
        anyAgents.setName(Strings.TEXT_ANY_AGENTS);

        // "Any agents" with id 0 is inserted into the copied list before sorting, so it becomes an
        // ordinary choice that can match a stored skill id of 0.
        skills.add(0, anyAgents);

        UIUtils.setComboBoxItemsSorted(agentAvailabilitySkills, skills, NamedObjectComparator.getInstance());

        DialerOptionsBasedOnAgentAvailability dialerOptions = null;
        try {
            // Any exception, such as bad XML or an options object of another type, is reported and
            // leaves dialerOptions null, so the defaults in the else branch are used.
            dialerOptions = (DialerOptionsBasedOnAgentAvailability)DialerOptions.unmarshall(getCampaignValue().getDialerOpts());
        } catch (Exception e) {
            LOG.error(e);
            Utils.displayError(parent, MessageConstants.MSG_ERROR_WHILE_LOADING_AGENT_AVAILABILITY, e, false);
        }

        ComboBoxModel model = agentAvailabilitySkills.getModel();

        if (dialerOptions != null) {
            boolean found = false;
            Long skillId = dialerOptions.getSkillId();
            if (skillId != null) {
                // The search walks the sorted combo model by index, stopping at the first item
                // whose id equals the stored skill id.
                for (int i = 0; !found && i < skills.size(); i++) {
                    UserGroupFullValue ugv = (UserGroupFullValue)model.getElementAt(i);
                    if (ugv != null && ugv.getId().equals(skillId)) {
                        model.setSelectedItem(ugv);
                        found = true;
                    }
                }
            }

            // The option is turned on only if it was stored as enabled and its skill still exists;
            // e.g. a stored skill id of 42 missing from the cache turns the option off and leaves
            // the combo blank.
            dialOnlyWhenAgentsAvailable.setSelected(dialerOptions.isEnabled() && found);

            if (!found) {
                model.setSelectedItem(empty);
            }

            // The stored status picks the matching radio; READY_TO_RECEIVE_CALLS_OR_BUSY and any
            // other value fall to the default branch.
            DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls status = dialerOptions.getAgentStatusForCalls();
            switch (status) {
            case READY_TO_RECEIVE_CALLS:
                readyToRecieveCalls.setSelected(true);
                break;

            case LOGGED_IN:
                loggedIn.setSelected(true);
                break;

            default:
                readyToRecieveCallsOrBusy.setSelected(true);
                break;
            }
        } else {
            // With no readable options the defaults are the busy-inclusive status, a blank skill
            // and the checkbox left unselected.
            readyToRecieveCallsOrBusy.setSelected(true);
            model.setSelectedItem(empty);
        }

        // Called explicitly because the checkbox may never change here, as in the null branch, in
        // which case no change event would disable the dependent controls.
        dialOnlyWhenAgentsAvailableStateChanged();
    }

    /**
     * Returns -1 when nothing is selected, the same id the blank placeholder carries, so save
     * treats both as no skill chosen.
     */
    private Long getSelectedSkill() {
        ComboBoxModel model = agentAvailabilitySkills.getModel();
        UserGroupFullValue ugv = (UserGroupFullValue) model.getSelectedItem();
        return ugv != null ? ugv.getId() : -1;
    }

    /**
     * Disabling the controls keeps their selections, so save still writes the chosen skill and
     * status even when the option is off.
     */
    private void dialOnlyWhenAgentsAvailableStateChanged() {
        boolean b = dialOnlyWhenAgentsAvailable.isSelected();

        agentAvailabilitySkills.setEnabled(b);
        readyToRecieveCalls.setEnabled(b);
        readyToRecieveCallsOrBusy.setEnabled(b);
        loggedIn.setEnabled(b);
    }

    /**
     * Re-evaluates the mode-dependent controls whenever the campaign changes; the fields it uses
     * are set in createDialingModePanel and createCrmRedialTimeoutPanel.
     */
    @Override
    public void onCampaignUpdate() {
        updateDialingModeControls();
    }

    private void updateDialingModeControls() {
        // The button is enabled and the label text chosen from the view model, which depends on
        // whether extended strategy mode is currently selected.
        btManageStrategy.setEnabled(dialingModeViewModel.canManageExtendedStrategy());
        redialTimeoutLabel.setText(Translator.label(dialingModeViewModel.getRedialTimeoutLabelText()));
    }
}
