/*
 * Wires the domain schedule REST resource. At construction it builds a REST-to-VCC CRUD adapter
 * for RSchedule over DomainScheduleValue with Long keys, wraps it in a Schedules instance, and
 * exposes that through getResource. The adapter is told how to create a default domain item, how
 * to merge REST input into a domain value, how to map domain values back to REST for single and
 * collection reads, and how to parse path keys. The read mappers are built per call from the
 * session and URI service, and each one creates a new VCC context for the schedule type.
 */
package com.syratec.ws.admin.rest.domainsettings.schedule.resource;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccContextFactory;
import com.syratec.ws.admin.rest.domainsettings.schedule.ScheduleVccEntityCrud;
import com.syratec.ws.admin.rest.domainsettings.schedule.mapper.ScheduleMapper;
import com.syratec.ws.admin.rest.domainsettings.schedule.model.RSchedule;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ScheduleProvider {

    /**
     * This one kind string both names the entity type and selects the VCC context, so the two
     * always agree.
     */
    private final static RObjectKind OBJECT_TYPE = RObjectKind.DOMAIN_SCHEDULE;

    private final Schedules resource;

    /**
     * The class is a singleton, so the CRUD and resource are built once here and shared by every
     * request.
     */
    @Inject
    @VisibleForTesting
    ScheduleProvider(
            ScheduleVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            ScheduleMapperDepsProvider scheduleMapperDepsProvider,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
    ) {
        RestEntityCrud<RSchedule> schedulesRestCrud = getRestCrud(
                vccEntityCrud,
                scheduleMapperDepsProvider,
                vccLockDecorator,
                autoWiredEntityCrudDeps);

        this.resource = new Schedules(schedulesRestCrud);
    }

    private static RestEntityCrud<RSchedule> getRestCrud(
            ScheduleVccEntityCrud vccEntityCrud,
            ScheduleMapperDepsProvider mapperDepsProvider,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {

        // The factory is fetched once and then captured by both read-mapper lambdas below.
        final VccContextFactory vccContextFactory = autoWiredDeps.getVccContextFactory();

        // The VCC CRUD is registered with the option returned by lockByConfig. Path IDs are
        // converted with LONG_KEY_MAPPER, matching the Long key type. The single-item and
        // collection read mappers are identical. The SerializableBiFunction cast makes each lambda
        // serializable, so whatever it captures must be serializable as well.
        return RestToVccEntityCrud.<RSchedule, DomainScheduleValue, Long>builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockByConfig())
                .withDefaultDomainItemFactory(ScheduleMapper::prepareNewItem)
                .withMerger(ScheduleMapper::mergeWithDomain)
                .withReadItemMapper((SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<RSchedule, DomainScheduleValue>>)
                        (adminSession, uriService) -> ScheduleMapper.toRest(mapperDepsProvider.getMapperDeps(adminSession, uriService,
                                vccContextFactory.createForType(OBJECT_TYPE.toString()), vccEntityCrud)))
                .withReadCollectionItemMapper((SerializableBiFunction<CCExtendedAdminSession, UriService, ModelMapper<RSchedule, DomainScheduleValue>>)
                        (adminSession, uriService) -> ScheduleMapper.toRest(mapperDepsProvider.getMapperDeps(adminSession, uriService,
                                vccContextFactory.createForType(OBJECT_TYPE.toString()), vccEntityCrud)))
                .withKeyMapper(KeyMapper.LONG_KEY_MAPPER)
                .withAutoWiredDeps(autoWiredDeps)
                .build();
    }

    public Schedules getResource() {
        return resource;
    }

}
