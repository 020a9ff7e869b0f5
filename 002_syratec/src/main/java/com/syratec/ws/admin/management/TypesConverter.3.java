package com.syratec.ws.admin.management;

import com.syratec.cc.acd.SkillTransferAlgorithmTimeWindow;
import com.syratec.cc.acd.SkillTransferAlgorithmType;
import com.syratec.cc.interfaces.IvrScriptLightValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionValue;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.StateDialingRule;
import com.syratec.cc.interfaces.TimeZoneAssignment;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.CampaignFlagsUtil;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.ws.admin.exceptions.DialProfileNotFoundException;
import com.syratec.ws.admin.exceptions.PromptNotFoundException;
import com.syratec.ws.admin.service.AutodialCampaign;
import com.syratec.ws.admin.service.BaseOutboundCampaign;
import com.syratec.ws.admin.service.CallAnalysisMode;
import com.syratec.ws.admin.service.Campaign;
import com.syratec.ws.admin.service.CampaignCallWrapup;
import com.syratec.ws.admin.service.CampaignDialingAction;
import com.syratec.ws.admin.service.CampaignDialingMode;
import com.syratec.ws.admin.service.CampaignMode;
import com.syratec.ws.admin.service.CampaignStateDialingRule;
import com.syratec.ws.admin.service.CampaignTimeZoneAssignment;
import com.syratec.ws.admin.service.GeneralCampaign;
import com.syratec.ws.admin.service.InboundCampaign;
import com.syratec.ws.admin.service.OutboundCampaign;
import com.syratec.ws.admin.service.Timer;
import com.syratec.ws.campaign.CampaignState;
import com.syratec.ws.campaign.CampaignType;
import com.syratec.ws.campaign.ListDialingMode;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.utils.CommonUtils;
import com.google.common.annotations.VisibleForTesting;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;

public class TypesConverter {

    private static final Logger log = new Logger(TypesConverter.class);

    /**
     * The result follows the map's iteration order. Each entry's value goes in as the first
     * constructor argument and its key as the second.
     */
    public static Collection<UserGroupKeyValue> toUserGroupKeyValues(Map<String, Long> skills) {
        Collection<UserGroupKeyValue> result = new LinkedList<UserGroupKeyValue>();
        for (Map.Entry<String, Long> entry : skills.entrySet()) {
            UserGroupKeyValue keyValue = new UserGroupKeyValue(entry.getValue(), entry.getKey());
            result.add(keyValue);
        }
        return result;
    }

    /**
     * Only ADVANCED campaigns carry a dial profile. A missing profile name fails the null check
     * here before any lookup is made.
     */
    public static void updatePdCampaignValueWithProfile(AdminSessionHelper helper, GeneralCampaign campaign, PDCampaignValue value) throws DialProfileNotFoundException, ServerException {
        if (CampaignMode.ADVANCED.equals(campaign.getMode())) {
            CommonUtils.checkNotNull(campaign.getProfileName());
            value.setProfileId(helper.getDialProfileId(campaign.getProfileName()));
        }
    }

    public static void updateOutboundPdCampaignWithObjects(AdminSessionHelper helper, OutboundCampaign campaign, PDCampaignValue pdCampaignValue) throws DialProfileNotFoundException, ServerException, PromptNotFoundException, com.syratec.ws.exceptions.ObjectNotFoundException {
        // The profile is resolved first, so a missing profile throws before any prompt or IVR
        // script lookup.
        updatePdCampaignValueWithProfile(helper, campaign, pdCampaignValue);

        CampaignDialingAction action = campaign.getActionOnAnswerMachine();
        // An action without an argument leaves the stored prompt or script as it is. Any type
        // other than PLAY_PROMPT is looked up as an IVR script.
        if (action != null && action.getActionArgument() != null) {
            if (CampaignDialingAction.CampaignDialingActionType.PLAY_PROMPT.equals(action.getActionType())) {
                pdCampaignValue.setPromptForAnswerMachine(helper.getPrompt(action.getActionArgument()));
            } else {
                IvrScriptValue script = helper.getIvrScript(action.getActionArgument());
                pdCampaignValue.setIvrScriptForAnswerMachine(new IvrScriptLightValue(script.getId(), script.getName()));
            }
        }

        action = campaign.getActionOnQueueExpiration();
        if (action != null && action.getActionArgument() != null) {
            if (CampaignDialingAction.CampaignDialingActionType.PLAY_PROMPT.equals(action.getActionType())) {
                pdCampaignValue.setPromptForQueueTimeout(helper.getPrompt(action.getActionArgument()));
            } else {
                IvrScriptValue script = helper.getIvrScript(action.getActionArgument());
                pdCampaignValue.setIvrScriptForQueueTimeout(new IvrScriptLightValue(script.getId(), script.getName()));
            }
        }
    }

    private static PDCampaignValue toGeneralPdCampaignValue(GeneralCampaign campaign, PDCampaignValue value) {
        Long flags = value.getFlags();
        value.setDescription(updateValue(value.getDescription(), campaign.getDescription()));
        flags = updateFlag(flags, 24, campaign.isAutoRecord());
        flags = updateFlag(flags, 25, campaign.isRecordingNameAsSid());
        flags = updateFlag(flags, 23, campaign.isUseFtp());
        // Null FTP fields leave the stored host, user and password unchanged. They are never
        // cleared here.
        if (campaign.getFtpHost() != null) {
            value.setFtpHostname(campaign.getFtpHost());
        }
        if (campaign.getFtpUser() != null) {
            value.setFtpUsername(campaign.getFtpUser());
        }
        if (campaign.getFtpPassword() != null) {
            value.setFtpPassword(campaign.getFtpPassword());
        }
        if (campaign.getMode() != null) {
            value.setMode(campaign.getMode().toInt());
        }
        flags = updateFlag(flags, 52, campaign.isTrainingMode());

        CampaignCallWrapup callWrapup = campaign.getCallWrapup();
        if (callWrapup != null) {
            Boolean setAgentNotready = campaign.getCallWrapup().isAgentNotReady();
            flags = updateFlag(flags, 49, setAgentNotready);
            Timer callWrapupTimeout = campaign.getCallWrapup().getTimeout();
            if (callWrapupTimeout != null) {
                value.setCallWrapupTimeout(Timer.toMilliseconds(callWrapupTimeout).intValue());
            } else if (value.getCallWrapupTimeout() < 1) {
                // When the request gives no timeout and the stored one is below 1 ms, the stored
                // value falls back to Timer(0, 1, 0, 0). This keeps the wrapup timeout positive.
                value.setCallWrapupTimeout(Timer.toMilliseconds(new Timer(0, 1, 0, 0)).intValue());
            }
            // Explicitly disabling wrapup clears the disposition. toGeneralCampaign derives
            // "enabled" only from whether a disposition exists, so this is what makes the disabled
            // state read back.
            if (callWrapup.isEnabled() != null && !callWrapup.isEnabled()) {
                value.setCallWrapupDisposition(null);
            }
        }

        value.setFlags(flags);
        return value;
    }


    @VisibleForTesting
    static PDCampaignValue toBaseOutboundPdCampaignValue(BaseOutboundCampaign campaign, PDCampaignValue value) {
        value.setCRRT(updateValue(value.getCRRT(), Timer.toMilliseconds(campaign.getCRMRedialTimeout())));
        // A stored analyze level of 0 becomes 20 before the campaign's own level is applied on
        // top.
        if (value.getAnalyzeLevel() == 0) {
            value.setAnalyzeLevel(20);
        }
        value.setAnalyzeLevel(updateValue(value.getAnalyzeLevel(), campaign.getAnalyzeLevel()));

        Long flags = value.getFlags();
        flags = ListDialingMode.modeToFlags(flags, campaign.getListDialingMode());
        flags = updateFlag(flags, 46, campaign.isDnisAsAni());
        flags = updateFlag(flags, 36, campaign.isNoOutOfNumbersAlert());
        flags = updateFlag(flags, 44, campaign.isEnableListDialingRatios());
        // The state dialing rule is written in two places. Bit 33 of flags records
        // FOLLOW_STATE_RESTRICTIONS and bit 65 of flags2 records INHERIT_DOMAIN_SETTINGS. The
        // switch below stores the remaining region-based choices.
        if (campaign.getStateDialingRule() != null) {
            flags = updateFlag(flags, 33, campaign.getStateDialingRule() == CampaignStateDialingRule.FOLLOW_STATE_RESTRICTIONS);
        }
        // The flags must be written back before flags2 is loaded, because the local variable is
        // reused for flags2.
        value.setFlags(flags);

        flags = value.getFlags2();

        if (campaign.getTimeZoneAssignment() != null) {
            flags = updateFlag2(flags, 64, campaign.getTimeZoneAssignment() == CampaignTimeZoneAssignment.INHERIT_DOMAIN_SETTINGS);
        }
        if (campaign.getStateDialingRule() != null) {
            flags = updateFlag2(flags, 65, campaign.getStateDialingRule() == CampaignStateDialingRule.INHERIT_DOMAIN_SETTINGS);
        }

        value.setFlags2(flags);

        if (campaign.getTimeZoneAssignment() != null) {
            // INHERIT_DOMAIN_SETTINGS has no case here. It is carried only by bit 64 of flags2,
            // and the stored assignment keeps its previous value.
            switch (campaign.getTimeZoneAssignment()) {
                case PHONE_NUMBER:
                    value.setTimeZoneAssignment(TimeZoneAssignment.PHONE_NUMBER);
                    break;
                case POSTCODE_THEN_PHONE_NUMBER:
                    value.setTimeZoneAssignment(TimeZoneAssignment.POSTCODE_THEN_PHONE_NUMBER);
                    break;
                case REGION_THEN_PHONE_NUMBER:
                    value.setTimeZoneAssignment(TimeZoneAssignment.REGION_THEN_PHONE_NUMBER);
                    break;
            }
        }

        if (campaign.getStateDialingRule() != null) {
            switch (campaign.getStateDialingRule()) {
                case REGION:
                    value.setStateDialingRule(StateDialingRule.REGION);
                    break;
                case REGION_THEN_PHONE_NUMBER:
                    value.setStateDialingRule(StateDialingRule.REGION_THEN_PHONE_NUMBER);
                    break;
                case REGION_THEN_POSTCODE:
                    value.setStateDialingRule(StateDialingRule.REGION_THEN_POSTCODE);
                    break;
            }
        }

        return value;
    }

    public static PDCampaignValue toOutboundPdCampaignValue(OutboundCampaign campaign, PDCampaignValue value) {
        // The general part runs first, then the base outbound part, then the outbound-only
        // settings. The later steps may overwrite the flags and analyze level set by the earlier
        // ones.
        toGeneralPdCampaignValue(campaign, value);
        toBaseOutboundPdCampaignValue(campaign, value);

        Long flags = value.getFlags();
        // bit 27 marks the campaign as outbound (read back in toCampaign)
        value.setFlags(FlagsUtil.set(flags.longValue(), 27));
        flags = value.getFlags();
        flags = CampaignDialingMode.modeToFlags(flags, campaign.getDialingMode());
        flags = updateFlag(flags, 17, campaign.isMonitorDroppedCalls());
        if (campaign.getCallAnalysisMode() != null) {
            // "enable" is true for NO_ANALYSIS, so bit 16 ends up set only when some call analysis
            // is requested. The block starting at 230 writes the same bit again.
            boolean enable = campaign.getCallAnalysisMode().equals(CallAnalysisMode.NO_ANALYSIS);
            flags = updateFlag(flags, 16, !enable);
        }
        if (campaign.isLimitPreviewTime() != null) {
            boolean enable = campaign.isLimitPreviewTime();
            // Bit 37 is stored inverted: it is set when preview time is not limited.
            flags = updateFlag(flags, 37, !enable);
        }
        flags = updateFlag(flags, 35, campaign.isDialNumberOnTimeout());
        flags = updateFlag(flags, 48, campaign.isPreviewDialImmediately());

        CampaignDialingAction dialingAction = campaign.getActionOnAnswerMachine();
        if (dialingAction != null) {
            // Bits 40 and 41 encode the answering-machine action type.
            flags = CampaignDialingAction.CampaignDialingActionType.typeToFlags(flags,
                    dialingAction.getActionType(),
                    40,
                    41);
            Timer timer = dialingAction.getMaxWaitTime();
            // The wait time is kept only for PLAY_PROMPT, and it is stored in whole seconds.
            if (timer != null && CampaignDialingAction.CampaignDialingActionType.PLAY_PROMPT.equals(dialingAction.getActionType())) {
                value.setAnswMachineWaitTime(Timer.toSeconds(timer).intValue());
            }
        }

        dialingAction = campaign.getActionOnQueueExpiration();
        if (dialingAction != null) {
            flags = CampaignDialingAction.CampaignDialingActionType.typeToFlags(flags,
                    dialingAction.getActionType(),
                    42,
                    43);
        }

        CallAnalysisMode analizeMode = campaign.getCallAnalysisMode();
        if (analizeMode != null) {
            if (CallAnalysisMode.NO_ANALYSIS.equals(analizeMode)) {
                flags = updateFlag(flags, 16, false);
            } else {
                flags = updateFlag(flags, 16, true);
                // Only FAX_AND_ANSWERING_MACHINE keeps a caller-supplied analyze level, raised to
                // at least 2. Every other analysis mode forces the level to 1, which overrides the
                // default of 20 set earlier.
                if (CallAnalysisMode.FAX_AND_ANSWERING_MACHINE.equals(campaign.getCallAnalysisMode())) {
                    value.setAnalyzeLevel(updateValue(value.getAnalyzeLevel(), campaign.getAnalyzeLevel()));
                    if (value.getAnalyzeLevel() < 1) value.setAnalyzeLevel(2);
                } else {
                    value.setAnalyzeLevel(1);
                }
            }
        }

        value.setFlags(flags);

        // This runs after setFlags at 245, so that write cannot replace it.
        if (campaign.getUseTelemarketingMaxQueTimeEq1() != null) {
            CampaignFlagsUtil.set(value, 67,
                    campaign.getUseTelemarketingMaxQueTimeEq1());
        }
        // Queue timeout is stored in seconds, while max preview time and the CRM redial timeout
        // are stored in milliseconds.
        value.setQueueTimeout(updateValue(value.getQueueTimeout(), Timer.toSeconds(campaign.getMaxQueueTime())));
        value.setMaxPreviewTime(updateValue(value.getMaxPreviewTime(), Timer.toMilliseconds(campaign.getMaxPreviewTime())));
        value.setMonitorLevel(updateValue(value.getMonitorLevel(), campaign.getMaxDroppedCallsPercentage()));
        value.setLine2Agent(updateValue(value.getLine2Agent(), campaign.getCallsAgentRatio()));
        // The lines-per-agent ratio is kept at 1 or more. A value of 0 or a negative value becomes
        // 1.
        if (value.getLine2Agent() < 1) {
            value.setLine2Agent(1);
        }

        // A null algorithm or time frame leaves the stored setting unchanged. Otherwise it is
        // converted to the VCC enum before being stored.
        if (campaign.getDistributionAlgorithm() != null) {
            SkillTransferAlgorithmType algorithm = EnumTypesConverter.toVccType(campaign.getDistributionAlgorithm());
            value.setDistributionAlgorithm(updateValue(value.getDistributionAlgorithm(), algorithm));
        }
        if (campaign.getDistributionTimeFrame() != null) {
            SkillTransferAlgorithmTimeWindow timeFrame = EnumTypesConverter.toVccType(campaign.getDistributionTimeFrame());
            value.setTimeFrame(updateValue(value.getTimeFrame(), timeFrame));
        }
        if (campaign.getDialingPriority() != null) {
            value.setDialingPriority(campaign.getDialingPriority());
        }
        if (campaign.getDialingRatio() != null) {
            value.setDialingRatio(campaign.getDialingRatio());
        }
        return value;
    }

    public static PDCampaignValue toAutodialPdCampaignValue(AutodialCampaign campaign, PDCampaignValue value) {
        toGeneralPdCampaignValue(campaign, value);
        toBaseOutboundPdCampaignValue(campaign, value);

        value.setNumLines(updateValue(value.getNumLines(), campaign.getMaxNumOfLines()));
        Long flags = value.getFlags();
        // bit 28 marks the campaign as autodial
        value.setFlags(FlagsUtil.set(flags.longValue(), 28));
        flags = value.getFlags();
        return value;
    }

    public static PDCampaignValue toInboundPdCampaignValue(InboundCampaign campaign, PDCampaignValue value) {
        toGeneralPdCampaignValue(campaign, value);
        // Inbound campaigns skip the outbound conversions. They only set the line limit and the
        // inbound type bit.
        value.setNumLines(updateValue(value.getNumLines(), campaign.getMaxNumOfLines()));

        Long flags = value.getFlags();
        // bit 19 marks the campaign as inbound
        value.setFlags(FlagsUtil.set(flags.longValue(), 19));
        flags = value.getFlags();
        return value;
    }

    private static void updateCampaignDialProfile(AdminSessionHelper helper, Campaign campaign, PDCampaignValue value) {
        try {
            // A profile name is resolved only when a profile id exists and the stored mode is 1.
            // Any lookup failure is rethrown as a TransitException.
            if (value.getProfileId() != null && value.getMode() == 1) {
                campaign.setProfileName(helper.getDialProfile(value.getProfileId()).getName());
            }
        } catch (Exception e) {
            throw TransitException.wrap(e);
        }
    }

    /**
     * This reads back the common fields. The type comes from bits 19, 27 and 28, which the
     * to*PdCampaignValue methods set.
     */
    public static <TCampaign extends Campaign> TCampaign toCampaign(AdminSessionHelper helper, final PDCampaignValue value, TCampaign campaign) {
        long flags = value.getFlags();
        campaign.setName(value.getName());
        campaign.setDescription(value.getDescription());
        campaign.setMode(CampaignMode.getMode(value.getMode()));
        campaign.setTrainingMode(FlagsUtil.isSet(flags, 52));
        campaign.setState(CampaignState.getCampaignState(value.getState()));
        updateCampaignDialProfile(helper, campaign, value);
        // The checks run in a fixed order: inbound wins over outbound, and outbound wins over
        // autodial, if more than one type bit is set. With none set, the type is left unset and
        // only an error is logged.
        if (FlagsUtil.isSet(flags, 19)) {
            campaign.setType(CampaignType.INBOUND);
        } else if (FlagsUtil.isSet(flags, 27)) {
            campaign.setType(CampaignType.OUTBOUND);
        } else if (FlagsUtil.isSet(flags, 28)) {
            campaign.setType(CampaignType.AUTODIAL);
        } else {
            log.error(String.format("Campaign '%s' flags (%d) don't contain information about campaign's type", campaign.getName(), flags));
        }
        return campaign;
    }

    public static <TCampaign extends GeneralCampaign> TCampaign toGeneralCampaign(AdminSessionHelper helper, final PDCampaignValue value, TCampaign campaign) {
        toCampaign(helper, value, campaign);
        Long flags = value.getFlags();
        campaign.setAutoRecord(FlagsUtil.isSet(flags, 24));
        campaign.setRecordingNameAsSid(FlagsUtil.isSet(flags, 25));
        campaign.setUseFtp(FlagsUtil.isSet(flags, 23));

        // FTP fields are read from the stored credentials. With no credentials, they stay as they
        // were on the passed-in campaign.
        FTCredentials cred = value.getFtCredentials();
        if (cred != null) {
            campaign.setFtpHost(cred.getHost());
            campaign.setFtpUser(cred.getUser());
            campaign.setFtpPassword(cred.getPassword());
        }

        // A call wrapup object is always attached. It is disabled, with no other fields set, when
        // no disposition is stored.
        CampaignCallWrapup callWrapup = new CampaignCallWrapup();

        PDDispositionValue callWrapupDisposition = value.getCallWrapupDisposition();
        if (callWrapupDisposition != null) {
            callWrapup.setEnabled(true);
            callWrapup.setDispostionName(callWrapupDisposition.getName());
            ReasonCodeLightValue reasonCode = value.getCallWrapupReasonCode();
            if (reasonCode != null) {
                callWrapup.setReasonCodeName(reasonCode.getName());
            }
            // The timeout, reason code and agent-not-ready bit 49 are reported only when wrapup is
            // enabled.
            Timer callWrapupTimeout = Timer.toTimer(value.getCallWrapupTimeout());
            callWrapup.setTimeout(callWrapupTimeout);
            boolean isAgentNotReady = FlagsUtil.isSet(value.getFlags(), 49);
            callWrapup.setAgentNotReady(isAgentNotReady);
        } else {
            callWrapup.setEnabled(false);
        }
        campaign.setCallWrapup(callWrapup);

        return campaign;
    }
}
