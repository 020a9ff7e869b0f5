/*
 * Converts enum values between the web-service admin API types and the internal contact-center,
 * scheduler, speech, expression and utility enums, one pair of enum types at a time. Two styles
 * are used. Explicit switch methods throw IllegalArgumentException for any constant without a
 * case. Lookup tables are private static final fields, each built once during class initialization
 * from addConvertion pairs, and are read through convertToB (first registered type to second) or
 * covertToA (second to first). Most toVccType overloads return the internal type, and the
 * toCustomType-style methods return the web-service type; Java picks the overload from the
 * argument's static type.
 */
package com.syratec.ws.admin.service.v2.types.convertion;

import com.syratec.cc.acd.SkillTransferAlgorithmTimeWindow;
import com.syratec.cc.acd.SkillTransferAlgorithmType;
import com.syratec.cc.campaign.dialer.DialerOptionsBasedOnAgentAvailability;
import com.syratec.cc.campaign.interfaces.AsapQueryOrder;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.DialProfileAttributes;
import com.syratec.cc.objects.ObjectType;
import com.syratec.expression.ConditionGrouping;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldViewType;
import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.inf.interfaces.PwdPolicyEntry;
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
import com.syratec.ws.admin.service.CampaignDialingOrder;
import com.syratec.ws.admin.service.CompareOperatorType;
import com.syratec.ws.admin.service.ContactFieldDisplay;
import com.syratec.ws.admin.service.ContactFieldMapping;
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
import com.syratec.ws.admin.service.v2.types.ContactFieldRestriction;
import com.syratec.ws.admin.service.v2.types.PasswordPolicyEntries;
import com.syratec.ws.utils.EnumUtils.EnumToEnumConverter;
import com.syratec.ws.utils.EnumUtils.EnumToTypeConverter;

/**
 * Declared abstract and holding only static members, so it is used through static calls and keeps
 * no per-instance state; the only shared state is the lookup tables, and no method here adds pairs
 * to them after their factory returns.
 */
public abstract class EnumTypesConverter {

    /**
     * Maps the web-service CRM add mode to the scheduler's SumAppClasses mode: ADD_NEW becomes ALL
     * and DONT_ADD becomes SKIP. This class converts this and the next five scheduler modes only
     * in this direction.
     */
    public static SumAppClasses.CrmAddMode toVccType(CrmAddMode source) {
        // Switching on a null enum reference throws NullPointerException before any case is
        // tested, so callers must pass a non-null mode here and in every other switch-based method
        // below that has no explicit null check.
        switch (source) {
            case ADD_NEW:
                return SumAppClasses.CrmAddMode.ALL;
            case DONT_ADD:
                return SumAppClasses.CrmAddMode.SKIP;
            default:
                // Reached by any CrmAddMode constant that has no case above, so a constant added
                // to that enum without a matching case fails at run time with an
                // IllegalArgumentException that carries no message.
                throw new IllegalArgumentException();
        }
    }

    /**
     * Three delete modes map across: DELETE_ALL to ALL, DELETE_EXCEPT_FIRST to EXCEPT_FIRST, and
     * DELETE_SOLE_MATCHES to IF_SINGLE. Null input and unlisted constants fail as in the add-mode
     * method.
     */
    public static SumAppClasses.CrmDelMode toVccType(CrmDeleteMode source) {
        switch (source) {
            case DELETE_ALL:
                return SumAppClasses.CrmDelMode.ALL;
            case DELETE_EXCEPT_FIRST:
                return SumAppClasses.CrmDelMode.EXCEPT_FIRST;
            case DELETE_SOLE_MATCHES:
                return SumAppClasses.CrmDelMode.IF_SINGLE;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Four update modes map across; UPDATE_FIRST becomes FIRST_ONLY and UPDATE_SOLE_MATCHES
     * becomes IF_SINGLE, while DONT_UPDATE becomes SKIP as DONT_ADD does for adding.
     */
    public static SumAppClasses.CrmUpdMode toVccType(CrmUpdateMode source) {
        switch (source) {
            case DONT_UPDATE:
                return SumAppClasses.CrmUpdMode.SKIP;
            case UPDATE_ALL:
                return SumAppClasses.CrmUpdMode.ALL;
            case UPDATE_FIRST:
                return SumAppClasses.CrmUpdMode.FIRST_ONLY;
            case UPDATE_SOLE_MATCHES:
                return SumAppClasses.CrmUpdMode.IF_SINGLE;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * List add modes follow the same pattern as CRM modes: ADD_IF_SOLE_CRM_MATCH becomes IF_SINGLE
     * and ADD_FIRST becomes FIRST_ONLY.
     */
    public static SumAppClasses.ListAddMode toVccType(ListAddMode source) {
        switch (source) {
            case ADD_ALL:
                return SumAppClasses.ListAddMode.ALL;
            case ADD_FIRST:
                return SumAppClasses.ListAddMode.FIRST_ONLY;
            case ADD_IF_SOLE_CRM_MATCH:
                return SumAppClasses.ListAddMode.IF_SINGLE;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * List delete modes map onto ListDelMode; DELETE_IF_SOLE_CRM_MATCH becomes IF_SINGLE. The
     * web-service enum differs from CrmDeleteMode, so this overload is chosen only when the
     * argument's static type is ListDeleteMode.
     */
    public static SumAppClasses.ListDelMode toVccType(ListDeleteMode source) {
        switch (source) {
            case DELETE_ALL:
                return SumAppClasses.ListDelMode.ALL;
            case DELETE_EXCEPT_FIRST:
                return SumAppClasses.ListDelMode.EXCEPT_FIRST;
            case DELETE_IF_SOLE_CRM_MATCH:
                return SumAppClasses.ListDelMode.IF_SINGLE;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Only two disposition update modes are handled: UPDATE_ALL becomes ALL and
     * UPDATE_IF_SOLE_CRM_MATCH becomes IF_SINGLE; any other constant throws.
     */
    public static SumAppClasses.DispUpdMode toVccType(DispositionsUpdateMode source) {
        switch (source) {
            case UPDATE_ALL:
                return SumAppClasses.DispUpdMode.ALL;
            case UPDATE_IF_SOLE_CRM_MATCH:
                return SumAppClasses.DispUpdMode.IF_SINGLE;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Maps the call-now filter. ANY becomes ALL, NONE stays NONE, NEW_CRM_ONLY becomes IF_NEW_CRM,
     * and NEW_LIST_ONLY becomes IF_WAS_IN_CRM_NEW_IN_LIST, so the scheduler-side names are not a
     * one-to-one rename of the web-service names.
     */
    public static SumAppClasses.CallNowFilter toVccType(CallNowMode source) {
        switch (source) {
            case ANY:
                return SumAppClasses.CallNowFilter.ALL;
            case NEW_CRM_ONLY:
                return SumAppClasses.CallNowFilter.IF_NEW_CRM;
            case NEW_LIST_ONLY:
                return SumAppClasses.CallNowFilter.IF_WAS_IN_CRM_NEW_IN_LIST;
            case NONE:
                return SumAppClasses.CallNowFilter.NONE;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Table for the five skill distribution algorithms. Static fields are initialized in
     * declaration order during class initialization, so the table is filled before any public
     * method of this class can run.
     */
    private static final EnumToEnumConverter<SkillTransferAlgorithmType, DistributionAlgorithm> distributionAlgorithmConverter =
            distributionAlgorithmConverter();

    /**
     * Builds a new converter with the internal SkillTransferAlgorithmType as the first (A) type
     * and the web-service DistributionAlgorithm as the second (B) type; each pair links same-named
     * constants, for example RoundRobin to RoundRobin.
     */
    private static EnumToEnumConverter<SkillTransferAlgorithmType, DistributionAlgorithm> distributionAlgorithmConverter() {
        EnumToEnumConverter<SkillTransferAlgorithmType, DistributionAlgorithm> converter =
                new EnumToEnumConverter<>();
        converter.addConvertion(SkillTransferAlgorithmType.LongestReadyTime, DistributionAlgorithm.LongestReadyTime);
        converter.addConvertion(SkillTransferAlgorithmType.LongestReadyTimeExcludeMC, DistributionAlgorithm.LongestReadyTimeExcludeMC);
        converter.addConvertion(SkillTransferAlgorithmType.MinCallsHandled, DistributionAlgorithm.MinCallsHandled);
        converter.addConvertion(SkillTransferAlgorithmType.MinHandleTime, DistributionAlgorithm.MinHandleTime);
        converter.addConvertion(SkillTransferAlgorithmType.RoundRobin, DistributionAlgorithm.RoundRobin);
        return converter;
    }

    /**
     * Internal to web-service direction, so it uses convertToB; for example MinHandleTime yields
     * DistributionAlgorithm.MinHandleTime. What happens for null or an unregistered constant is
     * decided inside EnumToEnumConverter.
     */
    public static DistributionAlgorithm toCustomType(SkillTransferAlgorithmType algorithm) {
        return distributionAlgorithmConverter.convertToB(algorithm);
    }

    /**
     * Reverse lookup through covertToA, turning a DistributionAlgorithm from a request into the
     * internal SkillTransferAlgorithmType.
     */
    public static SkillTransferAlgorithmType toVccType(DistributionAlgorithm algorithm) {
        return distributionAlgorithmConverter.covertToA(algorithm);
    }

    /**
     * Table for the distribution time windows, filled once at class initialization like the
     * algorithm table above.
     */
    private static final EnumToEnumConverter<SkillTransferAlgorithmTimeWindow, DistributionTimeFrame> distributionTimeFrameConverter =
            distributionTimeFrameConverter();

    /**
     * Pairs the six internal time windows with web-service time frames whose names are rearranged
     * rather than copied, for example E15minutes with minutes15, E8hours with hours8, and EThisDay
     * with thisDay.
     */
    private static EnumToEnumConverter<SkillTransferAlgorithmTimeWindow, DistributionTimeFrame> distributionTimeFrameConverter() {
        EnumToEnumConverter<SkillTransferAlgorithmTimeWindow, DistributionTimeFrame> converter =
                new EnumToEnumConverter<>();
        converter.addConvertion(SkillTransferAlgorithmTimeWindow.E15minutes, DistributionTimeFrame.minutes15);
        converter.addConvertion(SkillTransferAlgorithmTimeWindow.E24hours, DistributionTimeFrame.hours24);
        converter.addConvertion(SkillTransferAlgorithmTimeWindow.E30minutes, DistributionTimeFrame.minutes30);
        converter.addConvertion(SkillTransferAlgorithmTimeWindow.E60minutes, DistributionTimeFrame.minutes60);
        converter.addConvertion(SkillTransferAlgorithmTimeWindow.E8hours, DistributionTimeFrame.hours8);
        converter.addConvertion(SkillTransferAlgorithmTimeWindow.EThisDay, DistributionTimeFrame.thisDay);
        return converter;
    }

    /**
     * Internal to web-service lookup; E24hours yields DistributionTimeFrame.hours24.
     */
    public static DistributionTimeFrame toCustomType(SkillTransferAlgorithmTimeWindow timeFrame) {
        return distributionTimeFrameConverter.convertToB(timeFrame);
    }

    /**
     * Web-service to internal lookup; DistributionTimeFrame.minutes60 yields E60minutes.
     */
    public static SkillTransferAlgorithmTimeWindow toVccType(DistributionTimeFrame timeFrame) {
        return distributionTimeFrameConverter.covertToA(timeFrame);
    }

    /**
     * Table for schedule periods, holding four same-named pairs from the utility PeriodType to the
     * web-service SchedulePeriodType.
     */
    private static final EnumToEnumConverter<PeriodType, SchedulePeriodType> schedulePeriodTypeConverter =
            schedulePeriodTypeConverter();

    /**
     * Registers HOURLY, DAILY, WEEKLY and MONTHLY in both directions; a period with any other name
     * converts only as EnumToEnumConverter allows for unregistered values.
     */
    private static EnumToEnumConverter<PeriodType, SchedulePeriodType> schedulePeriodTypeConverter() {
        EnumToEnumConverter<PeriodType, SchedulePeriodType> converter = new EnumToEnumConverter<>();
        converter.addConvertion(PeriodType.HOURLY, SchedulePeriodType.HOURLY);
        converter.addConvertion(PeriodType.DAILY, SchedulePeriodType.DAILY);
        converter.addConvertion(PeriodType.WEEKLY, SchedulePeriodType.WEEKLY);
        converter.addConvertion(PeriodType.MONTHLY, SchedulePeriodType.MONTHLY);
        return converter;
    }

    /**
     * Internal to web-service direction through convertToB; for example PeriodType.WEEKLY yields
     * SchedulePeriodType.WEEKLY.
     */
    public static SchedulePeriodType toCustomEnumType(PeriodType periodType) {
        return EnumTypesConverter.schedulePeriodTypeConverter.convertToB(periodType);
    }

    /**
     * A missing period is treated as daily before the table is consulted: passing null returns
     * PeriodType.DAILY, while SchedulePeriodType.MONTHLY goes through covertToA and returns
     * PeriodType.MONTHLY.
     */
    public static PeriodType toVccType(SchedulePeriodType periodType) {
        if(periodType == null) {
            return PeriodType.DAILY;
        }
        return EnumTypesConverter.schedulePeriodTypeConverter.covertToA(periodType);
    }

    /**
     * Unlike most tables here, the web-service enum AgentAvailability is the first (A) type and
     * the internal dialer status is the second (B), so the lookup direction used by its two public
     * methods is swapped relative to the others.
     */
    private static final EnumToEnumConverter<AgentAvailability, DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls> agentAvailabilityConverter =
            agentAvailabilityConverter();

    /**
     * Three agent availability pairs, for example ReadyToReceiveCallsOrBusy with
     * READY_TO_RECEIVE_CALLS_OR_BUSY.
     */
    private static EnumToEnumConverter<AgentAvailability, DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls> agentAvailabilityConverter() {
        EnumToEnumConverter<AgentAvailability, DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls> converter =
                new EnumToEnumConverter<>();
        converter.addConvertion(AgentAvailability.LoggedIn, DialerOptionsBasedOnAgentAvailability
                .AgentStatusForCalls.LOGGED_IN);
        converter.addConvertion(AgentAvailability.ReadyToReceiveCalls, DialerOptionsBasedOnAgentAvailability
                .AgentStatusForCalls.READY_TO_RECEIVE_CALLS);
        converter.addConvertion(AgentAvailability.ReadyToReceiveCallsOrBusy, DialerOptionsBasedOnAgentAvailability
                .AgentStatusForCalls.READY_TO_RECEIVE_CALLS_OR_BUSY);
        return converter;
    }

    /**
     * Because the internal status is the B type of this table, turning it into the web-service
     * value uses covertToA; READY_TO_RECEIVE_CALLS yields AgentAvailability.ReadyToReceiveCalls.
     */
    public static AgentAvailability toCustomEnumType(DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls statusForCalls) {
        return EnumTypesConverter.agentAvailabilityConverter.covertToA(statusForCalls);
    }

    /**
     * Web-service to internal goes through convertToB for the same reason;
     * AgentAvailability.LoggedIn yields LOGGED_IN.
     */
    public static DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls toVccEnumType(AgentAvailability agentAvailability) {
        return EnumTypesConverter.agentAvailabilityConverter.convertToB(agentAvailability);
    }

    /**
     * Uses EnumToTypeConverter rather than EnumToEnumConverter; within this class only convertToB
     * is called on it, so it serves only the SayAs to SayAsAttributeValue direction.
     */
    private static final EnumToTypeConverter<SayAs, SayAsAttributeValue> sayAsConverter = sayAsConverter();

    /**
     * Registers one speech attribute value for each of the nineteen SayAs constants listed, mostly
     * the upper-cased form of the same name, such as Telephone to TELEPHONE.
     */
    private static EnumToTypeConverter<SayAs, SayAsAttributeValue> sayAsConverter() {
        EnumToTypeConverter<SayAs, SayAsAttributeValue> converter = new EnumToTypeConverter<>();
        converter.addConvertion(SayAs.Default, SayAsAttributeValue.DEFAULT);
        converter.addConvertion(SayAs.Acronym, SayAsAttributeValue.ACRONYM);
        converter.addConvertion(SayAs.Address, SayAsAttributeValue.ADDRESS);
        converter.addConvertion(SayAs.Cardinal, SayAsAttributeValue.CARDINAL);
        converter.addConvertion(SayAs.Currency, SayAsAttributeValue.CURRENCY);
        converter.addConvertion(SayAs.Date, SayAsAttributeValue.DATE);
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
     * Second one-way table for speech formats, consulted only by the two-argument toVccType
     * overload below.
     */
    private static final EnumToTypeConverter<SayAsFormat, SayAsAttributeValue> sayAsFormatConverter = sayAsFormatConverter();

    /**
     * Registers twenty-two formats: Default to DEFAULT, plus eleven date, six duration, three time
     * and two net formats, each paired with the upper-cased attribute value of the same name, such
     * as Duration_HMS to DURATION_HMS.
     */
    private static EnumToTypeConverter<SayAsFormat, SayAsAttributeValue> sayAsFormatConverter() {
        EnumToTypeConverter<SayAsFormat, SayAsAttributeValue> converter = new EnumToTypeConverter<>();
        converter.addConvertion(SayAsFormat.Default, SayAsAttributeValue.DEFAULT);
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
        converter.addConvertion(SayAsFormat.Duration_H, SayAsAttributeValue.DURATION_H);
        converter.addConvertion(SayAsFormat.Duration_HM, SayAsAttributeValue.DURATION_HM);
        converter.addConvertion(SayAsFormat.Duration_HMS, SayAsAttributeValue.DURATION_HMS);
        converter.addConvertion(SayAsFormat.Duration_M, SayAsAttributeValue.DURATION_M);
        converter.addConvertion(SayAsFormat.Duration_MS, SayAsAttributeValue.DURATION_MS);
        converter.addConvertion(SayAsFormat.Duration_S, SayAsAttributeValue.DURATION_S);
        converter.addConvertion(SayAsFormat.Time_H, SayAsAttributeValue.TIME_H);
        converter.addConvertion(SayAsFormat.Time_HM, SayAsAttributeValue.TIME_HM);
        converter.addConvertion(SayAsFormat.Time_HMS, SayAsAttributeValue.TIME_HMS);
        converter.addConvertion(SayAsFormat.Net_EMAIL, SayAsAttributeValue.NET_EMAIL);
        converter.addConvertion(SayAsFormat.Net_URI, SayAsAttributeValue.NET_URI);
        return converter;
    }

    /**
     * Converts the basic say-as kind. A null argument is replaced by SayAs.Default before the
     * lookup, so it yields the value registered for Default, which is SayAsAttributeValue.DEFAULT.
     */
    public static SayAsAttributeValue toVccType(SayAs sayAs) {
        if(sayAs == null) {
            // Substituting Default keeps a null from ever reaching the converter, so callers that
            // omit the kind get a usable attribute value instead of depending on how the converter
            // treats null.
            return sayAsConverter.convertToB(SayAs.Default);
        }
        return sayAsConverter.convertToB(sayAs);
    }

    /**
     * Picks the format attribute for a say-as kind. The result is non-null only when format is
     * non-null and sayAs is Date, Duration, Time or Net; all other inputs give null, so callers
     * must handle a null format attribute.
     */
    public static SayAsAttributeValue toVccType(SayAs sayAs, SayAsFormat format) {
        // Checked before the switch so a missing format returns null even when sayAs is also null;
        // with a non-null format, a null sayAs throws NullPointerException at the switch.
        if (format == null) {
            return null;
        }
        switch (sayAs) {
            // Date is the only kind with a special Default case: (Date, Default) yields
            // DATE_DEFAULT instead of the DEFAULT stored for SayAsFormat.Default, while (Date,
            // Date_MDY) falls through to the table and yields DATE_MDY.
            case Date:
                if(SayAsFormat.Default.equals(format)) {
                    return SayAsAttributeValue.DATE_DEFAULT;
                }
                return sayAsFormatConverter.convertToB(format);
            // Duration, Time and Net share one lookup with no Default special case, so (Time,
            // Default) yields the table's DEFAULT and (Time, Time_HM) yields TIME_HM; the lookup
            // uses the format alone, not the kind.
            case Duration:
            case Time:
            case Net:
                return sayAsFormatConverter.convertToB(format);
            // Every other kind, for example Cardinal or Spell, returns null whatever format is
            // given, so a format on those kinds has no effect on the output.
            default:
                return null;
        }
    }

    /**
     * The parameter is fully qualified because the simple name ReasonCodeType refers to the
     * imported internal enum, which is the return type. Null in gives null out, so no exception is
     * thrown for an absent reason code type.
     */
    public static ReasonCodeType toVccType(com.syratec.ws.admin.service.ReasonCodeType type) {
        if (type == null) {
            return null;
        }
        // NotReady becomes NOT_READY and Logout becomes LOGOUT; any other web-service constant
        // throws with its name in the message.
        switch (type) {
            case NotReady:
                return ReasonCodeType.NOT_READY;
            case Logout:
                return ReasonCodeType.LOGOUT;
            default:
                throw new IllegalArgumentException("Illegal ReasonCodeType: " + type);
        }
    }

    /**
     * Inverse of the method above with the same null rule: NOT_READY yields the web-service
     * NotReady and LOGOUT yields Logout.
     */
    public static com.syratec.ws.admin.service.ReasonCodeType toCustomType(ReasonCodeType value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case NOT_READY:
                return com.syratec.ws.admin.service.ReasonCodeType.NotReady;
            case LOGOUT:
                return com.syratec.ws.admin.service.ReasonCodeType.Logout;
            default:
                throw new IllegalArgumentException("Illegal value: " + value);
        }
    }

    /**
     * Table for the six orders in which the primary and two alternate numbers are dialed, with the
     * internal DialProfileAttributes.DialingOrder as the A type.
     */
    private static final EnumToEnumConverter<DialProfileAttributes.DialingOrder, CampaignDialingOrder> campaignDialingOrderConverter =
            getCampaignDialingOrderConverter();

    /**
     * Each of the six permutations is paired with its camel-case counterpart, for example
     * ALT1_PRIMARY_ALT2 with Alt1PrimaryAlt2, so the order of the three numbers is kept in both
     * directions.
     */
    private static EnumToEnumConverter<DialProfileAttributes.DialingOrder, CampaignDialingOrder> getCampaignDialingOrderConverter() {
        EnumToEnumConverter<DialProfileAttributes.DialingOrder, CampaignDialingOrder> converter = new EnumToEnumConverter<>();
        converter.addConvertion(DialProfileAttributes.DialingOrder.PRIMARY_ALT1_ALT2, CampaignDialingOrder.PrimaryAlt1Alt2);
        converter.addConvertion(DialProfileAttributes.DialingOrder.PRIMARY_ALT2_ALT1, CampaignDialingOrder.PrimaryAlt2Alt1);
        converter.addConvertion(DialProfileAttributes.DialingOrder.ALT1_PRIMARY_ALT2, CampaignDialingOrder.Alt1PrimaryAlt2);
        converter.addConvertion(DialProfileAttributes.DialingOrder.ALT1_ALT2_PRIMARY, CampaignDialingOrder.Alt1Alt2Primary);
        converter.addConvertion(DialProfileAttributes.DialingOrder.ALT2_PRIMARY_ALT1, CampaignDialingOrder.Alt2PrimaryAlt1);
        converter.addConvertion(DialProfileAttributes.DialingOrder.ALT2_ALT1_PRIMARY, CampaignDialingOrder.Alt2Alt1Primary);
        return converter;
    }

    /**
     * Web-service to internal lookup through covertToA; CampaignDialingOrder.Alt2Alt1Primary
     * yields ALT2_ALT1_PRIMARY.
     */
    public static DialProfileAttributes.DialingOrder toVccType(CampaignDialingOrder type) {
        return campaignDialingOrderConverter.covertToA(type);
    }

    /**
     * Internal to web-service lookup through convertToB, the inverse of the method above.
     */
    public static CampaignDialingOrder toCustomType(DialProfileAttributes.DialingOrder value) {
        return campaignDialingOrderConverter.convertToB(value);
    }

    /**
     * Maps the web-service dial sort order to the internal query order. FIFO and LIFO keep their
     * names, while ContactFields becomes PROFILE. A null type throws NullPointerException at the
     * switch.
     */
    public static AsapQueryOrder toVccType(DialSortOrder type) {
        switch (type) {
            case FIFO:
                return AsapQueryOrder.FIFO;
            case LIFO:
                return AsapQueryOrder.LIFO;
            case ContactFields:
                return AsapQueryOrder.PROFILE;
            default:
                throw new IllegalArgumentException("Illegal type: " + type);
        }
    }

    /**
     * Inverse switch: PROFILE becomes ContactFields, and any internal constant without a case
     * throws with its value in the message.
     */
    public static DialSortOrder toCustomType(AsapQueryOrder value) {
        switch (value) {
            case FIFO:
                return DialSortOrder.FIFO;
            case LIFO:
                return DialSortOrder.LIFO;
            case PROFILE:
                return DialSortOrder.ContactFields;
            default:
                throw new IllegalArgumentException("Illegal value: " + value);
        }
    }

    /**
     * Table for comparison operators, with the utility CompareOperator as the A type and the
     * web-service CompareOperatorType as the B type.
     */
    private static final EnumToEnumConverter<CompareOperator, CompareOperatorType> compareOperatorConverter =
            getCompareOperatorConverter();

    /**
     * Ten operators are paired with shortened web-service names, for example GREATER_OR_EQUAL_THAN
     * with GreaterOrEqual, LESS_THAN with Less, and NOT_EQUAL_TO with NotEqual.
     */
    private static EnumToEnumConverter<CompareOperator, CompareOperatorType> getCompareOperatorConverter() {
        EnumToEnumConverter<CompareOperator, CompareOperatorType> converter =
                new EnumToEnumConverter<>();
        converter.addConvertion(CompareOperator.CONTAINS, CompareOperatorType.Contains);
        converter.addConvertion(CompareOperator.ENDS_WITH, CompareOperatorType.EndsWith);
        converter.addConvertion(CompareOperator.EQUALS, CompareOperatorType.Equals);
        converter.addConvertion(CompareOperator.GREATER_OR_EQUAL_THAN, CompareOperatorType.GreaterOrEqual);
        converter.addConvertion(CompareOperator.GREATER_THAN, CompareOperatorType.Greater);
        converter.addConvertion(CompareOperator.LESS_OR_EQUAL_THAN, CompareOperatorType.LessOrEqual);
        converter.addConvertion(CompareOperator.LESS_THAN, CompareOperatorType.Less);
        converter.addConvertion(CompareOperator.LIKE, CompareOperatorType.Like);
        converter.addConvertion(CompareOperator.NOT_EQUAL_TO, CompareOperatorType.NotEqual);
        converter.addConvertion(CompareOperator.STARTS_WITH, CompareOperatorType.StartsWith);
        return converter;
    }

    /**
     * Web-service to internal lookup; CompareOperatorType.StartsWith yields STARTS_WITH.
     */
    public static CompareOperator toVccType(CompareOperatorType type) {
        return compareOperatorConverter.covertToA(type);
    }

    /**
     * Internal to web-service lookup; LIKE yields CompareOperatorType.Like.
     */
    public static CompareOperatorType toCustomType(CompareOperator value) {
        return compareOperatorConverter.convertToB(value);
    }

    /**
     * Maps how CRM criteria are combined: All, Any and Custom become ALL, ANY and CUSTOM. Null
     * throws NullPointerException, and unlisted constants throw IllegalArgumentException naming
     * the value.
     */
    public static ConditionGrouping toVccType(CrmCriteriaGroupingType type) {
        switch (type) {
            case All:
                return ConditionGrouping.ALL;
            case Any:
                return ConditionGrouping.ANY;
            case Custom:
                return ConditionGrouping.CUSTOM;
            default:
                throw new IllegalArgumentException("Illegal custom type: " + type);
        }
    }

    /**
     * Inverse switch from the expression ConditionGrouping to the web-service grouping, with the
     * same failure rules.
     */
    public static CrmCriteriaGroupingType toCustomType(ConditionGrouping value) {
        switch (value) {
            case ALL:
                return CrmCriteriaGroupingType.All;
            case ANY:
                return CrmCriteriaGroupingType.Any;
            case CUSTOM:
                return CrmCriteriaGroupingType.Custom;
            default:
                throw new IllegalArgumentException("Illegal value: " + value);
        }
    }

    /**
     * Table for the object kinds exposed by the web service, with the internal ObjectType as the A
     * type and WsObjectType as the B type.
     */
    private static final EnumToEnumConverter<ObjectType, WsObjectType> objectTypeConverter = getObjectTypeConverter();

    /**
     * Fifteen pairs, most a rename of the same word, but PROFILE pairs with CampaignProfile, CAV
     * with CallVariable, and CAV_GROUP with CallVariableGroup.
     */
    private static EnumToEnumConverter<ObjectType, WsObjectType> getObjectTypeConverter() {
        EnumToEnumConverter<ObjectType, WsObjectType> converter = new EnumToEnumConverter<>();
        converter.addConvertion(ObjectType.AGENT_GROUP, WsObjectType.AgentGroup);
        converter.addConvertion(ObjectType.CAMPAIGN, WsObjectType.Campaign);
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
        converter.addConvertion(ObjectType.CAV, WsObjectType.CallVariable);
        converter.addConvertion(ObjectType.CAV_GROUP, WsObjectType.CallVariableGroup);
        return converter;
    }

    /**
     * Web-service to internal lookup; WsObjectType.CallVariableGroup yields CAV_GROUP.
     */
    public static ObjectType toVccType(WsObjectType type) {
        return objectTypeConverter.covertToA(type);
    }

    /**
     * Internal to web-service lookup; ObjectType.PROFILE yields CampaignProfile.
     */
    public static WsObjectType toCustomType(ObjectType type) {
        return objectTypeConverter.convertToB(type);
    }

    /**
     * Table from the internal CRM field data type to the call variable type. The same twelve
     * internal constants also feed the contact field table below, so a new CRMFieldDataType
     * constant needs a pair in both tables to convert in both places.
     */
    private static final EnumToEnumConverter<CRMFieldDataType, CallVariableType> cavDataTypeConverter =
            getCavDataTypeConverter();

    /**
     * Twelve same-named pairs, BOOLEAN through URL, including DATE_TIME and TIME_PERIOD.
     */
    private static EnumToEnumConverter<CRMFieldDataType, CallVariableType> getCavDataTypeConverter() {
        EnumToEnumConverter<CRMFieldDataType, CallVariableType> converter = new EnumToEnumConverter<>();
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
     * Call variable type to internal data type through covertToA; CallVariableType.PERCENT yields
     * CRMFieldDataType.PERCENT.
     */
    public static CRMFieldDataType toVccType(CallVariableType type) {
        return cavDataTypeConverter.covertToA(type);
    }

    /**
     * Internal data type to call variable type through convertToB; this overload owns the name
     * toCustomType for a CRMFieldDataType argument.
     */
    public static CallVariableType toCustomType(CRMFieldDataType type) {
        return cavDataTypeConverter.convertToB(type);
    }

    /**
     * Table from internal CRM field restriction kinds to the call variable restriction kinds
     * nested in CallVariableRestriction.
     */
    private static final EnumToEnumConverter<CRMFieldRestrictionType, CallVariableRestriction.CAVRestrictionType> cavRestrictionTypeConverter =
            getCavRestrictionTypeConverter();

    /**
     * Twelve pairs; most rename to camel case, but MAX pairs with MaxValue and MIN with MinValue.
     * The contact field restriction table below repeats the same pairing for a different target
     * enum.
     */
    private static EnumToEnumConverter<CRMFieldRestrictionType, CallVariableRestriction.CAVRestrictionType> getCavRestrictionTypeConverter() {
        EnumToEnumConverter<CRMFieldRestrictionType, CallVariableRestriction.CAVRestrictionType> converter =
                new EnumToEnumConverter<>();
        converter.addConvertion(CRMFieldRestrictionType.CURRENCY_TYPE,
                CallVariableRestriction.CAVRestrictionType.CurrencyType);
        converter.addConvertion(CRMFieldRestrictionType.DATE_FORMAT,
                CallVariableRestriction.CAVRestrictionType.DateFormat);
        converter.addConvertion(CRMFieldRestrictionType.MAX, CallVariableRestriction.CAVRestrictionType.MaxValue);
        converter.addConvertion(CRMFieldRestrictionType.MIN, CallVariableRestriction.CAVRestrictionType.MinValue);
        converter.addConvertion(CRMFieldRestrictionType.MULTISET, CallVariableRestriction.CAVRestrictionType.Multiset);
        converter.addConvertion(CRMFieldRestrictionType.PRECISION,
                CallVariableRestriction.CAVRestrictionType.Precision);
        converter.addConvertion(CRMFieldRestrictionType.REGEXP, CallVariableRestriction.CAVRestrictionType.Regexp);
        converter.addConvertion(CRMFieldRestrictionType.REQUIRED, CallVariableRestriction.CAVRestrictionType.Required);
        converter.addConvertion(CRMFieldRestrictionType.SCALE, CallVariableRestriction.CAVRestrictionType.Scale);
        converter.addConvertion(CRMFieldRestrictionType.SET, CallVariableRestriction.CAVRestrictionType.Set);
        converter.addConvertion(CRMFieldRestrictionType.TIME_FORMAT,
                CallVariableRestriction.CAVRestrictionType.TimeFormat);
        converter.addConvertion(CRMFieldRestrictionType.TIME_PERIOD_FORMAT,
                CallVariableRestriction.CAVRestrictionType.TimePeriodFormat);
        return converter;
    }

    /**
     * Call variable restriction kind to internal restriction type; CAVRestrictionType.Regexp
     * yields REGEXP.
     */
    public static CRMFieldRestrictionType toVccType(CallVariableRestriction.CAVRestrictionType type) {
        return cavRestrictionTypeConverter.covertToA(type);
    }

    /**
     * Internal restriction type to call variable restriction kind; TIME_PERIOD_FORMAT yields
     * TimePeriodFormat.
     */
    public static CallVariableRestriction.CAVRestrictionType toCustomType(CRMFieldRestrictionType type) {
        return cavRestrictionTypeConverter.convertToB(type);
    }

    /**
     * Second table keyed by the internal CRM field data type, this time targeting the contact
     * field type with the same twelve same-named pairs.
     */
    private static final EnumToEnumConverter<CRMFieldDataType, ContactFieldType> crmFieldDataTypeConverter =
            getCrmFieldDataTypeConverter();

    /**
     * Built separately from the call variable table because its B type is ContactFieldType, even
     * though the pairs match name for name.
     */
    private static EnumToEnumConverter<CRMFieldDataType, ContactFieldType> getCrmFieldDataTypeConverter() {
        EnumToEnumConverter<CRMFieldDataType, ContactFieldType> converter = new EnumToEnumConverter<>();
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
     * Contact field type to internal data type; ContactFieldType.DATE_TIME yields
     * CRMFieldDataType.DATE_TIME.
     */
    public static CRMFieldDataType toVccType(ContactFieldType type) {
        return crmFieldDataTypeConverter.covertToA(type);
    }

    /**
     * Cannot be named toCustomType, because toCustomType(CRMFieldDataType) already exists for call
     * variables and Java methods cannot be overloaded on return type alone.
     */
    public static ContactFieldType toContactFieldType(CRMFieldDataType type) {
        return crmFieldDataTypeConverter.convertToB(type);
    }

    /**
     * Table from internal restriction kinds to the contact field restriction kinds nested in
     * ContactFieldRestriction.
     */
    private static final EnumToEnumConverter<CRMFieldRestrictionType, ContactFieldRestriction.ContactFieldRestrictionType> fieldRestrictionTypeConverter =
            getFieldRestrictionTypeConverter();

    /**
     * Same twelve pairings as the call variable restriction table, for example MAX to MaxValue and
     * SET to Set, but with the contact field enum as the B type.
     */
    private static EnumToEnumConverter<CRMFieldRestrictionType, ContactFieldRestriction.ContactFieldRestrictionType> getFieldRestrictionTypeConverter() {
        EnumToEnumConverter<CRMFieldRestrictionType, ContactFieldRestriction.ContactFieldRestrictionType> converter =
                new EnumToEnumConverter<>();
        converter.addConvertion(CRMFieldRestrictionType.CURRENCY_TYPE,
                ContactFieldRestriction.ContactFieldRestrictionType.CurrencyType);
        converter.addConvertion(CRMFieldRestrictionType.DATE_FORMAT,
                ContactFieldRestriction.ContactFieldRestrictionType.DateFormat);
        converter.addConvertion(CRMFieldRestrictionType.MAX,
                ContactFieldRestriction.ContactFieldRestrictionType.MaxValue);
        converter.addConvertion(CRMFieldRestrictionType.MIN,
                ContactFieldRestriction.ContactFieldRestrictionType.MinValue);
        converter.addConvertion(CRMFieldRestrictionType.MULTISET,
                ContactFieldRestriction.ContactFieldRestrictionType.Multiset);
        converter.addConvertion(CRMFieldRestrictionType.PRECISION,
                ContactFieldRestriction.ContactFieldRestrictionType.Precision);
        converter.addConvertion(CRMFieldRestrictionType.REGEXP,
                ContactFieldRestriction.ContactFieldRestrictionType.Regexp);
        converter.addConvertion(CRMFieldRestrictionType.REQUIRED,
                ContactFieldRestriction.ContactFieldRestrictionType.Required);
        converter.addConvertion(CRMFieldRestrictionType.SCALE,
                ContactFieldRestriction.ContactFieldRestrictionType.Scale);
        converter.addConvertion(CRMFieldRestrictionType.SET,
                ContactFieldRestriction.ContactFieldRestrictionType.Set);
        converter.addConvertion(CRMFieldRestrictionType.TIME_FORMAT,
                ContactFieldRestriction.ContactFieldRestrictionType.TimeFormat);
        converter.addConvertion(CRMFieldRestrictionType.TIME_PERIOD_FORMAT,
                ContactFieldRestriction.ContactFieldRestrictionType.TimePeriodFormat);
        return converter;
    }

    /**
     * Contact field restriction kind to internal restriction type;
     * ContactFieldRestrictionType.Multiset yields MULTISET.
     */
    public static CRMFieldRestrictionType toVccType(ContactFieldRestriction.ContactFieldRestrictionType type) {
        return fieldRestrictionTypeConverter.covertToA(type);
    }

    /**
     * Given its own name because toCustomType(CRMFieldRestrictionType) already returns the call
     * variable restriction kind, and a second method with that parameter type would not compile.
     */
    public static ContactFieldRestriction.ContactFieldRestrictionType toFieldRestrictionType(CRMFieldRestrictionType type) {
        return fieldRestrictionTypeConverter.convertToB(type);
    }

    /**
     * Table for how a CRM field is displayed, with three pairs.
     */
    private static final EnumToEnumConverter<CRMFieldViewType, ContactFieldDisplay> crmFieldViewTypeConverter =
            getCrmFieldViewTypeConverter();

    /**
     * INVISIBLE, LONG and SHORT pair with Invisible, Long and Short.
     */
    private static EnumToEnumConverter<CRMFieldViewType, ContactFieldDisplay> getCrmFieldViewTypeConverter() {
        EnumToEnumConverter<CRMFieldViewType, ContactFieldDisplay> converter = new EnumToEnumConverter<>();
        converter.addConvertion(CRMFieldViewType.INVISIBLE, ContactFieldDisplay.Invisible);
        converter.addConvertion(CRMFieldViewType.LONG, ContactFieldDisplay.Long);
        converter.addConvertion(CRMFieldViewType.SHORT, ContactFieldDisplay.Short);
        return converter;
    }

    /**
     * Web-service display to internal view type; ContactFieldDisplay.Short yields SHORT.
     */
    public static CRMFieldViewType toVccType(ContactFieldDisplay type) {
        return crmFieldViewTypeConverter.covertToA(type);
    }

    /**
     * Internal view type to web-service display; INVISIBLE yields Invisible.
     */
    public static ContactFieldDisplay toCustomType(CRMFieldViewType type) {
        return crmFieldViewTypeConverter.convertToB(type);
    }

    /**
     * Table for the system content a contact field can be mapped to, with the internal
     * CrmMappedContentType as the A type; the field name crmMappedContentTypeConveter is what both
     * public methods below read.
     */
    private static final EnumToEnumConverter<CrmMappedContentType, ContactFieldMapping> crmMappedContentTypeConveter =
            getCrmMappedContentTypeConverter();

    /**
     * Fifteen pairs, from NONE through LAST_MODIFIED_DATE_TIME, each paired with the camel-case
     * web-service name, for example LAST_ATTEMPTED_NUMBER_N1_N2_N3 with LastAttemptedNumberN1N2N3.
     */
    private static EnumToEnumConverter<CrmMappedContentType, ContactFieldMapping> getCrmMappedContentTypeConverter() {
        EnumToEnumConverter<CrmMappedContentType, ContactFieldMapping> converter =
                new EnumToEnumConverter<>();
        converter.addConvertion(CrmMappedContentType.NONE, ContactFieldMapping.None);
        converter.addConvertion(CrmMappedContentType.ATTEMPTS_FOR_LAST_CAMPAIGN, ContactFieldMapping.AttemptsForLastCampaign);
        converter.addConvertion(CrmMappedContentType.CREATED_DATE_TIME, ContactFieldMapping.CreatedDateTime);
        converter.addConvertion(CrmMappedContentType.LAST_AGENT, ContactFieldMapping.LastAgent);
        converter.addConvertion(CrmMappedContentType.LAST_AGENT_DISPOSITION, ContactFieldMapping.LastAgentDisposition);
        converter.addConvertion(CrmMappedContentType.LAST_AGENT_DISPOSITION_DATE_TIME, ContactFieldMapping.LastAgentDispositionDateTime);
        converter.addConvertion(CrmMappedContentType.LAST_ATTEMPTED_NUMBER, ContactFieldMapping.LastAttemptedNumber);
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
     * Web-service mapping to internal content type; ContactFieldMapping.LastList yields LAST_LIST.
     */
    public static CrmMappedContentType toVccType(ContactFieldMapping type) {
        return crmMappedContentTypeConveter.covertToA(type);
    }

    /**
     * Internal content type to web-service mapping; LAST_SYSTEM_DISPOSITION yields
     * LastSystemDisposition.
     */
    public static ContactFieldMapping toCustomType(CrmMappedContentType type) {
        return crmMappedContentTypeConveter.convertToB(type);
    }

    /**
     * Table for states and provinces, pairing the imported utility StateProvince (A) with the
     * web-service v9_3 StateProvince (B); the B type is fully qualified because both enums share
     * the simple name.
     */
    private static final EnumToEnumConverter<StateProvince, com.syratec.ws.admin.service.v9_3.StateProvince> stateProvinceConverter = getStateProvinceConverter();

    /**
     * Registers sixty-one same-named pairs: ANY, ten Canadian provinces with a CA_ prefix, and
     * fifty US states with a US_ prefix; only registered constants convert through the table.
     */
    private static EnumToEnumConverter<StateProvince, com.syratec.ws.admin.service.v9_3.StateProvince> getStateProvinceConverter() {
        EnumToEnumConverter<StateProvince, com.syratec.ws.admin.service.v9_3.StateProvince> converter =
                new EnumToEnumConverter<>();
        converter.addConvertion(StateProvince.ANY, com.syratec.ws.admin.service.v9_3.StateProvince.ANY);
        converter.addConvertion(StateProvince.CA_ALBERTA, com.syratec.ws.admin.service.v9_3.StateProvince.CA_ALBERTA);
        converter.addConvertion(StateProvince.CA_BRITISH_COLUMBIA, com.syratec.ws.admin.service.v9_3.StateProvince.CA_BRITISH_COLUMBIA);
        converter.addConvertion(StateProvince.CA_MANITOBA, com.syratec.ws.admin.service.v9_3.StateProvince.CA_MANITOBA);
        converter.addConvertion(StateProvince.CA_NEW_BRUNSWICK, com.syratec.ws.admin.service.v9_3.StateProvince.CA_NEW_BRUNSWICK);
        converter.addConvertion(StateProvince.CA_NEWFOUNDLAND_AND_LABRADOR, com.syratec.ws.admin.service.v9_3.StateProvince.CA_NEWFOUNDLAND_AND_LABRADOR);
        converter.addConvertion(StateProvince.CA_NOVA_SCOTIA, com.syratec.ws.admin.service.v9_3.StateProvince.CA_NOVA_SCOTIA);
        converter.addConvertion(StateProvince.CA_ONTARIO, com.syratec.ws.admin.service.v9_3.StateProvince.CA_ONTARIO);
        converter.addConvertion(StateProvince.CA_PRINCE_EDWARD_ISLAND, com.syratec.ws.admin.service.v9_3.StateProvince.CA_PRINCE_EDWARD_ISLAND);
        converter.addConvertion(StateProvince.CA_QUEBEC, com.syratec.ws.admin.service.v9_3.StateProvince.CA_QUEBEC);
        converter.addConvertion(StateProvince.CA_SASKATCHEWAN, com.syratec.ws.admin.service.v9_3.StateProvince.CA_SASKATCHEWAN);
        converter.addConvertion(StateProvince.US_ALABAMA, com.syratec.ws.admin.service.v9_3.StateProvince.US_ALABAMA);
        converter.addConvertion(StateProvince.US_ALASKA, com.syratec.ws.admin.service.v9_3.StateProvince.US_ALASKA);
        converter.addConvertion(StateProvince.US_ARIZONA, com.syratec.ws.admin.service.v9_3.StateProvince.US_ARIZONA);
        converter.addConvertion(StateProvince.US_ARKANSAS, com.syratec.ws.admin.service.v9_3.StateProvince.US_ARKANSAS);
        converter.addConvertion(StateProvince.US_CALIFORNIA, com.syratec.ws.admin.service.v9_3.StateProvince.US_CALIFORNIA);
        converter.addConvertion(StateProvince.US_COLORADO, com.syratec.ws.admin.service.v9_3.StateProvince.US_COLORADO);
        converter.addConvertion(StateProvince.US_CONNECTICUT, com.syratec.ws.admin.service.v9_3.StateProvince.US_CONNECTICUT);
        converter.addConvertion(StateProvince.US_DELAWARE, com.syratec.ws.admin.service.v9_3.StateProvince.US_DELAWARE);
        converter.addConvertion(StateProvince.US_FLORIDA, com.syratec.ws.admin.service.v9_3.StateProvince.US_FLORIDA);
        converter.addConvertion(StateProvince.US_GEORGIA, com.syratec.ws.admin.service.v9_3.StateProvince.US_GEORGIA);
        converter.addConvertion(StateProvince.US_HAWAII, com.syratec.ws.admin.service.v9_3.StateProvince.US_HAWAII);
        converter.addConvertion(StateProvince.US_IDAHO, com.syratec.ws.admin.service.v9_3.StateProvince.US_IDAHO);
        converter.addConvertion(StateProvince.US_ILLINOIS, com.syratec.ws.admin.service.v9_3.StateProvince.US_ILLINOIS);
        converter.addConvertion(StateProvince.US_INDIANA, com.syratec.ws.admin.service.v9_3.StateProvince.US_INDIANA);
        converter.addConvertion(StateProvince.US_IOWA, com.syratec.ws.admin.service.v9_3.StateProvince.US_IOWA);
        converter.addConvertion(StateProvince.US_KANSAS, com.syratec.ws.admin.service.v9_3.StateProvince.US_KANSAS);
        converter.addConvertion(StateProvince.US_KENTUCKY, com.syratec.ws.admin.service.v9_3.StateProvince.US_KENTUCKY);
        converter.addConvertion(StateProvince.US_LOUISIANA, com.syratec.ws.admin.service.v9_3.StateProvince.US_LOUISIANA);
        converter.addConvertion(StateProvince.US_MAINE, com.syratec.ws.admin.service.v9_3.StateProvince.US_MAINE);
        converter.addConvertion(StateProvince.US_MARYLAND, com.syratec.ws.admin.service.v9_3.StateProvince.US_MARYLAND);
        converter.addConvertion(StateProvince.US_MASSACHUSETTS, com.syratec.ws.admin.service.v9_3.StateProvince.US_MASSACHUSETTS);
        converter.addConvertion(StateProvince.US_MICHIGAN, com.syratec.ws.admin.service.v9_3.StateProvince.US_MICHIGAN);
        converter.addConvertion(StateProvince.US_MINNESOTA, com.syratec.ws.admin.service.v9_3.StateProvince.US_MINNESOTA);
        converter.addConvertion(StateProvince.US_MISSISSIPPI, com.syratec.ws.admin.service.v9_3.StateProvince.US_MISSISSIPPI);
        converter.addConvertion(StateProvince.US_MISSOURI, com.syratec.ws.admin.service.v9_3.StateProvince.US_MISSOURI);
        converter.addConvertion(StateProvince.US_MONTANA, com.syratec.ws.admin.service.v9_3.StateProvince.US_MONTANA);
        converter.addConvertion(StateProvince.US_NEBRASKA, com.syratec.ws.admin.service.v9_3.StateProvince.US_NEBRASKA);
        converter.addConvertion(StateProvince.US_NEVADA, com.syratec.ws.admin.service.v9_3.StateProvince.US_NEVADA);
        converter.addConvertion(StateProvince.US_NEW_HAMPSHIRE, com.syratec.ws.admin.service.v9_3.StateProvince.US_NEW_HAMPSHIRE);
        converter.addConvertion(StateProvince.US_NEW_JERSEY, com.syratec.ws.admin.service.v9_3.StateProvince.US_NEW_JERSEY);
        converter.addConvertion(StateProvince.US_NEW_MEXICO, com.syratec.ws.admin.service.v9_3.StateProvince.US_NEW_MEXICO);
        converter.addConvertion(StateProvince.US_NEW_YORK, com.syratec.ws.admin.service.v9_3.StateProvince.US_NEW_YORK);
        converter.addConvertion(StateProvince.US_NORTH_CAROLINA, com.syratec.ws.admin.service.v9_3.StateProvince.US_NORTH_CAROLINA);
        converter.addConvertion(StateProvince.US_NORTH_DAKOTA, com.syratec.ws.admin.service.v9_3.StateProvince.US_NORTH_DAKOTA);
        converter.addConvertion(StateProvince.US_OHIO, com.syratec.ws.admin.service.v9_3.StateProvince.US_OHIO);
        converter.addConvertion(StateProvince.US_OKLAHOMA, com.syratec.ws.admin.service.v9_3.StateProvince.US_OKLAHOMA);
        converter.addConvertion(StateProvince.US_OREGON, com.syratec.ws.admin.service.v9_3.StateProvince.US_OREGON);
        converter.addConvertion(StateProvince.US_PENNSYLVANIA, com.syratec.ws.admin.service.v9_3.StateProvince.US_PENNSYLVANIA);
        converter.addConvertion(StateProvince.US_RHODE_ISLAND, com.syratec.ws.admin.service.v9_3.StateProvince.US_RHODE_ISLAND);
        converter.addConvertion(StateProvince.US_SOUTH_CAROLINA, com.syratec.ws.admin.service.v9_3.StateProvince.US_SOUTH_CAROLINA);
        converter.addConvertion(StateProvince.US_SOUTH_DAKOTA, com.syratec.ws.admin.service.v9_3.StateProvince.US_SOUTH_DAKOTA);
        converter.addConvertion(StateProvince.US_TENNESSEE, com.syratec.ws.admin.service.v9_3.StateProvince.US_TENNESSEE);
        converter.addConvertion(StateProvince.US_TEXAS, com.syratec.ws.admin.service.v9_3.StateProvince.US_TEXAS);
        converter.addConvertion(StateProvince.US_UTAH, com.syratec.ws.admin.service.v9_3.StateProvince.US_UTAH);
        converter.addConvertion(StateProvince.US_VERMONT, com.syratec.ws.admin.service.v9_3.StateProvince.US_VERMONT);
        converter.addConvertion(StateProvince.US_VIRGINIA, com.syratec.ws.admin.service.v9_3.StateProvince.US_VIRGINIA);
        converter.addConvertion(StateProvince.US_WASHINGTON, com.syratec.ws.admin.service.v9_3.StateProvince.US_WASHINGTON);
        converter.addConvertion(StateProvince.US_WEST_VIRGINIA, com.syratec.ws.admin.service.v9_3.StateProvince.US_WEST_VIRGINIA);
        converter.addConvertion(StateProvince.US_WISCONSIN, com.syratec.ws.admin.service.v9_3.StateProvince.US_WISCONSIN);
        converter.addConvertion(StateProvince.US_WYOMING, com.syratec.ws.admin.service.v9_3.StateProvince.US_WYOMING);
        return converter;
    }

    /**
     * Web-service v9_3 value to utility value through covertToA; US_TEXAS yields
     * StateProvince.US_TEXAS.
     */
    public static StateProvince toVccType(com.syratec.ws.admin.service.v9_3.StateProvince stateProvince) {
        return stateProvinceConverter.covertToA(stateProvince);
    }

    /**
     * Utility value to web-service v9_3 value through convertToB; CA_QUEBEC yields the v9_3
     * CA_QUEBEC.
     */
    public static com.syratec.ws.admin.service.v9_3.StateProvince toCustomType(StateProvince stateProvince) {
        return stateProvinceConverter.convertToB(stateProvince);
    }

    /**
     * Table for license kinds, with the internal NiceLicense as the A type and the web-service
     * NICELicenseType as the B type.
     */
    private static final EnumToEnumConverter<NiceLicense, NICELicenseType> NICELicenseTypeConverter =
            getNICELicenseTypeConverter();

    /**
     * Three same-named pairs: USER, SCREEN_RECORDED_AGENT and IEX_SCHEDULED_AGENT.
     */
    private static EnumToEnumConverter<NiceLicense, NICELicenseType> getNICELicenseTypeConverter() {
        EnumToEnumConverter<NiceLicense, NICELicenseType> converter = new EnumToEnumConverter<>();
        converter.addConvertion(NiceLicense.USER, NICELicenseType.USER);
        converter.addConvertion(NiceLicense.SCREEN_RECORDED_AGENT, NICELicenseType.SCREEN_RECORDED_AGENT);
        converter.addConvertion(NiceLicense.IEX_SCHEDULED_AGENT, NICELicenseType.IEX_SCHEDULED_AGENT);
        return converter;
    }

    /**
     * Internal license to web-service license type through convertToB; IEX_SCHEDULED_AGENT yields
     * NICELicenseType.IEX_SCHEDULED_AGENT.
     */
    public static NICELicenseType toCustom(NiceLicense niceLicense) {
        return NICELicenseTypeConverter.convertToB(niceLicense);
    }

    /**
     * Web-service license type to internal license through covertToA, the inverse of toCustom.
     */
    public static NiceLicense toVccType(NICELicenseType niceLicenseType) {
        return NICELicenseTypeConverter.covertToA(niceLicenseType);
    }

    /**
     * Switch-based conversion of the ten password policy entries, each to the web-service constant
     * of the same name, for example MIN_LENGTH to MIN_LENGTH. A null entry throws
     * NullPointerException at the switch.
     */
    public static PasswordPolicyEntries toCustomType(PwdPolicyEntry entry) {
        switch (entry) {
            case ADMINLOCKOUT:
                return PasswordPolicyEntries.ADMINLOCKOUT;
            case CANRESETPASSWORD:
                return PasswordPolicyEntries.CANRESETPASSWORD;
            case CAPITAL_SMBL:
                return PasswordPolicyEntries.CAPITAL_SMBL;
            case DIGIT:
                return PasswordPolicyEntries.DIGIT;
            case LOCKOUT:
                return PasswordPolicyEntries.LOCKOUT;
            case MIN_LENGTH:
                return PasswordPolicyEntries.MIN_LENGTH;
            case QUESTCANTCONTAINPWD:
                return PasswordPolicyEntries.QUESTCANTCONTAINPWD;
            case REUSELIFE:
                return PasswordPolicyEntries.REUSELIFE;
            case SPECIAL_SMBL:
                return PasswordPolicyEntries.SPECIAL_SMBL;
            case TIMELIFE:
                return PasswordPolicyEntries.TIMELIFE;
            default:
                // Any internal entry without a case, such as a constant added later to
                // PwdPolicyEntry, throws with the entry in the message instead of returning null.
                throw new IllegalArgumentException("Unknown password policy entry: " + entry);
        }
    }

    /**
     * Exact inverse of the method above over the same ten names, so each entry converted one way
     * and back returns the original constant.
     */
    public static PwdPolicyEntry toVccType(PasswordPolicyEntries entry) {
        switch (entry) {
            case ADMINLOCKOUT:
                return PwdPolicyEntry.ADMINLOCKOUT;
            case CANRESETPASSWORD:
                return PwdPolicyEntry.CANRESETPASSWORD;
            case CAPITAL_SMBL:
                return PwdPolicyEntry.CAPITAL_SMBL;
            case DIGIT:
                return PwdPolicyEntry.DIGIT;
            case LOCKOUT:
                return PwdPolicyEntry.LOCKOUT;
            case MIN_LENGTH:
                return PwdPolicyEntry.MIN_LENGTH;
            case QUESTCANTCONTAINPWD:
                return PwdPolicyEntry.QUESTCANTCONTAINPWD;
            case REUSELIFE:
                return PwdPolicyEntry.REUSELIFE;
            case SPECIAL_SMBL:
                return PwdPolicyEntry.SPECIAL_SMBL;
            case TIMELIFE:
                return PwdPolicyEntry.TIMELIFE;
            default:
                // Unlisted web-service entries throw with the same message text as the other
                // direction, so the message does not show which direction failed.
                throw new IllegalArgumentException("Unknown password policy entry: " + entry);
        }
    }
}
