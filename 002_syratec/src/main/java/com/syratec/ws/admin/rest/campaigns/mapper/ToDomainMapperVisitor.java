/*
 * Copies the fields of a REST campaign onto an existing server campaign value, changing that value
 * in place and returning it. The REST object's accept call picks the visit overload for its
 * concrete type. Each visit overload merges the name and description, then the shared settings,
 * then (for outbound and autodial campaigns) the dialing settings, then its own fields. Most
 * single fields go through mergeMode.getFrom(getter).set(setter), so the merge mode decides
 * whether an absent value is skipped or written. List-like settings replace the stored assignment
 * with exactly the listed items. The IVR schedule and dialer options are read from their
 * serialized form, changed, and marshalled back onto the campaign.
 */
package com.syratec.ws.admin.rest.campaigns.mapper;

import com.syratec.cc.campaign.dialer.DialerOptions;
import com.syratec.cc.campaign.dialer.DialerOptionsBasedOnAgentAvailability;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.ConnectorLightValue;
import com.syratec.cc.interfaces.IvrScriptLightValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.PDCampaignDispositionAttributeValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.SkillGroupValue;
import com.syratec.cc.interfaces.StateDialingRule;
import com.syratec.cc.interfaces.TimeZoneAssignment;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.DNISValue;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ivr.scheduler.IvrSchedule;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ivr.scheduler.ScheduleSerializer;
import com.syratec.ivr.variables.Value;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDisposition;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentialsMapper;
import com.syratec.ws.admin.rest.campaigns.model.RActionOnAnswerMachine;
import com.syratec.ws.admin.rest.campaigns.model.RActionOnAnswerMachine.ActionTypeOnAnswerMachine;
import com.syratec.ws.admin.rest.campaigns.model.RActionOnQueueExpiration;
import com.syratec.ws.admin.rest.campaigns.model.RActionOnQueueExpiration.ActionTypeOnQueueExpiration;
import com.syratec.ws.admin.rest.campaigns.model.RAutodialCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RCallAnalysisMode;
import com.syratec.ws.admin.rest.campaigns.model.RCallWrapup;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignCommonData;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignInfo;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignTimeZoneAssignment;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignVisitor;
import com.syratec.ws.admin.rest.campaigns.model.RDialingCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RDispositionAttr;
import com.syratec.ws.admin.rest.campaigns.model.RInboundCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RListState;
import com.syratec.ws.admin.rest.campaigns.model.ROutboundCampaign;
import com.syratec.ws.admin.rest.campaigns.model.RRecording;
import com.syratec.ws.admin.rest.campaigns.model.RRegionLookupMethod;
import com.syratec.ws.admin.rest.campaigns.model.RTranscripts;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RAutodialIvrSchedule;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RBaseCustomIvrScheduleEntry;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RBaseDefaultIvrScheduleEntry;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RCustomIvrScheduleEntry;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RDefaultIvrScheduleEntry;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RInboundIvrSchedule;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RScriptParameter;
import com.syratec.ws.admin.rest.campaigns.model.schedule.RVisualChannelSettings;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RParameterValue;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.RTimer;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBException;

/**
 * Merges a REST campaign of any type into a server campaign; the reverse of
 * {@link CampaignToRestMapper}. In PATCH mode absent values keep the stored ones, in CREATE mode
 * they are written as given. Within IVR schedule entries, list states and disposition attributes
 * absent values keep the stored ones (or the defaults of a new item) in either mode.
 */
public final class ToDomainMapperVisitor implements RCampaignVisitor {

    /**
     * The campaign value that every merge step writes into. It is the same instance the caller
     * passed to mergeWithDomain, and mergeWithDomain returns it.
     */
    private final PDCampaignValue domainCampaign;
    private final CCExtendedAdminSession adminSession;
    /**
     * Applied to each listed disposition in mergeDispositions. The target is either the campaign's
     * own copy or a copy freshly read from the server.
     */
    private final ModelMerger<RDisposition, PDDispositionFullValue> dispositionMerger;
    /**
     * Decides, for each top-level field, whether an absent REST value is skipped or written.
     * Nested items such as schedule entries, list states and visual channel settings use
     * MergeMode.PATCH directly instead.
     */
    private final MergeMode mergeMode;

    /**
     * Private, so each instance is created only by mergeWithDomain and is used for a single merge.
     */
    private ToDomainMapperVisitor(PDCampaignValue domainCampaign,
                                  CCExtendedAdminSession adminSession,
                                  ModelMerger<RDisposition, PDDispositionFullValue> dispositionMerger,
                                  MergeMode mergeMode) {
        this.domainCampaign = domainCampaign;
        this.adminSession = adminSession;
        this.dispositionMerger = dispositionMerger;
        this.mergeMode = mergeMode;
    }

    /**
     * restCampaign's accept calls back the visit overload that matches its type, which writes into
     * domainCampaign. The returned value is that same object, now changed, not a copy.
     */
    public static PDCampaignValue mergeWithDomain(RCampaignInfo restCampaign,
                                                  PDCampaignValue domainCampaign,
                                                  CCExtendedAdminSession adminSession,
                                                  ModelMerger<RDisposition, PDDispositionFullValue> dispositionMerger,
                                                  MergeMode mergeMode) {
        restCampaign.accept(new ToDomainMapperVisitor(domainCampaign, adminSession, dispositionMerger, mergeMode));
        return domainCampaign;
    }

    @Override
    public void visit(RInboundCampaign campaign) {
        // Name and description come first, then the shared settings. Both are shared with the
        // other campaign types.
        mergeInfo(campaign);
        mergeCommonData(campaign.getCommonCampaignData());
        // The cast fixes which getFrom overload receives the method reference. The same pattern
        // with StringSupplier, BooleanSupplier and ListSupplier appears throughout.
        mergeMode.getFrom((Supplier<Integer>) campaign::getMaxNumOfLines).set(domainCampaign::setNumLines);
        // mergeInboundIvrSchedule returns at once for a null schedule, so a null schedule written
        // in CREATE mode also leaves the stored schedule untouched.
        mergeMode.getFrom(campaign::getIvrSchedule).set(this::mergeInboundIvrSchedule);
        mergeMode.getFrom((MergeMode.StringSupplier) campaign::getExtension).set(domainCampaign::setExtension);
        // The listed DNIS references become the campaign's exact assignment. The candidates from
        // readAllDnises are fetched only when some listed id is not already assigned.
        mergeMode.getFrom((MergeMode.ListSupplier<UriReference>) campaign::getDnises)
                .set(dnises -> mergeAssigned(dnises, RObjectKind.DNIS, domainCampaign.getDNISs(), this::readAllDnises,
                        domainCampaign::addDNIS, domainCampaign::removeDNIS));
        // A null threshold that reaches the setter is stored as 0.
        mergeMode.getFrom((Supplier<Integer>) campaign::getInboundLineUtilizationThreshold)
                .set(threshold -> domainCampaign.setInboundLineUtilizationThreshold(threshold == null ? 0 : threshold));
        mergeMode.getFrom((MergeMode.StringSupplier) campaign::getInboundLineUtilizationEmails).set(domainCampaign::setInboundLineUtilizationEmails);
        mergeMode.getFrom((Supplier<Integer>) campaign::getMaxNumVivrSessions).set(domainCampaign::setMaxNumVivrSessions);
        mergeMode.getFrom((Supplier<Integer>) campaign::getMaxNumUniversalWfSessions).set(domainCampaign::setMaxNumUniversalWfSessions);
    }

    @Override
    public void visit(ROutboundCampaign campaign) {
        // Outbound campaigns merge the same shared and dialing settings as autodial ones before
        // their own fields.
        mergeInfo(campaign);
        mergeCommonData(campaign.getCommonCampaignData());
        mergeDialingData(campaign.getDialingCampaignData());
        mergeMode.getFrom((MergeMode.BooleanSupplier) campaign::getTrainingMode)
                .set(trainingMode -> setFlag(CampaignToRestMapper.TRAINING_MODE_FLAG, trainingMode));
        // The dialing mode computes a new flags word from the current one. A null mode leaves the
        // flags untouched.
        mergeMode.getFrom(campaign::getDialingMode)
                .set(dialingMode -> {
                    if (dialingMode != null) {
                        domainCampaign.setFlags(dialingMode.mergeWithDomainFlags(domainCampaign.getFlags()));
                    }
                });
        // A null calls-to-agent ratio is stored as 0.
        mergeMode.getFrom(campaign::getCallsAgentRatio)
                .set(ratio -> domainCampaign.setLine2Agent(ratio == null ? 0 : ratio));
        // The maximum dropped-calls percentage is stored as the campaign's monitor level.
        mergeMode.getFrom(campaign::getMaxDroppedCallsPercentage).set(domainCampaign::setMonitorLevel);
        mergeMode.getFrom((MergeMode.BooleanSupplier) campaign::getMonitorDroppedCalls)
                .set(monitor -> setFlag(CampaignToRestMapper.MONITOR_DROPPED_CALLS_FLAG, monitor));
        mergeMode.getFrom(campaign::getCallAnalysisMode).set(this::mergeCallAnalysisMode);
        // The stored bit means unlimited, so the value is inverted: limitPreviewTime true clears
        // the bit and false sets it. Null stays null, which setFlag treats as leave the bit as it
        // is.
        mergeMode.getFrom((MergeMode.BooleanSupplier) campaign::getLimitPreviewTime)
                .set(limit -> setFlag(CampaignToRestMapper.UNLIMITED_PREVIEW_TIME_FLAG, limit == null ? null : !limit));
        mergeMode.getFrom((MergeMode.BooleanSupplier) campaign::getDialNumberOnTimeout)
                .set(dial -> setFlag(CampaignToRestMapper.DIAL_NUMBER_ON_TIMEOUT_FLAG, dial));
        mergeMode.getFrom((MergeMode.BooleanSupplier) campaign::getPreviewDialImmediately)
                .set(dial -> setFlag(CampaignToRestMapper.PREVIEW_DIAL_IMMEDIATELY_FLAG, dial));
        // The queue timeout is kept in seconds, the preview time in milliseconds.
        mergeMode.getFrom(campaign::getMaxQueueTime).set(timer -> domainCampaign.setQueueTimeout(toMillis(timer) / 1000));
        mergeMode.getFrom((MergeMode.BooleanSupplier) campaign::getUseTelemarketingMaxQueTimeEq1)
                .set(use -> setFlag(CampaignToRestMapper.TELEMARKETING_MAX_QUEUE_TIME_FLAG, use));
        // The preview time is written as milliseconds unchanged. A missing timer gives 0.
        mergeMode.getFrom(campaign::getMaxPreviewTime).set(timer -> domainCampaign.setMaxPreviewTime(toMillis(timer)));
        mergeMode.getFrom(campaign::getActionOnAnswerMachine).set(this::mergeActionOnAnswerMachine);
        mergeMode.getFrom(campaign::getActionOnQueueExpiration).set(this::mergeActionOnQueueExpiration);
        // A null algorithm or time frame clears the stored one instead of being converted.
        mergeMode.getFrom(campaign::getDistributionAlgorithm)
                .set(algorithm -> domainCampaign.setDistributionAlgorithm(algorithm == null ? null : algorithm.toDomain()));
        mergeMode.getFrom(campaign::getDistributionTimeFrame)
                .set(timeFrame -> domainCampaign.setTimeFrame(timeFrame == null ? null : timeFrame.toDomain()));
        mergeMode.getFrom((Supplier<Integer>) campaign::getDialingPriority).set(domainCampaign::setDialingPriority);
        mergeMode.getFrom((Supplier<Integer>) campaign::getDialingRatio).set(domainCampaign::setDialingRatio);
    }

    @Override
    public void visit(RAutodialCampaign campaign) {
        // Autodial merges the shared and dialing settings like outbound, then the line count, the
        // schedule and the dialer options.
        mergeInfo(campaign);
        mergeCommonData(campaign.getCommonCampaignData());
        mergeDialingData(campaign.getDialingCampaignData());
        mergeMode.getFrom((Supplier<Integer>) campaign::getMaxNumOfLines).set(domainCampaign::setNumLines);
        mergeMode.getFrom(campaign::getIvrSchedule).set(this::mergeAutodialIvrSchedule);
        // This runs last and rewrites the whole dialer option string, and only when
        // mergeAgentAvailability finds something to write.
        mergeAgentAvailability(campaign);
    }

    /**
     * The dialer options are written only when the request sets one of them, or in CREATE mode;
     * a missing skill in CREATE mode means no skill.
     */
    private void mergeAgentAvailability(RAutodialCampaign campaign) {
        // For example, a PATCH that sets only the line count returns here, and the stored dialer
        // option string is not even parsed.
        if (mergeMode == MergeMode.PATCH && campaign.getDialIfAgentsAvailable() == null
                && campaign.getAgentAvailability() == null && campaign.getAgentSkill() == null) {
            return;
        }
        // The stored options are parsed from the campaign's option string. When that yields
        // nothing, a fresh options object supplies the defaults for the values the request does
        // not set.
        DialerOptionsBasedOnAgentAvailability stored = CampaignToRestMapper.readDialerOptions(domainCampaign.getDialerOpts());
        DialerOptionsBasedOnAgentAvailability dialerOptions = stored != null ? stored : new DialerOptionsBasedOnAgentAvailability();
        // In PATCH mode an absent flag keeps the stored enabled value. In CREATE mode it is
        // written as given.
        mergeMode.getFrom((MergeMode.BooleanSupplier) campaign::getDialIfAgentsAvailable).set(dialerOptions::setEnabled);
        // A null availability leaves the stored agent status as it is, in either mode.
        mergeMode.getFrom(campaign::getAgentAvailability).set(availability -> {
            if (availability != null) {
                dialerOptions.setAgentStatusForCalls(availability.toDomain());
            }
        });
        // readId rejects a skill that does not exist on the server before its id is stored.
        mergeMode.getFrom(campaign::getAgentSkill)
                .set(skill -> dialerOptions.setSkillId(skill == null ? 0L : readId(skill, RObjectKind.SKILL, ObjectType.SKILL)));
        try {
            // The whole options object is marshalled back, so options the request did not touch
            // are written again with their stored values.
            domainCampaign.setDialerOpts(DialerOptions.marshall(dialerOptions));
        } catch (JAXBException e) {
            throw RestAdminException.serverError(e, "Cannot write dialer options");
        }
    }

    private void mergeInboundIvrSchedule(RInboundIvrSchedule restSchedule) {
        // A null schedule leaves the stored serialized schedule exactly as it is, with no parse
        // and no rewrite.
        if (restSchedule == null) {
            return;
        }
        // The time zone is applied before any entry is merged, so new custom entries and parsed
        // interval times use the requested zone.
        IvrSchedule schedule = openIvrSchedule(restSchedule.getTimeZoneId());
        RDefaultIvrScheduleEntry restDefaultEntry = restSchedule.getDefaultScheduleEntry();
        // The default entry is changed only when the request carries one. getDefaultEntry fails if
        // the stored schedule has no entries at all.
        if (restDefaultEntry != null) {
            ScheduleEntry defaultEntry = getDefaultEntry(schedule);
            mergeDefaultEntry(restDefaultEntry.getGeneralData(), defaultEntry);
            mergeVisualChannelSettings(restDefaultEntry.getVisualChannelSettings(), defaultEntry);
        }
        // The lambda supplies the entry's name from its general data, and a null name when there
        // is none. The name is the key that matches stored entries.
        mergeMode.getFrom((MergeMode.ListSupplier<RCustomIvrScheduleEntry>) restSchedule::getCustomScheduleEntries)
                .set(restEntries -> mergeCustomEntries(schedule, restEntries,
                        restEntry -> restEntry.getGeneralData() == null ? null : restEntry.getGeneralData().getName(),
                        (restEntry, entry) -> {
                            mergeCustomEntry(restEntry.getGeneralData(), entry, schedule.getTimeZone());
                            mergeVisualChannelSettings(restEntry.getVisualChannelSettings(), entry);
                            // Each channel switch is patched on its own: an absent switch keeps
                            // the entry's stored value, or the default of a new entry.
                            MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) restEntry::getVisualChannelEnabled).set(entry::setVisualChannelEnabled);
                            MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) restEntry::getEmailChannelEnabled).set(entry::setEmailChannelEnabled);
                            MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) restEntry::getChatChannelEnabled).set(entry::setChatChannelEnabled);
                            MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) restEntry::getEmailOffline3rdPartyEnabled).set(entry::setEmailOffline3rdPartyEnabled);
                            MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) restEntry::getChatOnline3rdPartyEnabled).set(entry::setChatOnline3rdPartyEnabled);
                            MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) restEntry::getCaseChannelEnabled).set(entry::setCaseChannelEnabled);
                            MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) restEntry::getSmsChannelEnabled).set(entry::setSmsChannelEnabled);
                            MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) restEntry::getVoiceChannelEnabled).set(entry::setVoiceChannelEnabled);
                        }));
        // The schedule is written back only after all entries are merged. A failure during the
        // merge leaves the stored schedule string untouched.
        saveIvrSchedule(schedule);
    }

    private void mergeAutodialIvrSchedule(RAutodialIvrSchedule restSchedule) {
        if (restSchedule == null) {
            return;
        }
        // Autodial entries carry only script, name and interval data. They have no visual channel
        // settings or channel switches.
        IvrSchedule schedule = openIvrSchedule(restSchedule.getTimeZoneId());
        if (restSchedule.getDefaultScheduleEntry() != null) {
            mergeDefaultEntry(restSchedule.getDefaultScheduleEntry(), getDefaultEntry(schedule));
        }
        mergeMode.getFrom((MergeMode.ListSupplier<RBaseCustomIvrScheduleEntry>) restSchedule::getCustomScheduleEntries)
                .set(restEntries -> mergeCustomEntries(schedule, restEntries, RBaseCustomIvrScheduleEntry::getName,
                        (restEntry, entry) -> mergeCustomEntry(restEntry, entry, schedule.getTimeZone())));
        saveIvrSchedule(schedule);
    }

    /**
     * The stored schedule, or a new one when the campaign has none, in the given time zone (or
     * its own when none is given). As on the SOAP side, the autodial marker follows the campaign
     * type on every update.
     */
    private IvrSchedule openIvrSchedule(String timeZoneId) {
        // Parsing the stored string first keeps every setting the request does not mention,
        // including entries that are not listed only until mergeCustomEntries rebuilds the custom
        // list.
        IvrSchedule stored = CampaignToRestMapper.readIvrSchedule(domainCampaign.getIvrSchedule());
        IvrSchedule schedule = stored != null ? stored : new IvrSchedule();
        if (timeZoneId != null) {
            // An unrecognized id gives GMT, as TimeZone.getTimeZone does.
            schedule.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        // A campaign with null flags counts as not autodial.
        schedule.setAutodial(domainCampaign.getFlags() != null
                && FlagsUtil.isSet(domainCampaign.getFlags(), CampaignToRestMapper.AUTODIAL_TYPE_FLAG));
        return schedule;
    }

    private void saveIvrSchedule(IvrSchedule schedule) {
        try {
            // The whole schedule is serialized into one string on the campaign.
            domainCampaign.setIvrSchedule(ScheduleSerializer.getInstance().marshall(schedule));
        } catch (JAXBException e) {
            throw RestAdminException.serverError(e, "Cannot write IVR schedule");
        }
    }

    private static ScheduleEntry getDefaultEntry(IvrSchedule schedule) {
        // The default entry is by position the first entry. A schedule with no entries is treated
        // as a server-side error, not a bad request.
        if (schedule.getEntries().isEmpty()) {
            throw RestAdminException.serverError("IVR schedule has no default entry");
        }
        return schedule.getEntries().get(0);
    }

    /**
     * The schedule gets exactly the listed custom entries after its default entry, in the listed
     * order. A listed entry named like a stored one is merged into it; the others start as new
     * entries.
     */
    private <T> void mergeCustomEntries(IvrSchedule schedule, List<T> restEntries, Function<T, String> nameOf,
                                        BiConsumer<T, ScheduleEntry> entryMerger) {
        // For example, stored entries [default, A, B] and listed entries [B, C] give [default, B
        // merged in place, C new], and A is dropped.
        List<ScheduleEntry> entries = schedule.getEntries();
        Map<String, ScheduleEntry> storedByName = new HashMap<>();
        // Math.min keeps the sublist valid for an empty list. The default entry at index 0 is
        // never a match candidate.
        for (ScheduleEntry stored : entries.subList(Math.min(1, entries.size()), entries.size())) {
            // With two stored entries of the same name, only the first can be matched. The later
            // ones are dropped when the list is rebuilt.
            storedByName.putIfAbsent(stored.getName(), stored);
        }
        List<ScheduleEntry> mergedEntries = new ArrayList<>();
        for (T restEntry : restEntries == null ? new ArrayList<T>() : restEntries) {
            // Removing the match means each stored entry is reused at most once. A second listed
            // entry with the same name therefore starts as a new entry. HashMap also accepts a
            // null name as a key.
            ScheduleEntry entry = storedByName.remove(nameOf.apply(restEntry));
            if (entry == null) {
                entry = new ScheduleEntry();
                // A new entry takes the schedule's time zone, which openIvrSchedule has already
                // set from the request.
                entry.setTimeZone(schedule.getTimeZone());
            }
            entryMerger.accept(restEntry, entry);
            mergedEntries.add(entry);
        }
        // Merged entries are collected first because stored entries are reused as objects. Only
        // after that are all entries but the default removed and the collected ones appended in
        // listed order.
        if (entries.size() > 1) {
            entries.subList(1, entries.size()).clear();
        }
        mergedEntries.forEach(schedule::addEntry);
    }

    private void mergeDefaultEntry(RBaseDefaultIvrScheduleEntry restEntry, ScheduleEntry entry) {
        // A null general-data block leaves the default entry's script and parameters as they are.
        if (restEntry == null) {
            return;
        }
        mergeScript(restEntry.getScript(), restEntry.getScriptParameters(), entry);
    }

    /**
     * Times of the interval are read in the schedule's time zone. An entry without a domain
     * schedule runs its own script.
     */
    private void mergeCustomEntry(RBaseCustomIvrScheduleEntry restEntry, ScheduleEntry entry, TimeZone timeZone) {
        if (restEntry == null) {
            return;
        }
        // PATCH mode means an absent name keeps the stored one, or leaves a new entry unnamed.
        MergeMode.PATCH.getFrom((MergeMode.StringSupplier) restEntry::getName).set(entry::setName);
        mergeScript(restEntry.getScript(), restEntry.getScriptParameters(), entry);
        // An absent interval keeps the stored interval. A given one is converted in the schedule's
        // time zone.
        if (restEntry.getInterval() != null) {
            entry.setInterval(ToDomainScheduleIntervalMapper.toDomainTimeInterval(restEntry.getInterval(), timeZone));
        }
        // Unlike the interval, the domain schedule is always written: an absent reference stores a
        // null id.
        entry.setDomainScheduleId(toId(restEntry.getDomainSchedule(), RObjectKind.DOMAIN_SCHEDULE));
    }

    /**
     * Given parameters replace the entry's parameters as a whole.
     */
    private void mergeScript(UriReference script, List<RScriptParameter> scriptParameters, ScheduleEntry entry) {
        if (script != null) {
            // The script is read from the server, which fails for an unknown id. The stored id is
            // the one the server returns.
            entry.setScriptId(VccHelperFunc.getIvrScript(toId(script, RObjectKind.IVR_SCRIPT), adminSession).getId());
        }
        // A null list keeps the stored parameters. An empty list clears them all.
        if (scriptParameters != null) {
            Map<String, Value> parameters = new HashMap<>();
            for (RScriptParameter parameter : scriptParameters) {
                // When a name repeats, the later parameter wins because the map is keyed by name.
                parameters.put(parameter.getName(), toDomainValue(parameter.getName(), parameter.getValue()));
            }
            entry.setParameters(parameters);
        }
    }

    /**
     * A parameter without a value is kept with no value.
     */
    private static Value toDomainValue(String parameterName, RParameterValue restValue) {
        if (restValue == null) {
            return null;
        }
        // A new mapper per value keeps results from separate parameters apart.
        ToDomainParameterValueMapper visitor = new ToDomainParameterValueMapper();
        try {
            restValue.accept(visitor);
        } catch (RuntimeException e) {
            throw RestAdminException.incorrectArgument(e, "Invalid value of script parameter [%s]", parameterName);
        }
        return visitor.getResult();
    }

    private void mergeVisualChannelSettings(RVisualChannelSettings settings, ScheduleEntry entry) {
        // Absent settings leave every visual channel setting of the entry as it was.
        if (settings == null) {
            return;
        }
        MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) settings::getCallbackEnabled).set(entry::setCallbackEnabled);
        MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) settings::getChatEnabled).set(entry::setChatEnabled);
        MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) settings::getVideoEnabled).set(entry::setVideoEnabled);
        MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) settings::getSentimentFeedbackEnabled).set(entry::setSentimentFeedbackEnabled);
        MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) settings::getEmailEnabled).set(entry::setEmailEnabled);
        MergeMode.PATCH.getFrom(settings::getCcsTheme)
                .set(cssTheme -> entry.setCssId(toId(cssTheme, RObjectKind.CAMPAIGN_SCHEDULE_CSS)));
        MergeMode.PATCH.getFrom((MergeMode.BooleanSupplier) settings::getXFrameOptionsEnabled).set(entry::setxFrameOptions);
        MergeMode.PATCH.getFrom(settings::getXFrameOption).set(option -> entry.setxFrameOption(option.toDomain()));
        MergeMode.PATCH.getFrom((MergeMode.StringSupplier) settings::getXFrameOptionUrl).set(entry::setxFrameOptionUrl);
    }

    private void mergeInfo(RCampaignInfo campaign) {
        // In PATCH mode an absent name or description keeps the stored one.
        mergeMode.getFrom((MergeMode.StringSupplier) campaign::getName).set(domainCampaign::setName);
        mergeMode.getFrom((MergeMode.StringSupplier) campaign::getDescription).set(domainCampaign::setDescription);
    }

    /**
     * A missing common data object leaves the shared settings as they are, in either mode.
     */
    private void mergeCommonData(RCampaignCommonData commonData) {
        if (commonData == null) {
            return;
        }
        // A null mode is skipped even in CREATE mode, so the stored mode stays.
        mergeMode.getFrom(commonData::getMode).set(mode -> {
            if (mode != null) {
                domainCampaign.setMode(mode.toDomain());
            }
        });
        // The recording, transcript and wrapup blocks each return early when null, so an absent
        // block keeps all of its stored settings in either mode.
        mergeRecording(commonData.getRecording());
        mergeTranscripts(commonData.getTranscripts());
        mergeCallWrapup(commonData.getCallWrapup());
        mergeMode.getFrom(commonData::getProfile)
                .set(profile -> domainCampaign.setProfileId(toId(profile, RObjectKind.CAMPAIGN_PROFILE)));
        mergeMode.getFrom(commonData::getPrompt)
                .set(prompt -> domainCampaign.setPrompt(readPrompt(prompt)));
        mergeMode.getFrom(commonData::getPromptForWhispering)
                .set(prompt -> domainCampaign.setPromptForWhispering(readPrompt(prompt)));
        // mergeSkills makes the listed skills the exact set, keeping the priorities of those
        // already assigned.
        mergeMode.getFrom((MergeMode.ListSupplier<UriReference>) commonData::getSkills).set(this::mergeSkills);
        mergeMode.getFrom((MergeMode.ListSupplier<UriReference>) commonData::getConnectors)
                .set(connectors -> mergeAssigned(connectors, RObjectKind.CONNECTOR, domainCampaign.getConnectors().getValues(),
                        this::readAllConnectors, domainCampaign::addConnector, domainCampaign::removeConnector));
        mergeMode.getFrom((MergeMode.ListSupplier<RDispositionAttr>) commonData::getDispositionAttributes)
                .set(this::mergeDispositionAttributes);
        // Dispositions are merged individually through dispositionMerger, not only assigned.
        mergeMode.getFrom(commonData::getDispositions).set(this::mergeDispositions);
        mergeMode.getFrom((MergeMode.BooleanSupplier) commonData::getSurveyEnabled)
                .set(enabled -> setFlag(CampaignToRestMapper.SURVEY_ENABLED_FLAG, enabled));
        mergeMode.getFrom(commonData::getSurveyCampaign)
                .set(surveyCampaign -> domainCampaign.setSurveyCampaignId(toId(surveyCampaign, RObjectKind.CAMPAIGN)));
        mergeMode.getFrom(commonData::getSurveyCav)
                .set(surveyCav -> domainCampaign.setSurveyCavId(toId(surveyCav, RObjectKind.CALL_VARIABLE)));
        mergeMode.getFrom((MergeMode.StringSupplier) commonData::getSurveyName).set(domainCampaign::setSurveyName);
        mergeMode.getFrom((MergeMode.StringSupplier) commonData::getSurveyDescription).set(domainCampaign::setSurveyDescription);
        mergeMode.getFrom((MergeMode.StringSupplier) commonData::getNoticeEmail).set(domainCampaign::setNoticeEmails);
    }

    private void mergeRecording(RRecording recording) {
        if (recording == null) {
            return;
        }
        // Each recording option maps to a single flag bit. A null option leaves its bit as it is.
        mergeMode.getFrom((MergeMode.BooleanSupplier) recording::getAutoRecord)
                .set(autoRecord -> setFlag(CampaignToRestMapper.AUTO_RECORD_FLAG, autoRecord));
        mergeMode.getFrom((MergeMode.BooleanSupplier) recording::getRecordingNameAsSid)
                .set(nameAsSid -> setFlag(CampaignToRestMapper.RECORDING_NAME_AS_SID_FLAG, nameAsSid));
        mergeMode.getFrom((MergeMode.BooleanSupplier) recording::getUserCanControlRecording)
                .set(canControl -> setFlag(CampaignToRestMapper.USER_CAN_CONTROL_RECORDING_FLAG, canControl));
        mergeMode.getFrom((MergeMode.BooleanSupplier) recording::getRecordQueueCallbacks)
                .set(record -> setFlag(CampaignToRestMapper.RECORD_QUEUE_CALLBACKS_FLAG, record));
        mergeMode.getFrom((MergeMode.BooleanSupplier) recording::getContinueRecordTo3rdParty)
                .set(record -> setFlag(CampaignToRestMapper.CONTINUE_RECORD_TO_3RD_PARTY_FLAG, record));
        mergeMode.getFrom((MergeMode.BooleanSupplier) recording::getContinueRecordOnHoldAgent)
                .set(record -> setFlag(CampaignToRestMapper.CONTINUE_RECORD_ON_HOLD_AGENT_FLAG, record));
        mergeMode.getFrom((MergeMode.BooleanSupplier) recording::getContinueRecordOnHold)
                .set(record -> setFlag(CampaignToRestMapper.CONTINUE_RECORD_ON_HOLD_FLAG, record));
        // Recordings go to FTP exactly when credentials are given; the stored credentials are
        // kept when sending is switched off.
        mergeMode.getFrom(recording::getFtpCredentials).set(credentials -> {
            if (credentials != null) {
                // mergeFor receives the current mode, so in PATCH mode the given credentials are
                // merged onto the stored ones.
                domainCampaign.setFtCredentials(RStandardFTCredentialsMapper.mergeFor(mergeMode, credentials, domainCampaign.getFtCredentials()));
            }
            setFlag(CampaignToRestMapper.USE_FTP_FLAG, credentials != null);
        });
    }

    /**
     * Transcripts go to the campaign's own FTP exactly when it has transcript credentials.
     */
    private void mergeTranscripts(RTranscripts transcripts) {
        if (transcripts == null) {
            return;
        }
        mergeMode.getFrom(transcripts::getTranscriptsCredentials)
                .set(credentials -> domainCampaign.setTranscriptsCredentials(credentials == null ? null
                        : RStandardFTCredentialsMapper.mergeFor(mergeMode, credentials, domainCampaign.getTranscriptsCredentials())));
        // Each export option maps to a single flag bit. A null option leaves its bit as it is.
        mergeMode.getFrom((MergeMode.BooleanSupplier) transcripts::getExportTranscript)
                .set(export -> setFlag(CampaignToRestMapper.EXPORT_TRANSCRIPTS_FLAG, export));
        mergeMode.getFrom((MergeMode.BooleanSupplier) transcripts::getExportChat)
                .set(export -> setFlag(CampaignToRestMapper.EXPORT_CHAT_TRANSCRIPTS_FLAG, export));
        mergeMode.getFrom((MergeMode.BooleanSupplier) transcripts::getExportEmail)
                .set(export -> setFlag(CampaignToRestMapper.EXPORT_EMAIL_TRANSCRIPTS_FLAG, export));
        mergeMode.getFrom((MergeMode.BooleanSupplier) transcripts::getExportSocial)
                .set(export -> setFlag(CampaignToRestMapper.EXPORT_SOCIAL_TRANSCRIPTS_FLAG, export));
        mergeMode.getFrom((MergeMode.BooleanSupplier) transcripts::getExportAsAID)
                .set(export -> setFlag(CampaignToRestMapper.EXPORT_TRANSCRIPTS_AS_SID_FLAG, export));
    }

    /**
     * Disabling wrapup clears the wrapup disposition, which is what marks it disabled on the
     * server.
     */
    private void mergeCallWrapup(RCallWrapup callWrapup) {
        if (callWrapup == null) {
            return;
        }
        mergeMode.getFrom((MergeMode.BooleanSupplier) callWrapup::getAgentNotReady)
                .set(agentNotReady -> setFlag(CampaignToRestMapper.AGENT_NOT_READY_AFTER_WRAPUP_FLAG, agentNotReady));
        // The timeout is stored in milliseconds. A missing timer gives 0.
        mergeMode.getFrom(callWrapup::getTimeout).set(timer -> domainCampaign.setCallWrapupTimeout(toMillis(timer)));
        mergeMode.getFrom(callWrapup::getDisposition)
                .set(disposition -> domainCampaign.setCallWrapupDisposition(disposition == null ? null
                        : VccHelperFunc.readById(toId(disposition, RObjectKind.DISPOSITION), ObjectType.DISPOSITION, adminSession)));
        mergeMode.getFrom((MergeMode.StringSupplier) callWrapup::getReasonCodeName).withDefault(() -> null)
                .set(reasonCodeName -> domainCampaign.setCallWrapupReasonCode(reasonCodeName == null ? null
                        : VccHelperFunc.readByName(reasonCodeName, ObjectType.REASONCODE, adminSession)));
        // This runs after the disposition merge, so enabled=false clears the disposition even when
        // the same request names one. A null or true value changes nothing here.
        if (Boolean.FALSE.equals(callWrapup.getEnabled())) {
            domainCampaign.setCallWrapupDisposition(null);
        }
    }

    /**
     * Fax-only analysis is stored as the fax-only analyze level; fax and answering machine keeps
     * the given level, raised to 2 when it would read back as fax only.
     */
    private void mergeCallAnalysisMode(RCallAnalysisMode callAnalysisMode) {
        if (callAnalysisMode == null) {
            return;
        }
        // Every mode except NO_ANALYSIS sets the call analysis flag. Modes other than the two fax
        // modes only set this flag.
        setFlag(CampaignToRestMapper.CALL_ANALYSIS_FLAG, callAnalysisMode != RCallAnalysisMode.NO_ANALYSIS);
        if (callAnalysisMode == RCallAnalysisMode.FAX_ONLY) {
            domainCampaign.setAnalyzeLevel(CampaignToRestMapper.FAX_ONLY_ANALYZE_LEVEL);
        } else if (callAnalysisMode == RCallAnalysisMode.FAX_AND_ANSWERING_MACHINE) {
            // For example, with a stored level at or below the fax-only level, or none at all, the
            // level becomes one above it. A higher stored level is kept.
            Integer analyzeLevel = domainCampaign.getAnalyzeLevel();
            if (analyzeLevel == null || analyzeLevel <= CampaignToRestMapper.FAX_ONLY_ANALYZE_LEVEL) {
                domainCampaign.setAnalyzeLevel(CampaignToRestMapper.FAX_ONLY_ANALYZE_LEVEL + 1);
            }
        }
    }

    /**
     * The action type is kept in the flags; the prompt and wait time (in seconds) are written
     * only for playing a prompt, the script only for starting one.
     */
    private void mergeActionOnAnswerMachine(RActionOnAnswerMachine action) {
        // A missing action or action type leaves the flags, prompt, wait time and script all
        // unchanged.
        if (action == null || action.getActionType() == null) {
            return;
        }
        // The action type is written into the flags before its details, whatever details follow.
        domainCampaign.setFlags(action.getActionType().mergeWithDomainFlags(domainCampaign.getFlags()));
        if (action.getActionType() == ActionTypeOnAnswerMachine.PLAY_PROMPT) {
            mergeMode.getFrom(action::getPrompt).set(prompt -> domainCampaign.setPromptForAnswerMachine(readPrompt(prompt)));
            // The wait time is stored in whole seconds, so 30500 ms becomes 30. A missing timer
            // gives 0.
            mergeMode.getFrom(action::getMaxWaitTime)
                    .set(timer -> domainCampaign.setAnswMachineWaitTime((int) (toMillis(timer) / 1000)));
        } else if (action.getActionType() == ActionTypeOnAnswerMachine.START_IVR_SCRIPT) {
            // The script is read from the server and kept as a light value of its id and name.
            mergeMode.getFrom(action::getIvr).set(ivr -> domainCampaign.setIvrScriptForAnswerMachine(readIvrScript(ivr)));
        }
    }

    private void mergeActionOnQueueExpiration(RActionOnQueueExpiration action) {
        if (action == null || action.getActionType() == null) {
            return;
        }
        // As for answering machines, the action type goes into the flags first. Only the part that
        // belongs to the chosen type is merged.
        domainCampaign.setFlags(action.getActionType().mergeWithDomainFlags(domainCampaign.getFlags()));
        if (action.getActionType() == ActionTypeOnQueueExpiration.PLAY_PROMPT) {
            mergeMode.getFrom(action::getPrompt).set(prompt -> domainCampaign.setPromptForQueueTimeout(readPrompt(prompt)));
        } else if (action.getActionType() == ActionTypeOnQueueExpiration.START_IVR_SCRIPT) {
            mergeMode.getFrom(action::getIvr).set(ivr -> domainCampaign.setIvrScriptForQueueTimeout(readIvrScript(ivr)));
        }
    }

    private PromptValue readPrompt(UriReference prompt) {
        // The prompt is read from the server, which fails for an unknown id. A null reference
        // gives null.
        return prompt == null ? null : VccHelperFunc.readById(toId(prompt, RObjectKind.PROMPT), ObjectType.PROMPT, adminSession);
    }

    private IvrScriptLightValue readIvrScript(UriReference ivr) {
        if (ivr == null) {
            return null;
        }
        // getIvrScript reads the full script. Only its id and name are kept in the light value
        // returned.
        IvrScriptValue script = VccHelperFunc.getIvrScript(toId(ivr, RObjectKind.IVR_SCRIPT), adminSession);
        return new IvrScriptLightValue(script.getId(), script.getName());
    }

    /**
     * Bits 64 and above go to the second flags word; a null value leaves the bit as it is.
     */
    private void setFlag(int bit, Boolean enable) {
        // SECOND_WORD_START is the first bit number that belongs to the second word.
        if (bit >= FlagsUtil.SECOND_WORD_START) {
            if (enable != null) {
                domainCampaign.setFlags2(FlagsUtil.setFlags2(domainCampaign.getFlags2(), enable, bit));
            }
            return;
        }
        // Lower bits are updated in the first flags word through RMapperUtils.
        domainCampaign.setFlags(RMapperUtils.updateFlag(domainCampaign.getFlags(), bit, enable));
    }

    private void mergeDialingData(RDialingCampaign dialingData) {
        // A missing dialing data block leaves every dialing setting, including the strategies, as
        // stored.
        if (dialingData == null) {
            return;
        }
        mergeMode.getFrom(dialingData::getListDialingMode).set(listDialingMode -> {
            // A null list dialing mode leaves the flags as they are, like the campaign dialing
            // mode.
            if (listDialingMode != null) {
                domainCampaign.setFlags(listDialingMode.mergeWithDomainFlags(domainCampaign.getFlags()));
            }
        });
        mergeMode.getFrom((MergeMode.BooleanSupplier) dialingData::getNoOutOfNumbersAlert)
                .set(noAlert -> setFlag(CampaignToRestMapper.NO_OUT_OF_NUMBERS_ALERT_FLAG, noAlert));
        mergeMode.getFrom((MergeMode.BooleanSupplier) dialingData::getDnisAsAni)
                .set(dnisAsAni -> setFlag(CampaignToRestMapper.DNIS_AS_ANI_FLAG, dnisAsAni));
        mergeMode.getFrom((MergeMode.BooleanSupplier) dialingData::getUseDialingByStateRules)
                .set(useRules -> setFlag(CampaignToRestMapper.FOLLOW_STATE_RESTRICTIONS_FLAG, useRules));
        mergeMode.getFrom((MergeMode.BooleanSupplier) dialingData::getEnableListDialingRatios)
                .set(enable -> setFlag(CampaignToRestMapper.ENABLE_LIST_DIALING_RATIOS_FLAG, enable));
        // The CRM redial timeout is stored in milliseconds. A missing timer gives 0.
        mergeMode.getFrom(dialingData::getCrmRedialTimeout).set(timer -> domainCampaign.setCRRT(toMillis(timer)));
        mergeMode.getFrom((Supplier<Integer>) dialingData::getAnalyzeLevel).set(domainCampaign::setAnalyzeLevel);
        mergeMode.getFrom(dialingData::getTimeZoneAssignment).set(this::mergeTimeZoneAssignment);
        mergeMode.getFrom(dialingData::getStateLookupMethod).set(this::mergeStateLookupMethod);
        mergeMode.getFrom((MergeMode.ListSupplier<RListState>) dialingData::getListStates).set(this::mergeListStates);
        // The strategies are handed over with the merge mode, so their absence is judged by
        // CampaignStrategyMapper.
        CampaignStrategyMapper.setStrategies(domainCampaign, mergeMode, dialingData.getStrategies(), adminSession);
    }

    /**
     * As on the SOAP side, inheriting the domain settings is a flag that leaves the stored
     * assignment as it is.
     */
    private void mergeTimeZoneAssignment(RCampaignTimeZoneAssignment timeZoneAssignment) {
        if (timeZoneAssignment == null) {
            return;
        }
        // The inherit flag is set for INHERIT_DOMAIN_SETTINGS and cleared for every other value.
        setFlag(CampaignToRestMapper.INHERIT_DOMAIN_TIME_ZONE_ASSIGNMENT_FLAG,
                timeZoneAssignment == RCampaignTimeZoneAssignment.INHERIT_DOMAIN_SETTINGS);
        switch (timeZoneAssignment) {
            case PHONE_NUMBER:
                domainCampaign.setTimeZoneAssignment(TimeZoneAssignment.PHONE_NUMBER);
                break;
            case POSTCODE_THEN_PHONE_NUMBER:
                domainCampaign.setTimeZoneAssignment(TimeZoneAssignment.POSTCODE_THEN_PHONE_NUMBER);
                break;
            case REGION_THEN_PHONE_NUMBER:
                domainCampaign.setTimeZoneAssignment(TimeZoneAssignment.REGION_THEN_PHONE_NUMBER);
                break;
            // INHERIT_DOMAIN_SETTINGS and any other value fall here and keep the stored
            // assignment.
            default:
                break;
        }
    }

    private void mergeStateLookupMethod(RRegionLookupMethod stateLookupMethod) {
        if (stateLookupMethod == null) {
            return;
        }
        // Same pattern as the time zone assignment: the inherit flag is set only for the inherit
        // value, and the rule is left alone in that case.
        setFlag(CampaignToRestMapper.INHERIT_DOMAIN_STATE_DIALING_RULE_FLAG,
                stateLookupMethod == RRegionLookupMethod.USE_INHERIT_DOMAIN_SETTINGS);
        switch (stateLookupMethod) {
            case USE_CRM_REGION_FIELD:
                domainCampaign.setStateDialingRule(StateDialingRule.REGION);
                break;
            case USE_CRM_REGION_THEN_PHONE_NUMBER_FIELD:
                domainCampaign.setStateDialingRule(StateDialingRule.REGION_THEN_PHONE_NUMBER);
                break;
            case USE_CRM_REGION_THEN_POSTCODE_FIELD:
                domainCampaign.setStateDialingRule(StateDialingRule.REGION_THEN_POSTCODE);
                break;
            // The inherit value and any others not listed keep the stored dialing rule.
            default:
                break;
        }
    }

    /**
     * The campaign gets exactly the listed lists. A list it had before this request keeps its
     * state object; a new one gets the REST defaults (1) for the values not given.
     */
    private void mergeListStates(List<RListState> restListStates) {
        // Keyed by list id in listed order. A list listed twice keeps its last entry but its first
        // position.
        Map<Long, RListState> wanted = new LinkedHashMap<>();
        if (restListStates != null) {
            restListStates.forEach(listState -> wanted.put(toId(listState.getList(), RObjectKind.CALL_LIST), listState));
        }
        for (PDListStateValue listState : domainCampaign.getPDListStates()) {
            // Removing the match leaves only lists the campaign does not yet have for the second
            // loop.
            RListState restListState = wanted.remove(listState.getPDListId());
            if (restListState == null) {
                // A stored list that is not listed is dropped from the campaign.
                domainCampaign.removePDListState(listState);
            } else {
                mergeListState(restListState, listState);
                domainCampaign.updatePDListState(listState);
            }
        }
        for (Map.Entry<Long, RListState> wantedListState : wanted.entrySet()) {
            Long listId = wantedListState.getKey();
            // A list dropped from this campaign value earlier is looked up among the removed
            // states. Re-listing it revives its stored object instead of creating a new one.
            PDListStateValue listState = domainCampaign.getRemovedPDListStates().stream()
                    .filter(removed -> listId.equals(removed.getPDListId()))
                    .findFirst()
                    .orElse(null);
            if (listState == null) {
                listState = new PDListStateValue();
                listState.setCampaignId(domainCampaign.getId());
                // Only a genuinely new list is checked on the server. readId fails for a missing
                // reference or an unknown list.
                listState.setPDListId(readId(wantedListState.getValue().getList(), RObjectKind.CALL_LIST, ObjectType.LIST));
                // Priority, dialing priority and dialing ratio start at 1. Values the request
                // gives then overwrite them in mergeListState.
                listState.setPriority(1);
                listState.setDialingPriority(1);
                listState.setDialingRatio(1);
            }
            mergeListState(wantedListState.getValue(), listState);
            domainCampaign.addPDListState(listState);
        }
    }

    /**
     * Each value is patched on its own, whatever the visitor's mode: an absent value keeps the
     * stored one, or the default of 1.
     */
    private static void mergeListState(RListState restListState, PDListStateValue listState) {
        MergeMode.PATCH.getFrom((Supplier<Integer>) restListState::getPriority).set(listState::setPriority);
        MergeMode.PATCH.getFrom((Supplier<Integer>) restListState::getDialingPriority).set(listState::setDialingPriority);
        MergeMode.PATCH.getFrom((Supplier<Integer>) restListState::getDialingRatio).set(listState::setDialingRatio);
    }

    /**
     * The campaign gets exactly the listed disposition attributes; an attribute with none of its
     * bits set is removed, as in the admin client. An absent bit keeps its stored value (clear
     * for a new attribute).
     */
    private void mergeDispositionAttributes(List<RDispositionAttr> restAttributes) {
        // Keyed by disposition id in listed order. A disposition listed twice keeps its last
        // entry.
        Map<Long, RDispositionAttr> wanted = new LinkedHashMap<>();
        if (restAttributes != null) {
            restAttributes.forEach(attribute -> wanted.put(toId(attribute.getDisposition(), RObjectKind.DISPOSITION), attribute));
        }
        for (PDCampaignDispositionAttributeValue attribute : domainCampaign.getPDCampaignDispositionAttributes()) {
            // A stored attribute is matched to a listed one by comparing its id with the
            // disposition id.
            RDispositionAttr restAttribute = wanted.remove(attribute.getId());
            // For example, stored bits {regular} with previewCall=true give {regular, preview}. A
            // stored attribute with only regularCall=false and the rest absent gives 0 and is
            // removed. An unlisted stored attribute also gives 0.
            long flags = restAttribute == null ? 0L : toDispositionAttributeFlags(restAttribute, attribute.getFlags());
            if (flags == 0L) {
                domainCampaign.removePDCampaignDispositionAttribute(attribute);
            } else {
                attribute.setFlags(flags);
                domainCampaign.updatePDCampaignDispositionAttribute(attribute);
            }
        }
        for (Map.Entry<Long, RDispositionAttr> wantedAttribute : wanted.entrySet()) {
            Long dispositionId = wantedAttribute.getKey();
            // A new attribute starts from 0, so only bits given as true are set.
            long flags = toDispositionAttributeFlags(wantedAttribute.getValue(), 0L);
            if (flags == 0L) {
                // A listed attribute with no bit set is not added at all.
                continue;
            }
            // An attribute removed from this campaign value earlier is reused if listed again, and
            // gets its new bits.
            PDCampaignDispositionAttributeValue attribute = domainCampaign.getRemovedPDCampaignDispositionAttributes().stream()
                    .filter(removed -> dispositionId.equals(removed.getId()))
                    .findFirst()
                    .orElse(null);
            if (attribute != null) {
                attribute.setFlags(flags);
                // The reused attribute is added back and then marked updated, so its new flags are
                // stored too.
                domainCampaign.addPDCampaignDispositionAttribute(attribute);
                domainCampaign.updatePDCampaignDispositionAttribute(attribute);
            } else {
                // The call only confirms that the disposition exists on the server. The id used
                // comes from the map key.
                readId(wantedAttribute.getValue().getDisposition(), RObjectKind.DISPOSITION, ObjectType.DISPOSITION);
                domainCampaign.addPDCampaignDispositionAttribute(
                        new PDCampaignDispositionAttributeValue(domainCampaign.getId(), dispositionId, flags));
            }
        }
    }

    private static long toDispositionAttributeFlags(RDispositionAttr restAttribute, long flags) {
        long merged = flags;
        // A null field keeps the bit from the starting flags, and the merged word is built one bit
        // after another.
        if (restAttribute.getRegularCall() != null) {
            merged = FlagsUtil.set(merged, CampaignToRestMapper.REGULAR_CALL_DISPOSITION_BIT, restAttribute.getRegularCall());
        }
        if (restAttribute.getPreviewCall() != null) {
            merged = FlagsUtil.set(merged, CampaignToRestMapper.PREVIEW_CALL_DISPOSITION_BIT, restAttribute.getPreviewCall());
        }
        if (restAttribute.getSkipPreviewTask() != null) {
            merged = FlagsUtil.set(merged, CampaignToRestMapper.SKIP_PREVIEW_TASK_DISPOSITION_BIT, restAttribute.getSkipPreviewTask());
        }
        return merged;
    }

    /**
     * The id of the referred object, which must exist on the server.
     */
    private Long readId(UriReference reference, RObjectKind objectKind, ObjectType objectType) {
        Long id = toId(reference, objectKind);
        // A reference that is absent or maps to no id counts as a bad argument, not as "none".
        if (id == null) {
            throw RestAdminException.incorrectArgument("Missing reference to %s", objectKind);
        }
        // The name is read only to check that the object exists. The result is not used.
        VccHelperFunc.getNameById(objectType, id, adminSession);
        return id;
    }

    /**
     * The campaign gets exactly the listed skills; skills it already has keep their priority, and
     * new ones are added after them in the listed order.
     */
    private void mergeSkills(List<UriReference> restSkills) {
        // LinkedHashSet keeps the listed order for new skills and folds duplicate references into
        // one.
        Set<Long> wantedIds = new LinkedHashSet<>();
        if (restSkills != null) {
            restSkills.forEach(skill -> wantedIds.add(toId(skill, RObjectKind.SKILL)));
        }
        Set<Long> existingIds = new HashSet<>();
        SkillGroupValue[] skillGroups = domainCampaign.getSkillGroups();
        for (SkillGroupValue skillGroup : skillGroups == null ? new SkillGroupValue[0] : skillGroups) {
            // A skill group is identified by its user group's id when it has one, and otherwise by
            // its own id.
            Long skillId = skillGroup.getUserGroup() != null ? skillGroup.getUserGroup().getId() : skillGroup.getId();
            if (wantedIds.contains(skillId)) {
                existingIds.add(skillId);
            } else {
                // A stored skill that is not listed is removed from the campaign.
                domainCampaign.removeSkillGroup(skillGroup);
            }
        }

        // For example, with 2 kept skills and 2 new ones, the new ones get priorities 3 and 4 in
        // listed order. Kept skills keep their stored priority.
        int priority = existingIds.size();
        for (Long skillId : wantedIds) {
            if (!existingIds.contains(skillId)) {
                // Each new skill is read from the server by id, and its name is copied onto the
                // new group.
                UserGroupFullValue userGroup = VccHelperFunc.readById(skillId, ObjectType.SKILL, adminSession);
                SkillGroupValue skillGroup = new SkillGroupValue();
                skillGroup.setUserGroup(userGroup);
                skillGroup.setName(userGroup.getName());
                skillGroup.setPriority(++priority);
                domainCampaign.addSkillGroup(skillGroup);
            }
        }
    }

    /**
     * The campaign gets exactly the listed objects: assigned ones that are not listed are
     * removed, and listed ones that are not assigned are taken from the available ones.
     */
    private <T extends NamedIdObject<Long>> void mergeAssigned(List<UriReference> restRefs,
                                                               RObjectKind objectKind,
                                                               Collection<T> assigned,
                                                               Supplier<Collection<? extends T>> available,
                                                               Consumer<T> adder,
                                                               Consumer<T> remover) {
        // Ordered and free of duplicates, so the listed order decides the order of additions.
        Set<Long> wantedIds = new LinkedHashSet<>();
        if (restRefs != null) {
            restRefs.forEach(ref -> wantedIds.add(toId(ref, objectKind)));
        }
        Set<Long> assignedIds = new HashSet<>();
        // Iterating over a copy lets remover change the assigned collection without disturbing the
        // loop.
        for (T assignedObject : new ArrayList<>(assigned)) {
            if (wantedIds.contains(assignedObject.getId())) {
                assignedIds.add(assignedObject.getId());
            } else {
                remover.accept(assignedObject);
            }
        }
        // What is left are the ids to add. When none remain, the possibly remote list of available
        // objects is never fetched.
        wantedIds.removeAll(assignedIds);
        if (wantedIds.isEmpty()) {
            return;
        }

        Map<Long, T> availableById = new HashMap<>();
        for (T availableObject : available.get()) {
            // If two available objects share an id, the later one is used.
            availableById.put(availableObject.getId(), availableObject);
        }
        for (Long wantedId : wantedIds) {
            T toAdd = availableById.get(wantedId);
            if (toAdd == null) {
                // An id that is not among the available objects is reported as not found. Removals
                // done by the first loop stay on the campaign value.
                throw RestAdminException.objectNotFoundById(objectKind.toString(), String.valueOf(wantedId));
            }
            adder.accept(toAdd);
        }
    }

    private Collection<? extends ConnectorLightValue> readAllConnectors() {
        try {
            // Every connector visible to the session is a candidate. A remote failure becomes a
            // REST error.
            return adminSession.getConnectors();
        } catch (RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, ObjectType.CONNECTOR);
        }
    }

    private Collection<? extends DNISValue> readAllDnises() {
        try {
            // Only the master DNIS of each master and backup pair can be assigned through this
            // mapping.
            return adminSession.getMasterBackupDNISs().stream()
                    .map(MasterBackupDNISValue::getMasterDNIS)
                    .collect(Collectors.toList());
        } catch (RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, RObjectKind.DNIS.toString());
        }
    }

    /**
     * The campaign gets exactly the listed dispositions: listed ones it already has are merged in
     * place, new ones are read from the server and merged, and the others are removed.
     */
    private void mergeDispositions(List<RDisposition> restDispositions) {
        // A null list means no dispositions, so every stored one is removed.
        List<RDisposition> wanted = restDispositions == null ? new ArrayList<>() : restDispositions;
        Map<Long, PDDispositionFullValue> existingById = new HashMap<>();
        for (PDDispositionFullValue existing : domainCampaign.getPDDispositions().getValues()) {
            existingById.put(existing.getId(), existing);
        }

        Set<Long> wantedIds = new HashSet<>();
        for (RDisposition restDisposition : wanted) {
            // The REST id is turned into the server key, in the same way as toId does for
            // references.
            Long dispositionId = KeyMapper.longKeyMapper().toVccKey(restDisposition.getId(), RObjectKind.DISPOSITION);
            wantedIds.add(dispositionId);
            PDDispositionFullValue existing = existingById.get(dispositionId);
            if (existing != null) {
                // A disposition already on the campaign is merged onto its existing copy and
                // updated in place.
                domainCampaign.updatePDDisposition(dispositionMerger.mergeWithDomain(restDisposition, existing));
            } else {
                // A new one is read from the server first, which fails for an unknown id, and the
                // REST values are merged onto it before it is added.
                PDDispositionFullValue stored = VccHelperFunc.readById(dispositionId, ObjectType.DISPOSITION, adminSession);
                domainCampaign.addPDDisposition(dispositionMerger.mergeWithDomain(restDisposition, stored));
            }
        }

        // Removal happens after the listed ones are processed, so only dispositions that were on
        // the campaign before the merge and are not listed are removed.
        existingById.forEach((id, existing) -> {
            if (!wantedIds.contains(id)) {
                domainCampaign.removePDDisposition(existing);
            }
        });
    }

    private static Long toId(UriReference reference, RObjectKind objectKind) {
        // A null reference gives a null id instead of an error. Callers that need the object use
        // readId.
        return reference == null ? null : KeyMapper.longKeyMapper().toVccKey(reference.getId(), objectKind);
    }

    private static long toMillis(RTimer timer) {
        // RTimer.toMillis gives null for a missing timer, and this method turns that into 0.
        Long millis = RTimer.toMillis(timer);
        return millis == null ? 0L : millis;
    }
}
