package com.syratec.ws.admin.management;

import com.syratec.cc.acd.SkillTransferAlgorithmTimeWindow;
import com.syratec.cc.acd.SkillTransferAlgorithmType;
import com.syratec.cc.interfaces.CampaignStrategy;
import com.syratec.cc.interfaces.CampaignStrategyPeriod;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.LanguagePromptValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValue;
import com.syratec.cc.interfaces.PDEmailValue;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.QueryCrmFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.CampaignFlagsUtil;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.util.CompareOperator;
import com.syratec.util.DayOfWeek;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.service.AutodialCampaign;
import com.syratec.ws.admin.service.BaseOutboundCampaign;
import com.syratec.ws.admin.service.CallAnalysisMode;
import com.syratec.ws.admin.service.CampaignDialingAction;
import com.syratec.ws.admin.service.CampaignDialingMode;
import com.syratec.ws.admin.service.CampaignStateDialingRule;
import com.syratec.ws.admin.service.CampaignStrategies;
import com.syratec.ws.admin.service.CampaignStrategyFilter;
import com.syratec.ws.admin.service.CampaignTimeZoneAssignment;
import com.syratec.ws.admin.service.CrmCriteriaGroupingType;
import com.syratec.ws.admin.service.CustomDispositionType;
import com.syratec.ws.admin.service.Disposition;
import com.syratec.ws.admin.service.DispositionEmail;
import com.syratec.ws.admin.service.DispositionTypeParams;
import com.syratec.ws.admin.service.InboundCampaign;
import com.syratec.ws.admin.service.ListState;
import com.syratec.ws.admin.service.OutboundCampaign;
import com.syratec.ws.admin.service.PromptInfo;
import com.syratec.ws.admin.service.PromptType;
import com.syratec.ws.admin.service.Timer;
import com.syratec.ws.campaign.ListDialingMode;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.TransitException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypesConverter {	

	// Campaigns
	private static <TCampaign extends BaseOutboundCampaign> TCampaign toBaseOutboundCampaign(PDCampaignValue pdCampaign, TCampaign baseCampaign) {

		// Both fields are cleared first because the null checks below treat null as "not yet
		// decided". A value left on a reused object would block every later source.
		baseCampaign.setTimeZoneAssignment(null);
		baseCampaign.setStateDialingRule(null);
		baseCampaign.setCRMRedialTimeout(Timer.toTimer(pdCampaign.getCRRT()));
		baseCampaign.setAnalyzeLevel(pdCampaign.getAnalyzeLevel());
		Long flags = pdCampaign.getFlags();
		baseCampaign.setDnisAsAni(FlagsUtil.isSet(flags, 46));
		baseCampaign.setNoOutOfNumbersAlert(FlagsUtil.isSet(flags, 36));
		
		baseCampaign.setListDialingMode(ListDialingMode.flagsToMode(flags));
		baseCampaign.setEnableListDialingRatios(FlagsUtil.isSet(flags, 44));
		
		if (FlagsUtil.isSet(flags, 33)) {
			baseCampaign.setStateDialingRule(CampaignStateDialingRule.FOLLOW_STATE_RESTRICTIONS);
		}
		
		// second flag word: inherit domain time zone / state dialing settings
		flags = pdCampaign.getFlags2();
		
		// Second-word flags go through isSet2 with indices 64 and 65, not through isSet like the
		// first word.
		if (baseCampaign.getTimeZoneAssignment() == null && FlagsUtil.isSet2(flags, 64)) {
			baseCampaign.setTimeZoneAssignment(CampaignTimeZoneAssignment.INHERIT_DOMAIN_SETTINGS);
		}
		
		if (baseCampaign.getStateDialingRule() == null && FlagsUtil.isSet2(flags, 65)) {
			baseCampaign.setStateDialingRule(CampaignStateDialingRule.INHERIT_DOMAIN_SETTINGS);
		}
		
		// Reached only when neither flag 33 nor second-word flag 64 already chose a value, so
		// those flags take precedence over the stored assignment. Values not listed in the switch
		// leave the assignment null.
		if (baseCampaign.getTimeZoneAssignment() == null) {
			switch (pdCampaign.getTimeZoneAssignment()) {
				case PHONE_NUMBER:
					baseCampaign.setTimeZoneAssignment(CampaignTimeZoneAssignment.PHONE_NUMBER);
					break;
				case POSTCODE_THEN_PHONE_NUMBER:
					baseCampaign.setTimeZoneAssignment(CampaignTimeZoneAssignment.POSTCODE_THEN_PHONE_NUMBER);
					break;
				// There is no break here, so this case falls into default; the result is the same
				// because default only breaks.
				case REGION_THEN_PHONE_NUMBER:
					baseCampaign.setTimeZoneAssignment(CampaignTimeZoneAssignment.REGION_THEN_PHONE_NUMBER);
				default:
					break;
			}
		}
		
		// Same precedence for the state rule: flag 33 wins, then second-word flag 65, and only
		// then the stored rule. Unlisted values leave it null.
		if (baseCampaign.getStateDialingRule() == null) {
			switch(pdCampaign.getStateDialingRule()) {
				case REGION:
					baseCampaign.setStateDialingRule(CampaignStateDialingRule.REGION);
					break;
				case REGION_THEN_PHONE_NUMBER:
					baseCampaign.setStateDialingRule(CampaignStateDialingRule.REGION_THEN_PHONE_NUMBER);
					break;
				case REGION_THEN_POSTCODE:
					baseCampaign.setStateDialingRule(CampaignStateDialingRule.REGION_THEN_POSTCODE);
					break;
				default:
					break;
			}
		}

		return baseCampaign;
	}
	
	public static OutboundCampaign toOutboundCampaign(AdminSessionHelper sessionHelper, PDCampaignValue pdCampaign) {
	
		OutboundCampaign campaign = new OutboundCampaign();
		// The general fields are filled before the outbound ones, so the outbound mapping can
		// overwrite anything both set.
		toGeneralCampaign(sessionHelper, pdCampaign, campaign);
		toBaseOutboundCampaign(pdCampaign, campaign);
		
		Long flags = pdCampaign.getFlags();
		campaign.setDialingMode(CampaignDialingMode.flagsToMode(flags));
		campaign.setMonitorDroppedCalls(FlagsUtil.isSet(flags, 17));
		campaign.setDialNumberOnTimeout(FlagsUtil.isSet(flags, 35));
		// This is inverted: the preview time is limited when flag 37 is clear.
		campaign.setLimitPreviewTime(FlagsUtil.isNotSet(flags, 37));
		campaign.setPreviewDialImmediately(FlagsUtil.isSet(flags, 48));
		campaign.setUseTelemarketingMaxQueTimeEq1(CampaignFlagsUtil.isSet(pdCampaign, 67));
		// Analysis is off when flag 16 is clear. Otherwise an analyze level of 1 means fax only,
		// and any other level means fax and answering machine.
		if (FlagsUtil.isNotSet(flags, 16))
			campaign.setCallAnalysisMode(CallAnalysisMode.NO_ANALYSIS);
		else if (pdCampaign.getAnalyzeLevel() == 1)
			campaign.setCallAnalysisMode(CallAnalysisMode.FAX_ONLY);
		else 
			campaign.setCallAnalysisMode(CallAnalysisMode.FAX_AND_ANSWERING_MACHINE);
		
		// Preview campaigns get neither an answering-machine action nor a queue-expiration action,
		// so both stay unset. Flag pairs 40/41 and 42/43 encode the two action types.
		if (campaign.getDialingMode() != CampaignDialingMode.PREVIEW) {
			CampaignDialingAction dialingAction = new CampaignDialingAction();
			dialingAction.setActionType(CampaignDialingAction.CampaignDialingActionType.flagsToType(flags, 40, 41));
			if (CampaignDialingAction.CampaignDialingActionType.PLAY_PROMPT.equals(dialingAction.getActionType())) {
				// The prompt for the answering machine is dereferenced without a null check,
				// unlike the queue-timeout prompt and script below. The PLAY_PROMPT type therefore
				// needs the prompt to be present.
				dialingAction.setActionArgument(pdCampaign.getPromptForAnswerMachine().getName());
				// The answering-machine wait time is passed as the fourth Timer part, with the
				// first three parts zero.
				dialingAction.setMaxWaitTime(new Timer(0,0,0, pdCampaign.getAnswMachineWaitTime()));
			} else if (CampaignDialingAction.CampaignDialingActionType.START_IVR_SCRIPT.equals(dialingAction.getActionType())) {
				// The same applies here: START_IVR_SCRIPT needs the answering-machine script to be
				// present.
				dialingAction.setActionArgument(pdCampaign.getIvrScriptForAnswerMachine().getName());
			}
			campaign.setActionOnAnswerMachine(dialingAction);

			dialingAction = new CampaignDialingAction();
			dialingAction.setActionType(CampaignDialingAction.CampaignDialingActionType.flagsToType(flags, 42, 43));
			if (CampaignDialingAction.CampaignDialingActionType.PLAY_PROMPT.equals(dialingAction.getActionType())) {
				dialingAction.setActionArgument(pdCampaign.getPromptForQueueTimeout() == null ? null : pdCampaign.getPromptForQueueTimeout().getName());
			} else if (CampaignDialingAction.CampaignDialingActionType.START_IVR_SCRIPT.equals(dialingAction.getActionType())) {
				dialingAction.setActionArgument(pdCampaign.getIvrScriptForQueueTimeout() == null ? null : pdCampaign.getIvrScriptForQueueTimeout().getName());
			}
			campaign.setActionOnQueueExpiration(dialingAction);
			
		}
		
		// The queue timeout is stored in seconds, but Timer.toTimer takes milliseconds. The 1000L
		// literal makes the multiply happen in long, so a large value does not overflow int.
		campaign.setMaxQueueTime(Timer.toTimer(pdCampaign.getQueueTimeout() * 1000L));
		campaign.setMaxDroppedCallsPercentage(pdCampaign.getMonitorLevel());
		campaign.setCallsAgentRatio(pdCampaign.getLine2Agent());
		campaign.setMaxPreviewTime(Timer.toTimer(pdCampaign.getMaxPreviewTime()));
		
		SkillTransferAlgorithmType algorithm = pdCampaign.getDistributionAlgorithm();
		// When the algorithm or time frame is null, the field is left at its default rather than
		// converted.
		if(algorithm != null)  {
			campaign.setDistributionAlgorithm(EnumTypesConverter.toCustomType(algorithm));
		}
		SkillTransferAlgorithmTimeWindow timeFrame = pdCampaign.getTimeFrame();
		if(timeFrame != null){
			campaign.setDistributionTimeFrame(EnumTypesConverter.toCustomType(timeFrame));
		}
		
		campaign.setDialingPriority(pdCampaign.getDialingPriority());
		campaign.setDialingRatio(pdCampaign.getDialingRatio());
		
		return campaign;
	}
	
	public static AutodialCampaign toAutodialCampaign(AdminSessionHelper sessionHelper, PDCampaignValue pdCampaign) {
	
		AutodialCampaign autodialCampaign = new AutodialCampaign();
		toGeneralCampaign(sessionHelper, pdCampaign, autodialCampaign);
		toBaseOutboundCampaign(pdCampaign, autodialCampaign);
		
		autodialCampaign.setMaxNumOfLines(pdCampaign.getNumLines());
		
		return autodialCampaign;
	}

	public static InboundCampaign toInboundCampaign(AdminSessionHelper sessionHelper, PDCampaignValue pdCampaign) {
		
		InboundCampaign inboundCampaign = new InboundCampaign();
		// The result is reassigned from the return value, which is the same object that was passed
		// in.
		inboundCampaign = toGeneralCampaign(sessionHelper, pdCampaign, inboundCampaign);
		inboundCampaign.setMaxNumOfLines(pdCampaign.getNumLines());
		
		return inboundCampaign;
	}

	public static CampaignStrategies toCampaignStrategies(com.syratec.cc.interfaces.CampaignStrategies in, AdminSessionHelper sessionHelper) {
		
		CampaignStrategies out = new CampaignStrategies();
		out.setStrategies(toCampaignStrategiesCollection(in.getCampaignStrategies(), sessionHelper));
		
		return out;
	}
	
	private static List<com.syratec.ws.admin.service.CampaignStrategy> toCampaignStrategiesCollection(List<CampaignStrategy> in, AdminSessionHelper sessionHelper) {
		
		// A null list maps to null rather than an empty list, so callers can tell "absent" from
		// "empty".
		if(in == null) {
			return null;
		}
		
		ArrayList<com.syratec.ws.admin.service.CampaignStrategy> out = new ArrayList<com.syratec.ws.admin.service.CampaignStrategy>();
		
		for(CampaignStrategy strategy : in) {
			out.add(toCampaignStrategy(strategy, sessionHelper));
		}
		
		return out;
	}
	
	private static com.syratec.ws.admin.service.CampaignStrategy toCampaignStrategy(CampaignStrategy in, AdminSessionHelper sessionHelper) {

		com.syratec.ws.admin.service.CampaignStrategy out = new com.syratec.ws.admin.service.CampaignStrategy();
		
		out.setDescription(in.getDescription());
		out.setFilter(toStrategyCampaignFilter(in.getFilter(), sessionHelper));
		out.setName(in.getName());
		out.setSchedule(toCampaingStratigySchedule(in.getSchedule()));
		// Milliseconds to whole minutes, rounded down, so 150,000 ms gives 2.
		out.setStartAfterTimeMins(in.getStartAfterTime() / (60 * 1000));
		out.setEnabled(in.isEnabled());
		
		return out;
	}

	
	
	private static List<com.syratec.ws.admin.service.CampaignStrategyPeriod> toCampaingStratigySchedule(List<CampaignStrategyPeriod> in) {
		
		// A null schedule stays null, just as a null strategy list does.
		if(in == null) {
			return null;
		}
		
		List<com.syratec.ws.admin.service.CampaignStrategyPeriod> out = new ArrayList<com.syratec.ws.admin.service.CampaignStrategyPeriod>();
		
		for(CampaignStrategyPeriod period : in) {
			out.add(toCampaignStrategyPeriod(period));

		}
		
		return out;
	}
	
	private static com.syratec.ws.admin.service.CampaignStrategyPeriod toCampaignStrategyPeriod(CampaignStrategyPeriod in) {
		
		com.syratec.ws.admin.service.CampaignStrategyPeriod out = new com.syratec.ws.admin.service.CampaignStrategyPeriod();
		
		// The stored start time is milliseconds from day zero, and the result is a 1-based day.
		// For example, 0 ms gives day 1 and 86,400,000 ms gives day 2. Partial days are dropped by
		// integer division.
		out.setStartFromDay((in.getStartTime() / (24 * 60 * 60 * 1000)) + 1);
		// The timeout is milliseconds turned into whole minutes, rounded down, so 90,000 ms gives
		// 1 minute.
		out.setRedialAfterMins((in.getTimeout() / (60 * 1000)));
		
		return out;		
	}
	
	private static CampaignStrategyFilter toStrategyCampaignFilter(com.syratec.cc.interfaces.CampaignStrategyFilter in, AdminSessionHelper sessionHelper) {

		CampaignStrategyFilter out = new CampaignStrategyFilter();
		
		// A null input filter still yields an empty filter object, not null.
		if(in != null) {
			out.setConditionGroupingType(EnumTypesConverter.toCustomType(in.getGroupingType()));
			// The filter expression is copied only for Custom grouping, and it is ignored for the
			// other grouping types.
			if(CrmCriteriaGroupingType.Custom.equals(out.getConditionGroupingType())) {
				out.setCustomGrouping(in.getFilterExpression());
			}
			try {
				out.setConditions(toCampaignFilterCriterions(sessionHelper, in.getConditions()));
			} catch (ServerException e) {
				// The checked ServerException is rewrapped so this method can be used without
				// declaring it.
				throw TransitException.wrap(e);
			}
		}
		
		return out;
	}
	
	// Dispositions
	
	public static PDDispositionFullValue toPdDispositionValue(PDDispositionFullValue pdDisposition, Disposition disposition) {

		pdDisposition.setDescription(updateValue(pdDisposition.getDescription(), disposition.getDescription()));
		Long flags = pdDisposition.getFlags();
		flags = updateFlag(flags, 21, disposition.isAgentMustCompleteWorksheet());
		flags = updateFlag(flags, 18, disposition.isAgentMustConfirm());
		flags = updateFlag(flags, 32, disposition.isResetAttemptsCounter());
		
		PDEmailValue[] emails = pdDisposition.getPDEmails();
		// Flags 16 and 17 are not taken from the request. They follow whether the existing value
		// already has email or user recipients, and are cleared when those lists are null or
		// empty.
		flags = FlagsUtil.set(flags, 16, emails != null && emails.length > 0);
		
		UserKeyValue[] users = pdDisposition.getUserKeys();
		flags = FlagsUtil.set(flags, 17, users != null && users.length > 0);
		
		flags = updateFlag(flags, 22, disposition.isTrackAsFirstCallResolution());
		
		CustomDispositionType type = disposition.getType();
		DispositionTypeParams typeParams = disposition.getTypeParameters();
		// The type is written into the flags before the per-type timer flags are set. DoNotDial
		// uses flags 24 and 28, and RedialNumber uses 25 and 29.
		flags =  CustomDispositionType.typeToFlags(flags, type);
		// With no type or no parameters, the type-specific flags, attempts and timeout keep their
		// stored values.
		if (type != null && typeParams != null) {
			Boolean useTypeParam = typeParams.isUseTimer();
			Boolean allowChangeTypeParam = typeParams.isAllowChangeTimer();
			if (CustomDispositionType.DoNotDial.equals(type)) {
				flags = updateFlag(flags, 24, useTypeParam);
				flags = updateFlag(flags, 28, allowChangeTypeParam);
			} else if (CustomDispositionType.RedialNumber.equals(type)) {
				flags = updateFlag(flags, 25, useTypeParam);
				flags = updateFlag(flags, 29, allowChangeTypeParam);
				if (typeParams.getAttempts() != null) {
					// The attempt count is stored as a byte, so values outside the byte range
					// wrap.
					pdDisposition.setAttempts(updateValue(Byte.valueOf(pdDisposition.getAttempts()), typeParams.getAttempts()).byteValue());
				}
			}
			// The timeout is updated for any type that has parameters, not just the two timer
			// types.
			pdDisposition.setTimeout(updateValue(pdDisposition.getTimeout(), Timer.toMilliseconds(typeParams.getTimer(), "Timeout")));
		}
		pdDisposition.setFlags(flags);
		
		return pdDisposition;
	}	
	
	public static Disposition toDisposition(PDDispositionFullValue pdDisposition) {

		Disposition disposition = new Disposition();
		disposition.setId(pdDisposition.getId());
		disposition.setName(pdDisposition.getName());
		disposition.setDescription(pdDisposition.getDescription());
		Long flags = pdDisposition.getFlags();
		disposition.setAgentMustCompleteWorksheet(FlagsUtil.isSet(flags, 21));
		disposition.setAgentMustConfirm(FlagsUtil.isSet(flags, 18));
		disposition.setResetAttemptsCounter(FlagsUtil.isSet(flags, 32));

		disposition.setSendEmailNotification(FlagsUtil.isSet(flags, 16));
		disposition.setSendIMNotification(FlagsUtil.isSet(flags, 17));
		disposition.setTrackAsFirstCallResolution(FlagsUtil.isSet(flags, 22));
		// This reads the same flag bits as the reverse mapping above, which keeps the two
		// directions symmetric.
		CustomDispositionType type = CustomDispositionType.flagsToType(flags);
		disposition.setType(type);
		DispositionTypeParams typeParams = new DispositionTypeParams();
		if (CustomDispositionType.RedialNumber.equals(type)) {
			typeParams.setUseTimer(FlagsUtil.isSet(flags, 25));
			typeParams.setAllowChangeTimer(FlagsUtil.isSet(flags, 29));
			typeParams.setAttempts(pdDisposition.getAttempts());
		} else if (CustomDispositionType.DoNotDial.equals(type)) {
			typeParams.setUseTimer(FlagsUtil.isSet(flags, 24));
			typeParams.setAllowChangeTimer(FlagsUtil.isSet(flags, 28));
		}
		// The timer is filled for every type, while the use and allow-change flags are set only
		// for the two types that have them.
		typeParams.setTimer(Timer.toTimer(pdDisposition.getTimeout()));
		disposition.setTypeParameters(typeParams);

		return disposition;
	}	

	public static PDDispositionValue toDispositionValue(PDDispositionValue disposition, PDDispositionFullValue source) {
		
		disposition.setId(source.getId());
		// This is a shallow copy of selected fields only. Emails, user keys and attempts are not
		// carried over.
		disposition.setFlags(source.getFlags());
		disposition.setName(source.getName());
		disposition.setDescription(source.getDescription());
		disposition.setTimeout(source.getTimeout());
		disposition.setNumberForTransfersAndConferences(source.getNumberForTransfersAndConferences());
	
		return disposition;
	}
	
	public static PDEmailValue toPdEmailValue(DispositionEmail email) {
		
		return null;
	}
	
	public static final DayOfWeek toVccDayOfWeek(com.syratec.ws.admin.service.DayOfWeek dayOfWeek ) {  
		return DayOfWeek.getByIndex(dayOfWeek.getIndex());	
	}
	
	public static final com.syratec.ws.admin.service.DayOfWeek toDayOfWeek(DayOfWeek dayOfWeek) { 
		return com.syratec.ws.admin.service.DayOfWeek.indexToDay(dayOfWeek.getDayIndex());
	}

	public static PromptValue toVccPrompt(com.syratec.ws.admin.service.PromptInfo update, PromptValue prompt) {
		prompt.setName(update.getName());
		prompt.setDescription(updateValue(prompt.getDescription(), update.getDescription()));
		return prompt;
	}
	
	public static PromptValue toVccAddLang(PromptValue promptValue, String add) {
		if (add != null) {
			HashMap<String, LanguagePromptValue> hm = promptValue.getLanguagePrompts();
			LanguagePromptValue value = new LanguagePromptValue();
			value.setLanguage(add);
			// Putting the same language twice replaces the existing entry with a fresh, empty
			// value.
			hm.put(add, value);
			promptValue.setLanguagePrompts(hm);
		}
		return promptValue;
	}
	
	public static PromptInfo toPromptInfo(PromptValue prompt) {
		PromptInfo info = new PromptInfo();
		info.setName(prompt.getName());
		info.setDescription(prompt.getDescription());
		// A prompt with non-empty TTS XML counts as generated; anything else is treated as
		// pre-recorded.
		if (prompt.getTtsXml() != null && !prompt.getTtsXml().isEmpty()) {
			info.setType(PromptType.TTSGenerated);
		} else {
			info.setType(PromptType.PreRecorded);
		}
		// The language list is taken from the map's keys, so its order follows the map's iteration
		// order.
		info.setLanguages(new ArrayList<String>(prompt.getLanguagePrompts().keySet()));
		return info;
	}

	public static Collection<PromptInfo> toPromptInfos(Collection<PromptValue> coll) {
		Collection<PromptInfo> result = new ArrayList<PromptInfo>();
		for (PromptValue pv: coll) {
			result.add(toPromptInfo(pv));
		}
		return result;
	}
	
	public static PDListStateValue listStateToVccType(ListState listState,
			PDListStateValue stateValue) {
		stateValue.setDialingPriority(updateValue(stateValue.getDialingPriority(), listState.getDialingPriority()));
		stateValue.setDialingRatio(updateValue(stateValue.getDialingRatio(), listState.getDialingRatio()));
		stateValue.setPriority(updateValue(stateValue.getPriority(), listState.getPriority()));
		return stateValue;
	}
	
    private static CrmCriteriaCondition toVccCondition(long fieldId, CompareOperator operator, String value) {
    	CrmCriteriaCondition condition = new CrmCriteriaCondition();
    	condition.leftValue = new QueryCrmFieldAlias(fieldId);
    	condition.operator = operator;
    	// The compared value is always typed as STRING, whatever the field's own type.
    	condition.rightValue = new QueryScalar(CRMFieldDataType.STRING, value);
    	return condition;
    }
    
    private static Collection<CrmCriteriaCondition> getNumberFieldsCondition(Map<String, CRMFieldInfoLight> crmFields, CompareOperator operator, String value) {
    	// The output list yields one condition per number field, all sharing the same operator and
    	// value.
    	Collection<CrmCriteriaCondition> numberConditions = new ArrayList<CrmCriteriaCondition>(CRMRecordValue.NUMBER_FIELDS.length);
    	for (String number: CRMRecordValue.NUMBER_FIELDS) {
    		// Every name in NUMBER_FIELDS has to be present in crmFields, because a missing entry
    		// fails on getId.
    		Long fieldId = crmFields.get(number).getId();
        	numberConditions.add(toVccCondition(fieldId, operator, value));
    	}
    	return numberConditions;
    }
	
}
