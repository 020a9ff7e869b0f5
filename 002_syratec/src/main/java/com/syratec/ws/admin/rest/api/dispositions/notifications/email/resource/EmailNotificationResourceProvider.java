/*
 * Builds the EmailNotificationResource singleton by stacking two factories keyed by the REST
 * disposition id. The inner VCC factory turns the id into a Long and builds a domain CRUD with the
 * validator and the parent disposition's CRUD. The outer REST factory wraps that in a
 * RestToVccEntityCrud with a lock on the parent disposition, the notification mapper's merge and
 * toRest functions, and the long key mapper. The resource calls the outer factory once per
 * request, so both layers run on every call.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.resource;

import static com.syratec.ws.admin.rest.common.api.model.RObjectKind.DISPOSITION_EMAIL_NOTIFICATION;
import static com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper.longKeyMapper;

import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainValidator;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationVccEntityCrud;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.ExtEmailNotification;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.EmailNotificationMapper;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.REmailNotification;
import com.syratec.ws.admin.rest.api.dispositions.resource.ParentDispositionVccCrudProvider;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud.AutoWiredEntityCrudDeps;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EmailNotificationResourceProvider {

    /**
     * Gives the entity type name, the parent's REST type used to convert the disposition id, and
     * the parent's domain type used for locking.
     */
    private final static RObjectKind OBJECT_TYPE = DISPOSITION_EMAIL_NOTIFICATION;

    /**
     * Built once in the constructor and shared by every request through getResource.
     */
    private final EmailNotificationResource resource;

    @Inject
    EmailNotificationResourceProvider(ParentDispositionVccCrudProvider dispositionCrudProvider,
                                      EmailNotificationDomainValidator domainValidator,
                                      VccLockDecorator vccLockDecorator,
                                      AutoWiredEntityCrudDeps autoWiredDeps,
                                      EmailNotificationMapperDepsProvider mapperDepsProvider) {
        // The injected path builds the VCC factory from the disposition CRUD provider and
        // validator, while the test constructor accepts any VCC factory.
        this(createVccCrudFactory(dispositionCrudProvider, domainValidator),
             vccLockDecorator,
             autoWiredDeps,
             mapperDepsProvider);
    }

    @VisibleForTesting
    EmailNotificationResourceProvider(VccEntityCrudFactory<ExtEmailNotification, Long> vccCrudFactory,
                                      VccLockDecorator vccLockDecorator,
                                      AutoWiredEntityCrudDeps autoWiredDeps,
                                      EmailNotificationMapperDepsProvider mapperDepsProvider) {
        RestEntityCrudFactory<REmailNotification> restCrudFactory = createRestCrudFactory(vccCrudFactory, vccLockDecorator, autoWiredDeps, mapperDepsProvider);
        this.resource = new EmailNotificationResource(restCrudFactory);
    }

    public EmailNotificationResource getResource() {
        return resource;
    }

    private static VccEntityCrudFactory<ExtEmailNotification, Long> createVccCrudFactory(ParentDispositionVccCrudProvider dispositionCrudProvider,
                                                                                         EmailNotificationDomainValidator domainValidator) {
        // The returned lambda runs per request and converts the REST disposition id against the
        // parent's REST type before building the domain CRUD.
        return restDispositionId -> {
            Long vccDispositionId = longKeyMapper().toVccKey(restDispositionId, OBJECT_TYPE.getParentRestType());

            // The domain CRUD gets both the numeric disposition id and the parent disposition's
            // CRUD looked up by the original REST id string.
            return EmailNotificationVccEntityCrud.builder()
                                                 .dispositionId(vccDispositionId)
                                                 .validator(domainValidator)
                                                 .parentDispositionCrud(dispositionCrudProvider.getForRestId(restDispositionId))
                                                 .build();
        };
    }

    private RestEntityCrudFactory<REmailNotification> createRestCrudFactory(VccEntityCrudFactory<ExtEmailNotification, Long> vccCrudFactory,
                                                                            VccLockDecorator vccLockDecorator,
                                                                            AutoWiredEntityCrudDeps autoWiredEntityCrudDeps,
                                                                            EmailNotificationMapperDepsProvider mapperDepsProvider) {
        return restDispositionId -> {
            // The disposition id is converted again here, separately from the inner factory,
            // because the lock below needs the Long value.
            Long vccDispositionId = longKeyMapper().toVccKey(restDispositionId, OBJECT_TYPE.getParentRestType());

            VccEntityCrud<ExtEmailNotification, Long> vccCrud = vccCrudFactory.createChildCrudForParentId(restDispositionId);
            // The VCC CRUD is paired with a lock keyed by the parent disposition, so notifications
            // of one disposition share a lock. Single-item and collection reads use the same
            // toRest mapping, and merge and read bundles are built per call from the session and
            // context.
            return RestToVccEntityCrud.<REmailNotification, ExtEmailNotification, Long>builder()
                                      .withEntityType(OBJECT_TYPE.toString())
                                      .withVccCrud(vccCrud, vccLockDecorator.lockByParentId(OBJECT_TYPE.getDomainTypeOfParent(), vccDispositionId))
                                      .withDefaultDomainItemFactory(EmailNotificationMapper::prepareDefaultItem)
                                      .withMerger(deps -> EmailNotificationMapper.merge(mapperDepsProvider.getMergerDeps(deps.getAdminSession(), deps.getVccContext())))
                                      .withReadItemMapper((adminSession, uriService) -> EmailNotificationMapper.toRest(mapperDepsProvider.getMapperDeps(adminSession, uriService)))
                                      .withReadCollectionItemMapper((adminSession, uriService) -> EmailNotificationMapper.toRest(mapperDepsProvider.getMapperDeps(adminSession, uriService)))
                                      .withKeyMapper(longKeyMapper())
                                      .withAutoWiredDeps(autoWiredEntityCrudDeps)
                                      .build();
        };
    }
}
