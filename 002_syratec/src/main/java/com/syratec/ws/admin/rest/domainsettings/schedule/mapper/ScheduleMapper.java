/*
 * Converts schedules in both directions between the domain DomainScheduleValue and the REST
 * RSchedule model. toRest returns a ModelMapper closure over MapperDeps, which turns the default
 * script id into a URI reference. mergeWithDomain copies REST fields onto an existing domain
 * object. Event lists pass through per-event helpers that convert intervals using the JVM default
 * time zone.
 */
package com.syratec.ws.admin.rest.domainsettings.schedule.mapper;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ivr.scheduler.domain.EventValue;
import com.syratec.ws.admin.rest.campaigns.mapper.CampaignToRestMapper;
import com.syratec.ws.admin.rest.campaigns.mapper.ToDomainScheduleIntervalMapper;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.domainsettings.schedule.model.REvent;
import com.syratec.ws.admin.rest.domainsettings.schedule.model.RSchedule;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.TimeZone;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.ToString;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ScheduleMapper {

    /**
     * Each domain item must have a non-null id, because the id is rendered with toString. A null
     * event list becomes an empty list.
     */
    public static ModelMapper<RSchedule, DomainScheduleValue> toRest(MapperDeps mapperDeps) {
        return domainItem -> RSchedule.builder()
                .id(domainItem.getId().toString())
                .name(domainItem.getName())
                .description(domainItem.getDescription())
                .defaultScript(mapperDeps.getScriptRef(domainItem.getScriptId()))
                .events(toRest(domainItem.getEvents()))
                .build();
    }

    /**
     * Mutates and returns the given domainItem rather than a copy. Each REST field is applied
     * through MergeMode.PATCH, and RMapperUtils turns the default script reference into a script
     * id. Setting events replaces the domain list with a newly built one.
     */
    public static DomainScheduleValue mergeWithDomain(RSchedule restItem, DomainScheduleValue domainItem) {
        MergeMode mode = MergeMode.PATCH;
        mode.getFrom(restItem::getDescription).set(domainItem::setDescription);
        mode.getFrom(restItem::getName).set(domainItem::setName);
        mode.getFrom(restItem::getDefaultScript)
                .set(uriReference -> RMapperUtils.mapNameAndIdIfNotNull(uriReference, RObjectKind.IVR_SCRIPT, (name, id) -> domainItem.setScriptId(id)));
        mode.getFrom(restItem::getEvents)
                .set(s -> domainItem.setEvents(toDomainEvents(s)));

        return domainItem;
    }

    public static DomainScheduleValue prepareNewItem() {
        return new DomainScheduleValue();
    }

    @EqualsAndHashCode
    @Builder(toBuilder = true)
    @ToString
    public static final class MapperDeps {
        @NonNull
        private final CCExtendedAdminSession adminSession;
        @NonNull
        private final UriService uriService;
        @NonNull
        private final VccEntityManyIdsToNameFunc<Long> scriptNameByIdFunc;
        @NonNull
        private final VccContext vccContext;

        /**
         * A null script id gives no reference. Otherwise the script name is looked up, and if none
         * is found the reference still points at the script id, with a null name.
         */
        UriReference getScriptRef(Long scriptId) {
            if (scriptId == null) {
                return null;
            }
            Optional<String> opt = scriptNameByIdFunc.getNameById(scriptId, adminSession, vccContext);
            return opt
                    .map(campaignName -> uriService.getRefTo(ResourceId.SCRIPT, scriptId, campaignName))
                    .orElse(uriService.getRefTo(ResourceId.SCRIPT, scriptId, null));
        }
    }

    private static REvent toRest(EventValue value) {
        return REvent.builder()
                .interval(CampaignToRestMapper.toRestInterval(value.getInterval(), TimeZone.getDefault()))
                .tag(value.getTag())
                .build();
    }

    /**
     * Null input yields an empty list. Elements must be non-null, because each one is dereferenced
     * during conversion.
     */
    private static List<REvent> toRest(List<EventValue> value) {
        if (value != null) {
            return value.stream()
                    .map(ScheduleMapper::toRest)
                    .collect(Collectors.toList());
        }

        return Collections.emptyList();
    }

    /**
     * Null input yields an empty list, and null elements are dropped, so the result can be shorter
     * than the input.
     */
    private static List<EventValue> toDomainEvents(List<REvent> events) {
        if (events != null) {
            return events.stream().filter(e -> e != null)
                    .map(ScheduleMapper::toDomainEvent)
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * Builds a fresh EventValue for each event, so no earlier domain event object is reused after
     * a merge.
     */
    private static EventValue toDomainEvent(REvent event) {
        EventValue value = new EventValue();
        value.setTag(event.getTag());
        value.setInterval(ToDomainScheduleIntervalMapper.toDomainTimeInterval(event.getInterval(), TimeZone.getDefault()));
        return value;
    }

}
