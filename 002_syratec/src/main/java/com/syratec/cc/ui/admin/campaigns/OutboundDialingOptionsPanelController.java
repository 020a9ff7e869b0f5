/*
 * Builds and drives the Swing panel where an administrator sets an outbound campaign's dialing
 * options, and copies those choices between the widgets and the campaign value object. createPanel
 * builds each group of controls through the create* methods, loads them from the campaign's bit
 * flags and fields, then calls onCampaignUpdate, which shows, hides, enables and disables groups
 * to match the selected dialing mode. Listeners on the controls call the same update helpers as
 * the user edits. save checks that the selected mode is allowed, writes sliders, spinners, combos
 * and flag bits back, and reports any settings that differ from recommended values.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.campaign.lf.ListFilteringConfig;
import com.syratec.cc.interfaces.CampaignAttributes;
import com.syratec.cc.interfaces.CampaignListDialingMode;
import com.syratec.cc.interfaces.CampaignRecommendedAttributes;
import com.syratec.cc.interfaces.CampaignStrategies;
import com.syratec.cc.interfaces.CampaignStrategy;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.admin.AdminPermissionsUtils;
import com.syratec.cc.ui.admin.EjbValueUtils;
import com.syratec.cc.ui.admin.notificator.CampaignsConfigListener;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.prompt.PromptCellRenderer;
import com.syratec.cc.ui.admin.prompt.PromptComparator;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.TitledBorder;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.xml.bind.JAXBException;

public class OutboundDialingOptionsPanelController extends DialingOptionsPanelController
        implements InvalidPromptForAnswMachineHandler {
    private static final Logger LOG = new Logger(OutboundDialingOptionsPanelController.class);
    /**
     * Sentinel prompt that handle() forces into the answering-machine prompt combo; save compares
     * the selection to it by identity (==), so only this instance counts, and it blocks saving
     * until the user picks a real prompt.
     */
    private static final PromptValue EMPTY_PROMPT = new PromptValue(-1L, "", 0L, null, null, null,
            0L, 0L, null);



    /**
     * Mirrors the four campaign dialing-mode radio buttons and is the key of panelHideMap;
     * getDialingStateMode maps the current radio selection onto it, falling back to PREVIEW.
     */
    private enum DialingStateMode {
        POWER,
        PREDICTIVE,
        PROGRESSIVE,
        PREVIEW;

    }

    private JPanel agentRatioSliderPanel = null;
    private JSlider agentRatioSlider = null;
    private JSlider abandonCallSlider = null;
    private JCheckBox monitorAP = null;
    private TitledBorder maxAPPanelBorder = null;
    private JRadioButton rbNoneCallAnalysis = null;
    private JRadioButton rbFaxOnlyCallAnalysis = null;
    private JRadioButton rbFullCallAnalysis = null;
	private JRadioButton verticalDialingMode = null;
	private JRadioButton listPenetrationMode = null;
	private JRadioButton extendedStrategyMode = null;
	/**
	 * Built in createListDialingModePanel from a settings object that reads the extended-strategy
	 * radio live, so its answers follow the current radio state rather than the stored flags.
	 */
	private DialingModeViewUtils.DialingModeViewModel dialingModeViewModel;
    private JButton btManageStrategy = null;
    private JSpinner crmRedialTimeout = null;
    private JRadioButton rbUnlimitedPreviewTime = null;
    private JRadioButton rbLimitedPreviewTime = null;
    private JRadioButton rbZeroPreviewTime = null;
    private JSpinner maxPreviewTime = null;
    private JRadioButton rbDialNumber = null;
    private JRadioButton rbSwitchAgentToNotReady = null;
    /**
     * Group panels kept as fields so the set*Enabled helpers can enable or disable them with all
     * their children after the layout is built.
     */
    private JPanel listDialingModePanel = null;
    private JPanel listDialingModePanelSeparator = null;
    private JPanel monitorAPPanel = null;
    private JPanel callAnalysisOptionsPanel = null;
    private JPanel previewDialingOptionsPanel = null;
    private JPanel actionOnTimeoutPanel = null;
    private JPanel actionOnAMDetectionPanel;
    private JRadioButton rbPowerDialing;
    private JRadioButton rbPredictiveDialing;
    private JRadioButton rbProgressiveDialing;
    private JRadioButton rbPreviewDialing;
    private JComboBox cbAMDAction;
    private JComboBox cbAMDPrompts;
    private JSpinner spAMDMaximumWaitTime;
    private JLabel maximumWaitTimeLabel;
    private JLabel promtLabel;
    private JLabel ivrLabel;
    private JLabel promtLabelMaxQueue;
    private JLabel ivrLabelMaxQueue;
    private JComboBox cbAMDIVRScripts;
    private JPanel actionOnSkillQueueTimeoutPanel;
    private JComboBox cbSQTAction;
    private JComboBox cbSQTPrompts;
    private JComboBox cbSQTIVRScripts;
    private JLabel redialTimeoutLabel;

    /**
     * Range 1..99 each; their values are written back only when the domain's prioritization
     * settings enable priority or ratio respectively.
     */
    private JSpinner campaignPriority;
    private JSpinner campaignRatio;
    /**
     * Source of prompts and IVR scripts for the combos, and of the prioritization settings read on
     * every save and prioritization update.
     */
    private final OutboundDialingOptionsCallback adminCallback;
    /**
     * When checked, flag 60 is cleared on save and the two interrupt checkboxes below are
     * disabled, so the domain-level interrupt behaviour applies.
     */
    private final JCheckBox cbInheritDomainSettings =
            UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_INHERIT_DOMAIN_SETTINGS);
    private final JCheckBox cbPreviewInterruptibleByCalls =
        UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_PREVIEW_INTERRUPTIBLE_BY_CALLS);
    private final JCheckBox cbPreviewInterruptibleByVMs =
        UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_PREVIEW_INTERRUPTIBLE_BY_VOICEMAILS);

    /**
     * For each dialing mode, the panels that must be hidden while that mode is selected; every
     * mode has a list, possibly empty, so lookups never return null.
     */
    private final Map<DialingStateMode, List<JPanel>> panelHideMap = createPanelViewMap();
    /**
     * Every panel registered through addPanel; onCampaignUpdate shows each one that is not in the
     * current mode's hide list.
     */
    private final List<JPanel> allPanels = new ArrayList<>();
    /**
     * Red warning shown above everything while the campaign's training-mode flag (52) is set; it
     * sits outside allPanels, so mode switching never hides it.
     */
    private JLabel trainingModeNoteLabel;
    private CampaignsConfigListener listener;
    /**
     * Shown under the priority and ratio spinners whenever either of them is disabled by the
     * domain's prioritization settings.
     */
    private JLabel noteLabel;
    /**
     * Created only outside TCPA mode, so it stays null otherwise and must be null-checked before
     * use.
     */
    private JLabel progressiveModeNoteLabel;
    /**
     * Insets for the label and combo rows of the two action panels; they are assigned directly,
     * and the one place that changes them clones first so the shared static value stays intact.
     */
    private static final Insets BASE_INSETS = new Insets(3, 10, 0, 5);
    private static final Insets SHIFTED_INSETS = new Insets(3, 10, 0, 5);
    private static final Insets NULL_INSETS = new Insets(0, 0, 0, 0);
    private static final Insets NULL_SHIFTED_INSETS = new Insets(0, 15, 0, 5);
    /**
     * HTML line break, three non-breaking spaces and a tilde, put before each not-recommended
     * setting so every item starts its own indented line in the note dialog.
     */
    private static final String MESSAGE_PREAMBULA_FOR_DEFAULT_SETTING = "<br>&nbsp;&nbsp;&nbsp;~ ";


    /**
     * Registers this controller as the handler that the support object calls when the
     * answering-machine prompt becomes invalid; that call lands in handle().
     */
    protected OutboundDialingOptionsPanelController(CampaignHolder campaignHolder,
            InvalidPromptForAnswMachineSupport support, OutboundDialingOptionsCallback callback) {
        super(campaignHolder);
        adminCallback = callback;
        support.setInvalidPromptForAnswMachineHandler(this);
    }

    /**
     * Gives each DialingStateMode an empty list up front so addPanel and onCampaignUpdate can call
     * get without a null check.
     */
    private static Map<DialingStateMode, List<JPanel>> createPanelViewMap() {
        Map<DialingStateMode, List<JPanel>> map = new HashMap<>();
        for (DialingStateMode mode : DialingStateMode.values()) {
            map.put(mode, new ArrayList<>());
        }
        return map;
    }

    /**
     * Adds the panel to the layout with the given constraints, records it in allPanels, and
     * appends it to the hide list of each listed mode; called with no modes, the panel is visible
     * in every mode.
     */
    private void addPanel(JPanel panel, JPanel panelToAdd, GridBagConstraints constraints,
            DialingStateMode... modesWhenHide) {
        panel.add(panelToAdd, constraints);
        allPanels.add(panelToAdd);
        for (DialingStateMode mode : modesWhenHide) {
            List<JPanel> list = panelHideMap.get(mode);
            list.add(panelToAdd);
        }
    }

    @Override
    public boolean save() {
        LOG.entering("save");

        // Read once from the radio buttons and used both for the permission check and to set the
        // mode bits in the flags below.
        CampaignAttributes.DialingMode selectedDialingMode = getDialingMode();
        // Rejects a mode whose button is hidden or disabled, which happens when the domain does
        // not allow that mode; in a preview-only domain the preview timeout choices are checked
        // too, see isDialingModeForbidden.
        if (isDialingModeForbidden(selectedDialingMode)) {
            // The features message is chosen only for preview in a preview-only domain, where the
            // block comes from the timeout action or dial-immediately option rather than from the
            // mode itself.
            UIUtils.showErrorMessage(getPanel(), (rbPreviewDialing.isSelected() && isPreviewOnlyMode())
                    ? Messages.ERR_INVALID_CAMPAIGN_FEATURES :  Messages.ERR_INVALID_DIALING_MODE );
            return false;
        }


        // Save Agent Ratio
        if (!rbProgressiveDialing.isSelected()) {
           // The slider runs 10..100 in steps of 1, so dividing by 10.0 gives a ratio from 1.0 to
           // 10.0; a slider at 18 stores 1.8. Progressive mode leaves the stored ratio untouched.
           getCampaignValue().setLine2Agent(agentRatioSlider.getValue() / 10.0);
        }

        // Save Detection Level
        int detectionLevel = rbFaxOnlyCallAnalysis.isSelected() ? 1 : detectionSlider.getValue();
        // Fax-only analysis is stored as level 1, which createPanel reads back as the fax-only
        // choice; otherwise the inherited detection slider's value is stored, even when analysis
        // is None, because flag 16 records that case.
        getCampaignValue().setAnalyzeLevel(detectionLevel);

        // Save AP
        getCampaignValue().setMonitorLevel(abandonCallSlider.getValue() / 10.0F);

        // Campaign Dialing Mode
        long flags = getCampaignValue().getFlags();
        // Replaces only the dialing-mode bits of the current flags; the remaining bits are set one
        // by one below, starting from the campaign's stored flags.
        flags = CampaignAttributes.DialingMode.setFlags(flags, selectedDialingMode);
        // 16: call analysis, 17: monitor abandoned calls
        flags = FlagsUtil.set(flags, 16,
                !rbNoneCallAnalysis.isSelected());
        flags = FlagsUtil.set(flags, 17, monitorAP
            .isSelected());
        // 35: dial number on preview timeout, 37: unlimited preview time, 48: dial immediately
        flags = FlagsUtil.set(flags, 35,
                rbDialNumber.isSelected());
        flags = FlagsUtil.set(flags, 37,
                rbUnlimitedPreviewTime.isSelected());
        flags = FlagsUtil.set(flags, 48,
                        rbZeroPreviewTime.isSelected());
        // the action combo values equal the flag bits they set
        int val = (Integer) cbAMDAction.getSelectedItem();
        // Each action bit is set only when the combo value equals it, so choosing 0 (disconnect)
        // clears both 40 and 41, and choosing 40 sets 40 and clears 41.
        flags = FlagsUtil.set(flags, 40, val == 40);
        flags = FlagsUtil.set(flags, 41, val == 41);
        // Same scheme for the skill-queue timeout action: 0 clears both 42 and 43.
        val = (Integer) cbSQTAction.getSelectedItem();
        flags = FlagsUtil.set(flags, 42, val == 42);
        flags = FlagsUtil.set(flags, 43, val == 43);
        // 60: campaign specific preview interrupt settings, 61/62: interruptible by calls/voicemails
        flags = FlagsUtil.set(flags, 60,
                !cbInheritDomainSettings.isSelected());
        // The two interrupt bits are written from the checkboxes even while domain settings are
        // inherited, so their last values survive in the flags.
        flags =
            FlagsUtil.set(flags, 61,
                    cbPreviewInterruptibleByCalls.isSelected());
        flags =
                FlagsUtil.set(flags, 62,
                        cbPreviewInterruptibleByVMs.isSelected());
		// Computing the list mode can create and store a default strategy XML when extended
		// strategy is chosen and none exists; a failure there only shows an error and the save
		// goes on.
		flags = CampaignListDialingMode.setFlags(flags, getListDialingMode(e -> UIUtils.showErrorMessage(getPanel(),
				com.syratec.cc.ui.i18n.admin.Messages.ERR_CREATING_DEFAULT_STRATEGY)));
        // The sentinel is present only after handle() reloaded the prompt list. Returning here
        // leaves the flags unwritten, while the ratio, analysis level and monitor level set above
        // stay on the value object.
        if (cbAMDPrompts.getSelectedItem() == EMPTY_PROMPT) {
            UIUtils.showErrorMessage(getPanel(),
                    com.syratec.cc.ui.i18n.admin.Messages.ERR_INVALID_PROMPT_FOR_ANSW_MACHINE_DETECTION);
            return false;
        }
        // The prompt and IVR script are stored whatever action is selected, so a hidden combo's
        // choice is kept too.
        getCampaignValue().setPromptForAnswerMachine(
                (PromptValue) getComboBoxSelectedObject(cbAMDPrompts));
        // The spinner model is limited to 1..60 with a default of 20, so the stored wait time is
        // always in that range.
        getCampaignValue().setAnswMachineWaitTime(
                ((Number) spAMDMaximumWaitTime.getValue()).intValue());
        // The combo holds full script holders; the campaign takes the light form produced by the
        // converter.
        getCampaignValue().setIvrScriptForAnswerMachine(
                IVRUIUtils.convertIvrScriptValueToLightValue((IvrScriptValueHolder) getComboBoxSelectedObject(cbAMDIVRScripts)));
        getCampaignValue().setPromptForQueueTimeout(
                (PromptValue) getComboBoxSelectedObject(cbSQTPrompts));
        getCampaignValue().setIvrScriptForQueueTimeout(
                IVRUIUtils.convertIvrScriptValueToLightValue((IvrScriptValueHolder) getComboBoxSelectedObject(cbSQTIVRScripts)));
        // Written only after every check above has passed, so a rejected save never changes the
        // stored flags.
        getCampaignValue().setFlags(flags);

        // The spinner works in whole seconds between 5 and 3599 (59:59), and the campaign keeps
        // milliseconds, so 90 seconds is stored as 90000.
        getCampaignValue().setMaxPreviewTime(
                UIUtils.getSecondsMS(maxPreviewTime) * 1000);
        // The spinner shows hours and minutes in GMT, so its Date value is read back as a time of
        // day for the campaign.
        getCampaignValue().setCRRT(UIUtils.getDayTime(crmRedialTimeout));

        // Read fresh on each save, so a change to the domain settings after the panel opened
        // decides whether priority and ratio are written.
        OutboundCampaignPrioritizationSettings settings = adminCallback.getOutboundCampaignPrioritizationSettings();
        if (settings.getPriorityEnabled()) {
            getCampaignValue().setDialingPriority(UIUtils.getInteger(campaignPriority));
        }

        if (settings.getRatioEnabled()) {
            getCampaignValue().setDialingRatio(UIUtils.getInteger(campaignRatio));
        }

        // Only informs the user; the save succeeds whatever the recommendation check finds.
        validateDefaultSettings(getOldCampaignValue(), getCampaignValue());

        return true;
    }

    @Override
    public void fillListFilteringConfig(ListFilteringConfig.ListFilteringConfigBuilder statsConfigBuilder) {
		// Same list-mode computation as in save, but a strategy-creation failure is logged instead
		// of shown; this call can also store a default strategy on the campaign.
		statsConfigBuilder.dialMode(getListDialingMode(e -> LOG.error(com.syratec.cc.ui.i18n.admin.Messages.ERR_CREATING_DEFAULT_STRATEGY,
				e)));
    }

    /**
     * Extended strategy wins when its radio is selected, vertical dialing next, and list
     * penetration is the fallback when neither is, including when no radio is selected.
     */
    private CampaignListDialingMode getListDialingMode(Consumer<JAXBException> errorHandler) {
		if (extendedStrategyMode.isSelected()) {
			// A campaign switched to extended strategy must carry strategy XML, so one default
			// strategy is created here; if marshalling fails the handler decides how to report it
			// and the mode is still returned.
			if (getCampaignValue().getStrategies() == null) {
				try {
					createDefaultStrategy();
				} catch (JAXBException e) {
					errorHandler.accept(e);
				}
			}
			return CampaignListDialingMode.EXTENDED_STRATEGY;
		} else {
			if (verticalDialingMode.isSelected()) {
				return CampaignListDialingMode.VERTICAL_DIALING;
			}
			return CampaignListDialingMode.LIST_PENESTRATION;
		}
    }

    private void validateDefaultSettings(PDCampaignValue oldValue, PDCampaignValue newValue) {
        // The domain type decides both the recommended values and how the call-analysis line is
        // worded below.
        boolean isEuDomain = AdminPermissionsUtils.isEUDomain();
        final CampaignRecommendedAttributes recommendedAttributes = new CampaignRecommendedAttributes(
            isEuDomain);
        // validate compares old and new values and returns the not-recommended attributes; an
        // empty set means no dialog at all.
        final Set<CampaignRecommendedAttributes.NotRecommendedAttributeError> result = recommendedAttributes
            .validate(oldValue, newValue);
        if (!result.isEmpty()) { // create message
            StringBuilder msg = new StringBuilder();

            // Each matching error adds one preamble-prefixed line naming the setting and its
            // recommended value, for example the call-to-agent ratio followed by the recommended
            // number.
            if (result.contains(CampaignRecommendedAttributes.NotRecommendedAttributeError.LINE_2_AGENT_RATIO)) {
                msg.append(MESSAGE_PREAMBULA_FOR_DEFAULT_SETTING).append(UIConstants.UI_CALL_TO_AGENT_RATIO)
                    .append(": ")
                    .append(recommendedAttributes.recommendedAttributes().line2AgentRatio());
            }

            if (result.contains(CampaignRecommendedAttributes.NotRecommendedAttributeError.MONITOR_DROPPED_CALLS)) {
                msg.append(MESSAGE_PREAMBULA_FOR_DEFAULT_SETTING).append(Strings.CHECK_MONITOR_ABANDONED_CALL)
                    .append(": \"")
                    .append(recommendedAttributes.recommendedAttributes().monitorDropCall()
                        ? com.syratec.cc.ui.i18n.common.Strings.TEXT_ON : com.syratec.cc.ui.i18n.common.Strings
                        .TEXT_OFF).append("\"");
            }
            if (result.contains(CampaignRecommendedAttributes.NotRecommendedAttributeError.DROPPED_CALLS_PERCENTAGE)) {
                msg.append(MESSAGE_PREAMBULA_FOR_DEFAULT_SETTING).append(Strings.TEXT_MAX_ABANDONED_CALL)
                    .append(": ")
                    .append(recommendedAttributes.recommendedAttributes().dropCallPercentage()).append("%");
            }

            // Names the None option in EU domains and the Full option elsewhere, so the On/Off
            // text is inverted for EU to describe the same recommendation from the None button's
            // side.
            if (result.contains(CampaignRecommendedAttributes.NotRecommendedAttributeError.VOICE_DETECTION)) {
                msg.append(MESSAGE_PREAMBULA_FOR_DEFAULT_SETTING).append(Strings.TEXT_CALL_ANALYSIS)
                    .append(": ")
                    .append(isEuDomain ? UIConstants.RADIOBUTTON_NONE : UIConstants.RADIOBUTTON_FULLDETECTION)
                    .append(" = \"");
                boolean value = recommendedAttributes.recommendedAttributes().performVoiceDetection();
                if (isEuDomain) { // the "None" option is named here, so its value is the inverse
                    value = !value;
                }
                msg.append(value ? com.syratec.cc.ui.i18n.common.Strings.TEXT_ON
                        : com.syratec.cc.ui.i18n.common.Strings.TEXT_OFF).append("\"");
            }

            // Fax-only analysis is stored as level 1, so a level error in that case recommends
            // switching Full detection on or off instead of naming a slider level.
            if (result.contains(CampaignRecommendedAttributes.NotRecommendedAttributeError.VOICE_DETECTION_LEVEL)
                && newValue.getAnalyzeLevel() == 1) {
                msg.append(MESSAGE_PREAMBULA_FOR_DEFAULT_SETTING).append(Strings.TEXT_CALL_ANALYSIS)
                    .append(": ")
                    .append(UIConstants.RADIOBUTTON_FULLDETECTION).append(" = \"")
                    .append(recommendedAttributes.recommendedAttributes().performVoiceDetection()
                        ? com.syratec.cc.ui.i18n.common.Strings.TEXT_ON
                        : com.syratec.cc.ui.i18n.common.Strings.TEXT_OFF).append("\"");
            }

            // For any other level, the recommended value is shown in the slider's wording: 20, 45
            // and 100 map to the fast, normal and accurate labels with 2.0, 4.5 and 10.0, and
            // other values are shown as the level times 0.1 followed by the seconds text.
            if (result.contains(CampaignRecommendedAttributes.NotRecommendedAttributeError.VOICE_DETECTION_LEVEL)
                    && newValue.getAnalyzeLevel() != 1) {
                msg.append(MESSAGE_PREAMBULA_FOR_DEFAULT_SETTING).append(UIConstants.UI_VOICE_DETECTION_LEVEL)
                    .append(": \"");
                switch (recommendedAttributes.recommendedAttributes().voiceDetectionLevel()) {
                    case 20:
                        msg.append(MessageFormat.format(UIConstants.LABEL_FAST, 2.0));
                        break;
                    case 45:
                        msg.append(MessageFormat.format(UIConstants.LABEL_NORMAL, 4.5));
                        break;
                    case 100:
                        msg.append(MessageFormat.format(UIConstants.LABEL_ACCURATE, 10.0));
                        break;
                    default:
                        msg.append(MessageFormat
                            .format("{0} {1}", recommendedAttributes.recommendedAttributes()
                                .voiceDetectionLevel() * 0.1, Strings.TEXT_SECONDS));
                        break;
                }
                msg.append("\"");
            }

            // The max-queue-time errors add no line to msg, so when only they occur this dialog is
            // skipped and only the separate note below appears.
            if (msg.length() > 0) {
                UIUtils.showErrorMessage(getPanel(),
                    MessageFormat.format(Strings.TEXT_NOTE_ABOUT_DEFAULT_SETTINGS, msg.toString()));
            }

            // Either a changed max-queue-time action or a changed prompt produces one fixed note,
            // shown after the combined default-settings dialog.
            if (result.contains(CampaignRecommendedAttributes.NotRecommendedAttributeError.MAX_QUEUE_TIME_ACTION)
                || result.contains(CampaignRecommendedAttributes.NotRecommendedAttributeError.MAX_QUEUE_TIME_PROMPT_CHANGED)) {
                UIUtils.showErrorMessage(getPanel(), Strings.TEXT_NOTE_ABOUT_MAX_QUEUE_TIME_SETTINGS);
            }
        }
    }
    /**
     * Each combo this is used on holds NamedIdObject items, or null for the leading "none" entry
     * of the queue-timeout prompt combo, which returns null.
     */
    private static NamedIdObject getComboBoxSelectedObject(JComboBox combobox) {
        return (NamedIdObject) combobox.getSelectedItem();
    }

    @Override
    protected JPanel createPanel() {
        LOG.entering("createPanel");
        // Builds every control first; the values below can only be loaded after all fields the
        // listeners touch exist.
        JPanel panel = createPredictiveDialingOptionsPanel();
        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));

        // Agent Ratio
        agentRatioSlider.setValue((int) (getCampaignValue().getLine2Agent() * 10.0));
        long flags = getCampaignValue().getFlags();

		// Selecting the list-mode radios fires the extended-strategy listener, which reads the
		// redial label built later in construction, so this must run only after the whole panel
		// exists.
		updateDialingModeRadioGroup(flags);

        // CRM agent redial timeout
        crmRedialTimeout.setValue(new Date(getCampaignValue().getCRRT()));

        Integer detectLevel = loadVoiceDetectionLevel();

        // Call Analysis
        if (!FlagsUtil.isSet(flags, 16)) {
            rbNoneCallAnalysis.setSelected(true);
        } else {
            if (detectLevel.intValue() == 1) {
                rbFaxOnlyCallAnalysis.setSelected(true);
            } else {
                detectionSlider.setValue(detectLevel);
                rbFullCallAnalysis.setSelected(true);
            }
        }
        // The slider is usable only under Full analysis, matching the rule the radio listener
        // keeps afterwards.
        detectionSlider.setEnabled(rbFullCallAnalysis.isSelected());

        // Monitor AP
        monitorAP.setSelected(FlagsUtil.isSet(flags, 17));
        // The percentage is stored in units of 0.1 percent on the slider, so 3.0 becomes 30;
        // values above 10.0 are clamped to the slider maximum of 100.
        abandonCallSlider.setValue((int) (getCampaignValue().getMonitorLevel() * 10.0) > 100 ? 100 : (int) (getCampaignValue().getMonitorLevel() * 10.0));

        // AMD panel
        setComboBoxSelectionByName(cbAMDPrompts, getCampaignValue().getPromptForAnswerMachine() == null ? null : getCampaignValue()
            .getPromptForAnswerMachine().getName());
        spAMDMaximumWaitTime.setValue(getCampaignValue().getAnswMachineWaitTime());
        setComboBoxSelectionByName(cbAMDIVRScripts, getCampaignValue()
            .getIvrScriptForAnswerMachine() == null ? null : getCampaignValue()
            .getIvrScriptForAnswerMachine().getName());
        // Action on SQ timeout panel
        setComboBoxSelectionByName(cbSQTPrompts, getCampaignValue().getPromptForQueueTimeout() == null ? null : getCampaignValue()
            .getPromptForQueueTimeout().getName());
        setComboBoxSelectionByName(cbSQTIVRScripts, getCampaignValue()
            .getIvrScriptForQueueTimeout() == null ? null : getCampaignValue()
            .getIvrScriptForQueueTimeout().getName());
        boolean useSpecificSettings =
            FlagsUtil.isSet(flags, 60);
        // Flag 60 set means campaign-specific interrupt settings, which is the inverse of the
        // inherit checkbox.
        cbInheritDomainSettings.setSelected(!useSpecificSettings);
        cbPreviewInterruptibleByCalls.setSelected(FlagsUtil.isSet(flags,
                61));
        cbPreviewInterruptibleByVMs.setSelected(FlagsUtil.isSet(flags,
                62));

        // Overwrites the spinner defaults of 3 and 50 set while the panel was built.
        campaignPriority.setValue(getCampaignValue().getDialingPriority());
        campaignRatio.setValue(getCampaignValue().getDialingRatio());

        // Applies mode-dependent visibility and enablement to the freshly loaded controls before
        // the panel is returned.
        onCampaignUpdate();

        return panel;
    }

	/**
	 * Selects exactly the radio that matches the list mode decoded from the flags; because the
	 * three radios share a ButtonGroup, the false calls for the others do not clear that
	 * selection.
	 */
	void updateDialingModeRadioGroup(long flags) {
		CampaignListDialingMode listDialingMode = CampaignListDialingMode.getListDialingMode(flags);
		verticalDialingMode.setSelected(listDialingMode.equals(CampaignListDialingMode.VERTICAL_DIALING));
		listPenetrationMode.setSelected(listDialingMode.equals(CampaignListDialingMode.LIST_PENESTRATION));
		extendedStrategyMode.setSelected(listDialingMode.equals(CampaignListDialingMode.EXTENDED_STRATEGY));
	}

	/**
	 * A null name picks index 0, which in the queue-timeout prompt combo is the null "none" entry;
	 * otherwise the first item whose name equals the given one is selected, null items are
	 * skipped, and no match leaves the selection as it was.
	 */
	private static void setComboBoxSelectionByName(JComboBox combobox, String itemName) {
        if (itemName == null) {
            if (combobox.getItemCount() > 0) {
                combobox.setSelectedIndex(0);
            }
            return;
        }
        int c = combobox.getItemCount();
        for (int i = 0; i < c; i++) {
            Object item = combobox.getItemAt(i);
            if ((item != null) && (itemName.equals(((NamedObject) item).getName()))) {
                combobox.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Dial-immediately removes the preview interval, so it disables all three interrupt
     * checkboxes; otherwise the two specific ones are enabled only while inheriting is off.
     */
    private void updatePreviewInterruptOptionsState() {
        boolean enabled = !rbZeroPreviewTime.isSelected();
        cbInheritDomainSettings.setEnabled(enabled);
        cbPreviewInterruptibleByCalls.setEnabled(!cbInheritDomainSettings.isSelected() && enabled); 
        cbPreviewInterruptibleByVMs.setEnabled(!cbInheritDomainSettings.isSelected() && enabled);
    }

    /**
     * Stacks the preview timing group above the preview interrupt group, each spanning the full
     * width.
     */
    private JPanel createPreviewOptionsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = NULL_INSETS;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;

        panel.add(createPreviewDialingOptionsPanel(), c);
        panel.add(createPreviewInterruptOptionsPanel(), c);

        return panel;
    }

    private JPanel createPreviewDialingOptionsPanel() {
        JPanel panel = UIUtils.createTitledGroupPane(Strings.CAPTION_PREVIEW_OPTIONS);
        panel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(0, 7, 7, 7);
        c.anchor = GridBagConstraints.WEST;

        // Preview time radio

        boolean unlimitedPreviewTimeSelected =
            FlagsUtil.isSet(getCampaignValue().getFlags(),
                37);

        rbUnlimitedPreviewTime = UIUtils.createRadioButtonWithoutBorder(Strings.OPTION_UNLIMITED_PREVIEW_TIME);
        panel.add(rbUnlimitedPreviewTime, c);

        c.gridwidth = 1;
        rbLimitedPreviewTime =
                UIUtils.createRadioButtonWithoutBorder(Translator.label(Strings.OPTION_LIMIT_PREVIEW_TIME));
        rbLimitedPreviewTime.setBorder(new EmptyBorder(1, 0, 0, 0));
        // Fires on both selection and deselection, so choosing unlimited or dial-immediately
        // disables the spinner and timeout actions, and choosing limited enables them.
        rbLimitedPreviewTime.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                setActionOnTimeoutPanelEnabled(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        panel.add(rbLimitedPreviewTime, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        // Horizontal padding widens the minutes-and-seconds spinner, then is reset before the next
        // component.
        c.ipadx = 96;

        SpinnerDateModel sdm = new SpinnerDateModel();

        // Formatting in GMT makes a Date holding N seconds since the epoch read as N seconds, so
        // 90 seconds shows as 01:30.
        SimpleDateFormat maxPreviewTimeFormat =
                new SimpleDateFormat(UserFormatConstants.DEFAULT_MIN_SEC_FORMAT);

        maxPreviewTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        maxPreviewTime = new JSpinner(sdm);
        UIUtils.setSpinnerEditable(maxPreviewTime, false);
        UIUtils.setSpinnerFormat(maxPreviewTime, maxPreviewTimeFormat);
        // The stored maximum preview time is in milliseconds and the spinner works in seconds.
        UIUtils.setSecondsMS(maxPreviewTime, (int) (getCampaignValue().getMaxPreviewTime()) / 1000);
        UIUtils.setCalendarFieldAdjustedWhenFocusIsGained(maxPreviewTime, Calendar.SECOND);

        // Limits the spinner to 5 seconds through 59 minutes 59 seconds.
        sdm.setStart(new Date(5 * 1000));
        sdm.setEnd(new Date(59 * 60 * 1000 + 59 * 1000));

        panel.add(maxPreviewTime, c);

        c.ipadx = 0;
        c.insets = new Insets(0, 28, 7, 7);
        // Extra left inset indents the timeout action row under the limited-time option it depends
        // on.
        panel.add(createActionOnTimeoutPanel(), c);

        c.insets = new Insets(0, 7, 7, 7);
        boolean zeroPreviewTimeSelected =
                FlagsUtil.isSet(getCampaignValue().getFlags(),
                        48);
        rbZeroPreviewTime = UIUtils.createRadioButtonWithoutBorder(Strings.OPTION_DIAL_IMMEDIATELY);
        // The dial-immediately button is always created and put in the button group below, so code
        // that reads or enables it works even when it is not on the panel.
        if (zeroPreviewTimeSelected || !isPreviewOnlyMode()) {
            // dial immediately option is not available in preview-only mode unless already selected
            panel.add(rbZeroPreviewTime, c);
        }

        c.weightx = 1.0;
        c.insets = NULL_INSETS;
        // Empty filler row that takes the spare width so the options stay packed to the left.
        panel.add(new Container(), c);

        ButtonGroup previewTimeOptions = new ButtonGroup();
        previewTimeOptions.add(rbUnlimitedPreviewTime);
        previewTimeOptions.add(rbLimitedPreviewTime);
        previewTimeOptions.add(rbZeroPreviewTime);

        // Added before the selections below, so selecting dial-immediately on load already updates
        // the interrupt checkboxes.
        rbZeroPreviewTime.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                updatePreviewInterruptOptionsState();
            }
        });

        // Limited is the default. Setting a grouped radio to false does not deselect it, so the
        // two calls below only override when their flag is set: flag 48 wins over 37, and with
        // neither set limited stays selected.
        rbLimitedPreviewTime.setSelected(true);
        rbUnlimitedPreviewTime.setSelected(unlimitedPreviewTimeSelected);
        rbZeroPreviewTime.setSelected(zeroPreviewTimeSelected);
        // Mirrors the default-selection result directly, since the limited listener may not fire
        // when limited remains selected from the start.
        maxPreviewTime.setEnabled(rbLimitedPreviewTime.isSelected());
        previewDialingOptionsPanel = panel;

        return panel;
    }

    private JPanel createPreviewInterruptOptionsPanel() {
        JPanel panel = UIUtils.createTitledGroupPane(Strings.CAPTION_PREVIEW_INTERRUPT_OPTIONS);
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(0, 7, 7, 7);
        c.anchor = GridBagConstraints.WEST;
        panel.add(cbInheritDomainSettings, c);
        c.insets = new Insets(0, 28, 7, 7);
        panel.add(cbPreviewInterruptibleByCalls, c);
        panel.add(cbPreviewInterruptibleByVMs, c);
        // Fires only on user clicks; while dial-immediately is chosen this checkbox is itself
        // disabled, so the listener cannot enable the other two in that state.
        cbInheritDomainSettings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cbPreviewInterruptibleByCalls.setEnabled(!cbInheritDomainSettings.isSelected());
                cbPreviewInterruptibleByVMs.setEnabled(!cbInheritDomainSettings.isSelected());
            }
        });

        c.weightx = 1.0;
        c.insets = NULL_INSETS;
        panel.add(new Container(), c);

        return panel;
    }

    private JPanel createPredictiveDialingOptionsPanel() {
        // Left indent shared by the campaign-mode and list-mode rows.
        Insets insets = new Insets(0, 21, 2, 0);

        // Each constraint below takes the next row index, so the order of these blocks fixes the
        // vertical order of the groups.
        int gridy = 0;

        GridBagConstraints trainingModeConstraints = new GridBagConstraints();
        trainingModeConstraints.gridx = 0;
        trainingModeConstraints.gridy = gridy ++;
        trainingModeConstraints.gridwidth = 2;
        trainingModeConstraints.anchor = GridBagConstraints.NORTH;
        trainingModeConstraints.insets = new Insets(0, 3, 7, 3);
        trainingModeConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints campaignDialingModePanelSeparatorConstraints = new GridBagConstraints();
        campaignDialingModePanelSeparatorConstraints.gridx = 0;
        campaignDialingModePanelSeparatorConstraints.gridy = gridy ++;
        campaignDialingModePanelSeparatorConstraints.gridwidth = 2;
        campaignDialingModePanelSeparatorConstraints.anchor = GridBagConstraints.NORTH;
        campaignDialingModePanelSeparatorConstraints.insets = new Insets(0, 3, 0, 0);
        campaignDialingModePanelSeparatorConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints campaignDialingModePanelConstraints = new GridBagConstraints();
        campaignDialingModePanelConstraints.gridx = 0;
        campaignDialingModePanelConstraints.gridy = gridy ++;
        campaignDialingModePanelConstraints.gridwidth = 2;
        campaignDialingModePanelConstraints.anchor = GridBagConstraints.NORTH;
        campaignDialingModePanelConstraints.insets = insets;
        campaignDialingModePanelConstraints.weightx = 1.0;
        campaignDialingModePanelConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints listDialingModePanelSeparatorConstraints = new GridBagConstraints();
        listDialingModePanelSeparatorConstraints.gridx = 0;
        listDialingModePanelSeparatorConstraints.gridy = gridy ++;
        listDialingModePanelSeparatorConstraints.gridwidth = 2;
        listDialingModePanelSeparatorConstraints.insets = new Insets(0, 3, 0, 0);
        listDialingModePanelSeparatorConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints listDialingModePanelConstraints = new GridBagConstraints();
        listDialingModePanelConstraints.gridx = 0;
        listDialingModePanelConstraints.gridy = gridy ++;
        listDialingModePanelConstraints.gridwidth = 2;
        listDialingModePanelConstraints.anchor = GridBagConstraints.NORTH;
        listDialingModePanelConstraints.insets = insets;
        listDialingModePanelConstraints.weightx = 1.0;
        listDialingModePanelConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints prioritizationSettingsPanelConstraints = new GridBagConstraints();
        prioritizationSettingsPanelConstraints.gridx = 0;
        prioritizationSettingsPanelConstraints.gridy = gridy ++;
        prioritizationSettingsPanelConstraints.gridwidth = 2;
        prioritizationSettingsPanelConstraints.weightx = 1.0;
        prioritizationSettingsPanelConstraints.insets = new Insets(0, 0, 2, 0);
        prioritizationSettingsPanelConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints crmRedialTimeoutConstraints = new GridBagConstraints();
        crmRedialTimeoutConstraints.gridx = 0;
        crmRedialTimeoutConstraints.gridy = gridy ++;
        crmRedialTimeoutConstraints.gridwidth = 2;
        crmRedialTimeoutConstraints.weightx = 1.0;
        crmRedialTimeoutConstraints.insets = new Insets(2, 0, 2, 0);
        crmRedialTimeoutConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints agentRatioSliderConstraints = new GridBagConstraints();
        agentRatioSliderConstraints.gridx = 0;
        agentRatioSliderConstraints.gridy = gridy ++;
        agentRatioSliderConstraints.gridwidth = 2;
        agentRatioSliderConstraints.weightx = 1.0;
        agentRatioSliderConstraints.anchor = GridBagConstraints.NORTH;
        agentRatioSliderConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints monitorAPPanelConstraints = new GridBagConstraints();
        monitorAPPanelConstraints.gridx = 0;
        monitorAPPanelConstraints.gridy = gridy ++;
        monitorAPPanelConstraints.gridwidth = 2;
        monitorAPPanelConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints callAnalysisOptionsConstraints = new GridBagConstraints();
        callAnalysisOptionsConstraints.gridx = 0;
        callAnalysisOptionsConstraints.gridy = gridy ++;
        callAnalysisOptionsConstraints.gridwidth = 2;
        callAnalysisOptionsConstraints.anchor = GridBagConstraints.NORTH;
        callAnalysisOptionsConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints actionOnConstraints = new GridBagConstraints();
        actionOnConstraints.gridx = 0;
        actionOnConstraints.gridy = gridy ++;
        actionOnConstraints.gridwidth = 1;
        actionOnConstraints.gridheight = 1;
        actionOnConstraints.weightx = 1;
        actionOnConstraints.weighty = 1;
        actionOnConstraints.anchor = GridBagConstraints.NORTH;
        actionOnConstraints.insets = new Insets(0, 6, 0, 6);
        actionOnConstraints.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints previewDialingOptionsPanelConstraints = new GridBagConstraints();
        previewDialingOptionsPanelConstraints.gridx = 0;
        previewDialingOptionsPanelConstraints.gridy = gridy ++;
        previewDialingOptionsPanelConstraints.anchor = GridBagConstraints.NORTH;
        previewDialingOptionsPanelConstraints.weightx = 1;
        previewDialingOptionsPanelConstraints.weighty = 1;
        previewDialingOptionsPanelConstraints.fill = GridBagConstraints.HORIZONTAL;

        JPanel panel = new JPanel(new GridBagLayout());

        // HTML markup makes the training-mode warning bold red.
        trainingModeNoteLabel = new JLabel("<html><span style='color: red; font-weight: bold'>"
                + Strings.TEXT_DIALING_OPTIONS_HAS_LIMITED_EFFECT_IN_TAINING_MODE + "</span></html>");
        panel.add(trainingModeNoteLabel, trainingModeConstraints);
        addPanel(panel, createCampaignDialingModePanelSeparator(), campaignDialingModePanelSeparatorConstraints);
        addPanel(panel, createCampaignDialingModePanel(), campaignDialingModePanelConstraints);

        // The list-mode heading and options are hidden for preview campaigns.
        addPanel(panel, createListDialingModePanelSeparator(), listDialingModePanelSeparatorConstraints, DialingStateMode.PREVIEW);
        addPanel(panel, createListDialingModePanel(), listDialingModePanelConstraints, DialingStateMode.PREVIEW);
        addPanel(panel, createPrioritizationSettingsPanel(), prioritizationSettingsPanelConstraints);
        addPanel(panel, createCrmRedialTimeoutPanel(), crmRedialTimeoutConstraints);
        // Hidden in progressive, preview and predictive, so the ratio slider is visible only in
        // power mode.
        addPanel(panel, createAgentRatioSlider(), agentRatioSliderConstraints,
                DialingStateMode.PROGRESSIVE, DialingStateMode.PREVIEW, DialingStateMode.PREDICTIVE);
        // Abandoned-call monitoring, call analysis and the two action panels are hidden only in
        // preview mode.
        addPanel(panel, createMonitorAPPanel(), monitorAPPanelConstraints, DialingStateMode.PREVIEW);
        addPanel(panel, createCallAnalysisOptionsPanel(), callAnalysisOptionsConstraints, DialingStateMode.PREVIEW);

        // Action On panel
        JPanel actionOnPanel = new JPanel(new GridLayout());
        actionOnPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        actionOnPanel.add(createActionOnAMDetectionPanel());
        actionOnPanel.add(createActionOnSkillQueueTimeoutPanel());
        addPanel(panel, actionOnPanel, actionOnConstraints, DialingStateMode.PREVIEW);


        // The preview options are hidden in every mode except preview.
        addPanel(panel, createPreviewOptionsPanel(), previewDialingOptionsPanelConstraints,
                DialingStateMode.PREDICTIVE, DialingStateMode.PROGRESSIVE, DialingStateMode.POWER);

        GridBagConstraints c = new GridBagConstraints();
        c.gridy = gridy ++;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = NULL_INSETS;
        // Empty label with vertical weight that takes leftover height, keeping the groups packed
        // at the top.
        panel.add(new JLabel(), c);

        // Keeps the computed preferred width but fixes the height at 510 pixels, whatever the
        // visible groups need.
        Dimension preferredSize = panel.getPreferredSize();
        preferredSize.height = 510;
        panel.setPreferredSize(preferredSize);
        return panel;
    }

    /**
     * Lays out two captioned integer spinners on one row and a centred note below them.
     */
    private JPanel createPrioritizationSettingsPanel () {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 3, 0, 7);
        JLabel caption = new JLabel(Translator.label(Strings.TEXT_CAMPAIGN_PRIORITY));
        panel.add(caption, c);

        c.gridx++;
        c.weightx = 1.0;
        // GridBagLayout copies the constraints, insets included, when a component is added, so
        // changing c.insets afterwards does not move components already placed.
        c.insets.left = 0;
        c.insets.right = 0;
        campaignPriority = UIUtils.createIntegerSpinner(1, 99);
        // Placeholder value only; createPanel loads the stored priority.
        campaignPriority.setValue(3);

        UIUtils.setSpinnerEditable(campaignPriority, false);
        panel.add(campaignPriority, c);

        c.gridx++;
        c.weightx = 0.0;
        c.insets.left = 50;
        c.insets.right = 7;
        caption = new JLabel(Translator.label(Strings.TEXT_CAMPAIGN_RATIO));
        panel.add(caption, c);

        c.gridx++;
        c.weightx = 1.0;
        c.insets.left = 0;
        c.insets.right = 0;
        campaignRatio = UIUtils.createIntegerSpinner(1, 99);
        campaignRatio.setValue(50);
        UIUtils.setSpinnerEditable(campaignRatio, false);
        panel.add(campaignRatio, c);

        c.gridx = 0;
        c.gridy++;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.NONE;
        noteLabel = new JLabel(Strings.TEXT_CAMPAIGN_PRIORITIZATION_NOTE);
        panel.add(noteLabel, c);

        return panel;
    }



    private static JPanel createCampaignDialingModePanelSeparator() {
        return TitledLinePane.createHighlighted(Strings.TEXT_CAMPAIGN_DIALING_MODE);
    }

    /**
     * Outside TCPA mode the progressive-mode note is added to the campaign dialing mode panel.
     */
    public static boolean isTcpaMode() {
        return AdminPermissionsUtils.isTcpaMode();
    }

    private JPanel createCampaignDialingModePanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;

        rbPredictiveDialing = new JRadioButton(Strings.OPTION_PREDICTIVE_DIALING);
        panel.add(rbPredictiveDialing, c);
        rbPowerDialing = new JRadioButton(Strings.OPTION_POWER_DIALING);
        panel.add(rbPowerDialing, c);
        rbProgressiveDialing = new JRadioButton(Strings.OPTION_PROGRESSIVE_DIALING);
        panel.add(rbProgressiveDialing, c);
        // In a preview-only domain the preview button carries a different caption.
        rbPreviewDialing = new JRadioButton(
                isPreviewOnlyMode() ? Strings.OPTION_PREVIEW_ONLY_DIALING : Strings.OPTION_PREVIEW_DIALING);
        panel.add(rbPreviewDialing, c);

        if (!isTcpaMode()) {
            // Clones the default insets before changing them, then restores the original object so
            // the filler added later gets zero insets.
            Insets emptyInsets = c.insets;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.insets = (Insets) emptyInsets.clone();
            c.insets.left = 21;
            c.insets.right = 7;
            progressiveModeNoteLabel = new JLabel(Strings.TEXT_NOTE_USE_PROGRESSIVE_MODE);
            panel.add(progressiveModeNoteLabel, c);
            c.insets = emptyInsets;
        }
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1;

        panel.add(new Container(), c);

        ButtonGroup bg = new ButtonGroup();
        bg.add(rbPredictiveDialing);
        bg.add(rbPreviewDialing);
        bg.add(rbProgressiveDialing);
        bg.add(rbPowerDialing);

        ItemListener il = new ItemListener() {

            // Fires on every select and deselect of the four buttons, so one change calls it
            // twice; each call reads the current selection and rewrites the dialing-mode bits at
            // once, so updateDialingModeControls sees the new mode before save.
            @Override
            public void itemStateChanged(@SuppressWarnings("unused") ItemEvent e) {
                // Update campaign dialing mode flags
                CampaignAttributes.DialingMode newDialingMode = getDialingMode();
                getCampaignValue().setFlags(
                        CampaignAttributes.DialingMode.setFlags(getCampaignValue().getFlags(), newDialingMode));

                updateCampaignHolder();

                // The preview panel is built after this one, so its buttons are null during the
                // initial selection below; once built, switching to preview in a preview-only
                // domain replaces dial-number with switching the agent to not ready.
                if (CampaignAttributes.DialingMode.PREVIEW.equals(newDialingMode) &&
                        rbLimitedPreviewTime != null && rbLimitedPreviewTime.isSelected() &&
                        rbDialNumber != null && rbDialNumber.isSelected() && isPreviewOnlyMode()) {
                    rbSwitchAgentToNotReady.setSelected(true);
                }
            }
        };

        rbPreviewDialing.addItemListener(il);
        rbPredictiveDialing.addItemListener(il);
        rbProgressiveDialing.addItemListener(il);
        rbPowerDialing.addItemListener(il);

        // Predictive is the fallback when the campaign is in none of the other three modes.
        boolean preview = isCampaignInPreviewMode();
        boolean progressive = EjbValueUtils.isCampaignInProgressiveMode(getCampaignValue());
        boolean power = EjbValueUtils.isCampaignInPowerMode(getCampaignValue());
        boolean predictive = !preview && !progressive && !power;

        // The listener above is already attached, so these calls write the mode bits and update
        // the campaign holder during construction.
        rbPreviewDialing.setSelected(preview);
        rbProgressiveDialing.setSelected(progressive);
        rbPowerDialing.setSelected(power);
        rbPredictiveDialing.setSelected(predictive);

        // Buttons for modes the domain does not permit are disabled; a disabled button stays
        // visible only when it is the campaign's current mode, and isDialingModeForbidden then
        // blocks saving with it.
        EnumSet<CampaignAttributes.DialingMode> enabledOutboundDialingModes = AdminPermissionsUtils.getEnabledDialingModes();
        boolean previewEnabled = enabledOutboundDialingModes.contains(CampaignAttributes.DialingMode.PREVIEW);
        boolean progressiveEnabled = enabledOutboundDialingModes.contains(CampaignAttributes.DialingMode.PROGRESSIVE);
        boolean powerEnabled = enabledOutboundDialingModes.contains(CampaignAttributes.DialingMode.POWER);
        boolean predictiveEnabled = enabledOutboundDialingModes.contains(CampaignAttributes.DialingMode.PREDICTIVE);

        rbPreviewDialing.setEnabled(previewEnabled);
        rbProgressiveDialing.setEnabled(progressiveEnabled);
        rbPowerDialing.setEnabled(powerEnabled);
        rbPredictiveDialing.setEnabled(predictiveEnabled);

        rbPreviewDialing.setVisible(preview || previewEnabled);
        rbProgressiveDialing.setVisible(progressive || progressiveEnabled);
        rbPowerDialing.setVisible(power || powerEnabled);
        rbPredictiveDialing.setVisible(predictive || predictiveEnabled);

        if (progressiveModeNoteLabel != null) {
            progressiveModeNoteLabel.setVisible(progressiveEnabled);
        }

        return panel;
    }

    /**
     * Domain-wide setting that limits outbound campaigns to preview dialing.
     */
    private static boolean isPreviewOnlyMode() {
        return AdminPermissionsUtils.isOutboundCampaignsInPreviewOnlyMode();
    }

    private boolean isCampaignInPreviewMode() {
        return EjbValueUtils.isCampaignInPreviewMode(getCampaignValue());
    }

    /**
     * False only when the domain is preview-only and the campaign is stored in preview mode; the
     * dial-number and dial-immediately buttons are then kept disabled.
     */
    private boolean enablePreviewOnlySpecificControls() {
        return !isPreviewOnlyMode() || !isCampaignInPreviewMode();
    }

	/**
	 * Also stores the separator so list-mode options can be disabled together with their heading.
	 */
	private JPanel createListDialingModePanelSeparator() {
		return listDialingModePanelSeparator = TitledLinePane.createHighlighted(Strings.TEXT_LIST_DIALING_MODE);
	}

	/**
	 * Stores one default strategy as marshalled XML; if marshalling throws, the campaign's
	 * strategies stay unchanged.
	 */
	void createDefaultStrategy() throws JAXBException {
		CampaignStrategies strategies = new CampaignStrategies();
		List<CampaignStrategy> strategiesList = new ArrayList<>();
		strategiesList.add(CampaignStrategyModel.createStrategy(true));
		strategies.setCampaignStrategies(strategiesList);
		getCampaignValue().setStrategies(strategies.marshall());
	}

	JPanel createListDialingModePanel() {
		LOG.entering("createListDialingModePanel");
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		btManageStrategy = new JButton(Strings.CAPTION_MANAGE_STRATEGY);
		btManageStrategy.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				// Passed to the strategies dialog; it reads and writes the XML held on the
				// campaign value, so edits reach the server only when the campaign itself is
				// saved.
				CampaignStrategiesListController.Callback callback = new CampaignStrategiesListController.Callback() {
					@Override
					public CampaignStrategies getStrategies() {

						CampaignStrategies strategies = new CampaignStrategies();
						try {
							String xmlStrategies = getCampaignValue().getStrategies();
							// Campaigns without strategy XML get the default one first, so the
							// dialog always opens with at least one strategy unless marshalling
							// fails.
							if (xmlStrategies == null) {
								createDefaultStrategy();
								xmlStrategies = getCampaignValue().getStrategies();
							}
							strategies.unmarshall(xmlStrategies);
						} catch (JAXBException e) {
							// On failure the dialog still receives the new, possibly empty,
							// strategies object.
							UIUtils.showErrorMessage(panel,
									com.syratec.cc.ui.i18n.admin.Messages.ERR_GETTING_STRATEGIES);
						}
						return strategies;
					}

					@Override
					public void saveStrategies(CampaignStrategies strategies) {
						try {
							// Replaces the campaign's whole strategy XML with the edited set.
							getCampaignValue().setStrategies(strategies.marshall());
						} catch (JAXBException e) {
							UIUtils.showErrorMessage(panel, com.syratec.cc.ui.i18n.admin.Messages.ERR_SAVING_STRATEGIES);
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
					public TypeSettings getTypeSettings(){
						return getCCAdministrator().getDomainTypeSettings();
					}
				};

				CampaignStrategiesDialog.createAndShowDialog(panel, getCampaignValue().getName(), callback);
			}
		});

		// The three radios start unselected; createPanel selects one from the flags once the whole
		// panel exists.
		panel.add(verticalDialingMode = new JRadioButton(Strings.TEXT_VERTICAL_DIALING_MODE),c);
		panel.add(listPenetrationMode = new JRadioButton(Strings.TEXT_LIST_PENETRATION_MODE),c);
		panel.add(extendedStrategyMode = new JRadioButton(Strings.TEXT_EXTENDED_STRATEGY_MODE),c);

		dialingModeViewModel = DialingModeViewUtils.getViewModel(new DialingModeViewUtils.DialingModeSettings() {
			@Override
			public boolean isExtendedStrategyEnabled() {
				return extendedStrategyMode.isSelected();
			}
		});

		// Keeps the Manage Strategy button and the redial label in step with the extended-strategy
		// choice.
		extendedStrategyMode.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(@SuppressWarnings("unused") ItemEvent e) {
				updateDialingModeControls();
			}
		});

		c.weightx = 1.0;
		c.anchor = GridBagConstraints.WEST;
		// The button gets the spare width and sits left, after the three radios.
		panel.add(btManageStrategy, c);

		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(verticalDialingMode);
		buttonGroup.add(listPenetrationMode);
		buttonGroup.add(extendedStrategyMode);

		listDialingModePanel = panel;
		return panel;
	}

    JPanel createCrmRedialTimeoutPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 3, 0, 0);
        // Its text is replaced by updateDialingModeControls depending on the dialing and list
        // modes.
        redialTimeoutLabel = new JLabel(Translator.label(Strings.TEXT_CRM_REDIAL_NUMBER_TIMEOUT));
        redialTimeoutLabel.setPreferredSize(com.syratec.ui.UIConstants.LABEL_DIMENSION);
        panel.add(redialTimeoutLabel, c);
        c.weightx = 0.5;
        c.insets = NULL_INSETS;
        crmRedialTimeout = createCrmRedialTimeoutSpinner();
        panel.add(crmRedialTimeout, c);

        return panel;
    }

    private JPanel createAgentRatioSlider() {
        // Range 10..100 with the default at 18; values are tenths of the ratio, so snapping to
        // each tick gives steps of 0.1 from 1.0 to 10.0.
        agentRatioSlider = new JSlider(10, 100, 18);
        agentRatioSlider.setMajorTickSpacing(10);
        agentRatioSlider.setMinorTickSpacing(1);
        agentRatioSlider.setPaintTicks(true);
        agentRatioSlider.setPaintLabels(true);
        agentRatioSlider.setSnapToTicks(true);

        // Labels every tenth position with the whole-number ratio from 1.0 to 10.0.
        Hashtable<Integer, JLabel> labels = new Hashtable<Integer, JLabel>(3);
        labels.put(new Integer(10), new JLabel(
                com.syratec.constants.client.admin.nt.UIConstants.LABEL_ONE_DOT_ZERO));
        labels.put(new Integer(20), new JLabel(
                com.syratec.constants.client.admin.nt.UIConstants.LABEL_TWO_DOT_ZERO));
        labels.put(new Integer(30), new JLabel(
                com.syratec.constants.client.admin.nt.UIConstants.LABEL_THREE_DOT_ZERO));
        labels.put(new Integer(40), new JLabel(
                com.syratec.constants.client.admin.nt.UIConstants.LABEL_FOUR_DOT_ZERO));
        labels.put(new Integer(50), new JLabel(
                com.syratec.constants.client.admin.nt.UIConstants.LABEL_FIVE_DOT_ZERO));
        labels.put(new Integer(60), new JLabel(
                com.syratec.constants.client.admin.nt.UIConstants.LABEL_SIX_DOT_ZERO));
        labels.put(new Integer(70), new JLabel(
                com.syratec.constants.client.admin.nt.UIConstants.LABEL_SEVEN_DOT_ZERO));
        labels.put(new Integer(80), new JLabel(
                com.syratec.constants.client.admin.nt.UIConstants.LABEL_EIGHT_DOT_ZERO));
        labels.put(new Integer(90), new JLabel(
                com.syratec.constants.client.admin.nt.UIConstants.LABEL_NINE_DOT_ZERO));
        labels.put(new Integer(100), new JLabel(
                com.syratec.constants.client.admin.nt.UIConstants.LABEL_TEN_DOT_ZERO));

        agentRatioSlider.setLabelTable(labels);

        agentRatioSliderPanel = UIUtils.createTitledGroupPane(UIConstants.UI_CALL_TO_AGENT_RATIO);

        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 4, 0, 4);

        agentRatioSliderPanel.setLayout(new GridBagLayout());
        agentRatioSliderPanel.add(agentRatioSlider, c);

        return agentRatioSliderPanel;
    }

    private JPanel createCallAnalysisOptionsPanel() {
        LOG.entering("createCallAnalysisOptionsPanel");

        // None, Fax only and Full sit in columns 0, 1 and 2 of the first row, and the detection
        // level panel spans all three columns below.
        GridBagConstraints rbNoneCallAnalysisConstraints = new GridBagConstraints();
        rbNoneCallAnalysisConstraints.gridx = 0;
        rbNoneCallAnalysisConstraints.gridy = 0;
        rbNoneCallAnalysisConstraints.anchor = GridBagConstraints.WEST;

        GridBagConstraints rbFullCallAnalysisConstraints = new GridBagConstraints();
        rbFullCallAnalysisConstraints.gridx = 2;
        rbFullCallAnalysisConstraints.gridy = 0;
        rbFullCallAnalysisConstraints.anchor = GridBagConstraints.WEST;

        GridBagConstraints rbFaxOnlyCallAnalysisConstraints = new GridBagConstraints();
        rbFaxOnlyCallAnalysisConstraints.gridx = 1;
        rbFaxOnlyCallAnalysisConstraints.gridy = 0;
        rbFaxOnlyCallAnalysisConstraints.anchor = GridBagConstraints.WEST;

        GridBagConstraints voiceDetectionLevelSliderConstraints = new GridBagConstraints();
        voiceDetectionLevelSliderConstraints.gridx = 0;
        voiceDetectionLevelSliderConstraints.gridy = 1;
        voiceDetectionLevelSliderConstraints.gridwidth = 3;
        voiceDetectionLevelSliderConstraints.gridheight = 1;
        voiceDetectionLevelSliderConstraints.weightx = 1.0;
        voiceDetectionLevelSliderConstraints.anchor = GridBagConstraints.SOUTH;
        voiceDetectionLevelSliderConstraints.fill = GridBagConstraints.HORIZONTAL;

        rbNoneCallAnalysis = new JRadioButton(UIConstants.RADIOBUTTON_NONE);
        rbFaxOnlyCallAnalysis = new JRadioButton(UIConstants.RADIOBUTTON_FAXDETECTIONONLY);
        rbFullCallAnalysis = new JRadioButton(UIConstants.RADIOBUTTON_FULLDETECTION);

        // Fires on user selection only; it keeps the slider usable just under Full and refreshes
        // the answering-machine panel, which is enabled only under Full analysis.
        ActionListener onCallAnalysisChange = new ActionListener() {

            @Override
            public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
                detectionSlider.setEnabled(rbFullCallAnalysis.isSelected());
                updateAMDetectionPanel();
            }
        };

        rbNoneCallAnalysis.addActionListener(onCallAnalysisChange);
        rbFaxOnlyCallAnalysis.addActionListener(onCallAnalysisChange);
        rbFullCallAnalysis.addActionListener(onCallAnalysisChange);

        JPanel panel = UIUtils.createTitledGroupPane(Strings.TEXT_CALL_ANALYSIS);

        panel.setLayout(new GridBagLayout());

        ButtonGroup group = new ButtonGroup();

        group.add(rbNoneCallAnalysis);
        group.add(rbFaxOnlyCallAnalysis);
        group.add(rbFullCallAnalysis);

        panel.add(rbNoneCallAnalysis, rbNoneCallAnalysisConstraints);
        panel.add(rbFaxOnlyCallAnalysis, rbFaxOnlyCallAnalysisConstraints);
        panel.add(rbFullCallAnalysis, rbFullCallAnalysisConstraints);

        panel.add(createVoiceDetectionLevelPanel(), voiceDetectionLevelSliderConstraints);
        callAnalysisOptionsPanel = panel;

        return panel;
    }

    private JPanel createMonitorAPPanel() {
        JPanel abandonCallPercentagePanel =
                UIUtils.createTitledGroupPane(Strings.TEXT_ABANDONED_CALL_PERCENTAGE);
        abandonCallPercentagePanel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        abandonCallPercentagePanel.add(createMonitorAPCheckbox(), c);

        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        abandonCallPercentagePanel.add(createMaxAPPanel(), c);

        monitorAPPanel = abandonCallPercentagePanel;
        return abandonCallPercentagePanel;
    }

    /**
     * Always re-enables the group; the slider still follows the monitor checkbox.
     */
    private void updateAbandonedCallPercentagePanel() {
        setAbandonedCallPercentageEnabled(true);
    }

    private JCheckBox createMonitorAPCheckbox() {
        monitorAP = new JCheckBox(Strings.CHECK_MONITOR_ABANDONED_CALL);
        // The slider is editable only while monitoring is checked.
        monitorAP.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
                abandonCallSlider.setEnabled(monitorAP.isSelected());
            }
        });
        return monitorAP;
    }

    private JPanel createMaxAPPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        maxAPPanelBorder = new TitledBorder(BorderFactory.createEmptyBorder(), Strings.TEXT_MAX_ABANDONED_CALL);
        panel.setBorder(maxAPPanelBorder);

        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 4, 0, 4);
        panel.add(createMaxAPSlider(), c);

        return panel;
    }

    private JSlider createMaxAPSlider() {
        // Range 0..100 with the default at 30, in tenths of a percent, so positions map to 0.0
        // through 10.0 percent in steps of 0.1.
        abandonCallSlider = new JSlider(0, 100, 30);
        abandonCallSlider.setMajorTickSpacing(10);
        abandonCallSlider.setMinorTickSpacing(1);
        abandonCallSlider.setPaintTicks(true);
        abandonCallSlider.setPaintLabels(true);
        abandonCallSlider.setSnapToTicks(true);

        Hashtable<Integer, JLabel> labels = new Hashtable<Integer, JLabel>(11);
        labels.put(new Integer(0), new JLabel("0"));
        labels.put(new Integer(10), new JLabel(
            com.syratec.constants.client.admin.nt.UIConstants.LABEL_ONE_DOT_ZERO));
        labels.put(new Integer(20), new JLabel(
            com.syratec.constants.client.admin.nt.UIConstants.LABEL_TWO_DOT_ZERO));
        labels.put(new Integer(30), new JLabel(
            com.syratec.constants.client.admin.nt.UIConstants.LABEL_THREE_DOT_ZERO));
        labels.put(new Integer(40), new JLabel(
            com.syratec.constants.client.admin.nt.UIConstants.LABEL_FOUR_DOT_ZERO));
        labels.put(new Integer(50), new JLabel(
            com.syratec.constants.client.admin.nt.UIConstants.LABEL_FIVE_DOT_ZERO));
        labels.put(new Integer(60), new JLabel(
            com.syratec.constants.client.admin.nt.UIConstants.LABEL_SIX_DOT_ZERO));
        labels.put(new Integer(70), new JLabel(
            com.syratec.constants.client.admin.nt.UIConstants.LABEL_SEVEN_DOT_ZERO));
        labels.put(new Integer(80), new JLabel(
            com.syratec.constants.client.admin.nt.UIConstants.LABEL_EIGHT_DOT_ZERO));
        labels.put(new Integer(90), new JLabel(
            com.syratec.constants.client.admin.nt.UIConstants.LABEL_NINE_DOT_ZERO));
        labels.put(new Integer(100), new JLabel(
            com.syratec.constants.client.admin.nt.UIConstants.LABEL_TEN_DOT_ZERO));
        abandonCallSlider.setLabelTable(labels);

        return abandonCallSlider;
    }

    private JPanel createActionOnTimeoutPanel() {
        // Flag 35 set selects dial-number; otherwise switch-agent-to-not-ready is selected.
        boolean isDialNumberSelected =
                FlagsUtil.isSet(getCampaignValue().getFlags(),
                        35);
        boolean isSwitchAgentToNotReadySelected =
                FlagsUtil.isNotSet(getCampaignValue().getFlags(),
                        35);
        ButtonGroup bg = new ButtonGroup();
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 3, 0, 7);

        panel.add(new JLabel(Translator.label(Strings.CAPTION_ACTION_ON_TIMEOUT)), c);

        rbDialNumber = UIUtils.createRadioButtonWithoutBorder(Strings.OPTION_DIAL_NUMBER);
        rbDialNumber.setSelected(isDialNumberSelected);

        // In a preview-only domain where dial-number is not already stored, that button is left
        // off the panel and out of the group, and switching to not ready is selected.
        if (!isDialNumberSelected && isPreviewOnlyMode()) {
            // dial number option is not available in preview-only mode
            isSwitchAgentToNotReadySelected = true;
        } else {
            panel.add(rbDialNumber, c);
            bg.add(rbDialNumber);

        }

        c.weightx = 1.0;
        c.anchor = GridBagConstraints.WEST;

        rbSwitchAgentToNotReady =
            UIUtils.createRadioButtonWithoutBorder(Strings.OPTION_SWITCH_AGENT_TO_NOT_READY);

        panel.add(rbSwitchAgentToNotReady, c);
        bg.add(rbSwitchAgentToNotReady);

        rbSwitchAgentToNotReady.setSelected(isSwitchAgentToNotReadySelected);

        actionOnTimeoutPanel = panel;
        return actionOnTimeoutPanel;
    }

    /**
     * GMT formatting makes the Date read as a time of day since the epoch, in hours and minutes,
     * and focusing the spinner adjusts minutes.
     */
    private static JSpinner createCrmRedialTimeoutSpinner() {
        JSpinner spinner = new JSpinner(new SpinnerDateModel());
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        UIUtils.setSpinnerFormat(spinner, dateFormat);
        UIUtils.setSpinnerEditable(spinner, false);
        UIUtils.setCalendarFieldAdjustedWhenFocusIsGained(spinner, Calendar.MINUTE);
        return spinner;
    }

    /**
     * Renders the action codes stored in the answering-machine action combo; 40 and 41 are the
     * flag bits they set, 0 means disconnect, and any other value renders blank.
     */
    private static class AMDCellRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            int val = ((Integer) value).intValue();
            switch (val) {
                case 40:
                    setText(UIConstants.RADIOBUTTON_PLAY_PROMPT);
                    break;
                case 41:
                    setText(UIConstants.RADIOBUTTON_PLAY_IVR_SCRIPT);
                    break;
                case 0:
                    setText(UIConstants.RADIOBUTTON_DISCONNECT);
                    break;
                default:
                    setText("");
            }
            return this;
        }
    }

    private JPanel createActionOnAMDetectionPanel() {
        actionOnAMDetectionPanel = new JPanel(new GridBagLayout());

        actionOnAMDetectionPanel.setBorder(BorderFactory
                .createTitledBorder(UIConstants.UI_ACTION_ON_AM_DETECTION));

        // No "none" entry here, unlike the queue-timeout prompt combo, so a prompt is always
        // selected when any exist.
        cbAMDPrompts = createPromptsCombo(false);
        promtLabel = new JLabel(Translator.label(Strings.TEXT_PROMPT));
        promtLabel.setPreferredSize(com.syratec.ui.UIConstants.LABEL_DIMENSION);
        // The wait time is limited to 1..60 with a default of 20, and typing is turned off.
        SpinnerNumberModel model = new SpinnerNumberModel();
        model.setMinimum(1);
        model.setMaximum(60);
        model.setValue(20);
        spAMDMaximumWaitTime = new JSpinner();
        spAMDMaximumWaitTime.setModel(model);
        UIUtils.setSpinnerEditable(spAMDMaximumWaitTime, false);
        cbAMDIVRScripts = createIVRScriptsCombo();
        ivrLabel = new JLabel(Translator.label(Strings.TEXT_IVR));
        ivrLabel.setPreferredSize(com.syratec.ui.UIConstants.LABEL_DIMENSION);
        cbAMDAction = new JComboBox<>();
        DefaultComboBoxModel actionModel = new DefaultComboBoxModel<>();
        cbAMDAction.setModel(actionModel);
        // 0: disconnect, 40: play prompt, 41: play IVR script
        actionModel.addElement(new Integer(0));
        if (cbAMDPrompts.getItemCount() > 0) {
            actionModel.addElement(new Integer(
                    40));
        }
        if (cbAMDIVRScripts.getItemCount() > 0) {
            actionModel.addElement(new Integer(
                    41));
        }
        cbAMDAction.setRenderer(new AMDCellRenderer());

        GridBagConstraints c = new GridBagConstraints();

        c.weightx = 1;

        c.insets = BASE_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        actionOnAMDetectionPanel.add(cbAMDAction, c);
        c.weightx = 0;
        c.gridwidth = 1;
        c.insets = BASE_INSETS;
        actionOnAMDetectionPanel.add(promtLabel, c);
        c.insets = SHIFTED_INSETS;
        c.weightx = 4;

        c.gridwidth = GridBagConstraints.REMAINDER;
        actionOnAMDetectionPanel.add(cbAMDPrompts, c);
        c.weightx = 0;
        c.insets = BASE_INSETS;
        c.gridwidth = 1;
        actionOnAMDetectionPanel.add(ivrLabel, c);
        c.weightx = 4;
        c.insets = SHIFTED_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        actionOnAMDetectionPanel.add(cbAMDIVRScripts, c);
        maximumWaitTimeLabel = new JLabel(Translator.label(Strings.TEXT_MAX_WAIT_TIME));
        c.insets = BASE_INSETS;
        c.gridwidth = 2;
        c.weightx = 100;
        c.fill = GridBagConstraints.HORIZONTAL;
        actionOnAMDetectionPanel.add(maximumWaitTimeLabel, c);
        // Clones the shared static insets before changing the left inset, so other panels keep the
        // original values.
        c.insets = (Insets) SHIFTED_INSETS.clone();
        c.insets.left = 3;
        c.gridwidth = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.NONE;
        actionOnAMDetectionPanel.add(spAMDMaximumWaitTime, c);
        ((JSpinner.DefaultEditor) spAMDMaximumWaitTime.getEditor()).getTextField().setColumns(4);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = NULL_INSETS;
        actionOnAMDetectionPanel.add(new JLabel(), c);
        long flags = getCampaignValue().getFlags();
        // A stored action whose option is not in the model, such as 40 when no prompts exist,
        // leaves the first item, disconnect, selected, because the combo ignores items it does not
        // hold.
        if (FlagsUtil.isSet(flags, 40)) {
            cbAMDAction.setSelectedItem(new Integer(40));
        } else if (FlagsUtil.isSet(flags, 41)) {
            cbAMDAction.setSelectedItem(new Integer(
                    41));
        } else {
            cbAMDAction.setSelectedItem(new Integer(0));
        }

        // Added after the initial selection so loading does not show the warning; selecting any
        // action other than disconnect warns the user.
        cbAMDAction.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    updateAMDetectionPanel();
                    int val = ((Integer) cbAMDAction.getSelectedItem()).intValue();
                    if (val != 0) {
                        Five9OptionPane.showWarningDialog(getPanel(),
                                MessageConstants.MSG_CHANGE_SETTINGS_WARN);
                    }
                }
            }
        });

        return actionOnAMDetectionPanel;
    }

    /**
     * Reloads the prompts without a "none" entry and selects the sentinel through the model, which
     * accepts an item not in the list; save then refuses until a real prompt is chosen.
     */
    private void removeSelectedPrompFromAMDCombo() {
        UIUtils.setComboBoxItems(cbAMDPrompts, getPromptList(false));
        cbAMDPrompts.getModel().setSelectedItem(EMPTY_PROMPT);
    }



    /**
     * Renders the queue-timeout action codes; 42 and 43 are the flag bits they set, 0 means
     * abandon call, and any other value renders blank.
     */
    private static class SQTCellRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            int val = ((Integer) value).intValue();
            switch (val) {
                case 42:
                    setText(UIConstants.RADIOBUTTON_PLAY_PROMPT);
                    break;
                case 43:
                    setText(UIConstants.RADIOBUTTON_PLAY_IVR_SCRIPT);
                    break;
                case 0:
                    setText(Strings.TEXT_ABANDON_CALL);
                    break;
                default:
                    setText("");
            }
            return this;
        }
    }

    private JPanel createActionOnSkillQueueTimeoutPanel() {
        actionOnSkillQueueTimeoutPanel = new JPanel(new GridBagLayout());

        actionOnSkillQueueTimeoutPanel.setBorder(BorderFactory
                .createTitledBorder(UIConstants.UI_ACTION_ON_SKILL_QUEUE_TIMEOUT));
        ivrLabelMaxQueue = new JLabel(Translator.label(Strings.TEXT_IVR));
        ivrLabelMaxQueue.setPreferredSize(com.syratec.ui.UIConstants.LABEL_DIMENSION);
        promtLabelMaxQueue = new JLabel(Translator.label(Strings.TEXT_PROMPT));
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1;
        c.insets = BASE_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        // The queue-timeout prompt combo starts with a null "none" entry, so the action option 42
        // is offered whenever the combo holds at least that entry.
        cbSQTPrompts = createPromptsCombo(true);
        cbSQTIVRScripts = createIVRScriptsCombo();
        cbSQTAction = new JComboBox<>();
        DefaultComboBoxModel actionModel = new DefaultComboBoxModel<>();
        cbSQTAction.setModel(actionModel);
        // 0: abandon call, 42: play prompt, 43: play IVR script
        actionModel.addElement(new Integer(0));
        if (cbSQTPrompts.getItemCount() > 0) {
            actionModel.addElement(new Integer(
                    42));
        }
        if (cbSQTIVRScripts.getItemCount() > 0) {
            actionModel.addElement(new Integer(
                    43));
        }
        cbSQTAction.setRenderer(new SQTCellRenderer());
        actionOnSkillQueueTimeoutPanel.add(cbSQTAction, c);
        c.weightx = 0;
        c.gridwidth = 1;
        c.insets = BASE_INSETS;
        actionOnSkillQueueTimeoutPanel.add(promtLabelMaxQueue, c);
        c.insets = SHIFTED_INSETS;
        c.weightx = 4;
        c.gridwidth = GridBagConstraints.REMAINDER;
        actionOnSkillQueueTimeoutPanel.add(cbSQTPrompts, c);
        c.weightx = 0;
        c.insets = BASE_INSETS;
        c.gridwidth = 1;
        actionOnSkillQueueTimeoutPanel.add(ivrLabelMaxQueue, c);
        c.weightx = 4;
        c.insets = SHIFTED_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        actionOnSkillQueueTimeoutPanel.add(cbSQTIVRScripts, c);
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = NULL_INSETS;
        actionOnSkillQueueTimeoutPanel.add(new JPanel(), c);
        // As with the answering-machine action, a stored code missing from the model leaves
        // abandon call, the first item, selected.
        long flags = getCampaignValue().getFlags();
        if (FlagsUtil.isSet(flags, 42)) {
            cbSQTAction
                    .setSelectedItem(new Integer(42));
        } else if (FlagsUtil.isSet(flags, 43)) {
            cbSQTAction.setSelectedItem(new Integer(
                    43));
        } else {
            cbSQTAction.setSelectedItem(new Integer(0));
        }

        // Unlike the answering-machine action, only the IVR-script choice shows the warning.
        cbSQTAction.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    updateSkillQueueTimeoutPanel();
                    int val = ((Integer) cbSQTAction.getSelectedItem()).intValue();
                    if (val == 43) {
                        Five9OptionPane.showWarningDialog(getPanel(),
                                MessageConstants.MSG_CHANGE_SETTINGS_WARN);
                    }
                }
            }
        });

        return actionOnSkillQueueTimeoutPanel;
    }

    /**
     * Copies the stored prompts into a new list, sorts it with the prompt comparator, and
     * optionally puts null first to stand for no prompt.
     */
    private List<PromptValue> getPromptList(boolean noneAvailable) {
        ObjectStorage<PromptValue> prompts = adminCallback.getPrompts();
        ArrayList<PromptValue> userPrompts = new ArrayList<>(prompts.getValues());
        Collections.sort(userPrompts, PromptComparator.getInstance());
        if (noneAvailable) {
            userPrompts.add(0, null);
        }

        return userPrompts;
    }


    private JComboBox createPromptsCombo(boolean noneAvailable) {
        JComboBox result = new JComboBox<>();
        result.setRenderer(new PromptCellRenderer());
        UIUtils.setComboBoxItems(result, getPromptList(noneAvailable));
        return result;
    }


    /**
     * Copies and sorts the IVR scripts by name for the two script combos.
     */
    private List<NamedIdObject<Long>> getIVRScriptList() {
        ReadOnlyObjectStorage<IvrScriptValueHolder> scripts = adminCallback.getAllIvrScripts();
        ArrayList<NamedIdObject<Long>> result =
            new ArrayList<NamedIdObject<Long>>(scripts.getValues());
        Collections.sort(result, NamedObjectComparator.getInstance());
        return result;
    }

    private JComboBox createIVRScriptsCombo() {
        JComboBox result = new JComboBox<>();
        result.setRenderer(new NamedObjectCellRenderer(CCImageCache.getSingleton().getIcon(
            "resources/images/ivrscript16.png")));
        UIUtils.setComboBoxItems(result, getIVRScriptList());
        return result;
    }

    /**
     * Enables or disables the whole preview group, then re-derives nested states: timeout actions
     * need limited time, and dial-immediately also needs enablePreviewOnlySpecificControls.
     */
    private void setPreviewOptionsEnabled(boolean enabled) {
        UIUtils.enableWithChildren(previewDialingOptionsPanel, enabled);
        setActionOnTimeoutPanelEnabled(enabled && rbLimitedPreviewTime.isSelected());
        rbZeroPreviewTime.setEnabled(enabled && enablePreviewOnlySpecificControls());
    }

    /**
     * Dial-number stays disabled in a preview-only domain for a campaign stored in preview mode,
     * even when the rest of the row is enabled.
     */
    private void setActionOnTimeoutPanelEnabled(boolean enabled) {
        maxPreviewTime.setEnabled(enabled);
        UIUtils.enableWithChildren(actionOnTimeoutPanel, enabled);
        rbDialNumber.setEnabled(enabled && enablePreviewOnlySpecificControls());
    }

    /**
     * The slider needs both the group enabled and monitoring checked.
     */
    private void setAbandonedCallPercentageEnabled(boolean enabled) {
        UIUtils.enableWithChildren(monitorAPPanel, enabled);
        abandonCallSlider.setEnabled(enabled && monitorAP.isSelected());
    }

    /**
     * The detection slider needs both the group enabled and Full analysis selected.
     */
    private void setCallAnalysisEnabled(boolean enabled) {
        UIUtils.enableWithChildren(callAnalysisOptionsPanel, enabled);
        detectionSlider.setEnabled(enabled && rbFullCallAnalysis.isSelected());
    }

    private void setListDialingOptionsEnabled(boolean enabled) {
        UIUtils.enableWithChildren(listDialingModePanel, enabled);
        UIUtils.enableWithChildren(listDialingModePanelSeparator, enabled);
    }

    /**
     * The Full radio is disabled in preview mode, so answering-machine actions are editable only
     * under Full analysis outside preview. The action code decides which of prompt, wait time and
     * IVR script are visible.
     */
    private void updateAMDetectionPanel() {
        boolean enabled = rbFullCallAnalysis.isSelected() && rbFullCallAnalysis.isEnabled();
        actionOnAMDetectionPanel.setEnabled(enabled);
        cbAMDAction.setEnabled(enabled);
        int val = ((Integer) cbAMDAction.getSelectedItem()).intValue();
        cbAMDPrompts.setVisible(val == 40);
        spAMDMaximumWaitTime.setVisible(val == 40);
        maximumWaitTimeLabel.setVisible(val == 40);
        cbAMDIVRScripts.setVisible(val == 41);
        cbAMDPrompts.setEnabled(enabled);
        spAMDMaximumWaitTime.setEnabled(enabled);
        enableMultiLineLabel(maximumWaitTimeLabel, enabled);
        enableMultiLineLabel(ivrLabel, enabled);
        enableMultiLineLabel(promtLabel, enabled);
        cbAMDIVRScripts.setEnabled(enabled);
        promtLabel.setVisible(val == 40);
        ivrLabel.setVisible(val == 41);
    }

    /**
     * Greys the label through its foreground colour instead of disabling it.
     */
    private static void enableMultiLineLabel(JLabel label, boolean isEnabled) {
        if (isEnabled) {
            label.setForeground(SystemColor.textText);
        } else {
            label.setForeground(SystemColor.textInactiveText);
        }
    }

	private void updateDialingModeControls() {
        btManageStrategy.setEnabled(dialingModeViewModel.canManageExtendedStrategy());
        // Reads the mode from the campaign flags, which the dialing-mode listener updates at once,
        // so preview uses the record-timeout caption and other modes take the caption from the
        // view model.
        if (CampaignAttributes.DialingMode.getDialingMode(getCampaignValue().getFlags())
                == CampaignAttributes.DialingMode.PREVIEW) {
            redialTimeoutLabel.setText(Translator.label(Strings.TEXT_CRM_REDIAL_RECORD_TIMEOUT));
        } else {
            redialTimeoutLabel.setText(Translator.label(dialingModeViewModel.getRedialTimeoutLabelText()));
        }
    }

    /**
     * Only switches which prompt or script row is visible; enablement is left unchanged.
     */
    private void updateSkillQueueTimeoutPanel() {
        int val = ((Integer) cbSQTAction.getSelectedItem()).intValue();
        cbSQTPrompts.setVisible(val == 42);
        cbSQTIVRScripts.setVisible(val == 43);
        ivrLabelMaxQueue.setVisible(val == 43);
        promtLabelMaxQueue.setVisible(val == 42);
    }

    private DialingStateMode getDialingStateMode() {
        return rbPowerDialing.isSelected() ? DialingStateMode.POWER
                : rbPredictiveDialing.isSelected() ? DialingStateMode.PREDICTIVE
                : rbProgressiveDialing.isSelected() ? DialingStateMode.PROGRESSIVE : DialingStateMode.PREVIEW;
    }

    private CampaignAttributes.DialingMode getDialingMode() {
        return rbPowerDialing.isSelected() ? CampaignAttributes.DialingMode.POWER
                : rbPredictiveDialing.isSelected() ? CampaignAttributes.DialingMode.PREDICTIVE
                : rbProgressiveDialing.isSelected() ? CampaignAttributes.DialingMode.PROGRESSIVE
                : CampaignAttributes.DialingMode.PREVIEW;
    }

    /**
     * Returns true when the button that stands for the chosen setup is hidden or disabled. For
     * preview in a preview-only domain with limited or zero time, the dial-number button is
     * checked if selected, else dial-immediately if selected, else the preview button.
     */
    private boolean isDialingModeForbidden(CampaignAttributes.DialingMode mode) {
        JRadioButton selected;
        switch (mode) {
            case POWER:
                selected = rbPowerDialing;
                break;
            case PREDICTIVE:
                selected = rbPredictiveDialing;
                break;
            case PREVIEW:
                selected = rbPreviewDialing;
                if (!rbUnlimitedPreviewTime.isSelected() && isPreviewOnlyMode()) {
                    selected = rbDialNumber.isSelected() ? rbDialNumber :
                            rbZeroPreviewTime.isSelected() ? rbZeroPreviewTime : rbPreviewDialing;
                }
                break;
            case PROGRESSIVE:
                selected = rbProgressiveDialing;
                break;
            default:
                throw new IllegalArgumentException("Unknown DialingMode: " + mode);
        }
        return !selected.isVisible() || !selected.isEnabled();
    }

    /**
     * Disables each spinner the domain settings switch off, and shows the note when either one is
     * off.
     */
    private void updatePrioritizationControls() {
        OutboundCampaignPrioritizationSettings settings = adminCallback.getOutboundCampaignPrioritizationSettings();
        campaignPriority.setEnabled(settings.getPriorityEnabled());
        campaignRatio.setEnabled(settings.getRatioEnabled());
        noteLabel.setVisible(!settings.getPriorityEnabled() || !settings.getRatioEnabled());
    }


    @Override
    public void onCampaignUpdate() {
        // flag 52: training mode
        boolean isTraningMode = FlagsUtil.isSet(getCampaignValue().getFlags(), 52);
        trainingModeNoteLabel.setVisible(isTraningMode);

        // Hides the panels listed for the current mode and shows all others, so visibility always
        // follows the radio buttons, not the stored flags.
        DialingStateMode mode = getDialingStateMode();
        List<JPanel> toHide = panelHideMap.get(mode);
        List<JPanel> toShow = new ArrayList<>(allPanels);
        toShow.removeAll(toHide);
        for (JPanel panel : toHide) {
            panel.setVisible(false);
        }
        for (JPanel panel : toShow) {
            panel.setVisible(true);
        }

        // Predictive and power enable everything except the preview options; progressive also
        // locks the ratio slider.
        if (rbPredictiveDialing.isSelected() || rbPowerDialing.isSelected()) {
            setListDialingOptionsEnabled(true);
            UIUtils.enableWithChildren(agentRatioSliderPanel, true);
            updateAbandonedCallPercentagePanel();
            setCallAnalysisEnabled(true);
            setPreviewOptionsEnabled(false);
        } else if (rbProgressiveDialing.isSelected()) {
            setListDialingOptionsEnabled(true);
            UIUtils.enableWithChildren(agentRatioSliderPanel, false);
            updateAbandonedCallPercentagePanel();
            setCallAnalysisEnabled(true);
            setPreviewOptionsEnabled(false);
        } else if (rbPreviewDialing.isSelected()) {
            setListDialingOptionsEnabled(false);
            // Resets the hidden slider to the stored ratio, dropping unsaved slider edits, so save
            // writes the stored ratio back unchanged for preview campaigns.
            agentRatioSlider.setValue((int) (getCampaignValue().getLine2Agent() * 10.0));
            UIUtils.enableWithChildren(agentRatioSliderPanel, false);
            setAbandonedCallPercentageEnabled(false);
            setCallAnalysisEnabled(false);
            setPreviewOptionsEnabled(true);
        }
        // Refreshed for every mode after the branch above, since they depend on states just
        // changed.
        updateAMDetectionPanel();
        updateSkillQueueTimeoutPanel();
        updateDialingModeControls();
        updatePreviewInterruptOptionsState();
        updatePrioritizationControls();
    }

    @Override
    public void handle() {
        removeSelectedPrompFromAMDCombo();
    }

    @Override
    protected void createSubscriptions() {
        super.createSubscriptions();

        listener = new CampaignsConfigListener() {

            // Ignores notifications without settings; otherwise the controls re-read the settings
            // from the callback instead of using the ones passed in.
            @Override
            public void onCampaignsConfigChanged(OutboundCampaignPrioritizationSettings prioritizationSettings) {
                if (prioritizationSettings == null) {
                    return;
                }
                updatePrioritizationControls();
            }
        };
        Notificator.getCampaignsConfigListeners().addListener(listener);
    }

    @Override
    protected void closeSubscriptions() {
        super.closeSubscriptions();
        // The listener exists only once createSubscriptions has run, hence the null check.
        if (listener != null) {
            Notificator.getCampaignsConfigListeners().removeListener(listener);
        }
    }

    /**
     * Supplies this controller with domain-level data: prioritization settings, read on each save
     * and update, and the prompts and IVR scripts, read when the combos are built or reloaded.
     */
    public interface OutboundDialingOptionsCallback {
        OutboundCampaignPrioritizationSettings getOutboundCampaignPrioritizationSettings ();
        ObjectStorage<PromptValue> getPrompts();
        ReadOnlyObjectStorage<IvrScriptValueHolder> getAllIvrScripts();
    }
}
