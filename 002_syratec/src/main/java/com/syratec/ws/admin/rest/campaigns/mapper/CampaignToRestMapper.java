/*
 * Turns a server campaign value into one of three REST views: inbound, outbound or autodial. Each
 * entry point first fills the id, name and description, then the common data, then its own
 * settings. Outbound and autodial also share the dialing data. Most boolean settings are single
 * bits read through isFlagSet from the two flags words. Schedules, dialer options and strategies
 * arrive as XML strings that are parsed here. Names of objects the campaign keeps only by id are
 * looked up through the admin session, and all references are built by the UriService.
 */
package com.syratec.ws.admin.rest.campaigns.mapper;

import com.syratec.cc.campaign.dialer.DialerOptions;
import com.syratec.cc.campaign.dialer.DialerOptionsBasedOnAgentAvailability;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CampaignStrategies;
import com.syratec.cc.interfaces.PDCampaignDispositionAttributeValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.SkillGroupValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ivr.scheduler.DateRange;
import com.syratec.ivr.scheduler.DaysOfWeek;
import com.syratec.ivr.scheduler.IvrSchedule;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ivr.scheduler.ScheduleSerializer;
import com.syratec.ivr.scheduler.SpecificDate;
import com.syratec.ivr.scheduler.TimeInterval;
import com.syratec.ivr.scheduler.domain.DomainScheduleException;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.Value;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.api.dispositions.model.RDispositionList;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDisposition;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentialsMapper;
import com.syratec.ws.admin.rest.campaigns.model.RActionOnAnswerMachine;
import com.syratec.ws.admin.rest.campaigns.model.RActionOnAnswerMachine.ActionTypeOnAnswerMachine;
import com.syratec.ws.admin.rest.campaigns.model.RActionOnQueueExpiration;
import com.syratec.ws.admin.rest.campaigns.model.RActionOnQueueExpiration.ActionTypeOnQueueExpiration;
import com.syratec.ws.admin.rest.campaigns.model.RAgentAvailability;
import com.syratec.ws.admin.rest.campaigns.model.RAutodialCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RCallAnalysisMode;
import com.syratec.ws.admin.rest.campaigns.model.RCallWrapup;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignCommonData;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignDialingMode;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignInfo;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignMode;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignState;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignStrategy;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignTimeZoneAssignment;
import com.syratec.ws.admin.rest.campaigns.model.RDialingCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RDispositionAttr;
import com.syratec.ws.admin.rest.campaigns.model.RDistributionAlgorithm;
import com.syratec.ws.admin.rest.campaigns.model.RDistributionTimeFrame;
import com.syratec.ws.admin.rest.campaigns.model.RInboundCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RListDialingMode;
import com.syratec.ws.admin.rest.campaigns.model.RListState;
import com.syratec.ws.admin.rest.campaigns.model.RListStateList;
import com.syratec.ws.admin.rest.campaigns.model.ROutboundCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RRecording;
import com.syratec.ws.admin.rest.campaigns.model.RRegionLookupMethod;
import com.syratec.ws.admin.rest.campaigns.model.RTranscripts;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RAutodialIvrSchedule;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RBaseCustomIvrScheduleEntry;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RBaseDefaultIvrScheduleEntry;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RCustomIvrScheduleEntry;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RDateRangeScheduleInterval;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RDayOfWeek;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RDaysOfWeekScheduleInterval;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RDefaultIvrScheduleEntry;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RInboundIvrSchedule;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RScheduleInterval;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RScriptParameter;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RSpecificDateScheduleInterval;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RVisualChannelSettings;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RDateValue;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.RTimer;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBException;

/**
 * Maps server campaigns and their schedule values to their REST views; the reverse of
 * {@link ToDomainMapperVisitor} and {@link ToDomainScheduleIntervalMapper}. Bits 64 and above
 * are kept in the second flags word.
 */
public final class CampaignToRestMapper {

    /** Bits of the campaign flags, shared with {@link ToDomainMapperVisitor}. */
    static final int USE_FTP_FLAG = 23;
    static final int AUTO_RECORD_FLAG = 24;
    static final int RECORDING_NAME_AS_SID_FLAG = 25;
    static final int AGENT_NOT_READY_AFTER_WRAPUP_FLAG = 49;
    static final int TRAINING_MODE_FLAG = 52;
    /**
     * Gates toRestCallAnalysisMode: while this bit is clear, the analyze level is not consulted at
     * all.
     */
    static final int CALL_ANALYSIS_FLAG = 16;
    static final int MONITOR_DROPPED_CALLS_FLAG = 17;
    static final int FOLLOW_STATE_RESTRICTIONS_FLAG = 33;
    static final int DIAL_NUMBER_ON_TIMEOUT_FLAG = 35;
    static final int NO_OUT_OF_NUMBERS_ALERT_FLAG = 36;
    /** Set when the preview time is not limited. */
    static final int UNLIMITED_PREVIEW_TIME_FLAG = 37;
    static final int ENABLE_LIST_DIALING_RATIOS_FLAG = 44;
    static final int DNIS_AS_ANI_FLAG = 46;
    static final int PREVIEW_DIAL_IMMEDIATELY_FLAG = 48;
    static final int AUTODIAL_TYPE_FLAG = 28;
    static final int CONTINUE_RECORD_TO_3RD_PARTY_FLAG = 53;
    static final int SURVEY_ENABLED_FLAG = 54;
    static final int USER_CAN_CONTROL_RECORDING_FLAG = 56;
    /** Continue recording the calling party while the call is on hold. */
    static final int CONTINUE_RECORD_ON_HOLD_FLAG = 58;
    /** Continue recording the agent while the call is on hold. */
    static final int CONTINUE_RECORD_ON_HOLD_AGENT_FLAG = 59;
    /**
     * isFlagSet routes each constant at or above FlagsUtil.SECOND_WORD_START to getFlags2 and each
     * lower one to getFlags, so the order in which these constants are listed does not matter.
     */
    static final int RECORD_QUEUE_CALLBACKS_FLAG = 66;
    static final int INHERIT_DOMAIN_TIME_ZONE_ASSIGNMENT_FLAG = 64;
    static final int INHERIT_DOMAIN_STATE_DIALING_RULE_FLAG = 65;
    static final int TELEMARKETING_MAX_QUEUE_TIME_FLAG = 67;
    static final int EXPORT_TRANSCRIPTS_FLAG = 68;
    static final int EXPORT_CHAT_TRANSCRIPTS_FLAG = 69;
    static final int EXPORT_EMAIL_TRANSCRIPTS_FLAG = 70;
    static final int EXPORT_SOCIAL_TRANSCRIPTS_FLAG = 71;
    static final int EXPORT_TRANSCRIPTS_AS_SID_FLAG = 72;
    /** Bits of a campaign disposition attribute: the lists of the campaign it belongs to. */
    static final int REGULAR_CALL_DISPOSITION_BIT = 0;
    /**
     * These disposition bits index the attribute's own flags through FlagsUtil.isSet, not the
     * campaign flags words.
     */
    static final int PREVIEW_CALL_DISPOSITION_BIT = 1;
    static final int SKIP_PREVIEW_TASK_DISPOSITION_BIT = 2;
    /** The analyze level that stands for fax-only call analysis. */
    static final int FAX_ONLY_ANALYZE_LEVEL = 1;

    private CampaignToRestMapper() {
    }

    /**
     * Null in gives null out. The view is built from the info, the common data, the line count,
     * the parsed IVR schedule with its per-entry channels, the extension and the DNIS references.
     * Unreadable schedule XML throws a server error from readIvrSchedule.
     */
    public static RInboundCampaign toRestInboundCampaign(PDCampaignValue domainCampaign,
                                                         UriService uriService,
                                                         CCExtendedAdminSession adminSession,
                                                         ModelMapper<RDisposition, PDDispositionFullValue> dispositionViewMapper) {
        if (domainCampaign == null) {
            return null;
        }
        RInboundCampaign restCampaign = new RInboundCampaign();
        setInfo(restCampaign, domainCampaign);
        restCampaign.setCommonCampaignData(toRestCommonData(domainCampaign, uriService, adminSession, dispositionViewMapper));
        restCampaign.setMaxNumOfLines(domainCampaign.getNumLines());
        restCampaign.setIvrSchedule(toRestInboundIvrSchedule(domainCampaign, uriService, adminSession));
        restCampaign.setExtension(domainCampaign.getExtension());
        // A null DNIS collection gives null rather than an empty list, and a null element becomes
        // a null reference inside the list.
        restCampaign.setDnises(toRefs(ResourceId.DNIS, domainCampaign.getDNISs(), uriService));
        restCampaign.setInboundLineUtilizationThreshold(domainCampaign.getInboundLineUtilizationThreshold());
        restCampaign.setInboundLineUtilizationEmails(domainCampaign.getInboundLineUtilizationEmails());
        restCampaign.setMaxNumVivrSessions(domainCampaign.getMaxNumVivrSessions());
        restCampaign.setMaxNumUniversalWfSessions(domainCampaign.getMaxNumUniversalWfSessions());
        return restCampaign;
    }

    /**
     * Null in gives null out. Unlike the other two shapes this view has no IVR schedule. The
     * dialing mode and both action types are derived from the whole first flags word by the model
     * enums rather than from single bits.
     */
    public static ROutboundCampaign toRestOutboundCampaign(PDCampaignValue domainCampaign,
                                                           UriService uriService,
                                                           CCExtendedAdminSession adminSession,
                                                           ModelMapper<RDisposition, PDDispositionFullValue> dispositionViewMapper) {
        if (domainCampaign == null) {
            return null;
        }
        ROutboundCampaign restCampaign = new ROutboundCampaign();
        setInfo(restCampaign, domainCampaign);
        restCampaign.setCommonCampaignData(toRestCommonData(domainCampaign, uriService, adminSession, dispositionViewMapper));
        restCampaign.setDialingCampaignData(toRestDialingData(domainCampaign, uriService, adminSession));
        restCampaign.setTrainingMode(isFlagSet(domainCampaign, TRAINING_MODE_FLAG));
        restCampaign.setDialingMode(RCampaignDialingMode.fromDomainFlags(domainCampaign.getFlags()));
        restCampaign.setCallsAgentRatio(domainCampaign.getLine2Agent());
        restCampaign.setMonitorDroppedCalls(isFlagSet(domainCampaign, MONITOR_DROPPED_CALLS_FLAG));
        restCampaign.setCallAnalysisMode(toRestCallAnalysisMode(domainCampaign));
        // The bit is stored inverted: a set UNLIMITED_PREVIEW_TIME_FLAG gives limitPreviewTime
        // false, and a clear bit or a null flags word gives true.
        restCampaign.setLimitPreviewTime(!isFlagSet(domainCampaign, UNLIMITED_PREVIEW_TIME_FLAG));
        restCampaign.setDialNumberOnTimeout(isFlagSet(domainCampaign, DIAL_NUMBER_ON_TIMEOUT_FLAG));
        restCampaign.setPreviewDialImmediately(isFlagSet(domainCampaign, PREVIEW_DIAL_IMMEDIATELY_FLAG));
        restCampaign.setMaxDroppedCallsPercentage(domainCampaign.getMonitorLevel());
        // The queue timeout is kept in seconds, the preview time in milliseconds.
        restCampaign.setMaxQueueTime(RTimer.fromSeconds(domainCampaign.getQueueTimeout()));
        restCampaign.setUseTelemarketingMaxQueTimeEq1(isFlagSet(domainCampaign, TELEMARKETING_MAX_QUEUE_TIME_FLAG));
        restCampaign.setMaxPreviewTime(RTimer.fromMillis(domainCampaign.getMaxPreviewTime()));
        // Each action fills only the fields its chosen action type uses, and leaves the rest null.
        restCampaign.setActionOnAnswerMachine(toRestActionOnAnswerMachine(domainCampaign, uriService));
        restCampaign.setActionOnQueueExpiration(toRestActionOnQueueExpiration(domainCampaign, uriService));
        restCampaign.setDistributionAlgorithm(RMapperUtils.getFromDomainValue(domainCampaign.getDistributionAlgorithm(), RDistributionAlgorithm.class));
        restCampaign.setDistributionTimeFrame(RMapperUtils.getFromDomainValue(domainCampaign.getTimeFrame(), RDistributionTimeFrame.class));
        restCampaign.setDialingPriority(domainCampaign.getDialingPriority());
        restCampaign.setDialingRatio(domainCampaign.getDialingRatio());
        return restCampaign;
    }

    /**
     * Null in gives null out. On top of the common and dialing data, this adds the line count, the
     * autodial IVR schedule without channel settings, and the agent availability read from the
     * dialer options XML.
     */
    public static RAutodialCampaign toRestAutodialCampaign(PDCampaignValue domainCampaign,
                                                           UriService uriService,
                                                           CCExtendedAdminSession adminSession,
                                                           ModelMapper<RDisposition, PDDispositionFullValue> dispositionViewMapper) {
        if (domainCampaign == null) {
            return null;
        }
        RAutodialCampaign restCampaign = new RAutodialCampaign();
        setInfo(restCampaign, domainCampaign);
        restCampaign.setCommonCampaignData(toRestCommonData(domainCampaign, uriService, adminSession, dispositionViewMapper));
        restCampaign.setDialingCampaignData(toRestDialingData(domainCampaign, uriService, adminSession));
        restCampaign.setMaxNumOfLines(domainCampaign.getNumLines());
        restCampaign.setIvrSchedule(toRestAutodialIvrSchedule(domainCampaign, uriService, adminSession));
        setAgentAvailability(restCampaign, domainCampaign, uriService, adminSession);
        return restCampaign;
    }

    /**
     * The skill and agent availability are given only when dialing depends on available agents;
     * a campaign without dialer options does not dial by agent availability.
     */
    private static void setAgentAvailability(RAutodialCampaign restCampaign, PDCampaignValue domainCampaign,
                                             UriService uriService, CCExtendedAdminSession adminSession) {
        // Dialer options that cannot be parsed, or that are of an unsupported type, throw a server
        // error here instead of being treated as no options.
        DialerOptionsBasedOnAgentAvailability dialerOptions = readDialerOptions(domainCampaign.getDialerOpts());
        if (dialerOptions == null) {
            restCampaign.setDialIfAgentsAvailable(false);
            return;
        }
        // When options exist but are disabled, the availability and the skill stay unset, and only
        // the false switch is sent.
        restCampaign.setDialIfAgentsAvailable(dialerOptions.isEnabled());
        if (dialerOptions.isEnabled()) {
            restCampaign.setAgentAvailability(RMapperUtils.getFromDomainValue(dialerOptions.getAgentStatusForCalls(), RAgentAvailability.class));
            // A skill id of 0 means no skill.
            restCampaign.setAgentSkill(dialerOptions.getSkillId() == 0L ? null
                    : toRefById(ResourceId.SKILL, ObjectType.SKILL, dialerOptions.getSkillId(), uriService, adminSession));
        }
    }

    /**
     * The campaign keeps its dialer options as XML; null when it has none.
     */
    static DialerOptionsBasedOnAgentAvailability readDialerOptions(String dialerOptionsXml) {
        // Whitespace-only XML counts as no options, the same as null, because the string is
        // trimmed before the empty check.
        if (dialerOptionsXml == null || dialerOptionsXml.trim().isEmpty()) {
            return null;
        }
        try {
            // Only the agent-availability subtype is accepted. Any other subtype, or a null result
            // from unmarshall, throws a server error that names the class, or null.
            DialerOptions dialerOptions = DialerOptions.unmarshall(dialerOptionsXml);
            if (!(dialerOptions instanceof DialerOptionsBasedOnAgentAvailability)) {
                throw RestAdminException.serverError("Unsupported dialer options [%s]", dialerOptions == null ? null : dialerOptions.getClass().getName());
            }
            return (DialerOptionsBasedOnAgentAvailability) dialerOptions;
        } catch (JAXBException | IllegalArgumentException e) {
            // Both JAXB failures and IllegalArgumentException become a server error that keeps the
            // cause.
            throw RestAdminException.serverError(e, "Cannot read dialer options");
        }
    }

    /**
     * The campaign keeps its IVR schedule as XML; null when it has none.
     */
    static IvrSchedule readIvrSchedule(String ivrScheduleXml) {
        // Whitespace-only XML counts as no schedule, the same as null.
        if (ivrScheduleXml == null || ivrScheduleXml.trim().isEmpty()) {
            return null;
        }
        try {
            // The shared ScheduleSerializer instance is used. Only JAXBException is converted
            // here, so any other exception passes through unchanged.
            return ScheduleSerializer.getInstance().unmarshall(ivrScheduleXml);
        } catch (JAXBException e) {
            throw RestAdminException.serverError(e, "Cannot read IVR schedule");
        }
    }

    /**
     * The first entry of a schedule is its default entry; the others are the custom entries, in
     * schedule order. Each custom entry of an inbound campaign has its own channels.
     */
    private static RInboundIvrSchedule toRestInboundIvrSchedule(PDCampaignValue domainCampaign, UriService uriService,
                                                                CCExtendedAdminSession adminSession) {
        // A campaign without schedule XML gets a null schedule in its view, not an empty one.
        IvrSchedule schedule = readIvrSchedule(domainCampaign.getIvrSchedule());
        if (schedule == null) {
            return null;
        }
        TimeZone timeZone = schedule.getTimeZone();
        List<ScheduleEntry> entries = schedule.getEntries();
        // A schedule with no entries gives a null default entry and an empty custom list, because
        // skip(1) on an empty stream yields nothing. For example, with three entries, entry 0
        // becomes the default and entries 1 and 2 become the two custom entries, in that order.
        ScheduleEntry defaultEntry = entries.isEmpty() ? null : entries.get(0);
        // The schedule's time zone is passed to each custom entry, so its interval times come back
        // as local minutes of the day. The default entry has no interval and carries only its
        // general data and visual channel settings.
        return RInboundIvrSchedule.builder()
                .timeZoneId(timeZone.getID())
                .defaultScheduleEntry(defaultEntry == null ? null : RDefaultIvrScheduleEntry.builder()
                        .generalData(toRestDefaultEntry(defaultEntry, uriService, adminSession))
                        .visualChannelSettings(toRestVisualChannelSettings(defaultEntry, domainCampaign.getId(), uriService))
                        .build())
                .customScheduleEntries(entries.stream()
                        .skip(1)
                        .map(entry -> RCustomIvrScheduleEntry.builder()
                                .generalData(toRestCustomEntry(entry, timeZone, uriService, adminSession))
                                .visualChannelEnabled(entry.isVisualChannelEnabled())
                                .visualChannelSettings(toRestVisualChannelSettings(entry, domainCampaign.getId(), uriService))
                                .emailChannelEnabled(entry.isEmailChannelEnabled())
                                .chatChannelEnabled(entry.isChatChannelEnabled())
                                .emailOffline3rdPartyEnabled(entry.isEmailOffline3rdPartyEnabled())
                                .chatOnline3rdPartyEnabled(entry.isChatOnline3rdPartyEnabled())
                                .caseChannelEnabled(entry.isCaseChannelEnabled())
                                .smsChannelEnabled(entry.isSmsChannelEnabled())
                                .voiceChannelEnabled(entry.isVoiceChannelEnabled())
                                .build())
                        .collect(Collectors.toList()))
                .build();
    }

    /**
     * Splits entries the same way as the inbound schedule, default first and the rest as custom
     * entries. It carries no visual or per-channel settings, so each custom entry is only the
     * general data with its interval.
     */
    private static RAutodialIvrSchedule toRestAutodialIvrSchedule(PDCampaignValue domainCampaign, UriService uriService,
                                                                  CCExtendedAdminSession adminSession) {
        IvrSchedule schedule = readIvrSchedule(domainCampaign.getIvrSchedule());
        if (schedule == null) {
            return null;
        }
        TimeZone timeZone = schedule.getTimeZone();
        List<ScheduleEntry> entries = schedule.getEntries();
        return RAutodialIvrSchedule.builder()
                .timeZoneId(timeZone.getID())
                .defaultScheduleEntry(entries.isEmpty() ? null : toRestDefaultEntry(entries.get(0), uriService, adminSession))
                .customScheduleEntries(entries.stream()
                        .skip(1)
                        .map(entry -> toRestCustomEntry(entry, timeZone, uriService, adminSession))
                        .collect(Collectors.toList()))
                .build();
    }

    /**
     * The default entry has no interval or domain schedule. A null script id gives a null script
     * reference through toRefById.
     */
    private static RBaseDefaultIvrScheduleEntry toRestDefaultEntry(ScheduleEntry entry, UriService uriService,
                                                                   CCExtendedAdminSession adminSession) {
        return RBaseDefaultIvrScheduleEntry.builder()
                .name(entry.getName())
                .script(toRefById(ResourceId.SCRIPT, ObjectType.IVRSCRIPT, entry.getScriptId(), uriService, adminSession))
                .scriptParameters(toRestScriptParameters(entry.getParameters()))
                .build();
    }

    /**
     * An entry that follows a domain schedule runs the script of that schedule when it has none
     * of its own.
     */
    private static RBaseCustomIvrScheduleEntry toRestCustomEntry(ScheduleEntry entry, TimeZone timeZone, UriService uriService,
                                                                 CCExtendedAdminSession adminSession) {
        // Starts from the entry's own script id. It is replaced only when it is null and the named
        // domain schedule still exists.
        Long scriptId = entry.getScriptId();
        UriReference domainSchedule = null;
        if (entry.getDomainScheduleId() != null) {
            DomainScheduleValue domainScheduleValue = readDomainSchedule(entry.getDomainScheduleId(), adminSession);
            if (domainScheduleValue != null) {
                // A found schedule gives a reference built from the schedule value itself, which
                // supplies both its id and its name.
                domainSchedule = uriService.getRefTo(ResourceId.DOMAIN_SCHEDULE, domainScheduleValue);
                if (scriptId == null) {
                    scriptId = domainScheduleValue.getScriptId();
                }
            } else {
                // A domain schedule that is gone still gets a reference, built from its id with a
                // null name, so the link survives. The script then stays the entry's own, which
                // may be null.
                domainSchedule = uriService.getRefTo(ResourceId.DOMAIN_SCHEDULE, entry.getDomainScheduleId(), (String) null);
            }
        }
        return RBaseCustomIvrScheduleEntry.builder()
                .name(entry.getName())
                .script(toRefById(ResourceId.SCRIPT, ObjectType.IVRSCRIPT, scriptId, uriService, adminSession))
                .scriptParameters(toRestScriptParameters(entry.getParameters()))
                .interval(toRestInterval(entry.getInterval(), timeZone))
                .domainSchedule(domainSchedule)
                .build();
    }

    /**
     * Null when the domain schedule no longer exists.
     */
    private static DomainScheduleValue readDomainSchedule(Long domainScheduleId, CCExtendedAdminSession adminSession) {
        try {
            return adminSession.getDomainSchedule(domainScheduleId);
        } catch (RemoteException e) {
            // A RemoteException is not swallowed: it is rethrown as a remote-operation failure
            // tagged with the IVR domain schedule object type. Only DomainScheduleException is
            // read as the schedule being absent.
            throw RestAdminException.remoteOperationFailed(e, ObjectType.IVR_DOMAIN_SCHEDULE);
        } catch (DomainScheduleException e) {
            return null;
        }
    }

    /**
     * Parameters are given in name order; a parameter kept without a value has no value.
     */
    private static List<RScriptParameter> toRestScriptParameters(Map<String, Value> parameters) {
        // A null map gives null, while an empty map gives an empty list.
        if (parameters == null) {
            return null;
        }
        // Copying into a TreeMap sorts by parameter name, so keys b then a come out as a then b,
        // whatever the source map's order. Because natural ordering is used, every key must be
        // non-null.
        return new TreeMap<>(parameters).entrySet().stream()
                .map(parameter -> RScriptParameter.builder()
                        .name(parameter.getKey())
                        .value(ToRestParameterValueMapper.toRestValue(parameter.getValue()))
                        .build())
                .collect(Collectors.toList());
    }

    /**
     * A CSS id of 0 means the entry has no stylesheet of its own.
     */
    private static RVisualChannelSettings toRestVisualChannelSettings(ScheduleEntry entry, Long campaignId, UriService uriService) {
        // Settings are copied as they are, with two exceptions. The X-Frame option goes through
        // RXFrameOption.fromDomainValue. The theme becomes a CSS reference, which is also keyed by
        // the campaign id, and only when the CSS id is not zero.
        return RVisualChannelSettings.builder()
                .callbackEnabled(entry.isCallbackEnabled())
                .chatEnabled(entry.isChatEnabled())
                .videoEnabled(entry.isVideoEnabled())
                .sentimentFeedbackEnabled(entry.isSentimentFeedbackEnabled())
                .emailEnabled(entry.isEmailEnabled())
                .ccsTheme(entry.getCssId() == 0L ? null
                        : uriService.getRefTo(ResourceId.CAMPAIGN_SCHEDULE_CSS, Long.valueOf(entry.getCssId()), (String) null, campaignId))
                .xFrameOptionsEnabled(entry.isxFrameOptions())
                .xFrameOption(RVisualChannelSettings.RXFrameOption.fromDomainValue(entry.getxFrameOption()))
                .xFrameOptionUrl(entry.getxFrameOptionUrl())
                .build();
    }

    /**
     * The id is left unset when absent instead of becoming the string "null".
     */
    private static void setInfo(RCampaignInfo restCampaign, PDCampaignValue domainCampaign) {
        if (domainCampaign.getId() != null) {
            restCampaign.setId(String.valueOf(domainCampaign.getId()));
        }
        restCampaign.setName(domainCampaign.getName());
        restCampaign.setDescription(domainCampaign.getDescription());
    }

    /**
     * Settings that all campaign types share. Referred objects that the campaign keeps only by
     * id (profile, survey campaign and call variable) are named by a lookup on the server.
     */
    private static RCampaignCommonData toRestCommonData(PDCampaignValue domainCampaign,
                                                        UriService uriService,
                                                        CCExtendedAdminSession adminSession,
                                                        ModelMapper<RDisposition, PDDispositionFullValue> dispositionViewMapper) {
        RCampaignCommonData commonData = new RCampaignCommonData();
        commonData.setState(RMapperUtils.getFromDomainValue(domainCampaign.getState(), RCampaignState.class));
        commonData.setSysMsgTime(domainCampaign.getSysMsgTime());
        commonData.setSysMsg(domainCampaign.getSysMsg());
        commonData.setStateSinceTime(domainCampaign.getStateSinceTime());
        commonData.setMode(RMapperUtils.getFromDomainValue(domainCampaign.getMode(), RCampaignMode.class));
        commonData.setRecording(toRestRecording(domainCampaign));
        commonData.setTranscripts(toRestTranscripts(domainCampaign));
        commonData.setCallWrapup(toRestCallWrapup(domainCampaign, uriService));
        // toRefById gives null for a null id, and a reference with a null name when the server has
        // no name for that id.
        commonData.setProfile(toRefById(ResourceId.CAMPAIGN_PROFILE, ObjectType.PROFILE, domainCampaign.getProfileId(), uriService, adminSession));
        commonData.setPrompt(toRef(ResourceId.PROMPT, domainCampaign.getPrompt(), uriService));
        commonData.setPromptForWhispering(toRef(ResourceId.PROMPT, domainCampaign.getPromptForWhispering(), uriService));
        commonData.setSkills(toSkillRefs(domainCampaign.getSkillGroups(), uriService));
        // getConnectors and getPDDispositions are dereferenced without a null check, so the
        // campaign value must supply both.
        commonData.setConnectors(toRefs(ResourceId.CONNECTOR, domainCampaign.getConnectors().getValues(), uriService));
        commonData.setDispositionAttributes(toRestDispositionAttributes(domainCampaign, uriService, adminSession));
        // Each disposition is mapped by the mapper the caller passed in, in the order the campaign
        // returns them.
        commonData.setDispositions(RDispositionList.of(domainCampaign.getPDDispositions().getValues().stream()
                .map(dispositionViewMapper::mapToRest)
                .collect(Collectors.toList())));
        commonData.setSurveyEnabled(isFlagSet(domainCampaign, SURVEY_ENABLED_FLAG));
        // The survey campaign and call variable are referenced whenever their ids are set, even
        // while the survey flag is clear.
        commonData.setSurveyCampaign(toRefById(ResourceId.CAMPAIGN, ObjectType.CAMPAIGN, domainCampaign.getSurveyCampaignId(), uriService, adminSession));
        commonData.setSurveyCav(toRefById(ResourceId.CAV, ObjectType.CAV, domainCampaign.getSurveyCavId(), uriService, adminSession));
        commonData.setSurveyName(domainCampaign.getSurveyName());
        commonData.setSurveyDescription(domainCampaign.getSurveyDescription());
        commonData.setNoticeEmail(domainCampaign.getNoticeEmails());
        return commonData;
    }

    /**
     * The FTP credentials are given only when recordings are sent to FTP.
     */
    private static RRecording toRestRecording(PDCampaignValue domainCampaign) {
        // Each recording bit is read on its own, whether or not autoRecord is set. Only the FTP
        // credentials depend on another bit, USE_FTP_FLAG. RECORD_QUEUE_CALLBACKS_FLAG is read
        // from the second flags word.
        return RRecording.builder()
                .autoRecord(isFlagSet(domainCampaign, AUTO_RECORD_FLAG))
                .userCanControlRecording(isFlagSet(domainCampaign, USER_CAN_CONTROL_RECORDING_FLAG))
                .recordQueueCallbacks(isFlagSet(domainCampaign, RECORD_QUEUE_CALLBACKS_FLAG))
                .continueRecordTo3rdParty(isFlagSet(domainCampaign, CONTINUE_RECORD_TO_3RD_PARTY_FLAG))
                .recordingNameAsSid(isFlagSet(domainCampaign, RECORDING_NAME_AS_SID_FLAG))
                .continueRecordOnHoldAgent(isFlagSet(domainCampaign, CONTINUE_RECORD_ON_HOLD_AGENT_FLAG))
                .continueRecordOnHold(isFlagSet(domainCampaign, CONTINUE_RECORD_ON_HOLD_FLAG))
                .ftpCredentials(isFlagSet(domainCampaign, USE_FTP_FLAG)
                        ? RStandardFTCredentialsMapper.mapToRest(domainCampaign.getFtCredentials()) : null)
                .build();
    }

    /**
     * Transcripts go to the campaign's own FTP exactly when it has transcript credentials.
     */
    private static RTranscripts toRestTranscripts(PDCampaignValue domainCampaign) {
        // The credentials are mapped unconditionally, unlike the recording FTP credentials, so
        // whatever RStandardFTCredentialsMapper returns for the campaign's value is sent.
        // exportAsAID reads EXPORT_TRANSCRIPTS_AS_SID_FLAG.
        return RTranscripts.builder()
                .transcriptsCredentials(RStandardFTCredentialsMapper.mapToRest(domainCampaign.getTranscriptsCredentials()))
                .exportTranscript(isFlagSet(domainCampaign, EXPORT_TRANSCRIPTS_FLAG))
                .exportChat(isFlagSet(domainCampaign, EXPORT_CHAT_TRANSCRIPTS_FLAG))
                .exportEmail(isFlagSet(domainCampaign, EXPORT_EMAIL_TRANSCRIPTS_FLAG))
                .exportSocial(isFlagSet(domainCampaign, EXPORT_SOCIAL_TRANSCRIPTS_FLAG))
                .exportAsAID(isFlagSet(domainCampaign, EXPORT_TRANSCRIPTS_AS_SID_FLAG))
                .build();
    }

    /**
     * A disposition attribute is identified by the id of its disposition; its bits tell the
     * disposition lists of the campaign the disposition is on.
     */
    private static List<RDispositionAttr> toRestDispositionAttributes(PDCampaignValue domainCampaign, UriService uriService,
                                                                      CCExtendedAdminSession adminSession) {
        PDCampaignDispositionAttributeValue[] attributes = domainCampaign.getPDCampaignDispositionAttributes();
        // The id-to-name map of all dispositions is fetched only when there is at least one
        // attribute, so an empty array costs no server call. An id that is missing from the map
        // gives a reference with a null name.
        Map<Long, String> dispositionNames = attributes.length == 0 ? Collections.emptyMap()
                : VccHelperFunc.getAllIdsToNamesOf(ObjectType.DISPOSITION, adminSession);
        return Arrays.stream(attributes)
                .map(attribute -> RDispositionAttr.builder()
                        .disposition(uriService.getRefTo(ResourceId.DISPOSITION, attribute.getId(), dispositionNames.get(attribute.getId())))
                        .regularCall(FlagsUtil.isSet(attribute.getFlags(), REGULAR_CALL_DISPOSITION_BIT))
                        .previewCall(FlagsUtil.isSet(attribute.getFlags(), PREVIEW_CALL_DISPOSITION_BIT))
                        .skipPreviewTask(FlagsUtil.isSet(attribute.getFlags(), SKIP_PREVIEW_TASK_DISPOSITION_BIT))
                        .build())
                .collect(Collectors.toList());
    }

    /**
     * Wrapup is enabled exactly when the campaign has a wrapup disposition; the other values are
     * given only then.
     */
    private static RCallWrapup toRestCallWrapup(PDCampaignValue domainCampaign, UriService uriService) {
        if (domainCampaign.getCallWrapupDisposition() == null) {
            return RCallWrapup.builder().enabled(false).build();
        }
        // The reason code name is null when no reason code is set. The timeout is kept in
        // milliseconds, and the agent-not-ready bit is read only on this enabled path.
        return RCallWrapup.builder()
                .enabled(true)
                .disposition(toRef(ResourceId.DISPOSITION, domainCampaign.getCallWrapupDisposition(), uriService))
                .reasonCodeName(domainCampaign.getCallWrapupReasonCode() == null ? null : domainCampaign.getCallWrapupReasonCode().getName())
                .timeout(RTimer.fromMillis(domainCampaign.getCallWrapupTimeout()))
                .agentNotReady(isFlagSet(domainCampaign, AGENT_NOT_READY_AFTER_WRAPUP_FLAG))
                .build();
    }

    /**
     * No analysis when the analysis flag is clear; otherwise the analyze level tells fax only
     * from fax and answering machine.
     */
    private static RCallAnalysisMode toRestCallAnalysisMode(PDCampaignValue domainCampaign) {
        if (!isFlagSet(domainCampaign, CALL_ANALYSIS_FLAG)) {
            return RCallAnalysisMode.NO_ANALYSIS;
        }
        // A null level, or any level other than FAX_ONLY_ANALYZE_LEVEL, maps to fax and answering
        // machine. For example, level 1 gives FAX_ONLY, while level 2 or null gives
        // FAX_AND_ANSWERING_MACHINE.
        Integer analyzeLevel = domainCampaign.getAnalyzeLevel();
        return analyzeLevel != null && analyzeLevel == FAX_ONLY_ANALYZE_LEVEL
                ? RCallAnalysisMode.FAX_ONLY
                : RCallAnalysisMode.FAX_AND_ANSWERING_MACHINE;
    }

    /**
     * The prompt and wait time are given only for playing a prompt, the script only for starting
     * one; the wait time is kept in seconds.
     */
    private static RActionOnAnswerMachine toRestActionOnAnswerMachine(PDCampaignValue domainCampaign, UriService uriService) {
        // The action type comes from the whole first flags word. The stored wait time is dropped
        // for every type except PLAY_PROMPT, even when the campaign holds one.
        ActionTypeOnAnswerMachine actionType = ActionTypeOnAnswerMachine.fromDomainFlags(domainCampaign.getFlags());
        return RActionOnAnswerMachine.builder()
                .actionType(actionType)
                .prompt(actionType == ActionTypeOnAnswerMachine.PLAY_PROMPT
                        ? toRef(ResourceId.PROMPT, domainCampaign.getPromptForAnswerMachine(), uriService) : null)
                .maxWaitTime(actionType == ActionTypeOnAnswerMachine.PLAY_PROMPT
                        ? RTimer.fromSeconds(domainCampaign.getAnswMachineWaitTime()) : null)
                .ivr(actionType == ActionTypeOnAnswerMachine.START_IVR_SCRIPT
                        ? toRef(ResourceId.SCRIPT, domainCampaign.getIvrScriptForAnswerMachine(), uriService) : null)
                .build();
    }

    private static RActionOnQueueExpiration toRestActionOnQueueExpiration(PDCampaignValue domainCampaign, UriService uriService) {
        // Works like the answer-machine action but has no wait time; the prompt and script come
        // from the queue-timeout fields instead.
        ActionTypeOnQueueExpiration actionType = ActionTypeOnQueueExpiration.fromDomainFlags(domainCampaign.getFlags());
        return RActionOnQueueExpiration.builder()
                .actionType(actionType)
                .prompt(actionType == ActionTypeOnQueueExpiration.PLAY_PROMPT
                        ? toRef(ResourceId.PROMPT, domainCampaign.getPromptForQueueTimeout(), uriService) : null)
                .ivr(actionType == ActionTypeOnQueueExpiration.START_IVR_SCRIPT
                        ? toRef(ResourceId.SCRIPT, domainCampaign.getIvrScriptForQueueTimeout(), uriService) : null)
                .build();
    }

    /**
     * The bit number is passed to isSet2 unchanged, so the second-word constants keep their
     * absolute positions and callers never subtract an offset.
     */
    private static boolean isFlagSet(PDCampaignValue domainCampaign, int bit) {
        if (bit >= FlagsUtil.SECOND_WORD_START) {
            return FlagsUtil.isSet2(domainCampaign.getFlags2(), bit);
        }
        // A null first flags word reads as every bit clear. The second-word branch does no null
        // check here and leaves that case to isSet2.
        return domainCampaign.getFlags() != null && FlagsUtil.isSet(domainCampaign.getFlags(), bit);
    }

    /**
     * Settings that outbound and autodial campaigns share.
     */
    private static RDialingCampaign toRestDialingData(PDCampaignValue domainCampaign, UriService uriService,
                                                      CCExtendedAdminSession adminSession) {
        RDialingCampaign dialingData = new RDialingCampaign();
        dialingData.setNoOutOfNumbersAlert(isFlagSet(domainCampaign, NO_OUT_OF_NUMBERS_ALERT_FLAG));
        dialingData.setDnisAsAni(isFlagSet(domainCampaign, DNIS_AS_ANI_FLAG));
        // The list dialing mode is derived from the whole first flags word rather than from one
        // named bit.
        dialingData.setListDialingMode(RListDialingMode.fromDomainFlags(domainCampaign.getFlags()));
        dialingData.setUseDialingByStateRules(isFlagSet(domainCampaign, FOLLOW_STATE_RESTRICTIONS_FLAG));
        dialingData.setEnableListDialingRatios(isFlagSet(domainCampaign, ENABLE_LIST_DIALING_RATIOS_FLAG));
        // The CRM redial timeout is kept in milliseconds, while the analyze level is copied raw
        // here, apart from its use in the outbound call analysis mode.
        dialingData.setCrmRedialTimeout(RTimer.fromMillis(domainCampaign.getCRRT()));
        dialingData.setAnalyzeLevel(domainCampaign.getAnalyzeLevel());
        // Inheriting the domain settings is marked in the second flags word (bits 64 and 65).
        dialingData.setTimeZoneAssignment(RCampaignTimeZoneAssignment.fromDomainValue(domainCampaign.getFlags2(), domainCampaign.getTimeZoneAssignment()));
        // Like the time zone assignment, the state lookup method is chosen from both the second
        // flags word and the stored rule, so an inherit bit can override the campaign's own value.
        dialingData.setStateLookupMethod(RRegionLookupMethod.fromDomainValue(domainCampaign.getFlags2(), domainCampaign.getStateDialingRule()));
        dialingData.setListStates(toRestListStates(domainCampaign, uriService, adminSession));
        dialingData.setStrategies(toRestStrategies(domainCampaign.getStrategies(), adminSession));
        return dialingData;
    }

    /**
     * A dialing ratio of zero or less means no ratio and is left out.
     */
    private static RListStateList toRestListStates(PDCampaignValue domainCampaign, UriService uriService,
                                                   CCExtendedAdminSession adminSession) {
        // List names are fetched in a single server call, and only when there is at least one list
        // state. A list id that is missing from the map gives a reference with a null name.
        PDListStateValue[] listStates = domainCampaign.getPDListStates();
        Map<Long, String> listNames = listStates.length == 0 ? Collections.emptyMap()
                : VccHelperFunc.getAllIdsToNamesOf(ObjectType.LIST, adminSession);
        return new RListStateList(Arrays.stream(listStates)
                .map(listState -> RListState.builder()
                        .list(uriService.getRefTo(ResourceId.CALL_LIST, listState.getPDListId(), listNames.get(listState.getPDListId())))
                        .priority(listState.getPriority())
                        .dialingPriority(listState.getDialingPriority())
                        .dialingRatio(listState.getDialingRatio() != null && listState.getDialingRatio() > 0 ? listState.getDialingRatio() : null)
                        .build())
                .collect(Collectors.toList()));
    }

    /**
     * The campaign keeps its strategies as XML; no XML means no strategies.
     */
    private static List<RCampaignStrategy> toRestStrategies(String strategiesXml, CCExtendedAdminSession adminSession) {
        // Null or whitespace-only XML gives null, not an empty list.
        if (strategiesXml == null || strategiesXml.trim().isEmpty()) {
            return null;
        }
        CampaignStrategies strategies = new CampaignStrategies();
        try {
            // unmarshall fills the new CampaignStrategies object in place. A JAXB failure becomes
            // a server error that keeps the cause.
            strategies.unmarshall(strategiesXml);
        } catch (JAXBException e) {
            throw RestAdminException.serverError(e, "Cannot read campaign strategies");
        }
        // Each strategy is mapped with the admin session, in the order the parsed strategies are
        // returned.
        return strategies.getCampaignStrategies().stream()
                .map(strategy -> CampaignStrategyMapper.toRest(strategy, adminSession))
                .collect(Collectors.toList());
    }

    /**
     * A campaign skill refers to the skill through its user group.
     */
    private static List<UriReference> toSkillRefs(SkillGroupValue[] skillGroups, UriService uriService) {
        // A null array gives null, while an empty array gives an empty list.
        if (skillGroups == null) {
            return null;
        }
        // Without a user group, the reference falls back to the skill group's own id and name.
        return Arrays.stream(skillGroups)
                .map(skillGroup -> skillGroup.getUserGroup() != null
                        ? toRef(ResourceId.SKILL, skillGroup.getUserGroup(), uriService)
                        : uriService.getRefTo(ResourceId.SKILL, skillGroup.getId(), skillGroup.getName()))
                .collect(Collectors.toList());
    }

    /**
     * A null object gives a null reference. Otherwise the UriService takes both id and name from
     * the object.
     */
    private static UriReference toRef(ResourceId resourceId, NamedIdObject<Long> domainObject, UriService uriService) {
        return domainObject == null ? null : uriService.getRefTo(resourceId, domainObject);
    }

    /**
     * The name lookup is optional: an id the server cannot name still yields a reference, with a
     * null name.
     */
    private static UriReference toRefById(ResourceId resourceId, ObjectType objectType, Long id,
                                          UriService uriService, CCExtendedAdminSession adminSession) {
        if (id == null) {
            return null;
        }
        return uriService.getRefTo(resourceId, id, VccHelperFunc.getNameByIdOpt(objectType, id, adminSession).orElse(null));
    }

    /**
     * A null collection gives null, and null elements become null references at the same
     * positions.
     */
    private static List<UriReference> toRefs(ResourceId resourceId, Collection<? extends NamedIdObject<Long>> domainObjects,
                                             UriService uriService) {
        if (domainObjects == null) {
            return null;
        }
        return domainObjects.stream()
                .map(domainObject -> toRef(resourceId, domainObject, uriService))
                .collect(Collectors.toList());
    }

    /**
     * Null for a null interval. Times of day are given as minutes of the day in the given time
     * zone; an all-day interval has no times.
     */
    public static RScheduleInterval toRestInterval(TimeInterval domainInterval, TimeZone timeZone) {
        if (domainInterval == null) {
            return null;
        }
        // For an all-day interval, the begin and end times are never read or converted, and both
        // minute values stay null.
        boolean allDay = domainInterval.isAllDay();
        Integer startMinuteOfDay = allDay ? null : minuteOfDay(domainInterval.getBeginTime(), timeZone);
        Integer untilMinuteOfDay = allDay ? null : minuteOfDay(domainInterval.getEndTime(), timeZone);

        // Subtypes are tested in the order SpecificDate, DateRange, DaysOfWeek. Any other
        // TimeInterval subtype throws a server error that names its class.
        if (domainInterval instanceof SpecificDate) {
            SpecificDate specificDate = (SpecificDate) domainInterval;
            return new RSpecificDateScheduleInterval(startMinuteOfDay, untilMinuteOfDay, allDay,
                    toRestDate(specificDate.getDate()));
        }
        if (domainInterval instanceof DateRange) {
            DateRange dateRange = (DateRange) domainInterval;
            return RDateRangeScheduleInterval.builder()
                    .startMinuteOfDay(startMinuteOfDay)
                    .untilMinuteOfDay(untilMinuteOfDay)
                    .allDay(allDay)
                    .startDate(toRestDate(dateRange.getBeginDate()))
                    .untilDate(toRestDate(dateRange.getEndDate()))
                    .build();
        }
        if (domainInterval instanceof DaysOfWeek) {
            // Each calendar day number is matched to its enum value in the stored order. A number
            // with no match throws from toRestDayOfWeek and fails the whole interval.
            List<RDayOfWeek> days = ((DaysOfWeek) domainInterval).getDays().stream()
                    .map(CampaignToRestMapper::toRestDayOfWeek)
                    .collect(Collectors.toList());
            return new RDaysOfWeekScheduleInterval(startMinuteOfDay, untilMinuteOfDay, allDay, days);
        }
        throw RestAdminException.serverError("Unsupported schedule interval type [%s]", domainInterval.getClass().getName());
    }

    /**
     * The domain keeps times as hours and minutes read in GMT from a time of day built in the
     * schedule's zone, so reading the stored time in that zone gives the time of day back.
     */
    private static int minuteOfDay(Date time, TimeZone timeZone) {
        // For example, a time that reads 09:30 in the schedule's zone gives 9 * 60 + 30 = 570, and
        // 23:59 gives 1439, the largest value this can return.
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTime(time);
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    /**
     * Year, month and day are copied exactly as stored, with no offset applied to the month, and
     * the value is marked as not secure.
     */
    private static RDateValue toRestDate(DateValue domainDate) {
        if (domainDate == null) {
            return null;
        }
        return RDateValue.builder()
                .secure(false)
                .year(domainDate.getYear())
                .month(domainDate.getMonth())
                .day(domainDate.getDay())
                .build();
    }

    private static RDayOfWeek toRestDayOfWeek(Integer calendarDay) {
        // The search is linear over every enum value. Using equals compares the boxed domain
        // values by value rather than by identity.
        for (RDayOfWeek day : RDayOfWeek.values()) {
            if (day.toDomain().equals(calendarDay)) {
                return day;
            }
        }
        throw RestAdminException.serverError("Invalid day of week [%s]", calendarDay);
    }
}
