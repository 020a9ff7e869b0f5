/*
 * Wires the agent-notification resource once per singleton by stacking two factories keyed by REST
 * disposition id. The first builds a domain CRUD for one disposition, holding its converted key,
 * the domain validator and the parent disposition's CRUD. The second wraps that in a REST CRUD
 * that locks on the parent disposition, maps between REST and domain models, and disables update
 * and patch. The finished resource is built in the constructor and served unchanged through
 * getResource.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.agent.resource;

import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.ws.admin.rest.api.dispositions.notifications.agent.domain.AgentNotificationDomainValidator;
import com.syratec.ws.admin.rest.api.dispositions.notifications.agent.domain.AgentNotificationVccEntityCrud;
import com.syratec.ws.admin.rest.api.dispositions.notifications.agent.model.AgentNotificationMapper;
import com.syratec.ws.admin.rest.api.dispositions.notifications.agent.model.RAgentNotification;
import com.syratec.ws.admin.rest.api.dispositions.notifications.agent.model.RAgentNotificationEntityListing;
import com.syratec.ws.admin.rest.api.dispositions.resource.ParentDispositionVccCrudProvider;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrudFactory;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AgentNotificationResourceProvider {
    /**
     * Supplies the entity type name, the parent's REST kind for key conversion and the parent's
     * domain type for locking.
     */
    private static final RObjectKind OBJECT_TYPE = RObjectKind.DISPOSITION_AGENT_NOTIFICATION;

    private final AgentNotificationResource resource;

    @Inject
    AgentNotificationResourceProvider(ParentDispositionVccCrudProvider dispositionVccCrudProvider,
                       AgentNotificationDomainValidator domainValidator,
                       VccLockDecorator vccLockDecorator,
                       RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        // Injected path: builds the domain CRUD factory from the parent disposition provider and
        // the validator, then continues in the test-visible constructor.
        this(
                createVccCrudFactory(dispositionVccCrudProvider, domainValidator),
                vccLockDecorator,
                autoWiredDeps);
    }

    /**
     * Lets tests pass a domain CRUD factory directly, skipping disposition lookup and validator
     * wiring.
     */
    @VisibleForTesting
    AgentNotificationResourceProvider(
            VccEntityCrudFactory<UserKeyValue, Long> vccCrudFactory,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps) {
        var restCrudFactory = createRestCrudFactory(
                vccCrudFactory,
                vccLockDecorator,
                autoWiredDeps);

        this.resource = new AgentNotificationResource(restCrudFactory);
    }

    private static VccEntityCrudFactory<UserKeyValue, Long> createVccCrudFactory(
            ParentDispositionVccCrudProvider dispositionVccCrudProvider,
            AgentNotificationDomainValidator domainValidator) {
        // Runs per request; the raw REST id goes to the parent provider while the converted key
        // goes to the domain CRUD.
        return restDispositionId -> {
            // Converted with the parent's REST kind, since the id names the disposition, not the
            // notification.
            var vccDispositionId = KeyMapper.longKeyMapper()
                    .toVccKey(restDispositionId, OBJECT_TYPE.getParentRestType());
            return AgentNotificationVccEntityCrud.builder()
                    .dispositionId(vccDispositionId)
                    .validator(domainValidator)
                    .dispositionCrud(dispositionVccCrudProvider.getForRestId(restDispositionId))
                    .build();
        };
    }

    private RestEntityCrudFactory<RAgentNotification> createRestCrudFactory(
            VccEntityCrudFactory<UserKeyValue, Long> vccCrudFactory,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps) {
        return restDispositionId -> {
            // Same conversion as in the domain factory, repeated here because the lock needs the
            // domain key.
            var vccDispositionId = KeyMapper.longKeyMapper()
                    .toVccKey(restDispositionId, OBJECT_TYPE.getParentRestType());
            // Receives the raw REST id; the conversion for the domain CRUD happens inside that
            // factory.
            VccEntityCrud<UserKeyValue, Long> agentNotificationVccCrud =
                    vccCrudFactory.createChildCrudForParentId(restDispositionId);

            // The domain CRUD is paired with a lock keyed on the parent's domain type and
            // disposition key; new items start empty and get their agent key from the create
            // merger, and the same toRest mapping serves single reads and listings. The
            // intersection casts with Serializable make those method references serializable.
            return RestToVccEntityCrud.<RAgentNotification, UserKeyValue, Long>builder()
                    .withEntityType(OBJECT_TYPE.toString())
                    .withVccCrud(
                            agentNotificationVccCrud,
                            vccLockDecorator.lockByParentId(OBJECT_TYPE.getDomainTypeOfParent(), vccDispositionId))
                    .withDefaultDomainItemFactory(AgentNotificationMapper::prepareDefaultItem)
                    .withCreateMerger((ModelMerger<RAgentNotification, UserKeyValue>) AgentNotificationMapper::mergeWithDomainForCreate)
                    .withReadItemMapper((RestToVccEntityCrud.UriServiceMapperDependency<RAgentNotification, UserKeyValue, Long> & Serializable) AgentNotificationMapper::toRest)
                    .withReadCollectionItemMapper((RestToVccEntityCrud.UriServiceMapperDependency<RAgentNotification, UserKeyValue, Long> & Serializable) AgentNotificationMapper::toRest)
                    .noUpdateSupport()
                    .noPatchSupport()
                    .withEntityListingWrapper(RAgentNotificationEntityListing::of)
                    .withKeyMapper(KeyMapper.longKeyMapper())
                    .withAutoWiredDeps(autoWiredEntityCrudDeps)
                    .build();
        };
    }

    /**
     * Returns the one instance built at construction.
     */
    public AgentNotificationResource getResource() {
        return this.resource;
    }

}
