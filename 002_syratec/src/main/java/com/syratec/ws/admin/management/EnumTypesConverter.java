/*
 * Translates enum values between the web-service admin API types and the internal contact-center,
 * scheduler, text-to-speech and utility types, in both directions. Two styles sit side by side:
 * hand-written switch methods that throw IllegalArgumentException for unlisted constants, and
 * private static EnumUtils converter tables that are filled once by a private builder method
 * during class initialization and then shared by a pair of public lookup methods. By naming,
 * toVccType methods produce the internal type, while toCustomType and its variants produce the
 * web-service type. Null input is handled method by method: some return null, some return a fixed
 * default, and the unguarded switches fail on it.
 */
package com.syratec.ws.admin.management;

import com.syratec.cc.acd.SkillTransferAlgorithmTimeWindow;
import com.syratec.cc.acd.SkillTransferAlgorithmType;
import com.syratec.cc.campaign.dialer.DialerOptionsBasedOnAgentAvailability;
import com.syratec.cc.campaign.interfaces.AsapQueryOrder;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.DialProfileAttributes;
import com.syratec.cc.interfaces.StateDialingRule;
import com.syratec.cc.interfaces.TimeZoneAssignment;
import com.syratec.cc.objects.ObjectType;
import com.syratec.expression.ConditionGrouping;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldViewType;
import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.inf.interfaces.ReasonCodeType;
import com.syratec.nice.NiceLicense;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.tts.elements.SayAsAttributeValue;
import com.syratec.util.CompareOperator;
import com.syratec.util.PeriodType;
import com.syratec.util.StateProvince;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.service.AgentAvailability;
import com.syratec.ws.admin.service.CallNowMode;
import com.syratec.ws.admin.service.CallVariableRestriction;
import com.syratec.ws.admin.service.CallVariableType;
import com.syratec.ws.admin.service.CallbackFormat;
import com.syratec.ws.admin.service.CampaignDialingOrder;
import com.syratec.ws.admin.service.CompareOperatorType;
import com.syratec.ws.admin.service.ContactFieldDisplay;
import com.syratec.ws.admin.service.ContactFieldMapping;
import com.syratec.ws.admin.service.ContactFieldRestriction;
import com.syratec.ws.admin.service.ContactFieldType;
import com.syratec.ws.admin.service.CrmAddMode;
import com.syratec.ws.admin.service.CrmCriteriaGroupingType;
import com.syratec.ws.admin.service.CrmDeleteMode;
import com.syratec.ws.admin.service.CrmUpdateMode;
import com.syratec.ws.admin.service.DialSortOrder;
import com.syratec.ws.admin.service.DispositionsUpdateMode;
import com.syratec.ws.admin.service.DistributionAlgorithm;
import com.syratec.ws.admin.service.DistributionTimeFrame;
import com.syratec.ws.admin.service.ListAddMode;
import com.syratec.ws.admin.service.ListDeleteMode;
import com.syratec.ws.admin.service.NICELicenseType;
import com.syratec.ws.admin.service.SayAs;
import com.syratec.ws.admin.service.SayAsFormat;
import com.syratec.ws.admin.service.SchedulePeriodType;
import com.syratec.ws.utils.EnumUtils;

/**
 * Converts between web service enum types and internal types using explicit mappings.
 *
 */
public abstract class EnumTypesConverter {
	
    //
    // WS-specific
    //
	
    public static SumAppClasses.CrmAddMode toVccType(CrmAddMode value) {
        // Maps the web-service add mode for CRM records onto the internal scheduler add mode.
        // There is no null check, so a null argument makes the enum switch throw
        // NullPointerException before any case is tried.
        switch (value) {
        // The names differ between the two sides: ADD_NEW becomes ALL and DONT_ADD becomes SKIP,
        // so a caller passing ADD_NEW gets CrmAddMode.ALL back.
        case ADD_NEW    : return SumAppClasses.CrmAddMode.ALL;
        case DONT_ADD   : return SumAppClasses.CrmAddMode.SKIP;
        // Reached only by a constant without a case here; the exception carries no message, unlike
        // the switch methods further down that append the offending value.
        default: throw new IllegalArgumentException();
        }
    }

    /**
     * Maps the web-service CRM delete mode onto the internal delete mode with three fixed pairs;
     * null input throws NullPointerException from the switch, and any other constant throws
     * IllegalArgumentException.
     */
    public static SumAppClasses.CrmDelMode toVccType(CrmDeleteMode value) {
        switch (value) {
        case DELETE_ALL             : return SumAppClasses.CrmDelMode.ALL;
        case DELETE_EXCEPT_FIRST    : return SumAppClasses.CrmDelMode.EXCEPT_FIRST;
        // The web-service name speaks of sole matches while the internal constant is IF_SINGLE;
        // the same IF_SINGLE naming is used by the list and disposition modes below.
        case DELETE_SOLE_MATCHES    : return SumAppClasses.CrmDelMode.IF_SINGLE;
        default: throw new IllegalArgumentException();
        }
    }

    /**
     * Maps the web-service CRM update mode onto the internal update mode; all four listed
     * constants have a target, null throws NullPointerException from the switch, and any unlisted
     * constant throws IllegalArgumentException.
     */
    public static SumAppClasses.CrmUpdMode toVccType(CrmUpdateMode value) {
        switch (value) {
        case DONT_UPDATE        : return SumAppClasses.CrmUpdMode.SKIP;
        case UPDATE_ALL         : return SumAppClasses.CrmUpdMode.ALL;
        // UPDATE_FIRST maps to FIRST_ONLY, the same internal wording used for ADD_FIRST in the
        // list add mode.
        case UPDATE_FIRST       : return SumAppClasses.CrmUpdMode.FIRST_ONLY;
        case UPDATE_SOLE_MATCHES: return SumAppClasses.CrmUpdMode.IF_SINGLE;
        default: throw new IllegalArgumentException();
        }
    }

    /**
     * Maps the web-service list add mode onto the internal list add mode with three fixed pairs;
     * there is no null check, so null fails inside the switch.
     */
    public static SumAppClasses.ListAddMode toVccType(ListAddMode value) {
        switch (value) {
        case ADD_ALL                : return SumAppClasses.ListAddMode.ALL;
        case ADD_FIRST              : return SumAppClasses.ListAddMode.FIRST_ONLY;
        // A CRM-specific web-service name collapses onto the generic internal IF_SINGLE constant.
        case ADD_IF_SOLE_CRM_MATCH  : return SumAppClasses.ListAddMode.IF_SINGLE;
        default: throw new IllegalArgumentException();
        }
    }

    /**
     * Maps the web-service list delete mode onto the internal list delete mode; the three cases
     * mirror the CRM delete mapping above, with the sole-match case renamed on the web-service
     * side.
     */
    public static SumAppClasses.ListDelMode toVccType(ListDeleteMode value) {
        switch (value) {
        case DELETE_ALL             : return SumAppClasses.ListDelMode.ALL;
        case DELETE_EXCEPT_FIRST    : return SumAppClasses.ListDelMode.EXCEPT_FIRST;
        case DELETE_IF_SOLE_CRM_MATCH: return SumAppClasses.ListDelMode.IF_SINGLE;
        default: throw new IllegalArgumentException();
        }
    }

    /**
     * Maps the disposition update mode, which has only two mapped cases: update everything or
     * update only when there is a single CRM match; null and unlisted constants fail as in the
     * other switches.
     */
    public static SumAppClasses.DispUpdMode toVccType(DispositionsUpdateMode value) {
        switch (value) {
        case UPDATE_ALL                 : return SumAppClasses.DispUpdMode.ALL;
        case UPDATE_IF_SOLE_CRM_MATCH   : return SumAppClasses.DispUpdMode.IF_SINGLE; 
        default: throw new IllegalArgumentException();
        }
    }

    /**
     * Maps the web-service call-now mode onto the internal call-now filter; null throws
     * NullPointerException from the switch, so callers that may hold null use the two-argument
     * overload below.
     */
    public static SumAppClasses.CallNowFilter toVccType(CallNowMode value) {
        switch (value) {
        case ANY        : return SumAppClasses.CallNowFilter.ALL;
        case NEW_CRM_ONLY    : return SumAppClasses.CallNowFilter.IF_NEW_CRM;
        // The filter name spells out the condition: the record existed in the CRM but is new to
        // the list.
        case NEW_LIST_ONLY   : return SumAppClasses.CallNowFilter.IF_WAS_IN_CRM_NEW_IN_LIST;
        case NONE       : return SumAppClasses.CallNowFilter.NONE;
        default: throw new IllegalArgumentException();
        }
    }
    
    /**
     * Null-tolerant wrapper around the single-argument call-now mapping; the caller chooses the
     * fallback, and a non-null argument still throws IllegalArgumentException if it has no case.
     */
    public static SumAppClasses.CallNowFilter toVccType(CallNowMode value, SumAppClasses.CallNowFilter defaultValue) {
        // Example: (null, CallNowFilter.NONE) returns NONE without touching the switch, while
        // (NEW_CRM_ONLY, NONE) returns IF_NEW_CRM.
        return value == null ? defaultValue : toVccType(value);
    }

    /**
     * Maps the callback data format; unlike the switch methods above, null is passed through as
     * null rather than failing.
     */
    public static SumAppClasses.CallbackDataType toVccType(CallbackFormat value) {
        if (value == null) {
            return null;
        }
        // Reached only for a non-null value, so the switch cannot throw NullPointerException here;
        // an unlisted format still throws IllegalArgumentException.
        switch (value) {
        case JSON   : return SumAppClasses.CallbackDataType.JSON;
        case XML    : return SumAppClasses.CallbackDataType.XML;
        default: throw new IllegalArgumentException();
        }
    }

    
    //
    // Custom
    //
    
    private static final EnumUtils.EnumToEnumConverter<SkillTransferAlgorithmType, DistributionAlgorithm> distributionAlgorithmConverter = distributionAlgorithmConverter(); 
    
    /**
     * Builds the algorithm table at class initialization; the internal algorithm type is side A
     * and the web-service type side B, which fixes which lookup method each public direction
     * calls.
     */
    private static EnumUtils.EnumToEnumConverter<SkillTransferAlgorithmType, DistributionAlgorithm> distributionAlgorithmConverter() {
        EnumUtils.EnumToEnumConverter<SkillTransferAlgorithmType, DistributionAlgorithm> converter = new EnumUtils.EnumToEnumConverter<SkillTransferAlgorithmType, DistributionAlgorithm>();
        // The five constants keep identical names on both sides, so each pair is a one-to-one
        // rename-free mapping.
        converter.addConvertion(SkillTransferAlgorithmType.LongestReadyTime         , DistributionAlgorithm.LongestReadyTime);
        converter.addConvertion(SkillTransferAlgorithmType.LongestReadyTimeExcludeMC, DistributionAlgorithm.LongestReadyTimeExcludeMC);
        converter.addConvertion(SkillTransferAlgorithmType.MinCallsHandled          , DistributionAlgorithm.MinCallsHandled);
        converter.addConvertion(SkillTransferAlgorithmType.MinHandleTime            , DistributionAlgorithm.MinHandleTime);
        converter.addConvertion(SkillTransferAlgorithmType.RoundRobin               , DistributionAlgorithm.RoundRobin);
        return converter;
    }
    
    /**
     * Internal to web-service direction: looks up side B for the given internal constant in the
     * table built above.
     */
    public static DistributionAlgorithm toCustomType(SkillTransferAlgorithmType algorithm) {
        return distributionAlgorithmConverter.convertToB(algorithm);
    }

    /**
     * Web-service to internal direction: the reverse lookup on the same table, so both directions
     * always stay consistent with one list of pairs.
     */
    public static SkillTransferAlgorithmType toVccType(DistributionAlgorithm algorithm) {
        return distributionAlgorithmConverter.covertToA(algorithm);
    }
    
    
    /**
     * Static fields are initialized in textual order, and each builder only uses its own local
     * converter, so the order of these field declarations does not matter for correctness.
     */
    private static final EnumUtils.EnumToEnumConverter<SkillTransferAlgorithmTimeWindow, DistributionTimeFrame> distributionTimeFrameConverter = distributionTimeFrameConverter();
    
    private static EnumUtils.EnumToEnumConverter<SkillTransferAlgorithmTimeWindow, DistributionTimeFrame> distributionTimeFrameConverter() {
        EnumUtils.EnumToEnumConverter<SkillTransferAlgorithmTimeWindow, DistributionTimeFrame> converter = new EnumUtils.EnumToEnumConverter<SkillTransferAlgorithmTimeWindow, DistributionTimeFrame>();
        // Internal constants carry an E prefix and a unit-first name while the web-service ones
        // put the number first, for example E15minutes pairs with minutes15.
        converter.addConvertion(SkillTransferAlgorithmTimeWindow.E15minutes, DistributionTimeFrame.minutes15); 
        converter.addConvertion(SkillTransferAlgorithmTimeWindow.E24hours, DistributionTimeFrame.hours24); 
        converter.addConvertion(SkillTransferAlgorithmTimeWindow.E30minutes, DistributionTimeFrame.minutes30); 
        converter.addConvertion(SkillTransferAlgorithmTimeWindow.E60minutes, DistributionTimeFrame.minutes60); 
        converter.addConvertion(SkillTransferAlgorithmTimeWindow.E8hours, DistributionTimeFrame.hours8); 
        converter.addConvertion(SkillTransferAlgorithmTimeWindow.EThisDay, DistributionTimeFrame.thisDay); 
        return converter;
    }
    
    /**
     * Internal to web-service time frame, via side B of the time-frame table.
     */
    public static DistributionTimeFrame toCustomType(SkillTransferAlgorithmTimeWindow timeFrame) {
        return distributionTimeFrameConverter.convertToB(timeFrame);
    }

    /**
     * Web-service to internal time window, via the reverse lookup on the same table.
     */
    public static SkillTransferAlgorithmTimeWindow toVccType(DistributionTimeFrame timeFrame) {
        return distributionTimeFrameConverter.covertToA(timeFrame);
    }
    
    
    /**
     * Schedule period table with the internal PeriodType as side A and the web-service
     * SchedulePeriodType as side B.
     */
    private static final EnumUtils.EnumToEnumConverter<PeriodType, SchedulePeriodType> schedulePeriodTypeConverter = schedulePeriodTypeConverter();
    
    private static EnumUtils.EnumToEnumConverter<PeriodType, SchedulePeriodType> schedulePeriodTypeConverter() {
        EnumUtils.EnumToEnumConverter<PeriodType, SchedulePeriodType> converter = new EnumUtils.EnumToEnumConverter<PeriodType, SchedulePeriodType>();
        // Four periods, same names on both sides, paired one to one.
        converter.addConvertion(PeriodType.HOURLY , SchedulePeriodType.HOURLY);
        converter.addConvertion(PeriodType.DAILY  , SchedulePeriodType.DAILY);
        converter.addConvertion(PeriodType.WEEKLY , SchedulePeriodType.WEEKLY);
        converter.addConvertion(PeriodType.MONTHLY, SchedulePeriodType.MONTHLY);
        return converter;
    }
    
    /**
     * Internal to web-service period; unlike the reverse method, there is no null default here, so
     * null handling is left to the converter.
     */
    public static SchedulePeriodType toCustomEnumType(PeriodType periodType) {
        return schedulePeriodTypeConverter.convertToB(periodType);
    }
    
    /**
     * Web-service to internal period; a missing period from the caller is read as DAILY instead of
     * being looked up.
     */
    public static PeriodType toVccType(SchedulePeriodType periodType) {
    	if (periodType == null) {
    		// Example: a request that omits the period yields PeriodType.DAILY, while WEEKLY is
    		// looked up and yields PeriodType.WEEKLY.
    		return PeriodType.DAILY;
    	}
    	
    	return schedulePeriodTypeConverter.covertToA(periodType);
    }
    
    
    /**
     * The orientation here is reversed compared with the other tables: the web-service
     * AgentAvailability is side A and the internal dialer status is side B, so the public methods
     * below call the opposite lookups.
     */
    private static final EnumUtils.EnumToEnumConverter<AgentAvailability, DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls> agentAvailabilityConverter = agentAvailabilityConverter();
    
    private static EnumUtils.EnumToEnumConverter<AgentAvailability, DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls> agentAvailabilityConverter() {
        EnumUtils.EnumToEnumConverter<AgentAvailability, DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls> converter =
                new EnumUtils.EnumToEnumConverter<AgentAvailability, DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls>();
        // Web-service names are camel case, internal names are upper case with underscores; three
        // pairs in total.
        converter.addConvertion(AgentAvailability.LoggedIn, DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls.LOGGED_IN);
        converter.addConvertion(AgentAvailability.ReadyToReceiveCalls, DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls.READY_TO_RECEIVE_CALLS);
        converter.addConvertion(AgentAvailability.ReadyToReceiveCallsOrBusy, DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls.READY_TO_RECEIVE_CALLS_OR_BUSY);
        return converter;
    }
    
    /**
     * Internal status to web-service availability; because the web-service type is side A here,
     * this uses covertToA rather than convertToB.
     */
    public static AgentAvailability toCustomEnumType(DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls statusForCalls) {
        return agentAvailabilityConverter.covertToA(statusForCalls);
    }
    
    /**
     * Web-service availability to internal status, via side B for the reversed orientation.
     */
    public static DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls toVccEnumType(AgentAvailability agentAvailability) {
        return agentAvailabilityConverter.convertToB(agentAvailability);
    }
    
    /**
     * Uses the EnumToTypeConverter helper instead of EnumToEnumConverter; in this class it is only
     * ever read through convertToB, from the web-service SayAs to the speech attribute value.
     */
    private static final EnumUtils.EnumToTypeConverter<SayAs, SayAsAttributeValue> sayAsConverter = sayAsConverter();
    
    private static EnumUtils.EnumToTypeConverter<SayAs, SayAsAttributeValue> sayAsConverter() {
        EnumUtils.EnumToTypeConverter<SayAs, SayAsAttributeValue> converter = 
                new EnumUtils.EnumToTypeConverter<SayAs, SayAsAttributeValue>();
        
        // Default is registered first; the null branch of the SayAs lookup below relies on this
        // entry existing.
        converter.addConvertion(SayAs.Default, SayAsAttributeValue.DEFAULT);
        converter.addConvertion(SayAs.Acronym, SayAsAttributeValue.ACRONYM);
        converter.addConvertion(SayAs.Address, SayAsAttributeValue.ADDRESS);
        converter.addConvertion(SayAs.Cardinal, SayAsAttributeValue.CARDINAL);
        converter.addConvertion(SayAs.Currency, SayAsAttributeValue.CURRENCY);
        converter.addConvertion(SayAs.Date, SayAsAttributeValue.DATE);
        // Decimal has no attribute value of its own and is paired with DEFAULT, so both Default
        // and Decimal produce the same attribute value.
        converter.addConvertion(SayAs.Decimal, SayAsAttributeValue.DEFAULT);
        converter.addConvertion(SayAs.Digits, SayAsAttributeValue.DIGITS);
        converter.addConvertion(SayAs.Duration, SayAsAttributeValue.DURATION);
        converter.addConvertion(SayAs.Fraction, SayAsAttributeValue.FRACTION);
        converter.addConvertion(SayAs.Letters, SayAsAttributeValue.LETTERS);
        converter.addConvertion(SayAs.Measure, SayAsAttributeValue.MEASURE);
        converter.addConvertion(SayAs.Name, SayAsAttributeValue.NAME);
        converter.addConvertion(SayAs.Net, SayAsAttributeValue.NET);
        converter.addConvertion(SayAs.Ordinal, SayAsAttributeValue.ORDINAL);
        converter.addConvertion(SayAs.Spell, SayAsAttributeValue.SPELL);
        converter.addConvertion(SayAs.Telephone, SayAsAttributeValue.TELEPHONE);
        converter.addConvertion(SayAs.Time, SayAsAttributeValue.TIME);
        converter.addConvertion(SayAs.Words, SayAsAttributeValue.WORDS);
        
        return converter;
    }
    
    /**
     * Second speech table for the detailed format, again keyed by the web-service enum and read
     * only through convertToB.
     */
    private static final EnumUtils.EnumToTypeConverter<SayAsFormat, SayAsAttributeValue> sayAsFormatConverter = sayAsFormatConverter();
    
    private static EnumUtils.EnumToTypeConverter<SayAsFormat, SayAsAttributeValue> sayAsFormatConverter() {
        EnumUtils.EnumToTypeConverter<SayAsFormat, SayAsAttributeValue> converter = 
                new EnumUtils.EnumToTypeConverter<SayAsFormat, SayAsAttributeValue>();
        
        // Format Default maps to the plain DEFAULT value; the Date branch of the two-argument
        // lookup below intercepts it and returns DATE_DEFAULT instead.
        converter.addConvertion(SayAsFormat.Default, SayAsAttributeValue.DEFAULT);
        // The date formats pair one to one by suffix, for example Date_MDY with DATE_MDY.
        converter.addConvertion(SayAsFormat.Date_D, SayAsAttributeValue.DATE_D);
        converter.addConvertion(SayAsFormat.Date_DM, SayAsAttributeValue.DATE_DM);
        converter.addConvertion(SayAsFormat.Date_DMY, SayAsAttributeValue.DATE_DMY);
        converter.addConvertion(SayAsFormat.Date_M, SayAsAttributeValue.DATE_M);
        converter.addConvertion(SayAsFormat.Date_MD, SayAsAttributeValue.DATE_MD);
        converter.addConvertion(SayAsFormat.Date_MDY, SayAsAttributeValue.DATE_MDY);
        converter.addConvertion(SayAsFormat.Date_MY, SayAsAttributeValue.DATE_MY);
        converter.addConvertion(SayAsFormat.Date_Y, SayAsAttributeValue.DATE_Y);
        converter.addConvertion(SayAsFormat.Date_YM, SayAsAttributeValue.DATE_YM);
        converter.addConvertion(SayAsFormat.Date_YMD, SayAsAttributeValue.DATE_YMD);
        // Duration formats follow the same suffix pattern, for example Duration_HMS with
        // DURATION_HMS.
        converter.addConvertion(SayAsFormat.Duration_H, SayAsAttributeValue.DURATION_H);
        converter.addConvertion(SayAsFormat.Duration_HM, SayAsAttributeValue.DURATION_HM);
        converter.addConvertion(SayAsFormat.Duration_HMS, SayAsAttributeValue.DURATION_HMS);
        converter.addConvertion(SayAsFormat.Duration_M, SayAsAttributeValue.DURATION_M);
        converter.addConvertion(SayAsFormat.Duration_MS, SayAsAttributeValue.DURATION_MS);
        converter.addConvertion(SayAsFormat.Duration_S, SayAsAttributeValue.DURATION_S);
        // Time formats have three variants, paired by suffix.
        converter.addConvertion(SayAsFormat.Time_H, SayAsAttributeValue.TIME_H);
        converter.addConvertion(SayAsFormat.Time_HM, SayAsAttributeValue.TIME_HM);
        converter.addConvertion(SayAsFormat.Time_HMS, SayAsAttributeValue.TIME_HMS);
        // The two Net formats are the only non-date, non-duration, non-time entries apart from
        // Default.
        converter.addConvertion(SayAsFormat.Net_EMAIL, SayAsAttributeValue.NET_EMAIL);
        converter.addConvertion(SayAsFormat.Net_URI, SayAsAttributeValue.NET_URI);
        
        return converter;
    }
    
    /**
     * Resolves the broad speech category for a web-service SayAs value, treating a missing value
     * as Default.
     */
    public static SayAsAttributeValue toVccType(SayAs sayAs) {
    	if (sayAs == null) {
    		// Null is sent through the table as SayAs.Default rather than returning a constant
    		// directly, so the result follows whatever Default is registered to, currently
    		// DEFAULT.
    		return sayAsConverter.convertToB(SayAs.Default);
    	}
        return sayAsConverter.convertToB(sayAs);
    }
    
    /**
     * Resolves the detailed speech format, which only applies to some categories; the category
     * argument chooses whether the format table is consulted at all.
     */
    public static SayAsAttributeValue toVccType(SayAs sayAs, SayAsFormat format) {
    	// With no format there is nothing to refine, so null is returned whatever the category;
    	// this check runs before the switch, so (null, null) returns null instead of failing.
    	if (format == null) {
    		return null;
    	}
        // A null sayAs with a non-null format reaches this switch and throws NullPointerException.
        switch (sayAs) {
        // Time, Duration and Net fall through to one shared lookup in the format table; for
        // example (Time, Time_HM) yields TIME_HM and (Time, Default) yields DEFAULT.
        case Time:
        case Duration:
        case Net:
            return sayAsFormatConverter.convertToB(format);
        // Date is handled separately only because of its Default case; any other date format goes
        // through the same table.
        case Date:
        	if (SayAsFormat.Default.equals(format)) {
        		// Example: (Date, Default) yields DATE_DEFAULT, whereas (Date, Date_YMD) reaches
        		// the table and yields DATE_YMD.
        		return SayAsAttributeValue.DATE_DEFAULT;
        	} else {	
	            return sayAsFormatConverter.convertToB(format);
        	}
        }
        
        // Any category without a case, such as Cardinal or Spell, ignores the format and returns
        // null, even when a format like Date_D was passed.
        return null;
    }
    
    /**
     * Maps the web-service reason code type, which shares its simple name with the imported
     * internal type and is therefore written fully qualified; null returns null.
     */
    public static ReasonCodeType toVccType(com.syratec.ws.admin.service.ReasonCodeType value) {
    	if (value == null) return null;
    	switch (value) {
    		case NotReady		: return ReasonCodeType.NOT_READY;
    		case Logout			: return ReasonCodeType.LOGOUT;
    		// Unlisted constants throw with the value appended to the message, which identifies
    		// the rejected input in logs.
    		default: throw new IllegalArgumentException("Illegal ReasonCodeType: " + value);
    	}
    }
    
    /**
     * Reverse of the reason code mapping with the same two pairs; null returns null and unlisted
     * internal constants throw IllegalArgumentException.
     */
    public static com.syratec.ws.admin.service.ReasonCodeType toCustomType(ReasonCodeType value) {
    	if (value == null) return null;
    	switch (value) {
    		case NOT_READY		: return com.syratec.ws.admin.service.ReasonCodeType.NotReady;
    		case LOGOUT			: return com.syratec.ws.admin.service.ReasonCodeType.Logout;
    		default: throw new IllegalArgumentException("Illegal value: " + value);
    	}
    	
    }
    
/**
 * Dialing order table with the internal nested DialingOrder as side A and the web-service
 * CampaignDialingOrder as side B.
 */
private static final EnumUtils.EnumToEnumConverter<DialProfileAttributes.DialingOrder, CampaignDialingOrder> campaignDialingOrderConverter = getCampaignDialingOrderConverter();
    
    private static EnumUtils.EnumToEnumConverter<DialProfileAttributes.DialingOrder, CampaignDialingOrder> getCampaignDialingOrderConverter(){
        EnumUtils.EnumToEnumConverter<DialProfileAttributes.DialingOrder, CampaignDialingOrder> converter = new EnumUtils.EnumToEnumConverter<DialProfileAttributes.DialingOrder, CampaignDialingOrder>();
        // All six orderings of the primary and two alternate numbers are listed, each paired with
        // its camel-case web-service name.
        converter.addConvertion(DialProfileAttributes.DialingOrder.PRIMARY_ALT1_ALT2, CampaignDialingOrder.PrimaryAlt1Alt2);
        converter.addConvertion(DialProfileAttributes.DialingOrder.PRIMARY_ALT2_ALT1, CampaignDialingOrder.PrimaryAlt2Alt1);
        converter.addConvertion(DialProfileAttributes.DialingOrder.ALT1_PRIMARY_ALT2, CampaignDialingOrder.Alt1PrimaryAlt2);
        converter.addConvertion(DialProfileAttributes.DialingOrder.ALT1_ALT2_PRIMARY, CampaignDialingOrder.Alt1Alt2Primary);
        converter.addConvertion(DialProfileAttributes.DialingOrder.ALT2_PRIMARY_ALT1, CampaignDialingOrder.Alt2PrimaryAlt1);
        converter.addConvertion(DialProfileAttributes.DialingOrder.ALT2_ALT1_PRIMARY, CampaignDialingOrder.Alt2Alt1Primary);
        return converter;
    }
    
    /**
     * Web-service to internal dialing order, via the reverse lookup.
     */
    public static DialProfileAttributes.DialingOrder toVccType(CampaignDialingOrder type){
    	return campaignDialingOrderConverter.covertToA(type);
    }
    
    /**
     * Internal to web-service dialing order, via side B.
     */
    public static CampaignDialingOrder toCustomType(DialProfileAttributes.DialingOrder value){
    	return campaignDialingOrderConverter.convertToB(value);
    }
    
    
    /**
     * Maps the web-service dial sort order with a switch rather than a table; null throws
     * NullPointerException from the switch.
     */
    public static AsapQueryOrder toVccType(DialSortOrder type) {
    	switch (type) {
			case FIFO			: return AsapQueryOrder.FIFO;
			case LIFO			: return AsapQueryOrder.LIFO;
			// The names diverge here: the web-service ContactFields order corresponds to the
			// internal PROFILE query order.
			case ContactFields	: return AsapQueryOrder.PROFILE;
			default: throw new IllegalArgumentException("Illegal type: " + type);
    	}
    }
    
    /**
     * Reverse of the sort-order switch; PROFILE maps back to ContactFields, so a round trip
     * returns the starting value for each of the three constants.
     */
    public static DialSortOrder toCustomType(AsapQueryOrder value) {
    	switch (value) {
    		case FIFO	: return DialSortOrder.FIFO;
    		case LIFO	: return DialSortOrder.LIFO;
    		case PROFILE: return DialSortOrder.ContactFields;
    		default: throw new IllegalArgumentException("Illegal value: " + value);
    	}
    }
    
    /**
     * Comparison operator table with the internal CompareOperator as side A and the web-service
     * CompareOperatorType as side B.
     */
    private static final EnumUtils.EnumToEnumConverter<CompareOperator, CompareOperatorType> compareOperatorConverter = getCompareOperatorConverter();
    
    private static EnumUtils.EnumToEnumConverter<CompareOperator, CompareOperatorType> getCompareOperatorConverter(){
        EnumUtils.EnumToEnumConverter<CompareOperator, CompareOperatorType> converter = new EnumUtils.EnumToEnumConverter<CompareOperator, CompareOperatorType>();
        converter.addConvertion(CompareOperator.CONTAINS, CompareOperatorType.Contains);
        converter.addConvertion(CompareOperator.ENDS_WITH, CompareOperatorType.EndsWith);
        converter.addConvertion(CompareOperator.EQUALS, CompareOperatorType.Equals);
        // Internal names spell out THAN while the web-service names drop it, for example
        // GREATER_OR_EQUAL_THAN pairs with GreaterOrEqual.
        converter.addConvertion(CompareOperator.GREATER_OR_EQUAL_THAN, CompareOperatorType.GreaterOrEqual);
        converter.addConvertion(CompareOperator.GREATER_THAN, CompareOperatorType.Greater);
        converter.addConvertion(CompareOperator.LESS_OR_EQUAL_THAN, CompareOperatorType.LessOrEqual);
        converter.addConvertion(CompareOperator.LESS_THAN, CompareOperatorType.Less);
        converter.addConvertion(CompareOperator.LIKE, CompareOperatorType.Like);
        converter.addConvertion(CompareOperator.NOT_EQUAL_TO, CompareOperatorType.NotEqual);
        converter.addConvertion(CompareOperator.STARTS_WITH, CompareOperatorType.StartsWith);
        // The null tests and the negated contains test complete the thirteen operator pairs.
        converter.addConvertion(CompareOperator.DONT_CONTAINS, CompareOperatorType.DontContains);
        converter.addConvertion(CompareOperator.IS_NULL, CompareOperatorType.IsNull);
        converter.addConvertion(CompareOperator.IS_NOT_NULL, CompareOperatorType.IsNotNull);
        return converter;
    }
    
    /**
     * Web-service to internal operator, via the reverse lookup.
     */
    public static CompareOperator toVccType(CompareOperatorType type) {
    	return compareOperatorConverter.covertToA(type);
    }
    
    /**
     * Internal to web-service operator, via side B.
     */
    public static CompareOperatorType toCustomType(CompareOperator value) {
    	return compareOperatorConverter.convertToB(value);
    }
    
    /**
     * Maps how CRM criteria are combined; null throws NullPointerException from the switch,
     * unlisted constants throw IllegalArgumentException.
     */
    public static ConditionGrouping toVccType(CrmCriteriaGroupingType type) {
    	switch (type) {
    		case All	: return ConditionGrouping.ALL;
    		case Any	: return ConditionGrouping.ANY;
    		case Custom	: return ConditionGrouping.CUSTOM;
    		default: throw new IllegalArgumentException("Illegal custom type: " + type);
    	}
    }
    
    /**
     * Reverse of the grouping switch with the same three pairs.
     */
    public static CrmCriteriaGroupingType toCustomType(ConditionGrouping value) {
    	switch (value) {
    		case ALL		: return CrmCriteriaGroupingType.All;
    		case ANY		: return CrmCriteriaGroupingType.Any;
    		case CUSTOM		: return CrmCriteriaGroupingType.Custom;
    		default: throw new IllegalArgumentException("Illegal value: " + value);
    	}
    }

    /**
     * Object type table with the internal ObjectType as side A and the web-service WsObjectType as
     * side B.
     */
    private static final EnumUtils.EnumToEnumConverter<ObjectType, WsObjectType> objectTypeConverter = getObjectTypeConverter();
    
    private static EnumUtils.EnumToEnumConverter<ObjectType, WsObjectType> getObjectTypeConverter() {
        EnumUtils.EnumToEnumConverter<ObjectType, WsObjectType> converter = new EnumUtils.EnumToEnumConverter<ObjectType, WsObjectType>();
        converter.addConvertion(ObjectType.AGENT_GROUP, WsObjectType.AgentGroup);
        converter.addConvertion(ObjectType.CAMPAIGN, WsObjectType.Campaign);
        // The internal PROFILE constant stands for a campaign profile on the web-service side, not
        // a user profile, which has its own USER_PROFILE pair below.
        converter.addConvertion(ObjectType.PROFILE, WsObjectType.CampaignProfile);
        converter.addConvertion(ObjectType.CRM_FIELD, WsObjectType.CrmField);
        converter.addConvertion(ObjectType.DISPOSITION, WsObjectType.Disposition);
        converter.addConvertion(ObjectType.LIST, WsObjectType.List);
        converter.addConvertion(ObjectType.PROMPT, WsObjectType.Prompt);
        converter.addConvertion(ObjectType.REASONCODE, WsObjectType.ReasonCode);
        converter.addConvertion(ObjectType.SKILL, WsObjectType.Skill);
        converter.addConvertion(ObjectType.USER, WsObjectType.User);
        converter.addConvertion(ObjectType.USER_PROFILE, WsObjectType.UserProfile);
        converter.addConvertion(ObjectType.IVRSCRIPT, WsObjectType.IvrScript);
        converter.addConvertion(ObjectType.CONNECTOR, WsObjectType.Connector);
        // Call variables are CAV internally and CallVariable on the web-service side; the group
        // follows the same pattern.
        converter.addConvertion(ObjectType.CAV, WsObjectType.CallVariable);
        converter.addConvertion(ObjectType.CAV_GROUP, WsObjectType.CallVariableGroup);
        return converter;
    }

    /**
     * Web-service to internal object type, via the reverse lookup.
     */
    public static ObjectType toVccType(WsObjectType type) {
        return objectTypeConverter.covertToA(type);
    }

    /**
     * Internal to web-service object type, via side B.
     */
    public static WsObjectType toCustomType(ObjectType type) {
        return objectTypeConverter.convertToB(type);
    }
    
    /**
     * Data type table for call variables: the internal CRMFieldDataType is side A and
     * CallVariableType side B; the contact-field table further down uses the same side A with
     * another web-service type.
     */
    private static final EnumUtils.EnumToEnumConverter<CRMFieldDataType, CallVariableType> cavDataTypeConverter = getCavDataTypeConverter();
    
    private static EnumUtils.EnumToEnumConverter<CRMFieldDataType, CallVariableType> getCavDataTypeConverter(){
        EnumUtils.EnumToEnumConverter<CRMFieldDataType, CallVariableType> converter = new EnumUtils.EnumToEnumConverter<CRMFieldDataType, CallVariableType>();
        converter.addConvertion(CRMFieldDataType.BOOLEAN, CallVariableType.BOOLEAN);
        converter.addConvertion(CRMFieldDataType.CURRENCY, CallVariableType.CURRENCY);
        converter.addConvertion(CRMFieldDataType.DATE, CallVariableType.DATE);
        converter.addConvertion(CRMFieldDataType.DATE_TIME, CallVariableType.DATE_TIME);
        converter.addConvertion(CRMFieldDataType.EMAIL, CallVariableType.EMAIL);
        converter.addConvertion(CRMFieldDataType.NUMBER, CallVariableType.NUMBER);
        converter.addConvertion(CRMFieldDataType.PERCENT, CallVariableType.PERCENT);
        converter.addConvertion(CRMFieldDataType.PHONE, CallVariableType.PHONE);
        converter.addConvertion(CRMFieldDataType.STRING, CallVariableType.STRING);
        converter.addConvertion(CRMFieldDataType.TIME, CallVariableType.TIME);
        converter.addConvertion(CRMFieldDataType.TIME_PERIOD, CallVariableType.TIME_PERIOD);
        converter.addConvertion(CRMFieldDataType.URL, CallVariableType.URL);
        return converter;
    }
    
    /**
     * Call variable type to internal data type, via the reverse lookup.
     */
    public static CRMFieldDataType toVccType(CallVariableType type){
    	return cavDataTypeConverter.covertToA(type);
    }
    
    /**
     * Internal data type to call variable type; this claims the toCustomType(CRMFieldDataType)
     * signature, so the contact-field direction below needs a different method name.
     */
    public static CallVariableType toCustomType(CRMFieldDataType type){
    	return cavDataTypeConverter.convertToB(type);
    }
    
    /**
     * Restriction table for call variables with the internal CRMFieldRestrictionType as side A;
     * the contact-field restriction table below reuses the same side A.
     */
    private static final EnumUtils.EnumToEnumConverter<CRMFieldRestrictionType, CallVariableRestriction.CAVRestrictionType> cavRestrictionTypeConverter = getCavRestrictionTypeConverter();
    
    private static EnumUtils.EnumToEnumConverter<CRMFieldRestrictionType, CallVariableRestriction.CAVRestrictionType> getCavRestrictionTypeConverter(){
        EnumUtils.EnumToEnumConverter<CRMFieldRestrictionType, CallVariableRestriction.CAVRestrictionType> converter = new EnumUtils.EnumToEnumConverter<CRMFieldRestrictionType, CallVariableRestriction.CAVRestrictionType>();
        converter.addConvertion(CRMFieldRestrictionType.CURRENCY_TYPE, CallVariableRestriction.CAVRestrictionType.CurrencyType);
        converter.addConvertion(CRMFieldRestrictionType.DATE_FORMAT, CallVariableRestriction.CAVRestrictionType.DateFormat);
        // The internal MAX and MIN become MaxValue and MinValue on the web-service side; the other
        // names match apart from casing.
        converter.addConvertion(CRMFieldRestrictionType.MAX, CallVariableRestriction.CAVRestrictionType.MaxValue);
        converter.addConvertion(CRMFieldRestrictionType.MIN, CallVariableRestriction.CAVRestrictionType.MinValue);
        converter.addConvertion(CRMFieldRestrictionType.MULTISET, CallVariableRestriction.CAVRestrictionType.Multiset);
        converter.addConvertion(CRMFieldRestrictionType.PRECISION, CallVariableRestriction.CAVRestrictionType.Precision);
        converter.addConvertion(CRMFieldRestrictionType.REGEXP, CallVariableRestriction.CAVRestrictionType.Regexp);
        converter.addConvertion(CRMFieldRestrictionType.REQUIRED, CallVariableRestriction.CAVRestrictionType.Required);
        converter.addConvertion(CRMFieldRestrictionType.SCALE, CallVariableRestriction.CAVRestrictionType.Scale);
        converter.addConvertion(CRMFieldRestrictionType.SET, CallVariableRestriction.CAVRestrictionType.Set);
        converter.addConvertion(CRMFieldRestrictionType.TIME_FORMAT, CallVariableRestriction.CAVRestrictionType.TimeFormat);
        converter.addConvertion(CRMFieldRestrictionType.TIME_PERIOD_FORMAT, CallVariableRestriction.CAVRestrictionType.TimePeriodFormat);
        return converter;
    }
    
    /**
     * Call variable restriction to internal restriction type, via the reverse lookup.
     */
    public static CRMFieldRestrictionType toVccType(CallVariableRestriction.CAVRestrictionType type){
    	return cavRestrictionTypeConverter.covertToA(type);
    }
    
    /**
     * Internal restriction to call variable restriction; as with the data types, this takes the
     * toCustomType name for CRMFieldRestrictionType.
     */
    public static CallVariableRestriction.CAVRestrictionType toCustomType(CRMFieldRestrictionType type){
    	return cavRestrictionTypeConverter.convertToB(type);
    }
    
    
    /**
     * Contact field data type table; the twelve pairs match the call variable table constant for
     * constant but target ContactFieldType.
     */
    private static final EnumUtils.EnumToEnumConverter<CRMFieldDataType, ContactFieldType> crmFieldDataTypeConverter = getCrmFieldDataTypeConverter();
    
    private static EnumUtils.EnumToEnumConverter<CRMFieldDataType, ContactFieldType> getCrmFieldDataTypeConverter(){
        EnumUtils.EnumToEnumConverter<CRMFieldDataType, ContactFieldType> converter = new EnumUtils.EnumToEnumConverter<CRMFieldDataType, ContactFieldType>();
        converter.addConvertion(CRMFieldDataType.BOOLEAN, ContactFieldType.BOOLEAN);
        converter.addConvertion(CRMFieldDataType.CURRENCY, ContactFieldType.CURRENCY);
        converter.addConvertion(CRMFieldDataType.DATE, ContactFieldType.DATE);
        converter.addConvertion(CRMFieldDataType.DATE_TIME, ContactFieldType.DATE_TIME);
        converter.addConvertion(CRMFieldDataType.EMAIL, ContactFieldType.EMAIL);
        converter.addConvertion(CRMFieldDataType.NUMBER, ContactFieldType.NUMBER);
        converter.addConvertion(CRMFieldDataType.PERCENT, ContactFieldType.PERCENT);
        converter.addConvertion(CRMFieldDataType.PHONE, ContactFieldType.PHONE);
        converter.addConvertion(CRMFieldDataType.STRING, ContactFieldType.STRING);
        converter.addConvertion(CRMFieldDataType.TIME, ContactFieldType.TIME);
        converter.addConvertion(CRMFieldDataType.TIME_PERIOD, ContactFieldType.TIME_PERIOD);
        converter.addConvertion(CRMFieldDataType.URL, ContactFieldType.URL);
        return converter;
    }
    
    /**
     * A separate toVccType overload is possible because the parameter type ContactFieldType
     * differs from CallVariableType, so the compiler picks by argument type.
     */
    public static CRMFieldDataType toVccType(ContactFieldType type){
    	return crmFieldDataTypeConverter.covertToA(type);
    }
    
    /**
     * Named toContactFieldType because toCustomType(CRMFieldDataType) already exists with a
     * different return type, and Java cannot overload on return type alone.
     */
    public static ContactFieldType toContactFieldType(CRMFieldDataType type){
    	return crmFieldDataTypeConverter.convertToB(type);
    }
    
    /**
     * Contact field restriction table, paired constant for constant with the call variable
     * restriction table but targeting the nested ContactFieldRestrictionType.
     */
    private static final EnumUtils.EnumToEnumConverter<CRMFieldRestrictionType, ContactFieldRestriction.ContactFieldRestrictionType> fieldRestrictionTypeConverter = getFieldRestrictionTypeConverter();
    
    private static EnumUtils.EnumToEnumConverter<CRMFieldRestrictionType, ContactFieldRestriction.ContactFieldRestrictionType> getFieldRestrictionTypeConverter(){
        EnumUtils.EnumToEnumConverter<CRMFieldRestrictionType, ContactFieldRestriction.ContactFieldRestrictionType> converter = new EnumUtils.EnumToEnumConverter<CRMFieldRestrictionType, ContactFieldRestriction.ContactFieldRestrictionType>();
        converter.addConvertion(CRMFieldRestrictionType.CURRENCY_TYPE, ContactFieldRestriction.ContactFieldRestrictionType.CurrencyType);
        converter.addConvertion(CRMFieldRestrictionType.DATE_FORMAT, ContactFieldRestriction.ContactFieldRestrictionType.DateFormat);
        converter.addConvertion(CRMFieldRestrictionType.MAX, ContactFieldRestriction.ContactFieldRestrictionType.MaxValue);
        converter.addConvertion(CRMFieldRestrictionType.MIN, ContactFieldRestriction.ContactFieldRestrictionType.MinValue);
        converter.addConvertion(CRMFieldRestrictionType.MULTISET, ContactFieldRestriction.ContactFieldRestrictionType.Multiset);
        converter.addConvertion(CRMFieldRestrictionType.PRECISION, ContactFieldRestriction.ContactFieldRestrictionType.Precision);
        converter.addConvertion(CRMFieldRestrictionType.REGEXP, ContactFieldRestriction.ContactFieldRestrictionType.Regexp);
        converter.addConvertion(CRMFieldRestrictionType.REQUIRED, ContactFieldRestriction.ContactFieldRestrictionType.Required);
        converter.addConvertion(CRMFieldRestrictionType.SCALE, ContactFieldRestriction.ContactFieldRestrictionType.Scale);
        converter.addConvertion(CRMFieldRestrictionType.SET, ContactFieldRestriction.ContactFieldRestrictionType.Set);
        converter.addConvertion(CRMFieldRestrictionType.TIME_FORMAT, ContactFieldRestriction.ContactFieldRestrictionType.TimeFormat);
        converter.addConvertion(CRMFieldRestrictionType.TIME_PERIOD_FORMAT, ContactFieldRestriction.ContactFieldRestrictionType.TimePeriodFormat);
        return converter;
    }
    
    /**
     * Contact field restriction to internal restriction type, via the reverse lookup.
     */
    public static CRMFieldRestrictionType toVccType(ContactFieldRestriction.ContactFieldRestrictionType type){
    	return fieldRestrictionTypeConverter.covertToA(type);
    }
    
    /**
     * Named toFieldRestrictionType for the same reason as toContactFieldType:
     * toCustomType(CRMFieldRestrictionType) is already taken.
     */
    public static ContactFieldRestriction.ContactFieldRestrictionType toFieldRestrictionType(CRMFieldRestrictionType type){
    	return fieldRestrictionTypeConverter.convertToB(type);
    }
    


    /**
     * Display table with the internal CRMFieldViewType as side A and the web-service
     * ContactFieldDisplay as side B, three pairs.
     */
    private static final EnumUtils.EnumToEnumConverter<CRMFieldViewType, ContactFieldDisplay> crmFieldViewTypeConverter = getCrmFieldViewTypeConverter();
    
    private static EnumUtils.EnumToEnumConverter<CRMFieldViewType, ContactFieldDisplay> getCrmFieldViewTypeConverter(){
        EnumUtils.EnumToEnumConverter<CRMFieldViewType, ContactFieldDisplay> converter = new EnumUtils.EnumToEnumConverter<CRMFieldViewType, ContactFieldDisplay>();
        converter.addConvertion(CRMFieldViewType.INVISIBLE, ContactFieldDisplay.Invisible);
        converter.addConvertion(CRMFieldViewType.LONG, ContactFieldDisplay.Long);
        converter.addConvertion(CRMFieldViewType.SHORT, ContactFieldDisplay.Short);
        return converter;
    }
    
    /**
     * Web-service display to internal view type, via the reverse lookup.
     */
    public static CRMFieldViewType toVccType(ContactFieldDisplay type) {
    	return crmFieldViewTypeConverter.covertToA(type);
    }
    
    /**
     * Internal view type to web-service display, via side B.
     */
    public static ContactFieldDisplay toCustomType(CRMFieldViewType type) {
    	return crmFieldViewTypeConverter.convertToB(type);
    }
    
	/**
	 * Maps the web-service time zone assignment, which shares its simple name with the imported
	 * internal type; null returns null and unlisted constants throw IllegalArgumentException
	 * naming the value.
	 */
	public static TimeZoneAssignment toVccType(com.syratec.ws.admin.service.TimeZoneAssignment type) {
		if (type == null) return null;
		switch (type) {
	    	case PHONE_NUMBER						: return TimeZoneAssignment.PHONE_NUMBER;
	    	case POSTCODE_THEN_PHONE_NUMBER			: return TimeZoneAssignment.POSTCODE_THEN_PHONE_NUMBER;
	    	case REGION_THEN_PHONE_NUMBER			: return TimeZoneAssignment.REGION_THEN_PHONE_NUMBER;
	    	default: throw new IllegalArgumentException("Illegal TimeZoneAssignment value: " + type);
    	}
	}
	
	/**
	 * Reverse of the time zone mapping with the same three pairs and the same null and error
	 * handling.
	 */
	public static com.syratec.ws.admin.service.TimeZoneAssignment toCustomType(TimeZoneAssignment type) {
		if (type == null) return null;
		switch (type) {
	    	case PHONE_NUMBER						: return com.syratec.ws.admin.service.TimeZoneAssignment.PHONE_NUMBER;
	    	case POSTCODE_THEN_PHONE_NUMBER			: return com.syratec.ws.admin.service.TimeZoneAssignment.POSTCODE_THEN_PHONE_NUMBER;
	    	case REGION_THEN_PHONE_NUMBER			: return com.syratec.ws.admin.service.TimeZoneAssignment.REGION_THEN_PHONE_NUMBER;
	    	default: throw new IllegalArgumentException("Illegal TimeZoneAssignment value: " + type);
    	}
	}
	
	/**
	 * Maps the web-service state dialing rule onto the internal rule of the same simple name; null
	 * returns null.
	 */
	public static StateDialingRule toVccType(com.syratec.ws.admin.service.StateDialingRule type) {
		if (type == null) return null;
		switch (type) {
	    	case REGION						: return StateDialingRule.REGION;
	    	case REGION_THEN_PHONE_NUMBER			: return StateDialingRule.REGION_THEN_PHONE_NUMBER;
	    	case REGION_THEN_POSTCODE			: return StateDialingRule.REGION_THEN_POSTCODE;
	    	default: throw new IllegalArgumentException("Illegal StateDialingRule value: " + type);
    	}
	}
	
	/**
	 * Reverse of the state dialing rule mapping; constant names are identical on both sides.
	 */
	public static com.syratec.ws.admin.service.StateDialingRule toCustomType(StateDialingRule type) {
		if (type == null) return null;
		switch (type) {
	    	case REGION						: return com.syratec.ws.admin.service.StateDialingRule.REGION;
	    	case REGION_THEN_PHONE_NUMBER			: return com.syratec.ws.admin.service.StateDialingRule.REGION_THEN_PHONE_NUMBER;
	    	case REGION_THEN_POSTCODE			: return com.syratec.ws.admin.service.StateDialingRule.REGION_THEN_POSTCODE;
	    	default: throw new IllegalArgumentException("Illegal StateDialingRule value: " + type);
    	}
	}

	/**
	 * Mapped-content table with the internal CrmMappedContentType as side A and the web-service
	 * ContactFieldMapping as side B.
	 */
	private static final EnumUtils.EnumToEnumConverter<CrmMappedContentType, ContactFieldMapping> crmMappedContentTypeConveter = getCrmMappedContentTypeConverter();

	private static EnumUtils.EnumToEnumConverter<CrmMappedContentType, ContactFieldMapping> getCrmMappedContentTypeConverter() {
		EnumUtils.EnumToEnumConverter<CrmMappedContentType, ContactFieldMapping> converter = new EnumUtils.EnumToEnumConverter<CrmMappedContentType, ContactFieldMapping>();
		// NONE is an ordinary entry in the table, so "no mapping" is translated like any other
		// value rather than being represented by null.
		converter.addConvertion(CrmMappedContentType.NONE, ContactFieldMapping.None);
		converter.addConvertion(CrmMappedContentType.ATTEMPTS_FOR_LAST_CAMPAIGN,
				ContactFieldMapping.AttemptsForLastCampaign);
		converter.addConvertion(CrmMappedContentType.CREATED_DATE_TIME, ContactFieldMapping.CreatedDateTime);
		converter.addConvertion(CrmMappedContentType.LAST_AGENT, ContactFieldMapping.LastAgent);
		converter.addConvertion(CrmMappedContentType.LAST_AGENT_DISPOSITION,	ContactFieldMapping.LastAgentDisposition);
		converter.addConvertion(CrmMappedContentType.LAST_AGENT_DISPOSITION_DATE_TIME,	ContactFieldMapping.LastAgentDispositionDateTime);
		converter.addConvertion(CrmMappedContentType.LAST_ATTEMPTED_NUMBER, ContactFieldMapping.LastAttemptedNumber);
		// The N1_N2_N3 suffix is kept in the web-service name as N1N2N3.
		converter.addConvertion(CrmMappedContentType.LAST_ATTEMPTED_NUMBER_N1_N2_N3, ContactFieldMapping.LastAttemptedNumberN1N2N3);
		converter.addConvertion(CrmMappedContentType.LAST_CAMPAIGN, ContactFieldMapping.LastCampaign);
		converter.addConvertion(CrmMappedContentType.LAST_DISPOSITION, ContactFieldMapping.LastDisposition);
		converter.addConvertion(CrmMappedContentType.LAST_DISPOSITION_DATE_TIME, ContactFieldMapping.LastDispositionDateTime);
		converter.addConvertion(CrmMappedContentType.LAST_SYSTEM_DISPOSITION, ContactFieldMapping.LastSystemDisposition);
		converter.addConvertion(CrmMappedContentType.LAST_SYSTEM_DISPOSITION_DATE_TIME, ContactFieldMapping.LastSystemDispositionDateTime);
		converter.addConvertion(CrmMappedContentType.LAST_LIST, ContactFieldMapping.LastList);
		converter.addConvertion(CrmMappedContentType.LAST_MODIFIED_DATE_TIME, ContactFieldMapping.LastModifiedDateTime);
		return converter;
	}

	/**
	 * Web-service field mapping to internal content type, via the reverse lookup.
	 */
	public static CrmMappedContentType toVccType(ContactFieldMapping type) {
		return crmMappedContentTypeConveter.covertToA(type);
	}

	/**
	 * Internal content type to web-service field mapping, via side B.
	 */
	public static ContactFieldMapping toCustomType(CrmMappedContentType type) {
		return crmMappedContentTypeConveter.convertToB(type);
	}
	
    /**
     * State and province table with the internal util StateProvince as side A and the web-service
     * enum of the same simple name as side B, which is why the latter is written fully qualified.
     */
    private static final EnumUtils.EnumToEnumConverter<StateProvince, com.syratec.ws.admin.service.StateProvince> stateProvinceConverter = getStateProvinceConverter();

    private static EnumUtils.EnumToEnumConverter<StateProvince, com.syratec.ws.admin.service.StateProvince> getStateProvinceConverter() {
        EnumUtils.EnumToEnumConverter<StateProvince, com.syratec.ws.admin.service.StateProvince> converter = new EnumUtils.EnumToEnumConverter<StateProvince, com.syratec.ws.admin.service.StateProvince>();
        
        // ANY and OTHER are registered alongside the regional constants, so they translate like
        // any listed region.
        converter.addConvertion(StateProvince.ANY,						com.syratec.ws.admin.service.StateProvince.ANY						);
        converter.addConvertion(StateProvince.CA_ALBERTA,				com.syratec.ws.admin.service.StateProvince.CA_ALBERTA				);
        converter.addConvertion(StateProvince.CA_BRITISH_COLUMBIA,		com.syratec.ws.admin.service.StateProvince.CA_BRITISH_COLUMBIA		);
        converter.addConvertion(StateProvince.CA_MANITOBA,				com.syratec.ws.admin.service.StateProvince.CA_MANITOBA				);
        converter.addConvertion(StateProvince.CA_NEW_BRUNSWICK,			com.syratec.ws.admin.service.StateProvince.CA_NEW_BRUNSWICK			);
        converter.addConvertion(StateProvince.CA_NEWFOUNDLAND_AND_LABRADOR,	com.syratec.ws.admin.service.StateProvince.CA_NEWFOUNDLAND_AND_LABRADOR	);
        converter.addConvertion(StateProvince.CA_NOVA_SCOTIA,			com.syratec.ws.admin.service.StateProvince.CA_NOVA_SCOTIA			);
        converter.addConvertion(StateProvince.CA_ONTARIO,				com.syratec.ws.admin.service.StateProvince.CA_ONTARIO				);
        converter.addConvertion(StateProvince.CA_PRINCE_EDWARD_ISLAND,	com.syratec.ws.admin.service.StateProvince.CA_PRINCE_EDWARD_ISLAND	);
        converter.addConvertion(StateProvince.CA_QUEBEC,				com.syratec.ws.admin.service.StateProvince.CA_QUEBEC				);
        converter.addConvertion(StateProvince.CA_SASKATCHEWAN,			com.syratec.ws.admin.service.StateProvince.CA_SASKATCHEWAN			);
        converter.addConvertion(StateProvince.US_ALABAMA,				com.syratec.ws.admin.service.StateProvince.US_ALABAMA				);
        converter.addConvertion(StateProvince.US_ALASKA,				com.syratec.ws.admin.service.StateProvince.US_ALASKA					);
        converter.addConvertion(StateProvince.US_ARIZONA,				com.syratec.ws.admin.service.StateProvince.US_ARIZONA				);
        converter.addConvertion(StateProvince.US_ARKANSAS,				com.syratec.ws.admin.service.StateProvince.US_ARKANSAS				);
        converter.addConvertion(StateProvince.US_CALIFORNIA,			com.syratec.ws.admin.service.StateProvince.US_CALIFORNIA				);
        converter.addConvertion(StateProvince.US_COLORADO,				com.syratec.ws.admin.service.StateProvince.US_COLORADO				);
        converter.addConvertion(StateProvince.US_CONNECTICUT,			com.syratec.ws.admin.service.StateProvince.US_CONNECTICUT			);
        converter.addConvertion(StateProvince.US_DELAWARE,				com.syratec.ws.admin.service.StateProvince.US_DELAWARE				);
        converter.addConvertion(StateProvince.US_FLORIDA,				com.syratec.ws.admin.service.StateProvince.US_FLORIDA				);
        converter.addConvertion(StateProvince.US_GEORGIA,				com.syratec.ws.admin.service.StateProvince.US_GEORGIA				);
        converter.addConvertion(StateProvince.US_HAWAII,				com.syratec.ws.admin.service.StateProvince.US_HAWAII					);
        converter.addConvertion(StateProvince.US_IDAHO,					com.syratec.ws.admin.service.StateProvince.US_IDAHO					);
        converter.addConvertion(StateProvince.US_ILLINOIS,				com.syratec.ws.admin.service.StateProvince.US_ILLINOIS				);
        converter.addConvertion(StateProvince.US_INDIANA,				com.syratec.ws.admin.service.StateProvince.US_INDIANA				);
        converter.addConvertion(StateProvince.US_IOWA,					com.syratec.ws.admin.service.StateProvince.US_IOWA					);
        converter.addConvertion(StateProvince.US_KANSAS,				com.syratec.ws.admin.service.StateProvince.US_KANSAS					);
        converter.addConvertion(StateProvince.US_KENTUCKY,				com.syratec.ws.admin.service.StateProvince.US_KENTUCKY				);
        converter.addConvertion(StateProvince.US_LOUISIANA,				com.syratec.ws.admin.service.StateProvince.US_LOUISIANA				);
        converter.addConvertion(StateProvince.US_MAINE,					com.syratec.ws.admin.service.StateProvince.US_MAINE					);
        converter.addConvertion(StateProvince.US_MARYLAND,				com.syratec.ws.admin.service.StateProvince.US_MARYLAND				);
        converter.addConvertion(StateProvince.US_MASSACHUSETTS,			com.syratec.ws.admin.service.StateProvince.US_MASSACHUSETTS			);
        converter.addConvertion(StateProvince.US_MICHIGAN,				com.syratec.ws.admin.service.StateProvince.US_MICHIGAN				);
        converter.addConvertion(StateProvince.US_MINNESOTA,				com.syratec.ws.admin.service.StateProvince.US_MINNESOTA				);
        converter.addConvertion(StateProvince.US_MISSISSIPPI,			com.syratec.ws.admin.service.StateProvince.US_MISSISSIPPI			);
        converter.addConvertion(StateProvince.US_MISSOURI,				com.syratec.ws.admin.service.StateProvince.US_MISSOURI				);
        converter.addConvertion(StateProvince.US_MONTANA,				com.syratec.ws.admin.service.StateProvince.US_MONTANA				);
        converter.addConvertion(StateProvince.US_NEBRASKA,				com.syratec.ws.admin.service.StateProvince.US_NEBRASKA				);
        converter.addConvertion(StateProvince.US_NEVADA,				com.syratec.ws.admin.service.StateProvince.US_NEVADA					);
        converter.addConvertion(StateProvince.US_NEW_HAMPSHIRE,			com.syratec.ws.admin.service.StateProvince.US_NEW_HAMPSHIRE			);
        converter.addConvertion(StateProvince.US_NEW_JERSEY,			com.syratec.ws.admin.service.StateProvince.US_NEW_JERSEY				);
        converter.addConvertion(StateProvince.US_NEW_MEXICO,			com.syratec.ws.admin.service.StateProvince.US_NEW_MEXICO				);
        converter.addConvertion(StateProvince.US_NEW_YORK,				com.syratec.ws.admin.service.StateProvince.US_NEW_YORK				);
        converter.addConvertion(StateProvince.US_NORTH_CAROLINA,		com.syratec.ws.admin.service.StateProvince.US_NORTH_CAROLINA			);
        converter.addConvertion(StateProvince.US_NORTH_DAKOTA,			com.syratec.ws.admin.service.StateProvince.US_NORTH_DAKOTA			);
        converter.addConvertion(StateProvince.US_OHIO,					com.syratec.ws.admin.service.StateProvince.US_OHIO					);
        converter.addConvertion(StateProvince.US_OKLAHOMA,				com.syratec.ws.admin.service.StateProvince.US_OKLAHOMA				);
        converter.addConvertion(StateProvince.US_OREGON,				com.syratec.ws.admin.service.StateProvince.US_OREGON					);
        converter.addConvertion(StateProvince.US_PENNSYLVANIA,			com.syratec.ws.admin.service.StateProvince.US_PENNSYLVANIA			);
        converter.addConvertion(StateProvince.US_RHODE_ISLAND,			com.syratec.ws.admin.service.StateProvince.US_RHODE_ISLAND			);
        converter.addConvertion(StateProvince.US_SOUTH_CAROLINA,		com.syratec.ws.admin.service.StateProvince.US_SOUTH_CAROLINA			);
        converter.addConvertion(StateProvince.US_SOUTH_DAKOTA,			com.syratec.ws.admin.service.StateProvince.US_SOUTH_DAKOTA			);
        converter.addConvertion(StateProvince.US_TENNESSEE,				com.syratec.ws.admin.service.StateProvince.US_TENNESSEE				);
        converter.addConvertion(StateProvince.US_TEXAS,					com.syratec.ws.admin.service.StateProvince.US_TEXAS					);
        converter.addConvertion(StateProvince.US_UTAH,					com.syratec.ws.admin.service.StateProvince.US_UTAH					);
        converter.addConvertion(StateProvince.US_VERMONT,				com.syratec.ws.admin.service.StateProvince.US_VERMONT				);
        converter.addConvertion(StateProvince.US_VIRGINIA,				com.syratec.ws.admin.service.StateProvince.US_VIRGINIA				);
        converter.addConvertion(StateProvince.US_WASHINGTON,			com.syratec.ws.admin.service.StateProvince.US_WASHINGTON				);
        converter.addConvertion(StateProvince.US_WEST_VIRGINIA,			com.syratec.ws.admin.service.StateProvince.US_WEST_VIRGINIA			);
        converter.addConvertion(StateProvince.US_WISCONSIN,				com.syratec.ws.admin.service.StateProvince.US_WISCONSIN				);
        converter.addConvertion(StateProvince.US_WYOMING,				com.syratec.ws.admin.service.StateProvince.US_WYOMING				);
        // The two UT_ constants are listed after the US_ states and are paired by identical names.
        converter.addConvertion(StateProvince.UT_PUERTO_RICO,			com.syratec.ws.admin.service.StateProvince.UT_PUERTO_RICO			);
        converter.addConvertion(StateProvince.UT_WASHINGTON,			com.syratec.ws.admin.service.StateProvince.UT_WASHINGTON				);
        converter.addConvertion(StateProvince.OTHER,					com.syratec.ws.admin.service.StateProvince.OTHER						);
            
        return converter;
    }
    
	/**
	 * Web-service region to internal region, via the reverse lookup.
	 */
	public static StateProvince toVccType(com.syratec.ws.admin.service.StateProvince stateProvince) {
        return stateProvinceConverter.covertToA(stateProvince);
    }

    /**
     * Internal region to web-service region, via side B.
     */
    public static com.syratec.ws.admin.service.StateProvince toCustomType(StateProvince stateProvince) {
        return stateProvinceConverter.convertToB(stateProvince);
    }
    
	/**
	 * License table with the internal NiceLicense as side A and the web-service NICELicenseType as
	 * side B, three pairs with identical names.
	 */
	private static final EnumUtils.EnumToEnumConverter<NiceLicense, NICELicenseType> NICELicenseTypeConverter = getNICELicenseTypeConverter();
    
    private static EnumUtils.EnumToEnumConverter<NiceLicense, NICELicenseType> getNICELicenseTypeConverter() {
        EnumUtils.EnumToEnumConverter<NiceLicense, NICELicenseType> converter = new EnumUtils.EnumToEnumConverter<NiceLicense, NICELicenseType>();
        
        converter.addConvertion(NiceLicense.USER,					NICELicenseType.USER);
        converter.addConvertion(NiceLicense.SCREEN_RECORDED_AGENT,	NICELicenseType.SCREEN_RECORDED_AGENT);
        converter.addConvertion(NiceLicense.IEX_SCHEDULED_AGENT,	NICELicenseType.IEX_SCHEDULED_AGENT);
        
        return converter;
    }
    
	/**
	 * Internal license to web-service license type, via side B; this direction is named toCustom
	 * rather than toCustomType.
	 */
	public static NICELicenseType toCustom(NiceLicense niceLicense) {
		return NICELicenseTypeConverter.convertToB(niceLicense);
	}
	
	/**
	 * Web-service license type to internal license, via the reverse lookup.
	 */
	public static NiceLicense toVccType(NICELicenseType niceLicenseType) {
		return NICELicenseTypeConverter.covertToA(niceLicenseType);
	}
}
